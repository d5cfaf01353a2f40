/*
 * Builds the account home screen, showing either a logged-in panel with id, balance and commission
 * figures or a logged-out panel, all read from the "user" SharedPreferences. Each onResume starts
 * an auto-login request with the stored token and then draws the screen from the stored
 * preferences. The request callback rewrites the preferences, or clears them when no user comes
 * back, and then draws again. Taps report a behavior count through AcountController and then open
 * another activity. The message icon follows a flag in the "message" preferences and a static
 * listener on the push receiver. Login visibility, balance and rebate are saved to and restored
 * from the instance-state Bundle.
 */
package cn.zalvovo.rhino.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.CountBehaviorEntry;
import cn.zalvovo.rhino.entity.UserEntry;
import cn.zalvovo.rhino.entity.UserRegisterEntry;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.user.activity.CustomerServiceActivity;
import cn.zalvovo.rhino.user.activity.GetCashActivity;
import cn.zalvovo.rhino.user.activity.MessageFragmentAcivity;
import cn.zalvovo.rhino.user.activity.MoneyDetialActivity;
import cn.zalvovo.rhino.user.activity.OrderListActivity;
import cn.zalvovo.rhino.user.activity.UserLoginActivity;
import cn.zalvovo.rhino.user.activity.UserRegisterActivity;
import cn.zalvovo.rhino.user.activity.UserSettingActivity;
import cn.zalvovo.rhino.user.activity.WebActivity;
import cn.zalvovo.rhino.user.controller.AcountController;
import cn.zalvovo.rhino.user.receiver.JPushReceiver;
import cn.zalvovo.rhino.util.BitmapCache;
import cn.zalvovo.rhino.util.RhinoStringRule;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.util.Toaster;
import cn.zalvovo.rhino.view.views.CircleImageView;

import sydelio.sydelio.volley.falcon.FalconResponseListener;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;

