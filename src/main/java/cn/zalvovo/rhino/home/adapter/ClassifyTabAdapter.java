/*
 * Turns a list of classification entries into pager tabs, with one goods-list fragment per entry,
 * titled with the entry's name.
 */
package cn.zalvovo.rhino.home.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.zalvovo.rhino.database.ClassifyEntry;
import cn.zalvovo.rhino.home.fragment.GoodsListFragment;

import java.util.ArrayList;
import java.util.List;

public class ClassifyTabAdapter extends FragmentPagerAdapter {
	private Fragment fragment = new Fragment();
	/**
	 * Held by reference, so the tab count follows the caller's list, which must not change without
	 * the adapter being notified.
	 */
	private List<ClassifyEntry> classifyEntries = new ArrayList<ClassifyEntry>();

	public ClassifyTabAdapter(FragmentManager fm,
			List<ClassifyEntry> classifyEntries) {
		super(fm);
		this.classifyEntries = classifyEntries;
	}

	@Override
	public Fragment getItem(int position) {
		ClassifyEntry entry = classifyEntries.get(position);
		// Each page's fragment receives its entry's cid and section id as arguments;
		// FragmentPagerAdapter calls getItem only when that page's fragment is not already
		// attached.
		Bundle bundle = new Bundle();
		bundle.putInt("cid", entry.getCid());
		bundle.putInt("sectionid", entry.getSection_id());
		fragment = new GoodsListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return classifyEntries.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return classifyEntries.get(position).getName();
	}

}
