/*
 * Takes the login activity through accepting the terms, choosing and confirming a five-digit pin,
 * activation, logout and unlocking again. AppHost types the pins, pumps and restarts the app, and
 * its server can block or deactivate the device, stop, or shorten token lifetimes. The pincode
 * message box and the fragment in loginContainer show which step is current. Tests about later
 * starts register first, then call nextStart, which closes the app before launching login again.
 */
package nl.ralvimex.android.declareren;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import nl.ralvimex.android.declareren.activity.HomeActivity;
import nl.ralvimex.android.declareren.activity.LoginActivity;
import nl.ralvimex.android.declareren.activity.VerificationActivity;
import nl.ralvimex.android.declareren.fragment.NewPincodeFragment;
import nl.ralvimex.android.declareren.fragment.PincodeFragment;
import nl.ralvimex.android.declareren.fragment.UserTermsFragment;
import nl.ralvimex.android.declareren.service.SessionService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Terms, new pincode, activation and the login that follows, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Fragment shown(LoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.loginContainer);
    }

    @Test
    public void firstStartRegistersAndReachesHome() throws Exception {
        HomeActivity home = host.register("12345");
        assertTrue(((TextView) home.findViewById(R.id.nameTextView)).getText().toString().contains("Jansen"));
        // Activation and the tour have ended; the login screen below is stopped and off the bus.
        assertEquals(2, host.screens.size());
        assertTrue(!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(host.screens.peekLast().get()));
    }

    @Test
    public void aDifferentSecondPinIsRefused() throws Exception {
        LoginActivity login = host.launch(LoginActivity.class);
        host.click(login, R.id.button_userTerms_accept);
        host.typePin(login, "12345");
        // A second pin that differs from the first is refused with the wrong-pin message, and the
        // new-pincode fragment stays so the pin can be chosen again. Then 11111 prompts for
        // confirmation, and a matching 11111 lets activation run.
        host.typePin(login, "54321");
        assertEquals(login.getString(R.string.pincode_titel_foutievePin), message(login));
        assertEquals(NewPincodeFragment.class, shown(login).getClass());
        host.typePin(login, "11111");
        assertEquals(login.getString(R.string.pincode_titel_bevestigen), message(login));
        host.typePin(login, "11111");
        host.activate();
    }

    @Test
    public void logoutThenNextStartUnlocksWithThePin() throws Exception {
        HomeActivity home = host.register("13579");
        SessionService loggedOut = host.service();
        // Clicking the ready action on home logs out. performClick is true only when a listener
        // handled it, and home must then finish.
        assertTrue(home.getWindow().getDecorView().findViewById(R.id.menu_ready).performClick());
        host.pump();
        assertTrue(home.isFinishing());
        // The logged-out session ended with its store locked; the login screen is on a new service.
        assertTrue(!loggedOut.isStoreUnlocked());
        // A different service instance shows the session was replaced rather than reused.
        assertTrue(host.service() != loggedOut);
        // peek returns the newest screen, the login activity that follows home.
        LoginActivity login = (LoginActivity) host.screens.peek().get();
        assertEquals(PincodeFragment.class, shown(login).getClass());
        // A wrong pin first gives the wrong-pin message. Only the registered pin 13579 unlocks the
        // store and leads to HomeActivity.
        host.typePin(login, "11111");
        assertEquals(login.getString(R.string.pincode_titel_foutievePin), message(login));
        host.typePin(login, "13579");
        assertTrue(host.service().isStoreUnlocked());
        host.next(HomeActivity.class);
    }

    @Test
    public void fiveWrongPinsLockOutAndResetReturnsToTheTerms() throws Exception {
        host.register("24680");
        LoginActivity login = nextStart();
        // Five wrong pins in a row must raise the lock-out dialog with the reset message.
        // Confirming it returns to the terms with the store closed.
        for (int i = 0; i < 5; i++) {
            host.typePin(login, "00000");
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppHost.dialogText().contains(login.getString(R.string.pincode_titel_foutievePinReset)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.pump();
        assertEquals(UserTermsFragment.class, shown(login).getClass());
        assertTrue(!host.service().isStoreOpen());
    }

    @Test
    public void aBlockedDeviceGetsTheBlockedDialog() throws Exception {
        host.register("11223");
        // The device id comes from the app's default shared preferences and is read after
        // register. The next start must then show the blocked dialog carrying the server's
        // message.
        host.server.block(deviceId(), "Geblokkeerd door de beheerder");
        nextStart();
        assertTrue(AppHost.dialogText().contains("Geblokkeerd"));
    }

    @Test
    public void aDeactivatedDeviceIsOfferedTheResetWhichReturnsToTheTerms() throws Exception {
        host.register("11223");
        host.server.deactivate(deviceId(), "Dit toestel is gedeactiveerd");
        LoginActivity login = nextStart();
        // Deactivation is offered as a reset. Its positive button brings back the terms with the
        // store closed.
        assertTrue(AppHost.dialogText().contains("gedeactiveerd"));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.pump();
        assertEquals(UserTermsFragment.class, shown(login).getClass());
        assertTrue(!host.service().isStoreOpen());
    }

    @Test
    public void anUnreachableServerIsReported() throws Exception {
        // With the server stopped before the first launch, the login screen must report that there
        // is no internet connection.
        host.server.stop();
        LoginActivity login = host.launch(LoginActivity.class);
        assertTrue(AppHost.dialogText().contains(login.getString(R.string.errorInfo_geenInternetVerbinding)));
    }

    @Test
    public void anExpiredTokenIsRefreshedBeforeTheNextCall() throws Exception {
        // Tokens expire after one second, and the 1100 ms sleep outlasts that. The user-info
        // request sent straight to SessionService must therefore raise the refresh count above the
        // value taken just before it.
        host.server.setExpiresIn(1);
        host.register("97531");
        Thread.sleep(1100);
        int before = host.server.refreshCount();
        Intent intent = new Intent(host.app, SessionService.class).setAction("ACTION_GET_USER_INFO");
        host.app.startService(intent);
        host.pump();
        assertTrue(host.server.refreshCount() > before);
    }

    /** The app started again after its service stopped. */
    private LoginActivity nextStart() {
        host.closeApp();
        return host.launch(LoginActivity.class);
    }

    private String deviceId() {
        // Returns null when the key is absent, because null is the default passed to getString.
        return PreferenceManager.getDefaultSharedPreferences(host.app).getString("nl.ralvimex.android.declareren.UNIQUE_ID", null);
    }

    /**
     * Reads the pincode message box, which shows the current pin step or the wrong-pin message.
     */
    private static String message(LoginActivity login) {
        return ((TextView) login.findViewById(R.id.textView_pincode_messageBox)).getText().toString();
    }
}
