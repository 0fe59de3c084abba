/*
 * Connects Setting's six annotated view fields to the views with their ids under a root view, and
 * nulls them again in unbind. The one-argument constructor takes the activity window's decor view
 * as the root. A missing view or one of another type makes Utils.findRequiredViewAsType throw,
 * naming the field in its message.
 */
package cn.cyrenia.takeawayplatform.function.Login;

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

public class Setting_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a repeated call.
   */
  private Setting target;

  @UiThread
  public Setting_ViewBinding(Setting target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Setting_ViewBinding(Setting target, View source) {
    this.target = target;

    target.settingBtnBack = Utils.findRequiredViewAsType(source, R.id.setting_btn_back, "field 'settingBtnBack'", Button.class);
    target.settingIvSwitch = Utils.findRequiredViewAsType(source, R.id.setting_iv_switch, "field 'settingIvSwitch'", ImageView.class);
    target.settingTvLogout = Utils.findRequiredViewAsType(source, R.id.setting_tv_logout, "field 'settingTvLogout'", TextView.class);
    target.settingIvSwitchNeworder = Utils.findRequiredViewAsType(source, R.id.setting_iv_switch_neworder, "field 'settingIvSwitchNeworder'", ImageView.class);
    // The field names here differ from their ids (ll_rider for setting_ll_switch_rider, img_rider
    // for setting_iv_switch_rider), so an id rename must be matched in both this class and the
    // annotations.
    target.ll_rider = Utils.findRequiredViewAsType(source, R.id.setting_ll_switch_rider, "field 'll_rider'", LinearLayout.class);
    target.img_rider = Utils.findRequiredViewAsType(source, R.id.setting_iv_switch_rider, "field 'img_rider'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Setting target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingBtnBack = null;
    target.settingIvSwitch = null;
    target.settingTvLogout = null;
    target.settingIvSwitchNeworder = null;
    target.ll_rider = null;
    target.img_rider = null;
  }
}
