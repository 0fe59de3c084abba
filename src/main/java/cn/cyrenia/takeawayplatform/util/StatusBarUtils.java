/*
 * Colours an activity's status bar through a small builder. with creates one per activity,
 * setColor and setDrawerLayoutContentId record settings, and init applies them to the window. On
 * API 23 and above, init switches the bar icons between dark and light by the colour's luminance,
 * and with a drawer set it also colours the DrawerLayout that is the content view's parent.
 * Nothing changes until init, which reads only the values set before it.
 */
package cn.cyrenia.takeawayplatform.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * 状态栏着色: StatusBarUtils.with(activity).setColor(color).init()
 */
public class StatusBarUtils {

    private Activity activity;
    /**
     * An ARGB int; left at 0 (transparent) if setColor is never called.
     */
    private int color;
    private boolean hasDrawerLayout;
    private int contentId;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    public StatusBarUtils setColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * For a screen whose root is a DrawerLayout: contentId is the drawer's content view, behind
     * which the drawer draws the status bar colour.
     */
    public StatusBarUtils setDrawerLayoutContentId(boolean hasDrawerLayout, int contentId) {
        this.hasDrawerLayout = hasDrawerLayout;
        this.contentId = contentId;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        // The translucent flag is cleared and the bar-background flag added; without both,
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Dark icons on a light bar (e.g. white), light icons otherwise.
            View decorView = window.getDecorView();
            // Existing flags are kept, and only the light-status-bar bit is changed.
            int flags = decorView.getSystemUiVisibility();
            // OR-ing 0xff000000 forces full alpha, so the opaque colour is measured. White gives
            // 1.0 > 0.5, so icons turn dark; black, or an unset 0, gives 0, so icons turn light.
            if (ColorUtils.calculateLuminance(color | 0xff000000) > 0.5) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
        if (hasDrawerLayout) {
            View content = activity.findViewById(contentId);
            // Only a direct DrawerLayout parent is coloured; otherwise nothing more happens.
            if (content != null && content.getParent() instanceof DrawerLayout) {
                ((DrawerLayout) content.getParent()).setStatusBarBackgroundColor(color);
            }
        }
    }
}
