package nl.ralvimex.android.declareren.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.ApplicationEx;
import nl.ralvimex.android.declareren.dto.StatusRequest;
import nl.ralvimex.android.declareren.events.CouldNotReachServerEvent;
import nl.ralvimex.android.declareren.util.Log;
import nl.ralvimex.android.declareren.view.CenteredAlertDialogBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** Fragment which displays the user terms. */
public class UserTermsFragment extends Fragment {
    /** Indicates whether the accept button is shown on the screen. Default: true (shown). */
    private boolean showAcceptButton = true;

    /** Indicates whether the open license option should be shown. Default: false (hidden). */
    private boolean showLicense = false;

    /** Indicates whether the new pincode screen or the pincode screen should open after accepting. Default: true (new pincode). */
    boolean openAppFirstTime = true;

    /**
     * Stays null when the host does not implement Listener, and the accept, retry and license
     * handlers call it without a check.
     */
    UserTermsFragment.Listener listener;

    /** The inflated root view of the fragment. */
    private View rootView;
    /**
     * Creates an up-to-date instance of the fragment.
     *
     * @param showAccept Whether to show the accept button
     * @param showLicense   Whether to show the license option
     * @param openAppFirstTime Whether the new pincode screen opens after accepting
     * @return An instance of UserTermsFragment containing the passed arguments.
     */
    public static UserTermsFragment newInstance(boolean showAccept, boolean showLicense, boolean openAppFirstTime) {
        // Options travel in the arguments Bundle, so the framework restores them when it recreates
        // the fragment. The fields themselves are reset to their defaults.
        UserTermsFragment fragment = new UserTermsFragment();

        Bundle args = new Bundle();
        args.putBoolean("EXTRA_SHOW_ACCEPT", showAccept);
        args.putBoolean("EXTRA_SHOW_LICENSE", showLicense);
        args.putBoolean("OPEN_APP_FIRST_TIME", openAppFirstTime);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity is taken as the listener. No other way to set it exists here.
        if (context instanceof UserTermsFragment.Listener) {
            listener = (UserTermsFragment.Listener) context;
        }
        else if (showAcceptButton) {
            String tag = getResources().getString(R.string.app_name);
            String format = String.format("Activity should implement %s", UserTermsFragment.Listener.class.getSimpleName());
            Log.logWarning(tag, format);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read the arguments, if there are any
        Bundle arguments = getArguments();
        if (arguments != null) {
            // These fallbacks match the field defaults. Without arguments the fields keep those
            // defaults and no options menu is requested.
            showAcceptButton = arguments.getBoolean("EXTRA_SHOW_ACCEPT", true);
            showLicense = arguments.getBoolean("EXTRA_SHOW_LICENSE", false);
            openAppFirstTime = arguments.getBoolean("OPEN_APP_FIRST_TIME", true);
            // onCreateOptionsMenu and onOptionsItemSelected only run when this is true, so the
            // license item is only reachable with showLicense set.
            setHasOptionsMenu(showLicense);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.setGroupVisible(R.id.menu_group_license, showLicense);
        // The logout group is always hidden on this screen, even when the menu is shown.
        menu.setGroupVisible(R.id.menu_group_logout, false);
    }

    @TargetApi(11)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Load the current view
    	rootView = inflater.inflate(R.layout.fragment_user_terms, container, false);

    	// Set the Web View to load the correct content
        WebView webView = (WebView) rootView.findViewById(R.id.webView_userTerms);
        // setLayerType exists from API 11. @TargetApi only silences the lint check, so the runtime
        // check is still needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
        webView.loadUrl(getResources().getString(R.string.userTerms_bestandslocatie_html));
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Returning true consumes the long click, so text selection never starts in the terms
        // page.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
            public boolean onLongClick(View view) {
                // Disable selection of text using long clicks
				return true;
			}
        });

        // Set the accept button to end the accepting step of the application
        Button button = (Button) rootView.findViewById(R.id.button_userTerms_accept);
		if (showAcceptButton) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApplicationEx.analytics.trackEvent("btn_prs_user_terms_agree_t_and_c");
                    // Save the currently accepted version of the terms

                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();

                    // Write the application version to disk
                    editor.putString("EXTRA_ACCEPTED_TERMS_VERSION", StatusRequest.readAppVersion(getActivity()));

                    // Write the currently accepted terms version to disk
                    editor.putString("T_C_ACCEPTED_KEY", "2.0");
                    // apply() writes asynchronously. The navigation below does not wait for the
                    // write to finish.
                    editor.apply();

                    // Go to the new pincode or the pincode screen
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.fade_fromright, R.anim.fade_toleft, R.anim.slide_to_right, R.anim.slide_from_left);
                    // The listener is notified before the replace is committed. commit() is itself
                    // queued, so the swap of loginContainer happens after this handler returns.
                    if (openAppFirstTime) {
                        listener.openNewPincode();
                        transaction.replace(R.id.loginContainer, new NewPincodeFragment())
                                .commit();
                    } else {
                        listener.onPinReset();
                        transaction.replace(R.id.loginContainer, new PincodeFragment())
                                .commit();
                    }

                }
            });

        } else {
			// GONE also removes the button's space from the layout, not just its visibility.
			button.setVisibility(View.GONE);
		}
		return rootView;
    }

    /**
     * Events only arrive between onResume and onPause. Each event builds a new dialog, so repeated
     * failures stack dialogs. The dialog cannot be cancelled, so the only way out is the retry
     * button, which calls onPinReset.
     */
    @Subscribe
    public void onEvent(final CouldNotReachServerEvent event) {
        CenteredAlertDialogBuilder dialogBuilder = new CenteredAlertDialogBuilder(getActivity());
        final AlertDialog dialog;
        dialogBuilder.setMessage(event.getMessage(getActivity()))
                .setPositiveButton(R.string.errorInfo_opnieuw, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        listener.onPinReset();
                    }
                })
                .setCancelable(false);

        dialog = dialogBuilder.create();
        // getButton returns the dialog's buttons only once it is shown, so the colour is applied
        // in onShow. Below API 24 the theme colours are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#008080"));
                    dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#008080"));
                }
            });
        }

        dialog.show();

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        boolean result = false;
        int id = menuItem.getItemId();

        if (id == R.id.action_license) {
            listener.openLicense();
            result = true;
        }
        else {
            result = super.onOptionsItemSelected(menuItem);
        }

        return result;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume, so the bus never holds this fragment while it
        // is paused.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().register(this);
    }

    public static interface Listener {
        void openNewPincode();
        /** Called when the application requests to navigate to the view with license information */
        void openLicense();
        void onPinReset();

    }
}
