package nl.ralvimex.android.declareren.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import nl.ralvimex.android.declareren.R;

public class TutorialMainFragment$CustomCollectionPagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

		public TutorialMainFragment$CustomCollectionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			return TutorialFragment.newInstance(i);
		}

		@Override
		public int getCount() {
			// Must match the five layouts TutorialFragment handles and the last-page check in
			// onPageSelected.
			return 5;
		}

		@Override public int getIconResId(int i) {
			return R.drawable.square_indicators;
		}
	}
