/*
 * Response wrapper for log entries, holding a list of LotteryLogInfo beside the inherited status.
 * In the sample above the field, each entry pairs a text line with an add time.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.LotteryLogInfo;

import java.util.List;

public class RequestGetLotteryLog extends BaseRequestModel {

    /**
     * datalist : [{"awardlog":"您已成功购买8份，参与期号 20160627136 ","addtime":"1466957961"},{"awardlog":"您已成功购买11份，参与期号 20160627135 ","addtime":"1466957728"},{"awardlog":"您已幸运中奖一期【20160627128】物品ID=2,并把奖品放入了您的仓库。","addtime":"1466957328"},{"awardlog":"您已幸运中奖一期【20160627128】物品ID=2,并把奖品放入了您的仓库。","addtime":"1466957175"},{"awardlog":"您已成功购买3份，参与期号 20160627128 ","addtime":"1466956684"},{"awardlog":"您已成功购买3份，参与期号 20160627128 ","addtime":"1466956564"},{"awardlog":"您已成功购买14份，参与期号 20160627128 ","addtime":"1466956433"},{"awardlog":"您已成功购买10份，参与期号 20160627127 ","addtime":"1466956070"},{"awardlog":"您已成功购买5份，参与期号 20160627127 ","addtime":"1466956021"},{"awardlog":"您已成功购买49份，参与期号 20160627127 ","addtime":"1466955969"}]
     */

    private List<LotteryLogInfo> datalist;

    /**
     * Returns the stored list itself rather than a copy, so callers share it with this object; it
     * is null before setDatalist runs.
     */
    public List<LotteryLogInfo> getDatalist() {
        return datalist;
    }

    /**
     * Stores the given reference without copying, so later changes to that list show through
     * getDatalist.
     */
    public void setDatalist(List<LotteryLogInfo> datalist) {
        this.datalist = datalist;
    }
}
