/*
 * Lets the user start activation from a description that ends in an inline icon and a link button,
 * reporting each outcome to the host through Listener. Each onResume registers with EventBus and
 * binds SessionService, and each onPause undoes both, so the connection callback runs again after
 * every resume. When the service connects, an existing token goes straight to the verification
 * dialog; otherwise the service's activation url is stored and enables the button. EventBus events
 * then drive the screen: a server error, a user information response or an access token response
 * each opens a dialog or notifies the host. The dialog field tracks the current dialog so that new
 * ones can check or dismiss it first.
 */
package nl.ralvimex.android.declareren.fragment;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.ApplicationEx;
import nl.ralvimex.android.declareren.dto.AccessTokenResponse;
import nl.ralvimex.android.declareren.dto.UserInformationResponse;
import nl.ralvimex.android.declareren.dto.UserStatus;
import nl.ralvimex.android.declareren.events.CouldNotReachServerEvent;
import nl.ralvimex.android.declareren.events.ObjectReceivedEvent;
import nl.ralvimex.android.declareren.service.SessionService;
import nl.ralvimex.android.declareren.util.Log;
import nl.ralvimex.android.declareren.view.CenteredAlertDialogBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** Creates a screen in which the user is able to verify the application's identity */
public class VerificationFragment extends Fragment {
    /**
     * Assigned in onAttach only when the host context implements Listener; the button, dialog
     * buttons and service connection all call it directly.
     */
    Listener listener;

    /** Progress indicator and the button which starts activation. */
    View progressBar;
    /**
     * Disabled in onCreateView and enabled again only by setActivationUrl with a non-null url or
     * by any access token response.
     */
    Button linkButton;

    /** The url used to start activation */
    String activationUrl;

    /** Whether the verification dialog is currently shown */
    boolean dialogShown = false;
    /**
     * Shared by the server error, verification and activation notice dialogs;
     * showStatusErrorDialog uses a local variable of the same name, so its dialog is never tracked
     * here.
     */
    AlertDialog dialog;

