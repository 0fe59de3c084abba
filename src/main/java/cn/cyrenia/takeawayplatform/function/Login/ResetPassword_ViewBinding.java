/*
 * Connects each of ResetPassword's ten annotated view fields to the view with the matching id
 * under a root view, and nulls them again in unbind. The one-argument constructor uses the
 * activity window's decor view as that root. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws if the view is absent or has another type. The quoted
 * field description is used in that error message.
 */
package cn.cyrenia.takeawayplatform.function.Login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.takeawayplatform.R;

public class ResetPassword_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; setting it to null there is what marks the binding as already cleared.
   */
  private ResetPassword target;

  @UiThread
  public ResetPassword_ViewBinding(ResetPassword target) {
    // The decor view is the top of the activity's window, so any id in the loaded layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPassword_ViewBinding(ResetPassword target, View source) {
    this.target = target;

    // Each call looks the id up under source and casts it to the given class, so a layout missing
    // one of these ids makes construction fail.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.resetIvPassword = Utils.findRequiredViewAsType(source, R.id.reset_iv_password, "field 'resetIvPassword'", ImageView.class);
    target.resetEtPassword = Utils.findRequiredViewAsType(source, R.id.reset_et_password, "field 'resetEtPassword'", EditText.class);
    target.resetConfirmIvPassword = Utils.findRequiredViewAsType(source, R.id.reset_confirm_iv_password, "field 'resetConfirmIvPassword'", ImageView.class);
    target.resetConfirmEtPassword = Utils.findRequiredViewAsType(source, R.id.reset_confirm_et_password, "field 'resetConfirmEtPassword'", EditText.class);
    target.resetTvCommit = Utils.findRequiredViewAsType(source, R.id.reset_tv_commit, "field 'resetTvCommit'", TextView.class);
    target.resetIvEyeUp = Utils.findRequiredViewAsType(source, R.id.reset_iv_eye_up, "field 'resetIvEyeUp'", ImageView.class);
    target.resetIvEyeDown = Utils.findRequiredViewAsType(source, R.id.reset_iv_eye_down, "field 'resetIvEyeDown'", ImageView.class);
    target.resetRelEyeUp = Utils.findRequiredViewAsType(source, R.id.reset_rel_eye_up, "field 'resetRelEyeUp'", RelativeLayout.class);
    target.resetRelEyeDown = Utils.findRequiredViewAsType(source, R.id.reset_rel_eye_down, "field 'resetRelEyeDown'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPassword target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once the binding is
    // released.
    target.btnBack = null;
    target.resetIvPassword = null;
    target.resetEtPassword = null;
    target.resetConfirmIvPassword = null;
    target.resetConfirmEtPassword = null;
    target.resetTvCommit = null;
    target.resetIvEyeUp = null;
    target.resetIvEyeDown = null;
    target.resetRelEyeUp = null;
    target.resetRelEyeDown = null;
  }
}
