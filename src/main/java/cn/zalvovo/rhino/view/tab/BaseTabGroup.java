/*
 * A vertical LinearLayout that finds its TabWidgetBar child after inflation. setup then inserts
 * the subclass's content view and wires each tab child's click to setCurrentTab. Subclasses report
 * the page actually shown through onTabSelected, which updates the bar and notifies the listener.
 * setup must run after inflation because it uses mTabWidgetBar.
 */
package cn.zalvovo.rhino.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 标签组：布局中的子视图 TabWidgetBar 为标签栏，内容视图由子类在 setup 时加入。
 * setup(0) 标签栏在内容下方，setup(1) 标签栏在内容上方。
 */
public abstract class BaseTabGroup extends LinearLayout {
    /**
     * onTabClick fires on every tap, before the switch is requested; onTabChanged fires when the
     * subclass reports a selection and passes the tab child at that index.
     */
    public interface TabChangedListener {
        void onTabClick(int position);

        void onTabChanged(int position, View newTab);
    }

    private TabWidgetBar mTabWidgetBar;
    private TabChangedListener mListener;

    public BaseTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If several children are TabWidgetBar, the last one found is kept.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TabWidgetBar) {
                mTabWidgetBar = (TabWidgetBar) getChildAt(i);
            }
        }
    }

    protected abstract View createContentView();

    public abstract void setCurrentTab(int position);

    public void setup(int tabPosition) {
        // Index 0 puts the content before the bar, and any other value appends it after. Height 0
        // with weight 1 makes the content fill whatever space the bar leaves.
        addView(createContentView(), tabPosition == 0 ? 0 : getChildCount(), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        for (int i = 0; i < mTabWidgetBar.getChildCount(); i++) {
            // Each listener captures its own final copy of the loop index.
            final int position = i;
            mTabWidgetBar.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onTabClick(position);
                    }
                    setCurrentTab(position);
                }
            });
        }
        // Marks the first tab without notifying the listener.
        mTabWidgetBar.select(0);
    }

    public TabWidgetBar getTabWidgetBar() {
        return mTabWidgetBar;
    }

    public void setOnTabChangeListener(TabChangedListener listener) {
        mListener = listener;
    }

    protected void onTabSelected(int position) {
        mTabWidgetBar.select(position);
        if (mListener != null) {
            mListener.onTabChanged(position, mTabWidgetBar.getChildAt(position));
        }
    }
}
