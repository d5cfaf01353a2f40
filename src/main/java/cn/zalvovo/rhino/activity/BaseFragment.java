/*
 * Shows or hides one loading view inside the fragment's layout. The requested state is kept in two
 * fields, so a call made before the view exists is applied later by onViewCreated.
 */
package cn.zalvovo.rhino.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 列表页 Fragment 的基类：显示与关闭加载中视图。视图尚未创建时只记下状态，视图创建后再应用。
 */
public class BaseFragment extends Fragment {
    private int mLoadingViewId;
    private boolean mLoading;

    public void showLoadingPage(int viewId) {
        mLoadingViewId = viewId;
        mLoading = true;
        applyLoading(getView());
    }

    public void closeLoadingPage() {
        mLoading = false;
        applyLoading(getView());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyLoading(view);
    }

    private void applyLoading(View root) {
        // A zero id or a missing root means there is nothing to update yet, and an id that is not
        // in this layout is ignored.
        View loading = root == null || mLoadingViewId == 0 ? null : root.findViewById(mLoadingViewId);
        if (loading != null) {
            loading.setVisibility(mLoading ? View.VISIBLE : View.GONE);
        }
    }
}
