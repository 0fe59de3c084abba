/*
 * Supplies an AdapterView, such as a ListView, with one order_item2_layout row per OrderVo,
 * covering both takeaway and errand orders. getView reuses each row's ViewHolder and then refills
 * it in a fixed order: top spacer, rider title, remark and reservation time, the header (price,
 * colour, countdown), the pick-up and receive blocks, the buttons allowed by status and refund
 * status, and finally the click listeners. Action-button taps are forwarded by row position to the
 * OnOrderBtnClickListener set by the owner. Phone and location taps instead open the dialer or the
 * map screen directly. The list is held by reference and read on each call, so the owner must
 * notify the adapter after changing it.
 */
package cn.cyrenia.takeawayplatform.function.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.takeawayplatform.MyApplication;
import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.entity.OrderVo;
import cn.cyrenia.takeawayplatform.function.rider.LocationMapBaidu;
import cn.cyrenia.takeawayplatform.util.ImageUtil;
import cn.cyrenia.takeawayplatform.util.PublicUtil;
import cn.cyrenia.takeawayplatform.util.StringUtil;

import java.util.ArrayList;

public class HomePageOrder2Adapter extends BaseAdapter {
    // 外卖单
    public static final int ORDER_TYPE_TAKEAWAY = 1;
    // 跑腿单
    public static final int ORDER_TYPE_ERRANDS = 2;
    /**
     * Fetched once in the constructor and used for every newly inflated row.
     */
    private LayoutInflater mInflater;
    /**
     * Used for resources, image loading and toasts, and also calls startActivity without
     * FLAG_ACTIVITY_NEW_TASK. That works from an activity context.
     */
    private Context context;
    /**
     * The caller's own list, not a copy. getCount treats null as empty, but getItem and getView
     * index it directly.
     */
    private ArrayList<OrderVo> itemList;

    /**
     * Receives every action-button tap. It is called without a null check, so it must be set
     * before any of those buttons can be pressed.
     */
    private OnOrderBtnClickListener onOrderBtnClickListener;
    /**
     * Stored for the owner only. Nothing this adapter draws depends on it.
     */
    private String currentSearchType;

    public void setOnOrderBtnClickListener(OnOrderBtnClickListener l) {
        this.onOrderBtnClickListener = l;
    }

    /**
     * Fetches the inflater here, so context must be non-null at construction.
     */
    public HomePageOrder2Adapter(Context context, ArrayList<OrderVo> itemList) {
        this.context = context;
        this.itemList = itemList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null list reports zero rows, so no row is ever drawn from it.
     */
    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Indexes the list directly, so position must lie in 0 to getCount()-1.
     */
    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart. The listener callbacks identify
     * orders by position instead.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Every widget whose state varies by order is set on each call, because a recycled row still
     * carries the previous order's visibility, text, colours and listeners.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // On first use a row is inflated without a parent, and its holder is stored as the view's
        // tag. Later calls read that tag back, so the tag must not be used for anything else.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.order_item2_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first row shows the top spacer. For example, position 0 gives VISIBLE and
        // position 3 gives GONE. It is reset on every call because rows are reused.
        holder.orderItemViewTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // The application's rider title fills the placeholder of the changeOrderRider string. It
        // is set on every row, whatever the order's status.
        String title = String.format(context.getResources().getString(R.string.changeOrderRider), MyApplication.getApp().getRiderTitle());
        holder.orderItemLlRiderTitle.setText(title);
        final OrderVo vo = itemList.get(position);

        // The remark text is also cleared when hidden, so a reused row keeps no old remark.
        if (PublicUtil.isNull(vo.getRemark())) {
            holder.ll_remark.setVisibility(View.GONE);
            holder.tv_remark.setText("");
        } else {
            holder.ll_remark.setVisibility(View.VISIBLE);
            holder.tv_remark.setText(context.getResources().getString(R.string.remark) + ":" + vo.getRemark());
        }

        // The reservation line needs both an isReserve of exactly "1" and a non-empty pick time. A
        // reserved order with no time keeps the line hidden.
        if ("1".equals(vo.getIsReserve()) && StringUtil.isNotNull(vo.getPickDateTime())) {
            holder.orderItemTvPickTime.setText(context.getResources().getString(R.string.reservePickTime) + vo.getPickDateTime());
            holder.orderItemLlPickTime.setVisibility(View.VISIBLE);
        } else {
            holder.orderItemLlPickTime.setVisibility(View.GONE);
        }

        // 标题（店铺名称 或者 配送单类型）
        setDataTitle(holder, vo);

        // 取货信息
        setDataPickInfo(holder, vo);

        // 收货信息；
        setDataReceiveInfo(holder, vo);

        // 底部按钮
        setDataByStatus(holder, vo);
        // 按钮监听
        setBtnListener(holder, vo, position);
        return convertView;
    }

