package nl.ralvimex.android.declareren;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nl.ralvimex.android.declareren.activity.HomeActivity;
import nl.ralvimex.android.declareren.activity.LoginActivity;
import nl.ralvimex.android.declareren.activity.VerificationActivity;
import nl.ralvimex.android.declareren.fragment.NewPincodeFragment;
import nl.ralvimex.android.declareren.model.DeclarationDetail;
import nl.ralvimex.android.declareren.service.SessionService;
import nl.ralvimex.android.declareren.service.storage.SecureStorage;
import standin.ClaimsBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for the app under Robolectric: the claims backend stand-in, the
 * SessionService that started and bound intents reach, and the main thread that network answers
 * come back on (as on a device, where Retrofit calls back on the main looper).
 */
public class AppHost {
    public final ClaimsBackend server;
    public final Application app;
    public ServiceController<SessionService> serviceController;
    private boolean stopRequested;
    /** The app's screens, the one on top first. */
    public final java.util.Deque<ActivityController<? extends Activity>> screens = new java.util.ArrayDeque<>();

    public AppHost() throws IOException {
        freshProcess();
        server = ClaimsBackend.start(0);
        System.setProperty("declareren.server", server.baseUrl());
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder().baseUrl(server.baseUrl()).build();
        System.setProperty("java.vm.name", vm);
        app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startService();
    }

