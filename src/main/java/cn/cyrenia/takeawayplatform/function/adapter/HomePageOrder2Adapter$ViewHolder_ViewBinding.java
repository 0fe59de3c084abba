/*
 * Binds each widget of an order-list row to the matching field of
 * HomePageOrder2Adapter.ViewHolder, and later releases them. The constructor looks up every field
 * by its layout id inside the row view passed as source. unbind sets the same fields back to null
 * and drops the held holder, so it can succeed only once per binding. The two member lists mirror
 * each other one to one, so a field added to or removed from the holder needs a matching line in
 * both places.
 */
package cn.cyrenia.takeawayplatform.function.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.takeawayplatform.R;

/**
 * Implements Unbinder, so the object returned from ButterKnife.bind can release the row's views.
 * ButterKnife locates this class by appending _ViewBinding to the holder's class name, so the two
 * names must stay in step.
 */
public class HomePageOrder2Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is non-null from construction until unbind, and null afterwards
   * marks the binding as already released.
   */
  private HomePageOrder2Adapter.ViewHolder target;

  /**
   * Runs on the UI thread because it reads the view tree. source must be the inflated row whose
   * descendants carry every id listed below.
   */
  @UiThread
  public HomePageOrder2Adapter$ViewHolder_ViewBinding(HomePageOrder2Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException when the id is absent from source, putting the
    // quoted field name in the message. A layout missing any of these ids therefore fails here,
    // not later with a null field. This one stays a plain View because the adapter only changes
    // its visibility.
    target.orderItemViewTop = Utils.findRequiredView(source, R.id.order_item_view_top, "field 'orderItemViewTop'");
    // findRequiredViewAsType also casts to the given class. Changing a widget's type in the layout
    // without changing it here and in the holder fails at bind time.
    target.orderItemRelTop = Utils.findRequiredViewAsType(source, R.id.order_item_rel_top, "field 'orderItemRelTop'", RelativeLayout.class);
    target.orderItemTvAttorn = Utils.findRequiredViewAsType(source, R.id.order_item_tv_attorn, "field 'orderItemTvAttorn'", TextView.class);
    target.orderItemTvPrice = Utils.findRequiredViewAsType(source, R.id.order_item_tv_price, "field 'orderItemTvPrice'", TextView.class);
    target.orderItemTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.order_item_tv_ordernum, "field 'orderItemTvOrderNumber'", TextView.class);
    target.orderItemTvRefund = Utils.findRequiredViewAsType(source, R.id.order_item_tv_refund, "field 'orderItemTvRefund'", TextView.class);
    target.orderItemIvErrandsLabel = Utils.findRequiredViewAsType(source, R.id.order_item_iv_errands_label, "field 'orderItemIvErrandsLabel'", ImageView.class);
    target.orderItemIvShopIcon = Utils.findRequiredViewAsType(source, R.id.order_item_iv_shop_icon, "field 'orderItemIvShopIcon'", ImageView.class);
    target.orderItemTvTitle = Utils.findRequiredViewAsType(source, R.id.order_item_tv_title, "field 'orderItemTvTitle'", TextView.class);
    target.orderItemLlPickAvatar = Utils.findRequiredViewAsType(source, R.id.order_item_ll_pick_avatar, "field 'orderItemLlPickAvatar'", LinearLayout.class);
    target.orderItemIvPickHead = Utils.findRequiredViewAsType(source, R.id.order_item_iv_pick_head, "field 'orderItemIvPickHead'", ImageView.class);
    target.orderItemTvPickName = Utils.findRequiredViewAsType(source, R.id.order_item_tv_pick_name, "field 'orderItemTvPickName'", TextView.class);
    target.orderItemTvPickDistance = Utils.findRequiredViewAsType(source, R.id.order_item_tv_pick_distance, "field 'orderItemTvPickDistance'", TextView.class);
    target.orderItemRlPickPhone = Utils.findRequiredViewAsType(source, R.id.order_item_rl_pick_phone, "field 'orderItemRlPickPhone'", RelativeLayout.class);
    target.orderItemLlPickLocation = Utils.findRequiredViewAsType(source, R.id.order_item_ll_pick_location, "field 'orderItemLlPickLocation'", LinearLayout.class);
    target.orderItemTvPickAddress = Utils.findRequiredViewAsType(source, R.id.order_item_tv_pick_address, "field 'orderItemTvPickAddress'", TextView.class);
    target.orderItemIvReceiveHead = Utils.findRequiredViewAsType(source, R.id.order_item_iv_receive_head, "field 'orderItemIvReceiveHead'", ImageView.class);
    target.orderItemTvReceiveName = Utils.findRequiredViewAsType(source, R.id.order_item_tv_receive_name, "field 'orderItemTvReceiveName'", TextView.class);
    target.orderItemTvReceiveDistance = Utils.findRequiredViewAsType(source, R.id.order_item_tv_receive_distance, "field 'orderItemTvReceiveDistance'", TextView.class);
    target.orderItemRlReceivePhone = Utils.findRequiredViewAsType(source, R.id.order_item_rl_receive_phone, "field 'orderItemRlReceivePhone'", RelativeLayout.class);
    target.orderItemLlReceiveLocation = Utils.findRequiredViewAsType(source, R.id.order_item_ll_receive_location, "field 'orderItemLlReceiveLocation'", LinearLayout.class);
    target.orderItemTvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.order_item_tv_receive_address, "field 'orderItemTvReceiveAddress'", TextView.class);
    target.orderItemIvTime = Utils.findRequiredViewAsType(source, R.id.order_item_iv_time, "field 'orderItemIvTime'", ImageView.class);
    target.orderItemTvTime = Utils.findRequiredViewAsType(source, R.id.order_item_tv_time, "field 'orderItemTvTime'", TextView.class);
    target.orderItemIvPick = Utils.findRequiredViewAsType(source, R.id.order_item_iv_pick, "field 'orderItemIvPick'", ImageView.class);
    target.orderItemIvReceive = Utils.findRequiredViewAsType(source, R.id.order_item_iv_receive, "field 'orderItemIvReceive'", ImageView.class);
    target.orderItemLlPickTime = Utils.findRequiredViewAsType(source, R.id.order_item_ll_pick_time, "field 'orderItemLlPickTime'", LinearLayout.class);
    target.orderItemTvPickTime = Utils.findRequiredViewAsType(source, R.id.order_item_tv_pick_time, "field 'orderItemTvPickTime'", TextView.class);
    target.orderItemLlRider = Utils.findRequiredViewAsType(source, R.id.order_item_ll_rider, "field 'orderItemLlRider'", LinearLayout.class);
    target.orderItemLlRiderPhone = Utils.findRequiredViewAsType(source, R.id.order_item_ll_rider_phone, "field 'orderItemLlRiderPhone'", LinearLayout.class);
    // Despite the Ll in its name, this id is bound as a TextView, matching the holder's declared
    // type. The adapter sets the formatted rider title on it.
    target.orderItemLlRiderTitle = Utils.findRequiredViewAsType(source, R.id.order_item_ll_rider_title, "field 'orderItemLlRiderTitle'", TextView.class);
    target.orderItemTvBtnDetail = Utils.findRequiredViewAsType(source, R.id.order_item_tv_btn_detail, "field 'orderItemTvBtnDetail'", TextView.class);
    target.orderItemTvBtnToShop = Utils.findRequiredViewAsType(source, R.id.order_item_tv_btn_to_shop, "field 'orderItemTvBtnToShop'", TextView.class);
    target.orderItemTvBtnStartPick = Utils.findRequiredViewAsType(source, R.id.order_item_tv_btn_start_pick, "field 'orderItemTvBtnStartPick'", TextView.class);
    target.orderItemTvBtnAttorn = Utils.findRequiredViewAsType(source, R.id.order_item_tv_btn_attorn, "field 'orderItemTvBtnAttorn'", TextView.class);
    target.orderItemTvBtnAttorning = Utils.findRequiredViewAsType(source, R.id.order_item_tv_btn_attorning, "field 'orderItemTvBtnAttorning'", TextView.class);
    target.orderItemTvBtnStartDeliver = Utils.findRequiredViewAsType(source, R.id.order_item_tv_btn_start_deliver, "field 'orderItemTvBtnStartDeliver'", TextView.class);
    target.orderItemTvBtnSureArrive = Utils.findRequiredViewAsType(source, R.id.order_item_tv_btn_sure_arrive, "field 'orderItemTvBtnSureArrive'", TextView.class);
    target.orderItemTvBtnGrap = Utils.findRequiredViewAsType(source, R.id.order_item_tv_btn_grap, "field 'orderItemTvBtnGrap'", TextView.class);
    // The remark views use a different field naming style from the rest, but they are found the
    // same way and are cleared again in unbind.
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.order_item_ll_remark, "field 'll_remark'", LinearLayout.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.order_item_tv_remark, "field 'tv_remark'", TextView.class);
  }

  /**
   * CallSuper obliges any override of unbind to still call this one, so the fields are always
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the holder into a local before nulling the member, so the clearing below can still
    // reach it.
    HomePageOrder2Adapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the row views be released even if the holder object itself stays
    // referenced.
    target.orderItemViewTop = null;
    target.orderItemRelTop = null;
    target.orderItemTvAttorn = null;
    target.orderItemTvPrice = null;
    target.orderItemTvOrderNumber = null;
    target.orderItemTvRefund = null;
    target.orderItemIvErrandsLabel = null;
    target.orderItemIvShopIcon = null;
    target.orderItemTvTitle = null;
    target.orderItemLlPickAvatar = null;
    target.orderItemIvPickHead = null;
    target.orderItemTvPickName = null;
    target.orderItemTvPickDistance = null;
    target.orderItemRlPickPhone = null;
    target.orderItemLlPickLocation = null;
    target.orderItemTvPickAddress = null;
    target.orderItemIvReceiveHead = null;
    target.orderItemTvReceiveName = null;
    target.orderItemTvReceiveDistance = null;
    target.orderItemRlReceivePhone = null;
    target.orderItemLlReceiveLocation = null;
    target.orderItemTvReceiveAddress = null;
    target.orderItemIvTime = null;
    target.orderItemTvTime = null;
    target.orderItemIvPick = null;
    target.orderItemIvReceive = null;
    target.orderItemLlPickTime = null;
    target.orderItemTvPickTime = null;
    target.orderItemLlRider = null;
    target.orderItemLlRiderPhone = null;
    target.orderItemLlRiderTitle = null;
    target.orderItemTvBtnDetail = null;
    target.orderItemTvBtnToShop = null;
    target.orderItemTvBtnStartPick = null;
    target.orderItemTvBtnAttorn = null;
    target.orderItemTvBtnAttorning = null;
    target.orderItemTvBtnStartDeliver = null;
    target.orderItemTvBtnSureArrive = null;
    target.orderItemTvBtnGrap = null;
    target.ll_remark = null;
    target.tv_remark = null;
  }
}