    /**
     * 订单标题（店铺名称 或者 配送单类型）
     */
    private void setDataTitle(ViewHolder holder, OrderVo vo) {
        // For example, a delivery price of "5" is shown as moneyFlag followed by "5". An empty
        // price hides the view.
        if (PublicUtil.isNotNull(vo.getDeliveryPrice())) {
            holder.orderItemTvPrice.setText(MyApplication.moneyFlag + vo.getDeliveryPrice());
            holder.orderItemTvPrice.setVisibility(View.VISIBLE);
        } else {
            holder.orderItemTvPrice.setVisibility(View.GONE);
        }

        // Order type decides the header colour, label, title, order-number text, receive icon and
        // start-deliver wording. Any type other than ORDER_TYPE_ERRANDS, not just
        // ORDER_TYPE_TAKEAWAY, takes the takeaway branch.
        if (vo.getOrderType() == ORDER_TYPE_ERRANDS) {
            // 跑腿单
            holder.orderItemRelTop.setBackgroundResource(R.drawable.shape_green_top_10cornor);
            holder.orderItemIvErrandsLabel.setVisibility(View.VISIBLE);
            holder.orderItemIvShopIcon.setVisibility(View.GONE);

            holder.orderItemTvTitle.setText(vo.getGoodsTypeName());
            // Errand rows show a fixed errand label instead of a sort number, with a reservation
            // suffix when isReserve is "1".
            holder.orderItemTvOrderNumber.setText("跑腿" + ("1".equals(vo.getIsReserve()) ? "(预约单)" : ""));
            holder.orderItemIvReceive.setBackgroundResource(R.mipmap.icon_receive);
            holder.orderItemTvBtnStartDeliver.setText(R.string.startSending);
        } else {
            // 外卖单
            holder.orderItemRelTop.setBackgroundResource(R.drawable.shape_blue_top_10cornor);
            holder.orderItemIvErrandsLabel.setVisibility(View.GONE);
            holder.orderItemIvShopIcon.setVisibility(View.VISIBLE);
            // Concatenating with an empty string makes a null icon the text "null" before it
            // reaches ImageUtil.
            ImageUtil.setImageCircle(context, "" + vo.getShopIcon(), holder.orderItemIvShopIcon);

            holder.orderItemTvTitle.setText(vo.getShopName());
            // An empty sort number is shown as "0".
            holder.orderItemTvOrderNumber.setText(StringUtil.isNull(vo.getOrderSort()) ? "0" : vo.getOrderSort());
            holder.orderItemIvReceive.setBackgroundResource(R.mipmap.icon_send);
            holder.orderItemTvBtnStartDeliver.setText(R.string.startDeliver);
        }

        // The header colour is decided in layers. The type colour set above is replaced by red
        // when outTime parses above zero, or by orange when the remaining minutes parse to 10 or
        // fewer. Only a value above 10 keeps the type colour. For example, outTime "0" with
        // lastSendTime "8" gives orange, while lastSendTime "15" keeps blue or green.
        if (PublicUtil.str2int(vo.getOutTime()) > 0) {
            //超时
            holder.orderItemRelTop.setBackgroundResource(R.drawable.shape_red_top_10cornor);
            holder.orderItemIvTime.setImageResource(R.mipmap.icon_time_red);
            holder.orderItemTvTime.setText(context.getResources().getString(R.string.outTime) + vo.getOutTime() + context.getResources().getString(R.string.minute));
            PublicUtil.setTextColor(holder.orderItemTvTime, "FF3A3D");
        } else {
            //倒计时中
            holder.orderItemTvTime.setText(vo.getLastSendTime() + context.getResources().getString(R.string.minute));
            PublicUtil.setTextColor(holder.orderItemTvTime, "333333");
            if (PublicUtil.str2int(vo.getLastSendTime()) > 10) {
                holder.orderItemIvTime.setImageResource(R.mipmap.icon_time_green);
            } else {
                holder.orderItemRelTop.setBackgroundResource(R.drawable.shape_orange_top_10cornor);
                holder.orderItemIvTime.setImageResource(R.mipmap.icon_time_orange);
            }
        }

    }

