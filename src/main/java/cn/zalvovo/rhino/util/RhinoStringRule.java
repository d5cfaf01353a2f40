/*
 * Validates login state and form input for screens. Each check reads one value, shows a toast
 * through Toaster when the value fails, and returns true only when it passes. Login state means
 * the "userid" string in the private "user" preferences is non-empty. No method keeps state, and a
 * failing check still returns false when Toaster has no context.
 */
package cn.zalvovo.rhino.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.zalvovo.rhino.R;

public class RhinoStringRule {
    /**
     * 是否登录
     *
     * @return true为登录过，false为未登录
     */
    public static boolean isLogin(Context mCtx) {
        boolean result = false;
        SharedPreferences prefer = mCtx.getSharedPreferences("user", Context.MODE_PRIVATE);
        // A missing key and an empty value both count as logged out, because the default passed to
        // getString is the empty string.
        if (TextUtils.isEmpty(prefer.getString("userid", ""))) {
            Toaster.show(mCtx.getString(R.string.login_first));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 是否登录
     *
     * @return true为登录过，false为未登录
     */
    public static boolean isLoginNOToast(Context mCtx) {
        boolean result = false;
        SharedPreferences prefer = mCtx.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Uses the same test as isLogin, but the empty branch shows nothing, so only the flag is
        // returned.
        if (TextUtils.isEmpty(prefer.getString("userid", ""))) {
        } else {
            result = true;
        }
        return result;
    }

    public static boolean _passwordRule(Context mCtx, EditText editText) {
        String _str = editText.getText().toString();
        boolean result;
        // Length is counted in UTF-16 chars and 6 to 12 passes: "abcdef" (6) passes, while "abcde"
        // (5) or a 13-char text fails.
        if (TextUtils.isEmpty(_str) || _str.length() < 6 || _str.length() > 12) {
            Toaster.show(R.string.incorrectpwd);
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public static boolean _passwordFormatRule(Context mCtx, EditText editText) {
        String _str = editText.getText().toString();
        boolean result;
        // The text fails when TelePhoneUtil.ishasFilter returns true for it; what it looks for is
        // decided there.
        if (TelePhoneUtil.ishasFilter(_str)) {
            Toaster.show(R.string.incorrectpwdformat);
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public static boolean _phoneNumFormatRule(Context mCtx, EditText editText) {
        String _str = editText.getText().toString();
        boolean result;
        // Passes only what TelePhoneUtil.isMobileNum accepts; the toast is the same for any
        // rejection.
        if (!TelePhoneUtil.isMobileNum(_str)) {
            Toaster.show(R.string.incorrectnum);
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    public static boolean _codeRule(Context mCtx, EditText editText) {
        String _str = editText.getText().toString();
        boolean result;
        // Only an exact length of 6 passes; the characters themselves are not checked, so "abcdef"
        // passes as well as "123456".
        if (TextUtils.isEmpty(_str) || _str.length() != 6) {
            Toaster.show(R.string.incorrectcode);
            result = false;
        } else {
            result = true;
        }
        return result;
    }


    public static boolean _agreementRule(Context mCtx, CheckBox checkBox) {
        boolean result;
        // Only a checked box passes; the context argument is not read.
        if (!checkBox.isChecked()) {
            Toaster.show(R.string.agreeagreement);
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Order matters: empty text is checked first so the parses below never see an empty string;
     * non-numeric text, such as a lone ".", is refused like empty text.
     */
    public static boolean _compareMoney(Double total, EditText editText) {
        boolean result = false;
        try {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                Toaster.show(editText.getContext().getString(R.string.input_money));
            } else if (total < Double.valueOf(editText.getText().toString())) {
                Toaster.show(editText.getContext().getString(R.string.money_warn_too_much));
            } else if (Double.valueOf(editText.getText().toString()) < 10) {
                Toaster.show(editText.getContext().getString(R.string.money_warn_too_few));
            } else {
                result = true;
            }
        } catch (NumberFormatException e) {
            Toaster.show(editText.getContext().getString(R.string.input_money));
        }
        return result;
    }

    public static boolean _ailpayRuble(EditText editText) {
        String _str = editText.getText().toString();
        boolean result;
        // Only emptiness is checked, so any non-empty account text passes, including spaces.
        if (TextUtils.isEmpty(_str)) {
            Toaster.show(editText.getContext().getString(R.string.input_rigth_alipay_acount));
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 支付宝昵称验证
     */
    public static boolean _ailpayRubleName(EditText editText) {
        String _str = editText.getText().toString();
        boolean result;
        // Same emptiness-only test as _ailpayRuble, with its own prompt string.
        if (TextUtils.isEmpty(_str)) {
            Toaster.show(editText.getContext().getString(R.string.input_rigth_alipay_acount_name));
            result = false;
        } else {
            result = true;
        }
        return result;
    }

}
