/*
 * Holds one line item of an order: the name, productRegular, the count and the price, all as
 * strings. It is Serializable so it can travel inside OrderVo's productList.
 */
package cn.cyrenia.takeawayplatform.entity;

import java.io.Serializable;

/**
 * @description: 订单商品
 */
public class ProductEntity implements Serializable {

    private String productName;
    private String productRegular;
    private String productCount;
    private String productPrice;


    public String getProductName() {
        return productName;
    }

    public String getProductRegular() {
        return productRegular;
    }

    public String getProductCount() {
        return productCount;
    }

    public String getProductPrice() {
        return productPrice;
    }
}
