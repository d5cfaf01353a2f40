/*
 * Launch screen that waits 2 seconds and then requests a new session. On success it stores the
 * session id and domain list, forwards the push flag and opens MainActivity without animation. A
 * null entry shows a failure toast and closes, and a network error just closes. When it is not the
 * task root it finishes at once, and onDestroy cancels the pending Timer.
 */
package cn.zalvovo.rhino.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.InitializeEntry;
import cn.zalvovo.rhino.manager.CacheDataManager;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.util.CacheUtils;
import cn.zalvovo.rhino.util.Toaster;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //不是任务栈的根时直接结束,避免重复启动MainActivity
        if (!isTaskRoot()) {
            finish();
        } else {
            init();
            //缓存配置
            CacheUtils.configureCache(this);
        }
    }

    private void init() {
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Issued from the Timer's own thread, not from the main thread.
                    RhinoServerApi.InitializationSession(SplashActivity.this, new FalconResponseListener<InitializeEntry>() {
                        @Override
                        public void onResponseSuccess(InitializeEntry entry, int record_count, String msg) {
                            if (entry != null) {
                                // Cached before MainActivity opens, because MainActivity appends
                                // this id to the campaign link.
                                CacheDataManager.getInstance().setSessionId(entry.session);
                                //实例化Intent
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                //推送
                                if (getIntent().getBooleanExtra("fromjpush", false)) {
                                    intent.putExtra("fromjpush", getIntent().getBooleanExtra("fromjpush", false));
                                }
                                //跳转时不显示切换动画
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                try {
                                    // A failed write of the domain list is printed and does not
                                    // block navigation.
                                    CacheUtils.writeObject("cache_match_file", entry.domains_list);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                SplashActivity.this.startActivity(intent);
                                SplashActivity.this.finish();
                            } else {//连接出错
                                // A null entry counts as a failed connection: the toast is shown
                                // and the splash closes without opening another screen.
                                Toaster.show(getString(R.string.connect_fail));
                                SplashActivity.this.finish();
                            }
                        }

                        @Override
                        public void onNetError() {
                            super.onNetError();
                            SplashActivity.this.finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer = new Timer();
        // Runs once, 2000 ms after scheduling; onDestroy cancels the Timer, so a screen closed
        // sooner opens nothing and the timer thread ends.
        timer.schedule(task, 2000);//2秒后执行task里面的代码,执行一次
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null when the screen finished as a non-root task, since init never ran.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
