/*
 * Carries one picture URL in a public field with a plain getter and setter.
 */
package cn.cyrenia.takeawayplatform.entity;

/**
 * @description: 图形验证码vo
 */
public class PicVo extends BaseVo {


    public String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
