/*
 * Carries five order counts as plain String fields, each with a getter and setter that do no
 * checks or conversion, so null or non-numeric values pass through unchanged; it extends BaseVo,
 * which adds no members.
 */
package cn.cyrenia.takeawayplatform.entity;

/**
 * @description: 个人中心订单接口统计
 */
public class OrderCountVo extends BaseVo {

    //待取货
    private String waitPickUpCount;
    //配送中
    private String sendingCount;
    //抢单任务
    private String grabMissionCount;
    //异常单
    private String abnormalCount;
    //已完成
    private String finishCount;


    /**
     * Counts are strings, so any caller that needs arithmetic must parse them and handle null
     * itself.
     */
    public String getWaitPickUpCount() {
        return waitPickUpCount;
    }

    public void setWaitPickUpCount(String waitPickUpCount) {
        this.waitPickUpCount = waitPickUpCount;
    }

    public String getSendingCount() {
        return sendingCount;
    }

    public void setSendingCount(String sendingCount) {
        this.sendingCount = sendingCount;
    }

    public String getGrabMissionCount() {
        return grabMissionCount;
    }

    public void setGrabMissionCount(String grabMissionCount) {
        this.grabMissionCount = grabMissionCount;
    }

    public String getAbnormalCount() {
        return abnormalCount;
    }

    public void setAbnormalCount(String abnormalCount) {
        this.abnormalCount = abnormalCount;
    }

    public String getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(String finishCount) {
        this.finishCount = finishCount;
    }
}
