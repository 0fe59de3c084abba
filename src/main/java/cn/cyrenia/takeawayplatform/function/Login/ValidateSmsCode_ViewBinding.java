/*
 * Fills ValidateSmsCode's four annotated view fields by looking up their ids under a root view,
 * and unbind sets them back to null.
 */
package cn.cyrenia.takeawayplatform.function.Login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.takeawayplatform.R;

public class ValidateSmsCode_ViewBinding implements Unbinder {
  private ValidateSmsCode target;

  @UiThread
  public ValidateSmsCode_ViewBinding(ValidateSmsCode target) {
    // The one-argument form uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidateSmsCode_ViewBinding(ValidateSmsCode target, View source) {
    this.target = target;

    // Each lookup names its field in the text passed to findRequiredViewAsType, and the result
    // must be a view of the given class.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.validateEtValidate = Utils.findRequiredViewAsType(source, R.id.validate_et_validate, "field 'validateEtValidate'", EditText.class);
    target.validateTvTime = Utils.findRequiredViewAsType(source, R.id.validate_tv_time, "field 'validateTvTime'", TextView.class);
    target.validateTvSubmit = Utils.findRequiredViewAsType(source, R.id.validate_tv_submit, "field 'validateTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidateSmsCode target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.validateEtValidate = null;
    target.validateTvTime = null;
    target.validateTvSubmit = null;
  }
}
