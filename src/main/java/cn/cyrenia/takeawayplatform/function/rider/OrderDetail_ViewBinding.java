/*
 * Connects OrderDetail's view fields to the views in its layout, and disconnects them later
 * through the Unbinder contract. The two-argument constructor looks up each view id under a root
 * view and stores the result in the matching field of the target. The one-argument constructor
 * uses the activity window's decor view as that root. The only shared state is the target
 * reference: unbind reads it, clears it, then nulls every bound field. Construction must therefore
 * come before unbind, and unbind can run only once per binding.
 */
package cn.cyrenia.takeawayplatform.function.rider;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.widget.LoadingLayout;

public class OrderDetail_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null afterwards, and unbind uses that null
   * to detect a second call.
   */
  private OrderDetail target;

  @UiThread
  public OrderDetail_ViewBinding(OrderDetail target) {
    // The decor view is the top of the activity's window, so every id in the content layout can be
    // found beneath it. The layout must already be set when this runs, or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetail_ViewBinding(OrderDetail target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source, and
    // the quoted text names the field in that message. It also fails when the found view is not
    // the given class, so each layout element must match the declared widget type.
    target.orderdetailBtnBack = Utils.findRequiredViewAsType(source, R.id.orderdetail_btn_back, "field 'orderdetailBtnBack'", Button.class);
    target.orderdetailTvOrdernum = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_ordernum, "field 'orderdetailTvOrdernum'", TextView.class);
    target.orderDetailTvShopname = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_shopname, "field 'orderDetailTvShopname'", TextView.class);
    target.orderDetailIvPhone = Utils.findRequiredViewAsType(source, R.id.order_detail_iv_phone, "field 'orderDetailIvPhone'", ImageView.class);
    target.orderDetailTvShopaddress = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_shopaddress, "field 'orderDetailTvShopaddress'", TextView.class);
    target.orderDetailLlShoplocation = Utils.findRequiredViewAsType(source, R.id.order_detail_ll_shoplocation, "field 'orderDetailLlShoplocation'", LinearLayout.class);
    target.orderDetailTvCustomer = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_customer, "field 'orderDetailTvCustomer'", TextView.class);
    target.orderDetailIvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.order_detail_iv_customer_phone, "field 'orderDetailIvCustomerPhone'", ImageView.class);
    target.orderDetailTvCustomerLocation = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_customer_location, "field 'orderDetailTvCustomerLocation'", TextView.class);
    target.orderDetailLlCustomerLocation = Utils.findRequiredViewAsType(source, R.id.order_detail_ll_customer_location, "field 'orderDetailLlCustomerLocation'", LinearLayout.class);
    target.orderDetailTvOrdertime = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_ordertime, "field 'orderDetailTvOrdertime'", TextView.class);
    // The odd field name is used as it stands; the description string repeats it exactly so error
    // messages point at this field.
    target.orderdetailLlDynroot = Utils.findRequiredViewAsType(source, R.id.orderdetail_ll_dynroot, "field 'orderdetailLlDynroot'", LinearLayout.class);
    target.orderDetailTvOriginalprice = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_originalprice, "field 'orderDetailTvOriginalprice'", TextView.class);
    target.orderDetailTvPaytype = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_paytype, "field 'orderDetailTvPaytype'", TextView.class);
    target.orderDetailTvPayprice = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_payprice, "field 'orderDetailTvPayprice'", TextView.class);
    target.orderDetailTvTakeorder = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_takeorder, "field 'orderDetailTvTakeorder'", TextView.class);
    target.orderDetailIvShop = Utils.findRequiredViewAsType(source, R.id.order_detail_iv_shop, "field 'orderDetailIvShop'", ImageView.class);
    target.orderDetailLlStatusSinglebutton = Utils.findRequiredViewAsType(source, R.id.order_detail_ll_status_singlebutton, "field 'orderDetailLlStatusSinglebutton'", LinearLayout.class);
    target.orderDetailTvAttorning = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_attorning, "field 'orderDetailTvAttorning'", TextView.class);
    target.orderDetailLlStatus = Utils.findRequiredViewAsType(source, R.id.order_detail_ll_status, "field 'orderDetailLlStatus'", LinearLayout.class);
    target.orderDetailTvToshop = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_toshop, "field 'orderDetailTvToshop'", TextView.class);
    target.orderDetailTvAttornorder = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_attornorder, "field 'orderDetailTvAttornorder'", TextView.class);
    target.orderDetailTvStartsend = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_startsend, "field 'orderDetailTvStartsend'", TextView.class);
    // The layout's loading element must be the project's LoadingLayout class, not a plain view, or
    // the type check here fails.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    // Here the field name does not follow its id: orderNumber_copy is bound to
    // orderdetail_tv_ordernum_copy. The description string uses the field name, not the id.
    target.orderNumber_copy = Utils.findRequiredViewAsType(source, R.id.orderdetail_tv_ordernum_copy, "field 'orderNumber_copy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the shared field cleared before the views are nulled.
    // Any later call then sees null and throws instead of silently repeating.
    OrderDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; using them after unbind
    // would give a NullPointerException.
    target.orderdetailBtnBack = null;
    target.orderdetailTvOrdernum = null;
    target.orderDetailTvShopname = null;
    target.orderDetailIvPhone = null;
    target.orderDetailTvShopaddress = null;
    target.orderDetailLlShoplocation = null;
    target.orderDetailTvCustomer = null;
    target.orderDetailIvCustomerPhone = null;
    target.orderDetailTvCustomerLocation = null;
    target.orderDetailLlCustomerLocation = null;
    target.orderDetailTvOrdertime = null;
    target.orderdetailLlDynroot = null;
    target.orderDetailTvOriginalprice = null;
    target.orderDetailTvPaytype = null;
    target.orderDetailTvPayprice = null;
    target.orderDetailTvTakeorder = null;
    target.orderDetailIvShop = null;
    target.orderDetailLlStatusSinglebutton = null;
    target.orderDetailTvAttorning = null;
    target.orderDetailLlStatus = null;
    target.orderDetailTvToshop = null;
    target.orderDetailTvAttornorder = null;
    target.orderDetailTvStartsend = null;
    target.loading = null;
    target.orderNumber_copy = null;
  }
}
