/*
 * Runs the settings screen: login or logout, clearing the splash cache directory, help and about
 * pages. onCreate labels the logout row from the login check and sizes the directory at
 * RhinoApplication.SYSTEM_SPLASHPATH, showing the size and making the clear row clickable unless
 * the formatted size is "0B". _outLogin calls RhinoServerApi.OutLogin when logged in; on success,
 * network error and failure alike it clears the "user" preferences, relabels the row and closes
 * the screen. When logged out, the same row opens the login screen instead. _clearcash empties the
 * directory and resets the row.
 */
package cn.zalvovo.rhino.user.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoApplication;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.databinding.ActivityUsersettingsBinding;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.entity.CountBehaviorEntry;
import cn.zalvovo.rhino.entity.ThirdPartyRntry;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.user.controller.AcountController;
import cn.zalvovo.rhino.util.FileSizeUtil;
import cn.zalvovo.rhino.util.RhinoStringRule;
import cn.zalvovo.rhino.util.RhinoUtils;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.io.File;
import java.util.List;

/**
 * 用户设置主界面
 */
public class UserSettingActivity extends RhinoSwiperBackActivity {
    /**
     * Same "user" file that UserLoginActivity writes "openid" and "opentype" to; logout clears
     * every key in it.
     */
    private SharedPreferences sharedPreferences;
    private TextView textView;
    private ActivityUsersettingsBinding binding;
    TextView txt_clearcash;
    /**
     * Created in onCreate if absent so sizing and deletion always have a directory to work on.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_usersettings);
        binding.setActionTitle(new ActionTitle(getText(R.string.mysettings).toString()));
        textView = binding.txtSettingOutlogin;
        txt_clearcash = binding.txtClearcash;
        sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        // The label is set only in onCreate, so it is not refreshed when the user comes back to
        // this screen.
        if (RhinoStringRule.isLoginNOToast(UserSettingActivity.this)) {
            textView.setText("退出当前账号");
        } else {
            textView.setText("登录");
        }
        file = new File(RhinoApplication.SYSTEM_SPLASHPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            long size = FileSizeUtil.getFileSizes(file);
            String textSize = FileSizeUtil.FormetFileSize(size);

            // Only the exact string "0B" counts as empty; any other formatted size is shown and
            // enables the row. An exception leaves both at their layout defaults.
            if ("0B".equals(textSize)) {
                txt_clearcash.setText("");
                binding.relClearcase.setClickable(false);
            } else {
                binding.relClearcase.setClickable(true);
                txt_clearcash.setText(textSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RhinoUtils._setSwipeBackEdgeTracking(this);
    }

    public void _back(View view) {
        finish();
    }

    public void _outLogin(View view) {
        CountBehaviorEntry entry = new CountBehaviorEntry(this,
                10,
                4,
                "");
        new AcountController()._reportAcount(entry);
        if (RhinoStringRule.isLoginNOToast(UserSettingActivity.this)) {
            try {
                // All three callbacks do the same local logout, so the user is signed out on this
                // device whether or not the server call succeeds.
                RhinoServerApi.OutLogin(new ThirdPartyRntry(),
                        new FalconResponseListener<List<Object>>() {

                            @Override
                            public void onResponseSuccess(List<Object> data, int statusCode, String statusMsg) {
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // commit() clears the preferences synchronously before finish()
                                // closes the screen.
                                editor.clear().commit();
                                textView.setText("登录");
                                finish();
                            }

                            @Override
                            public void onNetError() {
                                super.onNetError();
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.clear().commit();
                                textView.setText("登录");
                                finish();
                            }

                            @Override
                            public void onFail(Object requestFinishedInfo) {
                                super.onFail(requestFinishedInfo);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.clear().commit();
                                textView.setText("登录");
                                finish();
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            // When not logged in this row acts as a login link, and the settings screen closes
            // behind it.
            Intent intent = new Intent(UserSettingActivity.this, UserLoginActivity.class);
            startActivity(intent);
            finish();
        }


    }

    /**
     * Unlike _abouts and _clearcash, this handler sends no behavior report.
     */
    public void _commonproblens(View view) {
        Intent intent = new Intent(UserSettingActivity.this, WebActivity.class);
        intent.putExtra("title", "常见问题");
        intent.putExtra("helpcenterurl",
                "http://app.example/help/index.html");
        startActivity(intent);
    }

    public void _abouts(View view) {
        CountBehaviorEntry entry = new CountBehaviorEntry(this,
                10,
                2,
                "");
        new AcountController()._reportAcount(entry);
        Intent intent = new Intent(UserSettingActivity.this, AboutsActivity.class);
        startActivity(intent);
    }

    /**
     * Recreates the directory if missing, deletes its contents, then sets the empty state directly
     * without measuring the size again; the report is sent after deletion.
     */
    public synchronized void _clearcash(View view) {
        if (!file.exists()) {
            file.mkdirs();
        }
        FileSizeUtil.deleteAllFiles(file);
        binding.relClearcase.setClickable(false);
        txt_clearcash.setText("");
        CountBehaviorEntry entry = new CountBehaviorEntry(this,
                10,
                1,
                "");
        new AcountController()._reportAcount(entry);
    }

}
