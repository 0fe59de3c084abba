/*
 * The refresh layout's old package (com.scwang.smartrefresh), which no registry serves: a thin
 * adapter to the served refresh-layout-kernel. The old RefreshLayout is the new one.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
