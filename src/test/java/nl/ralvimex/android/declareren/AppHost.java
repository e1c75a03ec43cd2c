package nl.ralvimex.android.declareren;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nl.ralvimex.android.declareren.service.SessionService;
import standin.ClaimsBackend;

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

    public AppHost() throws IOException {
        server = ClaimsBackend.start(0);
        System.setProperty("declareren.server", server.baseUrl());
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder().baseUrl(server.baseUrl()).build();
        System.setProperty("java.vm.name", vm);
        app = org.robolectric.RuntimeEnvironment.getApplication();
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
                if (serviceController != null && SessionService.class.getName().equals(intent.getComponent().getClassName())) {
                    serviceController.get().onStartCommand(intent, 0, i);
                    work = true;
                }
            }
            if (serviceController != null && shadowOf(serviceController.get()).isStoppedBySelf()) {
                serviceController.destroy();
                serviceController = null;
                work = true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet = work ? 0 : quiet + 1;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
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
            activity.findViewById(id).performClick();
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
                ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
                pump();
                return controller;
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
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
