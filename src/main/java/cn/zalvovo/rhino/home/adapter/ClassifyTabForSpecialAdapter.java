/*
 * Builds pager tabs from classification entries, each backed by a goods-list fragment for special
 * listings that receives the entry's cid and section id plus the adapter-wide type.
 */
package cn.zalvovo.rhino.home.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.zalvovo.rhino.database.ClassifyEntry;
import cn.zalvovo.rhino.home.fragment.GoodsListForSpecialFragment;

import java.util.ArrayList;
import java.util.List;

public class ClassifyTabForSpecialAdapter extends FragmentPagerAdapter {
	private Fragment fragment = new Fragment();
	private List<ClassifyEntry> classifyEntries = new ArrayList<ClassifyEntry>();
	/**
	 * Defaults to 2, but the constructor always overwrites it; the same value goes to every page.
	 */
	private int type = 2;

	public ClassifyTabForSpecialAdapter(FragmentManager fm,
			List<ClassifyEntry> classifyEntries, int type) {
		super(fm);
		this.classifyEntries = classifyEntries;
		this.type = type;
	}

	@Override
	public Fragment getItem(int position) {
		ClassifyEntry entry = classifyEntries.get(position);
		Bundle bundle = new Bundle();
		bundle.putInt("cid", entry.getCid());
		bundle.putInt("sectionid", entry.getSection_id());
		// The receiving fragment must read the same keys: "cid", "sectionid" and "type".
		bundle.putInt("type", type);
		fragment = new GoodsListForSpecialFragment();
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
