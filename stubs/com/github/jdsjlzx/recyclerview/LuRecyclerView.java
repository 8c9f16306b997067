// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves: a
// RecyclerView that asks its listener for more when it is scrolled down to its last item.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

public class LuRecyclerView extends RecyclerView {
    private OnLoadMoreListener loadMoreListener;

    public LuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LayoutManager layout = getLayoutManager();
        if (dy > 0 && loadMoreListener != null && layout instanceof LinearLayoutManager
                && ((LinearLayoutManager) layout).findLastVisibleItemPosition() >= layout.getItemCount() - 1) {
            loadMoreListener.onLoadMore();
        }
    }
}
