/*
 * Fills the Login view fields from the layout and clears them again. The two-argument constructor
 * looks up each id under the given root view and stores the view, cast to the field's type, in the
 * target; unbind nulls those six fields and the stored target.
 */
package cn.cyrenia.takeawayplatform.function.Login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.takeawayplatform.R;

public class Login_ViewBinding implements Unbinder {
    private Login target;

    @UiThread
    public Login_ViewBinding(Login target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Login_ViewBinding(Login target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or its view has another type, so any
        // layout change must keep these ids and widget types.
        target.loginEtAccount = Utils.findRequiredViewAsType(source, R.id.login_et_account, "field 'loginEtAccount'", EditText.class);
        target.loginEtPassword = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'loginEtPassword'", EditText.class);
        target.loginTvFindpass = Utils.findRequiredViewAsType(source, R.id.login_tv_findpass, "field 'loginTvFindpass'", TextView.class);
        target.loginTvLogin = Utils.findRequiredViewAsType(source, R.id.login_tv_login, "field 'loginTvLogin'", TextView.class);
        target.loginIvAccount = Utils.findRequiredViewAsType(source, R.id.login_iv_account, "field 'loginIvAccount'", ImageView.class);
        target.loginIvPassword = Utils.findRequiredViewAsType(source, R.id.login_iv_password, "field 'loginIvPassword'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Login target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginEtAccount = null;
        target.loginEtPassword = null;
        target.loginTvFindpass = null;
        target.loginTvLogin = null;
        target.loginIvAccount = null;
        target.loginIvPassword = null;
    }
}
