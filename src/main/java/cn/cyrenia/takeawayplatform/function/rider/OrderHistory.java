/*
 * Shows the logged-in user's history orders in a paged list that supports pull-to-refresh and
 * load-more. initWidget styles the status bar, creates the reply handler, wires the listeners,
 * shows the loading dialog and asks for the first page. getOrderHistory sends the user
 * credentials, page size and currPage to the web service. The reply arrives at MyHandler, which
 * stops the indicators, reads the total count and the orderList array, and passes the parsed items
 * to setData. setData replaces or extends the list and advances currPage, so currPage and count
 * are state shared between requests and replies. On failure, tapping the state view reloads from
 * page 1.
 */
package cn.cyrenia.takeawayplatform.function.rider;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.base.BaseActivity;
import cn.cyrenia.takeawayplatform.entity.HistoryOrderVo;
import cn.cyrenia.takeawayplatform.function.adapter.OrderHistoryAdapter;
import cn.cyrenia.takeawayplatform.network.URLConstant;
import cn.cyrenia.takeawayplatform.network.webService.request.WebServicePool;
import cn.cyrenia.takeawayplatform.util.PublicUtil;
import cn.cyrenia.takeawayplatform.util.StatusBarUtils;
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

public class OrderHistory extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.order_history_btn_back)
    Button orderHistoryBtnBack;
    @BindView(R.id.order_history_listview)
    ListView orderHistoryListview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loading)
    LoadingLayout loading;

    //-----接口相关start----
    private MyHandler myHandler;
    /**
     * Holds the server's total order count as text from the last successful reply; it stays null
     * until then, and setData converts it to compare with the list size.
     */
    private String count;
    /**
     * Name of the web service method called by getOrderHistory.
     */
    private final String METHOD_ORDERHISTORY = "historyOrder"; //订单列表接口
    private final int WHAT_ORDERHISTORY = 1;
    //--------接口相关end-----

    OrderHistoryAdapter adapter;
    ArrayList<HistoryOrderVo> itemList = new ArrayList<HistoryOrderVo>();
    /**
     * Number of the page the next request asks for. Refresh and retry reset it to 1; setData
     * advances it after each batch.
     */
    private int currPage = 1;// 当前加载第几套数据

    @Override
    public int getLayoutId() {
        return R.layout.order_history_layout;
    }

    @Override
    public void initWidget() {
        //设置状态栏白色背景
        StatusBarUtils.with(this)
                .setColor(PublicUtil.convertColor("ffffff"))
                .init();

        myHandler = new MyHandler();
        setListener();

        // Hidden again in MyHandler on every reply, whether it succeeded or failed.
        loadDialog.show();
        orderHistoryBtnBack.setOnClickListener(this);
        // The what code becomes the reply message's what, which MyHandler matches.
        getOrderHistory(WHAT_ORDERHISTORY);
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes setData clear the old list before adding the fresh
                // batch.
                currPage = 1;
                getOrderHistory(WHAT_ORDERHISTORY);
            }

        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // currPage is not reset here: setData has already moved it past the last loaded
                // page, so this asks for the next one.
                getOrderHistory(WHAT_ORDERHISTORY);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_history_btn_back:
                finish();
                break;

            default:
                break;
        }

    }

    // 历史订单
    private void getOrderHistory(int what) {

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("appId", getAppid());
        paramsMap.put("userId", getLoginUserId());
        paramsMap.put("token", getToken());
        // Pages hold 20 orders; together with currPage, page 3 covers the 41st to 60th orders.
        paramsMap.put("pageSize", 20);
        paramsMap.put("currPage", currPage);

        WebServicePool pool = new WebServicePool(what, myHandler, "json", map2Json(paramsMap), URLConstant.NAME_SPACE,
                URLConstant.WS, METHOD_ORDERHISTORY);
        // The request carries the given what code and myHandler, which is how the reply finds its
        // way back to this activity.
        pool.doRequest(pool);
    }

    // 给listview添加数据
    private void setData(ArrayList<HistoryOrderVo> items) {

        // Only the first page replaces the list; later pages are appended.
        if (currPage == 1) {
            itemList.clear();
        }
        itemList.addAll(items);
        currPage++;

        // The adapter is created on the first batch. Later batches only notify it, because it was
        // given itemList itself.
        if (adapter == null) {
            adapter = new OrderHistoryAdapter(this, itemList);
            orderHistoryListview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // With count "45", the first page leaves 20 items, and 20 < 45 keeps load-more on. After
        // the third page there are 45 items, and 45 is not < 45, so no more data is signalled.
        if(itemList.size() < PublicUtil.str2int(count)){
            refreshLayout.setNoMoreData(false);
        }else{
            refreshLayout.setNoMoreData(true);
        }

        // The list can be empty here only when the first page or a refresh returned no orders.
        if(itemList.size()==0){
            loading.showEmpty(getResources().getString(R.string.notFindOrder));
        }

    }

    /**
     * Created with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that runs initWidget. Replies are handled on that thread.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The web service result string is read from the message bundle under the key
            // soresult.
            String soResult = msg.getData().getString("soresult");
            switch (msg.what) {
                case WHAT_ORDERHISTORY:
                    // Both indicators are finished because the handler does not know whether a
                    // refresh, a load-more or the first load sent the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    loadDialog.hide();
                    if (checkResult(OrderHistory.this, soResult, getResources().getString(R.string.loadFail), false)) {
                        loading.showContent();
                        count = getCount(soResult);
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds HistoryOrderVo objects instead of untyped maps.
                        Type type = new TypeToken<ArrayList<HistoryOrderVo>>() {
                        }.getType();
                        // The order array is taken from the orderList field of the result.
                        ArrayList<HistoryOrderVo> items = (ArrayList<HistoryOrderVo>) parser2List(soResult, type, "orderList");
                        setData(items);
                    } else {
                        loading.showState(getResources().getString(R.string.loadFailClick));
                        loading.setStateClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loading.showLoading();
                                // The retry restarts from page 1, so the list is rebuilt rather
                                // than appended to.
                                currPage = 1;
                                getOrderHistory(WHAT_ORDERHISTORY);
                            }
                        });
                    }
                    break;
            }
        }
    }

}
