/*
 * Holds one past delivery order for display. All values except the int orderType are strings,
 * including the status code, the overtime minutes, the price and the four time points, so callers
 * compare them as text. The class has only getters.
 */
package cn.cyrenia.takeawayplatform.entity;

/**
 * @description: 历史订单
 */
public class HistoryOrderVo extends BaseVo {

    //2：跑腿单
    private int orderType;
    private String orderNumber;
    private String orderSort;
    //1：按时送达，2：超时，3：已取消，4：已转单
    private String orderStatus;
    //超时分钟
    private String overTime;
    private String deliveryPrice;
    //送达时间
    private String deliveryTime;
    //配送时间
    private String sendTime;
    //到店时间
    private String onShopTime;
    //取货时间
    private String pickOrderTime;


    public int getOrderType() {
        return orderType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderSort() {
        return orderSort;
    }

    /**
     * Compare the status as text, e.g. "2".equals(getOrderStatus()); it is not an int like
     * orderType.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * Minutes arrive as text, so parse before doing arithmetic with them.
     */
    public String getOverTime() {
        return overTime;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getOnShopTime() {
        return onShopTime;
    }

    public String getPickOrderTime() {
        return pickOrderTime;
    }
}
