/*
 * The refresh layout's old package (com.scwang.smartrefresh), which no registry serves: a thin
 * adapter to the served refresh-layout-kernel (com.scwang.smart.refresh.layout). All the work is
 * the kernel's; the old listeners are wrapped in the kernel's and get this layout. The kernel has
 * no header or footer of its own, so a plain spinner stands for the header, and for the footer a
 * spinner that gives way to a line of text once everything is loaded.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

	public SmartRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setRefreshHeader(new RefreshHeaderWrapper(new ProgressBar(context)));
		setRefreshFooter(new Footer(context));
	}

	public RefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
		super.setOnRefreshListener(layout -> listener.onRefresh(this));
		return this;
	}

	public RefreshLayout setOnLoadMoreListener(final OnLoadMoreListener listener) {
		super.setOnLoadMoreListener(layout -> listener.onLoadMore(this));
		return this;
	}

	private static class Footer extends SimpleComponent implements RefreshFooter {
		private final ProgressBar spinner;
		private final TextView allLoaded;

		Footer(Context context) {
			super(context, null, 0);
			mSpinnerStyle = SpinnerStyle.Translate;
			RelativeLayout.LayoutParams centre = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			centre.addRule(RelativeLayout.CENTER_IN_PARENT);
			spinner = new ProgressBar(context);
			allLoaded = new TextView(context);
			allLoaded.setText("没有更多数据了");
			allLoaded.setGravity(Gravity.CENTER);
			allLoaded.setVisibility(GONE);
			addView(spinner, centre);
			addView(allLoaded, new RelativeLayout.LayoutParams(centre));
		}

		@Override
		public boolean setNoMoreData(boolean noMoreData) {
			spinner.setVisibility(noMoreData ? GONE : VISIBLE);
			allLoaded.setVisibility(noMoreData ? VISIBLE : GONE);
			return true;
		}
	}
}
