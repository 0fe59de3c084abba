/*
 * Assigns LocationMap's back button from R.id.location_btn_back with a required-type lookup, and
 * releases it on unbind.
 */
package cn.cyrenia.takeawayplatform.function.rider;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.takeawayplatform.R;

public class LocationMap_ViewBinding implements Unbinder {
  private LocationMap target;

  @UiThread
  public LocationMap_ViewBinding(LocationMap target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationMap_ViewBinding(LocationMap target, View source) {
    this.target = target;

    target.locationBtnBack = Utils.findRequiredViewAsType(source, R.id.location_btn_back, "field 'locationBtnBack'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationMap target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationBtnBack = null;
  }
}
