/*
 * Backs a ViewPager with its own copy of a list of items. On demand it builds a fresh page view
 * through the subclass, fills it, and adds it to the pager container; it removes the view when the
 * pager drops that page. Banner asks it for each position's title and promotion flag. Because
 * getItemPosition always returns POSITION_NONE, every notifyDataSetChanged makes the pager destroy
 * and rebuild all pages.
 */
package cn.zalvovo.rhino.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner的页面适配器：子类建页面(instantiateView)并填数据(bindView)。
 */
public abstract class AutoFlingPagerAdapter<T> extends PagerAdapter {
    private final List<T> mData = new ArrayList<T>();

    public abstract View instantiateView(Context context);

    public abstract void bindView(T data, View contentView, int position);

    public abstract String getTitle(int position);

    public abstract boolean getPopularizeShow(int position);

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Copies the elements into mData, so later changes to the caller's list do not show; null
     * leaves the adapter empty.
     */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built on every call with no recycling, and the view itself is the key
        // object that isViewFromObject matches.
        View view = instantiateView(container.getContext());
        bindView(getItem(position), view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
