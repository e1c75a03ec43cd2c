/*
 * Shows the side menu: a single-choice list of four labelled entries with icons, plus a separate
 * declaration button, both bound by ButterKnife in onCreateView. Item taps and the button press go
 * to the host through Listener. setCompact switches between a narrow icon-only width and a wide
 * text-only width. The adapter reads the compact flag each time it builds a row, so the list is
 * redrawn after each switch.
 */
package nl.ralvimex.android.declareren.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.util.DisplayUtils;
import nl.ralvimex.android.declareren.util.Log;
import nl.ralvimex.android.declareren.view.FontTextView;
import nl.ralvimex.android.declareren.view.HomeMenuRow;

public class HomeMenuFragment extends ListFragment {
	/**
	 * Icons indexed by list position, one per label built in onCreateView. Both arrays hold four
	 * entries, and getView indexes this one by the label's position.
	 */
	static final int[] iconResIds = new int[] {
		R.drawable.home_icons_01,
		R.drawable.home_icons_white_02,
		R.drawable.home_icons_03,
		R.drawable.home_icons_04
	};

	private Listener listener;
	@BindView(android.R.id.list)
	ListView listView;
	@BindView(R.id.declaration_button)
	HomeMenuRow button;

	/**
	 * Read by SimpleArrayAdapter.getView on each row. Change it only through setCompact, so the
	 * width and the button follow.
	 */
	boolean compact = false;

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		listener.onMenuItemSelected(position);
	}

	/**
	 * Does nothing when the mode is unchanged. Requires the view to exist, and its layout
	 * parameters must be LinearLayout ones. Compact sets 65 dp and shows only the icon. Wide sets
	 * 300 dp and shows the title, leaving the icon INVISIBLE so it still takes its space.
	 * invalidateViews rebuilds the rows with the new mode.
	 */
	public void setCompact(boolean compact) {
		if (this.compact != compact) {
			final FontTextView title = (FontTextView) button.findViewById(R.id.home_menu_text);
			final ImageView icon = (ImageView) button.findViewById(R.id.home_menu_image);
			final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getView()
					.getLayoutParams();
			if (compact) {
				params.width = DisplayUtils.dpToPx(getActivity(), 65.0F);
				this.compact = true;
				title.setVisibility(View.GONE);
				icon.setVisibility(View.VISIBLE);
			} else {
				params.width = DisplayUtils.dpToPx(getActivity(), 300.0F);
				this.compact = false;
				title.setVisibility(View.VISIBLE);
				icon.setVisibility(View.INVISIBLE);
			}

			getView().setLayoutParams(params);
			listView.invalidateViews();
		}
	}

	/**
	 * Reached through the click listener that the binder sets on the declaration button.
	 */
	@OnClick(R.id.declaration_button) public void submit() {
		listener.onSubmitRequested();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Hosts must implement Listener, since onListItemClick and submit use it without a check.
		if (context instanceof Listener) {
			listener = (Listener) context;
		} else {
			Log.logWarning(getResources().getString(R.string.app_name), String.format(
					"Activity should implement %s", Listener.class.getSimpleName()));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v =  inflater.inflate(R.layout.fragment_home_menu, container, false);
		// Fills listView and button, which the adapter setup below needs.
		ButterKnife.bind(this, v);

		String[] values = new String[] {
				getResources().getString(R.string.label_home),
				getResources().getString(R.string.home_declaratieOverzichtKnop),
				getResources().getString(R.string.home_userTermsButton),
				getResources().getString(R.string.label_demo)};

		SimpleArrayAdapter adapter = new SimpleArrayAdapter(this, getActivity(), values);
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Position 0, the label_home entry, starts checked.
		listView.setItemChecked(0, true);

		return v;
	}

	public class SimpleArrayAdapter extends ArrayAdapter<String> {
		final HomeMenuFragment fragment;
		private final Context context;
		private final String[] items;

		public SimpleArrayAdapter(HomeMenuFragment fragment, Context context, String[] items) {
			super(context, R.layout.row_home_menu, items);
			this.fragment = fragment;
			this.context = context;
			this.items = items;
		}

		/**
		 * Inflates a new row on every call instead of reusing convertView, so each row reflects
		 * fragment.compact at draw time. position indexes both items and iconResIds.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			HomeMenuRow rowView = (HomeMenuRow) inflater.inflate(R.layout.row_home_menu, parent, false);
			FontTextView textView = (FontTextView) rowView.findViewById(R.id.home_menu_text);
			ImageView imageView = (ImageView) rowView.findViewById(R.id.home_menu_image);
			textView.setText(items[position]);
			imageView.setImageResource(iconResIds[position]);

			if (fragment.compact) {
				imageView.setVisibility(View.VISIBLE);
				textView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.INVISIBLE);
				textView.setVisibility(View.VISIBLE);

			}

			return rowView;
		}
	}

	public interface Listener {
		void onSubmitRequested();
		void onMenuItemSelected(int pos);
	}
}
