/*
 * Drives the registration step that checks a phone number against an SMS code, with links to the
 * user agreement and to login. As on the forgot screen, a 40-second MyCount blocks repeated code
 * requests after a successful request and onDestroy cancels it; here the request passes 1 to
 * _requestPhoneCode. _requestregister checks the phone, then the code, and hands both to
 * CodeController._verifyCode; no password is taken on this screen. findviewById also colours the
 * agreement title red inside the agreement text.
 */
package cn.zalvovo.rhino.user.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.databinding.ActivityUserRegisterBinding;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.entity.CountBehaviorEntry;
import cn.zalvovo.rhino.user.controller.AcountController;
import cn.zalvovo.rhino.user.controller.CodeController;
import cn.zalvovo.rhino.util.RhinoStringRule;
import cn.zalvovo.rhino.util.RhinoUtils;

/**
 * 注册
 */
public class UserRegisterActivity extends RhinoSwiperBackActivity {
    private EditText mEdt_user_register_phonenum, mEdt_user_register_code;
    private Button mBtn_sendcode;
    private MyCount myCount;
    private ActivityUserRegisterBinding bind;
    private TextView txt_user_register_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = DataBindingUtil.setContentView(this, R.layout.activity_user_register);
        bind.setActionTitle(new ActionTitle(getText(R.string.register).toString()));
        findviewById();
        // 40 000 ms with 1 000 ms ticks, shown as whole seconds left by MyCount.onTick.
        myCount = new MyCount(40000, 1000);
        // INVISIBLE hides the view but keeps its layout space, so the rest of the form does not
        // shift.
        bind.txtAlreadyhaveaccount.setVisibility(View.INVISIBLE);
        RhinoUtils._setSwipeBackEdgeTracking(this);
    }

    public void _back(View view) {
        finish();
    }

    /**
     * 注册请求
     */
    public void _requestregister(View view) {
        // Reported before validation, so rejected submissions are counted too.
        CountBehaviorEntry entry = new CountBehaviorEntry(this, 5, 3, "");
        new AcountController()._reportAcount(entry);
        // Short-circuit: the code rule runs only after the phone format passes.
        if (RhinoStringRule._phoneNumFormatRule(UserRegisterActivity.this, mEdt_user_register_phonenum)
                && RhinoStringRule._codeRule(UserRegisterActivity.this, mEdt_user_register_code)
                ) {
            try {
                new CodeController()._verifyCode(UserRegisterActivity.this,
                        mEdt_user_register_code.getText().toString(),
                        mEdt_user_register_phonenum.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取注册验证码
     */
    public void _getregistercode(View view) {
        CountBehaviorEntry entry = new CountBehaviorEntry(this, 5, 1, "");
        new AcountController()._reportAcount(entry);
        if (RhinoStringRule._phoneNumFormatRule(UserRegisterActivity.this, mEdt_user_register_phonenum)
                ) {
            try {
                new CodeController()._requestPhoneCode(UserRegisterActivity.this,
                        mEdt_user_register_phonenum.getText().toString(), 1);
                // Started only when _requestPhoneCode returns normally; an exception leaves the
                // button usable.
                myCount.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查看协议
     */
    public void _checkagreement(View view) {
        CountBehaviorEntry entry = new CountBehaviorEntry(this, 5, 2, "");
        new AcountController()._reportAcount(entry);
        Intent intent = new Intent();
        // This screen is not finished, so back from the agreement returns here, unlike _gotologin.
        intent.setClass(UserRegisterActivity.this, WebActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("helpcenterurl",
                "http://app.example/help/agreement.html");
        startActivity(intent);
    }

    /**
     * 跳转到登录页
     */
    public void _gotologin(View view) {
        CountBehaviorEntry entry = new CountBehaviorEntry(this, 5, 4, "");
        new AcountController()._reportAcount(entry);
        Intent intent = new Intent();
        intent.setClass(UserRegisterActivity.this, UserLoginActivity.class);
        startActivity(intent);
        // Finishing after the start keeps the register and login screens from stacking.
        finish();
    }

    private void findviewById() {
        mEdt_user_register_phonenum = bind.edtUserRegisterPhonenum;
        mEdt_user_register_code = bind.edtUserRegisterCode;
        mBtn_sendcode = bind.btnSendcode;
        mBtn_sendcode.setTextColor(getResources().getColor(R.color.COLOR12));
        mBtn_sendcode.setText("获取验证码");
        mBtn_sendcode
                .setBackgroundResource(R.drawable.user_sendcode_btn_selector);
        txt_user_register_agreement = bind.txtUserRegisterAgreement;
        // 将协议名称标为红色
        String text = txt_user_register_agreement.getText().toString();
        // fstart is where the title starts in the view's text and fend adds its length of 8
        // characters; for example a title starting at index 5 is coloured over 5 to 13.
        int fstart = text.indexOf("《返利妈妈协议》");
        int fend = fstart + "《返利妈妈协议》".length();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // SPAN_EXCLUSIVE_INCLUSIVE: text inserted at the span's end takes the red colour, text
        // inserted at its start does not.
        style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        txt_user_register_agreement.setText(style);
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
            // Undoes onTick: clickable and enabled again, normal colour and background, relabelled
            // for another request.
            mBtn_sendcode.setTextColor(getResources().getColor(R.color.COLOR12));
            mBtn_sendcode.setClickable(true);
            mBtn_sendcode.setText("重新获取");
            mBtn_sendcode.setEnabled(true);
            mBtn_sendcode
                    .setBackgroundResource(R.drawable.user_sendcode_btn_selector);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Each second the button stays unclickable and shows the whole seconds left, for
            // example 12 when 12 700 ms remain.
            mBtn_sendcode.setClickable(false);
            mBtn_sendcode.setText(millisUntilFinished / 1000 + " 秒后重发");
            mBtn_sendcode.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
        }
    }
}
