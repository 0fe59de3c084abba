/*
 * Binds the five annotated views of SearchDetail's layout into its fields and nulls them again on
 * unbind.
 */
package cn.cyrenia.takeawayplatform.function.rider;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.widget.LoadingLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchDetail_ViewBinding implements Unbinder {
  private SearchDetail target;

  @UiThread
  public SearchDetail_ViewBinding(SearchDetail target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDetail_ViewBinding(SearchDetail target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has another view type, so the layout and
    // the field types must match.
    target.searchDetailEtSearch = Utils.findRequiredViewAsType(source, R.id.search_detail_et_search, "field 'searchDetailEtSearch'", EditText.class);
    target.searchDetailTvCancel = Utils.findRequiredViewAsType(source, R.id.search_detail_tv_cancel, "field 'searchDetailTvCancel'", TextView.class);
    target.searchDetailListview = Utils.findRequiredViewAsType(source, R.id.search_detail_listview, "field 'searchDetailListview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDetail target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchDetailEtSearch = null;
    target.searchDetailTvCancel = null;
    target.searchDetailListview = null;
    target.refreshLayout = null;
    target.loading = null;
  }
}
