/*
 * Hosts the five-page tutorial in a ViewPager with an icon indicator. Pages are built on demand by
 * the nested adapter from TutorialFragment. Each page change tells the host activity, through
 * Listener, which label the navigation bar should show.
 */
package nl.ralvimex.android.declareren.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.IconPagerAdapter;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.util.Log;

/**
 * Five-page tutorial pager. The host activity should implement Listener to
 * receive the navigation label.
 */
public class TutorialMainFragment extends Fragment {

	private IconPageIndicator indicator;
	/**
	 * Set in onAttach only when the host implements Listener; onPageSelected calls it without a
	 * check.
	 */
	Listener listener;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		if (context instanceof Listener) {
			listener = (Listener) context;
		} else {
			Log.logWarning(this, "Activity should implement " + Listener.class.getSimpleName());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tutorial_main, container, false);

		ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		// The child fragment manager is used because the tutorial pages are fragments nested
		// inside this one.
		CustomCollectionPagerAdapter pagerAdapter = new CustomCollectionPagerAdapter(
				getChildFragmentManager());

		indicator = (IconPageIndicator) rootView.findViewById(R.id.indicator);

		viewPager.setAdapter(pagerAdapter);
		// The indicator is tied to the pager, so page-change callbacks are registered on the
		// indicator rather than on the pager.
		indicator.setViewPager(viewPager);

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// Not used
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Not used
			}

			@Override
			public void onPageSelected(int position) {

				// Set the correct texts in the navigation bar
				if (position < 4) {
					// Pages 0 to 3 get the skip label, and the last page (position 4) gets the
					// done label. Example: swiping from page 3 to 4 switches the text to done.
					listener.setNavigationText(getString(R.string.taakBalk_knop_tutorialOverslaan));
				} else {
					listener.setNavigationText(getString(R.string.taakBalk_knop_tutorialKlaar));
				}

			}

		});

		return rootView;
	}

	public interface Listener {
		void setNavigationText(String text);
	}

	public static class CustomCollectionPagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

		public CustomCollectionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			// The position becomes the page index that TutorialFragment maps to its layout.
			return TutorialFragment.newInstance(i);
		}

		@Override
		public int getCount() {
			// Must stay in step with the five layouts TutorialFragment handles and with the
			// last-page check in onPageSelected.
			return 5;
		}

		/**
		 * Every page uses the same indicator drawable.
		 */
		@Override public int getIconResId(int i) {
			return R.drawable.square_indicators;
		}
	}
}
