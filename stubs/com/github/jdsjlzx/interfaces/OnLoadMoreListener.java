// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    /** The list was scrolled to its last item. */
    void onLoadMore();
}
