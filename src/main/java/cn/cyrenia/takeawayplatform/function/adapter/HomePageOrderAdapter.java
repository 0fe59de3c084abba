/*
 * Turns a list of OrderVo records into rows of an order list and routes taps on each row's
 * buttons, phone areas and location areas to one listener, passing the row position. getView
 * reuses a recycled row and its ViewHolder when one is offered. It then restyles every part from
 * the order: remark, distances, countdown or overdue time, price and sort number, then the
 * status-specific button set, and finally the refund overrides. The refund overrides run last, so
 * they win over the status settings. Click callbacks go to the listener set through
 * setOnOrderBtnClickListener, which must be set before a user taps anything, because the handlers
 * call it without a check.
 */
package cn.cyrenia.takeawayplatform.function.adapter;

import android.content.Context;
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
import cn.cyrenia.takeawayplatform.util.ImageUtil;
import cn.cyrenia.takeawayplatform.util.PublicUtil;

import java.util.ArrayList;

public class HomePageOrderAdapter extends BaseAdapter {
    /**
     * Backing list, held by reference and shared with the caller. Changes the caller makes are
     * seen at the next getCount or getView call.
     */
    private ArrayList<OrderVo> itemList;
    private Context context;
    private LayoutInflater mInflater;
    private String currentSearchType;
    /**
     * Receiver of every row click. The handlers read this field when a tap happens, not when the
     * row is bound, so replacing it later redirects taps on rows already shown.
     */
    private onOrderBtnClickListener onOrderBtnClickListener;

    public void setOnOrderBtnClickListener(HomePageOrderAdapter.onOrderBtnClickListener onOrderBtnClickListener) {
        this.onOrderBtnClickListener = onOrderBtnClickListener;
    }

