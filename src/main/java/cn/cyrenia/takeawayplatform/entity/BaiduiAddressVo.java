/*
 * Holds one place: an id, a name, an address and the latitude and longtitude as doubles. The class
 * has only setters, so each value is written through them and nothing in this class reads it back.
 */
package cn.cyrenia.takeawayplatform.entity;

/**
 * @description: 地址
 */
public class BaiduiAddressVo {

    private String placeId;
    private String name;
    private String address;
    /**
     * Primitive doubles, so an unset coordinate stays 0.0 rather than null.
     */
    private double latitude;
    private double longtitude;


    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }
}
