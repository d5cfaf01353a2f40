/*
 * Horizontally scrolling tab strip for a ViewPager. setViewPager registers the indicator as the
 * pager's page listener and builds one TextView tab per page. A page selection, whether from a tab
 * click or a swipe, highlights the matching tab, scrolls it toward the center and moves the
 * indicator drawable under it. The indicator passes each page event on to its own listener, so
 * callers set their listener here instead of on the pager.
 */
package cn.zalvovo.rhino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalvovo.rhino.R;

/**
 * ViewPager上方可横向滚动的标签条：每页一个标签(标题取adapter.getPageTitle)，
 * 点标签切页，当前页的标签高亮并在下方画指示条；页面切换事件转给setOnPageChangeListener设的监听。
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * The scroll view's single child; the tabs are its children, in page order.
     */
    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private final Drawable mIndicator;
    /**
     * dispatchDraw reads this index to place the indicator.
     */
    private int mSelected;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mIndicator = getResources().getDrawable(R.drawable.vpi_tab_focus);
        mTabLayout = new LinearLayout(context);
        // WRAP_CONTENT width lets the row be wider than the view, which makes it scroll.
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        // The old pager's listener is removed so that it no longer moves these tabs.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = pager;
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // The tabs are rebuilt from scratch each time, so the tab count always equals the
        // adapter's current count.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // A pager with no adapter produces no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            // A final copy of the loop index, captured by the click listener.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Highlights the pager's current page, because no page event fires when the tabs are first
        // built.
        setCurrentTab(mViewPager.getCurrentItem());
    }

    private void setCurrentTab(int position) {
        mSelected = position;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(getResources().getColor(selected ? R.color.COLOR12 : R.color.black));
        }
        // Triggers a redraw so dispatchDraw moves the indicator to the new tab.
        invalidate();
        final View tab = mTabLayout.getChildAt(position);
        if (tab != null) {
            // Posted so the scroll runs after layout, when the tab's left edge and width are set.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centers the tab: a left edge of 400, a tab width of 100 and a view width of
                    // 300 give 400 - 100 = 300. Values past the ends are clamped by the scroll
                    // view.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The indicator is drawn after the children so it sits on top of the tabs.
        super.dispatchDraw(canvas);
        View tab = mTabLayout.getChildAt(mSelected);
        if (tab != null) {
            // Spans the tab's left and right edges and sits at the bottom, with the drawable's own
            // height.
            mIndicator.setBounds(tab.getLeft(), getHeight() - mIndicator.getIntrinsicHeight(), tab.getRight(), getHeight());
            mIndicator.draw(canvas);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the tabs before the listener is called, so the listener already sees the new
        // highlight.
        setCurrentTab(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
