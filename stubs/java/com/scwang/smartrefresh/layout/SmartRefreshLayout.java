/*
 * The refresh layout's old package (com.scwang.smartrefresh), which no registry serves: a thin
 * adapter to the served refresh-layout-kernel (com.scwang.smart.refresh.layout). All the work is
 * the kernel's; the old listeners are wrapped in the kernel's and get this layout. The kernel has
 * no header or footer of its own, so a plain spinner stands for each.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

	public SmartRefreshLayout(Context context) {
		this(context, null);
	}

	public SmartRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setRefreshHeader(new RefreshHeaderWrapper(new ProgressBar(context)));
		setRefreshFooter(new RefreshFooterWrapper(new ProgressBar(context)));
	}

	public RefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
		super.setOnRefreshListener(layout -> listener.onRefresh(this));
		return this;
	}

	public RefreshLayout setOnLoadMoreListener(final OnLoadMoreListener listener) {
		super.setOnLoadMoreListener(layout -> listener.onLoadMore(this));
		return this;
	}
}
