/*
 * Main screen that hosts two fragment tabs in a pager tab group and swaps the bottom icons as the
 * tab changes. On creation it sends the push registration id, reports omitted orders and starts an
 * update check. When that check finishes or finds the app up to date, it requests a tail campaign.
 * Once the campaign poster loads, a dimmed overlay and a popup appear, and clicking the popup
 * opens the campaign link with the session id. mNewParty, menuWindow and the overlay view are
 * shared between that request and the click listeners, and exiting takes two back presses within
 * DELAY ms.
 */
package cn.zalvovo.rhino.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.databinding.ActivitMymainBinding;
import cn.zalvovo.rhino.entity.ResponseEntry.NewParty;
import cn.zalvovo.rhino.home.activity.SearchGoodsResultActivity;
import cn.zalvovo.rhino.home.activity.SelectPicPopupWindow;
import cn.zalvovo.rhino.home.fragment.HomeFragment;
import cn.zalvovo.rhino.manager.CacheDataManager;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.update.IUpdate;
import cn.zalvovo.rhino.update.Update;
import cn.zalvovo.rhino.user.activity.MessageFragmentAcivity;
import cn.zalvovo.rhino.user.activity.UserLoginActivity;
import cn.zalvovo.rhino.user.controller.RecordController;
import cn.zalvovo.rhino.user.fragment.MyHomeFragment;
import cn.zalvovo.rhino.util.RhinoStringRule;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.util.Toaster;
import cn.zalvovo.rhino.view.tab.BaseTabGroup;
import cn.zalvovo.rhino.view.tab.FragmentPagerTabGroup;
import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import sydelio.sydelio.manager.FalconRequestManager;
import sydelio.sydelio.volley.falcon.FalconResponseListener;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import java.io.File;

public class MainActivity extends FragmentActivity {
    /**
     * Length of the window in ms for the second back press; mExitHandler clears isPressedBack when
     * it ends.
     */
    private static final int DELAY = 2000;
    private ActivitMymainBinding binding;
    private boolean isPressedBack = false;
    private SelectPicPopupWindow menuWindow; // 弹出框
    private Update update;
    /**
     * Set in the tail-activity response before the poster is requested, so the popup click reads
     * the link of the latest response.
     */
    private NewParty mNewParty; // 新活动的实体数据,用来传递跳转地址

    // 为弹出窗口实现监听类
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // 隐藏弹出窗口
            menuWindow.dismiss();
            // Hides the dimmed overlay shown together with the popup, so both go away at once.
            binding.mymainView.setVisibility(View.INVISIBLE);
            switch (v.getId()) {
                case R.id.img_pup_mainimg:
                    Intent intent = new Intent(MainActivity.this, SearchGoodsResultActivity.class);
                    // A campaign link L becomes L?session=<id>, using the session id that
                    // SplashActivity cached.
                    intent.putExtra("search_goods_url", mNewParty.getLink() + "?session="
                            + CacheDataManager.getInstance().getSessionId());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before init, because init registers the update listener on it and starts the
        // version check.
        update = new Update(this, R.drawable.jpush_notification_icon);
        init();
    }