    /** The bound service which provides the activation url */
    SessionService sessionService;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_verification, container, false);

        linkButton = (Button) rootView.findViewById(R.id.button_verification_linkNow);
        progressBar = rootView.findViewById(R.id.progressbar_verification);

        TextView description = (TextView) rootView.findViewById(R.id.textView_verificationDescription);

        // The image span covers only the last character of the text, so that character is drawn as
        // the icon; for a 40-character text the span is [39, 40).
        SpannableStringBuilder ssb = new SpannableStringBuilder(getResources().getText(R.string.verificatie_tekst_beschrijvingKoppelen));
        Bitmap digid = BitmapFactory.decodeResource(getResources(), R.drawable.icon_digid);
        ssb.setSpan(new ImageSpan(getActivity(), digid), ssb.length() - 1, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        description.setText(ssb, TextView.BufferType.SPANNABLE);


        linkButton.setEnabled(false);
        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url passed is the field's value at click time, which may since have been
                // replaced by an error uri.
                ApplicationEx.analytics.trackEvent("btn_prs_activate_activate_now");
                // The current activation url is used to start activation
                listener.startActivation(activationUrl);
            }
        });

        return rootView;
    }

    @Subscribe
    public void onEvent(final CouldNotReachServerEvent event) {
        // A new server error dialog is built only when no tracked dialog is showing, so it never
        // stacks on the verification dialog or the activation notice.
        if(dialog == null || !dialog.isShowing()) {
            CenteredAlertDialogBuilder dialogBuilder = new CenteredAlertDialogBuilder(getActivity());
            dialogBuilder.setMessage(event.getMessage(getActivity()))
                    .setPositiveButton(R.string.errorInfo_akkoord, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int i) {
                            listener.onServerErrorConfirmed();

                        }
                    })
                    .setCancelable(false);

            dialog = dialogBuilder.create();

            // From API level 24 the button colours are set in an OnShowListener, because the
            // dialog's buttons are only available once it is shown.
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
    }

    @Subscribe
    public void onEvent(final ObjectReceivedEvent event) {
        // An active status leads to the verification dialog; any other status goes to
        // showStatusErrorDialog.
        if(event.getObject() instanceof  UserInformationResponse) {

            UserInformationResponse response = (UserInformationResponse) event.getObject();
            if(response.getStatus().isActive()) {
                showVerificationDialog();

            } else {
                showStatusErrorDialog(response.getStatus());

            }

        } else if(event.getObject() instanceof AccessTokenResponse) {
            AccessTokenResponse response = (AccessTokenResponse) event.getObject();
            // A present access token wins; the error uri is only consulted when the token is null,
            // and when both are null nothing but the progress and button reset below happens.
            if(response.getAccessToken() != null) {
                listener.onActivated();

            } else if(response.getErrorUri() != null) {
                Log.logError(this, "accessToken.getErrorUri(), activation url is: "+activationUrl);

                // The notice only appears if an activation url was already known; when the first
                // url arrives as an error uri it is just stored.
                if(activationUrl != null) {
                    if(dialog != null && dialog.isShowing()) {
                        // Clearing dialogShown here lets showVerificationDialog open again later,
                        // whichever tracked dialog was dismissed.
                        dialog.dismiss();
                        dialogShown = false;
                    }

                    CenteredAlertDialogBuilder dialogBuilder = new CenteredAlertDialogBuilder(getActivity());
                    dialogBuilder.setMessage(R.string.deviceVerification_alert_ActivationOpenURLMessage)
                            .setPositiveButton(R.string.verificatie_errorInfo_accepteer, null);
                    dialog = dialogBuilder.create();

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

                // The error uri becomes the new activation url
                setActivationUrl(response.getErrorUri());
            }

            // Runs for every AccessTokenResponse, which is the only place the progress indicator
            // set in onServiceConnected is hidden again.
            progressBar.setVisibility(View.GONE);
            linkButton.setEnabled(true);

        }
    }

    /**
     * Underage is checked before ex-client and ex-client before unknown, so the first matching
     * flag picks the message; when none is set no dialog is shown and the host is never told.
     */
    private void showStatusErrorDialog(UserStatus status) {
        CenteredAlertDialogBuilder dialogBuilder = new CenteredAlertDialogBuilder(getActivity());

        final AlertDialog dialog;

        String message = null;

        if (status.isUnderage()) {
            message = getResources().getString(R.string.verificatie_errorInfo_minderjarig);

        }
        else if (status.isExClient()) {
            message = getResources().getString(R.string.verificatie_errorInfo_voormaligeClient);

        }
        else if (status.isUnknown()) {
            message = getResources().getString(R.string.verificatie_errorInfo_onbekendeGebruiker);

        }


        if (message != null) {
            dialogBuilder.setMessage(message)
                    .setPositiveButton(R.string.errorInfo_akkoord, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int i) {
                            // The dialog is dismissed before the host is notified, so the host can
                            // navigate without the dialog still on screen.
                            dialogInterface.dismiss();
                            listener.onStatusDismissed();

                        }
                    })
                    .setCancelable(false);

            dialog = dialogBuilder.create();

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
    }


    /**
     * dialogShown is cleared by the accept button, or when the activation notice replaces that
     * dialog. A later call while it is set does nothing.
     */
    public void showVerificationDialog() {
        // While the flag is clear, any tracked dialog, such as a server error, is dismissed first
        // so the verification dialog is the only one showing.
        if (!dialogShown) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            CenteredAlertDialogBuilder dialogBuilder = new CenteredAlertDialogBuilder(getActivity());
            dialogBuilder.setMessage(R.string.verificatie_errorInfo_bericht)
                    .setCancelable(false)
                    .setPositiveButton(R.string.verificatie_errorInfo_accepteer, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int i) {
                            dialogInterface.dismiss();
                            listener.onRetryRequested();
                            // The flag is cleared only after the host has been asked to retry, so
                            // a call made while the host handles it is ignored.
                            dialogShown = false;

                        }
                    });

            dialog = dialogBuilder.create();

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
            // Set after show, so a second user information response arriving while this dialog is
            // open does not open another one.
            dialogShown = true;
        }
    }

    /**
     * A null url is stored but does not disable the button, so an already enabled button stays
     * enabled.
     */
    public void setActivationUrl(String url) {
        activationUrl = url;

        if(url != null) {
            linkButton.setEnabled(true);

        }
    }

    /**
     * Holds the result of bindService, so onPause only unbinds when binding actually succeeded.
     */
    boolean serviceBound = false;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Assumes the binder the service returns is a SessionService.SessionBinder; the cast
            // fails otherwise.
            sessionService = ((SessionService.SessionBinder) service).getService();

            serviceBound = true;

            // In the token branch the host is not told onSessionConnected and the activation url
            // is not read.
            if (sessionService.hasToken()) {
                showVerificationDialog();

            } else {
                // Show progress until the activation url is available
                if (!sessionService.hasActivationUrl()) {
                    // The progress indicator is shown only while no url exists;
                    // setActivationUrl(null) below leaves the button disabled until an access
                    // token response arrives.
                    progressBar.setVisibility(View.VISIBLE);
                    linkButton.setEnabled(false);

                }

                // The host is notified before the url is read, and the url is read even when it
                // may still be null.
                listener.onSessionConnected();
                setActivationUrl(sessionService.getActivationUrl());

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // The binding itself stays registered, so onPause still calls unbindService.
            sessionService = null;

        }
    };

    @Override
    public void onPause() {
        super.onPause();

        // Because the service is unbound on every pause, the next onResume binds again and
        // onServiceConnected re-checks the token and url.
        if (serviceBound) {
            getActivity().unbindService(serviceConnection);
            serviceBound = false;
        }

        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().register(this);
        Intent intentService = new Intent(getActivity(), SessionService.class);
        // BIND_AUTO_CREATE starts the service if it is not running, so onServiceConnected can
        // follow any successful bind.
        serviceBound = getActivity().bindService(intentService, serviceConnection, Context.BIND_AUTO_CREATE);

    }

    /** The parent must implement this listener in order to perform the different navigation actions */
    public static interface Listener {
        /**
         * Called from the link button with the url held at click time; onRetryRequested,
         * onServerErrorConfirmed and onStatusDismissed follow dialog buttons, and onActivated a
         * received access token.
         */
        void startActivation(String activationUrl);
        void onServerErrorConfirmed();
        void onSessionConnected();
        void onActivated();
        void onStatusDismissed();
        void onRetryRequested();

    }
}
