/*
 * Collects a password for the phone number passed in the "phonenum" extra, with an optional
 * invitation code, and submits both through UserController._setupPassword. onCreate makes the
 * invitation row visible only when the "is_show_invite_input" extra is true. _postPassword
 * requires the password to pass two RhinoStringRule checks in order before anything is sent.
 */
package cn.zalvovo.rhino.user.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.databinding.ActivitySetuppwdBinding;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.user.controller.UserController;
import cn.zalvovo.rhino.util.RhinoStringRule;
import cn.zalvovo.rhino.util.RhinoUtils;

public class UserSetupPwdActivity extends RhinoSwiperBackActivity {
    private ImageView img_setuppwd_see;
    private EditText _edtUserSetupPwd, _edtInviter;
    /**
     * The "" defaults are replaced in onCreate; phonenum becomes null when the launching intent
     * has no "phonenum" extra.
     */
    private String phonenum = "", inviter = "";
    private ActivitySetuppwdBinding bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = DataBindingUtil.setContentView(this, R.layout.activity_setuppwd);
        bind.setActionTitle(new ActionTitle(getText(R.string.setuppwd).toString()));
        img_setuppwd_see = bind.imgSetuppwdSee;
        _edtUserSetupPwd = bind.edtUserSetuppwd;
        _edtInviter = bind.edtUserInvitation;
        Intent intent = getIntent();
        phonenum = intent.getStringExtra("phonenum");
        // 是否显示邀请码输入框由启动参数决定
        boolean isShowInviteInput = intent.getBooleanExtra("is_show_invite_input",
                false);
        // Only a true extra changes visibility; otherwise the row keeps the visibility set in the
        // layout.
        if (isShowInviteInput) {
            bind.relSetuppwd.setVisibility(View.VISIBLE);
        }
        RhinoUtils._setSwipeBackEdgeTracking(this);
    }

    @SuppressWarnings("deprecation")
    public void _pwdConversion(View view) {
        // The exact visible-password value flips to hidden; any other input type flips to visible,
        // and the icon follows.
        if (_edtUserSetupPwd.getInputType() == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            _edtUserSetupPwd.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            img_setuppwd_see.setBackgroundResource(R.drawable.icon_login_unsee);
        } else {
            _edtUserSetupPwd
                    .setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            img_setuppwd_see.setBackgroundResource(R.drawable.icon_login_see);
        }
        _edtUserSetupPwd.setSelection(_edtUserSetupPwd.length());
    }

    public void _back(View view) {
        finish();
    }

    public void _postPassword(View view) {
        if (RhinoStringRule._passwordRule(UserSetupPwdActivity.this, _edtUserSetupPwd)
                && RhinoStringRule._passwordFormatRule(UserSetupPwdActivity.this, _edtUserSetupPwd)
                ) {
            try {
                // Read from the field even when the invitation row was never shown, so whatever
                // that field holds is sent.
                inviter = _edtInviter.getText().toString();
                new UserController()._setupPassword(UserSetupPwdActivity.this,
                        phonenum, _edtUserSetupPwd.getText().toString(), 0, inviter);
            } catch (Exception e) {
                // Exceptions from the call are printed, and the screen stays open with the form as
                // entered.
                e.printStackTrace();
            }
        }
    }
}
