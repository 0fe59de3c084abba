/*
 * Binds HomePageActivity's view fields with the same ids and types: a drawer, a main container,
 * five status groups of label, icon, count and container, a list, search and finish text, a
 * refresh wrapper and a loading widget. All lookups run in the constructor and throw at once on a
 * missing id or a wrong class. unbind clears target first and then every field, so it can succeed
 * only once per binding instance.
 */
package cn.cyrenia.takeawayplatform.function.rider;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.widget.LoadingLayout;

import com.google.android.material.navigation.NavigationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageActivity_ViewBinding implements Unbinder {
  private HomePageActivity target;

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target) {
    // Uses the decor view, the top of the window's tree, so the content view has to be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target, View source) {
    // Saved so unbind can reach the same activity; no other state is kept.
    this.target = target;

    // NavigationView and DrawerLayout come from Material and AndroidX, and the class check means
    // the layout has to use these classes or subclasses of them.
    target.homePageNavigation = Utils.findRequiredViewAsType(source, R.id.home_page_navigation, "field 'homePageNavigation'", NavigationView.class);
    target.homePageDrawer = Utils.findRequiredViewAsType(source, R.id.home_page_drawer, "field 'homePageDrawer'", DrawerLayout.class);
    target.homePageMaincontain = Utils.findRequiredViewAsType(source, R.id.home_page_maincontain, "field 'homePageMaincontain'", LinearLayout.class);
    target.homePageIvOpendraw = Utils.findRequiredViewAsType(source, R.id.home_page_iv_opendraw, "field 'homePageIvOpendraw'", ImageView.class);
    // The waittake group starts here with a label TextView, an icon as a plain View, a count
    // TextView and a RelativeLayout, the same four parts used for delivery, roborder, exception
    // and finish.
    target.homepageTvWaittake = Utils.findRequiredViewAsType(source, R.id.homepage_tv_waittake, "field 'homepageTvWaittake'", TextView.class);
    // This is bound without a class argument, so whatever view sits at this id is accepted and no
    // cast check runs.
    target.homepageIvWaittake = Utils.findRequiredView(source, R.id.homepage_iv_waittake, "field 'homepageIvWaittake'");
    target.homepageTvWaittakeCount = Utils.findRequiredViewAsType(source, R.id.homepage_tv_waittake_count, "field 'homepageTvWaittakeCount'", TextView.class);
    target.homepageRelWaittake = Utils.findRequiredViewAsType(source, R.id.homepage_rel_waittake, "field 'homepageRelWaittake'", RelativeLayout.class);
    target.homepageTvDelivery = Utils.findRequiredViewAsType(source, R.id.homepage_tv_delivery, "field 'homepageTvDelivery'", TextView.class);
    target.homepageIvDelivery = Utils.findRequiredView(source, R.id.homepage_iv_delivery, "field 'homepageIvDelivery'");
    target.homepageTvDeliveryCount = Utils.findRequiredViewAsType(source, R.id.homepage_tv_delivery_count, "field 'homepageTvDeliveryCount'", TextView.class);
    target.homepageRelDelivery = Utils.findRequiredViewAsType(source, R.id.homepage_rel_delivery, "field 'homepageRelDelivery'", RelativeLayout.class);
    target.homepageTvRoborder = Utils.findRequiredViewAsType(source, R.id.homepage_tv_roborder, "field 'homepageTvRoborder'", TextView.class);
    target.homepageIvRoborder = Utils.findRequiredView(source, R.id.homepage_iv_roborder, "field 'homepageIvRoborder'");
    target.homepageTvRoborderCount = Utils.findRequiredViewAsType(source, R.id.homepage_tv_roborder_count, "field 'homepageTvRoborderCount'", TextView.class);
    target.homepageRelRoborder = Utils.findRequiredViewAsType(source, R.id.homepage_rel_roborder, "field 'homepageRelRoborder'", RelativeLayout.class);
    target.homepageTvException = Utils.findRequiredViewAsType(source, R.id.homepage_tv_exception, "field 'homepageTvException'", TextView.class);
    target.homepageIvException = Utils.findRequiredView(source, R.id.homepage_iv_exception, "field 'homepageIvException'");
    target.homepageTvExceptionCount = Utils.findRequiredViewAsType(source, R.id.homepage_tv_exception_count, "field 'homepageTvExceptionCount'", TextView.class);
    target.homepageRelException = Utils.findRequiredViewAsType(source, R.id.homepage_rel_exception, "field 'homepageRelException'", RelativeLayout.class);
    // Every call searches the full source tree by id, so the order of these lines has no effect on
    // the result.
    target.homePageListview = Utils.findRequiredViewAsType(source, R.id.home_page_listview, "field 'homePageListview'", ListView.class);
    target.homepageTvSearch = Utils.findRequiredViewAsType(source, R.id.homepage_tv_search, "field 'homepageTvSearch'", TextView.class);
    target.homepageTvFinish = Utils.findRequiredViewAsType(source, R.id.homepage_tv_finish, "field 'homepageTvFinish'", TextView.class);
    target.homepageIvFinish = Utils.findRequiredView(source, R.id.homepage_iv_finish, "field 'homepageIvFinish'");
    target.homepageTvFinishCount = Utils.findRequiredViewAsType(source, R.id.homepage_tv_finish_count, "field 'homepageTvFinishCount'", TextView.class);
    target.homepageRelFinish = Utils.findRequiredViewAsType(source, R.id.homepage_rel_finish, "field 'homepageRelFinish'", RelativeLayout.class);
    // The refresh wrapper must be a SmartRefreshLayout or a subclass, or the lookup throws with
    // the field name in its message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // LoadingLayout is a project widget, and its class is checked like the rest.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Each field is nulled so the activity keeps no view references after unbind; code that reads
    // them later gets null.
    target.homePageNavigation = null;
    target.homePageDrawer = null;
    target.homePageMaincontain = null;
    target.homePageIvOpendraw = null;
    target.homepageTvWaittake = null;
    target.homepageIvWaittake = null;
    target.homepageTvWaittakeCount = null;
    target.homepageRelWaittake = null;
    target.homepageTvDelivery = null;
    target.homepageIvDelivery = null;
    target.homepageTvDeliveryCount = null;
    target.homepageRelDelivery = null;
    target.homepageTvRoborder = null;
    target.homepageIvRoborder = null;
    target.homepageTvRoborderCount = null;
    target.homepageRelRoborder = null;
    target.homepageTvException = null;
    target.homepageIvException = null;
    target.homepageTvExceptionCount = null;
    target.homepageRelException = null;
    target.homePageListview = null;
    target.homepageTvSearch = null;
    target.homepageTvFinish = null;
    target.homepageIvFinish = null;
    target.homepageTvFinishCount = null;
    target.homepageRelFinish = null;
    target.refreshLayout = null;
    target.loading = null;
  }
}
