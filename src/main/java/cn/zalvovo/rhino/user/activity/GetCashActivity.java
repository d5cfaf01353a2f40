/*
 * Withdrawal screen: it shows the balance kept in shared preferences, prefills the saved payout
 * account and name from a cache file, and submits in two steps. The entered code is first verified
 * with the server; only on err_code 0 is the withdrawal request sent, and only its success writes
 * the account cache, stores the returned balance and closes the screen. After a code is requested,
 * a countdown of about 40 seconds locks the send-code button.
 */
package cn.zalvovo.rhino.user.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.databinding.ActivityGetcashBinding;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.entity.CountBehaviorEntry;
import cn.zalvovo.rhino.entity.GetCheckSumEntry;
import cn.zalvovo.rhino.entity.RequestEntry.GetCashEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseCode;
import cn.zalvovo.rhino.entity.UserEntry;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.user.controller.AcountController;
import cn.zalvovo.rhino.user.controller.CodeController;
import cn.zalvovo.rhino.util.CacheUtils;
import cn.zalvovo.rhino.util.RhinoStringRule;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.util.Toaster;

import sydelio.sydelio.json.JsonResolver;
import sydelio.sydelio.volley.falcon.FalconResponseListener;

public class GetCashActivity extends RhinoSwiperBackActivity{
	private EditText edt_user_getcash_num,edt_getcash_alipayaccount,edt_getcash_username,edt_getcash_code;
	private Button btn_getcash_sendcode;
	private MyCount myCount;
	/**
	 * Balance passed to _compareMoney with the amount field; replaced by the server's balance
	 * after a successful withdrawal.
	 */
	private Double totalmoney = 0.0;
	private SharedPreferences sharedPreferences;
	/**
	 * Cache file name for the saved account and name, read on start and written after a successful
	 * withdrawal.
	 */
	private final String ALIPAY  = "alipy";
	private ActivityGetcashBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this,R.layout.activity_getcash);
		binding.setActionTitle(new ActionTitle("提现"));
		sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		binding.txtGetcashTotal.setText(sharedPreferences.getString("balance", "0"));
		// Double.valueOf throws NumberFormatException if the stored balance is not numeric; the
		// default "0" gives 0.0.
		totalmoney = Double.valueOf(sharedPreferences.getString("balance", "0"));

		edt_user_getcash_num = binding.edtUserGetcashNum;
		edt_getcash_alipayaccount = binding.edtGetcashAlipayaccount;
		edt_getcash_username = binding.edtGetcashUsername;
		edt_getcash_code = binding.edtGetcashCode;

		btn_getcash_sendcode = binding.btnGetcashSendcode;
		btn_getcash_sendcode.setTextColor(getResources().getColor(R.color.COLOR12));
		btn_getcash_sendcode.setText("获取验证码");
		btn_getcash_sendcode.setBackgroundResource(R.drawable.user_sendcode_btn_selector);

		// 40000 ms total with 1000 ms ticks; each tick shows the whole seconds left.
		myCount = new MyCount(40000,1000);
		RhinoUtils._setSwipeBackEdgeTracking(this);
		// The cache is configured before readCacheAccount reads from it.
		CacheUtils.configureCache(this);
		readCacheAccount();
	}

	private void readCacheAccount(){
		String data = CacheUtils.readFile(ALIPAY);
		try {
			// A null result is skipped and parse errors are caught, so an empty or malformed cache
			// leaves the fields blank.
			GetCashEntry getCashEntry = JsonResolver.fromJson(data, GetCashEntry.class);
			if(getCashEntry != null){
				edt_getcash_alipayaccount.setText(getCashEntry.getAlipay_account());
				edt_getcash_username.setText(getCashEntry.getAlipay_name());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void _back(View v){
		finish();
	}

	/**
	 * 提现
	 * @param v
	 */
	public void _getcashSure(View v){
		// With no flag stored, the default true lets the request through.
		if(sharedPreferences.getBoolean("isbanding",true)) {
			// The behaviour report is sent on every tap, before any field is validated.
			CountBehaviorEntry countBehaviorEntry = new CountBehaviorEntry(this, 12, 2, "");
			new AcountController()._reportAcount(countBehaviorEntry);

			// The checks run left to right and stop at the first failure: the amount with
			// totalmoney, then the account, name and code fields.
			if(RhinoStringRule._compareMoney(totalmoney, edt_user_getcash_num) &&
					RhinoStringRule._ailpayRuble(edt_getcash_alipayaccount) &&
					RhinoStringRule._ailpayRubleName(edt_getcash_username) &&
					RhinoStringRule._codeRule(this, edt_getcash_code)) {
				GetCheckSumEntry checkSumEntry = new GetCheckSumEntry();
				checkSumEntry.setChecksum(edt_getcash_code.getText().toString());
				try {
					RhinoServerApi.VerifyCode(checkSumEntry, new FalconResponseListener<ResponseCode>() {
						@Override
						public void onResponseSuccess(ResponseCode object, int err_code, String errorMessage) {
							// Only a verified code leads to the withdrawal request; otherwise the
							// server's message is shown.
							if(err_code == 0) {
								final GetCashEntry getCashEntry = new GetCashEntry();
								getCashEntry.setToken(sharedPreferences.getString("mytoken", ""));
								// Integer.valueOf throws NumberFormatException on the empty
								// default, so a stored userid is required here.
								getCashEntry.setUid(Integer.valueOf(sharedPreferences.getString("userid", "")));
								getCashEntry.setAlipay_account(edt_getcash_alipayaccount.getText().toString());
								getCashEntry.setAlipay_name(edt_getcash_username.getText().toString());
								getCashEntry.setMoney(Double.valueOf(edt_user_getcash_num.getText().toString()));
								try {
									RhinoServerApi.requestGetCash(getCashEntry, new FalconResponseListener<UserEntry>() {
										@Override
										public void onResponseSuccess(UserEntry userEntry, int err_code, String errorMessage) throws Exception {
											if (err_code == 0) {
												// The account and name are cached only after a
												// successful withdrawal, so the next visit prefills
												// them.
												CacheUtils.writeFile(ALIPAY,getCashEntry.toJsonStr());
												SharedPreferences.Editor editor = sharedPreferences.edit();
												totalmoney = userEntry.getBalance();
												editor.putString("balance",String.valueOf(totalmoney));
												// commit writes synchronously, so the new balance is
												// stored before finish() closes the screen.
												editor.commit();
												binding.txtGetcashTotal.setText(String.valueOf(totalmoney));
												Toaster.show(getString(R.string.withdraw_apply_success));
												finish();
											}else{
												Toaster.show(errorMessage);
											}
										}
									});
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else{
								Toaster.show(errorMessage);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else{
			Toaster.show(getString(R.string.bind_phone_please));
			startActivity(new Intent(this, UserBindingActivity.class));
		}
	}

	/**
	 * 获取验证码
	 * @param v
	 */
	public void _getcashRequestCode(View v){
		CountBehaviorEntry countBehaviorEntry = new CountBehaviorEntry(this, 12, 1, "");
		new AcountController()._reportAcount(countBehaviorEntry);

		// The code goes to the stored account number; without one the user is sent to the binding
		// screen instead.
		String phonenum = sharedPreferences.getString("useraccount","");
		if(!TextUtils.isEmpty(phonenum)) {
			try {
				// The countdown starts only if the request call does not throw.
				new CodeController()._requestPhoneCode(this, phonenum, 4);
				myCount.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Toaster.show(getString(R.string.login_first));
			startActivity(new Intent(this, UserBindingActivity.class));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A countdown still running would keep updating the closed screen's button.
		myCount.cancel();
	}

	/**
	 * Inner class so its callbacks can reach the activity's button and resources.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the clickable look and relabels the button for a resend.
			btn_getcash_sendcode.setTextColor(getResources().getColor(R.color.COLOR12));
			btn_getcash_sendcode.setClickable(true);
			btn_getcash_sendcode.setText("重新获取");
			btn_getcash_sendcode.setEnabled(true);
			btn_getcash_sendcode.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick keeps the button unclickable and shows whole seconds left, e.g. 25300 ms
			// gives "25 秒后重发".
			btn_getcash_sendcode.setClickable(false);
			btn_getcash_sendcode.setText(millisUntilFinished/1000 + " 秒后重发");
			btn_getcash_sendcode.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
		}
	}
}
