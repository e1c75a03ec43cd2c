/*
 * Shows one page of the tutorial. newInstance stores the page number in the fragment arguments,
 * and onCreateView turns that number into one of five layouts, so the choice still holds when the
 * system recreates the page.
 */
package nl.ralvimex.android.declareren.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.util.Log;

public class TutorialFragment extends Fragment {

	public static TutorialFragment newInstance(int index) {
		TutorialFragment fragment = new TutorialFragment();

		Bundle index_arg = new Bundle();
		index_arg.putInt("nl.ralvimex.android.declareren.DEMO_IMAGE", index);
		fragment.setArguments(index_arg);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		int layout_id = R.layout.fragment_tutorial_1;
		Bundle args = getArguments();
		// Without arguments the page falls back to index 0.
		int index = args == null ? 0 : args.getInt("nl.ralvimex.android.declareren.DEMO_IMAGE");

		switch (index) {

		case 0:
			layout_id = R.layout.fragment_tutorial_1;
			break;
		case 1:
			layout_id = R.layout.fragment_tutorial_2;
			break;
		case 2:
			layout_id = R.layout.fragment_tutorial_3;
			break;
		case 3:
			layout_id = R.layout.fragment_tutorial_4;
			break;
		case 4:
			layout_id = R.layout.fragment_tutorial_5;
			break;
		// Any index outside 0 to 4 is logged, and the first tutorial layout stays selected.
		default:
			Log.logError(this, "invalid index");

		}

		return inflater.inflate(layout_id, container, false);
	}

}