    /**
     * 设置取货信息
     */
    private void setDataPickInfo(ViewHolder holder, OrderVo vo) {
        // distance keeps the raw value without the km suffix, so the emptiness test below sees
        // what the order carried.
        String distance;
        if (vo.getOrderType() != ORDER_TYPE_ERRANDS) {
            // 外卖订单显示店铺信息
            distance = vo.getShopDistance();
            holder.orderItemLlPickAvatar.setVisibility(View.GONE);
            holder.orderItemTvPickAddress.setText(vo.getShopAddress());
            holder.orderItemTvPickDistance.setText(vo.getShopDistance() + "km");
        } else {
            // 跑腿订单显示取件人信息
            distance = vo.getPickUserDistance();
            holder.orderItemLlPickAvatar.setVisibility(View.VISIBLE);
            holder.orderItemTvPickName.setText(vo.getPickUserName());
            holder.orderItemTvPickAddress.setText(vo.getPickAddress());
            holder.orderItemTvPickDistance.setText(vo.getPickUserDistance() + "km");
        }
        // A known distance is shown large and blue, keeping the km text set above. Otherwise that
        // text is replaced by a grey status message, chosen in order: location off, no current
        // location yet, or a location with no distance, which shows the raw empty value.
        if (PublicUtil.isNotNull(distance)) {
            holder.orderItemTvPickDistance.setTextColor(context.getResources().getColor(R.color.blue));
            holder.orderItemTvPickDistance.setTextSize(18);
            // Every branch sets or clears the listener, because a reused row may still hold the
            // settings listener from an earlier order.
            holder.orderItemTvPickDistance.setOnClickListener(null);
        } else {
            PublicUtil.setTextColor(holder.orderItemTvPickDistance, "999999");
            holder.orderItemTvPickDistance.setTextSize(12);
            if (!PublicUtil.checkLocation(context)) {
                holder.orderItemTvPickDistance.setText(R.string.pleaseOpenLocationManual);
                // Tapping opens the system location settings screen through the
                // LOCATION_SOURCE_SETTINGS action.
                holder.orderItemTvPickDistance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                        context.startActivity(intent);
                    }
                });
            } else if (PublicUtil.isNull(BaseContant.CURRENT_LOCATION)) {
                holder.orderItemTvPickDistance.setText(R.string.locatonIng);
                holder.orderItemTvPickDistance.setOnClickListener(null);
            } else {
                holder.orderItemTvPickDistance.setText(distance);
                holder.orderItemTvPickDistance.setOnClickListener(null);
            }
        }
    }

    /**
     * 设置收货信息
     */
    private void setDataReceiveInfo(ViewHolder holder, OrderVo vo) {
        // Mirrors setDataPickInfo for the receiving side. No avatar is toggled here, and the
        // location-off hint uses pleaseOpenLocation rather than pleaseOpenLocationManual.
        String distance;
        if (vo.getOrderType() != ORDER_TYPE_ERRANDS) {
            // 外卖订单显示用户信息
            distance = vo.getUserDistance();
            holder.orderItemTvReceiveName.setText(vo.getUserName());
            holder.orderItemTvReceiveAddress.setText(vo.getUserAddress());
            holder.orderItemTvReceiveDistance.setText(vo.getUserDistance() + "km");
        } else {
            // 跑腿订单显示收货信息
            distance = vo.getReceiveUserDistance();
            holder.orderItemTvReceiveName.setText(vo.getReceiveUserName());
            holder.orderItemTvReceiveAddress.setText(vo.getReceiveAddress());
            holder.orderItemTvReceiveDistance.setText(vo.getReceiveUserDistance() + "km");
        }
        if (PublicUtil.isNotNull(distance)) {
            holder.orderItemTvReceiveDistance.setTextColor(context.getResources().getColor(R.color.blue));
            holder.orderItemTvReceiveDistance.setTextSize(18);
            holder.orderItemTvReceiveDistance.setOnClickListener(null);
        } else {
            PublicUtil.setTextColor(holder.orderItemTvReceiveDistance, "999999");
            holder.orderItemTvReceiveDistance.setTextSize(12);
            if (!PublicUtil.checkLocation(context)) {
                holder.orderItemTvReceiveDistance.setText(R.string.pleaseOpenLocation);
                holder.orderItemTvReceiveDistance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                        context.startActivity(intent);
                    }
                });
            } else if (PublicUtil.isNull(BaseContant.CURRENT_LOCATION)) {
                holder.orderItemTvReceiveDistance.setText(R.string.locatonIng);
                holder.orderItemTvReceiveDistance.setOnClickListener(null);
            } else {
                holder.orderItemTvReceiveDistance.setText(distance);
                holder.orderItemTvReceiveDistance.setOnClickListener(null);
            }
        }
    }

    /**
     * 按照状态显示按钮
     */
    private void setDataByStatus(ViewHolder holder, OrderVo vo) {
        // Every status-dependent widget is first reset to a default: time and receive phone shown,
        // and the transfer tag, rider block and all action buttons except detail hidden. The
        // switch below then only turns on what its status needs.
        holder.orderItemIvTime.setVisibility(View.VISIBLE);
        holder.orderItemTvTime.setVisibility(View.VISIBLE);
        holder.orderItemRlReceivePhone.setVisibility(View.VISIBLE);
        holder.orderItemTvAttorn.setVisibility(View.GONE);
        holder.orderItemLlRider.setVisibility(View.GONE);
        // 都显示订单详情
        holder.orderItemTvBtnDetail.setVisibility(View.VISIBLE);
        holder.orderItemTvBtnToShop.setVisibility(View.GONE);
        holder.orderItemTvBtnStartPick.setVisibility(View.GONE);
        holder.orderItemTvBtnAttorn.setVisibility(View.GONE);
        holder.orderItemTvBtnAttorning.setVisibility(View.GONE);
        holder.orderItemTvBtnStartDeliver.setVisibility(View.GONE);
        holder.orderItemTvBtnSureArrive.setVisibility(View.GONE);
        holder.orderItemTvBtnGrap.setVisibility(View.GONE);
        // Statuses are string codes. An unknown code matches no case and leaves the defaults. A
        // String switch throws NullPointerException on null, so getStatus must not return null.
        switch (vo.getStatus()) {
            // For a transfer in progress (isAttorn "1"), only the transferring button and tag
            // show. Otherwise the to-shop button (takeaway) or start-pick button (errand) stays
            // until isToShop is "1", alongside transfer and start-deliver. A type that is neither
            // constant shows neither of the first two.
            case "1":
                // 执行中（接单后）
                if ("1".equals(vo.getIsAttorn())) {
                    // 转单中
                    holder.orderItemTvBtnAttorning.setVisibility(View.VISIBLE);
                    holder.orderItemTvAttorn.setVisibility(View.VISIBLE);
                } else {
                    // 没转单
                    if (vo.getOrderType() == ORDER_TYPE_TAKEAWAY) {
                        holder.orderItemTvBtnToShop.setVisibility("1".equals(vo.getIsToShop()) ? View.GONE : View.VISIBLE);
                    } else {
                        holder.orderItemTvBtnToShop.setVisibility(View.GONE);
                    }
                    if (vo.getOrderType() == ORDER_TYPE_ERRANDS) {
                        holder.orderItemTvBtnStartPick.setVisibility("1".equals(vo.getIsToShop()) ? View.GONE : View.VISIBLE);
                    } else {
                        holder.orderItemTvBtnStartPick.setVisibility(View.GONE);
                    }
                    holder.orderItemTvBtnAttorn.setVisibility(View.VISIBLE);
                    holder.orderItemTvBtnStartDeliver.setVisibility(View.VISIBLE);
                    // A forced order keeps the transfer button visible but greyed out. The click
                    // handler checks the same flag and shows a toast instead of calling
                    // onAttornClick. The else branch restores the normal style on a reused row.
                    if ("1".equals(vo.getIsForceOrder())) {
                        // 强制转单,不允许转单
                        holder.orderItemTvBtnAttorn.setBackgroundResource(R.drawable.shape_grayeee_13cornor);
                        holder.orderItemTvBtnAttorn.setTextColor(context.getResources().getColor(R.color.cc_text_darklight));
                    } else {
                        holder.orderItemTvBtnAttorn.setBackgroundResource(R.drawable.shape_white_15cornor_frame);
                        holder.orderItemTvBtnAttorn.setTextColor(context.getResources().getColor(R.color.sys_blue));
                    }
                }
                break;
            case "2":
                // 配送中
                holder.orderItemTvBtnSureArrive.setVisibility(View.VISIBLE);
                break;
            // Waiting orders hide the receive phone and offer the grab button. For a helped
            // transfer (isAttornHelp "1"), the button is relabelled and the transfer tag and rider
            // block are shown.
            case "3":
                // 待接单
                holder.orderItemTvBtnGrap.setVisibility(View.VISIBLE);
                holder.orderItemRlReceivePhone.setVisibility(View.GONE);
                if ("1".equals(vo.getIsAttornHelp())) {
                    // 转单的
                    holder.orderItemTvBtnGrap.setText(R.string.helpDeliver);
                    holder.orderItemTvAttorn.setVisibility(View.VISIBLE);
                    holder.orderItemLlRider.setVisibility(View.VISIBLE);
                } else {
                    holder.orderItemTvBtnGrap.setText(R.string.grap);
                }
                break;
            // Finished, reviewed and cancelled orders share this branch by falling through, and
            // only hide the time line.
            case "4":
                // 已完成
            case "5":
                // 已评论
            case "6":
                // 已取消
                holder.orderItemIvTime.setVisibility(View.GONE);
                holder.orderItemTvTime.setVisibility(View.GONE);
                break;
        }
        // Refund handling runs after the status switch and can override it: any non-zero refund
        // status hides the transfer button, whatever the status allowed. Code "2" also turns the
        // time line grey with the cancelled text, without changing its visibility.
        if (StringUtil.isZero(vo.getRefundStatus())) {
            holder.orderItemTvRefund.setVisibility(View.GONE);
        } else {
            holder.orderItemTvRefund.setVisibility(View.VISIBLE);
            holder.orderItemTvBtnAttorn.setVisibility(View.GONE);

            switch (vo.getRefundStatus()) {
                case "1":
                    holder.orderItemTvRefund.setText(R.string.withDrawaling);
                    break;
                case "2":
                    holder.orderItemTvRefund.setText(R.string.alreadyWithdrawal);
                    holder.orderItemIvTime.setImageResource(R.mipmap.icon_time_gray);
                    holder.orderItemTvTime.setText(R.string.alreadyCancel);
                    PublicUtil.setTextColor(holder.orderItemTvTime, "cccccc");
                    break;
                case "3":
                    holder.orderItemTvRefund.setText(R.string.alreadyWithdrawalPart);
                    break;
            }
        }
    }

    /**
     * 设置按钮监听
     */
    private void setBtnListener(ViewHolder holder, final OrderVo vo, final int position) {
        // 查看详情
        holder.orderItemTvBtnDetail.setOnClickListener(new View.OnClickListener() {
            // Listeners are replaced on every getView, so a reused row always reports its current
            // position and order. Callbacks pass only the position, which indexes the list given
            // to the constructor.
            @Override
            public void onClick(View v) {
                onOrderBtnClickListener.onCheckDetailClick(position);
            }
        });

        // 待接单：抢单
        holder.orderItemTvBtnGrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrderBtnClickListener.onRobOrder(position);
            }
        });

        // 执行中（接单后）：转单
        holder.orderItemTvBtnAttorn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read from the order captured for this row, which matches the greyed
                // style chosen in setDataByStatus.
                if ("1".equals(vo.getIsForceOrder())) {
                    // 强制转单,不允许转单
                    Toast.makeText(context, R.string.canNotChangeOrder, Toast.LENGTH_SHORT).show();
                } else {
                    onOrderBtnClickListener.onAttornClick(position);
                }
            }
        });

        // 执行中（接单后）：去取货
        holder.orderItemTvBtnToShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrderBtnClickListener.onToShopClick(position);
            }
        });

        // 执行中（接单后）：开始取货
        holder.orderItemTvBtnStartPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrderBtnClickListener.onStartPickClick(position);
            }
        });

        // 执行中（接单后）：开始配送
        holder.orderItemTvBtnStartDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrderBtnClickListener.onStartDeliveryClick(position);
            }
        });

        // 配送中：确认配送
        holder.orderItemTvBtnSureArrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrderBtnClickListener.onSureDelivery(position);
            }
        });

        //打电话功能
        holder.orderItemLlRiderPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty rider phone does nothing, because toTelIntent returns early.
                toTelIntent(vo.getRiderPhone());
            }
        });
        // 商家/派单人 打电话
        holder.orderItemRlPickPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takeaway rows dial the shop and errand rows dial the pick-up person, using the
                // same type test as the display code.
                String tel = vo.getOrderType() != ORDER_TYPE_ERRANDS ? vo.getShopPhone() : vo.getPickUserPhone();
                toTelIntent(tel);
            }
        });
        // 用户/收件人 打电话
        holder.orderItemRlReceivePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = vo.getOrderType() != ORDER_TYPE_ERRANDS ? vo.getUserPhone() : vo.getReceiveUserPhone();
                toTelIntent(tel);
            }
        });

        // 商家/派单人 位置查看
        holder.orderItemLlPickLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same type split as the pick-up text, so the map opens on the address
                // shown in the row.
                if (vo.getOrderType() != ORDER_TYPE_ERRANDS) {
                    toLocationIntent(vo.getShopLocation(), vo.getShopAddress());
                } else {
                    toLocationIntent(vo.getPickLocation(), vo.getPickAddress());
                }
            }
        });

        // 用户/收件人 位置查看
        holder.orderItemLlReceiveLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vo.getOrderType() != ORDER_TYPE_ERRANDS) {
                    toLocationIntent(vo.getUserLocation(), vo.getUserAddress());
                } else {
                    toLocationIntent(vo.getReceiveLocation(), vo.getReceiveAddress());
                }
            }
        });
    }


    /**
     * 打开电话app
     *
     * @param tel tel
     */
    private void toTelIntent(String tel) {
        // An empty number is ignored without any message.
        if (StringUtil.isNull(tel)) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in. It does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        context.startActivity(intent);
    }

    /**
     * 打开地图显示位置
     *
     * @param location     location
     * @param locationName locationName
     */
    private void toLocationIntent(String location, String locationName) {
        if (StringUtil.isNull(location)) {//未返回经纬度，取消显示地图
            PublicUtil.initToast(context, R.string.lagLngnNull);
            return;
        }
        // The location string is passed unparsed under the extra key "location", and the display
        // name under "locationName".
        Intent intent = new Intent(context, LocationMapBaidu.class);
        intent.putExtra("location", location);
        intent.putExtra("locationName", locationName);
        context.startActivity(intent);
    }

    /**
     * Returns whatever the owner last stored. Nothing here sets it otherwise.
     */
    public String getCurrentSearchType() {
        return currentSearchType;
    }

    public void setCurrentSearchType(String currentSearchType) {
        this.currentSearchType = currentSearchType;
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind in the constructor. Each id must exist in
     * order_item2_layout with the declared type, or binding throws.
     */
    static class ViewHolder {
        @BindView(R.id.order_item_view_top)
        View orderItemViewTop;
        @BindView(R.id.order_item_rel_top)
        RelativeLayout orderItemRelTop;
        @BindView(R.id.order_item_tv_attorn)
        TextView orderItemTvAttorn;
        @BindView(R.id.order_item_tv_price)
        TextView orderItemTvPrice;
        @BindView(R.id.order_item_tv_ordernum)
        TextView orderItemTvOrderNumber;
        @BindView(R.id.order_item_tv_refund)
        TextView orderItemTvRefund;
        @BindView(R.id.order_item_iv_errands_label)
        ImageView orderItemIvErrandsLabel;
        @BindView(R.id.order_item_iv_shop_icon)
        ImageView orderItemIvShopIcon;
        @BindView(R.id.order_item_tv_title)
        TextView orderItemTvTitle;
        @BindView(R.id.order_item_ll_pick_avatar)
        LinearLayout orderItemLlPickAvatar;
        @BindView(R.id.order_item_iv_pick_head)
        ImageView orderItemIvPickHead;
        @BindView(R.id.order_item_tv_pick_name)
        TextView orderItemTvPickName;
        @BindView(R.id.order_item_tv_pick_distance)
        TextView orderItemTvPickDistance;
        @BindView(R.id.order_item_rl_pick_phone)
        RelativeLayout orderItemRlPickPhone;
        @BindView(R.id.order_item_ll_pick_location)
        LinearLayout orderItemLlPickLocation;
        @BindView(R.id.order_item_tv_pick_address)
        TextView orderItemTvPickAddress;
        @BindView(R.id.order_item_iv_receive_head)
        ImageView orderItemIvReceiveHead;
        @BindView(R.id.order_item_tv_receive_name)
        TextView orderItemTvReceiveName;
        @BindView(R.id.order_item_tv_receive_distance)
        TextView orderItemTvReceiveDistance;
        @BindView(R.id.order_item_rl_receive_phone)
        RelativeLayout orderItemRlReceivePhone;
        @BindView(R.id.order_item_ll_receive_location)
        LinearLayout orderItemLlReceiveLocation;
        @BindView(R.id.order_item_tv_receive_address)
        TextView orderItemTvReceiveAddress;
        @BindView(R.id.order_item_iv_time)
        ImageView orderItemIvTime;
        @BindView(R.id.order_item_tv_time)
        TextView orderItemTvTime;
        @BindView(R.id.order_item_iv_pick)
        ImageView orderItemIvPick;
        @BindView(R.id.order_item_iv_receive)
        ImageView orderItemIvReceive;

        @BindView(R.id.order_item_ll_pick_time)
        LinearLayout orderItemLlPickTime;
        @BindView(R.id.order_item_tv_pick_time)
        TextView orderItemTvPickTime;


        @BindView(R.id.order_item_ll_rider)
        LinearLayout orderItemLlRider;
        @BindView(R.id.order_item_ll_rider_phone)
        LinearLayout orderItemLlRiderPhone;
        @BindView(R.id.order_item_ll_rider_title)
        TextView orderItemLlRiderTitle;


        @BindView(R.id.order_item_tv_btn_detail)
        TextView orderItemTvBtnDetail;
        @BindView(R.id.order_item_tv_btn_to_shop)
        TextView orderItemTvBtnToShop;
        @BindView(R.id.order_item_tv_btn_start_pick)
        TextView orderItemTvBtnStartPick;
        @BindView(R.id.order_item_tv_btn_attorn)
        TextView orderItemTvBtnAttorn;
        @BindView(R.id.order_item_tv_btn_attorning)
        TextView orderItemTvBtnAttorning;
        @BindView(R.id.order_item_tv_btn_start_deliver)
        TextView orderItemTvBtnStartDeliver;
        @BindView(R.id.order_item_tv_btn_sure_arrive)
        TextView orderItemTvBtnSureArrive;
        @BindView(R.id.order_item_tv_btn_grap)
        TextView orderItemTvBtnGrap;

        @BindView(R.id.order_item_ll_remark)
        LinearLayout ll_remark;

        @BindView(R.id.order_item_tv_remark)
        TextView tv_remark;

        /**
         * The Unbinder returned by bind is not kept. The fields live as long as the holder, which
         * is stored in the row's tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Implemented by the owner and registered through setOnOrderBtnClickListener. Each method
     * receives the tapped row's position, an index into the list passed to the constructor.
     * onAttornClick is not fired for forced orders.
     */
    public interface OnOrderBtnClickListener {
        // 查看详情
        void onCheckDetailClick(int position);

        // 待接单：抢单
        void onRobOrder(int position);

        // 执行中（接单后）：转单
        void onAttornClick(int position);

        // 执行中（接单后）：去取货
        void onToShopClick(int position);

        // 执行中（接单后）：开始取货
        void onStartPickClick(int position);

        // 执行中（接单后）：开始配送
        void onStartDeliveryClick(int position);

        // 配送中：确认送达
        void onSureDelivery(int position);

    }

}
