/*
 * A ListView with a header text view whose height grows as the finger drags at the top of the
 * list, and a footer that triggers loading. onTouchEvent tracks raw Y between events and changes
 * the header height by half of each move. On release it either locks the header at the threshold
 * and calls onRefresh, or collapses it. Loading more starts from a footer tap or when scrolling
 * stops with the last row visible, but only when enabled, not already loading and a listener is
 * set. Callers end each phase with stopRefresh or stopLoadMore.
 */
package cn.zalvovo.rhino.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的列表。头部（位置0，不可选）是下拉刷新视图：在列表顶部下拉超过阈值后松手即刷新；
 * 底部是加载更多视图：允许加载更多时，滑到最后一项停下或点击底部即加载。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    public interface IXListViewListener {
        void onRefresh(XListView v);

        void onLoadMore(XListView v);
    }

    private IXListViewListener mListener;
    private TextView mHeaderView;
    private TextView mFooterView;
    /**
     * 60 dp in pixels; it is the release threshold, the header height held during a refresh, and
     * the footer height.
     */
    private int mRefreshHeight;
    /**
     * -1 means no gesture is being tracked; it is reset on up and cancel.
     */
    private float mLastY = -1;
    private boolean mPullRefresh = true;
    private boolean mPullLoad;
    private boolean mRefreshing;
    private boolean mLoading;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        // The header starts at height 0, so it is invisible until pulled.
        header.addView(mHeaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added as a row that is not selectable, so position 0 is the header.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(mFooterView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mRefreshHeight));
        addFooterView(footer, null, false);
        // Load-more starts off, which also hides the footer and sets its idle text.
        setPullEnable(false);
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /**
     * 下拉刷新开关
     */
    public void setPullRefreshEnable(boolean enable) {
        mPullRefresh = enable;
        if (!enable) {
            stopRefresh();
        }
    }

    /**
     * 加载更多开关，关闭时隐藏底部
     */
    public void setPullEnable(boolean enable) {
        mPullLoad = enable;
        mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
        // Toggling also clears mLoading, so a load in progress is treated as finished.
        stopLoadMore();
    }

    public void stopRefresh() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooterView.setText("查看更多");
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
        // Clamps at 0 so pushing back up cannot make the height negative. The label compares the
        // unclamped height, so the release text shows only above the threshold.
        params.height = Math.max(0, height);
        mHeaderView.setLayoutParams(params);
        mHeaderView.setText(mRefreshing ? "正在刷新..." : height > mRefreshHeight ? "松开刷新" : "下拉刷新");
    }

    private void startLoadMore() {
        // The mLoading guard blocks a second onLoadMore until stopLoadMore clears it.
        if (mPullLoad && !mLoading && mListener != null) {
            mLoading = true;
            mFooterView.setText("正在加载...");
            mListener.onLoadMore(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the down event never reached this view, the first event seeds mLastY so the delta is
        // not measured from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // A 40 px drag down grows the header by 20 px. Once the header is open, upward
                // moves shrink it too. This happens only while row 0 is the first visible row and
                // no refresh is running.
                if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // Released above the threshold with a listener, the header is held at threshold
                // height until stopRefresh. Otherwise it collapses. During a refresh it is left
                // alone.
                if (!mRefreshing && getHeaderHeight() > mRefreshHeight && mListener != null) {
                    mRefreshing = true;
                    setHeaderHeight(mRefreshHeight);
                    mListener.onRefresh(this);
                } else if (!mRefreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        // The event always reaches ListView, so normal scrolling continues during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this fires when scrolling stops with
        // the footer row on screen.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
