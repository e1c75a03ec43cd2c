/*
 * Runs a five-digit PIN entry screen. Keypad presses fill the code array and dim or show five
 * indicator images, and the fifth digit sends the code to the session service from onAttach. A
 * success notifies the listener and shows progress. A failure clears the input, and the fifth
 * consecutive failure forces a logout prompt. While resumed, the fragment listens on the default
 * EventBus: server responses hide the progress bar or report an inactive user, and an unreachable
 * server offers a retry. Typed digits and the cursor survive recreation through the saved-instance
 * bundle.
 */
package nl.ralvimex.android.declareren.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.dto.StoreDataResponse;
import nl.ralvimex.android.declareren.dto.UserInformationResponse;
import nl.ralvimex.android.declareren.dto.UserStatus;
import nl.ralvimex.android.declareren.events.CouldNotReachServerEvent;
import nl.ralvimex.android.declareren.events.ObjectReceivedEvent;
import nl.ralvimex.android.declareren.interfaces.SessionServiceInterface;
import nl.ralvimex.android.declareren.service.SessionService;
import nl.ralvimex.android.declareren.util.Log;
import nl.ralvimex.android.declareren.view.CenteredAlertDialogBuilder;
import nl.ralvimex.android.declareren.view.KeyBoard;
import nl.ralvimex.android.declareren.view.KeyBoard.KeyBoardListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Five-digit PIN entry screen. Digits collect in code and go to the session service as soon as the
 * fifth is typed. The host activity should implement SessionServiceInterface and
 * Listener; otherwise a warning is logged and those fields stay null.
 */
public class PincodeFragment extends Fragment implements KeyBoardListener {

	// region Fields
	private TextView messageBox;
	/**
	 * Indicator images in digit order: the list position of each image is the PIN position it
	 * stands for.
	 */
	private List<ImageView> imageViews;
	View progressBar;
	private Button resetButton;
	KeyBoard keyBoard;
	/**
	 * The digits typed so far, one char per position; five slots, matching the five indicator
	 * images.
	 */
	private char[] code;
	/**
	 * Number of digits entered, which is also the next slot to fill; stays between 0 and
	 * code.length.
	 */
	private int index;

	Listener listener;
	private SessionServiceInterface sessionService;
	/**
	 * Failed attempts since the last accepted PIN; only a successful setPincode sets it back to
	 * zero.
	 */
	private int errorCount = 0;

	/**
	 * Kept so that a new unreachable-server event does not stack a second dialog on top of one
	 * still showing.
	 */
	AlertDialog dialog;
	// endregion

	// region Private methods
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void updateIndicators(int index) {
		// Example: with index 3, images 0 to 2 get alpha 255 and images 3 and 4 get alpha 0, so
		// three dots show.
		for (ImageView imageView : imageViews) {
			// Set alpha to opaque for the positions before the cursor
			int alpha = imageViews.indexOf(imageView) < index ? 255 : 0;

			@SuppressWarnings("deprecation")
			// NOSONAR
			int sdkInt = Build.VERSION.SDK_INT; // NOSONAR
			// Below Jelly Bean only the int setAlpha exists; from Jelly Bean on, setImageAlpha
			// sets the same image opacity.
			if (sdkInt < Build.VERSION_CODES.JELLY_BEAN) {

				// To ensure compatibility with older versions of Android
				imageView.setAlpha(alpha);

			} else {

				// To ensure compatibility with newer versions of Android
				imageView.setImageAlpha(alpha);
			}

		}
	}

	public void showProgress() {
		// Relies on listener having been set in onAttach.
		listener.onPinValid();
		progressBar.setVisibility(View.VISIBLE);
	}

	// endregion

	// region implements KeyBoardListener

