/*
 * Covers what the home screen opens after a user registers through AppHost. That includes the
 * welcome details, the claims overview with each server status, and the detail screen with its
 * photo and delete confirmation. It also covers the tour, terms and about, the tablet two-pane
 * menu, the help shown before the first photo, and the picture content provider. Each test gets a
 * new AppHost in setUp, which tearDown stops. register returns the HomeActivity, claim adds a
 * declaration, and pump runs after actions before their results are checked.
 */
package nl.ralvimex.android.declareren;

import android.content.ContentResolver;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;

import nl.ralvimex.android.declareren.activity.DeclarationActivity;
import nl.ralvimex.android.declareren.activity.DeclarationDetailActivity;
import nl.ralvimex.android.declareren.activity.HomeActivity;
import nl.ralvimex.android.declareren.activity.TutorialActivity;
import nl.ralvimex.android.declareren.fragment.AboutDialogFragment;
import nl.ralvimex.android.declareren.fragment.CyvarenHelpMainFragment;
import nl.ralvimex.android.declareren.fragment.ImagePickerFragment;
import nl.ralvimex.android.declareren.fragment.DeclarationsOverviewFragment;
import nl.ralvimex.android.declareren.fragment.FullScreenImageFragment;
import nl.ralvimex.android.declareren.fragment.TutorialMainFragment;
import nl.ralvimex.android.declareren.fragment.UserTermsFragment;
import nl.ralvimex.android.declareren.model.DeclarationDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home and what it opens, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFlowTest {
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
     * Reads a view's text by id as a String. The cast fails if the id is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the fragment currently in the given container, or null when that container is empty.
     */
    private static Fragment in(HomeActivity home, int container) {
        return home.getSupportFragmentManager().findFragmentById(container);
    }

    @Test
    public void homeWelcomesTheUserFromTheServer() throws Exception {
        HomeActivity home = host.register("12345");
        // The name is formatted into the welcome string. The birth date and insurance number must
        // match the user data that register received.
        assertEquals(home.getString(R.string.home_titel_welkomBasis, "Dhr. J. Jansen"), text(home, R.id.nameTextView));
        assertEquals("12-05-1980", text(home, R.id.birthDateTextView));
        assertEquals("123456789", text(home, R.id.insuranceNumberTextView));
        // Once a claim has been sent, the home status line must show the "sent" status string.
        host.claim("Huisarts");
        assertEquals(home.getString(R.string.home_declaratieStatus_verzonden), text(home, R.id.submitDeclarationStateTextView));
    }

    @Test
    public void overviewShowsEachClaimWithItsServerStatus() throws Exception {
        HomeActivity home = host.register("12345");
        host.claim("Fysiotherapie");
        host.claim("Tandarts");
        host.click(home, R.id.pastdeclarationsbutton);
        DeclarationsOverviewFragment overview = (DeclarationsOverviewFragment) in(home, R.id.fragment_container);
        ListView list = (ListView) overview.getView().findViewById(android.R.id.list);
        // Two claims were made, so the adapter must hold exactly two rows.
        assertEquals(2, list.getAdapter().getCount());
        // The row is built directly from the adapter with a null convertView, so no recycled view
        // is reused.
        android.view.View row = list.getAdapter().getView(0, null, list);
        host.pump();
        assertEquals("Fysiotherapie", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Ontvangen", ((TextView) row.findViewById(R.id.server_status)).getText().toString());
        // The expected text formats the first stored claim's submitted date with the app's date
        // pattern in Locale.US. It is compared with row 0, the Fysiotherapie claim made first.
        String sentOn = new java.text.SimpleDateFormat(home.getString(R.string.app_date_format), java.util.Locale.US)
                .format(host.service().getStoredDeclarations().get(0).getSubmittedDate());
        assertEquals(home.getString(R.string.declaratieOverzicht_stateSended, sentOn), ((TextView) row.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void detailShowsTheClaimAndOpensItsPhoto() throws Exception {
        host.register("12345");
        DeclarationDetail claim = host.claim("Huisarts");
        DeclarationDetailActivity detail = openDetail(claim);
        assertTrue(AppHost.texts(detail.getWindow().getDecorView()).contains("Huisarts"));
        assertEquals("12-05-1980", text(detail, R.id.birthDateTextView));
        // The thumbnail's parent handles the click. performClick returns true only when a click
        // listener ran, and the overlay container must then hold the full-screen image fragment.
        assertTrue(((android.view.View) detail.findViewById(R.id.thumbnail).getParent()).performClick());
        host.pump();
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container_overlay) instanceof FullScreenImageFragment);
    }

    /**
     * Starts the detail activity with the first stored declaration as a Parcelable extra. It runs
     * the full lifecycle through setup(), then pumps before returning the activity.
     */
    private DeclarationDetailActivity openDetail(DeclarationDetail claim) throws Exception {
        android.content.Intent intent = new android.content.Intent(host.app, DeclarationDetailActivity.class);
        intent.putExtra("nl.ralvimex.android.declareren.DECLARATION_OBJECT", (android.os.Parcelable) host.service().getStoredDeclarations().get(0));
        DeclarationDetailActivity detail = org.robolectric.Robolectric.buildActivity(DeclarationDetailActivity.class, intent).setup().get();
        host.pump();
        return detail;
    }

    @Test
    public void removingAsksFirstAndOnlyYesRemoves() throws Exception {
        HomeActivity home = host.register("12345");
        DeclarationDetail claim = host.claim("Apotheek");
        host.click(home, R.id.pastdeclarationsbutton);
        DeclarationDetailActivity detail = openDetail(claim);
        // Remove is triggered through onOptionsItemSelected with a RoboMenuItem, so no menu needs
        // inflating. The negative button must keep the claim, so one declaration is still stored
        // afterwards.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_remove));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        host.pump();
        assertEquals(1, host.service().getStoredDeclarations().size());
        // A second remove, answered with the positive button, deletes the claim. No declarations
        // remain and the detail activity finishes.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_remove));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        host.pump();
        assertEquals(0, host.service().getStoredDeclarations().size());
        assertTrue(detail.isFinishing());
        // Back in the overview, the empty list says so.
        host.awayAndBack(() -> { });
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.noDeclarationsTextView).getVisibility());
    }

    @Test
    public void tourShowsItsPagesAndSkipOpensHome() throws Exception {
        HomeActivity home = host.register("12345");
        host.click(home, R.id.tutorialButton);
        // The tour button must have started a TutorialActivity, which next returns.
        TutorialActivity tour = host.next(TutorialActivity.class);
        TutorialMainFragment main = (TutorialMainFragment) tour.getSupportFragmentManager().findFragmentById(R.id.tutorialContainer);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.getView().findViewById(R.id.viewPager);
        // The tour pager holds five pages, and a page indicator view must be present.
        assertEquals(5, pager.getAdapter().getCount());
        assertNotNull(main.getView().findViewById(R.id.indicator));
        // The ready action is found through the decor view, which also covers the action bar.
        // Clicking it and pumping must bring HomeActivity up again.
        tour.getWindow().getDecorView().findViewById(R.id.menu_ready).performClick();
        host.pump();
        host.next(HomeActivity.class);
    }

    @Test
    public void termsAndAboutOpenFromHome() throws Exception {
        HomeActivity home = host.register("12345");
        host.click(home, R.id.button_user_terms);
        UserTermsFragment terms = (UserTermsFragment) in(home, R.id.fragment_container);
        // When the terms are opened from home, their accept button is GONE. The login flow, by
        // contrast, clicks that same button.
        assertEquals(android.view.View.GONE, terms.getView().findViewById(R.id.button_userTerms_accept).getVisibility());
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_license));
        host.pump();
        // The about dialog is found by the tag "dialog", and its text must carry the version and
        // build line.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("dialog") instanceof AboutDialogFragment);
        assertTrue(AppHost.dialogText().contains("Versie 1.0 build 1"));
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void theTwoPaneMenuOpensTheOverviewAndTheTerms() throws Exception {
        HomeActivity home = host.register("12345");
        ListView menu = (ListView) home.findViewById(android.R.id.list);
        assertEquals(4, menu.getAdapter().getCount());
        // performItemClick at position 1 with id 1 opens the overview. Position 2 then replaces it
        // with the terms.
        menu.performItemClick(null, 1, 1);
        host.pump();
        assertTrue(in(home, R.id.fragment_container) instanceof DeclarationsOverviewFragment);
        menu.performItemClick(null, 2, 2);
        host.pump();
        assertTrue(in(home, R.id.fragment_container) instanceof UserTermsFragment);
    }

    @Test
    public void theHelpComesBeforeTheFirstPhotoOnlyOnce() throws Exception {
        HomeActivity home = host.register("12345");
        host.click(home, R.id.newDeclarationButton);
        DeclarationActivity form = host.next(DeclarationActivity.class);
        // The first add-photo click shows the help overlay, and back dismisses it. The second
        // click must go straight to the image picker, so the help appears only once.
        host.click(form, R.id.addDeclarationButton);
        assertTrue(overlay(form) instanceof CyvarenHelpMainFragment);
        form.onBackPressed();
        host.pump();
        host.click(form, R.id.addDeclarationButton);
        assertTrue(overlay(form) instanceof ImagePickerFragment);
    }

    /**
     * Returns the fragment currently in the form's overlay container, or null when it is empty.
     */
    private static Fragment overlay(DeclarationActivity form) {
        return form.getSupportFragmentManager().findFragmentById(R.id.fragment_container_overlay);
    }

    @Test
    public void pictureProviderCreatesOpensAndDeletesPhotoFiles() throws Exception {
        // Writes three bytes through the picture provider, then checks four things: the file in
        // the app's files dir, the JPEG MIME type, a delete count of one, and that the file is
        // gone.
        ContentResolver resolver = host.app.getContentResolver();
        Uri uri = Uri.parse("content://" + host.app.getString(R.string.picture_content_provider_authority) + "/a.jpg");
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(new byte[]{1, 2, 3});
        }
        assertEquals(3, host.app.getFileStreamPath("a.jpg").length());
        assertEquals("image/jpeg", resolver.getType(uri));
        assertEquals(1, resolver.delete(uri, null, null));
        assertFalse(host.app.getFileStreamPath("a.jpg").exists());
    }
}

