/*
 * Connects each annotated view field of ErrandsOrderDetailAct to its view by id, and clears those
 * fields again. The one-argument constructor searches the activity window's decor view; the
 * two-argument one searches a given root. unbind nulls every field and allows only one call.
 */
package cn.cyrenia.takeawayplatform.function.rider;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.widget.LoadingLayout;

public class ErrandsOrderDetailAct_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, where null marks the bindings as cleared.
   */
  private ErrandsOrderDetailAct target;

  @UiThread
  public ErrandsOrderDetailAct_ViewBinding(ErrandsOrderDetailAct target) {
    // Uses the decor view as the search root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrandsOrderDetailAct_ViewBinding(ErrandsOrderDetailAct target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the stated type and fails with an exception naming
    // the field otherwise; the quoted string only feeds that message.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_time = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'iv_time'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_pickName = Utils.findRequiredViewAsType(source, R.id.tv_pick_name, "field 'tv_pickName'", TextView.class);
    target.tv_pickDistance = Utils.findRequiredViewAsType(source, R.id.tv_pick_distance, "field 'tv_pickDistance'", TextView.class);
    target.rl_pickPhone = Utils.findRequiredViewAsType(source, R.id.rl_pick_phone, "field 'rl_pickPhone'", RelativeLayout.class);
    target.ll_pickLocation = Utils.findRequiredViewAsType(source, R.id.ll_pick_location, "field 'll_pickLocation'", LinearLayout.class);
    target.tv_pickAddress = Utils.findRequiredViewAsType(source, R.id.tv_pick_address, "field 'tv_pickAddress'", TextView.class);
    target.tv_receiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tv_receiveName'", TextView.class);
    target.tv_receiveDistance = Utils.findRequiredViewAsType(source, R.id.tv_receive_distance, "field 'tv_receiveDistance'", TextView.class);
    target.rl_receivePhone = Utils.findRequiredViewAsType(source, R.id.rl_receive_phone, "field 'rl_receivePhone'", RelativeLayout.class);
    target.ll_receiveLocation = Utils.findRequiredViewAsType(source, R.id.ll_receive_location, "field 'll_receiveLocation'", LinearLayout.class);
    target.tv_receiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tv_receiveAddress'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    // btn_copy is looked up as a TextView, matching its declared field type.
    target.btn_copy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btn_copy'", TextView.class);
    target.tv_createTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_createTime'", TextView.class);
  }

  /**
   * CallSuper obliges any overriding subclass to call this, so the fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied and then cleared before the fields are reset, so a second unbind
    // throws instead of running again.
    ErrandsOrderDetailAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's hold on the view tree.
    target.btn_back = null;
    target.loading = null;
    target.tv_title = null;
    target.iv_time = null;
    target.tv_time = null;
    target.tv_pickName = null;
    target.tv_pickDistance = null;
    target.rl_pickPhone = null;
    target.ll_pickLocation = null;
    target.tv_pickAddress = null;
    target.tv_receiveName = null;
    target.tv_receiveDistance = null;
    target.rl_receivePhone = null;
    target.ll_receiveLocation = null;
    target.tv_receiveAddress = null;
    target.tv_remark = null;
    target.tv_number = null;
    target.btn_copy = null;
    target.tv_createTime = null;
  }
}
