/*
 * Android screen for the home area of the declarations app, and it works in two layouts. When the
 * inflated layout holds a fragment_menu view, the screen uses a two-column mode: content fragments
 * replace each other in fragment_container. If a detail_separator view is also present, a
 * declaration's detail sits beside the list in fragment_detail. Without the menu view, each
 * content screen is pushed onto the back stack as an overlay, or is opened as a separate activity.
 * SessionService is bound between onResume and onPause and is used to delete declarations; logout
 * and status updates are sent to it as start intents. Only declarationViewed survives recreation,
 * through the saved instance state.
 */
package nl.ralvimex.android.declareren.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.ApplicationEx;
import nl.ralvimex.android.declareren.fragment.AboutDialogFragment;
import nl.ralvimex.android.declareren.fragment.DeclarationDetailFragment;
import nl.ralvimex.android.declareren.fragment.DeclarationsOverviewFragment;
import nl.ralvimex.android.declareren.fragment.FullScreenImageFragment;
import nl.ralvimex.android.declareren.fragment.HomeFragment;
import nl.ralvimex.android.declareren.fragment.HomeMenuFragment;
import nl.ralvimex.android.declareren.fragment.TutorialMainFragment;
import nl.ralvimex.android.declareren.fragment.UserTermsFragment;
import nl.ralvimex.android.declareren.model.DeclarationDetail;
import nl.ralvimex.android.declareren.service.SessionService;
import nl.ralvimex.android.declareren.service.storage.SecureStorage;
import nl.ralvimex.android.declareren.util.DisplayUtils;
import nl.ralvimex.android.declareren.view.CenteredAlertDialogBuilder;

/**
 * Acts as the listener for its fragments, so menu taps, list selections and tutorial or terms
 * callbacks from those fragments all arrive as calls on this activity.
 */
