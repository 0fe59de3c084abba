/*
 * Lets a rider search orders by keyword and act on the results from one screen. Pressing Enter in
 * the search box sends a paged list request. Every request, whether it lists, operates on or
 * transfers an order, goes through a WebServicePool built with myHandler and a what-code, and
 * MyHandler routes the reply by that code. List replies feed setData, which pages results into
 * itemList and wires the adapter's button callbacks the first time. A successful order change, a
 * transfer or a result from the errand screen reloads page 1 and sets isOperation, which the
 * cancel button and back key turn into RESULT_OK for the caller.
 */
package cn.cyrenia.takeawayplatform.function.rider;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.base.BaseActivity;
import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.entity.OrderVo;
import cn.cyrenia.takeawayplatform.function.adapter.HomePageOrder2Adapter;
import cn.cyrenia.takeawayplatform.network.URLConstant;
import cn.cyrenia.takeawayplatform.network.webService.request.WebServicePool;
import cn.cyrenia.takeawayplatform.util.PublicUtil;
import cn.cyrenia.takeawayplatform.util.StatusBarUtils;
import cn.cyrenia.takeawayplatform.widget.AttornDialog;
import cn.cyrenia.takeawayplatform.widget.LoadingLayout;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 模块名：搜索订单页面
 */
public class SearchDetail extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.search_detail_et_search)
    EditText searchDetailEtSearch;
    @BindView(R.id.search_detail_tv_cancel)
    TextView searchDetailTvCancel;
    @BindView(R.id.search_detail_listview)
    ListView searchDetailListview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loading)
    LoadingLayout loading;

    /**
     * 订单列表
     */
    private final String METHOD_ORDERLIST = "getOrderListNew";
    /**
     * The what-codes 1, 3 and 4 must stay distinct, because MyHandler's switch uses them to tell
     * which request a reply belongs to.
     */
    private final int WHAT_ORDERLIST = 1;
    /**
     * 订单操作（到店、开始拣货、开始配送、确认送达、抢单）
     */
    private final String METHOD_ORDEROPERATION = "operationOrder";
    private final int WHAT_ORDEROPERATION = 3;
    /**
     * 订单转单
     */
    private final String METHOD_ORDERATTORN = "attornOrder";
    private final int WHAT_ORDERATTORN = 4;


    /**
     * Request code for the errand operate screen. onActivityResult checks only the result code, so
     * any RESULT_OK delivered to this activity triggers a reload.
     */
    private final int REQUEST_OPERATE = 8;


    /**
     * Next page to request, starting at 1. setData increments it after each page arrives. A fresh
     * search, a pull-to-refresh and every post-operation reload reset it to 1 first.
     */
    private int currPage = 1;

    private MyHandler myHandler;

    /**
     * Total number of matches as the server reports it, stored in MyHandler before setData
     * compares it with itemList's size.
     */
    private String count;

    /**
     * The adapter is built on this same list, so clearing or appending here is what the ListView
     * shows after notifyDataSetChanged.
     */
    private ArrayList<OrderVo> itemList = new ArrayList<>();

    private HomePageOrder2Adapter adapter;

    private boolean isOperation = false;//订单有修改过

    /**
     * Kept as a field so the confirm callback can read the phone number typed into this same
     * dialog.
     */
    private AttornDialog dialog;

    @Override
    public void initWidget() {
        StatusBarUtils.with(SearchDetail.this).setColor(PublicUtil.convertColor("ffffff")).init();
        searchDetailTvCancel.setOnClickListener(this);
        //弹出键盘
        searchDetailEtSearch.setFocusable(true);
        searchDetailEtSearch.setFocusableInTouchMode(true);
        searchDetailEtSearch.requestFocus();
        PublicUtil.openKeyboard(searchDetailEtSearch,this);

        // The handler must exist before any request is sent, since every request method passes
        // myHandler to WebServicePool.
        myHandler = new MyHandler();
        // Starts on the content view. The empty or error state appears only after a list reply.
        loading.showContent();

        searchDetailEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-up of Enter triggers a search, so one press sends one request
                // rather than two.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    // A blank or whitespace-only keyword shows a toast and returns false, leaving
                    // the key event unconsumed.
                    if (PublicUtil.isNull(searchDetailEtSearch.getText().toString().trim())) {
                        initToast(R.string.keywordNotNull);
                        return false;
                    } else {
                        loadDialog.show();
                        // A new keyword always starts from page 1, so setData replaces the old
                        // results instead of appending to them.
                        currPage = 1;
                        getOrderList(WHAT_ORDERLIST);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_detail_tv_cancel:
                PublicUtil.closeKeyboard(searchDetailEtSearch,this);
                // Tells the caller through RESULT_OK that some order changed here; otherwise no
                // result is set.
                if(isOperation){
                    setResult(BaseContant.RESULT_OK);
                }
                finish();
                break;
        }
    }

    /**
     * 查询订单列表
     */
    private void getOrderList(int what) {
        // Builds the paged search request. pageSize is fixed at 20 and currPage picks which slice
        // comes back. The reply reaches MyHandler under the given what-code.
        Map<String, Object> map = new HashMap<>();
        map.put("appId", getAppid());
        map.put("userId", getLoginUserId());
        map.put("token", getToken());
        map.put("type", "");
        //搜索关键词
        map.put("keyWord", "" +searchDetailEtSearch.getText().toString().trim() );
        //用户经纬度
        map.put("location", BaseContant.CURRENT_LOCATION);
        map.put("pageSize", 20);
        map.put("currPage", currPage);

        WebServicePool webServicePool = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_ORDERLIST);
        webServicePool.doRequest(webServicePool);
    }

    /**
     * 订单操作（到店、开始拣货、开始配送、确认送达、抢单）
     */
    private void orderOperation(int what, OrderVo vo, String operateType) {
        // Sends the order's current state fields along with operateType so the server can apply
        // one step. The reply arrives under the what-code passed in.
        Map<String, Object> map = new HashMap<>();
        map.put("appId", getAppid());
        map.put("userId", getLoginUserId());
        map.put("token", getToken());
        map.put("operateType", operateType);//1到店、2开始配送、3确认送达、4抢单、5开始拣货
        map.put("orderId", vo.getOrderId());
        map.put("orderType", vo.getOrderType());
        map.put("status", vo.getStatus());
        // A null or empty refund status is sent as an empty string.
        map.put("refundStatus", PublicUtil.isNull(vo.getRefundStatus()) ? "" : vo.getRefundStatus());
        map.put("isAttorn", vo.getIsAttorn());
        map.put("isToShop", vo.getIsToShop());
        map.put("grabId", vo.getGrabId());
        WebServicePool webServicePool = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_ORDEROPERATION);
        webServicePool.doRequest(webServicePool);
    }

    /**
     * 订单转单
     */
    private void orderAttorn(int what, String orderId, String phone) {
        // Transfers the order to the rider identified by the phone number. A successful reply
        // reloads the list in MyHandler.
        Map<String, Object> map = new HashMap<>();
        map.put("appId", getAppid());
        map.put("userId", getLoginUserId());
        map.put("token", getToken());
        map.put("orderId", orderId);
        map.put("phone", phone);
        WebServicePool webServicePool = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_ORDERATTORN);
        webServicePool.doRequest(webServicePool);
    }

    /**
     * 设置数据
     *
     * @param list
     */
    private void setData(ArrayList<OrderVo> list) {
        // Page 1 replaces the list and later pages append. For example, a search with 45 matches
        // shows 20 items, then 40 after one load-more, then 45, and currPage ends at 4.
        if (currPage == 1) {
            itemList.clear();
        }
        itemList.addAll(list);
        currPage++;

        // The adapter and its listeners are created only on the first reply, so setListener runs
        // once per activity. Later replies only notify the existing adapter.
        if (adapter == null) {
            adapter = new HomePageOrder2Adapter(SearchDetail.this, itemList);
            searchDetailListview.setAdapter(adapter);
            setListener();
        } else {
            adapter.notifyDataSetChanged();
        }

        // Load-more stays enabled while fewer items are shown than count reports. With count "45",
        // 40 items leave it on and 45 turn it off.
        if (itemList.size() < PublicUtil.str2int(count)) {
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.setNoMoreData(true);
        }

        // The empty view is shown only when no orders at all are held after this reply.
        if (itemList.size() == 0) {
            loading.showEmpty(getResources().getString(R.string.noSearchResult));
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh resets to page 1 so the reply replaces the list.
                currPage = 1;
                getOrderList(WHAT_ORDERLIST);
            }
        });

        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps currPage as setData left it, so it requests the next page.
                getOrderList(WHAT_ORDERLIST);
            }
        });

        adapter.setOnOrderBtnClickListener(new HomePageOrder2Adapter.OnOrderBtnClickListener() {
            /**
             * 查看详情
             * @param position
             */
            @Override
            public void onCheckDetailClick(int position) {
                // Errand orders open their own detail screen with only the order id. Other orders
                // also pass isAttorn.
                OrderVo vo = itemList.get(position);
                if(vo.getOrderType() == HomePageOrder2Adapter.ORDER_TYPE_ERRANDS){
                    //跑腿订单
                    Intent intent = new Intent(SearchDetail.this, ErrandsOrderDetailAct.class);
                    intent.putExtra("orderId",vo.getOrderId());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(SearchDetail.this, OrderDetail.class);
                    intent.putExtra("orderId", itemList.get(position).getOrderId());
                    intent.putExtra("isAttorn", itemList.get(position).getIsAttorn());
                    startActivity(intent);
                }

            }

            /**
             * 已到店
             * @param position
             */
            @Override
            public void onToShopClick(final int position) {
                createMsgDialog(getResources().getString(R.string.tip), getResources().getString(R.string.sureArriveShop),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                loadDialog.show();
                                // The order is looked up by position when the dialog is confirmed,
                                // not when the button was tapped.
                                orderOperation(WHAT_ORDEROPERATION, itemList.get(position), "1");
                            }
                        });
            }

            /**
             * 开始拣货
             * @param position
             */
            @Override
            public void onStartPickClick(final int position) {
                createMsgDialog(getResources().getString(R.string.tip), getResources().getString(R.string.sureStartPicking),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                loadDialog.show();
                                orderOperation(WHAT_ORDEROPERATION, itemList.get(position), "5");
                            }
                        });
            }

            /**
             * 转单
             * @param position
             */
            @Override
            public void onAttornClick(final int position) {
                // The confirm callback reads the phone number from this same dialog through the
                // dialog field.
                dialog = new AttornDialog.Builder(SearchDetail.this)
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                loadDialog.show();
                                orderAttorn(WHAT_ORDERATTORN, itemList.get(position).getOrderId(), dialog.getText().toString().trim());
                            }
                        }).create();
                dialog.show();
                //避免输入法面板遮挡
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                // Keeps the soft keyboard showing so the phone number can be typed at once.
                dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }

            /**
             * 开始配送
             * @param position
             */
            @Override
            public void onStartDeliveryClick(final int position) {
                // The order is captured before the dialog opens, so the confirm step acts on this
                // same object. Errand orders go to a separate operate screen with type 2 and
                // report back through onActivityResult, instead of calling orderOperation here.
                final OrderVo itemVo = itemList.get(position);
                if(itemVo.getOrderType() == HomePageOrder2Adapter.ORDER_TYPE_ERRANDS){
                    //跑腿订单
                    Intent intent = new Intent(SearchDetail.this, ErrandsOrderOperateAct.class);
                    intent.putExtra("type",2);
                    intent.putExtra("order",itemVo);
                    startActivityForResult(intent,REQUEST_OPERATE);
                }else{
                    createMsgDialog(getResources().getString(R.string.tip), getResources().getString(R.string.sureStartDeliver),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    loadDialog.show();
                                    orderOperation(WHAT_ORDEROPERATION,itemVo,"2");
                                }
                            });
                }
            }

            /**
             * 确认配送完成
             * @param position
             */
            @Override
            public void onSureDelivery(int position) {
                // Same split as start-delivery: errand orders open the operate screen with type 3,
                // and other orders confirm and send operateType 3.
                final OrderVo itemVo = itemList.get(position);
                if(itemVo.getOrderType() == HomePageOrder2Adapter.ORDER_TYPE_ERRANDS){
                    //跑腿订单
                    Intent intent = new Intent(SearchDetail.this, ErrandsOrderOperateAct.class);
                    intent.putExtra("type",3);
                    intent.putExtra("order",itemVo);
                    startActivityForResult(intent,REQUEST_OPERATE);
                }else{
                    createMsgDialog(getResources().getString(R.string.tip), getResources().getString(R.string.sureOrderArrive),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    loadDialog.show();
                                    orderOperation(WHAT_ORDEROPERATION,itemVo,"3");
                                }
                            });
                }
            }

            /**
             * 抢单
             * @param position
             */
            @Override
            public void onRobOrder(int position) {
                // Grabbing an order skips the confirmation dialog and sends operateType 4 at once.
                loadDialog.show();
                orderOperation(WHAT_ORDEROPERATION,itemList.get(position),"4");//抢单
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same rule as the cancel button: the caller gets RESULT_OK only if an order changed here.
        if(isOperation){
            setResult(BaseContant.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, marks the page as changed and reloads from
        // page 1.
        if(resultCode == BaseContant.RESULT_OK){
            isOperation = true;
            //跑腿操作之后，页面刷新
            currPage = 1;
            getOrderList(WHAT_ORDERLIST);
        }
    }


    /**
     * Non-static inner class, so replies can reach the activity's fields and helpers directly. It
     * handles messages on the looper of the thread that constructs it in initWidget.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // Each reply carries the raw response string under the "soresult" key of the message's
            // bundle.
            String resultStr = data.getString("soresult");
            switch (msg.what) {
                //订单列表
                case WHAT_ORDERLIST:
                    loadDialog.hide();
                    // Both finish calls run on every list reply, since this case cannot tell
                    // whether a refresh or a load-more started it.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    if (checkResult(SearchDetail.this, resultStr, getResources().getString(R.string.requestFail), false)) {
                        loading.showContent();

                        // count is stored before setData runs, because setData needs it for the
                        // no-more-data check.
                        count = getCount(resultStr);

                        // 返回成功
                        Type type = new TypeToken<ArrayList<OrderVo>>() {
                        }.getType();
                        ArrayList<OrderVo> list = (ArrayList<OrderVo>) parser2List(resultStr, type, "orderList");
                        setData(list);
                    } else {
                        // On failure itemList is left as it was, and tapping the error view
                        // retries from page 1.
                        loading.showState(getResources().getString(R.string.loadFailClick));
                        loading.setStateClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loading.showLoading();
                                currPage = 1;
                                getOrderList(WHAT_ORDERLIST);
                            }
                        });
                    }
                    break;
                case WHAT_ORDEROPERATION:
                    loadDialog.hide();
                    if (checkResult(SearchDetail.this, resultStr, getResources().getString(R.string.requestFail), false)) {
                        // A successful step reloads page 1 so the order shows its new state. A
                        // failed reply leaves the list unchanged.
                        isOperation = true;
                        currPage = 1;
                        getOrderList(WHAT_ORDERLIST);
                    }
                    break;

                case WHAT_ORDERATTORN:
                    loadDialog.hide();
                    if(checkResult(SearchDetail.this, resultStr, getResources().getString(R.string.requestFail), true)){
                        // The order has left this rider, so the page is marked as changed and the
                        // list reloads from page 1.
                        isOperation = true;
                        currPage = 1;
                        getOrderList(WHAT_ORDERLIST);
                    }
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id that SearchDetail_ViewBinding looks up.
        return R.layout.search_detail_layout;
    }

}
