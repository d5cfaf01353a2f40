/*
 * Sends a behavior-count entry to the server through RhinoServerApi.reportactionacount. Any
 * exception raised while issuing the request is caught and printed here, so callers never see it.
 */
package cn.zalvovo.rhino.user.controller;

import cn.zalvovo.rhino.controller.BaseController;
import cn.zalvovo.rhino.entity.CountBehaviorEntry;
import cn.zalvovo.rhino.protocol.RhinoServerApi;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.List;

public class AcountController extends BaseController {
	public void _reportAcount(CountBehaviorEntry countBehaviorEntry){
		try {
			RhinoServerApi.reportactionacount(countBehaviorEntry, new FalconResponseListener<List<Object>>() {
				@Override
				public void onResponseSuccess(List<Object> object, int code,
						String msg) {
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
