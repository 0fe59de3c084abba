/*
 * Binds OrderHistory's back button, list view, refresh layout and loading widget to their layout
 * views, and nulls them on unbind. Each lookup fails fast if its view is missing or is of the
 * wrong type. unbind clears the stored target first, so a second call throws
 * IllegalStateException.
 */
package cn.cyrenia.takeawayplatform.function.rider;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.widget.LoadingLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderHistory_ViewBinding implements Unbinder {
  private OrderHistory target;

  @UiThread
  public OrderHistory_ViewBinding(OrderHistory target) {
    // Searches the whole window under the decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderHistory_ViewBinding(OrderHistory target, View source) {
    this.target = target;

    target.orderHistoryBtnBack = Utils.findRequiredViewAsType(source, R.id.order_history_btn_back, "field 'orderHistoryBtnBack'", Button.class);
    target.orderHistoryListview = Utils.findRequiredViewAsType(source, R.id.order_history_listview, "field 'orderHistoryListview'", ListView.class);
    // This view must be a SmartRefreshLayout, since OrderHistory calls its refresh and load-more
    // methods.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderHistoryBtnBack = null;
    target.orderHistoryListview = null;
    target.refreshLayout = null;
    target.loading = null;
  }
}
