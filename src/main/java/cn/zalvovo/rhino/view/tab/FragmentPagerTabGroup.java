/*
 * The content view is a ViewPager whose FragmentPagerAdapter builds each page's Fragment from
 * parallel lists of classes and arguments filled by addTab. Pager scroll progress moves the bar's
 * indicator, and page selection goes through onTabSelected; tab clicks arrive via setCurrentTab.
 * The Context must be a FragmentActivity, and addTab needs setup to have run first because it uses
 * mAdapter.
 */
package cn.zalvovo.rhino.view.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.zalvovo.rhino.R;

/**
 * 以 ViewPager 承载各标签 Fragment 的标签组；第 n 个 addTab 的 Fragment 对应标签栏的第 n 个子视图。
 */
public class FragmentPagerTabGroup extends BaseTabGroup implements ViewPager.OnPageChangeListener {
    /**
     * mClasses and mArgs grow together, so index i of each describes page i.
     */
    private final List<Class<? extends Fragment>> mClasses = new ArrayList<Class<? extends Fragment>>();
    private final List<Bundle> mArgs = new ArrayList<Bundle>();
    private ViewPager mPager;
    private FragmentPagerAdapter mAdapter;

    public FragmentPagerTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createContentView() {
        mPager = new ViewPager(getContext());
        // FragmentPagerAdapter tags its fragments with the container's id, so the pager gets a
        // fixed id before it is adapted.
        mPager.setId(R.id.tab_pager);
        mAdapter = new FragmentPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Builds the page by class name with the stored Bundle, which may be null.
                return Fragment.instantiate(getContext(), mClasses.get(position).getName(), mArgs.get(position));
            }

            @Override
            public int getCount() {
                return mClasses.size();
            }
        };
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(this);
        return mPager;
    }

    /**
     * Appends to both lists and then notifies, so getCount grows by one and the pager can show the
     * new page.
     */
    public void addTab(String tag, Class<? extends Fragment> clss, Bundle args) {
        mClasses.add(clss);
        mArgs.add(args);
        mAdapter.notifyDataSetChanged();
    }

    public void setPagerOffscreenPageLimit(int limit) {
        mPager.setOffscreenPageLimit(limit);
    }

    @Override
    public void setCurrentTab(int position) {
        // The bar and listener update only through the pager's onPageSelected callback, not
        // directly here.
        mPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passes the page index and the fraction scrolled toward the next page, so the bar can
        // slide its indicator between two tabs.
        getTabWidgetBar().scroll(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        onTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
