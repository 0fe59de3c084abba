/*
 * The refresh layout's old package (com.scwang.smartrefresh), which no registry serves: the old
 * refresh listener, handed on to the served kernel by the old SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

	void onRefresh(RefreshLayout refreshLayout);
}
