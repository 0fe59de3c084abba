/*
 * Connects every view field of HomePageOrderAdapter.ViewHolder to its view inside one inflated
 * order row, and later releases those references. The constructor looks up each id in the source
 * view and assigns the result to the holder's field, casting where the field is narrower than
 * View. unbind sets the same fields back to null and forgets the holder. The two methods must
 * cover the same fields, and unbind can succeed only once after construction.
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
 * Implements ButterKnife's Unbinder so that the bindings made in the constructor can be released
 * through unbind. ButterKnife.bind in the holder's constructor reaches this class by its name.
 */
public class HomePageOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled. It stays non-null from construction until the first unbind,
   * which is how unbind detects a repeated call.
   */
  private HomePageOrderAdapter.ViewHolder target;

  /**
   * Must run on the UI thread because it reads the view hierarchy. source is the row root, and
   * each id is searched inside it. A missing id, or a view of the wrong class, makes Utils throw
   * with the quoted field description in the message, so a layout that drops or retypes a view
   * fails here rather than later in getView.
   */
  @UiThread
  public HomePageOrderAdapter$ViewHolder_ViewBinding(HomePageOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Plain findRequiredView is used for fields declared as View, since they need no cast. The
    // other lookups also cast to the field's declared widget class.
    target.orderItemViewTop = Utils.findRequiredView(source, R.id.order_item_view_top, "field 'orderItemViewTop'");
    target.orderItemTvAttorn = Utils.findRequiredViewAsType(source, R.id.order_item_tv_attorn, "field 'orderItemTvAttorn'", TextView.class);
    target.orderItemIvShopicon = Utils.findRequiredViewAsType(source, R.id.order_item_iv_shopicon, "field 'orderItemIvShopicon'", ImageView.class);
    target.orderItemTvShopname = Utils.findRequiredViewAsType(source, R.id.order_item_tv_shopname, "field 'orderItemTvShopname'", TextView.class);
    target.orderItemTvRefund = Utils.findRequiredViewAsType(source, R.id.order_item_tv_refund, "field 'orderItemTvRefund'", TextView.class);
    target.orderItemIvTime = Utils.findRequiredViewAsType(source, R.id.order_item_iv_time, "field 'orderItemIvTime'", ImageView.class);
    target.orderItemTvTime = Utils.findRequiredViewAsType(source, R.id.order_item_tv_time, "field 'orderItemTvTime'", TextView.class);
    target.orderItemIvTake = Utils.findRequiredViewAsType(source, R.id.order_item_iv_take, "field 'orderItemIvTake'", ImageView.class);
    target.orderItemLineUp = Utils.findRequiredView(source, R.id.order_item_line_up, "field 'orderItemLineUp'");
    target.orderItemTvTakeDistance = Utils.findRequiredViewAsType(source, R.id.order_item_tv_take_distance, "field 'orderItemTvTakeDistance'", TextView.class);
    target.orderItemLlTakePhone = Utils.findRequiredViewAsType(source, R.id.order_item_ll_take_phone, "field 'orderItemLlTakePhone'", LinearLayout.class);
    target.orderItemTvTakeAddress = Utils.findRequiredViewAsType(source, R.id.order_item_tv_take_address, "field 'orderItemTvTakeAddress'", TextView.class);
    target.orderItemLlLocation = Utils.findRequiredViewAsType(source, R.id.order_item_ll_location, "field 'orderItemLlLocation'", LinearLayout.class);
    target.orderItemLineMiddle = Utils.findRequiredView(source, R.id.order_item_line_middle, "field 'orderItemLineMiddle'");
    target.orderItemIvNext = Utils.findRequiredViewAsType(source, R.id.order_item_iv_next, "field 'orderItemIvNext'", ImageView.class);
    target.orderItemLineDown = Utils.findRequiredView(source, R.id.order_item_line_down, "field 'orderItemLineDown'");
    target.orderItemIvHead = Utils.findRequiredViewAsType(source, R.id.order_item_iv_head, "field 'orderItemIvHead'", ImageView.class);
    target.orderItemTvUsername = Utils.findRequiredViewAsType(source, R.id.order_item_tv_username, "field 'orderItemTvUsername'", TextView.class);
    target.orderItemTvTakeDistanceuser = Utils.findRequiredViewAsType(source, R.id.order_item_tv_take_distanceuser, "field 'orderItemTvTakeDistanceuser'", TextView.class);
    target.orderItemLlTakePhoneUser = Utils.findRequiredViewAsType(source, R.id.order_item_ll_take_phone_user, "field 'orderItemLlTakePhoneUser'", LinearLayout.class);
    target.orderItemTvTakeUseraddress = Utils.findRequiredViewAsType(source, R.id.order_item_tv_take_useraddress, "field 'orderItemTvTakeUseraddress'", TextView.class);
    target.orderItemLlLocationUser = Utils.findRequiredViewAsType(source, R.id.order_item_ll_location_user, "field 'orderItemLlLocationUser'", LinearLayout.class);
    target.orderItemLlRiderPhone = Utils.findRequiredViewAsType(source, R.id.order_item_ll_rider_phone, "field 'orderItemLlRiderPhone'", LinearLayout.class);
    // Despite the ll prefix this field is a TextView, and the cast here must match its declaration
    // in ViewHolder.
    target.orderItemLlRiderTitle = Utils.findRequiredViewAsType(source, R.id.order_item_ll_rider_title, "field 'orderItemLlRiderTitle'", TextView.class);
    target.orderItemLlRider = Utils.findRequiredViewAsType(source, R.id.order_item_ll_rider, "field 'orderItemLlRider'", LinearLayout.class);
    target.orderItemTvBtn1 = Utils.findRequiredViewAsType(source, R.id.order_item_tv_btn1, "field 'orderItemTvBtn1'", TextView.class);
    target.orderItemTvBtn2 = Utils.findRequiredViewAsType(source, R.id.order_item_tv_btn2, "field 'orderItemTvBtn2'", TextView.class);
    target.orderItemTvBtn3 = Utils.findRequiredViewAsType(source, R.id.order_item_tv_btn3, "field 'orderItemTvBtn3'", TextView.class);
    target.orderItemTvBtn4 = Utils.findRequiredViewAsType(source, R.id.order_item_tv_btn4, "field 'orderItemTvBtn4'", TextView.class);
    target.orderItemTvPrice = Utils.findRequiredViewAsType(source, R.id.order_item_tv_price, "field 'orderItemTvPrice'", TextView.class);
    // The id name and the field name differ here. The layout must contain the id
    // order_item_tv_ordernum.
    target.orderItemTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.order_item_tv_ordernum, "field 'orderItemTvOrderNumber'", TextView.class);
    target.orderItemRelTop = Utils.findRequiredViewAsType(source, R.id.order_item_rel_top, "field 'orderItemRelTop'", RelativeLayout.class);
    // The quoted string only builds the error message, so it names the field exactly as declared,
    // in snake_case.
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.order_item_tv_remark, "field 'tv_remark'", TextView.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.order_item_ll_remark, "field 'll_remark'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageOrderAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the view fields, and the local copy is used for the work below.
    this.target = null;

    // Nulling each field lets the row's views be collected even while the holder object is still
    // referenced. After this, any field access through the holder sees null.
    target.orderItemViewTop = null;
    target.orderItemTvAttorn = null;
    target.orderItemIvShopicon = null;
    target.orderItemTvShopname = null;
    target.orderItemTvRefund = null;
    target.orderItemIvTime = null;
    target.orderItemTvTime = null;
    target.orderItemIvTake = null;
    target.orderItemLineUp = null;
    target.orderItemTvTakeDistance = null;
    target.orderItemLlTakePhone = null;
    target.orderItemTvTakeAddress = null;
    target.orderItemLlLocation = null;
    target.orderItemLineMiddle = null;
    target.orderItemIvNext = null;
    target.orderItemLineDown = null;
    target.orderItemIvHead = null;
    target.orderItemTvUsername = null;
    target.orderItemTvTakeDistanceuser = null;
    target.orderItemLlTakePhoneUser = null;
    target.orderItemTvTakeUseraddress = null;
    target.orderItemLlLocationUser = null;
    target.orderItemLlRiderPhone = null;
    target.orderItemLlRiderTitle = null;
    target.orderItemLlRider = null;
    target.orderItemTvBtn1 = null;
    target.orderItemTvBtn2 = null;
    target.orderItemTvBtn3 = null;
    target.orderItemTvBtn4 = null;
    target.orderItemTvPrice = null;
    target.orderItemTvOrderNumber = null;
    target.orderItemRelTop = null;
    target.tv_remark = null;
    target.ll_remark = null;
  }
}
