/*
 * Drives the reset-password screen: the user enters a phone number, asks for an SMS code, then
 * submits the code with a new password. onCreate binds the layout, caches the views through
 * findviewById and builds the 40-second MyCount timer. _forgetRequestCode starts that timer only
 * when the code request returns without throwing, and MyCount then rewrites the send button each
 * second until it re-enables it. Both tap handlers report a behavior entry first, then apply the
 * RhinoStringRule checks left to right and stop at the first that fails. onDestroy cancels the
 * timer.
 */
package cn.zalvovo.rhino.user.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.databinding.UserForgetpwdBinding;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.entity.CountBehaviorEntry;
import cn.zalvovo.rhino.user.controller.AcountController;
import cn.zalvovo.rhino.user.controller.CodeController;
import cn.zalvovo.rhino.util.RhinoStringRule;
import cn.zalvovo.rhino.util.RhinoUtils;

/**
 * 忘记密码
 */
public class UserForgetActivity extends RhinoSwiperBackActivity {
    private MyCount myCount;
    private UserForgetpwdBinding bind;
    private Button mBtn_forget_sendcode;
    private EditText mEdt_user_forget_phonenum, mEdt_user_forget_code,
            mEdt_user_forget_setuppwd_phonenum;
    private ImageView img_user_frogetsee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = DataBindingUtil.setContentView(this, R.layout.user_forgetpwd);
        bind.setActionTitle(new ActionTitle(getText(R.string.forgetpwdtxt).toString()));
        findviewById();
        // 40 000 ms total with a tick every 1 000 ms; onTick shows whole seconds by integer
        // division, so a tick at 25 400 ms left shows 25.
        myCount = new MyCount(40000, 1000);
        RhinoUtils._setSwipeBackEdgeTracking(this);
    }

    public void _back(View view) {
        finish();
    }

    /**
     * 设置密码可见和不可见
     */
    @SuppressWarnings("deprecation")
    public void _pwdConversion(View view) {
        // Only the exact visible-password value switches back to hidden text; any other input
        // type, including the hidden combination set below, switches to visible. The eye icon
        // follows the new state.
        if (mEdt_user_forget_setuppwd_phonenum.getInputType() == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            mEdt_user_forget_setuppwd_phonenum
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            img_user_frogetsee.setBackgroundResource(R.drawable.icon_login_unsee);
        } else {
            mEdt_user_forget_setuppwd_phonenum
                    .setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            img_user_frogetsee.setBackgroundResource(R.drawable.icon_login_see);
        }
        // Places the cursor after the last character so typing continues at the end after the
        // toggle.
        mEdt_user_forget_setuppwd_phonenum.setSelection(mEdt_user_forget_setuppwd_phonenum
                .length());
    }

    /**
     * 获取验证码
     */
    public void _forgetRequestCode(View view) {
        // Reported before validation, so every tap is counted even when the phone number is
        // rejected.
        CountBehaviorEntry entry = new CountBehaviorEntry(this, 4, 1, "");
        new AcountController()._reportAcount(entry);
        if (RhinoStringRule._phoneNumFormatRule(UserForgetActivity.this, mEdt_user_forget_phonenum)) {
            try {
                new CodeController()._requestPhoneCode(UserForgetActivity.this,
                        mEdt_user_forget_phonenum.getText().toString(), 3);
                // Reached only if _requestPhoneCode returns normally; a thrown exception skips
                // start() and leaves the button usable at once.
                myCount.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击确定
     */
    public void _forgetSure(View view) {
        CountBehaviorEntry entry = new CountBehaviorEntry(this, 4, 2, "");
        new AcountController()._reportAcount(entry);
        // The && chain short-circuits, so the password rules run only after the phone and code
        // rules pass.
        if (RhinoStringRule._phoneNumFormatRule(UserForgetActivity.this, mEdt_user_forget_phonenum)
                && RhinoStringRule._codeRule(UserForgetActivity.this, mEdt_user_forget_code)
                && RhinoStringRule._passwordRule(UserForgetActivity.this, mEdt_user_forget_setuppwd_phonenum)
                && RhinoStringRule._passwordFormatRule(UserForgetActivity.this, mEdt_user_forget_setuppwd_phonenum)
                ) {
            try {
                new CodeController()._verifyCodeNew(UserForgetActivity.this,
                        mEdt_user_forget_code.getText().toString(),
                        mEdt_user_forget_setuppwd_phonenum.getText().toString(),
                        mEdt_user_forget_setuppwd_phonenum.getText().toString());
            } catch (Exception e) {
                // Exceptions from the request are printed and otherwise ignored, leaving the form
                // as entered.
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts the send button in its initial clickable look; MyCount.onFinish restores the same
     * colour and background later.
     */
    private void findviewById() {
        mEdt_user_forget_phonenum = bind.edtUserForgetPhonenum;
        mEdt_user_forget_code = bind.edtUserForgetCode;
        mEdt_user_forget_setuppwd_phonenum = bind.edtUserForgetSetuppwdPhonenum;
        mBtn_forget_sendcode = bind.btnSendcode;
        mBtn_forget_sendcode.setTextColor(getResources().getColor(R.color.COLOR12));
        mBtn_forget_sendcode.setText("获取验证码");
        mBtn_forget_sendcode.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
        img_user_frogetsee = bind.imgUserFrogetsee;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would keep updating the closed screen's button.
        myCount.cancel();
    }

    /**
     * 为了防止用户多次获取验证码，请求验证码之后开启定时器， 在倒计时期间禁止点击，并显示剩余秒数
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Undoes onTick: clickable again, normal background, and a label for requesting
            // another code.
            mBtn_forget_sendcode.setTextColor(getResources().getColor(R.color.COLOR12));
            mBtn_forget_sendcode.setClickable(true);
            mBtn_forget_sendcode.setText("重新获取");
            mBtn_forget_sendcode.setEnabled(true);
            mBtn_forget_sendcode.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // onTick only clears the clickable flag and never touches enabled, which is why
            // onFinish sets both back.
            mBtn_forget_sendcode.setClickable(false);
            mBtn_forget_sendcode.setText(millisUntilFinished / 1000 + " 秒后重发");

            mBtn_forget_sendcode.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
        }
    }
}
