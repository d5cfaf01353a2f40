/*
 * EditText subclass that only passes through the three standard view constructors, so layouts can
 * inflate it with or without a style attribute and it behaves exactly like EditText.
 */
package cn.zalvovo.rhino.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 布局中使用的输入框（账号、密码、验证码与提现表单）。
 */
public class MyEditText extends EditText {
    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
