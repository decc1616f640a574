/*
 * Pages through four fixed titles, each with the same launcher icon, and creates a TestFragment
 * for each page. Positions wrap around the arrays with modulo, so a count above four repeats the
 * titles.
 */
package com.app.android.homepad.pro.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.fragments.TestFragment;
import com.app.android.homepad.pro.viewpagerindicator.IconPagerAdapter;

public class TestFragmentAdapter extends FragmentPagerAdapter implements
		IconPagerAdapter {
	protected static final String[] CONTENT = new String[] { "This", "Is", "A",
			"PostBackupDatasVolley", };
	protected static final int[] ICONS = new int[] { R.drawable.ic_launcher,
			R.drawable.ic_launcher, R.drawable.ic_launcher,
			R.drawable.ic_launcher, };

	/**
	 * Starts at the number of titles; setCount can raise it to at most 10.
	 */
	private int mCount = CONTENT.length;

	public TestFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return TestFragment.newInstance(CONTENT[position % CONTENT.length]);
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return CONTENT[position % CONTENT.length];
	}

	@Override
	public int getIconResId(int index) {
		return ICONS[index % ICONS.length];
	}

	public void setCount(int count) {
		// Values outside 1 to 10 are ignored; a valid change tells the pager to rebuild.
		if (count > 0 && count <= 10) {
			mCount = count;
			notifyDataSetChanged();
		}
	}
}
