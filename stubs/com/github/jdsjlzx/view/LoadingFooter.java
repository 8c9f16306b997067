// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves: the line
// under a list that tells whether more is loading, the list has ended, or loading failed.
package com.github.jdsjlzx.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class LoadingFooter extends TextView {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State state = State.Normal;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    /** A NetWorkError footer runs the listener when tapped; the other states take no taps. */
    public void setState(State state, OnClickListener retry) {
        this.state = state;
        setOnClickListener(state == State.NetWorkError ? retry : null);
        setClickable(state == State.NetWorkError && retry != null);
        switch (state) {
            case Loading:
                setText("加载中...");
                break;
            case TheEnd:
                setText("已经到底了");
                break;
            case NetWorkError:
                setText("网络不给力，点击重试");
                break;
            default:
                setText("");
                break;
        }
        setVisibility(state == State.Normal ? GONE : VISIBLE);
    }

    public void setState(State state) {
        setState(state, null);
    }
}
