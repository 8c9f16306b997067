// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    /** @param position the item's position in the wrapped adapter, headers not counted */
    void onItemClick(View view, int position);
}