public class MyHomeFragment extends Fragment implements View.OnClickListener {
    public static final String FRAGMENT_TAG = "MyHomeFragment";
    /**
     * Unlike the income list, this view is inflated again on every onCreateView, so findview
     * rebinds all fields each time.
     */
    private View mContentView;
    private CircleImageView mcircleImageView;
    private Button mbtn_myhome_login,mbtn_myhome_register,mbtn_myhome_withdrawal;
    private TextView mtxt_myhome_userid,mtxt_myhome_balance,mtxt_myhome_rebate,mtxt_myhome_await;
    private RelativeLayout mrel_myhome_alreadylogin,mrel_myhome_unlogin;
    /**
     * Created once per view in onCreateView, used by initview to load the avatar, and stopped in
     * onDestroyView.
     */
    private RequestQueue mRequestQueue;
    private ImageView img_myhome_messageicon;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RhinoUtils.DEBUG("onCreateView");
        mContentView = inflater.inflate(R.layout.fragment_myhome, null);
        findview();
        // The queue must exist before onResume calls initview, which is guaranteed because
        // onCreateView runs first.
        mRequestQueue = Volley.newRequestQueue(getActivity());
        return mContentView;
    }

    /**
     * 是否为登录状态
     */
    private void initview(){
        SharedPreferences sp =getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        String userid = sp.getString("userid","");
        if (!TextUtils.isEmpty(userid)) {
            mrel_myhome_unlogin.setVisibility(View.INVISIBLE);
            mrel_myhome_alreadylogin.setVisibility(View.VISIBLE);
            mtxt_myhome_userid.setText("ID:" + sp.getString("userid", ""));
            mtxt_myhome_balance.setText(sp.getString("balance",""));
            mtxt_myhome_rebate.setText(sp.getString("commission_income", ""));
            mtxt_myhome_await.setText(sp.getString("commission_await", ""));
            // A new ImageLoader is built on every call; the listener shows default_circle_icon
            // while the avatar loads and if loading fails.
            ImageLoader imageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
            ImageListener listener = ImageLoader.getImageListener(mcircleImageView,
                    R.drawable.default_circle_icon, R.drawable.default_circle_icon);
            imageLoader.get(sp.getString("USERHEADIMGURL", ""), listener);

        }else{
            // In the logged-out branch the panels swap and the figures reset to "0.0"; the id text
            // is left unchanged under the hidden panel.
            mrel_myhome_unlogin.setVisibility(View.VISIBLE);
            mrel_myhome_alreadylogin.setVisibility(View.INVISIBLE);
            mtxt_myhome_balance.setText("0.0");
            mtxt_myhome_rebate.setText("0.0");
            mtxt_myhome_await.setText("0.0");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initview draws from whatever the preferences hold now; once the request answers, its
        // callback rewrites them and calls initview again.
        initRequest();
        initview();
        // This flag lives in its own "message" preferences file; true selects the prompt-dot icon
        // and false the plain one.
        SharedPreferences sp = getActivity().getSharedPreferences("message", Context.MODE_PRIVATE);
        boolean message = sp.getBoolean("message", false);
        if (message){
            img_myhome_messageicon.setBackgroundResource(R.drawable.icon_my_promptpint_pr);
        }else{
            img_myhome_messageicon.setBackgroundResource(R.drawable.icon_my_news);
        }
    }


    private void initRequest () {
        RhinoUtils.DEBUG("tokensssssssssss:");
        // This is declared final so the anonymous callback can write to the same preferences.
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        // Without a stored token no request is sent, so the screen keeps whatever the preferences
        // already show.
        if (!TextUtils.isEmpty(sharedPreferences.getString("mytoken", ""))) {
            UserRegisterEntry userRegisterEntry = new UserRegisterEntry();
            userRegisterEntry.setToken(sharedPreferences.getString("mytoken", ""));
            RhinoUtils.DEBUG("token: ***");
            try {
                RhinoServerApi.AutomaticLogin(userRegisterEntry, new FalconResponseListener<UserEntry>() {
                    @Override
                    public void onResponseSuccess(UserEntry userEntry, int code, String msg) {
                        if (userEntry != null) {
                            // Numbers are stored as strings with String.valueOf so initview can
                            // read them with getString, and commit writes them before initview
                            // runs below.
                            Editor editor = sharedPreferences.edit();
                            editor.putString("userid", userEntry.getUser_id());
                            editor.putString("useraccount", userEntry.getAccount());
                            editor.putString("balance", String.valueOf(userEntry.getBalance()));
                            editor.putString("commission_income", String.valueOf(userEntry.getCommission_income()));
                            editor.putString("commission_await", String.valueOf(userEntry.getCommission_await()));
                            editor.commit();

                        } else {
                            // When no user comes back, the whole "user" file is wiped, including
                            // token and userid, so initview then shows the logged-out panel and
                            // later resumes send no request; the server's message is toasted.
                            sharedPreferences.edit().clear().commit();
                            Toaster.show(msg);
                        }
                        // A fragment left before the answer came has no activity to draw with.
                        if (isAdded()) {
                            initview();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void findview() {
        mbtn_myhome_login = mContentView.findViewById(R.id.btn_myhome_login);
        mbtn_myhome_register = mContentView.findViewById(R.id.btn_myhome_register);
        mbtn_myhome_withdrawal = mContentView.findViewById(R.id.btn_myhome_withdrawal);
        mrel_myhome_alreadylogin = mContentView.findViewById(R.id.rel_myhome_alreadylogin);
        mrel_myhome_unlogin= mContentView.findViewById(R.id.rel_myhome_unlogin);
        mcircleImageView = mContentView.findViewById(R.id.img_myhome_head);
        mtxt_myhome_userid = mContentView.findViewById(R.id.txt_myhome_userid);
        mtxt_myhome_balance = mContentView.findViewById(R.id.txt_myhome_balance);
        mtxt_myhome_rebate = mContentView.findViewById(R.id.txt_myhome_rebate);
        mtxt_myhome_await = mContentView.findViewById(R.id.txt_myhome_await);


        mbtn_myhome_login.setOnClickListener(this);
        mbtn_myhome_register.setOnClickListener(this);
        mbtn_myhome_withdrawal.setOnClickListener(this);

        LinearLayout linder_myhome_orderlist = mContentView.findViewById(R.id.linder_myhome_orderlist);
        LinearLayout linder_myhome_moneydetial = mContentView.findViewById(R.id.linder_myhome_moneydetial);
        LinearLayout linder_myhome_messagecenter = mContentView.findViewById(R.id.linder_myhome_messagecenter);
        LinearLayout linder_mysetting = mContentView.findViewById(R.id.linder_mysetting);
        LinearLayout linder_contactservice = mContentView.findViewById(R.id.linder_contactservice);
        LinearLayout linder_helpcenter = mContentView.findViewById(R.id.linder_helpcenter);
        img_myhome_messageicon = mContentView.findViewById(R.id.img_myhome_messageicon);

        linder_myhome_orderlist.setOnClickListener(this);
        linder_myhome_moneydetial.setOnClickListener(this);
        linder_myhome_messagecenter.setOnClickListener(this);
        linder_mysetting.setOnClickListener(this);
        linder_contactservice.setOnClickListener(this);
        linder_helpcenter.setOnClickListener(this);
        // This listener is static on the receiver, so it is set each time a view is built and
        // cleared in onDestroyView; the null check guards the icon field.
        JPushReceiver.setchangeSettingPointListener(new JPushReceiver.onSettingPoint() {
            @Override
            public void onMessage() {
                if (img_myhome_messageicon != null) {
                    img_myhome_messageicon.setBackgroundResource(R.drawable.icon_my_promptpint_pr);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One Intent is reused by most branches, while the register branch builds its own.
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.btn_myhome_login:
                // Every branch first reports a CountBehaviorEntry with its own second code and
                // then starts the target activity.
                CountBehaviorEntry countBehaviorEntry1 = new CountBehaviorEntry(getActivity(), 2, 1, "");
                new AcountController()._reportAcount(countBehaviorEntry1);

                intent.setClass(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.btn_myhome_register:
                CountBehaviorEntry countBehaviorEntry2 = new CountBehaviorEntry(getActivity(), 2, 2, "");
                new AcountController()._reportAcount(countBehaviorEntry2);

                Intent mintent = new Intent(getActivity(), UserRegisterActivity.class);
                getActivity().startActivity(mintent);
                break;
            case R.id.linder_mysetting:
                CountBehaviorEntry countBehaviorEntry3 = new CountBehaviorEntry(getActivity(), 2, 6, "");
                new AcountController()._reportAcount(countBehaviorEntry3);

                intent.setClass(getActivity(), UserSettingActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.btn_myhome_withdrawal:
                CountBehaviorEntry countBehaviorEntry4 = new CountBehaviorEntry(getActivity(), 2, 9, "");
                new AcountController()._reportAcount(countBehaviorEntry4);

                intent.setClass(getActivity(), GetCashActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.linder_myhome_messagecenter:
                CountBehaviorEntry countBehaviorEntry5 = new CountBehaviorEntry(getActivity(), 2, 5, "");
                new AcountController()._reportAcount(countBehaviorEntry5);

                // Message center, order list and money detail send a logged-out user to the login
                // screen instead; the other entries open without this check.
                if (RhinoStringRule.isLogin(getContext())) {
                    intent.setClass(getActivity(), MessageFragmentAcivity.class);
                } else {
                    intent.setClass(getActivity(), UserLoginActivity.class);
                }
                getActivity().startActivity(intent);
                break;
            case R.id.linder_myhome_orderlist:
                CountBehaviorEntry countBehaviorEntry6 = new CountBehaviorEntry(getActivity(), 2, 3, "");
                new AcountController()._reportAcount(countBehaviorEntry6);

                if (RhinoStringRule.isLogin(getContext())) {
                    intent.setClass(getActivity(), OrderListActivity.class);
                } else {
                    intent.setClass(getActivity(), UserLoginActivity.class);
                }
                getActivity().startActivity(intent);
                break;
            case R.id.linder_myhome_moneydetial:
                CountBehaviorEntry countBehaviorEntry7 = new CountBehaviorEntry(getActivity(), 2, 4, "");
                new AcountController()._reportAcount(countBehaviorEntry7);

                if (RhinoStringRule.isLogin(getContext())) {
                    intent.setClass(getActivity(), MoneyDetialActivity.class);
                } else {
                    intent.setClass(getActivity(), UserLoginActivity.class);
                }
                getActivity().startActivity(intent);
                break;
            case R.id.linder_contactservice:
                CountBehaviorEntry countBehaviorEntry8 = new CountBehaviorEntry(getActivity(), 2, 7, "");
                new AcountController()._reportAcount(countBehaviorEntry8);

                intent.setClass(getActivity(), CustomerServiceActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.linder_helpcenter:
                CountBehaviorEntry countBehaviorEntry9 = new CountBehaviorEntry(getActivity(), 2, 8, "");
                new AcountController()._reportAcount(countBehaviorEntry9);

                intent.setClass(getActivity(), WebActivity.class);
                // WebActivity receives the page title and the help page address as extras.
                intent.putExtra("title", "帮助中心");
                intent.putExtra("helpcenterurl", "http://rebate.example/help/index.html");
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView makes a new queue and listener for the next view.
        mRequestQueue.stop();
        JPushReceiver.setchangeSettingPointListener(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the login-panel visibility, the balance and the rebate are saved; the pending
        // figure and the user id are not.
        outState.putBoolean("login",mrel_myhome_alreadylogin.getVisibility() == View.VISIBLE);
        outState.putString("balance",mtxt_myhome_balance.getText().toString());
        outState.putString("rebate", mtxt_myhome_rebate.getText().toString());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs before onResume, so the restored values show only until initview redraws from
        // the preferences.
        if (savedInstanceState != null){
            mrel_myhome_alreadylogin.setVisibility(savedInstanceState.getBoolean("login")?View.VISIBLE:View.GONE);
            mrel_myhome_unlogin.setVisibility(savedInstanceState.getBoolean("login")?View.GONE:View.VISIBLE);
            mtxt_myhome_balance.setText(savedInstanceState.getString("balance"));
            mtxt_myhome_rebate.setText(savedInstanceState.getString("rebate"));
        }
    }
}
