/*
 * EditText subclass that only passes through the three standard view constructors, so XML
 * inflation works with or without a style, and it adds no behavior of its own.
 */
package cn.zalvovo.rhino.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 布局中使用的输入框（搜索框）。
 */
public class MyEditTextNew extends EditText {
    public MyEditTextNew(Context context) {
        super(context);
    }

    public MyEditTextNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditTextNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
