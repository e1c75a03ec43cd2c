/*
 * Shows the home screen: it greets the user with name, birth date and insurance number, reports
 * declaration sending progress, and passes button taps to the host activity through Listener. The
 * fragment binds to SessionService and registers on the default EventBus in onResume, and undoes
 * both in onPause, so events only arrive while it is resumed. The first service connection caches
 * the user information and fills the labels. Declaration events drive a status line, a progress
 * bar and error dialogs. The dialog field holds the last dialog created, and the notification
 * handler checks it before opening another.
 */
package nl.ralvimex.android.declareren.fragment;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.ApplicationEx;
import nl.ralvimex.android.declareren.dto.User;
import nl.ralvimex.android.declareren.dto.UserInformationResponse;
import nl.ralvimex.android.declareren.events.DeclarationNotificationEvent;
import nl.ralvimex.android.declareren.events.ShowMissingDeclarationsEvent;
import nl.ralvimex.android.declareren.service.SessionService;
import nl.ralvimex.android.declareren.view.CenteredAlertDialogBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends Fragment {

	/**
	 * Callbacks the host activity must implement. Each home button tracks an analytics event and
	 * then calls one of these, and onResume calls onHomeShown every time.
	 */
	public interface Listener {

		void onHomeShown();

		void showDeclarations();

		void openTermsAndConditions();

		void openTour();

		void openNewDeclaration();

	}

	SessionService sessionService;
	/**
	 * Fetched only while null, so later reconnections after each onResume neither refresh it nor
	 * repeat the error-dialog check.
	 */
	UserInformationResponse userInformation;
	/**
	 * Cleared by every dialog button listener, so it is null once the user has answered the last
	 * dialog.
	 */
	AlertDialog dialog;
	TextView statusTextView;
	View progressBar;
	Listener listener;
	boolean serviceBound = false;
	/**
	 * True when the view was rebuilt from a saved Bundle. It blocks the error dialog on
	 * connection, and the notification dialogs while no dialog exists.
	 */
	boolean hasSavedState = false;
	// Het bericht over ontbrekende declaraties wordt maar één keer getoond.
	private boolean missingDeclarationsShown = false;

	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			sessionService = ((SessionService.SessionBinder) service).getService();
			serviceBound = true;

			if (userInformation == null) {
				userInformation = sessionService.getUserInformation();

				updateUiComponents();

				// The failed-sending dialog is offered only on a fresh start, when the service has
				// a user profile and its queue is empty.
				if (!hasSavedState && sessionService.hasUserProfile() && sessionService.isQueueEmpty()) {
					showErrorDialog();
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			serviceBound = false;
			sessionService = null;
		}
	};
	private TextView nameTextView;
	private TextView birthDateTextView;
	private TextView insuranceNumberTextView;
	private Button newDeclarationButton;
	private Button pastDeclarationsButton;
	private Button tutorialButton;
	private Button termsButton;

	/**
	 * Does nothing while userInformation is null. The welcome text puts getAanschrijfNaam into the
	 * placeholder of the home_titel_welkomBasis format string. Requires onCreateView to have set
	 * the text views.
	 */
	public void updateUiComponents() {
		Log.d("HomeFragment", "updateUiComponents() called with: ");

		if (null != userInformation) {
			User user = userInformation.getUser();
			nameTextView.setText(String.format(getResources().getString(R.string.home_titel_welkomBasis),
				user.getAanschrijfNaam()));
			birthDateTextView.setText(user.getDateOfBirthAsFormatedString(getActivity()));
			insuranceNumberTextView.setText(user.getInsuranceNumber());
		}

	}

	/**
	 * Both buttons share one listener that clears the dialog field. Only the positive button calls
	 * restoreDeclarations, so sessionService must still be set when it is pressed.
	 */
	public void showErrorDialog() {

		CenteredAlertDialogBuilder builder = new CenteredAlertDialogBuilder(getActivity());
		builder.setMessage(R.string.home_errorInfo_verzendenMislukt);

		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				HomeFragment.this.dialog = null;
				if (which == DialogInterface.BUTTON_POSITIVE) {
					sessionService.restoreDeclarations();
				}
			}
		};

		builder.setPositiveButton(R.string.home_errorInfo_verzendenMislukt_opnieuw, onClickListener);
		builder.setNegativeButton(R.string.home_errorInfo_verzendenMislukt_ok, onClickListener);

		dialog = builder.create();

		// From Android N on, the button colors are applied in onShow, once the dialog's buttons
		// exist. Both buttons get the same fixed color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialogInterface) {
					dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#008080"));
					dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#008080"));
				}
			});
		}

		dialog.show();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// If the host does not implement Listener, only a warning is logged and listener stays
		// null. Button handlers and onResume call it without a check, so hosts must implement it.
		if (context instanceof Listener) {
			listener = (Listener) context;
		} else {
			nl.ralvimex.android.declareren.util.Log.logWarning(getResources().getString(R.string.app_name),
				String.format("Activity should implement %s", Listener.class.getSimpleName()));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);

		progressBar = (ProgressBar) view.findViewById(R.id.progressbar_home);
		tutorialButton = (Button) view.findViewById(R.id.tutorialButton);

		statusTextView = (TextView) view.findViewById(R.id.submitDeclarationStateTextView);

		nameTextView = (TextView) view.findViewById(R.id.nameTextView);
		birthDateTextView = (TextView) view.findViewById(R.id.birthDateTextView);
		insuranceNumberTextView = (TextView) view.findViewById(R.id.insuranceNumberTextView);

		// The tutorial, past-declarations and terms buttons are wired only when the layout has
		// them; the new-declaration button is used unchecked.
		if (null != tutorialButton) {
			tutorialButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ApplicationEx.analytics.trackEvent("btn_prs_home_tour");
					listener.openTour();
				}
			});
		}

		pastDeclarationsButton = (Button) view.findViewById(R.id.pastdeclarationsbutton);
		if (null != pastDeclarationsButton) {
			pastDeclarationsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ApplicationEx.analytics.trackEvent("btn_prs_home_my_claims");
					listener.showDeclarations();
				}
			});
		}

		termsButton = (Button) view.findViewById(R.id.button_user_terms);
		if (null != termsButton) {
			termsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ApplicationEx.analytics.trackEvent("btn_prs_home_t_and_c");
					listener.openTermsAndConditions();
				}
			});
		}

		newDeclarationButton = (Button) view.findViewById(R.id.newDeclarationButton);
		newDeclarationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApplicationEx.analytics.trackEvent("btn_prs_home_claim_now");
				listener.openNewDeclaration();
			}
		});

		nameTextView.setMovementMethod(new ScrollingMovementMethod());

		if (savedInstanceState == null) {
			Log.d("HomeFragment", "onCreateView() called with: inflater = [" + inflater + "], container = ["
				+ container + "], savedInstanceState = [" + savedInstanceState + "]");
			hasSavedState = false;
		} else {
			Log.d("HomeFragment", "onCreateView() called with: inflater = [" + inflater + "], container = ["
				+ container + "], savedInstanceState = [" + savedInstanceState + "]");
			hasSavedState = true;
		}

		// Fills the labels only if userInformation is still set from an earlier view of this
		// instance. Otherwise the first service connection fills them.
		updateUiComponents();

		return view;
	}

	/**
	 * The UI work is posted to the main looper because EventBus may deliver on the poster's
	 * thread. Types 0, 1, 2 and 12 show home_declaratieStatus_verzenden with the progress bar
	 * visible. Type 3 hides the bar and shows home_declaratieStatus_verzonden. Any other type, -1
	 * and -2 included, hides the bar and shows home_declaratieStatus_mislukt.
	 */
	@Subscribe
	public void onEvent(final DeclarationNotificationEvent event) {

		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				progressBar.setVisibility(View.VISIBLE);
				statusTextView.setVisibility(View.VISIBLE);
				switch (event.getType()) {
					case 0:
					case 1:
					case 2:
					case 12:
						statusTextView.setText(getResources().getString(R.string.home_declaratieStatus_verzenden));
						break;
					case 3:
						progressBar.setVisibility(View.GONE);
						statusTextView.setText(getResources().getString(R.string.home_declaratieStatus_verzonden));
						break;
					default:
						progressBar.setVisibility(View.GONE);
						statusTextView.setVisibility(View.VISIBLE);
						statusTextView.setText(getResources().getString(R.string.home_declaratieStatus_mislukt));
						break;
				}

		// && binds tighter than ||, so a dialog may open when there is no saved state and no
		// dialog, or when a dialog exists but is not showing. Example: after recreation with no
		// dialog, hasSavedState is true and dialog is null, so nothing opens.
		if (!hasSavedState && dialog == null || dialog != null && !dialog.isShowing()) {


			// -1 reuses the failed-sending dialog with its retry button. -2 shows a non-cancelable
			// no-connection notice whose one button clears the dialog field.
			if (event.getType() == -1) {
				showErrorDialog();
			} else if (event.getType() == -2) {
				CenteredAlertDialogBuilder builder = new CenteredAlertDialogBuilder(getActivity());
				String message = getResources().getString(R.string.errorInfo_geenInternetVerbinding);

				DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						HomeFragment.this.dialog = null;
					}
				};

				builder.setPositiveButton(R.string.errorInfo_akkoord, onClickListener);

				builder.setCancelable(false);
				builder.setMessage(message);
				dialog = builder.create();

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					dialog.setOnShowListener(new DialogInterface.OnShowListener() {
						@Override
						public void onShow(DialogInterface dialogInterface) {
							dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#008080"));
							dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#008080"));
						}
					});
				}

				dialog.show();
			}

		}
			}
		});
	}

	/**
	 * Shown at most once per fragment instance. Unlike the notification handler, it replaces the
	 * dialog field without checking for an open dialog.
	 */
	@Subscribe
	public void onEvent(final ShowMissingDeclarationsEvent event) {
		if (!missingDeclarationsShown) {
			ApplicationEx.analytics.trackEvent("dial_missing_declarations");
			CenteredAlertDialogBuilder builder = new CenteredAlertDialogBuilder(getActivity());
			String message = getResources().getString(R.string.failed_to_load_all_declarations);

			DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					HomeFragment.this.dialog = null;
				}
			};

			builder.setPositiveButton(R.string.errorInfo_akkoord, onClickListener);

			builder.setCancelable(false);
			builder.setMessage(message);
			dialog = builder.create();
			missingDeclarationsShown = true;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				dialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface dialogInterface) {
						dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#008080"));
						dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#008080"));
					}
				});
			}

			dialog.show();
		}
	}

	/**
	 * Mirrors onResume, so the fragment gets no events while paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		getActivity().unbindService(serviceConnection);
		serviceBound = false;

		EventBus.getDefault().unregister(this);
	}

	/**
	 * BIND_AUTO_CREATE starts SessionService if needed, and the connection arrives later. The
	 * status line and bar are hidden until the next DeclarationNotificationEvent.
	 */
	@Override
	public void onResume() {
		super.onResume();

		getActivity().bindService(new Intent(getActivity(), SessionService.class), serviceConnection,
			Context.BIND_AUTO_CREATE);

		EventBus.getDefault().register(this);

		statusTextView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);

		listener.onHomeShown();
	}
}
