// Stand-in for SmartRefreshLayout 1.1's listener.OnLoadMoreListener: called when the list is scrolled to its end
// or pulled up there.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
