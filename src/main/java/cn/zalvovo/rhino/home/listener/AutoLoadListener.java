/*
 * Reports two things from a list's scroll events through one callback: a load-more request when
 * scrolling stops with the last row visible, and on each scroll the distance the list has moved
 * from its top.
 */
package cn.zalvovo.rhino.home.listener;

import android.view.View;
import android.widget.AbsListView;

/**
 * 列表滚动监听：滚动停在最后一项时回调execute加载更多；滚动时用onScrollDistance报告距顶部的像素距离。
 */
public class AutoLoadListener implements AbsListView.OnScrollListener {

    public interface AutoLoadCallBack {
        void execute(String url);

        void onScrollDistance(int distance);
    }

    private final AutoLoadCallBack mCallback;

    public AutoLoadListener(AutoLoadCallBack callback) {
        mCallback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count check matters: on an empty list the last visible position is -1 and count - 1
        // is also -1, so without it an empty list would trigger a load.
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            mCallback.execute("");
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Child 0 is null before any row has been laid out, and then there is nothing to measure.
        View first = view.getChildAt(0);
        if (first == null) {
            return;
        }
        // The distance is exact only while the first row is the top row, for example top -30 gives
        // 30; once that row scrolls off, MAX_VALUE stands in for "far from the top".
        mCallback.onScrollDistance(firstVisibleItem == 0 ? -first.getTop() : Integer.MAX_VALUE);
    }
}
