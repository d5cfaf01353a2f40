/*
 * A FrameLayout with no added behavior; its three constructors pass straight through, so it can be
 * created in code or inflated from XML with or without a default style.
 */
package cn.zalvovo.rhino.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 新版首页(fragment_home_new)的根布局。
 */
public class UCIndexView extends FrameLayout {

    public UCIndexView(Context context) {
        super(context);
    }

    public UCIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UCIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
