/*
 * Runs the login screen by binding to SessionService while resumed and choosing which fragment the
 * login container shows: a terms fragment or pincode entry. Requests go to the service as started
 * intents carrying string actions. Results come back as ObjectReceivedEvent posts on the EventBus,
 * and onEvent turns them into HomeActivity or VerificationActivity launches or into blocked and
 * deactivated dialogs. The bound flag and sessionService field are shared state, set by the
 * connection callbacks and cleared in onPause, and most service queries answer false while
 * unbound. onResume binds, registers for events and requests status, and onPause undoes the bind
 * and the registration.
 */
package nl.ralvimex.android.declareren.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import java.util.List;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.dto.AccessTokenResponse;
import nl.ralvimex.android.declareren.dto.StatusResponse;
import nl.ralvimex.android.declareren.dto.StoreDataResponse;
import nl.ralvimex.android.declareren.dto.UserInformationResponse;
import nl.ralvimex.android.declareren.events.ObjectReceivedEvent;
import nl.ralvimex.android.declareren.fragment.NewPincodeFragment;
import nl.ralvimex.android.declareren.fragment.PincodeFragment;
import nl.ralvimex.android.declareren.fragment.UserTermsFragment;
import nl.ralvimex.android.declareren.interfaces.SessionServiceInterface;
import nl.ralvimex.android.declareren.service.SessionService;
import nl.ralvimex.android.declareren.view.CenteredAlertDialogBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity
        implements NewPincodeFragment.Listener, PincodeFragment.Listener, UserTermsFragment.Listener, SessionServiceInterface
{
    /**
     * Set true only in onServiceConnected and cleared in onServiceDisconnected and onPause; the
     * guarded methods below check it before touching sessionService.
     */
    boolean bound = false;
    SessionService sessionService;
    private final ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder)
        {
            sessionService = ((SessionService.SessionBinder) binder).getService();
            bound = true;

            // Routing runs on a fresh start or after this instance was paused; a recreated
            // instance that has not yet paused keeps the fragment the framework restored into the
            // container.
            if (!restored || paused)
            {
                // Three outcomes: an open store with terms accepted goes to pincode entry, an open
                // store without accepted terms gets the terms fragment built with newInstance, and
                // no open store gets the default terms fragment.
                if (hasSession())
                {
                    if (hasAcceptedTerms())
                    {
                        showPincode();
                    } else
                    {
                        sendForegroundState(true);
                    }
                } else
                {
                    sendForegroundState(false);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName)
        {
            bound = false;
            sessionService = null;
        }
    };
    boolean restored = false;
    boolean paused = false;

    final boolean hasAcceptedTerms()
    {
        // A missing key yields "NOT FOUND", which never matches, so terms count as accepted only
        // when the stored value is exactly "2.0"; any other stored version string also fails.
        String value = PreferenceManager.getDefaultSharedPreferences(this).getString("T_C_ACCEPTED_KEY", "NOT FOUND");
        return value.equals("2.0");

    }

    /**
     * The answer arrives later as a StatusResponse or StoreDataResponse event handled in onEvent.
     */
    final void requestStatus()
    {
        Intent i = new Intent(this, SessionService.class);
        i.setAction("ACTION_MAKE_STATUS_CALL");
        startService(i);
    }

    public void sendForegroundState(boolean userAccepted)
    {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.loginContainer);
        // The exact-class check leaves an existing UserTermsFragment in place, so a repeated
        // service connection does not swap in a new instance.
        if (f == null || !f.getClass().equals(UserTermsFragment.class))
        {
            if (userAccepted)
            {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.loginContainer, UserTermsFragment.newInstance(true, false, false))
                        .commit();
            } else
            {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.loginContainer, new UserTermsFragment())
                        .commit();
            }
        }
    }

    @Override
    protected boolean isSessionTrackingEnabled()
    {
        return false;
    }

    @Override
    public boolean setPincode(char[] pincode)
    {
        // Starting the service as well as binding keeps it running after the unbind in onPause,
        // until stopService in onDestroy. Returns false when not yet bound, so a pincode entered
        // before the connection arrives is not stored.
        startService(new Intent(this, SessionService.class));
        return bound ? sessionService.setPincode(pincode) : false;
    }

    @Override
    public boolean verifyPincode(char[] pincode)
    {
        // Answers false while unbound, which the caller sees the same as a wrong pincode.
        return bound ? sessionService.verifyPincode(pincode) : false;
    }

    public void showPincode()
    {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.loginContainer);
        // Because the class must match exactly, a NewPincodeFragment, which the instanceof checks
        // in onEvent treat as a PincodeFragment subtype, does not count and is replaced.
        if (f == null || !f.getClass().equals(PincodeFragment.class))
        {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.loginContainer, new PincodeFragment())
                    .commit();
        }
    }

    public boolean hasSession()
    {
        // A session here means the service reports its store as open.
        return bound ? sessionService.isStoreOpen() : false;
    }

    @Override
    public boolean isLoggedIn()
    {
        return bound ? sessionService.isLoggedIn() : false;
    }

    @Override
    public boolean isStoreUnlocked()
    {
        return sessionService.isStoreUnlocked();
    }

    @Override
    public void onPinValid()
    {
        Intent intent = new Intent(this, SessionService.class);
        // Picks the next step by how far the session already got: with a token it fetches user
        // info, when logged in without a token it fetches a token, otherwise it starts from the
        // auth code. The result arrives through onEvent.
        if (sessionService.hasToken())
        {
            intent.setAction("ACTION_GET_USER_INFO");
        } else if (sessionService.isLoggedIn())
        {
            intent.setAction("ACTION_GET_TOKEN");
        } else
        {
            intent.setAction("ACTION_GET_AUTH_CODE");
        }

        startService(intent);
    }

    @Override
    public void onLogout()
    {
        // Logout returns to the default terms fragment, sets the first-time flag in the default
        // preferences and asks the service to remove its data.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.loginContainer, new UserTermsFragment())
                .commit();
        overridePendingTransition(R.anim.fade_fromright, R.anim.fade_toleft);

        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        edit.putBoolean("nl.ralvimex.android.declareren.CYVAREN_FIRST_TIME", true);
        edit.apply();
        Intent intent = new Intent(this, SessionService.class);
        intent.setAction("ACTION_REMOVE_DATA");
        startService(intent);
    }

    @Override
    public void onPinPromptShown()
    {
        Intent intent = new Intent(this, SessionService.class);
        intent.setAction("ACTION_GET_AUTH_CODE");
        startService(intent);
    }

    @Override
    public void onPinRetry()
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_fromright, R.anim.fade_toleft, R.anim.slide_to_right, R.anim.slide_from_left);
        ft.replace(R.id.loginContainer, new PincodeFragment())
                .commit();
    }

    @Override
    public void openNewPincode()
    {
        // Only asks the service to remove stored data; no fragment change is made here.
        Intent intent = new Intent(this, SessionService.class);
        intent.setAction("ACTION_REMOVE_DATA");
        startService(intent);
    }

    @Override
    public void openLicense()
    {
    }

    @Override
    public void onPinReset()
    {
        requestStatus();
    }

    @Override
    public void onPinConfirmed()
    {
        // The pincode fragment is put back in the container so that returning from verification
        // shows pin entry.
        startActivity(new Intent(this, VerificationActivity.class));
        overridePendingTransition(R.anim.fade_fromright, R.anim.fade_toleft);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.loginContainer, new PincodeFragment())
                .commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        Log.d("LoginActivity", "onConfigurationChanged() called with: newConfig = [" + newConfig + "]");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Recorded for onServiceConnected, which skips its routing for a restored instance until
        // it has been paused.
        if (savedInstanceState != null)
        {
            restored = true;
        } else
        {
            restored = false;
        }
        getSupportActionBar().hide();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Stops the service that setPincode and the action intents started; binding alone would
        // not keep it alive.
        stopService(new Intent(this, SessionService.class));
    }

    @Subscribe
    public void onEvent(ObjectReceivedEvent event)
    {
        Object object = event.getObject();
        // Dispatches on the payload type. Types other than the four handled here are ignored, as
        // is an access token response while unbound or with the store locked.
        if (object instanceof UserInformationResponse)
        {
            UserInformationResponse userInfo = ((UserInformationResponse) object);
            // Only a user whose status is active is sent on to HomeActivity; otherwise the screen
            // stays as it is.
            if (userInfo != null && userInfo.getStatus().isActive())
            {
                startActivity(new Intent(this, HomeActivity.class));
                overridePendingTransition(R.anim.fade_fromright, R.anim.fade_toleft);
            }
        } else if (object instanceof StatusResponse)
        {
            // Status and store data are handed to the service only while bound; without a binding
            // the payload is dropped.
            if (bound)
            {
                sessionService.applyStatus(((StatusResponse) object));
            }
        } else if (object instanceof StoreDataResponse)
        {
            StoreDataResponse response = (StoreDataResponse) object;

            if (bound)
            {
                sessionService.applyStoreData(response);
            }
            // A blocked state offers one button that asks for status again; cancelling the dialog
            // finishes the activity.
            if ("blocked".equalsIgnoreCase(response.getState()))
            {
                CenteredAlertDialogBuilder builder = new CenteredAlertDialogBuilder(this);
                builder.setPositiveButton(R.string.errorInfo_akkoord, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        requestStatus();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialogInterface)
                    {
                        finish();
                    }
                }).setMessage(response.getMessage());
                // Create the Alert dialog
                final AlertDialog alertDialog = builder.create();
                // The button tint is applied from a show listener on Android N and later, because
                // the dialog's buttons can be fetched only after it is shown.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                {
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener()
                    {
                        @Override
                        public void onShow(DialogInterface dialog)
                        {
                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#008080"));
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#008080"));
                        }
                    });
                }
                alertDialog.show();
            } else if ("deactivated".equalsIgnoreCase(response.getState()))
            {
                CenteredAlertDialogBuilder builder = new CenteredAlertDialogBuilder(this);
                builder.setPositiveButton(getString(R.string.label_reset_now), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                onLogout();
                            }
                        })
                        .setNegativeButton(R.string.errorInfo_opnieuw, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                requestStatus();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener()
                        {
                            @Override
                            public void onCancel(DialogInterface dialogInterface)
                            {
                                finish();
                            }
                        })
                        .setMessage(response.getMessage());
                // Create the Alert dialog
                final AlertDialog alertDialog = builder.create();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                {
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener()
                    {
                        @Override
                        public void onShow(DialogInterface dialog)
                        {
                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#008080"));
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#008080"));
                        }
                    });
                }
                alertDialog.show();
            }
        } else if (object instanceof AccessTokenResponse && bound && sessionService.isStoreUnlocked())
        {
            AccessTokenResponse response = (AccessTokenResponse) object;
            if (response.getAccessToken() == null)
            {
                // The last entry in the fragment manager's list is taken as the current fragment.
                List<Fragment> list = getSupportFragmentManager().getFragments();
                Fragment f = list.get(list.size() - 1);
                // Verification opens only when the token is missing, an error URI is present and
                // that fragment is a plain PincodeFragment rather than its NewPincodeFragment
                // subtype.
                if (response.getErrorUri() != null && f instanceof PincodeFragment && !(f instanceof NewPincodeFragment))
                {
                    startActivity(new Intent(this, VerificationActivity.class));
                    overridePendingTransition(R.anim.fade_fromright, R.anim.fade_toleft);

                }
            }

        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pairs with the bind in onResume, also before the connection arrived. Cleared here
        // because unbinding does not trigger onServiceDisconnected.
        unbindService(serviceConnection);
        bound = false;
        // Lets the next onServiceConnected route again even though this instance was restored.
        paused = true;
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        bindService(new Intent(this, SessionService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        EventBus.getDefault().register(this);
        // Status is asked for on every resume; the reply reaches onEvent because the registration
        // happens just before.
        requestStatus();
    }

    @Override
    public void onPinAborted()
    {
        // Aborting the pin prompt wipes the service data, the same request openNewPincode sends.
        Intent intent = new Intent(this, SessionService.class);
        intent.setAction("ACTION_REMOVE_DATA");
        startService(intent);
    }
}
