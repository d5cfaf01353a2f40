/*
 * Handles account sessions: registration, login by phone or third-party id, binding a third-party
 * account after login, profile refresh, password change and logout. Each method fills a
 * UserRegisterEntry or ThirdPartyRntry and sends it through RhinoServerApi. Its callback writes
 * the returned UserEntry into the private "user" SharedPreferences file, then finishes the calling
 * screen, which must therefore be an Activity. Every password sent is first prefixed with "rhino"
 * and MD5-hashed.
 */
package cn.zalvovo.rhino.user.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zalvovo.rhino.controller.BaseController;
import cn.zalvovo.rhino.entity.ThirdPartyRntry;
import cn.zalvovo.rhino.entity.UserEntry;
import cn.zalvovo.rhino.entity.UserRegisterEntry;
import cn.zalvovo.rhino.home.activity.SearchGoodsResultActivity;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.user.activity.MessageFragmentAcivity;
import cn.zalvovo.rhino.user.activity.UserBindingActivity;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.util.Toaster;

import com.kaopiz.kprogresshud.KProgressHUD;

import sydelio.sydelio.utils.MD5Util;
import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.List;

public class UserController extends BaseController {
	/**
	 * Set by show and hidden by dismiss. Only _userLogin uses it, so the other requests run
	 * without an indicator.
	 */
	KProgressHUD hud;
	public void _setupPassword(final Context context,final String phonenum,String pwd,int os_type,String invitecode) throws Exception{
		UserRegisterEntry userRegisterEntry = new UserRegisterEntry();
		userRegisterEntry.setAccount(phonenum);
		// The hash input is "rhino" followed by the raw password. Login, third-party login and
		// password change use the same derivation, so all of them must change together.
		userRegisterEntry.setPwd(MD5Util.MD5("rhino"+pwd));
		userRegisterEntry.setOs_type(os_type);
		userRegisterEntry.setInviter(invitecode);
		RhinoServerApi.UserRegister(userRegisterEntry, new FalconResponseListener<UserEntry>() {
			@Override
			public void onResponseSuccess(UserEntry object, int code,
					String msg) {
				if(code == 0){
						saveuserInfo(context,object);
						((Activity)context).finish();
				}else{
					Toaster.show(msg);
				}
			}
		});
	}
	public void _getUserInfo(final Context context) throws Exception{
		SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		UserRegisterEntry userRegisterEntry = new UserRegisterEntry();
		userRegisterEntry.setToken(preferences.getString("mytoken",""));
		RhinoServerApi.getUserInfo(userRegisterEntry, new FalconResponseListener<UserEntry>() {
			@Override
			public void onResponseSuccess(UserEntry object, int code,
					String msg) {
				// Success is judged by a returned user, not by the code. The stored token is kept
				// because saveuserInfoNoToken leaves "mytoken" alone.
				if(object != null){
					saveuserInfoNoToken(context,object);
				}else{
					Toaster.show(msg);
				}
			}
		});
	}
	public void _userLogin(final Context context,String phone,String pwd,final boolean isfromjpush,final String url) throws Exception{
		// The indicator is shown before the request and dismissed in both onResponseSuccess and
		// onFail.
		show(context, "登录中...");
		UserRegisterEntry userRegisterEntry = new UserRegisterEntry();
		userRegisterEntry.setAccount(phone);
		userRegisterEntry.setPwd(MD5Util.MD5("rhino"+pwd));
		RhinoServerApi.UserLogin(userRegisterEntry, new FalconResponseListener<UserEntry>() {
			@Override
			public void onResponseSuccess(UserEntry object, int code,
					String msg) {
				dismiss();
				if(object != null){
					saveuserInfo(context,object);
					// Both follow-up screens may open before this screen finishes: the message
					// screen when launched from a push, then the search result for a nonempty url.
					if(isfromjpush){
						context.startActivity(new Intent(context, MessageFragmentAcivity.class));
					}
					if(!TextUtils.isEmpty(url)){
						Intent intent = new Intent(context, SearchGoodsResultActivity.class);
						intent.putExtra("search_goods_url", url);
						intent.putExtra("showhighcommission", false);
						context.startActivity(intent);
					}
					((Activity)context).finish();
				}else{
					Toaster.show(msg);
				}
			}
			@Override
			public void onFail(Object obj) {
				// Runs the base failure handling first, then hides the indicator.
				super.onFail(obj);
				dismiss();
			}
		});
	}
	public void _userLoginWithThirdparty(final Context context,String phone,String pwd) throws Exception{
		UserRegisterEntry userRegisterEntry = new UserRegisterEntry();
		userRegisterEntry.setAccount(phone);
		userRegisterEntry.setPwd(MD5Util.MD5("rhino"+pwd));
		RhinoServerApi.UserLogin(userRegisterEntry, new FalconResponseListener<UserEntry>() {
			@Override
			public void onResponseSuccess(UserEntry object, int code,
					String msg) {
				if(object != null){
					SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
						// Binding runs only if an openid was saved earlier; opentype defaults to
						// 1. Without an openid, a successful login saves nothing and leaves the
						// screen open.
						if(!TextUtils.isEmpty(preferences.getString("openid", ""))){
							ThirdPartyRntry mThirdPartyRntry = new ThirdPartyRntry();
							mThirdPartyRntry.setAccount_id(preferences.getString("openid", ""));
							mThirdPartyRntry.setAccount_type(preferences.getInt("opentype", 1));
							try {
								RhinoServerApi.BindThirdParty(mThirdPartyRntry, new FalconResponseListener<UserEntry>() {
									@Override
									public void onResponseSuccess(UserEntry object, int code,
											String msg) {
										if(object != null){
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
	public void _thirdPartyLogin(final Context context,int accounttype,String account_id) throws Exception{
		ThirdPartyRntry mThirdPartyRntry = new ThirdPartyRntry();
		mThirdPartyRntry.setAccount_type(accounttype);
		mThirdPartyRntry.setAccount_id(account_id);
		RhinoServerApi.ThirdPartyLogin(mThirdPartyRntry, new FalconResponseListener<UserEntry>() {
			@Override
			public void onResponseSuccess(UserEntry object, int code,
					String msg) {
				if(code != 0){
					// Code 200605 opens the binding screen, closes this one and then toasts; any
					// other nonzero code only toasts. Code 0 saves the returned user.
					if(code == 200605){
						Intent intent = new Intent();
						intent.setClass(context, UserBindingActivity.class);
						context.startActivity(intent);
						((Activity)context).finish();
						Toaster.show(msg);
					}else{
						Toaster.show(msg);
					}
				}else{
					saveuserInfo(context,object);
					((Activity)context).finish();
				}
			}
		});
	}
	public void _modifyPwd(final Context context,String pwd) throws Exception{
		UserRegisterEntry userRegisterEntry = new UserRegisterEntry();
		userRegisterEntry.setPwd(MD5Util.MD5("rhino"+pwd));
		RhinoServerApi.ModifyPwd(userRegisterEntry, new FalconResponseListener<UserEntry>() {
			@Override
			public void onResponseSuccess(UserEntry object, int code,
					String msg) {
				if(object != null){
					SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					// The new token must be committed first, because the follow-up AutomaticLogin
					// request reads it back from the store.
					editor.putString("mytoken",object.getToken());
					editor.commit();
					//自动重连接口修改密码后
					UserRegisterEntry userRegisterEntry = new UserRegisterEntry();
					userRegisterEntry.setToken(preferences.getString("mytoken", ""));
					try {
						RhinoServerApi.AutomaticLogin(userRegisterEntry, new FalconResponseListener<UserEntry>() {
							@Override
							public void onResponseSuccess(UserEntry objectauto, int code,
									String msg) {
								if(code == 0){
									// The refreshed profile is saved without the token, so the one
									// from ModifyPwd stays in "mytoken".
									saveuserInfoNoToken(context,objectauto);
									((Activity)context).finish();
								}else{
									Toaster.show(msg);
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					Toaster.show(msg);
				}
			}
		});
	}
	public void _outLogin(final Context context) throws Exception{
		RhinoServerApi.OutLogin(new ThirdPartyRntry(), new FalconResponseListener<List<Object>>() {
			@Override
			public void onResponseSuccess(List<Object> object, int code,
					String msg) {
					// The whole "user" store is cleared on any reply, whatever the code. That
					// covers the token, the profile and the third-party ids alike.
					SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.clear().commit();
			}
		});
	} 
	/**
	 * Commits the full session synchronously: token, ids, account and the three money fields, each
	 * money value converted with String.valueOf.
	 */
	private void saveuserInfo(Context context,UserEntry object){
		SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("mytoken",object.getToken());
		editor.putString("userid",object.getUser_id());
		editor.putString("useraccount",object.getAccount());
		editor.putString("balance",String.valueOf(object.getBalance()));
		editor.putString("commission_income", String.valueOf(object.getCommission_income()));
		editor.putString("commission_await", String.valueOf(object.getCommission_await()));
		editor.commit();
	}
	/**
	 * Writes the same fields as saveuserInfo except "mytoken", so a profile refresh does not
	 * overwrite the current session token.
	 */
	private void saveuserInfoNoToken(Context context,UserEntry object){
		SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("userid",object.getUser_id());
		editor.putString("useraccount",object.getAccount());
		editor.putString("balance",String.valueOf(object.getBalance()));
		editor.putString("commission_income", String.valueOf(object.getCommission_income()));
		editor.putString("commission_await", String.valueOf(object.getCommission_await()));
		editor.commit();
	}
	private void show(Context context, String hint) {
		// A still-visible earlier indicator is dismissed first, so a repeated login does not leave
		// it on screen behind the new one from RhinoUtils._buildHub.
		if (hud != null && hud.isShowing()) {
			hud.dismiss();
		}
		hud = RhinoUtils._buildHub(context, hint);
	}
	private void dismiss() {
		if (hud != null && hud.isShowing()) {
			hud.dismiss();
		}
	}
}
