/*
 * LinearLayoutManager whose vertical and horizontal scrolling are each switched by a flag. Both
 * flags start false, so a new instance scrolls in neither direction until a setter turns one on,
 * and the constructors only pass through to the parent.
 */
package com.welroren.weimademo.tools;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class DaluzyLayoutManager extends LinearLayoutManager {

    private boolean scroll_v = false;
    private boolean scroll_h = false;

    public DaluzyLayoutManager(Context context) {
        super(context);
    }

    public DaluzyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public DaluzyLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScroll_v(boolean scroll_v) {
        this.scroll_v = scroll_v;
    }

    public void setScroll_h(boolean scroll_h) {
        this.scroll_h = scroll_h;
    }

    @Override
    public boolean canScrollVertically() {
        // RecyclerView asks this before scrolling vertically, so the flag, not the orientation,
        // decides whether the list moves.
        return scroll_v;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scroll_h;
    }
}
