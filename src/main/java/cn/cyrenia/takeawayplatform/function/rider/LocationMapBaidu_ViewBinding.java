/*
 * Looks up LocationMapBaidu's back button and MapView by id, checks that each has the expected
 * type, and assigns them to the activity's fields. unbind nulls both fields and allows only one
 * call.
 */
package cn.cyrenia.takeawayplatform.function.rider;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.takeawayplatform.R;

import com.baidu.mapapi.map.MapView;

public class LocationMapBaidu_ViewBinding implements Unbinder {
  private LocationMapBaidu target;

  @UiThread
  public LocationMapBaidu_ViewBinding(LocationMapBaidu target) {
    // With no view given, lookups start at the window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationMapBaidu_ViewBinding(LocationMapBaidu target, View source) {
    this.target = target;

    target.locationBtnBack = Utils.findRequiredViewAsType(source, R.id.location_btn_back, "field 'locationBtnBack'", Button.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.location_mapview, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationMapBaidu target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationBtnBack = null;
    target.mMapView = null;
  }
}
