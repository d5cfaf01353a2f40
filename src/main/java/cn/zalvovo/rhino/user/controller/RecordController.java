/*
 * Issues two requests through RhinoServerApi: a paged query for rebate orders and the registration
 * of a push register id. Exceptions from issuing either request propagate to the caller.
 */
package cn.zalvovo.rhino.user.controller;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zalvovo.rhino.controller.BaseController;
import cn.zalvovo.rhino.entity.RequestEntry.JPushRegisterEntry;
import cn.zalvovo.rhino.entity.RequestEntry.RebateOrdersEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.RebateOrdersList;
import cn.zalvovo.rhino.protocol.RhinoServerApi;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.List;

public class RecordController extends BaseController {
	public void _requestRebateOrdersList(final Context context,int page,int size,int status)throws Exception{
		RebateOrdersEntry rebateOrdersEntry = new RebateOrdersEntry();
		SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		rebateOrdersEntry.setPage(page);
		rebateOrdersEntry.setSize(size);
		rebateOrdersEntry.setStatus(status);
		// The session token saved at login under "mytoken" is sent along; with no stored token, an
		// empty string goes out.
		rebateOrdersEntry.setToken(preferences.getString("mytoken",""));
		RhinoServerApi.requestRateOrders(rebateOrdersEntry, new FalconResponseListener<RebateOrdersList>() {
			@Override
			public void onResponseSuccess(RebateOrdersList object, int code,
					String msg) {
				
			}
		});
	}
	public void _registerJpushId(String register_id)throws Exception{
		JPushRegisterEntry jPushRegisterEntry = new JPushRegisterEntry();
		// The id is sent as given, without reading the "user" store.
		jPushRegisterEntry.setRegister_id(register_id);
		RhinoServerApi.registerjpushid(jPushRegisterEntry, new FalconResponseListener<List<Object>>() {
			@Override
			public void onResponseSuccess(List<Object> object, int code,
					String msg) {
				
			}
		});
	}
}