public class HomeActivity extends BaseActivity implements DeclarationDetailFragment.Listener,
        DeclarationsOverviewFragment.Listener, HomeFragment.Listener, HomeMenuFragment.Listener, TutorialMainFragment.Listener,
        UserTermsFragment.Listener{


    /**
     * Action view of the action_demo menu item, used as the logout button; it is only assigned in
     * onCreateOptionsMenu, so anything that toggles it must run after the menu exists.
     */
    private View homeView;
    /**
     * Set only while the service is bound; read it only when serviceBound is true.
     */
    SessionService sessionService;
    private TextView homeTitleView;
    private Menu optionsMenu;
    /**
     * Whether this view exists decides single-pane or two-column behaviour in nearly every
     * navigation method below.
     */
    private View fragmentMenuView; // Verticale lijst naast het fragment
    /**
     * Its width is switched between a fixed size and MATCH_PARENT by sendForegroundState.
     */
    private FrameLayout fragmentContainer;
    /**
     * Null means the detail is not laid out beside the list; many methods use this null check to
     * tell the side-by-side layout apart.
     */
    View detailSeparator;

    /**
     * In single-pane mode this blocks a second overlay or activity from being opened while one is
     * already on top; it is reset by onResume when the back stack is empty and by onBackPressed.
     */
    private boolean homeVisible = true;
    MenuItem removeMenuItem; // Knop om een declaratie te verwijderen (alleen na bekijken detail)
    boolean declarationViewed = false; // Of een declaratie gezien wordt (in detail scherm).
    HomeMenuFragment homeMenuFragment; // Menu fragment in de tweekolom-weergave.
    DeclarationDetail declarationDetail;  // Detail van declaratie die nu getoond wordt.

    /**
     * Becomes true only after the asynchronous bind completes, so the remove dialog does nothing
     * in the short window after onResume.
     */
    boolean serviceBound = false;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // The cast requires that SessionService returns its own SessionBinder, that is, a
            // local in-process binder.
            sessionService = ((SessionService.SessionBinder) binder).getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Only called when the connection is lost unexpectedly; a normal unbind is handled in
            // onPause.
            serviceBound = false;
            sessionService = null;
        }
    };

    /**
     * Wrapper functie om de actionbar te verbergen of weer te geven
     *
     * @param isVisible
     */
    private void setActionBarVisible(final boolean isVisible) {
        if (isVisible) getSupportActionBar().show();
        else {
            getSupportActionBar().hide();
        }
    }

    /**
     * Verbergt de logout knop
     *
     * @param isVisible
     */
    private void setLogoutVisible(final boolean isVisible) {
        // Changes the visibility of the whole action view, not just its text.
        if (isVisible) {
            homeView.setVisibility(View.VISIBLE);
        } else {
            homeView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setNavigationMode, this leaves the logout button as it is.
     */
    private void setHomeUpEnabled(final boolean isDisplayed) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(isDisplayed);
        getSupportActionBar().setHomeButtonEnabled(isDisplayed);
    }

    /**
     * Zet de navigatiewijze door de terug-knop af te wisselen met het home menu.
     *
     * @param isOverlay true voor de navigatiemodus die een terug-knop toont, false voor de home-functie
     */
    private void setNavigationMode(final boolean isOverlay) {
        // Overlay mode shows the Up arrow and hides the logout button; home mode does the reverse.
        getSupportActionBar().setDisplayHomeAsUpEnabled(isOverlay);
        getSupportActionBar().setHomeButtonEnabled(isOverlay);
        setLogoutVisible(!isOverlay);
    }

    /**
     * Only asks the service to log out; closing the screen is left to the caller, such as the
     * logout button listener or the final back press.
     */
    final void logout() {
        Intent intent = new Intent(this, SessionService.class);
        intent.setAction("ACTION_LOGOUT");
        startService(intent);
    }

    @Override
    public void onMenuItemSelected(final int itemIndex) {
        // Index mapping: 0 is home, 1 is declarations, 2 is terms, and any other value opens the
        // tour. The license menu group is hidden for every choice except terms, where
        // openTermsAndConditions may show it.
        if (itemIndex == 0) {
            optionsMenu.setGroupVisible(R.id.menu_group_license, false);
            showHome();
        } else if (itemIndex == 1) {
            optionsMenu.setGroupVisible(R.id.menu_group_license, false);
            showDeclarations();
        } else if (itemIndex == 2) {
            openTermsAndConditions();
        } else {
            optionsMenu.setGroupVisible(R.id.menu_group_license, false);
            openTour();
        }
    }

    @Override
    public void onThumbnailClick(Uri thumbPath) {
        // Shows the tapped image full screen on top of everything, in its own fragment_fullscreen
        // container.
        Fragment fullscreenFragment;
        Bundle bundle = new Bundle();
        bundle.putParcelable("nl.ralvimex.android.declareren.IMAGEPATH", thumbPath);
        fullscreenFragment = new FullScreenImageFragment();
        fullscreenFragment.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // The four animations are enter, exit, pop-enter and pop-exit, so the pop pair plays when
        // back removes the image.
        ft.setCustomAnimations(R.anim.incoming, R.anim.outgoing, R.anim.re_incoming, R.anim.re_outgoing);
        // The image is added to the back stack, so the back press that onBackPressed forwards to
        // super removes it again.
        ft.add(R.id.fragment_fullscreen, fullscreenFragment).addToBackStack(null).commit();

        // The Up arrow lets the toolbar close the image, because android.R.id.home is routed to
        // onBackPressed.
        setHomeUpEnabled(true);
    }

    public void setActionBarTitle(String title)
    {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void onDeclarationSelected(DeclarationDetail detail) {
        // Kept so the remove action knows which declaration to delete.
        declarationDetail = detail;
        if (fragmentContainer != null && fragmentMenuView != null) {
            // removeMenuItem is assigned in onCreateOptionsMenu, so this branch expects the menu
            // to exist already.
            removeMenuItem.setVisible(true);
            // Detail toont het juiste declaratie fragment?
            DeclarationDetailFragment declarationFragment = (DeclarationDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_detail);

            // The approval date is compared with the fragment's creation date to decide whether
            // the shown detail is the same declaration. Selecting the one already shown keeps the
            // fragment and skips the reload animation. The detail's approval date must not be null
            // here.
            if (declarationFragment == null || !detail.getApprovalDate().equals(declarationFragment.getCreationDate())) {
                // Detail fragment laden
                DeclarationDetailFragment newDeclarationFragment = DeclarationDetailFragment.newInstance(detail, false);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.fade_fromright, R.anim.fade_toleft, R.anim.slide_to_right, R.anim.slide_from_left);
                // replace without addToBackStack, so a back press does not pop this; onBackPressed
                // removes it by hand instead.
                ft.replace(R.id.fragment_detail, newDeclarationFragment);
                ft.commit();
            }

            // With a menu but no separator, the detail covers the list. The Up arrow and
            // declarationViewed let onBackPressed recognise and close it.
            if (detailSeparator == null) { // UP button actief
                setHomeUpEnabled(true);
                declarationViewed = true;
            } else {
                if (homeMenuFragment != null) homeMenuFragment.setCompact(true); // Landscape, section selecteren
                sendForegroundState(true);
            }
        } else { // Start nieuwe activiteit.
            // Single-pane mode shows the detail in its own activity, with the declaration passed
            // as an intent extra.
            Intent intent = new Intent(this, DeclarationDetailActivity.class);
            intent.putExtra("nl.ralvimex.android.declareren.DECLARATION_OBJECT", detail);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_fromright, R.anim.fade_toleft);
        }
    }


    /**
     * Bepaalt de zichtbaarheid van het detail scherm van een declaratie.
     *
     * @param isShowDetail
     */
    public void sendForegroundState(final boolean isShowDetail){
        // Does nothing in a layout without fragment_container.
        if(fragmentContainer != null){
            if(removeMenuItem != null) {
                removeMenuItem.setVisible(isShowDetail);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragmentContainer.getLayoutParams();
            if(isShowDetail) {
                declarationViewed = true;
                // The list container gets a fixed 400 dp width instead of filling the row, which
                // leaves room for the detail pane.
                params.width = DisplayUtils.dpToPx(this, 400.0f);    // Converteer dp (display pixels) naar pixels
                detailSeparator.setVisibility(View.VISIBLE);    // Toon scheider
            } else {
                // Hiding the detail also removes its fragment, so a stale detail is not shown the
                // next time the pane opens.
                if( getSupportFragmentManager().findFragmentById(R.id.fragment_detail) != null ){
                    getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.fragment_detail)).commit();
                }
                declarationViewed = false;
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                detailSeparator.setVisibility(View.GONE);        // Verberg scheider
            }
            // The changed params object must be set back on the view for the new width to take
            // effect.
            fragmentContainer.setLayoutParams(params);
        }
    }

    @Override
    public void setNavigationText(String navigationTextID) {

    }

    /**
     * Returns a pixel height taken from a bitmap drawable: the unpressed add-photo image in
     * single-pane mode, and the pressed button image in two-column mode. Both resources must be
     * bitmap drawables, or the cast throws a ClassCastException.
     */
    @Override
    public int getThumbnailSize(){
        int returnValue;
        if(fragmentMenuView == null) {
            Drawable dr = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img_addphoto_unpressed);
            Bitmap bitmap = ((BitmapDrawable) dr).getBitmap();
            returnValue = bitmap.getHeight();
        } else{
            Drawable dr = ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_add_photo_pressed);
            Bitmap bitmap = ((BitmapDrawable) dr).getBitmap();
            returnValue = bitmap.getHeight();
        }
        return returnValue;
    }

    /**
     * Toon het thuis-scherm in het grote deel van het scherm.
     */
    public void showHome() {
        // Zorgt ervoor dat nieuwe fragment alleen geladen wordt wanneer er niet naar hetzelfde gekeken wordt.
        Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // null is never an instance of HomeFragment, so in practice a new HomeFragment loads
        // whenever the content is anything else. For example, an overview in the container is
        // replaced, while an existing HomeFragment is left as it is and the title is not touched.
        if ( ((fragmentMenuView != null && contentFragment == null) || !(contentFragment instanceof HomeFragment) ) ){
            if (homeMenuFragment != null) { // Landscape, section deselecteren
                homeMenuFragment.setCompact(false);
            }
            if (detailSeparator != null) { // Landscape, verberg detail
                sendForegroundState(false);
            }
            Log.d("HomeActivity", "showHome: new instance of HomeFragment");
            HomeFragment fragment = new HomeFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // No back stack entry, so back from home never returns to the replaced content.
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
            getSupportActionBar().setTitle(R.string.label_home);
        }
    }

    /**
     * Laat een confirmatie dialog zien voordat de actieve declaratie verwijderd wordt.
     */
    public void confirmRemoveDeclaration() {


        // Both dialog buttons share this listener, and only the positive button acts. If the
        // service is not bound, the dialog simply closes and nothing is removed.
        DialogInterface.OnClickListener onAgreeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (serviceBound) {
                        try {
                            if(declarationDetail != null) {
                                Log.d("HomeActivity", "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                                // May throw EncryptionException; the catch then skips all the
                                // screen updates below, so the detail stays visible.
                                sessionService.removeStoredDeclaration(declarationDetail);
                            }
                            final Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_detail);
                            // Overlay detail (menu without separator): it is removed like a back
                            // press. In every other case the side pane is collapsed through
                            // sendForegroundState.
                            if (f != null && detailSeparator == null ) {
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                ft.setCustomAnimations(R.anim.slide_to_right, R.anim.slide_from_left,
                                        R.anim.fade_fromright, R.anim.fade_toleft);
                                ft.remove(f);
                                ft.commit();
                                removeMenuItem.setVisible(false);
                                declarationViewed = false;
                                setHomeUpEnabled(false);
                            } else {
                                if (homeMenuFragment != null) { // Landscape, section deselecteren
                                    homeMenuFragment.setCompact(false);
                                }
                                sendForegroundState(false);
                            }
                            Fragment declarationOverviewFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                            // instanceof already rules out null. After a delete, the list drops
                            // its selection and reloads, so the removed item disappears.
                            if( declarationOverviewFragment != null && declarationOverviewFragment instanceof  DeclarationsOverviewFragment ){
                                ((DeclarationsOverviewFragment) declarationOverviewFragment).clearSelection();
                                ((DeclarationsOverviewFragment) declarationOverviewFragment).refresh();
                            }
                        } catch (SecureStorage.EncryptionException ex) {
                            // Here this is the anonymous click listener, not the activity.
                            nl.ralvimex.android.declareren.util.Log.logError(this, "Could not remove declaration from existing declarations", ex);
                        }
                    }
                }
            }
        };

        CenteredAlertDialogBuilder alert = new CenteredAlertDialogBuilder(this);
        alert.setMessage(getString(R.string.confirmation_remove_declaration_text));
        alert.setPositiveButton(R.string.confirmation_removing_positive, onAgreeListener);
        alert.setNegativeButton(R.string.confirmation_removing_negative, onAgreeListener);

        final AlertDialog dialog = alert.create();

        // The button colours are set in onShow because AlertDialog.getButton returns null until
        // the dialog has been shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialog.setOnShowListener( new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    // Both buttons get the same fixed colour.
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#008080"));
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#008080"));
                }
            });
        }

        dialog.show();
    }

    @Override
    public void onHomeShown() {
        // Asks the session service to send a declaration status update each time the home fragment
        // reports that it is shown.
        Intent intent = new Intent(this, SessionService.class);
        intent.setAction("ACTION_SEND_UPDATE_DECLARATION_STATUS");
        startService(intent);
    }

    @Override
    public void showDeclarations() {
        // In two-column mode the method always proceeds; in single-pane mode it proceeds only
        // while home is on top.
        if(homeVisible || fragmentMenuView != null) {
            //Laden van nieuwe fragment vindt hier plaats.
            Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // The overview is already shown, so nothing happens.
            if ((contentFragment != null && contentFragment instanceof DeclarationsOverviewFragment)) {
            } else {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Single-pane: the overview becomes a back stack overlay with an Up arrow, and
                // homeVisible blocks further navigation until back is pressed.
                if (fragmentMenuView == null) {
                    Log.d("HomeActivity", "showDeclarations: LISTMENU = NULL");
                    setNavigationMode(true);
                    fragmentTransaction.setCustomAnimations(R.anim.slide_from_bottom, R.anim.slide_to_top, R.anim.slide_from_top, R.anim.slide_to_bottom);
                    fragmentTransaction.addToBackStack(null);
                    homeVisible = false;
                }
                fragmentTransaction.replace(R.id.fragment_container, new DeclarationsOverviewFragment());
                fragmentTransaction.commit();
                getSupportActionBar().setTitle(R.string.home_declaratieOverzichtKnop);   // Zet actionbar label.
            }
        }
    }

    @Override
    public void openTermsAndConditions() {
        if(homeVisible || fragmentMenuView != null) {
            Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (contentFragment != null && contentFragment instanceof UserTermsFragment) {
            } else {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // isUpdate is true in single-pane mode and false in two-column mode. It is passed
                // on to UserTermsFragment.newInstance along with two fixed false flags.
                boolean isUpdate = true;
                if (fragmentMenuView==null) {
                    setNavigationMode(true);
                    fragmentTransaction.setCustomAnimations(R.anim.fade_fromright, R.anim.fade_toleft, R.anim.slide_to_right, R.anim.slide_from_left);
                    fragmentTransaction.addToBackStack(null);
                    homeVisible = false;
                }
                else {
                    // Only in two-column mode is the license menu group shown beside the terms.
                    optionsMenu.setGroupVisible(R.id.menu_group_license, true);
                    if (homeMenuFragment != null) {
                        homeMenuFragment.setCompact(false);
                    }
                    if (detailSeparator != null) { // Landscape
                        sendForegroundState(false);
                    }
                    isUpdate = false;
                }
                fragmentTransaction.replace(R.id.fragment_container, UserTermsFragment.newInstance(false, isUpdate, false));
                fragmentTransaction.commit();
                getSupportActionBar().setTitle(R.string.home_userTermsButton);
            }
        }
    }

    @Override
    public void openTour() {
        if(homeVisible || fragmentMenuView != null) {
            Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (contentFragment != null && contentFragment instanceof TutorialMainFragment) {
            } else {
                // Zoek uit of de tweekolom-optie actief is
                if(fragmentMenuView != null) {
                    if (homeMenuFragment != null) { // Landscape, section deselecteren
                        homeMenuFragment.setCompact(false);
                    }
                    if (detailSeparator != null) { // Landscape, verberg detail
                        sendForegroundState(false);
                    }
                    TutorialMainFragment fragment = new TutorialMainFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, fragment);
                    fragmentTransaction.commit();
                    getSupportActionBar().setTitle(R.string.taakBalk_titel_tutorial);   // Zet tutorial label in titelbalk.
                }else{
                    Intent intent = new Intent(this, TutorialActivity.class);
                    // The extra is set to false for the tutorial started from here.
                    intent.putExtra("nl.ralvimex.android.declareren.SHOWACTIONBUTTON", false);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_fromright, R.anim.fade_toleft);
                    // Reset by onResume when this activity returns with an empty back stack.
                    homeVisible = false;
                }
            }
        }
    }


    /**
     * Opent de activiteit voor een nieuwe declaratie.
     */
    @Override
    public void openNewDeclaration() {
        if(homeVisible || fragmentMenuView != null) {
            // Always a separate activity. homeVisible stays false until onResume finds the back
            // stack empty.
            Intent intent = new Intent(this, DeclarationActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_fromright, R.anim.fade_toleft);
            homeVisible = false;
        }
    }

    @Override
    public void openNewPincode() {

    }

    /**
     * Laat een dialoog zien de licentie-informatie bevat.
     */
    @Override
    public void openLicense() {
        // Any earlier dialog with the tag dialog is removed in the same transaction, so only one
        // license dialog exists at a time.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding the transaction to the back stack lets a back press dismiss the dialog.
        ft.addToBackStack(null);

        AboutDialogFragment dialog = new AboutDialogFragment();
        dialog.show(ft, "dialog");
    }

    @Override
    public void onPinReset() { }

    @Override
    public void onSubmitRequested() {
        // A submit request from a fragment is treated the same as choosing a new declaration.
        openNewDeclaration();
    }


    @Override
    public void onBackPressed() {
        // Controleer of het full screen scherm getoond wordt
        Fragment fullScreenFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_fullscreen);
        // Checked first so that back closes a full-screen image before anything else.
        if (fullScreenFragment != null && fullScreenFragment instanceof FullScreenImageFragment) {
            // In the side-by-side layout no overlay stays underneath, so the Up arrow goes away.
            // In the overlay layout the detail is still shown, so Up stays.
            if (detailSeparator != null) {
                setHomeUpEnabled(false);
            }
            super.onBackPressed();
            return;
        }


        // Only applies when the details pane is not shown beside the list.
        final Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_detail);
        // The detail overlay was never put on the back stack, so it is removed here by hand. This
        // back press is consumed without calling super.
        if (f != null && detailSeparator == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_to_right, R.anim.slide_from_left,
                    R.anim.fade_fromright, R.anim.fade_toleft);
            ft.remove(f);
            ft.commit();

            removeMenuItem.setVisible(false);
            declarationViewed = false;
            setHomeUpEnabled(false);

            Fragment declarationOverviewFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if( declarationOverviewFragment instanceof DeclarationsOverviewFragment ){
                ((DeclarationsOverviewFragment) declarationOverviewFragment).clearSelection();
            }

        } else {
            // A non-empty back stack means an overlay from showDeclarations or
            // openTermsAndConditions is on top, so the screen returns to home mode. With an empty
            // stack the session is logged out and super closes the activity.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0 ) {
                setActionBarTitle(getString(R.string.taakBalk_titel_home)); // Terug naar home scherm
                setNavigationMode(false);
                homeVisible = true;
            } else {
                logout();
            }
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_left);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // These three lookups return null in layouts that lack the views, and that null decides
        // which mode the rest of the class uses.
        fragmentMenuView = findViewById(R.id.fragment_menu);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        detailSeparator = findViewById(R.id.detail_separator);

        if (fragmentMenuView != null && homeMenuFragment == null) {
            // The menu fragment is taken from fragment_menu, so the layout must place it there.
            homeMenuFragment = (HomeMenuFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_menu);   // Opslaan van menu fragment
        }
        // On a fresh start home is loaded. On recreation the fragment manager restores the
        // fragments itself, and only the pane width and Up arrow are set again.
        if (savedInstanceState == null) {
            showHome();         // Standaard fragment laden
            setHomeUpEnabled(false);
        }
        else {
            declarationViewed = savedInstanceState.getBoolean("nl.ralvimex.android.declareren.OUTSTATE_IS_DECLARATION_VIEWED");
            // Side-by-side layout with a declaration open: the compact menu and the narrowed list
            // pane are rebuilt.
            if(declarationViewed && detailSeparator !=null){
                setHomeUpEnabled(false);
                if (homeMenuFragment != null) {
                    homeMenuFragment.setCompact(true);
                }
                sendForegroundState(true);
            }
            else if(declarationViewed && detailSeparator ==null){
                // Overlay layout with a detail open: the Up arrow is restored so back or Up can
                // close it.
                setHomeUpEnabled(true);
            }
            else{
                setHomeUpEnabled(false);
            }
        }
        // The title is set to home on every creation, including restores.
        setActionBarTitle(getString(R.string.taakBalk_titel_home));
        setActionBarVisible(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.optionsMenu = menu;
        // The menu is kept in optionsMenu so the menu and navigation methods can toggle the
        // license group later.
        getMenuInflater().inflate(R.menu.home, menu);

        removeMenuItem = menu.findItem(R.id.action_remove);
        // Uses declarationViewed, which may have been restored in onCreate, so the remove action
        // reappears after rotation.
        removeMenuItem.setVisible(declarationViewed);

        homeView = MenuItemCompat.getActionView(menu.findItem(R.id.action_demo));
        homeTitleView = (TextView) homeView.findViewById(R.id.menu_ready);
        homeTitleView.setText(getString(R.string.taakBalk_knop_uitloggen));
        homeTitleView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.global_tint_color));
        // The logout button records an analytics event, sends the logout intent and then closes
        // this activity.
        homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationEx.analytics.trackEvent("btn_prs_home_log_out");
                logout();
                finish();
                overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_left);
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){
            // The Up arrow behaves exactly like the back button.
            case android.R.id.home:
                getSupportActionBar().setTitle(R.string.taakBalk_titel_home);  // Terug naar home scherm
                onBackPressed();
                break;
            case R.id.action_remove:
                confirmRemoveDeclaration();
                break;
            case R.id.action_license:
                openLicense();
                break;
            default:
                // Unknown items return false so other handlers, such as fragments, can process
                // them.
                return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unbinding does not trigger onServiceDisconnected, so the flag is cleared here by hand.
        unbindService(serviceConnection);
        serviceBound = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty back stack means no overlay is on top, for example after returning from an
        // activity opened from home, so navigation is allowed again.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            homeVisible = true;
        }
        // BIND_AUTO_CREATE creates the service if needed. The bind completes later through
        // serviceConnection.
        bindService( new Intent(this, SessionService.class), serviceConnection, Context.BIND_AUTO_CREATE);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putBoolean("nl.ralvimex.android.declareren.OUTSTATE_IS_DECLARATION_VIEWED", declarationViewed);
    }
}