    public void startService() {
        serviceController = Robolectric.buildService(SessionService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SessionService.class),
                serviceController.get().onBind(null));
    }

    public SessionService service() {
        return serviceController.get();
    }

    /** Delivers started intents to the service and runs the main looper until the app is quiet. */
    public void pump() {
        ShadowApplication shadowApp = shadowOf(app);
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 6; i++) {
            boolean work = false;
            Intent intent;
            while ((intent = shadowApp.getNextStartedService()) != null) {
                if (SessionService.class.getName().equals(intent.getComponent().getClassName())) {
                    ensureService();
                    serviceController.get().onStartCommand(intent, 0, i);
                    work = true;
                }
            }
            if (!shadowApp.getBoundServiceConnections().isEmpty()) {
                ensureService();
            }
            work |= endIfStopped();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!screens.isEmpty() && screens.peek().get().isFinishing() && shadowApp.peekNextStartedActivity() == null) {
                ActivityController<? extends Activity> top = screens.pop().pause();
                endIfStopped();
                top.stop().destroy();
                if (!screens.isEmpty()) {
                    ensureService();
                    screens.peek().restart().resume();
                }
                work = true;
            }
            work |= runningCalls() > 0;
            quiet = work ? 0 : quiet + 1;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Ends a service that was asked to stop once no screen is bound to it; true if it ended. */
    private boolean endIfStopped() {
        while (shadowOf(app).getNextStoppedService() != null) {
            stopRequested = true;
        }
        if (serviceController == null || !(stopRequested || shadowOf(serviceController.get()).isStoppedBySelf())
                || !shadowOf(app).getBoundServiceConnections().isEmpty()) {
            return false;
        }
        stopRequested = false;
        serviceController.destroy();
        serviceController = null;
        return true;
    }

    /** A screen coming up starts (onStart) or binds (onResume) the service: one exists before it does. */
    private void ensureService() {
        if (serviceController == null) {
            startService();
        }
    }

    /** First start: terms, new pincode twice, activation; returns the Home screen. */
    public HomeActivity register(String pin) throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.button_userTerms_accept);
        assertEquals(NewPincodeFragment.class, login.getSupportFragmentManager().findFragmentById(R.id.loginContainer).getClass());
        typePin(login, pin);
        typePin(login, pin);
        return activate();
    }

    /** From the activation screen: the browser, the "gekoppeld" dialog, the tour, then Home. */
    public HomeActivity activate() {
        VerificationActivity verification = next(VerificationActivity.class);
        click(verification, R.id.button_verification_linkNow);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        awayAndBack(() -> {
            try (InputStream in = new URL(browser.getDataString()).openStream()) {
                in.read();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(dialogText().contains(app.getString(R.string.verificatie_errorInfo_bericht)));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        pump();
        Activity tour = next(nl.ralvimex.android.declareren.activity.TutorialActivity.class);
        assertTrue(tour.getWindow().getDecorView().findViewById(R.id.menu_ready).performClick());
        pump();
        return next(HomeActivity.class);
    }

    /** A claim for the signed-in user with one photo, saved and sent by the app's service. */
    public DeclarationDetail claim(String category) throws IOException {
        Uri uri = Uri.parse("content://" + app.getString(R.string.picture_content_provider_authority) + "/" + category + ".jpg");
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff336699);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        DeclarationDetail claim = new DeclarationDetail();
        claim.setTitle("Dhr. J. Jansen");
        claim.setDescription("1980-05-12T00:00:00Z");
        claim.setCategory(category);
        claim.setNote("123456789");
        claim.addAttachment(uri);
        claim.setApprovalDate(new java.util.Date());
        try {
            service().saveDeclaration(claim);
        } catch (SecureStorage.EncryptionException e) {
            throw new IOException(e);
        }
        pump();
        return claim;
    }

    /** Clicks the view with the given id, then lets the app work. */
    public void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        pump();
    }

    /** Types a pincode on the pin screen's keyboard. */
    public void typePin(Activity activity, String pin) {
        for (char c : pin.toCharArray()) {
            int id = activity.getResources().getIdentifier("button_pincode_keyBoard_" + c, "id", activity.getPackageName());
            View key = activity.findViewById(id);
            if (key.isEnabled()) {
                key.performClick();
            }
        }
        pump();
    }

    /** Starts the activity the app last asked for, as Android would. */
    public <T extends Activity> T next(Class<T> type) {
        return nextController(type).get();
    }

    public <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return open(type, intent);
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /** Starts the app from the launcher. */
    public <T extends Activity> T launch(Class<T> type) {
        return open(type, new Intent(app, type)).get();
    }

    /** The screen on top is paused, the new one comes up, then the one below stops, or ends if it finished. */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<? extends Activity> below = screens.peek();
        if (below != null) {
            below.pause();
            endIfStopped();
        }
        ensureService();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        if (below != null && below.get().isFinishing()) {
            screens.pop().stop().destroy();
        } else if (below != null) {
            below.saveInstanceState(new android.os.Bundle()).stop();
        }
        screens.push(controller);
        pump();
        return controller;
    }

    /** The user closes the app's task: its screens end, and with them the service. */
    public void closeApp() {
        screens.pop().pause().stop().destroy();
        while (!screens.isEmpty()) {
            screens.pop().destroy();
        }
        pump();
    }

    /** The screen on top goes to the background while another app shows, then comes back. */
    public void awayAndBack(Runnable meanwhile) {
        screens.peek().pause().saveInstanceState(new android.os.Bundle()).stop();
        meanwhile.run();
        ensureService();
        screens.peek().restart().resume();
        pump();
    }

    /**
     * Robolectric keeps classes, and so the default bus with earlier tests' subscribers and the
     * count of started screens, between tests; each host is a fresh process.
     */
    private static void freshProcess() {
        try {
            java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
            field = nl.ralvimex.android.declareren.activity.BaseActivity.class.getDeclaredField("activeCount");
            field.setAccessible(true);
            ((java.util.concurrent.atomic.AtomicInteger) field.get(null)).set(0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int runningCalls() {
        retrofit2.Retrofit retrofit = nl.ralvimex.android.declareren.network.NetworkCommunication.retrofit;
        return retrofit == null ? 0 : ((okhttp3.OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount();
    }

    public void stop() {
        server.stop();
    }

    /** The texts of the visible text views below root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof android.webkit.WebView) {
            out.add("[page " + shadowOf((android.webkit.WebView) v).getLastLoadedUrl() + "]");
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The texts of the dialog shown last. */
    public static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null ? "" : String.join("\n", texts(dialog.getWindow().getDecorView()));
    }

    /** Draws root into a PNG file (needs Robolectric's native graphics). */
    public static void savePng(View root, File file) throws IOException {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
