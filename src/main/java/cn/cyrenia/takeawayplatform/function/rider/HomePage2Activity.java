/*
 * Runs the rider's home screen: five status tabs, each loading its orders in pages of 20 from a
 * web service into a pull-to-refresh list, with count badges for every tab. List, count,
 * order-action and transfer requests all reply through MyHandler, which routes each reply by its
 * "what" code; successful actions and returning child screens reload the counts and page 1. The
 * isRequesting and requestAgain flags keep one list request in flight, and only the latest tab or
 * page asked for reaches the list. Only tab "3" polls every 30 seconds, between onResume and
 * onStop. A Baidu location client runs in the foreground from onCreate until onDestroy, uploading
 * each usable fix.
 */
package cn.cyrenia.takeawayplatform.function.rider;

import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import cn.cyrenia.takeawayplatform.MyApplication;
import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.base.BaseActivity;
import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.entity.OrderCountVo;
import cn.cyrenia.takeawayplatform.entity.OrderVo;
import cn.cyrenia.takeawayplatform.function.Login.Login;
import cn.cyrenia.takeawayplatform.function.Login.Setting;
import cn.cyrenia.takeawayplatform.function.adapter.HomePageOrder2Adapter;
import cn.cyrenia.takeawayplatform.network.URLConstant;
import cn.cyrenia.takeawayplatform.network.webService.request.WebServicePool;
import cn.cyrenia.takeawayplatform.util.ImageUtil;
import cn.cyrenia.takeawayplatform.util.NotificationUtils;
import cn.cyrenia.takeawayplatform.util.PublicUtil;
import cn.cyrenia.takeawayplatform.util.StatusBarUtils;
import cn.cyrenia.takeawayplatform.util.StringUtil;
import cn.cyrenia.takeawayplatform.util.location.LocationUtil;
import cn.cyrenia.takeawayplatform.widget.AttornDialog;
import cn.cyrenia.takeawayplatform.widget.LoadingLayout;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.navigation.NavigationView;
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
 * Its own onClick handles the drawer links, the drawer opener, the search link and the five tab
 * rows, all registered in initWidget.
 */
