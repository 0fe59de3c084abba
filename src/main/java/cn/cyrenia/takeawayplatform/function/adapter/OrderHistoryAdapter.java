/*
 * Lists past orders, drawing one row per HistoryOrderVo from the list passed to the constructor.
 * getView reuses recycled rows through the ViewHolder kept in each row's tag, then fills that row
 * from the order. The order type picks the header colour and the pickup title, and empty times
 * show a dash placeholder. The price is shown with the money flag or hidden, and the status code,
 * a string from "1" to "4", sets the icon, the text, its colour and whether the transfer label
 * shows.
 */
package cn.cyrenia.takeawayplatform.function.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.takeawayplatform.MyApplication;
import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.entity.HistoryOrderVo;
import cn.cyrenia.takeawayplatform.util.PublicUtil;

import java.util.ArrayList;

public class OrderHistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference; getCount treats null as empty, while getItem and getView
     * index into it directly.
     */
    private ArrayList<HistoryOrderVo> itemList;

    //用来导入布局
    private LayoutInflater mInflater;

    public OrderHistoryAdapter(Context context, ArrayList<HistoryOrderVo> itemList) {
        this.context = context;
        this.itemList = itemList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its holder stored in the tag, and a recycled row reuses that
        // holder; it keeps showing the previous order's values until each view is set again below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.order_history_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HistoryOrderVo vo = itemList.get(position);

        // Non-errand orders get the blue header and the arrive-at-shop title, and errand orders
        // get the green header and the arrive-at-pickup title.
        if (vo.getOrderType() != HomePageOrder2Adapter.ORDER_TYPE_ERRANDS) {
            holder.orderItemRelTop.setBackgroundResource(R.drawable.shape_blue_top_10cornor);
            holder.orderHistoryTvToshoptimeTitle.setText(R.string.arriveShopTime);
        } else {
            holder.orderItemRelTop.setBackgroundResource(R.drawable.shape_green_top_10cornor);
            holder.orderHistoryTvToshoptimeTitle.setText(R.string.arrivePickTime);
        }

        // Each of the four times shows its value, or the "—— ——" placeholder when isNotNull
        // rejects it.
        if (PublicUtil.isNotNull(vo.getDeliveryTime())) {
            holder.orderHistoryTvArrivetime.setText(vo.getDeliveryTime());
        } else {
            holder.orderHistoryTvArrivetime.setText("—— ——");
        }

        if (PublicUtil.isNotNull(vo.getSendTime())) {
            holder.orderHistoryTvSendtime.setText(vo.getSendTime());
        } else {
            holder.orderHistoryTvSendtime.setText("—— ——");
        }

        if (PublicUtil.isNotNull(vo.getOnShopTime())) {
            holder.orderHistoryTvToshoptime.setText(vo.getOnShopTime());
        } else {
            holder.orderHistoryTvToshoptime.setText("—— ——");
        }

        if (PublicUtil.isNotNull(vo.getPickOrderTime())) {
            holder.orderHistoryTvTaketime.setText(vo.getPickOrderTime());
        } else {
            holder.orderHistoryTvTaketime.setText("—— ——");
        }

        holder.orderHistoryTvNumber.setText(vo.getOrderNumber());
        // A price of "5" shows as MyApplication.moneyFlag followed by "5"; with no price the view
        // is GONE, so it takes no space.
        if (PublicUtil.isNotNull(vo.getDeliveryPrice())) {
            holder.orderHistoryTvPrice.setText(MyApplication.moneyFlag + vo.getDeliveryPrice());
            holder.orderHistoryTvPrice.setVisibility(View.VISIBLE);
        } else {
            holder.orderHistoryTvPrice.setVisibility(View.GONE);
        }
        // The label reads "跑腿" for errands, the order sort value for other orders that have one,
        // and empty text otherwise.
        if (vo.getOrderType() == HomePageOrder2Adapter.ORDER_TYPE_ERRANDS) {
            holder.orderItemTvOrderNumber.setText("跑腿");
        } else if (PublicUtil.isNotNull(vo.getOrderSort())) {
            holder.orderItemTvOrderNumber.setText("" + vo.getOrderSort());
        } else {
            holder.orderItemTvOrderNumber.setText("");
        }

        // The status is compared as a string with "1".equals, so a null status matches no branch;
        // only status "4" shows the transfer label.
        if ("1".equals(vo.getOrderStatus())) {
            holder.orderHistoryTvAttorn.setVisibility(View.GONE);
            holder.orderHistoryIvIcon.setImageResource(R.mipmap.icon_time_green);
            holder.orderHistoryTvStatus.setText(R.string.arriveOnTime);
            PublicUtil.setTextColor(holder.orderHistoryTvStatus, "333333");
        } else if ("2".equals(vo.getOrderStatus())) {
            holder.orderHistoryTvAttorn.setVisibility(View.GONE);
            holder.orderHistoryIvIcon.setImageResource(R.mipmap.icon_time_red);
            // For an overdue order with overTime 12, the text is the outTime string, then "12",
            // then the minute string.
            holder.orderHistoryTvStatus.setText(context.getResources().getString(R.string.outTime) + vo.getOverTime() + context.getResources().getString(R.string.minute));
            PublicUtil.setTextColor(holder.orderHistoryTvStatus, "333333");
        } else if ("3".equals(vo.getOrderStatus())) {
            holder.orderHistoryTvAttorn.setVisibility(View.GONE);
            holder.orderHistoryIvIcon.setImageResource(R.mipmap.icon_time_gray);
            holder.orderHistoryTvStatus.setText(R.string.orderAlreadyCancel);
            PublicUtil.setTextColor(holder.orderHistoryTvStatus, "cccccc");
        } else if ("4".equals(vo.getOrderStatus())) {
            holder.orderHistoryTvAttorn.setVisibility(View.VISIBLE);
            holder.orderHistoryIvIcon.setImageResource(R.mipmap.icon_time_gray);
            holder.orderHistoryTvStatus.setText(R.string.alreadyChangeOrder);
            PublicUtil.setTextColor(holder.orderHistoryTvStatus, "cccccc");
        }

        return convertView;
    }

    /**
     * Holds one row's twelve views so that getView can refill a recycled row without searching for
     * them again.
     */
    static class ViewHolder {
        @BindView(R.id.order_history_tv_attorn)
        TextView orderHistoryTvAttorn;
        @BindView(R.id.order_history_tv_number)
        TextView orderHistoryTvNumber;
        @BindView(R.id.order_history_iv_icon)
        ImageView orderHistoryIvIcon;
        @BindView(R.id.order_history_tv_status)
        TextView orderHistoryTvStatus;
        @BindView(R.id.order_history_tv_taketime)
        TextView orderHistoryTvTaketime;
        @BindView(R.id.order_history_tv_toshoptime_title)
        TextView orderHistoryTvToshoptimeTitle;
        @BindView(R.id.order_history_tv_toshoptime)
        TextView orderHistoryTvToshoptime;
        @BindView(R.id.order_history_tv_sendtime)
        TextView orderHistoryTvSendtime;
        @BindView(R.id.order_history_tv_arrivetime)
        TextView orderHistoryTvArrivetime;
        @BindView(R.id.order_history_tv_price)
        TextView orderHistoryTvPrice;
        @BindView(R.id.order_item_tv_ordernum)
        TextView orderItemTvOrderNumber;
        @BindView(R.id.order_item_rel_top)
        RelativeLayout orderItemRelTop;

        ViewHolder(View view) {
            // ButterKnife.bind fills the annotated fields from the row view through the matching
            // view-binding class.
            ButterKnife.bind(this, view);
        }
    }

}
