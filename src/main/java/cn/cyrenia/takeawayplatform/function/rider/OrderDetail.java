/*
 * Shows a rider one delivery order and lets them act on it. initWidget reads the order id from the
 * launching intent and asks a web service for the order detail. The reply arrives in MyHandler,
 * which parses it into orderVo and has setData fill the views and choose which bottom buttons
 * show. Button taps send an operation (arrive at shop, start delivery, confirm delivery, take
 * order) or a transfer to another rider's phone number. Each successful reply sets isOperation and
 * requests the detail again, so the screen is always redrawn from the server's answer. On leaving,
 * RESULT_OK is set if any action succeeded.
 */
package cn.cyrenia.takeawayplatform.function.rider;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.cyrenia.takeawayplatform.MyApplication;
import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.base.BaseActivity;
import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.entity.OrderVo;
import cn.cyrenia.takeawayplatform.network.URLConstant;
import cn.cyrenia.takeawayplatform.network.webService.request.WebServicePool;
import cn.cyrenia.takeawayplatform.util.ImageUtil;
import cn.cyrenia.takeawayplatform.util.PublicUtil;
import cn.cyrenia.takeawayplatform.util.StatusBarUtils;
import cn.cyrenia.takeawayplatform.util.StringUtil;
import cn.cyrenia.takeawayplatform.widget.AttornDialog;
import cn.cyrenia.takeawayplatform.widget.LoadingLayout;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderDetail extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.loading)
    LoadingLayout loading;

    @BindView(R.id.orderdetail_btn_back)
    Button orderdetailBtnBack;
    @BindView(R.id.orderdetail_tv_ordernum)
    TextView orderdetailTvOrdernum;

    @BindView(R.id.orderdetail_tv_ordernum_copy)
    TextView orderNumber_copy;


    @BindView(R.id.order_detail_iv_shop)
    ImageView orderDetailIvShop;
    @BindView(R.id.order_detail_tv_shopname)
    TextView orderDetailTvShopname;
    @BindView(R.id.order_detail_ll_shoplocation)
    LinearLayout orderDetailLlShoplocation;
    @BindView(R.id.order_detail_tv_shopaddress)
    TextView orderDetailTvShopaddress;
    @BindView(R.id.order_detail_iv_phone)
    ImageView orderDetailIvPhone;

    @BindView(R.id.order_detail_tv_customer)
    TextView orderDetailTvCustomer;
    @BindView(R.id.order_detail_ll_customer_location)
    LinearLayout orderDetailLlCustomerLocation;
    @BindView(R.id.order_detail_tv_customer_location)
    TextView orderDetailTvCustomerLocation;
    @BindView(R.id.order_detail_iv_customer_phone)
    ImageView orderDetailIvCustomerPhone;

    @BindView(R.id.order_detail_tv_ordertime)
    TextView orderDetailTvOrdertime;
    @BindView(R.id.order_detail_tv_paytype)
    TextView orderDetailTvPaytype;

    /**
     * Container for the product rows; setData empties it and adds one inflated row per product on
     * every load.
     */
    @BindView(R.id.orderdetail_ll_dynroot)
    LinearLayout orderdetailLlDynroot;

    @BindView(R.id.order_detail_tv_payprice)
    TextView orderDetailTvPayprice;
    @BindView(R.id.order_detail_tv_originalprice)
    TextView orderDetailTvOriginalprice;

    /**
     * Bottom-bar views: transfer, arrive-at-shop and start-delivery sit in the two-button block,
     * and the take-order view sits alone in the single-button block.
     */
    @BindView(R.id.order_detail_tv_attornorder)
    TextView orderDetailTvAttornorder;
    @BindView(R.id.order_detail_tv_toshop)
    TextView orderDetailTvToshop;
    @BindView(R.id.order_detail_tv_startsend)
    TextView orderDetailTvStartsend;

    /**
     * Label for an order that is being transferred; setData shows it when both status and isAttorn
     * are "1".
     */
    @BindView(R.id.order_detail_tv_attorning)
    TextView orderDetailTvAttorning;

    /**
     * The single wide button. Its tag, set in setData, decides what a tap does: "4" takes the
     * order, "3" confirms delivery, and the empty default does nothing.
     */
    @BindView(R.id.order_detail_tv_takeorder)
    TextView orderDetailTvTakeorder;

    /**
     * setData shows at most one of these two blocks at a time, and hides both for unhandled
     * statuses or refunds.
     */
    @BindView(R.id.order_detail_ll_status)
    LinearLayout orderDetailLlStatus;
    @BindView(R.id.order_detail_ll_status_singlebutton)
    LinearLayout orderDetailLlStatusSinglebutton;
    /**
     * Kept as a field so the positive-button listener can read the typed phone number through
     * OrderDetail.this.dialog, because the listener's own parameter named dialog hides this field.
     */
    private AttornDialog dialog;
    /**
     * Stays null until the first detail reply parses, and is replaced on each reload. Taps read
     * whatever values were loaded last.
     */
    private OrderVo orderVo;
    private MyHandler myHandler;
    /**
     * orderId is sent with every request, while isAttorn is sent only with the detail request.
     */
    private String orderId;
    private String orderStatus;
    private String isAttorn;
    /************************接口参数 Start******************************/
    private final String METHOD_ORDERDETAIL = "orderDetail";
    /**
     * Each request hands its code to WebServicePool, and MyHandler switches on msg.what with these
     * same values to route the reply.
     */
    private final int WHAT_ORDERDETAIL= 1;

    private final String METHOD_ORDEROPERATION = "operationOrder";
    private final int WHAT_ORDEROPERATION = 2;

    private final String METHOD_ORDERATTORN = "attornOrder";
    private final int WHAT_ORDERATTORN = 3;
    /************************接口参数 End ******************************/

    private boolean isOperation = false;
    @Override
    public void initWidget() {
        StatusBarUtils.with(this).setColor(PublicUtil.convertColor("ffffff")).init();
        // The loading layout covers the page until the first successful detail reply calls
        // showContent.
        loading.showLoading();
        orderId = getIntent().getStringExtra("orderId");
        orderStatus = getIntent().getStringExtra("orderStatus");
        isAttorn = getIntent().getStringExtra("isAttorn");
        myHandler = new MyHandler();
        orderdetailBtnBack.setOnClickListener(this);
        orderDetailTvTakeorder.setOnClickListener(this);
        orderDetailTvToshop.setOnClickListener(this);
        orderDetailTvAttornorder.setOnClickListener(this);
        orderDetailTvStartsend.setOnClickListener(this);
        orderDetailIvPhone.setOnClickListener(this);
        orderDetailIvCustomerPhone.setOnClickListener(this);
        orderDetailLlShoplocation.setOnClickListener(this);
        orderDetailLlCustomerLocation.setOnClickListener(this);
        orderNumber_copy.setOnClickListener(this);
        // The first load is shown by the loading layout rather than by loadDialog.
        loadDialog.dismiss();
        getOrderDetail(WHAT_ORDERDETAIL);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches on the id of the tapped view. Every view registered in initWidget has a case,
        // and the transfer view may be given its own listener by setData.
        switch (v.getId()){
            case R.id.order_detail_iv_customer_phone:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ orderVo.getUserPhone())));
                break;
            case R.id.order_detail_iv_phone:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ orderVo.getShopPhone())));
                break;
            case R.id.order_detail_ll_customer_location:
                // A tap before the first reply finds orderVo null and does nothing.
                if (orderVo==null){
                    return;
                }
                // Without stored coordinates no map is opened; a toast appears instead.
                if(PublicUtil.isNotNull(orderVo.getUserLocation())){
                    intent = new Intent(this,LocationMapBaidu.class);
                    intent.putExtra("location",orderVo.getUserLocation());
                    intent.putExtra("locationName",orderVo.getUserAddress());
                    startActivity(intent);
                }else
                    initToast(R.string.lagLngnNull);
                //点击顾客地址
                break;

            case R.id.order_detail_ll_shoplocation:
                if (orderVo==null){
                    return;
                }
                if(PublicUtil.isNotNull(orderVo.getShopLocation())){
                    intent = new Intent(this,LocationMapBaidu.class);
                    intent.putExtra("location",orderVo.getShopLocation());
                    intent.putExtra("locationName",orderVo.getShopAddress());
                    startActivity(intent);
                }else
                    initToast(R.string.lagLngnNull);
                //点击商家地址
                break;

            case R.id.order_detail_tv_attornorder:
                //转单
                dialog = new AttornDialog.Builder(this)
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadDialog.show();
                                // The phone number is the dialog's text with surrounding spaces
                                // trimmed; loadDialog stays up until the transfer reply arrives.
                                orderAttorn(WHAT_ORDERATTORN,orderId,OrderDetail.this.dialog.getText().toString().trim());
                            }
                        })
                        .create();
                dialog.show();
                // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's input take the soft keyboard,
                // and the next line asks for the keyboard to open with the dialog.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                break;

            case R.id.order_detail_tv_startsend:
                    //开始送货上门
                   createMsgDialog(getResources().getString(R.string.tip),getResources().getString(R.string.sureStartDeliver), new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           // Operate type "2" starts the delivery. Status, refund state, transfer
                           // flag, to-shop flag and grab id are passed exactly as last loaded.
                           orderOperation(WHAT_ORDEROPERATION,"2",orderVo.getStatus(),orderVo.getRefundStatus(),orderVo.getIsAttorn(),orderVo.getIsToShop(),orderVo.getGrabId());
                       }
                   });

                break;

            case R.id.order_detail_tv_takeorder:

                // For example, an order whose status is "4" gets tag "3" in setData, so a tap asks
                // for confirmation and then sends operate type "3".
                String tag = (String) orderDetailTvTakeorder.getTag();
                if("3".equals(tag)){
                    //确认送达
                    createMsgDialog(getResources().getString(R.string.tip),getResources().getString(R.string.sureOrderArrive), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            orderOperation(WHAT_ORDEROPERATION,"3",orderVo.getStatus(),orderVo.getRefundStatus(),orderVo.getIsAttorn(),orderVo.getIsToShop(),orderVo.getGrabId());
                        }
                    });
                }else if("4".equals(tag)){
                    //如果是待确认，则点击按钮为接单
                    orderOperation(WHAT_ORDEROPERATION,"4",orderVo.getStatus(),orderVo.getRefundStatus(),orderVo.getIsAttorn(),orderVo.getIsToShop(),orderVo.getGrabId());
                }

                break;

            case R.id.order_detail_tv_toshop:
                //到店
                createMsgDialog(getResources().getString(R.string.tip),getResources().getString(R.string.sureArriveShop), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Operate type "1" marks arrival at the shop; after the reload, setData
                        // hides this button once isToShop is "1".
                        orderOperation(WHAT_ORDEROPERATION,"1",orderVo.getStatus(),orderVo.getRefundStatus(),orderVo.getIsAttorn(),orderVo.getIsToShop(),orderVo.getGrabId());
                    }
                });
                break;

            case R.id.orderdetail_btn_back:
                // Mirrors onBackPressed, so both ways out report changes to the caller.
                if (isOperation) {
                    setResult(BaseContant.RESULT_OK);
                }
                finish();
                break;

            case R.id.orderdetail_tv_ordernum_copy:
                // Nothing is copied when the order number is empty; if the clipboard call throws,
                // the exception is ignored and no toast is shown.
                if(StringUtil.isNotNull(orderVo.getOrderNumber())){
                    try{
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(orderVo.getOrderNumber());
                        initToast(R.string.copySuccess);
                    }catch (Exception e){
                    }
                }
                break;
        }
    }

    /**
     * Created with no Looper argument in initWidget, so it is bound to the main thread and may
     * update views directly.
     */
    class MyHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // Every reply carries the raw response text in the bundle under the key "soresult".
            String resultStr = data.getString("soresult");

            switch (msg.what){
                case WHAT_ORDERDETAIL:
                    loadDialog.dismiss();
                    // If the detail request fails, the screen closes with RESULT_OK so the caller
                    // refreshes its list.
                    if(checkResult(OrderDetail.this,resultStr,getResources().getString(R.string.requestFail),false))
                    {
                        loading.showContent();
                        // If parsing yields null, the content is shown but keeps whatever setData
                        // last wrote.
                        orderVo = (OrderVo) parser2Vo(resultStr,OrderVo.class);
                        if (orderVo!=null){
                            setData();
                        }
                    }else
                    {
                        setResult(BaseContant.RESULT_OK);
                        finish();
                    }
                    break;

                case WHAT_ORDEROPERATION:
                    loadDialog.dismiss();
                    if(checkResult(OrderDetail.this,resultStr,getResources().getString(R.string.requestFail),false))
                    {
                        // Only a successful operation reloads the detail; a failed one leaves the
                        // screen as it was.
                        isOperation = true;
                        getOrderDetail(WHAT_ORDERDETAIL);
                    }

                    break;

                case WHAT_ORDERATTORN:
                    // A successful transfer takes the order from this rider, so it marks the
                    // order as changed, as an operation does, and reloads the detail.
                    loadDialog.hide();
                    // Unlike the other two branches, this check passes true as its last argument.
                    if(checkResult(OrderDetail.this,resultStr,getResources().getString(R.string.requestFail),true))
                    {
                        isOperation = true;
                        getOrderDetail(WHAT_ORDERDETAIL);
                    }
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.orderdetail_layout;
    }

    /**
     * 获取订单详情
     *
     */
    private void getOrderDetail(int what){
        // appId, userId and token come from the base class and are sent with each of the three
        // requests.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("appId",getAppid());
        paramsMap.put("userId",getLoginUserId());
        paramsMap.put("token",getToken());
        paramsMap.put("orderId",orderId);
        // The isAttorn value from the launching intent, sent unchanged on every reload.
        paramsMap.put("isAttorn",isAttorn);
        WebServicePool wsp = new WebServicePool(what,myHandler,"json",map2Json(paramsMap),URLConstant.NAME_SPACE,URLConstant.WS,METHOD_ORDERDETAIL);
        wsp.doRequest(wsp);
    }

    /**
     * 订单操作
     * @param operateType 1:到店; 2:送货上门; 3:确认送达; 4:接单;
     * @param status 订单状态
     * @param refundStatus 退款状态
     * @param isAttorn 是否可转
     * @param isToShop 是否到店：1是
     * @param grabId 抢单唯一标识
     */
    private void orderOperation(int what,String operateType,String status,String refundStatus,String isAttorn,String isToShop,String grabId){
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("appId",getAppid());
        paramsMap.put("userId",getLoginUserId());
        paramsMap.put("token",getToken());
        paramsMap.put("orderId",orderId);
        // orderType is always sent as 1 from this screen.
        paramsMap.put("orderType",1);
        paramsMap.put("operateType",operateType);
        paramsMap.put("status",status);
        // A null refund status is sent as an empty string; grabId gets the same treatment below.
        paramsMap.put("refundStatus",PublicUtil.isNull(refundStatus)?"":refundStatus);
        paramsMap.put("isAttorn",isAttorn);
        paramsMap.put("isToShop",isToShop);
        paramsMap.put("grabId",PublicUtil.isNull(grabId)?"":grabId);
        WebServicePool wsp = new WebServicePool(what,myHandler,"json",map2Json(paramsMap),URLConstant.NAME_SPACE,URLConstant.WS,METHOD_ORDEROPERATION);
        wsp.doRequest(wsp);
    }

    /**
     * 转单
     * @param orderId 订单id
     * @param phone 被转发配送员手机号码
     */
    private void orderAttorn(int what,String orderId,String phone){
        // orderId here is the method's parameter; the caller passes the activity's own orderId
        // field.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("appId",getAppid());
        paramsMap.put("userId",getLoginUserId());
        paramsMap.put("token",getToken());
        paramsMap.put("orderId",orderId);
        paramsMap.put("phone",phone);
        WebServicePool wsp = new WebServicePool(what,myHandler,"json",map2Json(paramsMap),URLConstant.NAME_SPACE,URLConstant.WS,METHOD_ORDERATTORN);
        wsp.doRequest(wsp);
    }

    /**
     * 订单信息回来后设置其它信息
     */
    private void setData(){
        // Runs on every successful detail reply, so every view it touches is rewritten from the
        // latest orderVo.
        orderdetailTvOrdernum.setText(orderVo.getOrderNumber());
        orderDetailTvShopname.setText(orderVo.getShopName());
        orderDetailTvShopaddress.setText(orderVo.getShopAddress());
        orderDetailTvCustomer.setText(orderVo.getUserName());
        orderDetailTvCustomerLocation.setText(orderVo.getUserAddress());
        orderDetailTvOrdertime.setText(orderVo.getOrderTime());
        orderDetailTvPayprice.setText(MyApplication.moneyFlag+orderVo.getPayPrice());
        orderDetailTvOriginalprice.setText(MyApplication.moneyFlag+orderVo.getOriginalPrice());

        // One row per product, each 44dp high. At a density of 3.0 that is 132px. A reload after
        // an action replaces the rows.
        orderdetailLlDynroot.removeAllViews();
        // An empty product list adds no rows.
        for (int i = 0; i < orderVo.getProductList().size(); i++) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.orderdetail_dyn_item,null);
            TextView productName = contentView.findViewById(R.id.product_name);
            TextView productRegular = contentView.findViewById(R.id.product_regular);
            TextView productCount = contentView.findViewById(R.id.product_count);
            TextView productPrice = contentView.findViewById(R.id.product_price);
            productName.setText(orderVo.getProductList().get(i).getProductName());
            productRegular.setText(orderVo.getProductList().get(i).getProductRegular());
            // The count gets an "x" prefix, so a count of 2 shows as "x2".
            productCount.setText("x"+orderVo.getProductList().get(i).getProductCount());
            productPrice.setText(MyApplication.moneyFlag+orderVo.getProductList().get(i).getProductPrice());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ConvertUtils.dp2px(44));
            contentView.setLayoutParams(params);
            orderdetailLlDynroot.addView(contentView);

            //设置图片
            ImageUtil.setImageCircle(this,orderVo.getShopIcon(),orderDetailIvShop);
        }

        //设置按钮赋默认值
        orderDetailTvTakeorder.setTag("");

        /**************设置底栏按钮一二区块状态***********/
        //待接单
        if("1".equals(orderVo.getOrderStatus())){
            orderDetailIvCustomerPhone.setVisibility(View.GONE);
            orderDetailTvTakeorder.setText(R.string.grabsheet);
            orderDetailTvTakeorder.setTag("4");
            orderDetailTvTakeorder.setBackgroundResource(R.drawable.shape_red_23cornor);
            orderDetailLlStatus.setVisibility(View.GONE);
            orderDetailLlStatusSinglebutton.setVisibility(View.VISIBLE);
        }
        //待确认收货
        else if("4".equals(orderVo.getOrderStatus())){
            orderDetailIvCustomerPhone.setVisibility(View.VISIBLE);
            orderDetailTvTakeorder.setText(R.string.sureArrive);
            orderDetailTvTakeorder.setTag("3");
            orderDetailTvTakeorder.setBackgroundResource(R.drawable.shape_sysyellow_23cornor);
            orderDetailLlStatus.setVisibility(View.GONE);
            orderDetailLlStatusSinglebutton.setVisibility(View.VISIBLE);
        }
        //已接单
        else if("2".equals(orderVo.getOrderStatus())){
            orderDetailIvCustomerPhone.setVisibility(View.VISIBLE);
            orderDetailLlStatus.setVisibility(View.VISIBLE);
            orderDetailLlStatusSinglebutton.setVisibility(View.GONE);
            orderDetailTvToshop.setVisibility(View.GONE);
            orderDetailTvToshop.setVisibility(View.VISIBLE);
            if("1".equals(orderVo.getIsToShop())){
                orderDetailTvToshop.setVisibility(View.GONE);
                orderDetailLlStatus.setVisibility(View.VISIBLE);
                orderDetailLlStatusSinglebutton.setVisibility(View.GONE);
                orderDetailTvToshop.setVisibility(View.GONE);
            }
        }else{
            orderDetailIvCustomerPhone.setVisibility(View.VISIBLE);
            orderDetailLlStatus.setVisibility(View.GONE);
            orderDetailLlStatusSinglebutton.setVisibility(View.GONE);
            orderDetailTvToshop.setVisibility(View.GONE);
        }

        //只要触发转动，就显示转单中
        if("1".equals(orderVo.getStatus())&&"1".equals(orderVo.getIsAttorn())){
            orderDetailLlStatus.setVisibility(View.VISIBLE);
            orderDetailLlStatusSinglebutton.setVisibility(View.GONE);
            orderDetailTvAttorning.setVisibility(View.VISIBLE);
        }

        //是否为强制指派订单： 1:是
        if("1".equals(orderVo.getIsForceOrder())){
            orderDetailTvAttornorder.setBackgroundResource(R.drawable.shape_grayeee_13cornor);
            PublicUtil.setTextColor(orderDetailTvAttornorder,"9a9a9a");
            orderDetailTvAttornorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(OrderDetail.this,R.string.canNotChangeOrder,Toast.LENGTH_SHORT).show();
                }
            });
        }

        //因为退款而造成的状态变化需要排除
        if(PublicUtil.isNotNull(orderVo.getRefundStatus())){
            orderDetailTvAttornorder.setVisibility(View.GONE);
            orderDetailLlStatus.setVisibility(View.GONE);
            orderDetailLlStatusSinglebutton.setVisibility(View.GONE);
            orderDetailTvToshop.setVisibility(View.GONE);
            orderDetailTvStartsend.setVisibility(View.GONE);
        }
    }
    @Override
    public void onBackPressed() {
        if (isOperation) {
            setResult(BaseContant.RESULT_OK);
        }
        super.onBackPressed();
    }

}