    /**
     * Takes the inflater from the context's system service once, so getView can inflate rows
     * without looking it up again.
     */
    public HomePageOrderAdapter(Context context, ArrayList<OrderVo> itemList) {
        this.context = context;
        this.itemList = itemList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty: getCount() returns 0 and no row is built. getItem and
        // getView, by contrast, assume a non-null list.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the order at position with no range check of its own. An out-of-range position
        // makes ArrayList throw.
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // With no recycled view, a row is inflated without a parent and its holder is stored as
        // the view's tag. A recycled view already carries its holder in the tag, so the view
        // lookups are not repeated.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.order_item_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Only the first row shows the top view. Recycled rows must have it hidden again for every
        // other position.
        if (position==0) {
            holder.orderItemViewTop.setVisibility(View.VISIBLE);
        } else {
            holder.orderItemViewTop.setVisibility(View.GONE);
        }
        //骑手显示自定义
        String riderTitle = String.format(context.getResources().getString(R.string.changeOrderRider),MyApplication.getApp().getRiderTitle());
        holder.orderItemLlRiderTitle.setText(riderTitle);

        OrderVo vo = itemList.get(position);
        // An empty remark clears the text as well as hiding the box, so text from a recycled row's
        // earlier order does not linger.
        if(PublicUtil.isNull(itemList.get(position).getRemark())) {//备注
            holder.ll_remark.setVisibility(View.GONE);
            holder.tv_remark.setText("");
        }else {
            holder.ll_remark.setVisibility(View.VISIBLE);
            holder.tv_remark.setText(context.getResources().getString(R.string.remark)+itemList.get(position).getRemark());
        }

        //距离
        if (PublicUtil.isNull(itemList.get(position).getShopDistance())) {
            // When the shop distance is empty, the text is shrunk and grayed, and its content
            // depends on location state. Without permission it shows a prompt, and a tap calls
            // onLocationOrder. With permission but no current location it shows the locating text.
            // Otherwise it shows the distance value as it is.
            PublicUtil.setTextColor(holder.orderItemTvTakeDistance, "999999");
            holder.orderItemTvTakeDistance.setTextSize(12);
            //距离为空，看看此时是否没有开启定位权限
            if (!PublicUtil.checkLocation(context)) {//为授权
                holder.orderItemTvTakeDistance.setText(R.string.pleaseOpenLocationManual);
                holder.orderItemTvTakeDistance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOrderBtnClickListener.onLocationOrder();
                    }

                });
            } else {
                //有授权，看看此时是否已有当前位置
                if (PublicUtil.isNull(BaseContant.CURRENT_LOCATION)) {
                    holder.orderItemTvTakeDistance.setText(R.string.locatonIng);
                    // Every branch that wants no tap action sets a null listener, because a
                    // recycled row may still hold the prompt listener from an earlier order.
                    holder.orderItemTvTakeDistance.setOnClickListener(null);
                } else {
                    //已有当前位置，距离还为空
                    holder.orderItemTvTakeDistance.setText(vo.getShopDistance());
                    holder.orderItemTvTakeDistance.setOnClickListener(null);
                }
            }

        } else {
            // A known distance is shown large and blue with the unit appended; for example, "2.5"
            // is shown as 2.5km.
            holder.orderItemTvTakeDistance.setTextColor(context.getResources().getColor(R.color.blue));
            holder.orderItemTvTakeDistance.setTextSize(18);
            holder.orderItemTvTakeDistance.setText(itemList.get(position).getShopDistance() + "km");
            holder.orderItemTvTakeDistance.setOnClickListener(null);
        }
        // The customer distance follows the same three-way rule as the shop distance, but its
        // permission prompt uses a different string.
        if (PublicUtil.isNull(itemList.get(position).getUserDistance())) {

            PublicUtil.setTextColor(holder.orderItemTvTakeDistanceuser, "999999");
            holder.orderItemTvTakeDistanceuser.setTextSize(12);

            //距离为空，看看此时是否没有开启定位权限
            if (!PublicUtil.checkLocation(context)) {//为授权
                holder.orderItemTvTakeDistanceuser.setText(R.string.pleaseOpenLocation);
                holder.orderItemTvTakeDistanceuser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOrderBtnClickListener.onLocationOrder();
                    }


                });
            } else {
                //有授权，看看此时是否已有当前位置
                if (PublicUtil.isNull(BaseContant.CURRENT_LOCATION)) {
                    holder.orderItemTvTakeDistanceuser.setText(R.string.locatonIng);
                    holder.orderItemTvTakeDistanceuser.setOnClickListener(null);
                } else {
                    //已有当前位置，距离还为空
                    holder.orderItemTvTakeDistanceuser.setText(vo.getUserDistance());
                    holder.orderItemTvTakeDistanceuser.setOnClickListener(null);
                }
            }
        } else {
            holder.orderItemTvTakeDistanceuser.setTextColor(context.getResources().getColor(R.color.blue));
            holder.orderItemTvTakeDistanceuser.setTextSize(18);
            holder.orderItemTvTakeDistanceuser.setText(itemList.get(position).getUserDistance() + "km");
            holder.orderItemTvTakeDistanceuser.setOnClickListener(null);
        }


        // Plain text fields are overwritten for every row, so a recycled view never keeps the
        // previous order's names or addresses.
        holder.orderItemTvShopname.setText(vo.getShopName());
        holder.orderItemTvTakeAddress.setText(vo.getShopAddress());
        holder.orderItemTvTakeUseraddress.setText(vo.getUserAddress());
        holder.orderItemTvUsername.setText(vo.getUserName());
        // Concatenation hands the loader a String whatever the icon value is. A null icon becomes
        // the text "null".
        ImageUtil.setImageCircle(context, "" + vo.getShopIcon(), holder.orderItemIvShopicon);

        // The remaining send time is shown in minutes. A value above 10 picks the green clock and
        // 10 or less picks the orange one; for example, "15" gives green and "10" gives orange.
        holder.orderItemTvTime.setText(vo.getLastSendTime()  + context.getResources().getString(R.string.minute));
        if (PublicUtil.str2int(vo.getLastSendTime()) > 10) {
            holder.orderItemIvTime.setImageResource(R.mipmap.icon_time_green);
            PublicUtil.setTextColor(holder.orderItemTvTime, "333333");
        } else {
            holder.orderItemIvTime.setImageResource(R.mipmap.icon_time_orange);
            PublicUtil.setTextColor(holder.orderItemTvTime, "333333");
        }
        //金额显示
        if (PublicUtil.isNotNull(vo.getDeliveryPrice())) {
            // The price is shown after the application's money prefix. Without a price the view is
            // hidden.
            holder.orderItemTvPrice.setText(MyApplication.moneyFlag+vo.getDeliveryPrice());
            holder.orderItemTvPrice.setVisibility(View.VISIBLE);
        } else {
            holder.orderItemTvPrice.setVisibility(View.GONE);
        }
        //订单编号显示
        if (PublicUtil.isNotNull(vo.getOrderSort())) {
            // Concatenating with an empty string turns the sort value into text whatever its type.
            // A missing value clears the text, so a recycled row does not show the old number.
            holder.orderItemTvOrderNumber.setText(""+vo.getOrderSort());
        } else {
            holder.orderItemTvOrderNumber.setText("");
        }

        //超时
        if (PublicUtil.str2int(vo.getOutTime()) > 0) {
            // A positive overdue count replaces the countdown with a red clock and the overdue
            // text; for example, "3" shows the overdue label, 3 and the minute unit. Otherwise
            // both time views are hidden, although statuses 1 to 3 below make them visible again.
            holder.orderItemIvTime.setImageResource(R.mipmap.icon_time_red);
            holder.orderItemTvTime.setText(context.getResources().getString(R.string.outTime) + vo.getOutTime() + context.getResources().getString(R.string.minute));
            PublicUtil.setTextColor(holder.orderItemTvTime, "FF3A3D");

            holder.orderItemIvTime.setVisibility(View.VISIBLE);
            holder.orderItemTvTime.setVisibility(View.VISIBLE);

        } else {
            holder.orderItemIvTime.setVisibility(View.GONE);
            holder.orderItemTvTime.setVisibility(View.GONE);
        }
        // Status 1 (awaiting acceptance): all four buttons start visible. Button 1 opens details,
        // button 2 reports arrival at the shop, button 3 handles transfer and button 4 starts
        // delivery. The transfer state then hides some of them.
        if ("1".equals(vo.getStatus())) {//待接单
            holder.orderItemTvAttorn.setVisibility(View.GONE);
            holder.orderItemLlRider.setVisibility(View.GONE);
            holder.orderItemTvBtn1.setVisibility(View.VISIBLE);
            holder.orderItemTvBtn2.setVisibility(View.VISIBLE);
            holder.orderItemTvBtn3.setVisibility(View.VISIBLE);
            holder.orderItemTvBtn4.setVisibility(View.VISIBLE);
            holder.orderItemIvTime.setVisibility(View.VISIBLE);
            holder.orderItemTvTime.setVisibility(View.VISIBLE);
            holder.orderItemLlTakePhoneUser.setVisibility(View.VISIBLE);
            holder.orderItemTvBtn1.setText(R.string.seeDetail);
            holder.orderItemTvBtn2.setText(R.string.alreadyArriveShop);
            holder.orderItemRelTop.setBackgroundResource(R.drawable.shape_blue_top_10cornor);
            holder.orderItemTvBtn4.setTextColor(context.getResources().getColor(R.color.sys_blue));
            // Button 2 is hidden once the order is marked as at the shop. The branches below may
            // change this again.
            if ("1".equals(vo.getIsToShop())) {//到店
                holder.orderItemTvBtn2.setVisibility(View.GONE);
            }else {//不到店
                holder.orderItemTvBtn2.setVisibility(View.VISIBLE);
            }
            // A transferred order turns button 3 into a red in-progress label with no tap action
            // and hides buttons 2 and 4.
            if ("1".equals(vo.getIsAttorn())) {//已转单
                holder.orderItemTvBtn3.setText(R.string.changeOrdering);
                PublicUtil.setTextColor(holder.orderItemTvBtn3, "FF3A3D");
                holder.orderItemTvBtn3.setBackgroundResource(R.drawable.shape_red_15cornor_frame);

                holder.orderItemTvBtn2.setVisibility(View.GONE);
                holder.orderItemTvBtn3.setOnClickListener(null);
                holder.orderItemTvBtn4.setVisibility(View.GONE);
            } else {//未转单
                // Not yet transferred: button 3 offers transfer and buttons 2 and 4 are shown. The
                // force flag then decides whether a tap transfers the order or only shows a toast.
                holder.orderItemTvBtn3.setText(R.string.changeOrder);
                holder.orderItemTvBtn3.setTextColor(context.getResources().getColor(R.color.sys_blue));
                holder.orderItemTvBtn3.setBackgroundResource(R.drawable.shape_white_15cornor_frame);

                holder.orderItemTvBtn2.setVisibility(View.VISIBLE);
                holder.orderItemTvBtn4.setVisibility(View.VISIBLE);

                //转单按钮是否可用
                if ("1".equals(vo.getIsForceOrder())) {//不可用
                    // A forced order keeps button 3 visible but grayed, and a tap shows a toast
                    // instead of calling onAttornClick.
                    holder.orderItemTvBtn3.setBackgroundResource(R.drawable.shape_grayeee_13cornor);
                    PublicUtil.setTextColor(holder.orderItemTvBtn3, "9a9a9a");
                    holder.orderItemTvBtn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, R.string.canNotChangeOrder, Toast.LENGTH_SHORT).show();
                        }


                    });
                } else {//可用
                    holder.orderItemTvBtn3.setTextColor(context.getResources().getColor(R.color.sys_blue));
                    holder.orderItemTvBtn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onOrderBtnClickListener.onAttornClick(position);
                        }


                    });
                }


                // Needed because button 2 was made visible just above: an order already at the
                // shop hides it again.
                if ("1".equals(vo.getIsToShop())) {//到店
                    holder.orderItemTvBtn2.setVisibility(View.GONE);
                }else {//不到店
                    holder.orderItemTvBtn2.setVisibility(View.VISIBLE);
                }



            }
            // Button 4's text and background are set after the branch, so they apply even when the
            // transferred branch has hidden the button.
            holder.orderItemTvBtn4.setBackgroundResource(R.drawable.shape_white_15cornor_frame);
            holder.orderItemTvBtn4.setText(R.string.startDeliver);

            // Buttons 1, 2 and 4 get their actions in every status-1 case, even when hidden. A
            // view that is GONE receives no taps.
            holder.orderItemTvBtn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOrderBtnClickListener.onCheckDetailClick(position);
                }


            });
            holder.orderItemTvBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOrderBtnClickListener.onToShopClick(position);
                }


            });
            holder.orderItemTvBtn4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOrderBtnClickListener.onStartDeliveryClick(position);
                }


            });

        } else if ("2".equals(vo.getStatus())) {//待确认送达

            // Status 2 (awaiting delivery confirmation): only buttons 3 and 4 are shown. Button 3
            // opens details and button 4 is a yellow confirm button that calls onSureDelivery.
            holder.orderItemTvAttorn.setVisibility(View.GONE);
            holder.orderItemLlRider.setVisibility(View.GONE);
            holder.orderItemTvBtn1.setVisibility(View.GONE);
            holder.orderItemTvBtn2.setVisibility(View.GONE);
            holder.orderItemTvBtn3.setVisibility(View.VISIBLE);
            holder.orderItemTvBtn4.setVisibility(View.VISIBLE);
            holder.orderItemIvTime.setVisibility(View.VISIBLE);
            holder.orderItemTvTime.setVisibility(View.VISIBLE);
            holder.orderItemLlTakePhoneUser.setVisibility(View.VISIBLE);

            holder.orderItemRelTop.setBackgroundResource(R.drawable.shape_blue_top_10cornor);
            holder.orderItemTvBtn3.setText(R.string.seeDetail);
            holder.orderItemTvBtn3.setTextColor(context.getResources().getColor(R.color.sys_blue));
            holder.orderItemTvBtn4.setBackgroundResource(R.drawable.shape_sysyellow_15cornor);
            holder.orderItemTvBtn3.setBackgroundResource(R.drawable.shape_white_15cornor_frame);
            holder.orderItemTvBtn4.setText(R.string.sureArrive);
            PublicUtil.setTextColor(holder.orderItemTvBtn4, "ffffff");
            holder.orderItemTvBtn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOrderBtnClickListener.onCheckDetailClick(position);
                }


            });
            holder.orderItemTvBtn4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOrderBtnClickListener.onSureDelivery(position);
                }


            });
        } else if ("3".equals(vo.getStatus())) {//待抢单
            // Status 3 (open for grabbing): buttons 3 and 4 are details and grab, the header turns
            // orange and the customer phone area is hidden.
            holder.orderItemTvBtn1.setVisibility(View.GONE);
            holder.orderItemTvBtn2.setVisibility(View.GONE);
            holder.orderItemTvBtn3.setVisibility(View.VISIBLE);
            holder.orderItemTvBtn4.setVisibility(View.VISIBLE);
            holder.orderItemIvTime.setVisibility(View.VISIBLE);
            holder.orderItemTvTime.setVisibility(View.VISIBLE);
            holder.orderItemLlTakePhoneUser.setVisibility(View.GONE);

            holder.orderItemTvBtn3.setText(R.string.seeDetail);
            holder.orderItemTvBtn3.setTextColor(context.getResources().getColor(R.color.sys_blue));
            holder.orderItemTvBtn3.setBackgroundResource(R.drawable.shape_white_15cornor_frame);
            holder.orderItemTvBtn4.setBackgroundResource(R.drawable.shape_red_15cornor);
            holder.orderItemRelTop.setBackgroundResource(R.drawable.shape_orange_top_10cornor);

            // An order flagged for transfer help shows the help-deliver text, the transfer label
            // and the rider box, whose phone area calls onRiderPhoneClick. Both variants of button
            // 4 call onRobOrder.
            if ("1".equals(vo.getIsAttornHelp())) {//混合
                holder.orderItemTvBtn4.setText(R.string.helpDeliver);
                holder.orderItemTvAttorn.setVisibility(View.VISIBLE);
                holder.orderItemLlRider.setVisibility(View.VISIBLE);
                holder.orderItemLlRiderPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOrderBtnClickListener.onRiderPhoneClick(position);
                    }


                });
            } else {
                // The plain grab variant hides the transfer label and rider box, which a recycled
                // row might still show.
                holder.orderItemTvBtn4.setText(R.string.grap);
                holder.orderItemTvAttorn.setVisibility(View.GONE);
                holder.orderItemLlRider.setVisibility(View.GONE);
            }
            PublicUtil.setTextColor(holder.orderItemTvBtn4, "ffffff");
            holder.orderItemTvBtn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOrderBtnClickListener.onCheckDetailClick(position);
                }


            });
            holder.orderItemTvBtn4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOrderBtnClickListener.onRobOrder(position);
                }


            });


        } else if ("4".equals(vo.getStatus())) {//配送中
            // No action buttons: those a recycled row showed for an earlier order are hidden, so
            // none of them acts on that order's position.
            holder.orderItemTvAttorn.setVisibility(View.GONE);
            holder.orderItemLlRider.setVisibility(View.GONE);
            holder.orderItemTvBtn1.setVisibility(View.GONE);
            holder.orderItemTvBtn2.setVisibility(View.GONE);
            holder.orderItemTvBtn3.setVisibility(View.GONE);
            holder.orderItemTvBtn4.setVisibility(View.GONE);
            holder.orderItemLlTakePhoneUser.setVisibility(View.VISIBLE);
            holder.orderItemRelTop.setBackgroundResource(R.drawable.shape_blue_top_10cornor);
            //不显示超时、时间
            holder.orderItemIvTime.setVisibility(View.GONE);
            holder.orderItemTvTime.setVisibility(View.GONE);
        } else if ("5".equals(vo.getStatus())) {//完成
            // Statuses 5 (done) and 6 (failed) are handled the same way: everything but button 4
            // is hidden, and button 4 opens details.
            holder.orderItemTvAttorn.setVisibility(View.GONE);
            holder.orderItemLlRider.setVisibility(View.GONE);
            holder.orderItemTvBtn1.setVisibility(View.GONE);
            holder.orderItemTvBtn2.setVisibility(View.GONE);
            holder.orderItemTvBtn3.setVisibility(View.GONE);
            holder.orderItemIvTime.setVisibility(View.GONE);
            holder.orderItemTvTime.setVisibility(View.GONE);
            holder.orderItemLlTakePhoneUser.setVisibility(View.VISIBLE);
            holder.orderItemRelTop.setBackgroundResource(R.drawable.shape_blue_top_10cornor);

            holder.orderItemTvBtn4.setVisibility(View.VISIBLE);
            holder.orderItemTvBtn4.setTextColor(context.getResources().getColor(R.color.sys_blue));
            holder.orderItemTvBtn4.setText(R.string.seeDetail);
            holder.orderItemTvBtn4.setBackgroundResource(R.drawable.shape_white_15cornor_frame);
            holder.orderItemTvBtn4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOrderBtnClickListener.onCheckDetailClick(position);
                }


            });
        } else if ("6".equals(vo.getStatus())) {//失败
            holder.orderItemTvAttorn.setVisibility(View.GONE);
            holder.orderItemLlRider.setVisibility(View.GONE);
            holder.orderItemTvBtn1.setVisibility(View.GONE);
            holder.orderItemTvBtn2.setVisibility(View.GONE);
            holder.orderItemTvBtn3.setVisibility(View.GONE);
            holder.orderItemIvTime.setVisibility(View.GONE);
            holder.orderItemTvTime.setVisibility(View.GONE);
            holder.orderItemLlTakePhoneUser.setVisibility(View.VISIBLE);
            holder.orderItemRelTop.setBackgroundResource(R.drawable.shape_blue_top_10cornor);

            holder.orderItemTvBtn4.setVisibility(View.VISIBLE);
            holder.orderItemTvBtn4.setTextColor(context.getResources().getColor(R.color.sys_blue));
            holder.orderItemTvBtn4.setText(R.string.seeDetail);
            holder.orderItemTvBtn4.setBackgroundResource(R.drawable.shape_white_15cornor_frame);
            holder.orderItemTvBtn4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOrderBtnClickListener.onCheckDetailClick(position);
                }


            });
        }
        // The refund block runs after the status block, so its visibility and text choices
        // override those made for the status.
        if ("1".equals(vo.getRefundStatus())) {//申请退款 0：未申请，1：申请中，2：已退款成功，3：已部分退款
            holder.orderItemTvRefund.setVisibility(View.VISIBLE);
            holder.orderItemTvRefund.setText(R.string.withDrawaling);
            //待接单且未转单时隐藏转单按钮
            if ("1".equals(vo.getStatus()) && !"1".equals(vo.getIsAttorn())) {
                holder.orderItemTvBtn3.setVisibility(View.GONE);
            }
        } else if ("2".equals(vo.getRefundStatus())) {
            // Refunded: the time row becomes a gray cancelled notice, and only button 4 remains,
            // opening details, whatever the status set before.
            holder.orderItemTvRefund.setVisibility(View.VISIBLE);
            holder.orderItemTvTime.setVisibility(View.VISIBLE);
            holder.orderItemTvRefund.setText(R.string.alreadyWithdrawal);
            holder.orderItemIvTime.setImageResource(R.mipmap.icon_time_gray);
            holder.orderItemTvTime.setText(R.string.alreadyCancel);
            PublicUtil.setTextColor(holder.orderItemTvTime, "cccccc");

            holder.orderItemTvBtn1.setVisibility(View.GONE);
            holder.orderItemTvBtn2.setVisibility(View.GONE);
            holder.orderItemTvBtn3.setVisibility(View.GONE);
            holder.orderItemTvBtn4.setVisibility(View.VISIBLE);
            holder.orderItemTvBtn4.setTextColor(context.getResources().getColor(R.color.sys_blue));
            holder.orderItemTvBtn4.setText(R.string.seeDetail);
            holder.orderItemTvBtn4.setBackgroundResource(R.drawable.shape_white_15cornor_frame);
            holder.orderItemTvBtn4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOrderBtnClickListener.onCheckDetailClick(position);
                }


            });
            if ("1".equals(vo.getStatus()) && !"1".equals(vo.getIsAttorn())) {
                holder.orderItemTvBtn3.setVisibility(View.GONE);
            }
        } else if ("3".equals(vo.getRefundStatus())) {
            // A partial refund only adds the label. The status buttons stay, except the transfer
            // button handled below.
            holder.orderItemTvRefund.setVisibility(View.VISIBLE);
            holder.orderItemTvRefund.setText(R.string.alreadyWithdrawalPart);
            //待接单且未转单时隐藏转单按钮
            if ("1".equals(vo.getStatus()) && !"1".equals(vo.getIsAttorn())) {
                holder.orderItemTvBtn3.setVisibility(View.GONE);
            }
        } else {
            // Any other refund value, including "0" or null, hides the refund label.
            holder.orderItemTvRefund.setVisibility(View.GONE);
        }


        // The shop and customer phone and location areas get listeners for every row regardless of
        // status, and each reports this row's position.
        holder.orderItemLlTakePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrderBtnClickListener.onShopPhoneClick(position);
            }


        });
        holder.orderItemLlTakePhoneUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrderBtnClickListener.onCustomerPhoneClick(position);
            }


        });
        holder.orderItemLlLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrderBtnClickListener.onShopLocationClick(position);
            }


        });

        holder.orderItemLlLocationUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrderBtnClickListener.onCustomerLocationClick(position);
            }


        });

        return view;
    }

    public String getCurrentSearchType() {
        return currentSearchType;
    }

    public void setCurrentSearchType(String currentSearchType) {
        this.currentSearchType = currentSearchType;
    }


    /**
     * Callback set for row actions. Every method except onLocationOrder receives the adapter
     * position of the tapped row, which indexes the list passed to the constructor.
     */
    public interface onOrderBtnClickListener {
        void onShopPhoneClick(int position);

        void onCustomerPhoneClick(int position);

        /**
         * Reachable only from the rider box of a status-3 order flagged for transfer help.
         */
        void onRiderPhoneClick(int position);

        /**
         * Reached from the details button, whichever of buttons 1, 3 or 4 carries it for the
         * current status or refund state.
         */
        void onCheckDetailClick(int position);

        void onShopLocationClick(int position);

        void onCustomerLocationClick(int position);

        /**
         * Called only for a status-1 order that is neither transferred nor forced.
         */
        void onAttornClick(int position);

        void onStartDeliveryClick(int position);

        void onToShopClick(int position);

        void onSureDelivery(int position);

        /**
         * Called by button 4 of a status-3 order, in both the grab and the help-deliver variant.
         */
        void onRobOrder(int position);

        /**
         * Takes no position, because either distance text fires it when location permission is
         * missing.
         */
        void onLocationOrder();

    }

    /**
     * Holds one row's views. ButterKnife fills it once per inflated row, and it is stored as the
     * row's tag for reuse.
     */
    static class ViewHolder {
        @BindView(R.id.order_item_iv_head)
        ImageView orderItemIvHead;
        @BindView(R.id.order_item_tv_username)
        TextView orderItemTvUsername;
        @BindView(R.id.order_item_tv_take_distanceuser)
        TextView orderItemTvTakeDistanceuser;
        @BindView(R.id.order_item_ll_take_phone_user)
        LinearLayout orderItemLlTakePhoneUser;
        @BindView(R.id.order_item_iv_next)
        ImageView orderItemIvNext;
        @BindView(R.id.order_item_tv_take_useraddress)
        TextView orderItemTvTakeUseraddress;
        @BindView(R.id.order_item_ll_location_user)
        LinearLayout orderItemLlLocationUser;
        @BindView(R.id.order_item_line_down)
        View orderItemLineDown;
        @BindView(R.id.order_item_ll_rider_phone)
        LinearLayout orderItemLlRiderPhone;
        @BindView(R.id.order_item_ll_rider_title)
        TextView orderItemLlRiderTitle;
        @BindView(R.id.order_item_ll_rider)
        LinearLayout orderItemLlRider;
        @BindView(R.id.order_item_line_middle)
        View orderItemLineMiddle;
        /**
         * The four buttons have no fixed role: getView sets their text, style, visibility and
         * action per status and refund state.
         */
        @BindView(R.id.order_item_tv_btn1)
        TextView orderItemTvBtn1;
        @BindView(R.id.order_item_tv_btn2)
        TextView orderItemTvBtn2;
        @BindView(R.id.order_item_tv_btn3)
        TextView orderItemTvBtn3;
        @BindView(R.id.order_item_tv_btn4)
        TextView orderItemTvBtn4;
        @BindView(R.id.order_item_tv_attorn)
        TextView orderItemTvAttorn;
        @BindView(R.id.order_item_tv_refund)
        TextView orderItemTvRefund;
        @BindView(R.id.order_item_iv_shopicon)
        ImageView orderItemIvShopicon;
        @BindView(R.id.order_item_tv_shopname)
        TextView orderItemTvShopname;
        @BindView(R.id.order_item_tv_price)
        TextView orderItemTvPrice;
        @BindView(R.id.order_item_tv_ordernum)
        TextView orderItemTvOrderNumber;
        @BindView(R.id.order_item_iv_time)
        ImageView orderItemIvTime;
        @BindView(R.id.order_item_tv_time)
        TextView orderItemTvTime;
        @BindView(R.id.order_item_iv_take)
        ImageView orderItemIvTake;
        @BindView(R.id.order_item_tv_take_distance)
        TextView orderItemTvTakeDistance;
        @BindView(R.id.order_item_ll_take_phone)
        LinearLayout orderItemLlTakePhone;
        @BindView(R.id.order_item_tv_take_address)
        TextView orderItemTvTakeAddress;
        @BindView(R.id.order_item_ll_location)
        LinearLayout orderItemLlLocation;
        @BindView(R.id.order_item_line_up)
        View orderItemLineUp;
        /**
         * Shown only above the first row.
         */
        @BindView(R.id.order_item_view_top)
        View orderItemViewTop;
        @BindView(R.id.order_item_rel_top)
        RelativeLayout orderItemRelTop;
        @BindView(R.id.order_item_tv_remark)
        TextView tv_remark;//备注
        @BindView(R.id.order_item_ll_remark)
        LinearLayout ll_remark;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
