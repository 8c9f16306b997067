// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves: reads and
// sets the state of a list's loading footer.
package com.github.jdsjlzx.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.view.LoadingFooter;

public class LuRecyclerViewStateUtils {

    /** Normal while the list has no footer yet. */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = footerOf(recyclerView);
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    /**
     * Sets the footer's state, adding the footer first when the list has none. pageSize is the
     * number of items a page brings; the footer does not depend on it.
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        LoadingFooter footer = footerOf(recyclerView);
        if (footer == null && recyclerView.getAdapter() instanceof LuRecyclerViewAdapter) {
            footer = new LoadingFooter(activity);
            ((LuRecyclerViewAdapter) recyclerView.getAdapter()).setFooterView(footer);
        }
        if (footer != null) {
            footer.setState(state, errorListener);
        }
    }

    /** Sets the state of the footer the list already has. */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = footerOf(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    private static LoadingFooter footerOf(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter instanceof LuRecyclerViewAdapter
                ? (LoadingFooter) ((LuRecyclerViewAdapter) adapter).getFooterView() : null;
    }
}
