/*
 * Shows one of six static help layouts, picked by a page index that newInstance stores in the
 * fragment arguments and onCreateView reads back when it inflates the view.
 */
package nl.ralvimex.android.declareren.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.util.Log;

public class CyvarenHelpFragment extends Fragment {

   /**
    * Bundle key under which newInstance stores the page index and onCreateView reads it.
    */
   private static final String KEY_DEMO_IMAGE = "nl.ralvimex.android.declareren.DEMO_IMAGE";

   /**
    * Stores the index in the arguments rather than in a field, so the framework restores it along
    * with the fragment.
    */
   public static CyvarenHelpFragment newInstance(int demoImage) {
      CyvarenHelpFragment result = new CyvarenHelpFragment();
      Bundle bundle = new Bundle();
      bundle.putInt(KEY_DEMO_IMAGE, demoImage);
      result.setArguments(bundle);

      return result;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      int layout = R.layout.fragment_cyvaren_help_1;

      Bundle args = getArguments();
      // With no arguments the index stays 0, which gives the first help layout.
      int demoImage = 0;
      if (args != null) {
         demoImage = args.getInt(KEY_DEMO_IMAGE);
      }
      switch (demoImage) {
         case 0:
            layout = R.layout.fragment_cyvaren_help_1;
            break;
         case 1:
            layout = R.layout.fragment_cyvaren_help_2;
            break;
         case 2:
            layout = R.layout.fragment_cyvaren_help_3;
            break;
         case 3:
            layout = R.layout.fragment_cyvaren_help_4;
            break;
         case 4:
            layout = R.layout.fragment_cyvaren_help_5;
            break;
         case 5:
            layout = R.layout.fragment_cyvaren_help_6;
            break;
         // An index outside 0 to 5 is only logged, so the view still inflates the first help
         // layout that was set before the switch.
         default:
            Log.logError(this, "invalid index");
            break;
      }

      View result = inflater.inflate(layout, container, false);

      return result;
   }

}
