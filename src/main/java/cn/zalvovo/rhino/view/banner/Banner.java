/*
 * A FrameLayout that lays a caption TextView along the bottom of a ViewPager. After start(), a
 * Runnable posts itself every 3000 ms and moves the pager one page forward, wrapping from the last
 * page to the first. A touch down cancels the timer and an up or cancel restarts it. Detaching
 * cancels it, and reattaching restarts it if start() was called. The caption shows the adapter's
 * title, prefixed with a promotion label when the adapter flags the page, and is refreshed on each
 * page selection and on start().
 */
package cn.zalvovo.rhino.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 自动轮播的横幅：一个ViewPager，每隔几秒翻到下一页；手指按住时暂停。
 * 底部显示当前页的标题(有时)和“推广”标记。
 */
public class Banner extends FrameLayout {
    /**
     * Milliseconds between automatic flips; the same delay applies after a touch is released and
     * after reattaching.
     */
    private static final long INTERVAL = 3000;

    private final ViewPager mPager;
    private final TextView mTitle;
    private AutoFlingPagerAdapter<?> mAdapter;
    /**
     * Set only by start() and never cleared here; it gates the restarts on touch release and on
     * reattach.
     */
    private boolean mStarted;

    /**
     * With fewer than two pages it only reposts itself. With 3 pages on index 2, (2 + 1) % 3 = 0
     * smooth-scrolls back to the first page. It always reposts, so the loop runs until
     * removeCallbacks stops it.
     */
    private final Runnable mFling = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter == null ? 0 : mAdapter.getCount();
            if (count > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count, true);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setBackgroundColor(0x66000000);
        // 6 dp horizontal and 3 dp vertical padding in pixels; at density 2 that gives 12 px and 6
        // px.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        mTitle.setPadding(pad, pad / 2, pad, pad / 2);
        // Stays hidden until showTitle finds a title or a promotion flag.
        mTitle.setVisibility(GONE);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    /**
     * The caption is not refreshed here; it updates on the next start() or page selection.
     */
    public void setAdapter(AutoFlingPagerAdapter<?> adapter) {
        mAdapter = adapter;
        mPager.setAdapter(adapter);
    }

    /** 开始轮播；重复调用只会重新计时。 */
    public void start() {
        mStarted = true;
        // Removing before posting keeps a single pending callback, so repeated calls restart the
        // timer instead of flipping more often.
        removeCallbacks(mFling);
        postDelayed(mFling, INTERVAL);
        showTitle(mPager.getCurrentItem());
    }

    private void showTitle(int position) {
        // A position at or past the count, for example after the data shrank, hides the caption
        // instead of asking the adapter out of range.
        if (mAdapter == null || position >= mAdapter.getCount()) {
            mTitle.setVisibility(GONE);
            return;
        }
        String title = mAdapter.getTitle(position);
        boolean popularize = mAdapter.getPopularizeShow(position);
        if (TextUtils.isEmpty(title) && !popularize) {
            mTitle.setVisibility(GONE);
        } else {
            // A promoted page with a null title shows the label alone; an empty title on a page
            // that is not promoted was already hidden above.
            mTitle.setText(popularize ? "推广  " + (title == null ? "" : title) : title);
            mTitle.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_DOWN pauses flipping so it does not fight the finger. The event always reaches
        // super, so the pager still scrolls.
        if (mStarted) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mFling);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mFling);
                postDelayed(mFling, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            removeCallbacks(mFling);
            postDelayed(mFling, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending flip while off-window; onAttachedToWindow posts it again when
        // mStarted is set.
        removeCallbacks(mFling);
        super.onDetachedFromWindow();
    }
}