	@Override
	public void onDigitPressed(int digit) {
		// Presses after the fifth digit are ignored until resetInput or onBackPressed frees a
		// slot.
		if (index < code.length) {
			// forDigit with radix 10 turns 0 to 9 into '0' to '9'; any other value gives the null
			// character.
			code[index] = Character.forDigit(digit, 10);
			index++;

			updateIndicators(index);

			// Check pincode if final digit has been pressed
			if (index >= code.length) {
				// Example: with index 4, pressing 7 stores '7' in slot 4, index becomes 5, all
				// five dots show and the code is checked.
				checkPincode(code);
			}
		}

	}

	public void setMessage(String message) {
		messageBox.setText(message);
	}

	public void showMessageDelayed(final String message, final String title, final boolean keyBoardEnabled) {

		// Keys are disabled at once, so no digits can be typed during the 300 ms before the input
		// is cleared.
		keyBoard.setKeysEnabled(false);

		// Posts to the main looper because resetInput touches views.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {

				// The keyboard ends up enabled or disabled as the caller asked, which finishes the
				// temporary lock from above.
				resetInput(message, title, keyBoardEnabled);

			}
		}, 300);

	}

	public void checkPincode(final char[] pincode) {

		// A true return means the session service accepted the PIN; anything else counts as a
		// wrong attempt.
		if (sessionService.setPincode(pincode)) {

			// Reset the error counter if the PIN was successfully used to log in
			errorCount = 0;

			// Calls the listener's onPinValid and shows the progress bar before the input is
			// cleared and the keys stay locked.
			showProgress();

			// Reset the input once the pincode has been accepted
			showMessageDelayed(getResources().getString(R.string.pincode_titel_invoeren), null, false);
		} else {

			// keep track of the number of attempts
			errorCount++;

			// reset the pincode
			showMessageDelayed(getResources().getString(R.string.pincode_titel_foutievePin), null, true);

			// Fires only when the counter equals five exactly. Example: four wrong codes just
			// clear the input, and the fifth also opens this dialog.
			if (errorCount == 5) {
				CenteredAlertDialogBuilder builder = new CenteredAlertDialogBuilder(
						getActivity());
				// The only button logs out, and setCancelable(false) keeps back-press or an
				// outside tap from dismissing it.
				builder.setMessage(R.string.pincode_titel_foutievePinReset);
				builder.setPositiveButton(R.string.errorInfo_akkoord, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						listener.onLogout();
					}
				});

				builder.setCancelable(false);
				final AlertDialog dialog = builder.create();
				// The buttons can only be fetched once the dialog is shown, so the tint is applied
				// in the show listener on Android N and later.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					dialog.setOnShowListener(new DialogInterface.OnShowListener() {
						@Override
						public void onShow(DialogInterface arg0) {
							dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
									Color.parseColor("#008080"));
							dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
									Color.parseColor("#008080"));

						}
					});
				}
				dialog.show();

			}
		}
	}

	@Override
	public void onBackPressed() {
		// Does nothing when no digit is entered. Otherwise it steps the cursor back, blanks that
		// slot and hides its dot.
		if (index > 0) {
			index--;
			code[index] = ' ';

			updateIndicators(index);
		}
	}

	// endregion

	// region Public methods
	public void resetInput(String message, String title, boolean keyBoardEnabled) {
		// Blanks the old digits before that array is replaced by a fresh five-char array.
		Arrays.fill(code, ' ');
		code = new char[5];
		index = 0;

		updateIndicators(index);

		// Passing false keeps the keypad locked, as after an accepted PIN.
		keyBoard.setKeysEnabled(keyBoardEnabled);

		// A null message leaves the current text in place.
		if (message != null) {
			messageBox.setText(message);
		}
	}

	public String getMessage() {
		return messageBox.getText().toString();
	}
	// endregion

	// region Lifecycle
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Without this interface sessionService stays null, and checkPincode depends on it.
		if (context instanceof SessionServiceInterface) {
			sessionService = (SessionServiceInterface) context;
		} else {
			Log.logWarning(getResources().getString(R.string.app_name), String.format("Activity should implement %s", SessionServiceInterface.class.getSimpleName()));
		}

		// Without Listener the listener stays null; the logout, retry and valid-PIN callbacks use
		// it.
		if (context instanceof Listener) {
			listener = (Listener) context;
		} else {
			Log.logWarning(getResources().getString(R.string.app_name), String.format("Activity should implement %s", Listener.class.getSimpleName()));
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_pin, container, false);

		// Views are looked up here, so every method that touches the keyboard, message box,
		// indicators or progress bar needs the view to exist.
		keyBoard = (KeyBoard) v.findViewById(R.id.keyBoard_pincode);
		messageBox = (TextView) v.findViewById(R.id.textView_pincode_messageBox);
		imageViews = new ArrayList<>();
		imageViews.add((ImageView) v.findViewById(R.id.imageView_pincode1));
		imageViews.add((ImageView) v.findViewById(R.id.imageView_pincode2));
		imageViews.add((ImageView) v.findViewById(R.id.imageView_pincode3));
		imageViews.add((ImageView) v.findViewById(R.id.imageView_pincode4));
		imageViews.add((ImageView) v.findViewById(R.id.imageView_pincode5));
		progressBar = v.findViewById(R.id.progressbar_pin);
		resetButton = (Button) v.findViewById(R.id.button_pincode_reset);
		// The reset button only asks for confirmation: the positive button logs out, and the
		// negative button just closes the dialog.
		resetButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {

				CenteredAlertDialogBuilder builder = new CenteredAlertDialogBuilder(
						getActivity());
				builder.setMessage(R.string.pincode_errorInfo_waarschuwingsBericht)
						.setCancelable(false)
						.setPositiveButton(R.string.errorInfo_akkoord,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int id) {
										listener.onLogout();
									}
								})
						.setNegativeButton(R.string.errorInfo_annuleren, null);

				final AlertDialog dlgAlert = builder.create();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					dlgAlert.setOnShowListener(new DialogInterface.OnShowListener() {
						@Override
						public void onShow(DialogInterface arg0) {
							dlgAlert.getButton(AlertDialog.BUTTON_NEGATIVE)
									.setTextColor(
											Color.parseColor("#008080"));
							dlgAlert.getButton(AlertDialog.BUTTON_POSITIVE)
									.setTextColor(
											Color.parseColor("#008080"));

						}
					});
				}

				dlgAlert.show();

			}
		});

		messageBox.setText(R.string.pincode_titel_invoeren);

		// A new screen starts with an empty code. After recreation the digits and cursor saved in
		// onSaveInstanceState are restored, so the dots match what was typed.
		if (savedInstanceState == null) {

			// Create a new code
			code = new char[5];
			index = 0;

		} else {

			// Retrieve values from bundle
			code = savedInstanceState.getCharArray(OUTSTATE_CODE_ARRAY);
			index = savedInstanceState.getInt(OUTSTATE_CODE_INDEX);
		}

		updateIndicators(index);

		// Registered last, after code and index are set, so onDigitPressed and onBackPressed
		// always find an array to work on.
		keyBoard.setKeyBoardListener(this);

		return v;
	}

	@Subscribe
	public void onEvent(final CouldNotReachServerEvent evt) {

		// Builds a new dialog when none was made yet or the previous one is no longer showing.
		if (dialog == null || (dialog != null && !dialog.isShowing())) {

			// Creating the AlertDialog to let the user know what kind of error
			// occurred
			CenteredAlertDialogBuilder builder = new CenteredAlertDialogBuilder(getActivity());
			// Retry re-enables the keys and shows progress before calling onPinReset, so the
			// screen already shows the wait when the listener starts the new attempt.
			builder.setMessage(evt.getMessage(getActivity())).setPositiveButton(R.string.errorInfo_opnieuw, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

					// Enable the keyboard and show the progress before calling the listener
					keyBoard.setKeysEnabled(true);
					progressBar.setVisibility(View.VISIBLE);

					listener.onPinReset();

				}
			}).setCancelable(false);

			dialog = builder.create();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				dialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface arg0) {
						dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#008080"));
						dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#008080"));

					}
				});
			}
			dialog.show();

		}
	}

	@Subscribe
	public void onEvent(final ObjectReceivedEvent event) {

		Object o = event.getObject();
		if (o instanceof UserInformationResponse) {

			final UserStatus status = ((UserInformationResponse) o).getStatus();

			// Any user-information response ends the wait, whether or not the user is active.
			progressBar.setVisibility(View.GONE);

			if (!status.isActive()) {
				// Creating the AlertDialog
				CenteredAlertDialogBuilder builder = new CenteredAlertDialogBuilder(getActivity());

				String message = null;

				// Checked in this order, so a status with several flags set gets the underage
				// message first. If no flag matches, message stays null and no dialog is shown.
				if (status.isUnderage()) {
					message = getResources().getString(R.string.verificatie_errorInfo_minderjarig);
				} else if (status.isExClient()) {
					message = getResources().getString(R.string.verificatie_errorInfo_voormaligeClient);
				} else if (status.isUnknown()) {
					message = getResources().getString(R.string.verificatie_errorInfo_onbekendeGebruiker);
				}

				if (message != null) {
					builder.setMessage(message)
							.setPositiveButton(R.string.errorInfo_akkoord, new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int id) {
									// Only the OK button gives input back to the user here.
									keyBoard.setKeysEnabled(true);
									dialog.dismiss();
								}
							}).setCancelable(false);

					final AlertDialog statusDialog = builder.create();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						statusDialog.setOnShowListener(new DialogInterface.OnShowListener() {
							@Override
							public void onShow(DialogInterface arg0) {
								statusDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
										.setTextColor(Color.parseColor("#008080"));
								statusDialog.getButton(AlertDialog.BUTTON_POSITIVE)
										.setTextColor(Color.parseColor("#008080"));

							}
						});
					}
					statusDialog.show();
				}
			}

		} else if (o instanceof StoreDataResponse) {

			String state = ((StoreDataResponse) o).getState();
			// Only the state "continue", in any letter case, counts as verified.
			boolean isVerified = state.equalsIgnoreCase("continue");

			// Both the keyboard and the reset button follow the verified flag; the progress bar is
			// hidden only when verified, and otherwise keeps showing.
			keyBoard.setEnabled(isVerified);
			resetButton.setEnabled(isVerified);

			if (isVerified) {
				progressBar.setVisibility(View.GONE);
			}
		} else if (o instanceof String) {

			// Ask the session service for a token
			Intent sessionServiceIntent = new Intent(getActivity(), SessionService.class);
			// A String payload starts SessionService with the token action.
			sessionServiceIntent.setAction("ACTION_GET_TOKEN");
			getActivity().startService(sessionServiceIntent);

		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so events reach this fragment only while it is
		// resumed.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);

		// Every resume starts with an enabled keypad and a visible progress bar, which stays until
		// a server response hides it.
		keyBoard.setKeysEnabled(true);

		progressBar.setVisibility(View.VISIBLE);
	}

	// endregion

	// region State management
	private final static String OUTSTATE_CODE_ARRAY = "nl.ralvimex.android.declareren.OUTSTATE_CODE_ARRAY";
	/**
	 * Both keys must match those read back in onCreateView.
	 */
	private final static String OUTSTATE_CODE_INDEX = "nl.ralvimex.android.declareren.OUTSTATE_CODE_INDEX";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the raw array, so partly typed digits come back after recreation.
		outState.putCharArray(OUTSTATE_CODE_ARRAY, code);
		outState.putInt(OUTSTATE_CODE_INDEX, index);
	}
	// endregion

	public interface Listener {

		/**
		 * Called from showProgress after the session service accepts the PIN.
		 */
		public void onPinValid();

		/**
		 * Called from both logout confirmations: the reset button and the fifth wrong PIN.
		 */
		public void onLogout();

		/**
		 * Called when the user picks retry in the unreachable-server dialog.
		 */
		public void onPinReset();
	}
}
