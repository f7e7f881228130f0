package com.cylerix.aiyou.wawa.module.newwawa;

/**
 * 类描述：Client 拉流的回调，都在拉流线程中调用
 */
public interface ClientVideoListener {

    /** 开始连接摄像头 */
    void preStart();

    /** 第一帧已送进解码器 */
    void startVideo();

    /** 每帧询问一次，返回 true 时结束拉流 */
    boolean isInterrupt();

    /** 拉流已结束，连接已关闭 */
    void onFinish();

    /** 连接或解码出错 */
    void onLoadError();
}
