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
 * Fragment that shows the Cyvaren help pages, with the image picker as the last page.
 * 
 */
public class CyvarenHelpMainFragment extends Fragment {

   /** Listener. Should point to an {@link Activity} instance, set in onAttach. */
   Listener listener;

   /**
    * Total pages, counting the image picker as the last page. Set in onCreateView from the
    * inflated layout.
    */
   int pageCount;

   /**
    * Creates a new instance of {@link CyvarenHelpMainFragment}.
    * 
    * @return new Instance of {@link CyvarenHelpMainFragment}
    */
   public static CyvarenHelpMainFragment newInstance() {
      CyvarenHelpMainFragment result = new CyvarenHelpMainFragment();
      return result;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);

      if (context instanceof Listener) {
         listener = (Listener) context;
      } else {
         Log.logWarning(this, "Activity should implement " + Listener.class.getSimpleName());
      }
   }

   public class CustomCollectionPagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

      public CustomCollectionPagerAdapter(FragmentManager fm) {
         super(fm);
      }

      @Override
      public Fragment getItem(int idx) {
         Fragment result;
         // The last index is the picker. Every earlier index idx shows help layout idx.
         if (idx == pageCount - 1) {
            result = new ImagePickerFragment();
            Bundle bundle = new Bundle();
            // ImagePickerFragment only checks whether arguments exist, to hide its help button;
            // the boolean value is not read there.
            bundle.putBoolean("nl.ralvimex.android.declareren.CYVAREN_TIPS", false);
            result.setArguments(bundle);
         } else {
            result = CyvarenHelpFragment.newInstance(idx);
         }

         return result;
      }

      @Override
      public int getCount() {
         return pageCount;
      }

      @Override
      public int getIconResId(int index) {
         return R.drawable.square_indicators;
      }

   }

   private View tabletView;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      ViewGroup result = (ViewGroup) inflater.inflate(R.layout.fragment_cyvaren_help_main, container, false);
      tabletView = result.findViewById(R.id.cyvarenTablet);

      ViewPager viewPager = (ViewPager) result.findViewById(R.id.viewPager);
      IconPageIndicator indicator = (IconPageIndicator) result.findViewById(R.id.indicator);

      // Without cyvarenTablet there are 6 help pages plus the picker. With it there are 4 help pages
      // plus the picker, so help layouts 5 and 6 are not shown.
      if (tabletView == null) {
         pageCount = 7;
      } else {
         pageCount = 5;
      }

      // Uses the child fragment manager, so the page fragments are nested in this fragment; they
      // still attach to the activity's context and take it as their listener.
      CustomCollectionPagerAdapter adapter = new CustomCollectionPagerAdapter(getChildFragmentManager());
      viewPager.setAdapter(adapter);
      indicator.setViewPager(viewPager);
      indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

         @Override
         public void onPageSelected(int position) {
            // Help pages send true and the picker page sends false. With 7 pages, positions 0 to 5
            // send true and position 6 sends false.
            if (position < pageCount - 1) {
               listener.sendForegroundState(true);
            } else {
               listener.sendForegroundState(false);
            }

         }

         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         }

         @Override
         public void onPageScrollStateChanged(int state) {
         }
      });
      return result;
   }

   public interface Listener {
      void sendForegroundState(boolean inForeGround);
   }

}
