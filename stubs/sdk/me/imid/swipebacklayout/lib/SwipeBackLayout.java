// Small working replacement for SwipeBackLayout's me.imid.swipebacklayout.lib.SwipeBackLayout
// (swipe-to-close UI library): wraps the activity's content; a drag that starts at a tracked edge
// moves the content with the finger and, past a third of the width, finishes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private final Activity mActivity;
    private final int mEdgeSize;
    private final int mTouchSlop;
    // 1 左边缘, 2 右边缘, 可按位组合
    private int mEdgeFlags = 1;
    private View mContent;
    private float mDownX;
    // 1 自左向右拖动, -1 自右向左拖动, 0 未在边缘按下
    private int mDirection;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        mActivity = activity;
        mEdgeSize = (int) (20 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
    }

    /**
     * Takes no argument, unlike the library's attachToActivity(Activity). It uses the activity
     * given to the constructor.
     */
    public void attachToActivity() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        mContent = decor.getChildAt(0);
        decor.removeView(mContent);
        addView(mContent);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            // Only bits 1 and 2 are read, so the library's bottom-edge flag has no effect here.
            if ((mEdgeFlags & 1) != 0 && mDownX < mEdgeSize) {
                mDirection = 1;
            } else if ((mEdgeFlags & 2) != 0 && mDownX > getWidth() - mEdgeSize) {
                mDirection = -1;
            } else {
                mDirection = 0;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return mDirection != 0 && (ev.getX() - mDownX) * mDirection > mTouchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDirection == 0 || mContent == null) {
            return false;
        }
        float distance = Math.max(0, (ev.getX() - mDownX) * mDirection);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mContent.setTranslationX(distance * mDirection);
                break;
            case MotionEvent.ACTION_UP:
                if (distance > getWidth() / 3) {
                    mActivity.finish();
                    break;
                }
                // fall through: 距离不够，内容回到原位
            case MotionEvent.ACTION_CANCEL:
                mContent.setTranslationX(0);
                mDirection = 0;
                break;
        }
        return true;
    }
}
