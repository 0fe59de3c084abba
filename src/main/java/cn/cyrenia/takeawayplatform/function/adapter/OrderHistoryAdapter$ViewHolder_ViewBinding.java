/*
 * Fills the twelve annotated view fields of OrderHistoryAdapter.ViewHolder from one inflated row
 * view, and clears them again on unbind. The constructor looks up each field's id under the source
 * view and casts the result to that field's declared widget class. It keeps the holder as target
 * so that unbind can null the same fields later. Once unbind has run, target is null, so calling
 * unbind again throws instead of clearing a holder twice.
 */
package cn.cyrenia.takeawayplatform.function.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.takeawayplatform.R;

public class OrderHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderHistoryAdapter.ViewHolder target;

  @UiThread
  public OrderHistoryAdapter$ViewHolder_ViewBinding(OrderHistoryAdapter.ViewHolder target,
      View source) {
    // The holder is kept only so unbind can reach it; unbind nulls this reference when it clears
    // the fields.
    this.target = target;

    // Each lookup takes a layout id, a text naming the field for its error, and the widget class
    // the field is cast to.
    target.orderHistoryTvAttorn = Utils.findRequiredViewAsType(source, R.id.order_history_tv_attorn, "field 'orderHistoryTvAttorn'", TextView.class);
    target.orderHistoryTvNumber = Utils.findRequiredViewAsType(source, R.id.order_history_tv_number, "field 'orderHistoryTvNumber'", TextView.class);
    target.orderHistoryIvIcon = Utils.findRequiredViewAsType(source, R.id.order_history_iv_icon, "field 'orderHistoryIvIcon'", ImageView.class);
    target.orderHistoryTvStatus = Utils.findRequiredViewAsType(source, R.id.order_history_tv_status, "field 'orderHistoryTvStatus'", TextView.class);
    target.orderHistoryTvTaketime = Utils.findRequiredViewAsType(source, R.id.order_history_tv_taketime, "field 'orderHistoryTvTaketime'", TextView.class);
    target.orderHistoryTvToshoptimeTitle = Utils.findRequiredViewAsType(source, R.id.order_history_tv_toshoptime_title, "field 'orderHistoryTvToshoptimeTitle'", TextView.class);
    target.orderHistoryTvToshoptime = Utils.findRequiredViewAsType(source, R.id.order_history_tv_toshoptime, "field 'orderHistoryTvToshoptime'", TextView.class);
    target.orderHistoryTvSendtime = Utils.findRequiredViewAsType(source, R.id.order_history_tv_sendtime, "field 'orderHistoryTvSendtime'", TextView.class);
    target.orderHistoryTvArrivetime = Utils.findRequiredViewAsType(source, R.id.order_history_tv_arrivetime, "field 'orderHistoryTvArrivetime'", TextView.class);
    target.orderHistoryTvPrice = Utils.findRequiredViewAsType(source, R.id.order_history_tv_price, "field 'orderHistoryTvPrice'", TextView.class);
    // This field's name differs from its id, order_item_tv_ordernum, and the text passed names the
    // field, not the id.
    target.orderItemTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.order_item_tv_ordernum, "field 'orderItemTvOrderNumber'", TextView.class);
    target.orderItemRelTop = Utils.findRequiredViewAsType(source, R.id.order_item_rel_top, "field 'orderItemRelTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fields set in the constructor are set back to null here.
    target.orderHistoryTvAttorn = null;
    target.orderHistoryTvNumber = null;
    target.orderHistoryIvIcon = null;
    target.orderHistoryTvStatus = null;
    target.orderHistoryTvTaketime = null;
    target.orderHistoryTvToshoptimeTitle = null;
    target.orderHistoryTvToshoptime = null;
    target.orderHistoryTvSendtime = null;
    target.orderHistoryTvArrivetime = null;
    target.orderHistoryTvPrice = null;
    target.orderItemTvOrderNumber = null;
    target.orderItemRelTop = null;
  }
}
