/*
 * Holds the status part of an interface reply. All three codes are strings, so test them with
 * equals, e.g. "1".equals(getRetFlag()), not by parsing.
 */
package cn.cyrenia.takeawayplatform.entity;

/**
 * @description: 接口返回结果
 */
public class ResultVo extends BaseVo {

    //1、2：成功，其它：失败
    private String retFlag;
    //提示信息
    private String retMsg;
    //0：登录已过期
    private String retStatus;


    public String getRetFlag() {
        return retFlag;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getRetStatus() {
        return retStatus;
    }
}
