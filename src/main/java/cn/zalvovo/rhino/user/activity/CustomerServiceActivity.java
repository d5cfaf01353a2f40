/*
 * Contact screen: its two contact labels are drawn underlined, and each copy handler reports a
 * behaviour event, puts a fixed contact string on the clipboard and shows a toast.
 */
package cn.zalvovo.rhino.user.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.databinding.ActivityCustomerserviceBinding;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.entity.CountBehaviorEntry;
import cn.zalvovo.rhino.user.controller.AcountController;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.util.Toaster;

public class CustomerServiceActivity extends RhinoSwiperBackActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCustomerserviceBinding binding = DataBindingUtil.setContentView(this,R.layout.activity_customerservice);
		binding.setActionTitle(new ActionTitle(getText(R.string.contactservice).toString()));
		// setFlags replaces all paint flags with the underline flag alone, which is why
		// anti-aliasing is turned back on right after.
		binding.txtCustomerQqnum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		binding.txtCustomerQqnum.getPaint().setAntiAlias(true);

		binding.txtCustomWechat.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		binding.txtCustomWechat.getPaint().setAntiAlias(true);

		RhinoUtils._setSwipeBackEdgeTracking(this);
	}
	
	public void _back(View v){
		finish();
	}

	public void _copyqq(View v){
		// The codes 11/1 and 11/2 tell the two copy actions apart in the report.
		CountBehaviorEntry countBehaviorEntry = new CountBehaviorEntry(this, 11, 1, "");
		new AcountController()._reportAcount(countBehaviorEntry);

		// The report is made first, so the event is recorded before the text is copied.
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// 将文本内容放到系统剪贴板里。
		cm.setText("100000001");
		Toaster.show(getString(R.string.copyqq));
	}

	public void _copywechat(View v){
		CountBehaviorEntry countBehaviorEntry = new CountBehaviorEntry(this, 11, 2, "");
		new AcountController()._reportAcount(countBehaviorEntry);

		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// 将文本内容放到系统剪贴板里。
		cm.setText("service_example");
		Toaster.show(getString(R.string.copywechat));
	}
	
}
