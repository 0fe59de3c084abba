/*
 * Describes one order of either type in a single flat object. Takeaway orders use the shop and
 * user fields, errand orders the pick and receive fields, and the detail group ends with
 * productList. Fields the current type does not use are simply left unset. The class is
 * Serializable and its list elements are the Serializable ProductEntity, so Java serialization of
 * an order also covers its products, and both classes must stay Serializable for that to work.
 */
package cn.cyrenia.takeawayplatform.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 订单
 */
public class OrderVo extends BaseVo implements Serializable {

    //1：外卖单，2：跑腿单
    private int orderType;
    /**
     * orderId and the later orderNumber are separate fields; this class does not derive either
     * from the other.
     */
    private String orderId;
    //订单状态
    private String status;
    //退款 0：未申请，1：申请中，2：已退款成功，3：已部分退款
    private String refundStatus;
    /**
     * These flags are Strings, not booleans, so test them by comparing text values.
     */
    private String isAttorn;
    private String isToShop;
    private String grabId;
    private String isForceOrder;
    private String isAttornHelp;
    private String isReserve;
    /**
     * A time kept as received text; it is never parsed into a date here.
     */
    private String pickDateTime;
    private String remark;
    private String deliveryPrice;
    private String orderSort;
    private String outTime;
    private String lastSendTime;
    //外卖单：店铺与顾客
    private String shopIcon;
    private String shopName;
    private String shopAddress;
    private String shopPhone;
    /**
     * Each location is one string, not separate latitude and longitude. Turning it into numbers,
     * for example for a navigation Location, is up to the caller.
     */
    private String shopLocation;
    /**
     * A distance kept as preformatted text; no arithmetic is done on it here.
     */
    private String shopDistance;
    private String userName;
    private String userAddress;
    private String userPhone;
    private String userLocation;
    private String userDistance;
    private String riderPhone;
    //跑腿单：取件人与收件人
    private String goodsTypeName;
    private String pickUserName;
    private String pickAddress;
    private String pickUserPhone;
    private String pickLocation;
    private String pickUserDistance;
    private String receiveUserName;
    private String receiveAddress;
    private String receiveUserPhone;
    private String receiveLocation;
    private String receiveUserDistance;
    /**
     * number and createTime sit after the errand fields but are not tied to either order type in
     * code.
     */
    private String number;
    private String createTime;
    //1：送达时需要收货码
    private int haveReceiptCode;
    //订单详情
    private String orderNumber;
    /**
     * orderStatus belongs to the detail group and is a separate field from status; this class does
     * not keep the two in step.
     */
    private String orderStatus;
    private String orderTime;
    /**
     * Both prices are text; parse them before comparing or subtracting, e.g. to show a discount.
     */
    private String payPrice;
    private String originalPrice;
    /**
     * Null if it is never set, so check it before iterating.
     */
    private List<ProductEntity> productList;


    /**
     * The only id-like value held as an int, so it is compared numerically, e.g. getOrderType() ==
     * 2.
     */
    public int getOrderType() {
        return orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public String getIsAttorn() {
        return isAttorn;
    }

    public String getIsToShop() {
        return isToShop;
    }

    public String getGrabId() {
        return grabId;
    }

    public String getIsForceOrder() {
        return isForceOrder;
    }

    public String getIsAttornHelp() {
        return isAttornHelp;
    }

    public String getIsReserve() {
        return isReserve;
    }

    public String getPickDateTime() {
        return pickDateTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public String getOrderSort() {
        return orderSort;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getLastSendTime() {
        return lastSendTime;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public String getShopLocation() {
        return shopLocation;
    }

    public String getShopDistance() {
        return shopDistance;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public String getUserDistance() {
        return userDistance;
    }

    public String getRiderPhone() {
        return riderPhone;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public String getPickUserName() {
        return pickUserName;
    }

    public String getPickAddress() {
        return pickAddress;
    }

    public String getPickUserPhone() {
        return pickUserPhone;
    }

    public String getPickLocation() {
        return pickLocation;
    }

    public String getPickUserDistance() {
        return pickUserDistance;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getReceiveUserPhone() {
        return receiveUserPhone;
    }

    public String getReceiveLocation() {
        return receiveLocation;
    }

    public String getReceiveUserDistance() {
        return receiveUserDistance;
    }

    public String getNumber() {
        return number;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * An int flag; compare with 1 to decide whether a receipt code is asked for on delivery.
     */
    public int getHaveReceiptCode() {
        return haveReceiptCode;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    /**
     * Returns the list object itself, so a caller's changes to it change this order too.
     */
    public List<ProductEntity> getProductList() {
        return productList;
    }
}
