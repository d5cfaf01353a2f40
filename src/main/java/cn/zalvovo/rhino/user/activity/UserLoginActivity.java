/*
 * Runs the login screen: password login through UserController, links to the forgot-password and
 * register screens, and WeChat or QQ sign-in. Each tap handler reports a CountBehaviorEntry first;
 * the two link handlers then start the next screen and finish this one. Third-party sign-in goes
 * from the ThirdPartySignIn callback, which fills mThirdPartyRntry and saves the account in the
 * "user" preferences, to message 0 on handler, whose handleMessage passes the stored type and id
 * to _thirdPartyLogin. initView must have created handler before any sign-in callback arrives,
 * which onCreate ensures.
 */
package cn.zalvovo.rhino.user.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.databinding.UserLoginBinding;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.entity.CountBehaviorEntry;
import cn.zalvovo.rhino.entity.ThirdPartyRntry;
import cn.zalvovo.rhino.user.controller.AcountController;
import cn.zalvovo.rhino.user.controller.UserController;
import cn.zalvovo.rhino.util.RhinoStringRule;
import cn.zalvovo.rhino.util.RhinoUtils;

import signin.ThirdPartySignIn;

/**
 * 用户登录
 */
public class UserLoginActivity extends RhinoSwiperBackActivity {
    private EditText mEdt_user_login_phonenum, mEdt_user_login_pwd;
    private UserLoginBinding bing;
    /**
     * Only message what == 0 triggers a third-party login, and that path reads mThirdPartyRntry,
     * which _thirdPartySignIn assigns before sending it.
     */
    private Handler handler;
    /**
     * Null until a sign-in callback succeeds; each later sign-in replaces it.
     */
    private ThirdPartyRntry mThirdPartyRntry;
    private ImageView imgsee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bing = DataBindingUtil.setContentView(this, R.layout.user_login);
        bing.setActionTitle(new ActionTitle(getText(R.string.login).toString()));
        findviewById();
        initView();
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
        // The exact visible-password value flips to hidden; any other input type flips to visible,
        // and the icon follows.
        if (mEdt_user_login_pwd.getInputType() == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            mEdt_user_login_pwd.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            imgsee.setBackgroundResource(R.drawable.icon_login_unsee);
        } else {
            mEdt_user_login_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            imgsee.setBackgroundResource(R.drawable.icon_login_see);
        }
        mEdt_user_login_pwd.setSelection(mEdt_user_login_pwd.length());
    }

    /**
     * 用户登录
     */
    public void _userlogin(View view) {
        // Reported before validation, so rejected attempts are counted too.
        CountBehaviorEntry entry = new CountBehaviorEntry(this, 3, 1, "");
        new AcountController()._reportAcount(entry);
        // Short-circuit order: the password rules run only after the phone format passes.
        if (RhinoStringRule._phoneNumFormatRule(UserLoginActivity.this, mEdt_user_login_phonenum)
                && RhinoStringRule._passwordRule(UserLoginActivity.this, mEdt_user_login_pwd)
                && RhinoStringRule._passwordFormatRule(UserLoginActivity.this, mEdt_user_login_pwd)) {
            try {
                // Absent intent extras become false and null before they reach _userLogin.
                new UserController()._userLogin(UserLoginActivity.this,
                        mEdt_user_login_phonenum.getText().toString(),
                        mEdt_user_login_pwd.getText().toString(),
                        getIntent().getBooleanExtra("fromjpush", false),
                        getIntent().getStringExtra("search_goods_url"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 忘记密码
     */
    public void _userforgetpwd(View view) {
        CountBehaviorEntry entry = new CountBehaviorEntry(this, 3, 2, "");
        new AcountController()._reportAcount(entry);
        Intent intent = new Intent();
        intent.setClass(this, UserForgetActivity.class);
        startActivity(intent);
        // Finishing here means back from the forgot screen does not return to login.
        finish();
    }

    /**
     * 跳转到注册页
     */
    public void _userregisteraccount(View view) {
        CountBehaviorEntry entry = new CountBehaviorEntry(this, 3, 3, "");
        new AcountController()._reportAcount(entry);
        Intent intent = new Intent();
        intent.setClass(this, UserRegisterActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 第三方登录(微信、QQ)
     */
    public void _thirdPartySignIn(View view) {
        // Only the view with id btn_wechat_login maps to type 1 (WeChat); every other view that
        // calls this handler is type 2 (QQ).
        final int type = view.getId() == R.id.btn_wechat_login ? 1 : 2;
        ThirdPartySignIn.signIn(this, type == 1 ? ThirdPartySignIn.WECHAT : ThirdPartySignIn.QQ, new ThirdPartySignIn.Listener() {
            @Override
            public void onSignedIn(String accountId) {
                mThirdPartyRntry = new ThirdPartyRntry();
                mThirdPartyRntry.setAccount_id(accountId);
                mThirdPartyRntry.setAccount_type(type);
                // commit() writes synchronously, so "openid" and "opentype" are on disk before the
                // handler is messaged.
                getSharedPreferences("user", MODE_PRIVATE).edit().putString("openid", accountId).putInt("opentype", type).commit();
                // Routes the login call through handler so it runs in handleMessage on the thread
                // that created handler.
                handler.sendEmptyMessage(0);
            }
        });
    }

    private void initView() {
        // The no-argument Handler binds to the looper of the creating thread, which is the main
        // thread because initView runs from onCreate.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    try {
                        new UserController()._thirdPartyLogin(UserLoginActivity.this,
                                mThirdPartyRntry.getAccount_type(),
                                mThirdPartyRntry.getAccount_id());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }


    private void findviewById() {
        mEdt_user_login_phonenum = bing.edtUserLoginPhonenum;
        mEdt_user_login_pwd = bing.edtUserLoginPwd;
        imgsee = bing.imgUserloginSee;
    }


}
