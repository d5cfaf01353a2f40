/*
 * Builds pager tabs from classification entries, creating a shop-list fragment for each entry with
 * its cid and section id as arguments, and using the entry's name as the tab title.
 */
package cn.zalvovo.rhino.home.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.zalvovo.rhino.database.ClassifyEntry;
import cn.zalvovo.rhino.home.fragment.ShopsListFragment;
import cn.zalvovo.rhino.util.RhinoUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassifyTabForShopAdapter extends FragmentPagerAdapter {
	private Fragment fragment = new Fragment();
	private List<ClassifyEntry> classifyEntries = new ArrayList<ClassifyEntry>();

	public ClassifyTabForShopAdapter(FragmentManager fm,
			List<ClassifyEntry> classifyEntries) {
		super(fm);
		this.classifyEntries = classifyEntries;
	}

	@Override
	public Fragment getItem(int position) {
		ClassifyEntry entry = classifyEntries.get(position);
		// A fresh fragment is made on each call, but FragmentPagerAdapter reuses an attached
		// fragment for its position, so this runs once per page while that page is kept.
		Bundle bundle = new Bundle();
		bundle.putInt("cid", entry.getCid());
		bundle.putInt("sectionid", entry.getSection_id());
		fragment = new ShopsListFragment();
		RhinoUtils.DEBUG("=========================================");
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