    private void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activit_mymain);
        final FragmentPagerTabGroup tabGroup = binding.mainTabgroup;
        tabGroup.setup(0);
        tabGroup.getTabWidgetBar().setAnimDrawable(getResources().getDrawable(R.drawable.vpi_tab_focus), true);
        tabGroup.addTab("HomeFragment", HomeFragment.class, null);
        tabGroup.addTab("MyHomeFragment", MyHomeFragment.class, null);
        tabGroup.setPagerOffscreenPageLimit(2);
        tabGroup.setCurrentTab(0);
        final ImageView img_home = binding.imgHome;
        final ImageView img_myhome = binding.imgMyhome;
        tabGroup.setOnTabChangeListener(new BaseTabGroup.TabChangedListener() {

            @Override
            public void onTabClick(int position) {
            }

            @Override
            public void onTabChanged(int position, View newTab) {
                // Position 0 highlights the home icon and outlines the personal one, and position
                // 1 does the reverse; any other position leaves both icons as they are.
                if (position == 0) {
                    img_home.setBackgroundResource(R.drawable.icon_home_pr);
                    img_myhome.setBackgroundResource(R.drawable.icon_me_line);
                } else if (position == 1) {
                    img_home.setBackgroundResource(R.drawable.icon_home_line);
                    img_myhome.setBackgroundResource(R.drawable.icon_me_pr);
                }
            }
        });
        //极光推送 registrationID发送至服务器
        JPushInterface.init(getApplicationContext());
        String register_id = JPushInterface.getRegistrationID(this);
        // Only a non-empty registration id is sent, and an exception from sending is printed
        // without stopping start-up.
        if (!TextUtils.isEmpty(register_id)) {
            try {
                new RecordController()._registerJpushId(register_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //上传没有上传的订单
        RhinoUtils._reportOmittedOrders(this);

        //检测更新
        update.obtainNewVersion();
        // The campaign request waits on the update check: it runs on finish or when the app is
        // newest, nothing happens when the APK file exists, and a forced update closes this
        // screen.
        update.registerListener(new IUpdate() {
            @Override
            public void onFinish() {
                //直接请求尾部活动
                requestactivity();
            }

            @Override
            public void onNewest() {
                //直接请求尾部活动
                requestactivity();
            }

            @Override
            public void onFileExist(String apk_path) {
            }

            @Override
            public void onForceUpdate() {
                MainActivity.this.finish();
            }
        });
        //点击自身隐藏
        binding.mymainView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
                binding.mymainView.setVisibility(View.INVISIBLE);
            }
        });

        //推送跳转 如果传过来了fromjpush说明是推送过来的，跳转登录或消息界面
        if (getIntent().getBooleanExtra("fromjpush", false)) {
            Intent intent = new Intent();
            if (!RhinoStringRule.isLogin(this)) {
                intent.setClass(this, UserLoginActivity.class);
                intent.putExtra("fromjpush", getIntent().getBooleanExtra("fromjpush", false));
            } else {
                intent.setClass(this, MessageFragmentAcivity.class);
            }
            startActivity(intent);
        }
    }

    private void requestactivity() {
        try {
            RhinoServerApi.requestTailactivity(new FalconResponseListener<NewParty>() {
                @Override
                public void onResponseSuccess(final NewParty party, int status, String errormsg) {
                    // A null party shows no popup; an exception thrown while issuing the request
                    // is only printed.
                    if (party != null) {

                        //ImageRequest():第三个和第四个参数，分别用于指定允许图片最大的宽度和高度，如果指定的网络图片的宽度或高度大于这里的最大值，则会对图片进行压缩，指定成0的话就表示不管图片有多大，都不会进行压缩
                        //Bitmap.Config.RGB_565:表示图片展示的质量
                        mNewParty = party;
                        // The app's shared queue, as RhinoImageLoader uses for images.
                        RequestQueue queue = FalconRequestManager.getInstance().initRequestQueue(getApplicationContext());
                        ImageRequest imageRequest = new ImageRequest(party.getPoster(),
                                new Response.Listener<Bitmap>() {
                                    @Override
                                    public void onResponse(Bitmap response) {
                                        // The screen was left while the poster loaded: no popup.
                                        if (isFinishing()) {
                                            return;
                                        }
                                        binding.mymainView.setVisibility(View.VISIBLE);
                                        // 0xB0000000 is black with alpha 0xB0, that is 176 of 255
                                        // or about 69% opaque, which dims the screen behind the
                                        // popup.
                                        binding.mymainView.setBackgroundColor(0xB0000000);
                                        //显示弹窗
                                        // 实例化SelectPicPopupWindow
                                        menuWindow = new SelectPicPopupWindow(MainActivity.this, onClickListener, response, binding.mymainView);
                                        // 显示窗口
                                        menuWindow.showAtLocation(binding.imgHome, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
                                    }
                                }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                            // Load errors are ignored, so a poster that fails to load simply shows
                            // no popup.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
                        //将请求加入队列
                        queue.add(imageRequest);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果点击了back键,点两次退出应用,其他键不处理
     *
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back counts as an exit attempt only when the fragment back stack is empty; other keys,
        // and back with stack entries, get default handling.
        boolean isMain = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentManager fm = getSupportFragmentManager();
            int count = fm.getBackStackEntryCount();
            if (count == 0) {
                isMain = true;

            } else {
                isMain = false;
            }
        } else {
            isMain = false;
        }
        if (isMain) {
            // Each exit attempt restarts the reset timer. A press at 0 ms shows the toast, a press
            // at 1500 ms exits, and a press at 2500 ms would show the toast again.
            mExitHandler.removeMessages(0);
            mExitHandler.sendEmptyMessageDelayed(0, DELAY);
            if (isPressedBack) {
                // A second press inside the window gets default handling, which finishes the
                // activity.
                return super.onKeyDown(keyCode, event);
            }
            isPressedBack = true;
            Toaster.show(getString(R.string.cancle_first));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so the reset message is handled
     * on that thread, the same one that runs onKeyDown.
     */
    private Handler mExitHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            isPressedBack = false;
        }
    };

    /**
     * 删除缓存目录中的文件并取消更新监听器注册
     */
    protected void onDestroy() {
        super.onDestroy();
        // Points at SYSTEM_SDCARDPATH. listFiles returns null when the path is not a readable
        // directory, and only direct entries are deleted: non-empty subfolders stay.
        File cache = new File(RhinoApplication.SYSTEM_SDCARDPATH, "");
        File[] files = cache.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        //取消更新监听器注册
        update.UnregisterReceiver();
    }

    //友盟
    protected void onResume() {
        super.onResume();
        // Umeng analytics sessions are opened here and closed in onPause, so the two calls stay
        // paired.
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        RhinoUtils.DEBUG("MainActivity,onSaveInstanceState");
        // Finishes the activity right after its state is saved in this two-argument form.
        finish();
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        RhinoUtils.DEBUG("MainActivity,onRestoreInstanceState");
        // After the system recreates this screen, the splash screen is opened so a fresh session
        // is requested, and this instance closes.
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
