/*
 * Shows a delivery rider's orders in five tabs, loads them from a web service one page at a time,
 * and lets the rider act on each order. Every request goes through WebServicePool with a `what`
 * code and myHandler. MyHandler reads the reply from the "soresult" bundle key and switches on
 * that code. Order actions and transfers both end by reloading page 1 and the tab counts.
 * getOrderList, setData and the list reply share currPage, type, isRequesting and requestAgain,
 * which keep only one list request in flight and drop stale replies. A Baidu LocationClient
 * started in onCreate uploads each usable fix, while a 30-second polling runnable refreshes the
 * grab tab (type "3") while the screen is resumed.
 */
package cn.cyrenia.takeawayplatform.function.rider;

import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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
import cn.cyrenia.takeawayplatform.function.adapter.HomePageOrderAdapter;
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
 * @Description: 配送主界面
 */
public class HomePageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.home_page_drawer)
    DrawerLayout homePageDrawer;
    @BindView(R.id.home_page_iv_opendraw)
    ImageView homePageIvOpendraw;
    @BindView(R.id.homepage_tv_search)
    TextView homepageTvSearch;
    @BindView(R.id.homepage_tv_waittake)
    TextView homepageTvWaittake;
    @BindView(R.id.homepage_tv_delivery)
    TextView homepageTvDelivery;
    @BindView(R.id.homepage_tv_exception)
    TextView homepageTvException;
    @BindView(R.id.homepage_tv_finish)
    TextView homepageTvFinish;
    @BindView(R.id.home_page_listview)
    ListView homePageListview;
    @BindView(R.id.home_page_navigation)
    NavigationView homePageNavigation;
    @BindView(R.id.homepage_iv_waittake)
    View homepageIvWaittake;
    @BindView(R.id.homepage_iv_delivery)
    View homepageIvDelivery;
    @BindView(R.id.homepage_iv_exception)
    View homepageIvException;
    @BindView(R.id.homepage_iv_finish)
    View homepageIvFinish;
    @BindView(R.id.homepage_tv_waittake_count)
    TextView homepageTvWaittakeCount;
    @BindView(R.id.homepage_tv_delivery_count)
    TextView homepageTvDeliveryCount;
    @BindView(R.id.homepage_tv_exception_count)
    TextView homepageTvExceptionCount;
    @BindView(R.id.homepage_tv_finish_count)
    TextView homepageTvFinishCount;
    @BindView(R.id.home_page_maincontain)
    LinearLayout homePageMaincontain;
    @BindView(R.id.homepage_tv_roborder)
    TextView homepageTvRoborder;
    @BindView(R.id.homepage_iv_roborder)
    View homepageIvRoborder;
    @BindView(R.id.homepage_tv_roborder_count)
    TextView homepageTvRoborderCount;

    @BindView(R.id.homepage_rel_delivery)
    RelativeLayout homepageRelDelivery;
    @BindView(R.id.homepage_rel_exception)
    RelativeLayout homepageRelException;
    @BindView(R.id.homepage_rel_finish)
    RelativeLayout homepageRelFinish;
    @BindView(R.id.homepage_rel_roborder)
    RelativeLayout homepageRelRoborder;
    @BindView(R.id.homepage_rel_waittake)
    RelativeLayout homepageRelWaittake;
    @BindView(R.id.loading)
    LoadingLayout loading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Views inside the navigation drawer's header; they are looked up by hand in initWidget
     * because the header is not part of the bound content layout.
     */
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_satisfy;
    private LinearLayout ll_history;
    private LinearLayout ll_setting;

    /**
     * Each METHOD_ constant is the web service method name given to WebServicePool. The paired
     * WHAT_ code comes back as msg.what, which MyHandler uses to route the reply.
     */
    private final String METHOD_ORDERLIST = "getOrderList"; // 订单列表
    private final int WHAT_ORDERLIST = 1;

    private final String METHOD_ORDERCOUNT = "orderNum"; // 订单各状态数量
    private final int WHAT_ORDERCOUNT = 2;

    private final String METHOD_ORDEROPERATION = "operationOrder"; // 订单状态更新
    private final int WHAT_ORDEROPERATION = 3;

    private final String METHOD_ORDERATTORN = "attornOrder"; // 订单转单
    private final int WHAT_ORDERATTORN = 4;

    private final String METHOD_UPDATELOCATION = "uploadRiderNewestLoction"; // 上传位置
    private final int WHAT_UPDATELOCATION = 8;

    private final int WHAT_REFRESH = 5;

    /**
     * Request codes for startActivityForResult. onActivityResult does not compare them; it reloads
     * on any RESULT_OK.
     */
    private final int REQUEST_DETAIL = 6; // 详情

    private final int REQUEST_SEARCH = 7; // 搜索

    /**
     * Total order count for the current tab, taken from the list reply. setData compares it with
     * itemList.size() to decide whether load-more stays enabled.
     */
    private String count;
    /**
     * The adapter is built on this same list instance, so positions from the adapter's button
     * callbacks index straight into it.
     */
    private ArrayList<OrderVo> itemList = new ArrayList<OrderVo>();
    private HomePageOrderAdapter adapter;

    /**
     * Next page to request. A value of 1 means the reply replaces the list instead of appending to
     * it. Callers set it to 1 before a full reload, and setData advances it after each page.
     */
    private int currPage = 1;
    /**
     * Tab code sent as "type". 1 waits for pickup, 2 is delivering, 3 is grab, 4 is exception and
     * 5 is finished, matching the tab click cases.
     */
    private String type = "1";

    private MyHandler myHandler;
    private OrderCountVo orderCountVo;
    private AttornDialog dialog;
    /**
     * Guards getOrderList: while true, a further call (tab switch, pull-to-refresh, polling) is not
     * sent at once but through requestAgain. It is cleared in setData after a successful page, or
     * in the failure branch of the list response.
     */
    private boolean isRequesting = false;
    /**
     * Set when a list load is asked for while another is in flight: that reply is then stale (an
     * older tab or page) and is dropped, and the load asked for is sent in its place.
     */
    private boolean requestAgain = false;

    // 定位
    private LocationUtil locationUtil;
    /**
     * Baidu location client. It is created and started in onCreate and stopped in onDestroy.
     */
    private LocationClient mClientBaidu;
    /**
     * Last usable fix as "longitude,latitude". This is what updateLocation uploads.
     */
    private String currentLocation;
    /**
     * True when BaseContant.CURRENT_LOCATION held a value at the last list request. The Google
     * location path reads it to force one immediate reload after the first fix.
     */
    private boolean locationFinish = false;

    /**
     * Receives fixes from mClientBaidu, roughly every 20 seconds as set by the scan span in
     * initLocationBaidu.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // Only GPS (61), network (161) and offline (66) fixes are used; a failed fix keeps
                // currentLocation at its last value and uploads nothing.
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
                    // Longitude comes first, so a fix at latitude 30.5 and longitude 114.3 is
                    // stored as "114.3,30.5".
                    currentLocation = location.getLongitude() + "," + location.getLatitude();
                    System.out.println(">>>baidu >>>result>>>>" + currentLocation);
                    // Each accepted fix is uploaded at once. Nothing is sent when the fix type
                    // does not match.
                    updateLocation(WHAT_UPDATELOCATION);
                }
            }
        }
    };

    // 前台服务
    private Notification notification;
    private NotificationUtils mNotificationUtils;

    // 轮询
    private final static long POLLING_INTERVAL = 30 * 1000;

    /**
     * The runnable does not post itself again. The list reply posts it once more when type is "3"
     * and the screen is resumed, so the 30 seconds run from the last reply, not from the last run.
     * If it was posted before the rider left the grab tab, it still runs once; the reply then
     * stops the cycle because type is no longer "3".
     */
    private Runnable pollingRunnable = new Runnable() {

        @Override
        public void run() {
            // 更新订单数量
            getOrderCount(WHAT_ORDERCOUNT);
            // 更新列表
            currPage = 1;
            getOrderList(WHAT_ORDERLIST);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts locating once for each activity instance, paired with the stop in onDestroy.
        initLocationBaidu();
    }


    @Override
    public void initWidget() {
        // If no "areaIds" value is stored, the rider is sent to Login and this activity finishes.
        if (PublicUtil.isNull(SPUtils.getInstance().getString("areaIds"))) {
            ToastUtils.showShort(R.string.newFunctionPleaseRelogin);
            startActivity(new Intent(HomePageActivity.this, Login.class));
            finish();
        } else if (PublicUtil.isNotNull(SPUtils.getInstance().getString("moneyFlag"))) {
            // Copies the stored "moneyFlag" into the application-wide field when one is present.
            MyApplication.moneyFlag = SPUtils.getInstance().getString("moneyFlag");
        }

        // Must exist before any request below, because every WebServicePool reply is posted to
        // myHandler.
        myHandler = new MyHandler();
        // The wait-for-pickup tab is highlighted first because type starts at "1".
        resetTabs();
        homepageIvWaittake.setVisibility(View.VISIBLE);
        MyApplication.finishAllActivity();

        StatusBarUtils.with(this)
                .setDrawerLayoutContentId(true, R.id.home_page_maincontain)
                .setColor(getResources().getColor(R.color.sys_blue))
                .init();

        // 侧滑view
        View headerView = homePageNavigation.getHeaderView(0);
        // 侧滑栏item点击设置
        homePageNavigation.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning false tells NavigationView not to show the tapped item as selected.
                return false;
            }
        });

        // The loading state stays until the first list reply calls showContent or showState.
        loading.showLoading();

        iv_head = headerView.findViewById(R.id.home_slide_head_iv);
        ll_history = headerView.findViewById(R.id.home_slide_head_ll_orderhistory);
        ll_setting = headerView.findViewById(R.id.home_slide_head_ll_setting);
        tv_name = headerView.findViewById(R.id.home_slide_head_tv_name);
        tv_satisfy = headerView.findViewById(R.id.home_slide_head_tv_satisfy);

        // 初始化隐藏数量
        homepageTvWaittakeCount.setVisibility(View.GONE);
        homepageTvDeliveryCount.setVisibility(View.GONE);
        homepageTvRoborderCount.setVisibility(View.GONE);
        homepageTvExceptionCount.setVisibility(View.GONE);
        homepageTvFinishCount.setVisibility(View.GONE);

        // 赋值
        ImageUtil.setImageCircle(HomePageActivity.this, SPUtils.getInstance().getString("userPic"), iv_head);  // 头像
        // The stored satisfaction value is shown followed by the localized "satisfy" label.
        tv_satisfy.setText(SPUtils.getInstance().getString("satisfy") + getResources().getString(R.string.satisfy)); // 满意度
        tv_name.setText(SPUtils.getInstance().getString("nickName")); // 昵称

        homePageIvOpendraw.setOnClickListener(this);
        ll_history.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        homepageTvSearch.setOnClickListener(this);
        homepageRelDelivery.setOnClickListener(this);
        homepageRelException.setOnClickListener(this);
        homepageRelFinish.setOnClickListener(this);
        homepageRelRoborder.setOnClickListener(this);
        homepageRelWaittake.setOnClickListener(this);

        // 获取订单数量
        getOrderCount(WHAT_ORDERCOUNT);

        // 获取订单列表
        currPage = 1;
        // First list load. It runs alongside the counts request, since getOrderCount is not
        // guarded by isRequesting.
        getOrderList(WHAT_ORDERLIST);
    }

    /**
     * Called once from setData, when the adapter is built, since the button listener needs it.
     */
    private void setListener() {
        // 下拉刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // Pull-to-refresh reloads the counts and replaces the list with page 1 of the current
            // tab.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // 获取订单数量
                getOrderCount(WHAT_ORDERCOUNT);
                // 获取订单列表
                currPage = 1;
                getOrderList(WHAT_ORDERLIST);
            }
        });

        // 上拉加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps currPage, which setData already advanced. After the first page
                // currPage is 2, so this asks for the second page and appends it.
                getOrderList(WHAT_ORDERLIST);
            }
        });

        // 列表按钮点击监听
        adapter.setOnOrderBtnClickListener(new HomePageOrderAdapter.onOrderBtnClickListener() {
            @Override
            public void onShopPhoneClick(int position) {
                // Opens the dialer with the number filled in; the call is not placed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemList.get(position).getShopPhone())));
            }

            @Override
            public void onCustomerPhoneClick(int position) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemList.get(position).getUserPhone())));
            }

            @Override
            public void onShopLocationClick(int position) {
                // The map screen is opened only when the order has a shop location string.
                // Otherwise a toast says the coordinates are missing.
                if (PublicUtil.isNotNull(itemList.get(position).getShopLocation())) {
                    Intent intent = new Intent(HomePageActivity.this, LocationMapBaidu.class);
                    intent.putExtra("location", itemList.get(position).getShopLocation());
                    intent.putExtra("locationName", itemList.get(position).getShopAddress());
                    startActivity(intent);
                } else {
                    initToast(R.string.lagLngnNull);
                }
            }

            @Override
            public void onCustomerLocationClick(int position) {
                if (PublicUtil.isNotNull(itemList.get(position).getUserLocation())) {
                    Intent intent = new Intent(HomePageActivity.this, LocationMapBaidu.class);
                    intent.putExtra("location", itemList.get(position).getUserLocation());
                    intent.putExtra("locationName", itemList.get(position).getUserAddress());
                    startActivity(intent);
                } else {
                    initToast(R.string.lagLngnNull);
                }
            }

            @Override
            public void onCheckDetailClick(int position) {
                Intent intent = new Intent(HomePageActivity.this, OrderDetail.class);
                intent.putExtra("orderId", itemList.get(position).getOrderId());
                intent.putExtra("isAttorn", itemList.get(position).getIsAttorn());
                // Opened for a result so that a change made on the detail screen triggers a reload
                // in onActivityResult.
                startActivityForResult(intent, REQUEST_DETAIL);
            }

            @Override
            public void onToShopClick(final int position) {
                // 确认到店
                createMsgDialog(getResources().getString(R.string.tip), getResources().getString(R.string.sureArriveShop), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        loadDialog.show();
                        // operateType "1" marks arrival at the shop. The order's current status,
                        // refund status, transfer flag, to-shop flag and grab id are sent with it.
                        // loadDialog is hidden again when the WHAT_ORDEROPERATION reply arrives.
                        orderOperation(WHAT_ORDEROPERATION, itemList.get(position).getOrderId(), "1", itemList.get(position).getStatus(), itemList.get(position).getRefundStatus(), itemList.get(position).getIsAttorn(), itemList.get(position).getIsToShop(), itemList.get(position).getGrabId());
                    }
                });
            }

            @Override
            public void onAttornClick(final int position) {
                // 转单
                dialog = new AttornDialog.Builder(HomePageActivity.this)
                        .setPositiveButton("", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialogInterface, int which) {
                                loadDialog.show();
                                // Sends the transfer with the typed text trimmed, for example "
                                // 138 " becomes "138".
                                orderAttorn(WHAT_ORDERATTORN, itemList.get(position).getOrderId(),
                                        dialog.getText().toString().trim());
                            }
                        }).create();
                dialog.show();
                // 允许弹窗内输入框弹出软键盘
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }

            @Override
            public void onStartDeliveryClick(final int position) {
                // 开始配送
                createMsgDialog(getResources().getString(R.string.tip), getResources().getString(R.string.sureStartDeliver), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        loadDialog.show();
                        // operateType "2" starts delivery; the call carries the same order fields
                        // as arrival.
                        orderOperation(WHAT_ORDEROPERATION, itemList.get(position).getOrderId(), "2", itemList.get(position).getStatus(), itemList.get(position).getRefundStatus(), itemList.get(position).getIsAttorn(),
                                itemList.get(position).getIsToShop(), itemList.get(position).getGrabId());
                    }
                });
            }

            @Override
            public void onSureDelivery(final int position) {
                // 确认送达
                createMsgDialog(getResources().getString(R.string.tip), getResources().getString(R.string.sureOrderArrive), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        loadDialog.show();
                        // operateType "3" confirms the order was delivered.
                        orderOperation(WHAT_ORDEROPERATION, itemList.get(position).getOrderId(), "3", itemList.get(position).getStatus(), itemList.get(position).getRefundStatus(), itemList.get(position).getIsAttorn(), itemList.get(position).getIsToShop(), itemList.get(position).getGrabId());
                    }
                });
            }

            @Override
            public void onRobOrder(final int position) {
                // 抢单
                loadDialog.show();
                // operateType "4" grabs the order. Unlike the other actions, it is sent at once
                // without a confirmation dialog.
                orderOperation(WHAT_ORDEROPERATION, itemList.get(position).getOrderId(), "4", itemList.get(position).getStatus(), itemList.get(position).getRefundStatus(), itemList.get(position).getIsAttorn(), itemList.get(position).getIsToShop(), itemList.get(position).getGrabId());
            }

            @Override
            public void onLocationOrder() {
                // 定位
                Intent intent = new Intent();
                // Opens the system location settings screen so the rider can turn location on.
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void onRiderPhoneClick(int position) {
                // 骑手电话
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemList.get(position).getRiderPhone())));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tab cases reset every tab, highlight the chosen one, set its type code and reload page 1
        // and the counts. If a list request is still in flight, getOrderList only sets
        // requestAgain, and the new type and page are used when the request is resent from the
        // reply.
        switch (v.getId()) {
            case R.id.home_page_iv_opendraw:
                homePageDrawer.openDrawer(homePageNavigation);
                break;
            case R.id.home_slide_head_ll_orderhistory:
                startActivity(new Intent(HomePageActivity.this, OrderHistory.class));
                homePageDrawer.closeDrawer(homePageNavigation);
                break;
            case R.id.home_slide_head_ll_setting:
                startActivity(new Intent(HomePageActivity.this, Setting.class));
                homePageDrawer.closeDrawer(homePageNavigation);
                break;
            case R.id.homepage_tv_search:
                // Opened for a result; a RESULT_OK return reloads the current tab.
                startActivityForResult(new Intent(HomePageActivity.this, SearchDetail.class), REQUEST_SEARCH);
                break;
            case R.id.homepage_rel_waittake:
                resetTabs();
                homepageTvWaittake.setTextColor(getResources().getColor(R.color.sys_blue));
                homepageIvWaittake.setVisibility(View.VISIBLE);
                type = "1";
                currPage = 1;
                // The loading state is shown after the request is sent; the list reply replaces it
                // with content, an empty message or a failure state.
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
                homepageTvException.setTextColor(getResources().getColor(R.color.sys_blue));
                resetTabs();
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
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key press is handled, not auto-repeats, and returning true stops the
        // default back behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            PublicUtil.exit(HomePageActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created in initWidget with no Looper given, so it runs on that thread's Looper and every web
     * service reply is handled there.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = msg.getData().getString("soresult");
            switch (msg.what) {
                case WHAT_ORDERLIST:
                    // Hidden for every list reply, since order actions that end in a reload show
                    // it first.
                    loadDialog.hide();
                    if (null == refreshLayout) {
                        return;
                    }
                    // A newer load was asked for while this one was in flight. The reply is
                    // dropped and both flags are cleared so the resend is really sent. break also
                    // skips the polling post, because the resent request's reply will make it.
                    if (requestAgain) {
                        requestAgain = false;
                        isRequesting = false;
                        getOrderList(WHAT_ORDERLIST);
                        break;
                    }
                    // Both are finished because either gesture may have started this load, and a
                    // reload from a tab click started neither.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    if (checkResult(HomePageActivity.this, result, getResources().getString(R.string.requestFail), false)) {
                        loading.showContent();
                        // The total is read before the list, because setData uses it to decide
                        // whether load-more stays enabled.
                        count = getCount(result);
                        Type listType = new TypeToken<ArrayList<OrderVo>>() {}.getType();
                        // Parses the "orderList" array of the reply into OrderVo items.
                        ArrayList<OrderVo> list = (ArrayList<OrderVo>) parser2List(result, listType, "orderList");
                        // setData clears isRequesting, so this success path ends the in-flight
                        // state.
                        setData(list);
                    } else {
                        // 请求失败后允许再次请求
                        isRequesting = false;
                        loading.showState(getResources().getString(R.string.loadFail));
                        // The retry on the failure state reloads the counts and page 1, the same
                        // way pull-to-refresh does.
                        loading.setStateClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loading.showLoading();
                                // 获取订单数量
                                getOrderCount(WHAT_ORDERCOUNT);
                                // 获取订单列表
                                currPage = 1;
                                getOrderList(WHAT_ORDERLIST);
                            }
                        });
                    }
                    // 抢单列表启动轮询; a reply that comes after onStop posts none, onResume starts it again
                    if ("3".equals(type) && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        myHandler.postDelayed(pollingRunnable, POLLING_INTERVAL);
                    }
                    break;
                case WHAT_ORDERCOUNT:
                    if (checkResult(HomePageActivity.this, result, getResources().getString(R.string.requestFail), false)) {
                        // Badges change only when a counts reply parses. On failure the previous
                        // badges stay as they are.
                        orderCountVo = (OrderCountVo) parser2Vo(result, OrderCountVo.class);
                        if (orderCountVo != null) {
                            showOrderCounts();
                        }
                    }
                    break;
                case WHAT_ORDEROPERATION:
                    loadDialog.hide();
                    if (checkResult(HomePageActivity.this, result, getResources().getString(R.string.requestFail), false)) {
                        // After a successful action the current tab is reloaded from page 1, so an
                        // order whose status changed leaves the tab, and the counts are fetched
                        // again to match.
                        currPage = 1;
                        getOrderList(WHAT_ORDERLIST);
                        getOrderCount(WHAT_ORDERCOUNT);
                    }
                    break;
                case WHAT_ORDERATTORN:
                    loadDialog.hide();
                    if (checkResult(HomePageActivity.this, result, getResources().getString(R.string.requestFail), true)) {
                        // A successful transfer reloads page 1 and the counts in the same way.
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
     * 获取订单列表
     *
     * @param what
     */
    private void getOrderList(int what) {
        // When a request is already in flight, only the request itself is recorded. The resend
        // from the reply always uses WHAT_ORDERLIST and reads currPage and type at that moment.
        if (isRequesting) {
            requestAgain = true;
            return;
        }
        // Records whether a shared location value exists at the time of this request.
        if (StringUtil.isNotNull(BaseContant.CURRENT_LOCATION)) {
            locationFinish = true;
        } else {
            locationFinish = false;
        }
        // Set before the request is built, so any call made until the reply clears it is deferred.
        isRequesting = true;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", getAppid());
        map.put("userId", getLoginUserId());
        map.put("token", getToken());
        map.put("type", type);
        // The keyword is always empty here; searching is handled by SearchDetail.
        map.put("keyWord", "");
        // Sends the shared BaseContant.CURRENT_LOCATION, not this activity's currentLocation.
        map.put("location", BaseContant.CURRENT_LOCATION);
        // With 20 orders per page, currPage 3 asks for the 41st to 60th orders.
        map.put("pageSize", 20);
        map.put("currPage", currPage);
        // Builds a JSON request for METHOD_ORDERLIST; the reply comes back to myHandler under the
        // given what.
        WebServicePool wp = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_ORDERLIST);
        wp.doRequest(wp);
    }

    /**
     * 获取订单数量
     *
     * @param what
     */
    private void getOrderCount(int what) {
        // Counts for all tabs are fetched in one call, independent of the current type.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", getAppid());
        map.put("userId", getLoginUserId());
        map.put("token", getToken());
        WebServicePool wp = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_ORDERCOUNT);
        wp.doRequest(wp);
    }

    /**
     * 订单操作
     *
     * @param what
     * @param orderId       orderId
     * @param operateType   1：确认到店 2：确认配送 3：确认送达 4抢单
     * @param status        当前订单状态
     * @param refundStatus  当前订单退款状态
     * @param isAttorn      是否转单
     * @param isToShop      是否到店
     */
    private void orderOperation(int what, String orderId, String operateType, String status, String refundStatus, String isAttorn, String isToShop, String grabId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", getAppid());
        map.put("userId", getLoginUserId());
        map.put("token", getToken());
        map.put("orderId", orderId);
        map.put("operateType", operateType);
        map.put("status", status);
        // A null or empty refund status is sent as "" instead.
        map.put("refundStatus", PublicUtil.isNull(refundStatus) ? "" : refundStatus);
        map.put("isAttorn", isAttorn);
        map.put("isToShop", isToShop);
        map.put("grabId", grabId);
        WebServicePool wp = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_ORDEROPERATION);
        wp.doRequest(wp);
    }

    /**
     * 订单转单
     *
     * @param what
     * @param orderId orderId
     * @param phone   转单电话
     */
    private void orderAttorn(int what, String orderId, String phone) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", getAppid());
        map.put("userId", getLoginUserId());
        map.put("token", getToken());
        map.put("orderId", orderId);
        // The phone is the trimmed text from AttornDialog and is sent without any check here.
        map.put("phone", phone);
        WebServicePool wp = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_ORDERATTORN);
        wp.doRequest(wp);
    }

    /**
     * 更新位置
     *
     * @param what
     */
    private void updateLocation(int what) {
        // The reply comes back as WHAT_UPDATELOCATION, which MyHandler has no case for, so it
        // falls to default and is ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("appId", getAppid());
        map.put("userId", getLoginUserId());
        map.put("token", getToken());
        map.put("location", currentLocation);
        WebServicePool wp = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_UPDATELOCATION);
        wp.doRequest(wp);
    }

    /**
     * 设置数量
     */
    private void showOrderCounts() {
        // Returns without changes if any badge view is not bound.
        if (homepageTvWaittakeCount == null || homepageTvDeliveryCount == null || homepageTvRoborderCount == null || homepageTvExceptionCount == null || homepageTvFinishCount == null) {
            return;
        }
        // Each badge follows the same rule: a count above zero, such as "3", shows "3" with zero
        // padding, and zero hides the badge.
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

    /**
     * 设置数据
     */
    private void setData(ArrayList<OrderVo> list) {
        // Page 1 replaces the list. Later pages are appended to what is already shown.
        if (currPage == 1) {
            itemList.clear();
        }
        itemList.addAll(list);
        // Advancing here makes the next load-more ask for the following page. A failed reply does
        // not advance it, so the same page is asked for again.
        currPage += 1;
        // The adapter is built with the first page and then only told of the change, so a
        // load-more keeps the scroll position.
        if (adapter == null) {
            adapter = new HomePageOrderAdapter(HomePageActivity.this, itemList);
            homePageListview.setAdapter(adapter);
            setListener();
        }
        adapter.setCurrentSearchType(type);
        adapter.notifyDataSetChanged();
        // With count "45", the first two pages give 40 items, and 40 < 45 keeps load-more on. The
        // third page brings 45, which turns it off.
        if (itemList.size() < PublicUtil.str2int(count)) {
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
        // Shows the empty message only when the whole list is empty, not when a later page adds
        // nothing.
        if (itemList.size() == 0) {
            loading.showEmpty(getResources().getString(R.string.notFindOrder));
        }
        // Cleared last, once the list, adapter and refresh state all reflect this page.
        isRequesting = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending poll before the handler reference is dropped.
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
        // Stops polling while the screen is not visible. The list reply also checks the RESUMED
        // state, so a late reply will not start it again.
        myHandler.removeCallbacks(pollingRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 抢单列表启动轮询
        if ("3".equals(type)) {
            // Restarts polling when returning to the grab tab.
            myHandler.postDelayed(pollingRunnable, POLLING_INTERVAL);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_page_layout;
    }

    /**
     * 界面更新
     */
    private void resetTabs() {
        // Puts every tab back to its unselected look: left padding, grey text and hidden
        // underline. Each caller then highlights one tab.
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
        // Reloads the counts and page 1 whenever the detail or search screen returns RESULT_OK.
        if (resultCode == BaseContant.RESULT_OK) {
            // 获取订单数量
            getOrderCount(WHAT_ORDERCOUNT);
            // 获取订单列表
            currPage = 1;
            getOrderList(WHAT_ORDERLIST);
        }
    }

    private void initLocationGoogle() {
        // GOOGLE定位
        locationUtil = new LocationUtil(HomePageActivity.this);
        locationUtil.getLocationWithPhone();
        locationUtil.setOnLocationendListener(new LocationUtil.OnLocationendListener() {

            @Override
            public void onLocationSuccess(Address address) {
                currentLocation = address.getLongitude() + "," + address.getLatitude();
                // 上传位置
                updateLocation(WHAT_UPDATELOCATION);
                // On the first fix after a request made with no shared location, the counts and
                // page 1 are reloaded at once.
                if (!locationFinish) {// 确保首次就的时候，立即更新订单
                    loadDialog.dismiss();
                    locationFinish = true;
                    System.out.println(">>>定位刷新>>>>>>>>>>>>>>>>>");
                    // 获取订单数量
                    getOrderCount(WHAT_ORDERCOUNT);
                    // 获取订单列表
                    currPage = 1;
                    getOrderList(WHAT_ORDERLIST);
                    System.out.println(">>>定位刷新>>>>>>>>>>>>>>>>>22222");
                }
            }
        });
        // Android 8.0 and later need a notification on a channel, which NotificationUtils
        // provides; older versions build one directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("lck", "initLocationGoogle: 111--------->");
            mNotificationUtils = new NotificationUtils(HomePageActivity.this);
            notification = mNotificationUtils.getAndroidChannelNotification(getResources().getString(R.string.app_name), getResources().getString(R.string.backgroundLocationing)).build();
        } else {
            Log.e("lck", "initLocationGoogle: 222--------->");
            Notification.Builder builder = new Notification.Builder(HomePageActivity.this);

            builder.setContentIntent(null). // 设置PendingIntent
                    setContentTitle(getResources().getString(R.string.app_name)). // 设置下拉列表里的标题
                    setSmallIcon(R.mipmap.icon). // 设置状态栏内的小图标
                    setContentText(getResources().getString(R.string.backgroundLocationing)). // 设置上下文内容
                    setWhen(System.currentTimeMillis()); // 设置该通知发生的时间

            notification = builder.build(); // 获取构建好的Notification
            // Marks the notification as belonging to a foreground service.
            notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
        }

        notification.defaults = Notification.DEFAULT_SOUND;
        // Hands the notification to the Baidu client under id 1 so that locating runs in
        // foreground mode.
        mClientBaidu.enableLocInForeground(1, notification);
    }

    private void initLocationBaidu() {
        // 百度定位
        mClientBaidu = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // A 20-second scan span makes the client deliver a fix about every 20 seconds, and each
        // one leads to an upload.
        option.setScanSpan(20 * 1000);
        // Coordinates are requested as "bd09ll", so both the uploaded location and currentLocation
        // use that coordinate system.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mClientBaidu.setLocOption(option);
        mClientBaidu.registerLocationListener(mListener);
        mClientBaidu.start();
        // Builds the same foreground notification as initLocationGoogle, with a channel on Android
        // 8.0 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationUtils = new NotificationUtils(HomePageActivity.this);
            notification = mNotificationUtils.getAndroidChannelNotification(getResources().getString(R.string.app_name), getResources().getString(R.string.backgroundLocationing)).build();
        } else {
            Notification.Builder builder = new Notification.Builder(HomePageActivity.this);

            builder.setContentIntent(null). // 设置PendingIntent
                    setContentTitle(getResources().getString(R.string.app_name)). // 设置下拉列表里的标题
                    setSmallIcon(R.mipmap.icon). // 设置状态栏内的小图标
                    setContentText(getResources().getString(R.string.backgroundLocationing)). // 设置上下文内容
                    setWhen(System.currentTimeMillis()); // 设置该通知发生的时间

            notification = builder.build(); // 获取构建好的Notification
            notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
        }

        notification.defaults = Notification.DEFAULT_SOUND;
        // Runs locating in foreground mode with this notification under id 1. onDestroy turns it
        // off with disableLocInForeground(true).
        mClientBaidu.enableLocInForeground(1, notification);
    }
}
