/*
 * LinearLayoutManager with vertical scrolling turned off, for a RecyclerView nested inside another
 * scrolling list.
 */
package cn.zalvovo.rhino.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在列表头部里的RecyclerView用：按内容测量高度，自身不纵向滚动。
 */
public class InLayerLinearLayoutManager extends LinearLayoutManager {

    public InLayerLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false means this RecyclerView does not take vertical drags, so the outer list
        // handles them.
        return false;
    }
}
