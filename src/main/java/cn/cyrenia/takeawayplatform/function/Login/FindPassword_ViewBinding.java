/*
 * Fills the FindPassword view fields from the layout and clears them again. The two-argument
 * constructor looks up each id under the given root view and stores the view, cast to the field's
 * type, in the target; unbind nulls those fields and the stored target.
 */
package cn.cyrenia.takeawayplatform.function.Login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.takeawayplatform.R;

public class FindPassword_ViewBinding implements Unbinder {
    private FindPassword target;

    @UiThread
    public FindPassword_ViewBinding(FindPassword target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindPassword_ViewBinding(FindPassword target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or its view has another type, so
        // layout edits must keep these ids and types.
        target.findpassTvLogin = Utils.findRequiredViewAsType(source, R.id.findpass_tv_login, "field 'findpassTvLogin'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
        target.findpassTvSmscode = Utils.findRequiredViewAsType(source, R.id.findpass_tv_smscode, "field 'findpassTvSmscode'", TextView.class);
        target.findpassEtPhone = Utils.findRequiredViewAsType(source, R.id.findpass_et_phone, "field 'findpassEtPhone'", EditText.class);
        target.findpassIvPhone = Utils.findRequiredViewAsType(source, R.id.findpass_iv_phone, "field 'findpassIvPhone'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindPassword target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.findpassTvLogin = null;
        target.btnBack = null;
        target.findpassTvSmscode = null;
        target.findpassEtPhone = null;
        target.findpassIvPhone = null;
    }
}
