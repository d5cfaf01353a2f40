/*
 * A LinearLayout whose children are the tabs. select marks one child selected and parks the
 * indicator under it. When animation is on, scroll instead stores a page index plus a fraction.
 * dispatchDraw draws the children first and then the indicator drawable along the bottom edge,
 * interpolated between the current tab and the next.
 */
package cn.zalvovo.rhino.view.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 标签栏：子视图即各个标签，选中的标签处于 selected 状态，其下方画出指示条。
 */
public class TabWidgetBar extends LinearLayout {
    private Drawable mIndicator;
    private boolean mAnimate;
    private int mPosition;
    private float mOffset;

    public TabWidgetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the layout's no-draw flag so this view takes part in drawing the indicator.
        setWillNotDraw(false);
    }

    /**
     * @param animate 为 true 时指示条随页面滑动而移动，否则在切换后直接跳到选中标签下
     */
    public void setAnimDrawable(Drawable drawable, boolean animate) {
        mIndicator = drawable;
        mAnimate = animate;
        invalidate();
    }

    void select(int position) {
        mPosition = position;
        // Resets the fraction so the indicator sits exactly under the selected tab.
        mOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    void scroll(int position, float offset) {
        if (mAnimate) {
            mPosition = position;
            mOffset = offset;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // An index past the last child or a missing drawable draws no indicator.
        View tab = getChildAt(mPosition);
        if (mIndicator == null || tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = getChildAt(mPosition + 1);
        if (next != null) {
            // With the tab at 0..100, the next at 100..200 and offset 0.5, the indicator spans
            // 50..150. On the last tab there is no next child, so it stays put.
            left += (next.getLeft() - left) * mOffset;
            right += (next.getRight() - right) * mOffset;
        }
        int height = mIndicator.getIntrinsicHeight();
        mIndicator.setBounds((int) left, getHeight() - height, (int) right, getHeight());
        mIndicator.draw(canvas);
    }
}
