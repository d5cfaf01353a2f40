/*
 * Screen that shows the app's version name under a fixed title, with swipe-back edge tracking and
 * a back handler that closes it.
 */
package cn.zalvovo.rhino.user.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.databinding.ActivityAboutusBinding;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.util.RhinoUtils;

public class AboutsActivity extends RhinoSwiperBackActivity{
    private ActivityAboutusBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this,R.layout.activity_aboutus);
		binding.setActionTitle(new ActionTitle("关于我们"));
		// The version text is set once at creation and not refreshed afterwards.
		binding.txtVersionname.setText(getVersion());
		RhinoUtils._setSwipeBackEdgeTracking(this);
	}

	/**
	 * 获取版本号
	 */
	public String getVersion() {
		// Stays empty if the package lookup fails; on success e.g. versionName "1.0" gives
		// "当前版本号V1.0".
		String version = "";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			version = info.versionName;
			version =  "当前版本号V"+version;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	public void _back(View v){
		finish();
	}
}
