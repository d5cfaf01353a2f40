/*
 * Drives the phone verification-code flows: asking the server to send a code, checking an entered
 * code, and chaining the next step once the check succeeds. Each method builds a GetCheckSumEntry
 * and hands it to RhinoServerApi with an anonymous listener. That callback then does the
 * navigation, toasts or follow-up requests. The callbacks read and write the private "user"
 * SharedPreferences file, the same store UserController uses: they take the third-party openid and
 * opentype from it and save the logged-in user into it. Callbacks cast the passed context to
 * Activity to finish it, so callers must pass an Activity.
 */
package cn.zalvovo.rhino.user.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zalvovo.rhino.controller.BaseController;
import cn.zalvovo.rhino.entity.GetCheckSumEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseCode;
import cn.zalvovo.rhino.entity.ThirdPartyRntry;
import cn.zalvovo.rhino.entity.UserEntry;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.user.activity.UserLoginActivity;
import cn.zalvovo.rhino.user.activity.UserSetupPwdActivity;
import cn.zalvovo.rhino.util.Toaster;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.List;

public class CodeController extends BaseController {
	public void _requestPhoneCode(final Context context,String phonenum,int type) throws Exception{
		GetCheckSumEntry getCheckSumEntry = new GetCheckSumEntry();
		getCheckSumEntry.setAccount(phonenum);
		getCheckSumEntry.setType(type);
		RhinoServerApi.PostCode(getCheckSumEntry, new FalconResponseListener<List<Object>>() {
			@Override
			public void onResponseSuccess(List<Object> object, int code,
					String msg) {
					// Both checks run in sequence. Code 200001 opens the login screen and finishes
					// this one, and because that code is nonzero the server message is then
					// toasted as well.
					if(code == 200001){//200001:该手机号已注册，不需要验证码注册，请直接登录
						Intent intent = new Intent();
						intent.setClass(context, UserLoginActivity.class);
						context.startActivity(intent);
						((Activity)context).finish();
					}
					if(code != 0){
						Toaster.show(msg);
					}
			}
		});
	}
	public void _requestPhoneCodeForBinding(final Context context,String phonenum,int type) throws Exception{
		GetCheckSumEntry getCheckSumEntry = new GetCheckSumEntry();
		
		SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		// The stored third-party type goes with the request and defaults to 0 when none has been
		// saved.
		getCheckSumEntry.setThirdparty(preferences.getInt("opentype", 0));
		
		getCheckSumEntry.setAccount(phonenum);
		getCheckSumEntry.setType(type);
		RhinoServerApi.PostCode(getCheckSumEntry, new FalconResponseListener<List<Object>>() {
			@Override
			public void onResponseSuccess(List<Object> object, int code,
					String msg) {
				// Code 0 is silent; any other code shows the server message.
				if(code != 0){
					if(code == 200501){
						Toaster.show(msg);
					}else{
						Toaster.show(msg);
					}
				}
			}
		});
	}
	public void _verifyCode(final Context context,String code,final String phonenum) throws Exception{
		GetCheckSumEntry getCheckSumEntry = new GetCheckSumEntry();
		getCheckSumEntry.setChecksum(code);
		RhinoServerApi.VerifyCode(getCheckSumEntry, new FalconResponseListener<ResponseCode>() {
			@Override
			public void onResponseSuccess(ResponseCode object, int code,
					String msg) {
				// On success the phone number and the server's invite-input flag are forwarded to
				// the password setup screen, which replaces this one.
				if(code == 0){
						Intent intent = new Intent();
						intent.putExtra("phonenum", phonenum);
						intent.putExtra("is_show_invite_input",object.getIs_show_invite_input());
						intent.setClass(context, UserSetupPwdActivity.class);
						context.startActivity(intent);
						((Activity)context).finish();
				}else{
					Toaster.show(msg);
				}
			}
		});
	}
	public void _verifyCodeWithThirdParty(final Context context,String code,final String phonenum) throws Exception{
		GetCheckSumEntry getCheckSumEntry = new GetCheckSumEntry();
		getCheckSumEntry.setChecksum(code);
		RhinoServerApi.VerifyCode(getCheckSumEntry, new FalconResponseListener<ResponseCode>() {
			@Override
			public void onResponseSuccess(ResponseCode object, int code,
					String msg) {
				if(code == 0){
					SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
					// Binding only happens when an openid was stored earlier; with none, a
					// successful check does nothing further.
					if(!TextUtils.isEmpty(preferences.getString("openid", ""))){
						ThirdPartyRntry mThirdPartyRntry = new ThirdPartyRntry();
						mThirdPartyRntry.setAccount_id(preferences.getString("openid", ""));
						mThirdPartyRntry.setAccount_type(preferences.getInt("opentype", 1));
						try {
							RhinoServerApi.BindThirdParty(mThirdPartyRntry, new FalconResponseListener<UserEntry>() {
								@Override
								public void onResponseSuccess(UserEntry object, int code,
										String msg) {
									// Code 200504 sends the user to password setup with the phone
									// number. Code 0 with a returned user saves that session and
									// closes the screen. Anything else toasts the message.
									if(code == 200504){
										Intent intent = new Intent(context, UserSetupPwdActivity.class);
										intent.putExtra("phonenum", phonenum);
										context.startActivity(intent);
										((Activity)context).finish();
									}else if(code == 0 && object!=null){
										saveuserInfo(context,object);
										((Activity)context).finish();
									}else{
										Toaster.show(msg);
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else{
					Toaster.show(msg);
				}
			}
		});
	}
	public void _verifyCodeNew(final Context context,String code,final String phonenum,final String pwd) throws Exception{
			GetCheckSumEntry getCheckSumEntry = new GetCheckSumEntry();
			getCheckSumEntry.setChecksum(code);
			RhinoServerApi.VerifyCode(getCheckSumEntry, new FalconResponseListener<ResponseCode>() {
				@Override
				public void onResponseSuccess(ResponseCode object, int code,
						String msg) {
					if(code == 0){
						try {
							// The password is changed only after the code checks out. The pwd
							// argument is passed through raw, since _modifyPwd does the hashing.
							new UserController()._modifyPwd(context, pwd);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						Toaster.show(msg);
					}
				}
			});
	}
	/**
	 * Writes the token, user id, account, balance and commission income to the "user" store with a
	 * synchronous commit. Unlike UserController.saveuserInfo, it does not write commission_await.
	 */
	private void saveuserInfo(Context context,UserEntry object){
		SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("mytoken",object.getToken());
		editor.putString("userid",object.getUser_id());
		editor.putString("useraccount",object.getAccount());
		editor.putString("balance",String.valueOf(object.getBalance()));
		editor.putString("commission_income", String.valueOf(object.getCommission_income()));
		editor.commit();
	}
}