public class HomePage2Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.home_page_listview)
    ListView homePageListview;
    @BindView(R.id.loading)
    LoadingLayout loading;
    @BindView(R.id.homepage_rel_waittake)
    RelativeLayout homepageRelWaittake;
    @BindView(R.id.home_page_navigation)
    NavigationView homePageNavigation;
    @BindView(R.id.home_page_iv_opendraw)
    ImageView homePageIvOpendraw;
    @BindView(R.id.home_page_drawer)
    DrawerLayout homePageDrawer;
    @BindView(R.id.homepage_tv_waittake)
    TextView homepageTvWaittake;
    @BindView(R.id.homepage_iv_waittake)
    View homepageIvWaittake;
    @BindView(R.id.homepage_tv_delivery)
    TextView homepageTvDelivery;
    @BindView(R.id.homepage_iv_delivery)
    View homepageIvDelivery;
    @BindView(R.id.homepage_tv_roborder)
    TextView homepageTvRoborder;
    @BindView(R.id.homepage_iv_roborder)
    View homepageIvRoborder;
    @BindView(R.id.homepage_tv_exception)
    TextView homepageTvException;
    @BindView(R.id.homepage_iv_exception)
    View homepageIvException;
    @BindView(R.id.homepage_tv_finish)
    TextView homepageTvFinish;
    @BindView(R.id.homepage_iv_finish)
    View homepageIvFinish;
    @BindView(R.id.homepage_tv_search)
    TextView homepageTvSearch;
    @BindView(R.id.homepage_rel_delivery)
    RelativeLayout homepageRelDelivery;
    @BindView(R.id.homepage_rel_roborder)
    RelativeLayout homepageRelRoborder;
    @BindView(R.id.homepage_rel_exception)
    RelativeLayout homepageRelException;
    @BindView(R.id.homepage_rel_finish)
    RelativeLayout homepageRelFinish;
    @BindView(R.id.home_page_maincontain)
    LinearLayout homePageMaincontain;
    @BindView(R.id.homepage_tv_roborder_count)
    TextView homepageTvRoborderCount;
    @BindView(R.id.homepage_tv_waittake_count)
    TextView homepageTvWaittakeCount;
    @BindView(R.id.homepage_tv_delivery_count)
    TextView homepageTvDeliveryCount;
    @BindView(R.id.homepage_tv_exception_count)
    TextView homepageTvExceptionCount;
    @BindView(R.id.homepage_tv_finish_count)
    TextView homepageTvFinishCount;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LinearLayout ll_history;//订单历史
    private LinearLayout ll_setting;//设置按钮
    private TextView tv_satisfy;//好评率
    private TextView tv_name;//名字
    private ImageView iv_head;//头像

    /**
     * Built lazily by the first setData call, which also calls setListener, so refresh, load-more
     * and order-button listeners exist only after the first list reply succeeds.
     */
    private HomePageOrder2Adapter adapter;

    private Notification notification;//状态栏
    private NotificationUtils mNotificationUtils;

    /**
     * Holds "longitude,latitude" from the latest usable fix; only updateLocation sends it. List
     * and count requests send BaseContant.CURRENT_LOCATION instead.
     */
    private String currentLocation;
    private AttornDialog dialog;//转单弹出框
    /**
     * Last parsed count reply; showOrderCounts reads it and is only called after it was checked to
     * be non-null.
     */
    private OrderCountVo orderCountVo;

    /**
     * Each METHOD_ name is the web-service operation called, and the matching WHAT_ code is the
     * message code its reply comes back with to MyHandler.
     */
    private final String METHOD_ORDERLIST = "getOrderListNew";
    private final int WHAT_ORDERLIST = 1;

    private final String METHOD_ORDERCOUNT = "orderNum";
    private final int WHAT_ORDERCOUNT = 2;

    private final String METHOD_ORDEROPERATION = "operationOrder";
    private final int WHAT_ORDEROPERATION = 3;

    private final String METHOD_ORDERATTORN = "attornOrder";
    private final int WHAT_ORDERATTORN = 4;

    private final String METHOD_UPDATELOCATION = "uploadRiderNewestLoction";
    /**
     * No MyHandler case matches this code, so location-upload replies fall through to the default
     * branch and are ignored.
     */
    private final int WHAT_UPDATELOCATION = 8;

    /**
     * Not read anywhere in the code shown.
     */
    private final int WHAT_REFRESH = 5;

    /**
     * Request codes for startActivityForResult. onActivityResult does not check which of them a
     * result carries.
     */
    private final int REQUEST_DETAIL = 6;//详情
    private final int REQUEST_SEARCH = 7;//搜索
    private final int REQUEST_OPERATE = 8;//配送 送达

    /**
     * Backs the adapter directly: setData clears it for page 1 and appends later pages, and the
     * order-button callbacks index it by list position.
     */
    private ArrayList<OrderVo> itemList = new ArrayList<OrderVo>();
    /**
     * Holds the next page to ask for. setData increments it after each successful reply, so a
     * load-more call fetches the following page without changing it.
     */
    private int currPage = 1;//当前页从1开始
    /**
     * Tab code sent with every list request: "1" waittake, "2" delivery, "3" roborder, "4"
     * exception, "5" finish, as set in onClick. Also selects the adapter's display mode.
     */
    private String type = "1";//订单状态
    /**
     * Total order count for the current tab, as text from the list reply. setData compares it with
     * the loaded size to decide whether more pages remain.
     */
    private String count;
    /**
     * Keeps more than one list request from being in flight at once. It is set in getOrderList and
     * cleared when the reply comes: in setData, or with the failed state.
     */
    private boolean isRequesting = false;
    /**
     * Set when a list load is asked for while another is in flight: that reply is then stale (an
     * older tab or page) and is dropped, and the load asked for is sent in its place.
     */
    private boolean requestAgain = false;
    /**
     * Created in initWidget on the thread that runs it, and used as the target of every
     * web-service reply and of the polling runnable.
     */
    private MyHandler myHandler;

    /**
     * 30 * 1000 ms, so the roborder tab reloads every 30 seconds while visible.
     */
    private static final long POLLING_INTERVAL = 30 * 1000;
    private LocationUtil locationUtil;
    private LocationClient mClientBaidu;
    /**
     * Tracks whether a location is already known. getOrderList sets it from
     * BaseContant.CURRENT_LOCATION, and the phone-location listener reloads the list once while it
     * is false.
     */
    private boolean locationFinish = false;
    //轮询接口

    private Runnable pollingRunnable = new Runnable() {
        @Override
        public void run() {
            getOrderCount(WHAT_ORDERCOUNT);
            currPage = 1;
            getOrderList(WHAT_ORDERLIST);
        }
    };

    /**
     * Starts the Baidu location client and its foreground notification once the base class setup
     * has run.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLocationBaidu();
    }

    /**
     * Sends the rider to Login and finishes when the stored "areaIds" is empty. Otherwise it
     * copies a stored "moneyFlag" into MyApplication. Then it selects tab "1", fills the drawer
     * header from stored profile values, hides every badge and fires the first count and list
     * requests.
     */
    @Override
    public void initWidget() {
        if (PublicUtil.isNull(SPUtils.getInstance().getString("areaIds"))){
            ToastUtils.showShort(R.string.newFunctionPleaseRelogin);
            startActivity(new Intent(this, Login.class));
            finish();
        }else if (PublicUtil.isNotNull(SPUtils.getInstance().getString("moneyFlag"))){
            MyApplication.moneyFlag = SPUtils.getInstance().getString("moneyFlag");
        }
        myHandler = new MyHandler();
        // Clears every tab's highlight before marking waittake, matching the default type "1".
        resetTabs();
        homepageTvWaittake.setTextColor(getResources().getColor(R.color.sys_blue));
        homepageIvWaittake.setVisibility(View.VISIBLE);

        MyApplication.finishAllActivity();
        StatusBarUtils.with(this).setDrawerLayoutContentId(true, R.id.home_page_maincontain).setColor(getResources().getColor(R.color.sys_blue)).init();
        View head = homePageNavigation.getHeaderView(0);
        homePageNavigation.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

                return false;
            }
        });
        loading.showLoading();
        iv_head = head.findViewById(R.id.home_slide_head_iv);
        ll_history = head.findViewById(R.id.home_slide_head_ll_orderhistory);
        ll_setting = head.findViewById(R.id.home_slide_head_ll_setting);
        tv_name = head.findViewById(R.id.home_slide_head_tv_name);
        tv_satisfy = head.findViewById(R.id.home_slide_head_tv_satisfy);
        // Badges stay hidden until showOrderCounts gets a count reply with a number above zero.
        homepageTvWaittakeCount.setVisibility(View.GONE);
        homepageTvDeliveryCount.setVisibility(View.GONE);
        homepageTvRoborderCount.setVisibility(View.GONE);
        homepageTvExceptionCount.setVisibility(View.GONE);
        homepageTvFinishCount.setVisibility(View.GONE);
        ImageUtil.setImageCircle(this, SPUtils.getInstance().getString("userPic"), iv_head);
        tv_satisfy.setText(SPUtils.getInstance().getString("satisfy") + getResources().getString(R.string.satisfy));
        tv_name.setText(SPUtils.getInstance().getString("nickName"));
        homePageIvOpendraw.setOnClickListener(this);
        ll_history.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        homepageTvSearch.setOnClickListener(this);
        homepageRelDelivery.setOnClickListener(this);
        homepageRelException.setOnClickListener(this);
        homepageRelFinish.setOnClickListener(this);
        homepageRelRoborder.setOnClickListener(this);
        homepageRelWaittake.setOnClickListener(this);
        getOrderCount(WHAT_ORDERCOUNT);
        // Resetting the page before the request makes setData clear the list rather than append.
        currPage = 1;
        getOrderList(WHAT_ORDERLIST);
    }

    /**
     * Called once from setData, after the adapter exists, because the order-button listener is set
     * on the adapter.
     */
    private void setListener() {
        // A pull-down reloads counts and restarts at page 1, replacing the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrderCount(WHAT_ORDERCOUNT);
                currPage = 1;
                getOrderList(WHAT_ORDERLIST);

            }
        });
        // Load-more leaves currPage as setData left it, so it fetches the next page and setData
        // appends it. For example, after page 1 currPage is 2.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getOrderList(WHAT_ORDERLIST);
            }
        });
        // Each callback reads itemList at the given position, so the positions must come from the
        // same list the adapter shows.
        adapter.setOnOrderBtnClickListener(new HomePageOrder2Adapter.OnOrderBtnClickListener() {
            @Override
            public void onCheckDetailClick(int position) {
                OrderVo orderVo = itemList.get(position);
                if(orderVo.getOrderType() == HomePageOrder2Adapter.ORDER_TYPE_ERRANDS){
                    Intent intent = new Intent(HomePage2Activity.this, ErrandsOrderDetailAct.class);
                    intent.putExtra("orderId", orderVo.getOrderId());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(HomePage2Activity.this, OrderDetail.class);
                    intent.putExtra("orderId", itemList.get(position).getOrderId());
                    intent.putExtra("isAttorn", itemList.get(position).getIsAttorn());
                    startActivityForResult(intent, REQUEST_DETAIL);
                }
            }

            @Override
            public void onToShopClick(final int position) {
                createMsgDialog(getResources().getString(R.string.tip), getResources().getString(R.string.sureArriveShop), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadDialog.show();
                        orderOperation(WHAT_ORDEROPERATION, itemList.get(position), "1");
                    }
                });

            }

            @Override
            public void onStartPickClick(final int position) {
                createMsgDialog(getResources().getString(R.string.tip), getResources().getString(R.string.sureStartPicking), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadDialog.show();
                        orderOperation(WHAT_ORDEROPERATION, itemList.get(position), "5");
                    }
                });

            }

            @Override
            public void onAttornClick(final int position) {
                dialog = new AttornDialog.Builder(HomePage2Activity.this).setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        loadDialog.show();
                        orderAttorn(WHAT_ORDERATTORN, itemList.get(position), dialog.getText().toString().trim());
                    }
                }).create();
                dialog.show();
                // Runs after show so the shown window allows the input method and keeps the
                // keyboard up for the phone field.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            }

            @Override
            public void onStartDeliveryClick(final int position) {
                final OrderVo itemVo = itemList.get(position);
                if(itemVo.getOrderType() == HomePageOrder2Adapter.ORDER_TYPE_ERRANDS) {//跑腿单
                    Intent intent = new Intent(HomePage2Activity.this,ErrandsOrderOperateAct.class);
                    intent.putExtra("type",2);
                    intent.putExtra("order",itemVo);
                    startActivityForResult(intent,REQUEST_OPERATE);
                }else{//外卖单
                    createMsgDialog(getResources().getString(R.string.tip), getResources().getString(R.string.sureStartDeliver), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadDialog.show();
                            orderOperation(WHAT_ORDEROPERATION, itemVo, "2");
                        }
                    });
                }

            }

            @Override
            public void onSureDelivery(final int position) {
                final OrderVo itemVo = itemList.get(position);
                if(itemVo.getOrderType() == HomePageOrder2Adapter.ORDER_TYPE_ERRANDS) {
                    Intent intent = new Intent(HomePage2Activity.this,ErrandsOrderOperateAct.class);
                    intent.putExtra("type",3);
                    intent.putExtra("order",itemVo);
                    startActivityForResult(intent,REQUEST_OPERATE);
                }else{//外卖单
                    createMsgDialog(getResources().getString(R.string.tip), getResources().getString(R.string.sureOrderArrive), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadDialog.show();
                            orderOperation(WHAT_ORDEROPERATION, itemVo, "3");
                        }
                    });
                }
            }

            @Override
            public void onRobOrder(int position) {
                loadDialog.show();
                orderOperation(WHAT_ORDEROPERATION, itemList.get(position), "4");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_slide_head_ll_orderhistory:
                startActivity(new Intent(HomePage2Activity.this, OrderHistory.class));
                homePageDrawer.closeDrawer(homePageNavigation);
                break;
            case R.id.home_slide_head_ll_setting:
                startActivity(new Intent(HomePage2Activity.this, Setting.class));
                homePageDrawer.closeDrawer(homePageNavigation);
                break;
            case R.id.home_page_iv_opendraw:
                homePageDrawer.openDrawer(homePageNavigation);
                break;
            case R.id.homepage_rel_waittake:
                resetTabs();
                homepageTvWaittake.setTextColor(getResources().getColor(R.color.sys_blue));
                homepageIvWaittake.setVisibility(View.VISIBLE);
                type = "1";
                //每次初始化刷新数据
                currPage = 1;
                getOrderList(WHAT_ORDERLIST);
                getOrderCount(WHAT_ORDERCOUNT);
                loading.showLoading();
                break;
            case R.id.homepage_rel_delivery:
                resetTabs();
                homepageTvDelivery.setTextColor(getResources().getColor(R.color.sys_blue));
                homepageIvDelivery.setVisibility(View.VISIBLE);
                type = "2";
                currPage = 1;
                getOrderList(WHAT_ORDERLIST);
                getOrderCount(WHAT_ORDERCOUNT);
                loading.showLoading();
                break;
            case R.id.homepage_rel_roborder:
                resetTabs();
                homepageTvRoborder.setTextColor(getResources().getColor(R.color.sys_blue));
                homepageIvRoborder.setVisibility(View.VISIBLE);
                type = "3";
                currPage = 1;
                getOrderList(WHAT_ORDERLIST);
                getOrderCount(WHAT_ORDERCOUNT);
                loading.showLoading();
                break;
            case R.id.homepage_rel_exception:
                resetTabs();
                homepageTvException.setTextColor(getResources().getColor(R.color.sys_blue));
                homepageIvException.setVisibility(View.VISIBLE);
                type = "4";
                currPage = 1;
                getOrderList(WHAT_ORDERLIST);
                getOrderCount(WHAT_ORDERCOUNT);
                loading.showLoading();
                break;
            case R.id.homepage_rel_finish:
                resetTabs();
                homepageTvFinish.setTextColor(getResources().getColor(R.color.sys_blue));
                homepageIvFinish.setVisibility(View.VISIBLE);
                type = "5";
                currPage = 1;
                getOrderList(WHAT_ORDERLIST);
                getOrderCount(WHAT_ORDERCOUNT);
                loading.showLoading();
                break;
            case R.id.homepage_tv_search:
                startActivityForResult(new Intent(HomePage2Activity.this, SearchDetail.class), REQUEST_SEARCH);
                break;
        }
    }


    /**
     * Hands only the first back-key event to PublicUtil.exit and consumes it. Repeats and other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            PublicUtil.exit(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取订单列表
     *
     * @param what
     */
    private void getOrderList(int what) {
        // A call made while another list request is running is sent when that reply comes, which
        // is then dropped, so the list shows the latest tab and page asked for.
        if (isRequesting) {
            requestAgain = true;
            return;
        }
        // Recorded before the request so the location listener can tell whether this list was
        // loaded without a location.
        if (StringUtil.isNotNull(BaseContant.CURRENT_LOCATION)) {
            locationFinish = true;
        }else{
            locationFinish = false;
        }
        isRequesting = true;
        Map<String, Object> map = new HashMap<>();
        map.put("appId", getAppid());
        map.put("userId", getLoginUserId());
        map.put("token", getToken());
        map.put("type", type);
        map.put("keyWord", "");
        map.put("location", BaseContant.CURRENT_LOCATION);
        map.put("pageSize", 20);
        map.put("currPage", currPage);
        WebServicePool pool = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_ORDERLIST);
        pool.doRequest(pool);
    }

    /**
     * 获取各种状态订单数量
     *
     * @param what
     */
    private void getOrderCount(int what) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", getAppid());
        map.put("userId", getLoginUserId());
        map.put("token", getToken());
        map.put("location", BaseContant.CURRENT_LOCATION);
        WebServicePool pool = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_ORDERCOUNT);
        pool.doRequest(pool);
    }

    /**
     * 订单操作 operateType 1到店 2配送 3送达 4抢单 5开始取货
     *
     * @param what
     * @param orderVo
     * @param operateType
     */
    private void orderOperation(int what, OrderVo orderVo, String operateType) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", getAppid());
        map.put("userId", getLoginUserId());
        map.put("token", getToken());
        map.put("operateType", operateType);
        map.put("orderId", orderVo.getOrderId());
        map.put("orderType", orderVo.getOrderType());
        map.put("status", orderVo.getStatus());
        map.put("refundStatus", PublicUtil.isNull(orderVo.getRefundStatus())?"":orderVo.getRefundStatus());
        map.put("isAttorn", orderVo.getIsAttorn());
        map.put("isToShop", orderVo.getIsToShop());
        map.put("grabId", orderVo.getGrabId());
        WebServicePool pool = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_ORDEROPERATION);
        pool.doRequest(pool);
    }

    /**
     * 订单转派
     *
     * @param what
     * @param orderVo
     */
    private void orderAttorn(int what, OrderVo orderVo, String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", getAppid());
        map.put("userId", getLoginUserId());
        map.put("token", getToken());
        map.put("orderId", orderVo.getOrderId());
        map.put("orderType", orderVo.getOrderType());
        map.put("phone", phone);
        WebServicePool pool = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_ORDERATTORN);
        pool.doRequest(pool);
    }

    /**
     * 上传骑手实时位置
     *
     * @param what
     */
    private void updateLocation(int what) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", getAppid());
        map.put("userId", getLoginUserId());
        map.put("token", getToken());
        map.put("location", currentLocation);
        WebServicePool pool = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_UPDATELOCATION);
        pool.doRequest(pool);
    }

    /**
     * Skips everything if any badge view is missing. Otherwise each badge shows only when its
     * count parses to more than zero: for example, "3" shows "3", while "0" or an unparsable value
     * hides it.
     */
    private void showOrderCounts() {
        if (homepageTvWaittakeCount != null && homepageTvDeliveryCount != null && homepageTvRoborderCount != null && homepageTvExceptionCount != null && homepageTvFinishCount != null) {
            if (PublicUtil.str2int(orderCountVo.getWaitPickUpCount()) > 0) {
                homepageTvWaittakeCount.setVisibility(View.VISIBLE);
                homepageTvWaittakeCount.setText(orderCountVo.getWaitPickUpCount());
                homepageTvWaittakeCount.setPadding(0, 0, 0, 0);
            } else {
                homepageTvWaittakeCount.setVisibility(View.GONE);
            }

            if (PublicUtil.str2int(orderCountVo.getSendingCount()) > 0) {
                homepageTvDeliveryCount.setVisibility(View.VISIBLE);
                homepageTvDeliveryCount.setText(orderCountVo.getSendingCount());
                homepageTvDeliveryCount.setPadding(0, 0, 0, 0);
            } else {
                homepageTvDeliveryCount.setVisibility(View.GONE);
            }

            if (PublicUtil.str2int(orderCountVo.getGrabMissionCount()) > 0) {
                homepageTvRoborderCount.setVisibility(View.VISIBLE);
                homepageTvRoborderCount.setText(orderCountVo.getGrabMissionCount());
                homepageTvRoborderCount.setPadding(0, 0, 0, 0);
            } else {
                homepageTvRoborderCount.setVisibility(View.GONE);
            }

            if (PublicUtil.str2int(orderCountVo.getAbnormalCount()) > 0) {
                homepageTvExceptionCount.setVisibility(View.VISIBLE);
                homepageTvExceptionCount.setText(orderCountVo.getAbnormalCount());
                homepageTvExceptionCount.setPadding(0, 0, 0, 0);
            } else {
                homepageTvExceptionCount.setVisibility(View.GONE);
            }

            if (PublicUtil.str2int(orderCountVo.getFinishCount()) > 0) {
                homepageTvFinishCount.setVisibility(View.VISIBLE);
                homepageTvFinishCount.setText(orderCountVo.getFinishCount());
                homepageTvFinishCount.setPadding(0, 0, 0, 0);
            } else {
                homepageTvFinishCount.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Runs only for a successful, current list reply. Page 1 replaces the list and later pages
     * append; either way currPage moves on by one and isRequesting is released at the end.
     */
    private void setData(ArrayList<OrderVo> list) {
        if (currPage == 1) {
            itemList.clear();
        }
        itemList.addAll(list);
        currPage++;
        if (adapter == null) {
            adapter = new HomePageOrder2Adapter(this, itemList);
            adapter.setCurrentSearchType(type);
            homePageListview.setAdapter(adapter);
            setListener();
        } else {
            adapter.setCurrentSearchType(type);
            adapter.notifyDataSetChanged();
        }
        // For example, with count "45" and pages of 20: after page 2 the list holds 40 < 45, so
        // load-more stays on; after page 3 it holds 45, so no more data is shown.
        if (itemList.size() < PublicUtil.str2int(count)) {
            //上拉加载更多
            refreshLayout.setNoMoreData(false);
        } else {
            //显示全部加载完毕
            refreshLayout.setNoMoreData(true);
        }
        // An empty result on page 1 switches the loading view to the empty message. Otherwise it
        // stays as the reply handler left it.
        if (itemList.size() == 0) {
            loading.showEmpty(getResources().getString(R.string.notFindOrder));
        }
        isRequesting = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
//		请除轮询
        myHandler.removeCallbacks(pollingRunnable);
        myHandler = null;
        // Stops locating and takes down the foreground notification started in onCreate.
        mClientBaidu.unRegisterLocationListener(mListener);
        mClientBaidu.disableLocInForeground(true);
        mClientBaidu.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //界面显示状态需要锁屏或切换其他页面取消轮询
        myHandler.removeCallbacks(pollingRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //待接单状态有30s轮询

        if (type.equals("3")) {
            myHandler.postDelayed(pollingRunnable, POLLING_INTERVAL);
        }
    }


    /**
     * Reads each reply's text from the "soresult" bundle entry and handles it by the what code of
     * the request.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = msg.getData().getString("soresult");
            switch (msg.what) {
                case WHAT_ORDERLIST:
                    loadDialog.hide();
                    // Stops here when the list views are already gone, without touching the
                    // refresh or loading state.
                    if(refreshLayout== null){
                        return;
                    }
                    // A newer list request was asked for while this one ran. This reply belongs to
                    // an older tab or page, so it is dropped and the newer request is sent with
                    // the current type and page.
                    if (requestAgain) {
                        requestAgain = false;
                        isRequesting = false;
                        getOrderList(WHAT_ORDERLIST);
                        break;
                    }
                    // Ends both the pull-down and the load-more spinners, whichever started the
                    // request.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    if (checkResult(HomePage2Activity.this, result, getResources().getString(R.string.requestFail), false)) {
                        loading.showContent();
                        // The total count is taken before setData, which needs it to decide
                        // whether more pages remain.
                        count = getCount(result);
                        Type listType = new TypeToken<ArrayList<OrderVo>>() {
                        }.getType();
                        ArrayList<OrderVo> list = (ArrayList<OrderVo>) parser2List(result, listType, "orderList");
                        setData(list);
                    } else {
                        // On failure the page number stays unchanged. The retry button reloads
                        // counts and starts again at page 1.
                        isRequesting = false;
                        loading.showState(getResources().getString(R.string.loadFail));
                        loading.setStateClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loading.showLoading();
                                getOrderCount(WHAT_ORDERCOUNT);
                                currPage = 1;
                                getOrderList(WHAT_ORDERLIST);
                            }
                        });
                    }
                    // Reposts the next poll after both success and failure, so polling continues
                    // on tab "3" while replies keep arriving. A reply that comes after onStop posts
                    // none; onResume starts polling again.
                    if (type.equals("3") && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        myHandler.postDelayed(pollingRunnable, POLLING_INTERVAL);
                    }
                    break;
                // A failed count reply leaves the badges as they were.
                case WHAT_ORDERCOUNT:
                    if (checkResult(HomePage2Activity.this, result, getResources().getString(R.string.requestFail), false)) {
                        orderCountVo = (OrderCountVo) parser2Vo(result, OrderCountVo.class);
                        if (orderCountVo != null) {
                            showOrderCounts();
                        }
                    }
                    break;
                // A successful action reloads page 1 of the current tab and all badges, since the
                // order may have moved to another tab.
                case WHAT_ORDEROPERATION:
                    loadDialog.hide();
                    if (checkResult(HomePage2Activity.this, result, getResources().getString(R.string.requestFail), false)) {
                        currPage = 1;
                        getOrderList(WHAT_ORDERLIST);
                        getOrderCount(WHAT_ORDERCOUNT);
                    }
                    break;
                // Same reload as an order action. It differs only in the last flag passed to
                // checkResult.
                case WHAT_ORDERATTORN:
                    loadDialog.hide();
                    if (checkResult(HomePage2Activity.this, result, getResources().getString(R.string.requestFail), true)) {
                        currPage = 1;
                        getOrderList(WHAT_ORDERLIST);
                        getOrderCount(WHAT_ORDERCOUNT);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Puts all five tabs back to unselected: 10 dp left padding, grey text and hidden underline.
     * Callers then highlight one.
     */
    private void resetTabs() {
        homepageTvDelivery.setPadding(ConvertUtils.dp2px(10), 0, 0, 0);
        homepageTvRoborder.setPadding(ConvertUtils.dp2px(10), 0, 0, 0);
        homepageTvException.setPadding(ConvertUtils.dp2px(10), 0, 0, 0);
        homepageTvFinish.setPadding(ConvertUtils.dp2px(10), 0, 0, 0);
        homepageTvWaittake.setPadding(ConvertUtils.dp2px(10), 0, 0, 0);

        PublicUtil.setTextColor(homepageTvDelivery, "999999");
        PublicUtil.setTextColor(homepageTvRoborder, "999999");
        PublicUtil.setTextColor(homepageTvException, "999999");
        PublicUtil.setTextColor(homepageTvFinish, "999999");
        PublicUtil.setTextColor(homepageTvWaittake, "999999");

        homepageIvDelivery.setVisibility(View.GONE);
        homepageIvRoborder.setVisibility(View.GONE);
        homepageIvException.setVisibility(View.GONE);
        homepageIvFinish.setVisibility(View.GONE);
        homepageIvWaittake.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == BaseContant.RESULT_OK) {
            getOrderCount(WHAT_ORDERCOUNT);
            currPage = 1;
            getOrderList(WHAT_ORDERLIST);
        }
    }

    /**
     * Builds a phone-based locator whose first fix, when no location was known at the last list
     * request, reloads counts and page 1. It also builds the same background-location notification
     * as initLocationBaidu and hands it to the Baidu client, so mClientBaidu must already exist.
     */
    private void initLocationGoogle() {
        locationUtil = new LocationUtil(this);
        locationUtil.getLocationWithPhone();
        locationUtil.setOnLocationendListener(new LocationUtil.OnLocationendListener() {
            @Override
            public void onLocationSuccess(Address address) {
                // Every fix is uploaded. Only the reload is limited to once, by setting
                // locationFinish.
                currentLocation = address.getLongitude() + "," + address.getLatitude();
                updateLocation(WHAT_UPDATELOCATION);
                if (!locationFinish) {
                    loadDialog.dismiss();
                    locationFinish = true;
                    System.out.println(">>>定位刷新>>>>>>>>>>>>>>>>>");
                    getOrderCount(WHAT_ORDERCOUNT);
                    currPage = 1;
                    getOrderList(WHAT_ORDERLIST);
                    System.out.println(">>>定位刷新>>>>>>>>>>>>>>>>>22222");
                }
            }
        });
        // On API 26 and above the notification comes from NotificationUtils. Older versions build
        // it directly and mark it as a foreground-service notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("lck", "initLocationGoogle: 111--------->");
            mNotificationUtils = new NotificationUtils(this);
            Notification.Builder builder = mNotificationUtils.getAndroidChannelNotification(getResources().getString(R.string.app_name),
                    getResources().getString(R.string.backgroundLocationing));
            notification = builder.build();
        } else {
            Log.e("lck", "initLocationGoogle: 222--------->");
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContentIntent(null) // 设置PendingIntent
                    .setContentTitle(getResources().getString(R.string.app_name)) // 设置下拉列表里的标题
                    .setSmallIcon(R.mipmap.icon) // 设置状态栏内的小图标
                    .setContentText(getResources().getString(R.string.backgroundLocationing)) // 设置上下文内容
                    .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间

            notification = builder.build(); // 获取构建好的Notification
            notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
        }
        //		获取前台服务权限
        notification.defaults = Notification.DEFAULT_SOUND;
        mClientBaidu.enableLocInForeground(1, notification);

    }

    /**
     * Asks for a fix every 20 seconds in bd09ll coordinates, with address and GPS on, and
     * registers mListener. It then starts the client and keeps it running in the foreground with
     * notification id 1 until onDestroy stops it.
     */
    private void initLocationBaidu() {
        mClientBaidu = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();

        option.setScanSpan(20 * 1000);//可选，设置发起定位请求的间隔，int类型，单位ms
//如果设置为0，则代表单次定位，即仅定位一次，默认为0
//如果设置非0，需设置1000ms以上才有效
        option.setCoorType("bd09ll");//bd09ll可选，默认gcj02，设置返回的定位结果坐标系

        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要

        option.setOpenGps(true);//可选，默认false,设置是否使用gps

        mClientBaidu.setLocOption(option);
        mClientBaidu.registerLocationListener(mListener);    //注册监听函数


        mClientBaidu.start();
        // The notification is built after start(), but before enableLocInForeground, which needs
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationUtils = new NotificationUtils(this);
            Notification.Builder builder = mNotificationUtils.getAndroidChannelNotification(getResources().getString(R.string.app_name),
                    getResources().getString(R.string.backgroundLocationing));
            notification = builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContentIntent(null) // 设置PendingIntent
                    .setContentTitle(getResources().getString(R.string.app_name)) // 设置下拉列表里的标题
                    .setSmallIcon(R.mipmap.icon) // 设置状态栏内的小图标
                    .setContentText(getResources().getString(R.string.backgroundLocationing)) // 设置上下文内容
                    .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间

            notification = builder.build(); // 获取构建好的Notification
            notification.flags=Notification.FLAG_FOREGROUND_SERVICE;
        }
        //		获取前台服务权限
        notification.defaults = Notification.DEFAULT_SOUND;


        mClientBaidu.enableLocInForeground(1, notification);

    }

    /**
     * Receives each fix from the Baidu client started in initLocationBaidu and removed in
     * onDestroy.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation result) {
            if (result != null) {
                // Only GPS, network and offline fixes are uploaded, as "longitude,latitude". A failed
                // fix (server, network or criteria error) carries no valid position.
                if (result.getLocType() == BDLocation.TypeGpsLocation || result.getLocType() == BDLocation.TypeNetWorkLocation
                        || result.getLocType() == BDLocation.TypeOffLineLocation) {

                    currentLocation = result.getLongitude() + "," + result.getLatitude();
                    System.out.println(">>>baidu >>>result>>>>" + currentLocation);
                    updateLocation(WHAT_UPDATELOCATION);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.home_page_layout;
    }
}
