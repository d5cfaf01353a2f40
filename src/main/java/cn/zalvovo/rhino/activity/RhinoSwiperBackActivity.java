package cn.zalvovo.rhino.activity;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 二级页面的基类：可从屏幕边缘滑动返回（边缘由 RhinoUtils._setSwipeBackEdgeTracking 设定）。
 */
public class RhinoSwiperBackActivity extends SwipeBackActivity {
}
