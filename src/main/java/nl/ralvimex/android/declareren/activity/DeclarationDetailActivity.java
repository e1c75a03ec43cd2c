/*
 * Shows one declaration, read from the launching intent's extras, inside a
 * DeclarationDetailFragment, and lets the user view a thumbnail full screen or remove the
 * declaration. A thumbnail click from the fragment pushes a FullScreenImageFragment onto an
 * overlay container and hides the remove menu item, and onBackPressed shows that item again when
 * it pops the overlay. Removal goes through a confirmation dialog and a SessionService that is
 * bound in onResume and unbound in onPause. serviceBound records whether the connection is live,
 * and removal is attempted only while it is true.
 */
package nl.ralvimex.android.declareren.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.ApplicationEx;
import nl.ralvimex.android.declareren.fragment.DeclarationDetailFragment;
import nl.ralvimex.android.declareren.fragment.FullScreenImageFragment;
import nl.ralvimex.android.declareren.model.DeclarationDetail;
import nl.ralvimex.android.declareren.service.SessionService;
import nl.ralvimex.android.declareren.service.storage.SecureStorage;
import nl.ralvimex.android.declareren.util.Log;
import nl.ralvimex.android.declareren.view.CenteredAlertDialogBuilder;

public class DeclarationDetailActivity extends BaseActivity implements DeclarationDetailFragment.Listener {

    /**
     * Read from the intent extras in onCreate and handed to the session service when removal is
     * confirmed.
     */
    DeclarationDetail declaration;
    SessionService sessionService;
    /**
     * True only between onServiceConnected and the next onPause or disconnect; it guards the use
     * of sessionService.
     */
    boolean serviceBound = false;
    private MenuItem removeMenuItem;
    /**
     * Used to find an existing detail fragment, so recreation does not add a second one.
     */
    private final String fragmentTag = "DeclarationFragment";

    @Override
    public void onThumbnailClick(Uri thumbnailUri) {
        // The remove action is hidden while the image is shown, and onBackPressed shows it again;
        // removeMenuItem is assigned in onCreateOptionsMenu.
        removeMenuItem.setVisible(false);

        Bundle args = new Bundle();
        args.putParcelable("nl.ralvimex.android.declareren.IMAGEPATH", thumbnailUri);

        Fragment fragment = new FullScreenImageFragment();
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.incoming, R.anim.outgoing, R.anim.re_incoming, R.anim.re_outgoing);
        // The back stack entry lets Back pop the overlay, using the re_incoming and re_outgoing
        // animations.
        transaction.add(R.id.fragment_container_overlay, fragment).addToBackStack(null).commit();

    }


    @Override
    public int getThumbnailSize()
    {
        // The size is the bitmap height of the add-photo drawable, so thumbnails match that image;
        // the cast requires the resource to be a bitmap drawable.
        BitmapDrawable bmp = (BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(),R.drawable.img_addphoto_unpressed);
        int width =bmp.getBitmap().getHeight();
        return width;
    }

    public void showRemoveConfirmation() {
        CenteredAlertDialogBuilder builder = new CenteredAlertDialogBuilder(DeclarationDetailActivity.this);
        builder.setMessage(getString(R.string.confirmation_remove_declaration_text));

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On confirm, removal runs only if the service is bound, and an encryption failure
                // is only logged; in each of these cases the screen then goes back.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (serviceBound) {
                        try {
                            ApplicationEx.analytics.trackEvent("dial_prs_claim_details_accept");
                            sessionService.removeStoredDeclaration(declaration);
                        } catch (SecureStorage.EncryptionException e) {
                            Log.logError(this, "Could not remove declaration from existing declarations", e);
                        }
                    }
                    onBackPressed();
                }
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    ApplicationEx.analytics.trackEvent("dial_prs_claim_details_cancel");
                }
            }
        };

        builder.setPositiveButton(R.string.confirmation_removing_positive, dialogClickListener);
        builder.setNegativeButton(R.string.confirmation_removing_negative, dialogClickListener);

        final AlertDialog dialog = builder.create();

        // getButton returns the dialog buttons only after the dialog is shown, so the colors are
        // applied in onShow; on API 24 and above both buttons get the same text color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#008080"));
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#008080"));
                }
            });
        }

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The overlay container is checked first, because it holds the full-screen image on top of
        // the detail fragment.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_container_overlay);
        if (f == null) {
            f = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }

        // Popping the image overlay restores the remove item and uses the fragment animations; the
        // slide transition is applied in the other case, when Back leaves the screen.
        if (f instanceof FullScreenImageFragment) {
            removeMenuItem.setVisible(true);
            super.onBackPressed();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_left);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_declaration_detail);
        Bundle bundle = getIntent().getExtras();
        declaration = bundle.getParcelable("nl.ralvimex.android.declareren.DECLARATION_OBJECT");
        boolean newDeclaration = bundle.getBoolean("nl.ralvimex.android.declareren.FROM_NEW_DECLARATION_BOOL");

        DeclarationDetailFragment declarationFragment = (DeclarationDetailFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the tagged fragment.
        if (declarationFragment == null) {
            declarationFragment = DeclarationDetailFragment.newInstance(declaration,newDeclaration);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,declarationFragment,fragmentTag).commit();
        }

        getSupportActionBar().setTitle(getString(R.string.mijn_declaratie_label));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.declaration_detail, menu);
        removeMenuItem = menu.findItem(R.id.action_remove);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Up navigation behaves exactly like Back, so it also closes an open image overlay
            // first.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_remove:
                ApplicationEx.analytics.trackEvent("btn_prs_claim_details_delete");
                showRemoveConfirmation();
                return true;

        }

        // Items not handled here return false, so other handlers can process them.
        return false;
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast assumes the bound service returns a SessionService.SessionBinder.
            SessionService.SessionBinder binder = (SessionService.SessionBinder) service;
            sessionService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            serviceBound = false;
            sessionService = null;
        }
    };

    @Override
    public void onPause() {
        super.onPause();

        // Binding is paired with onResume, also before the connection arrived; the flag is reset
        // here because onServiceDisconnected is not called on unbindService.
        unbindService(serviceConnection);
        serviceBound = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        Intent intent = new Intent(this, SessionService.class);

        // BIND_AUTO_CREATE creates the service if it is not running; sessionService stays null
        // until onServiceConnected, and a removal confirmed before then is skipped.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
