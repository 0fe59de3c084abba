/*
 * Carries the rider data that login returns, including the token and the rider's area and shop
 * ids. Every field is a String, and the class has only getters.
 */
package cn.cyrenia.takeawayplatform.entity;

/**
 * @description: 登录返回的骑手信息
 */
public class LoginVo extends BaseVo {

    private String appId;
    private String memberId;
    private String nickName;
    private String userPic;
    private String token;
    private String satisfy;
    private String areaIds;
    private String shopIds;
    private String riderTitle;
    private String moneyFlag;


    public String getAppId() {
        return appId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getToken() {
        return token;
    }

    public String getSatisfy() {
        return satisfy;
    }

    /**
     * areaIds and shopIds are each a single string, not a list; any splitting into separate ids is
     * left to the caller.
     */
    public String getAreaIds() {
        return areaIds;
    }

    public String getShopIds() {
        return shopIds;
    }

    public String getRiderTitle() {
        return riderTitle;
    }

    public String getMoneyFlag() {
        return moneyFlag;
    }
}
