/*
 * Shows a home layout whose inner content grid is filled with placeholder cells. The view is
 * inflated without a parent, the content layout and grid are found inside the index view and both
 * are disabled, and the grid gets an adapter that only inflates the item layout.
 */
package cn.zalvovo.rhino.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.zalvovo.rhino.HomeFragmentNewDataBinding;
import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.BaseFragment;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.view.home.UCIndexView;

public class HomeNewFragment extends BaseFragment {
    HomeFragmentNewDataBinding mBind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_home_new, null);

        UCIndexView ucIndexView = (UCIndexView) mContentView.findViewById(R.id.ucindexview);
        LinearLayout contentViewLayout = (LinearLayout) ucIndexView.findViewById(R.id.content_view_layout);
        contentViewLayout.setEnabled(false);

        GridView gridView = (GridView) contentViewLayout.findViewById(R.id.gridView);
        gridView.setEnabled(false);
        if(gridView != null) {
            RhinoUtils.DEBUG("!=null");
            gridView.setAdapter(new TestAdapter());
        }

        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Fixed adapter of 100 rows; getItem and getItemId both return the position itself, and no
     * data is bound to the cells.
     */
    private class TestAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 100;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is returned unchanged, since every cell shows the same layout with
            // nothing bound to it.
            if(convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.home_grid_item, null);
            }
            return convertView;
        }
    }
}
