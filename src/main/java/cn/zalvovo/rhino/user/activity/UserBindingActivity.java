/*
 * Lets a user bind a phone number by requesting a verification code and then checking it.
 * _getregistercode checks the number's format, asks CodeController to send a code and starts
 * MyCount. MyCount is a 40-second countdown that locks the send button and shows the seconds left.
 * _requestregister checks both the number and the code, then passes them to CodeController for
 * verification. The screen also colours part of the agreement text, opens the agreement in
 * WebActivity and can switch to UserLoginActivity.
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
import cn.zalvovo.rhino.user.controller.CodeController;
import cn.zalvovo.rhino.util.RhinoStringRule;
import cn.zalvovo.rhino.util.RhinoUtils;

/**
 * 绑定手机
 */
public class UserBindingActivity extends RhinoSwiperBackActivity {

    private EditText mEdt_user_register_phonenum;
    private EditText mEdt_user_register_code;
    private Button mBtn_sendcode;
    private ActivityUserRegisterBinding bind;
    private TextView txt_user_register_agreement;
    /**
     * Created once in onCreate and cancelled in onDestroy.
     */
    private MyCount myCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = DataBindingUtil.setContentView(this, R.layout.activity_user_register);
        bind.setActionTitle(new ActionTitle("绑定手机"));
        findviewById();
        // 40000 ms with a 1000 ms interval makes onTick run about once a second; for example,
        // 25400 ms left shows 25 seconds.
        myCount = new MyCount(40000, 1000);
        RhinoUtils._setSwipeBackEdgeTracking(this);
    }

    public void _back(View view) {
        finish();
    }

    public void _requestregister(View view) {
        // Because of &&, the code rule is checked only when the phone number passes its format
        // rule.
        if (RhinoStringRule._phoneNumFormatRule(this,mEdt_user_register_phonenum)&&RhinoStringRule._codeRule(this,mEdt_user_register_code)){
            CodeController codeController = new CodeController();
            try {
                // Exceptions from the controller are caught and printed, so the screen stays open
                // if verification throws.
                codeController._verifyCodeWithThirdParty(this,mEdt_user_register_code.getText().toString(),mEdt_user_register_phonenum.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void _getregistercode(View view) {
        if (RhinoStringRule._phoneNumFormatRule(this,mEdt_user_register_phonenum)){
            CodeController codeController = new CodeController();
            try {
                codeController._requestPhoneCodeForBinding(this,mEdt_user_register_phonenum.getText().toString(),5);
                // start comes after the request inside the try, so the countdown begins only if
                // the request call does not throw.
                myCount.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void _checkagreement(View view) {
        Intent intent = new Intent();
        intent.setClass(this, WebActivity.class);
        intent.putExtra("title","用户协议");
        intent.putExtra("helpcenterurl", "http://rebate.example/help/agreement.html");
        startActivity(intent);
    }

    public void _gotologin(View view) {
        Intent intent = new Intent();
        intent.setClass(this, UserLoginActivity.class);
        startActivity(intent);
        // The screen finishes after starting the login screen, so going back does not return here.
        finish();
    }

    private void findviewById() {
        mEdt_user_register_phonenum = bind.edtUserRegisterPhonenum;
        mEdt_user_register_code = bind.edtUserRegisterCode;
        mBtn_sendcode = bind.btnSendcode;
        // Sets up the send button's clickable look; MyCount.onFinish restores the same colour and
        // background.
        mBtn_sendcode.setTextColor(getResources().getColor(R.color.COLOR12));
        mBtn_sendcode.setText("获取验证码");
        mBtn_sendcode.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
        /**
         *  服务协议
         */
        txt_user_register_agreement = bind.txtUserRegisterAgreement;
        String content = txt_user_register_agreement.getText().toString();
        // fstart and fend mark the agreement title inside the text; that range is coloured red
        // below.
        int fstart = content.indexOf("《返利妈妈协议》");
        int fend = fstart + "《返利妈妈协议》".length();
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // SPAN_EXCLUSIVE_INCLUSIVE extends the red colour to text inserted right after the phrase,
        // but not to text inserted before it.
        style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        txt_user_register_agreement.setText(style);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would keep updating the closed screen's button.
        myCount.cancel();
    }

    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is made clickable and enabled again and shows
            // the re-send text.
            mBtn_sendcode.setTextColor(getResources().getColor(R.color.COLOR12));
            mBtn_sendcode.setClickable(true);
            mBtn_sendcode.setText("重新获取");
            mBtn_sendcode.setEnabled(true);
            mBtn_sendcode.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button unclickable and shows the whole seconds left, using
            // integer division of the milliseconds.
            mBtn_sendcode.setClickable(false);
            mBtn_sendcode.setText(millisUntilFinished / 1000 + " 秒后重发");
            mBtn_sendcode.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);

        }
    }
}
