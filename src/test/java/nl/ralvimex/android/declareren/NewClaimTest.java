/*
 * Exercises the claim form opened from home after registration. It covers the insured-party
 * spinner and its guards, the licence-gated gallery, confirming or declining photos, and
 * submission and upload. It also covers token refresh on later sends, background notifications,
 * claims reloaded after another login, and the declaration parser. pickFromGallery draws a
 * synthetic receipt and hands it to the activity as a picker result between pause and resume, and
 * every photo test relies on it. Results are read from host.server's claims and from the stored
 * declarations of the current service.
 */
package nl.ralvimex.android.declareren;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import nl.ralvimex.android.declareren.activity.DeclarationActivity;
import nl.ralvimex.android.declareren.activity.DeclarationDetailActivity;
import nl.ralvimex.android.declareren.activity.HomeActivity;
import nl.ralvimex.android.declareren.activity.LoginActivity;
import nl.ralvimex.android.declareren.fragment.DeclarationFragment;
import nl.ralvimex.android.declareren.fragment.ImageConfirmFragment;
import nl.ralvimex.android.declareren.model.DeclarationDetail;
import nl.ralvimex.android.declareren.util.DeclarationParser;
import nl.ralvimex.android.declareren.util.JsonUtils;
import standin.ClaimsBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new claim: the form, a photo from the gallery, sending, and keeping it across logins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewClaimTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Registers, taps new declaration on home and returns the controller of the
     * DeclarationActivity that started. With the controller, tests can pause and resume the
     * activity.
     */
    private ActivityController<DeclarationActivity> openForm() throws Exception {
        HomeActivity home = host.register("12345");
        host.click(home, R.id.newDeclarationButton);
        return host.nextController(DeclarationActivity.class);
    }

    private static DeclarationFragment form(DeclarationActivity activity) {
        return (DeclarationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** A gallery pick handed to the activity, as Android does after the picker (behind the licence gate). */
    private void pickFromGallery(ActivityController<DeclarationActivity> controller) throws Exception {
        File picked = new File(host.app.getCacheDir(), "gallery.jpg");
        // A light 100x60 receipt on a dark table.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff202020);
        android.graphics.Paint paper = new android.graphics.Paint();
        paper.setColor(0xfff0f0f0);
        // The rectangle spans 50 to 150 across and 45 to 105 down, which is 100x60 centred in the
        // 200x150 frame. The cropping test expects sent photos of that size, within 3 px.
        new android.graphics.Canvas(bitmap).drawRect(50, 45, 150, 105, paper);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Photo names go to the second, and a user takes longer than that per photo.
        Thread.sleep(1000);
        // The result is delivered between pause and resume, the order Android uses when returning
        // from another activity. It carries request code 1, RESULT_OK and the file Uri as data.
        controller.pause();
        controller.get().onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        controller.resume();
        host.pump();
    }

    @Test
    public void theFormOffersTheInsuredAndRefusesAbroadAndNoPhoto() throws Exception {
        DeclarationActivity activity = openForm().get();
        // The insured-party spinner has two entries, and submit stays disabled while there is no
        // photo. Ticking the abroad box must then show the abroad error.
        assertEquals(2, ((Spinner) activity.findViewById(R.id.insuredPartySpinner)).getAdapter().getCount());
        assertFalse(activity.findViewById(R.id.button_submitDeclaration).isEnabled());
        activity.findViewById(R.id.foreignCheckBox).performClick();
        host.pump();
        assertTrue(AppHost.dialogText().contains(activity.getString(R.string.declaration_errorInfo_buitenland)));
    }

    @Test
    public void theGalleryIsLicenceGatedAndItsPhotoIsConfirmedIntoASlot() throws Exception {
        ActivityController<DeclarationActivity> controller = openForm();
        DeclarationActivity activity = controller.get();
        // getNextStartedActivity removes each intent it returns, so the empty loop drains every
        // start queued by earlier screens. The check below then sees only what onGalleryChosen
        // starts.
        while (shadowOf(host.app).getNextStartedActivity() != null) {
            // earlier screens
        }
        activity.onGalleryChosen();
        // Behind the licence gate, choosing the gallery starts no picker activity, so the pick is
        // simulated instead.
        assertNull(shadowOf(host.app).getNextStartedActivity());

        pickFromGallery(controller);
        // The confirm fragment is captured from the overlay before accepting, and is checked
        // non-null at the end.
        ImageConfirmFragment confirm = (ImageConfirmFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_overlay);
        host.click(activity, R.id.button_accept);
        assertTrue(form(activity).hasPhotos());
        assertTrue(activity.findViewById(R.id.button_submitDeclaration).isEnabled());
        // The add button's tag holds the saved photo's Uri as text. Its last segment names the
        // file in the app's files dir, which must not be empty.
        Uri photo = Uri.parse(String.valueOf(activity.findViewById(R.id.addDeclarationButton).getTag()));
        assertTrue(host.app.getFileStreamPath(photo.getLastPathSegment()).length() > 0);
        assertTrue(confirm != null);
    }

    @Test
    public void outOfMemoryWhileProcessingDiscardsThePhotoAndSaysSo() throws Exception {
        ActivityController<DeclarationActivity> controller = openForm();
        DeclarationActivity activity = controller.get();
        pickFromGallery(controller);
        // The out-of-memory error is fed straight to onError after a pick. The unsuitable-device
        // message must show, and the form must hold no photos.
        controller.get().onError(com.cyvaren.kmc.kut.utilities.error.ErrorInfo.KMC_GN_OUT_OF_MEMORY);
        host.pump();
        assertTrue(AppHost.dialogText().contains(activity.getString(R.string.errorInfo_ongeschiktApparaat)));
        assertFalse(form(activity).hasPhotos());
    }

    @Test
    public void sendingUploadsThePhotoAndTheClaimGetsTheTransactionId() throws Exception {
        ActivityController<DeclarationActivity> controller = openForm();
        DeclarationActivity activity = controller.get();
        pickFromGallery(controller);
        host.click(activity, R.id.button_accept);
        // Submit asks for confirmation. Its positive button sends the claim, finishes the form and
        // opens the detail screen.
        host.click(activity, R.id.button_submitDeclaration);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.pump();
        assertTrue(activity.isFinishing());
        host.next(DeclarationDetailActivity.class);

        // The server must hold one claim with one photo. The stored declaration must be submitted,
        // with its reference equal to the server's transaction id.
        List<ClaimsBackend.Claim> claims = host.server.claims();
        assertEquals(1, claims.size());
        assertEquals(1, claims.get(0).photos.size());
        DeclarationDetail sent = host.service().getStoredDeclarations().get(0);
        assertTrue(sent.isSubmitted());
        assertEquals(claims.get(0).transactionId, sent.getReference());
    }

    @Test
    public void eachAcceptedPhotoGoesOutOnceCroppedAndADeclinedOneNever() throws Exception {
        ActivityController<DeclarationActivity> controller = openForm();
        DeclarationActivity activity = controller.get();
        // Three picks answered accept, decline, accept. Only the two accepted photos may reach the
        // server, and each must decode at about 100x60 (delta 3), the drawn receipt rather than
        // the full 200x150 frame.
        for (int button : new int[]{R.id.button_accept, R.id.button_decline, R.id.button_accept}) {
            pickFromGallery(controller);
            host.click(activity, button);
        }
        host.click(activity, R.id.button_submitDeclaration);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.pump();
        ClaimsBackend.Claim claim = host.server.claims().get(0);
        assertEquals(2, claim.photos.size());
        for (byte[] photo : claim.photos.values()) {
            Bitmap sent = android.graphics.BitmapFactory.decodeByteArray(photo, 0, photo.length);
            assertEquals(100, sent.getWidth(), 3);
            assertEquals(60, sent.getHeight(), 3);
        }
    }

    @Test
    public void aClaimSavedAfterTheTokenExpiredGoesOutOnceRefreshed() throws Exception {
        // With one-second tokens and an 1100 ms sleep, both claims are sent after expiry. The
        // server must still receive both.
        host.server.setExpiresIn(1);
        host.register("12345");
        Thread.sleep(1100);
        host.claim("Huisarts");
        host.claim("Tandarts");
        assertEquals(2, host.server.claims().size());
    }

    @Test
    public void inTheBackgroundTheNotificationFollowsTheUploadAndARefusalClearsTheQueue() throws Exception {
        host.register("12345");
        // The user leaves the app; three seconds later the service hears that it is in the background.
        host.screens.peek().pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        host.pump();
        host.claim("Huisarts");
        // With the app in the background, the notification for a sent claim is titled with the
        // "sent" status string.
        assertEquals(host.app.getString(R.string.home_declaratieStatus_verzonden), lastNotificationTitle());
        // After the server stops, the next claim stays unsent and the queue is emptied rather than
        // kept. The latest notification then shows the failed status.
        host.server.stop();
        DeclarationDetail claim = host.claim("Tandarts");
        assertFalse(claim.isSubmitted());
        assertTrue(host.service().isQueueEmpty());
        assertEquals(host.app.getString(R.string.home_declaratieStatus_mislukt), lastNotificationTitle());
    }

    @Test
    public void claimsComeBackWholeAtTheNextLogin() throws Exception {
        HomeActivity home = host.register("12345");
        DeclarationDetail claim = host.claim("Fysiotherapie");
        // The ready action logs out. Logging in again with the same pin must reload the claim with
        // its category, reference and attachments intact.
        home.getWindow().getDecorView().findViewById(R.id.menu_ready).performClick();
        host.pump();
        LoginActivity login = (LoginActivity) host.screens.peek().get();
        host.typePin(login, "12345");
        DeclarationDetail back = host.service().getStoredDeclarations().get(0);
        assertEquals("Fysiotherapie", back.getCategory());
        assertEquals(claim.getReference(), back.getReference());
        assertEquals(claim.getAttachments(), back.getAttachments());
        // Dates are compared in whole seconds, so milliseconds are ignored; for example, 1500 ms
        // and 1999 ms both give 1.
        assertEquals(claim.getApprovalDate().getTime() / 1000, back.getApprovalDate().getTime() / 1000);
    }

    @Test
    public void theParserReadsWhatTheProfileWrites() throws Exception {
        DeclarationDetail claim = new DeclarationDetail();
        claim.setCategory("Bril");
        claim.setUrgent(true);
        claim.setSubmittedDate(new Date(1600000000000L));
        claim.setApprovalDate(new Date(1500000000000L));
        claim.addAttachment(Uri.parse("content://x/1.jpg"));
        // One claim goes through JsonUtils.toJson and back through parseDeclarations. The result
        // must keep the category, the urgent flag, both dates and the single attachment.
        DeclarationDetail back = DeclarationParser.parseDeclarations(JsonUtils.toJson(java.util.Collections.singletonList(claim))).get(0);
        assertEquals("Bril", back.getCategory());
        assertTrue(back.isUrgent());
        assertEquals(new Date(1600000000000L), back.getSubmittedDate());
        assertEquals(new Date(1500000000000L), back.getApprovalDate());
        assertEquals(1, back.getAttachments().size());

        // A claim stored by the old version: 12-hour time with an AM/PM marker.
        DeclarationDetail old = DeclarationParser.parseDeclarations("[{\"a\":true,\"d\":\"Bril\",\"i\":\"Jan 5, 2017 3:04:05 PM\"}]").get(0);
        // The expected value uses a 24-hour pattern in Locale.US, so the PM marker in the stored
        // text must move the hour to 15.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse("2017-01-05 15:04:05"),
                old.getSubmittedDate());
    }

    /**
     * Returns the content title of the last notification posted, or null when none has been
     * posted.
     */
    private String lastNotificationTitle() {
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : shadowOf(all.get(all.size() - 1)).getContentTitle().toString();
    }
}
