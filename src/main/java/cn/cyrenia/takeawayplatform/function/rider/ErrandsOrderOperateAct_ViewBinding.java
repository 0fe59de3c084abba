/*
 * Looks up six views of ErrandsOrderOperateAct's layout by id, stores them in the activity's
 * fields, and nulls those fields again in unbind. Each lookup throws if the id is missing or the
 * view has the wrong type, so the layout must hold all six. unbind may run only once per binding;
 * a second call throws.
 */
package cn.cyrenia.takeawayplatform.function.rider;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.takeawayplatform.R;

public class ErrandsOrderOperateAct_ViewBinding implements Unbinder {
  private ErrandsOrderOperateAct target;

  @UiThread
  public ErrandsOrderOperateAct_ViewBinding(ErrandsOrderOperateAct target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrandsOrderOperateAct_ViewBinding(ErrandsOrderOperateAct target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // btn_sure is checked as a TextView, and a Button in the layout also passes that check.
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", TextView.class);
    target.gv_pic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gv_pic'", GridView.class);
    target.ll_receiptCode = Utils.findRequiredViewAsType(source, R.id.ll_receipt_code, "field 'll_receiptCode'", LinearLayout.class);
    target.et_receiptCode = Utils.findRequiredViewAsType(source, R.id.et_receipt_code, "field 'et_receiptCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrandsOrderOperateAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.btn_sure = null;
    target.gv_pic = null;
    target.ll_receiptCode = null;
    target.et_receiptCode = null;
  }
}
