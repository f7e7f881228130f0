/*
 * Holds a fixed JSON catalogue of school grades and their subjects as one string. Each of its ten
 * top-level objects has an id, an x_type level, a title and a child array of subjects. Each
 * subject has its own id and title, plus the parent's title and id.
 */
package com.cylerix.aiyou.wawa.fragment.wenba;

public class WenBaConstant {
/**
 * The x_type value is 1 for grade ids 3 to 6, 2 for ids 7 to 10 and 3 for ids 11 and 13; there is
 * no id 12. Subject ids repeat across grades, for example 6, 7 and 8 under each of grades 3 to 6,
 * and 15 to 17 under each of ids 7 to 10. A subject id alone therefore does not identify a grade
 * and must be read together with its parent_id. Within every child entry, parent_id equals the id
 * of the enclosing object and parent_title equals its title. The number of subjects varies from
 * three to eight per grade.
 */
public static String videoCategoryInfoStr="[" +
        "{\"id\":\"3\",\"x_type\":\"1\",\"title\":\"三年级\",\"child\":[{\"id\":\"6\",\"title\":\"语文\",\"parent_title\":\"三年级\",\"parent_id\":\"3\"},{\"id\":\"7\",\"title\":\"数学\",\"parent_title\":\"三年级\",\"parent_id\":\"3\"},{\"id\":\"8\",\"title\":\"英语\",\"parent_title\":\"三年级\",\"parent_id\":\"3\"}]}," +
        "{\"id\":\"4\",\"x_type\":\"1\",\"title\":\"四年级\",\"child\":[{\"id\":\"6\",\"title\":\"语文\",\"parent_title\":\"四年级\",\"parent_id\":\"4\"},{\"id\":\"7\",\"title\":\"数学\",\"parent_title\":\"四年级\",\"parent_id\":\"4\"},{\"id\":\"8\",\"title\":\"英语\",\"parent_title\":\"四年级\",\"parent_id\":\"4\"}]}," +
        "{\"id\":\"5\",\"x_type\":\"1\",\"title\":\"五年级\",\"child\":[{\"id\":\"6\",\"title\":\"语文\",\"parent_title\":\"五年级\",\"parent_id\":\"5\"},{\"id\":\"7\",\"title\":\"数学\",\"parent_title\":\"五年级\",\"parent_id\":\"5\"},{\"id\":\"8\",\"title\":\"英语\",\"parent_title\":\"五年级\",\"parent_id\":\"5\"}]}," +
        "{\"id\":\"6\",\"x_type\":\"1\",\"title\":\"六年级\",\"child\":[{\"id\":\"6\",\"title\":\"语文\",\"parent_title\":\"六年级\",\"parent_id\":\"6\"},{\"id\":\"7\",\"title\":\"数学\",\"parent_title\":\"六年级\",\"parent_id\":\"6\"},{\"id\":\"8\",\"title\":\"英语\",\"parent_title\":\"六年级\",\"parent_id\":\"6\"}]}," +
        "{\"id\":\"7\",\"x_type\":\"2\",\"title\":\"七年级\",\"child\":[{\"id\":\"15\",\"title\":\"语文\",\"parent_title\":\"七年级\",\"parent_id\":\"7\"},{\"id\":\"16\",\"title\":\"数学\",\"parent_title\":\"七年级\",\"parent_id\":\"7\"},{\"id\":\"17\",\"title\":\"英语\",\"parent_title\":\"七年级\",\"parent_id\":\"7\"}]}," +
        "{\"id\":\"8\",\"x_type\":\"2\",\"title\":\"八年级\",\"child\":[{\"id\":\"15\",\"title\":\"语文\",\"parent_title\":\"八年级\",\"parent_id\":\"8\"},{\"id\":\"16\",\"title\":\"数学\",\"parent_title\":\"八年级\",\"parent_id\":\"8\"},{\"id\":\"17\",\"title\":\"英语\",\"parent_title\":\"八年级\",\"parent_id\":\"8\"},{\"id\":\"18\",\"title\":\"物理\",\"parent_title\":\"八年级\",\"parent_id\":\"8\"}]}," +
        "{\"id\":\"9\",\"x_type\":\"2\",\"title\":\"九年级\",\"child\":[{\"id\":\"15\",\"title\":\"语文\",\"parent_title\":\"九年级\",\"parent_id\":\"9\"},{\"id\":\"16\",\"title\":\"数学\",\"parent_title\":\"九年级\",\"parent_id\":\"9\"},{\"id\":\"17\",\"title\":\"英语\",\"parent_title\":\"九年级\",\"parent_id\":\"9\"},{\"id\":\"18\",\"title\":\"物理\",\"parent_title\":\"九年级\",\"parent_id\":\"9\"},{\"id\":\"19\",\"title\":\"化学\",\"parent_title\":\"九年级\",\"parent_id\":\"9\"}]}," +
        "{\"id\":\"10\",\"x_type\":\"2\",\"title\":\"中考\",\"child\":[{\"id\":\"15\",\"title\":\"语文\",\"parent_title\":\"中考\",\"parent_id\":\"10\"},{\"id\":\"16\",\"title\":\"数学\",\"parent_title\":\"中考\",\"parent_id\":\"10\"},{\"id\":\"17\",\"title\":\"英语\",\"parent_title\":\"中考\",\"parent_id\":\"10\"},{\"id\":\"18\",\"title\":\"物理\",\"parent_title\":\"中考\",\"parent_id\":\"10\"},{\"id\":\"19\",\"title\":\"化学\",\"parent_title\":\"中考\",\"parent_id\":\"10\"}]}," +
        "{\"id\":\"11\",\"x_type\":\"3\",\"title\":\"高中\",\"child\":[{\"id\":\"48\",\"title\":\"数学\",\"parent_title\":\"高中\",\"parent_id\":\"11\"},{\"id\":\"54\",\"title\":\"英语\",\"parent_title\":\"高中\",\"parent_id\":\"11\"},{\"id\":\"27\",\"title\":\"物理\",\"parent_title\":\"高中\",\"parent_id\":\"11\"},{\"id\":\"28\",\"title\":\"化学\",\"parent_title\":\"高中\",\"parent_id\":\"11\"},{\"id\":\"29\",\"title\":\"生物\",\"parent_title\":\"高中\",\"parent_id\":\"11\"},{\"id\":\"52\",\"title\":\"政治\",\"parent_title\":\"高中\",\"parent_id\":\"11\"},{\"id\":\"31\",\"title\":\"历史\",\"parent_title\":\"高中\",\"parent_id\":\"11\"},{\"id\":\"30\",\"title\":\"地理\",\"parent_title\":\"高中\",\"parent_id\":\"11\"}]}," +
        "{\"id\":\"13\",\"x_type\":\"3\",\"title\":\"高考\",\"child\":[{\"id\":\"52\",\"title\":\"政治\",\"parent_title\":\"高考\",\"parent_id\":\"13\"},{\"id\":\"50\",\"title\":\"语文\",\"parent_title\":\"高考\",\"parent_id\":\"13\"},{\"id\":\"30\",\"title\":\"地理\",\"parent_title\":\"高考\",\"parent_id\":\"13\"}]}" +
        "]";
}
