/*
 * Runs the declaration screen: a thumbnail fragment in the main container, with the image picker,
 * the help, the image confirmation and a full-screen photo shown above it in an overlay container.
 * A choice from the gallery or camera comes back through onActivityResult. That method only
 * records the URIs in the retained processor fragment and sets showConfirm. Once onResume has
 * bound SessionService, onServiceConnected creates the ImageProcessor with the session user
 * identifier, copies a gallery image, and shows the confirmation. Processor callbacks (onPreview,
 * onProcessed, onPersisted, onError) update the confirmation or add the photo. onConfirmStart
 * replays any result that arrived while no confirmation fragment was attached. Camera and storage
 * permissions are asked one at a time, and picking an image waits until both are granted.
 */
package nl.ralvimex.android.declareren.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.ApplicationEx;
import nl.ralvimex.android.declareren.fragment.DeclarationFragment;
import nl.ralvimex.android.declareren.fragment.FullScreenImageFragment;
import nl.ralvimex.android.declareren.fragment.ImageConfirmFragment;
import nl.ralvimex.android.declareren.fragment.ImagePickerFragment;
import nl.ralvimex.android.declareren.fragment.CyvarenHelpMainFragment;
import nl.ralvimex.android.declareren.fragment.RetainedImageProcessorFragment;
import nl.ralvimex.android.declareren.cyvaren.AppInitialize;
import nl.ralvimex.android.declareren.cyvaren.ImageProcessor;
import nl.ralvimex.android.declareren.provider.PictureContentProvider;
import nl.ralvimex.android.declareren.service.SessionService;
import nl.ralvimex.android.declareren.view.CenteredAlertDialogBuilder;

/**
 * Implements the listener interfaces of the fragments it hosts, so each of them reports back here.
 * The processing state lives in retainedProcessorFragment, which onCreate finds again by tag.
 */
public class DeclarationActivity
extends BaseActivity
implements DeclarationFragment.Listener, ImageConfirmFragment.Listener, ImagePickerFragment.Listener, CyvarenHelpMainFragment.Listener, RetainedImageProcessorFragment.Listener {
    /**
     * The request code for retrieving a picture from the gallery.
     */
    private static final int REQUEST_GALLERY = 1;

    /**
     * The request code for capturing a picture with the camera.
     */
    private static final int REQUEST_CAMERA = 2;

    /**
     * The key for saving a URI which represents a picture.
     */
    private final static String KEY_ADD_NEW_IMAGE_URI = "KEY_ADD_NEW_IMAGE_URI";

    /**
     * The key for saving the skip button.
     */
    private final static String KEY_SKIP_BUTTON = "nl.ralvimex.android.declareren.CYVAREN_SKIP_BUTTON";

    /**
     * The key for saving the URI from the gallery.
     */
    private final static String KEY_IMAGE_FROM_URI = "KEY_IMAGE_FROM_URI";

    /**
     * The key for saving whether image processing is in progress.
     */
    private final static String KEY_REMOVE_CONFIRM = "KEY_REMOVE_CONFIRM";

    /**
     * The key for saving whether the image confirmation should be shown.
     */
    private final static String KEY_SHOW_CONFIRM = "KEY_SHOW_CONFIRM";

    /**
     * The preference key that tells whether the Cyvaren help has not been shown yet.
     */
    private final static String KEY_CYVAREN_FIRST_TIME = "nl.ralvimex.android.declareren.CYVAREN_FIRST_TIME";

    /**
     * The tag of the retained image processor fragment.
     */
    private final static String TAG_RETAINED_IMAGEPROCESSOR = "RETAINED_IMAGEPROCESSOR_FRAGMENT";

    /**
     * The menu item in the action bar to remove the current image.
     */
    private MenuItem removeItem;

    /**
     * The menu item in the action bar to skip the help.
     */
    MenuItem skipItem;

    /**
     * The retained fragment that manages the image processing for this activity.
     */
    RetainedImageProcessorFragment retainedProcessorFragment;

    /**
     * The URI of an image chosen from the gallery.
     */
    Uri imageFromUri;

    /**
     * The URI of the current image.
     */
    Uri currentImageUri;

    /**
     * The fragment containing the image thumbnails.
     */
    private DeclarationFragment declarationFragment;

    /**
     * The service in which various state data resides for the duration of the session.
     */
    SessionService sessionService;

    /**
     * Determines if the skip button is visible or not.
     */
    private boolean skipButtonVisible = false;

    /**
     * Determines whether the image confirmation should be shown once the session service is connected.
     */
    boolean showConfirm = false;

    /**
     * Determines if the session service has been bound.
     */
    boolean serviceBound = false;

    /**
     * Determines if the required permissions have been granted.
     */
    private boolean permissionsGranted = false;

    /**
     * Determines if the orientation change is allowed.
     */
    private boolean orientationChangeAllowed = false;

    /**
     * The connection for binding the session service.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        // Runs once bindService in onResume has connected. It stores the service and, if
        // onActivityResult left showConfirm set, finishes the deferred hand-off of the new image
        // to a processor.
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            // The binder is the service's own SessionBinder, so the service object is read
            // straight from it.
            sessionService = ((SessionService.SessionBinder) service).getService();
            serviceBound = true;

            // The processor needs the user identifier from the session, which is why its creation
            // waits until the service is connected rather than happening in onActivityResult.
            if (showConfirm) {
                retainedProcessorFragment.setProcessor(ImageProcessor.create(getApplicationContext(),
                        sessionService.getUserIdentifier()));

                // Only a gallery pick sets imageFromUri. Its content is copied to the destination
                // URI made by createImageUri, while a camera capture has already written to its
                // own destination.
                if (imageFromUri != null) {
                    retainedProcessorFragment.getProcessor().copyImage(
                            getApplicationContext(),
                            imageFromUri,
                            retainedProcessorFragment.getImageUri());
                }

                nl.ralvimex.android.declareren.util.Log.logWarning(this, "Start confirm image");

                // showConfirm is cleared here, so a later reconnect after onPause and onResume
                // does not open the confirmation a second time.
                showImageConfirm(retainedProcessorFragment.getImageUri());
                showConfirm = false;
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            // Unbinding in onPause resets serviceBound itself; this callback covers the service
            // connection being lost.
            serviceBound = false;
            sessionService = null;
        }
    };

    /**
     * Shows the image confirmation fragment, which lets the user confirm the image is correct after the processing.
     *
     * @param imageUri The URI of the processed image.
     */
    final void showImageConfirm(final Uri imageUri) {
        // The transaction is posted to the main looper rather than run inline, so it runs after
        // the current callback has returned.
        final Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The action bar is hidden while the confirmation covers the screen.
                // onImageConfirmed, showUnsuitableDeviceDialog and onResume show it again.
                getSupportActionBar().hide();

                final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_from_top, R.anim.slide_to_bottom, R.anim.slide_from_bottom, R.anim.slide_to_top);
                // replace swaps out the overlay fragment, such as the picker. The named entry lets
                // onResume pop back to before the confirmation with POP_BACK_STACK_INCLUSIVE.
                transaction.replace(R.id.fragment_container_overlay, ImageConfirmFragment.newInstance(imageUri)).addToBackStack("FRAGMENT_IMAGE_CONFIRM").commit();
            }
        });
    }

    /**
     * Adds the picked image to the declaration.
     *
     * @param data The URI of the picked image.
     */
    private void processPickedImage(final Uri data) {
        // Adds the image to the thumbnails, then resets the persisted flag. onPersisted sets it
        // back to true right after this call, while the replay from onConfirmStart leaves it
        // false, so that replay adds the image once.
        declarationFragment.addPhoto(data, false);
        retainedProcessorFragment.setPersisted(false);
    }

    /**
     * Removes a given image.
     *
     * @param imageUri The Uri of the image to remove.
     */
    final void removeImage(final Uri imageUri) {
        // A null URI, as before any photo has been opened through openPhoto, is ignored.
        if (imageUri != null) {
            declarationFragment.removePhoto(imageUri);
        }
    }

    /**
     * Requests the required permissions for the activity.
     */
    private void requestPermissions() {
        // Below API level 23 permissions are granted at install time, so the flag is set straight
        // away.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getPackageManager().getInstalledPackages(0);

            boolean cameraPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            boolean storagePermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

            // Only one permission is asked per call, camera first with request code 0, then
            // storage with request code 1. onRequestPermissionsResult calls back in after each
            // grant. With neither held, the calls run ask camera, ask storage, and finally set
            // permissionsGranted to true.
            if (!cameraPermission) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
                return;
            }

            if (!storagePermission) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }
        }

        permissionsGranted = true;
    }

    /**
     * Shows a dialog which notifies the user that the required permissions have not been granted.
     */
    private void showNoPermissionDialog() {
        // The positive button only closes the dialog. permissionsGranted stays false, so the next
        // gallery or camera choice starts the permission chain again.
        final CenteredAlertDialogBuilder builder = new CenteredAlertDialogBuilder(this);
        builder.setMessage(R.string.confirmation_no_permission);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i) {
                // Do nothing.
            }
        });

        final AlertDialog dialog = builder.create();

        // API >= 24
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // On API 24 and above the button text colour is set in a show listener, because the
            // dialog's buttons are set up when it is shown.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialogInterface) {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#008080"));
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#008080"));
                }
            });
        }

        dialog.show();

        permissionsGranted = false;
    }

    /**
     * Creates a {@code Uri} with a default filename, that also supplies the camera location to store the image.
     *
     * @return The {@code Uri} representing the file location.
     */
    private Uri createImageUri() {
        // The date pattern comes from the server_date_format string with Locale.UK, so the text
        // does not follow the device locale. The formatted current time fills the placeholder of
        // declaration_image_name.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(getResources().getString(R.string.server_date_format), Locale.UK);
        final String imageFileName = String.format(getResources().getString(R.string.declaration_image_name), dateFormat.format(new Date()));

        // appendEncodedPath adds the name without encoding it further, so the formatted name must
        // already be a valid path segment.
        Uri.Builder uriBuilder = Uri.parse(PictureContentProvider.buildContentUri(this)).buildUpon();
        uriBuilder.appendEncodedPath(imageFileName);

        return uriBuilder.build();
    }

    /**
     * Locks the orientation of the device to its current orientation.
     */
    private void lockOrientation() {
        // Both locking and unlocking act only when orientationChangeAllowed is true, which
        // onCreate sets when the allowed_orientation resource is 0.
        if (orientationChangeAllowed) {
            Display display = getWindowManager().getDefaultDisplay();
            int rotation = display.getRotation();
            Point size = new Point();
            display.getSize(size);

            int height = size.y;
            int width = size.x;

            // Rotation alone does not tell the device's natural orientation, so width and height
            // decide. With ROTATION_90, a 1920 by 1080 display has width greater than height and
            // locks LANDSCAPE, while a 1080 by 1920 display locks REVERSE_PORTRAIT.
            switch (rotation) {
                case Surface.ROTATION_90:
                    if (width > height)
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    else
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case Surface.ROTATION_180:
                    if (height > width)
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    else
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                case Surface.ROTATION_270:
                    if (width > height)
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    else
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                // ROTATION_0 lands here: a display taller than wide locks PORTRAIT, otherwise
                // LANDSCAPE.
                default:
                    if (height > width)
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    else
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Unlocks the screen orientation.
     */
    private void unlockOrientation() {
        if (orientationChangeAllowed) {
            // UNSPECIFIED hands orientation back to the system once processing ends in onProcessed
            // or onError.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Determines whether orientation changes are allowed.
     *
     * Use this method to return an {@code boolean} indicating whether the orientation change is allowed during the processing of images, or not.
     * Whether the orientation is locked to the current orientation, depends on the value returned from this method.
     *
     * @return Whether orientation changes are allowed during processing.
     */
    private boolean isOrientationChangeAllowed() {
        boolean phoneChange = true;
        int allowedOrientation = getResources().getInteger(R.integer.allowed_orientation);

        // A resource value of 0 yields true; any other value yields false. Both branches log the
        // value.
        switch (allowedOrientation) {
            case 0: {
                phoneChange = true;
                Log.d("DeclarationActivity", "isOrientationChangeAllowed() called with: int" + allowedOrientation);
            }
            break;

            default: {
                phoneChange = false;
                Log.d("DeclarationActivity", "isOrientationChangeAllowed() called with: int" + allowedOrientation);
            }
            break;
        }
        return phoneChange;
    }

    /**
     * Finds the fragment with the given class name.
     *
     * @param fragmentClass The name of the class.
     * @return The fragment which is found, otherwise {@code null}.
     */
    public Fragment findFragmentByClass(final String fragmentClass) {
        // Matching uses Class.toString(), which is "class " plus the fully qualified name, so
        // callers pass SomeFragment.class.toString(). Subclasses do not match, and the first match
        // in the manager's list is returned.
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        Fragment fragment = null;

        for (Fragment fragmentChecked : fragments) {
            // Null entries in the fragment list are skipped.
            if (fragmentChecked != null && fragmentChecked.getClass().toString().equals(fragmentClass)) {
                fragment = fragmentChecked;
                break;
            }
        }

        return fragment;
    }

    /**
     * A preview from the processor goes to the confirmation screen. The stored preview is cleared
     * only when a confirmation fragment took it, so onConfirmStart can replay it if the fragment
     * was not attached yet.
     */
    @Override
    public void onPreview(final Bitmap bitmap) {
        ImageConfirmFragment fragment = (ImageConfirmFragment) findFragmentByClass(ImageConfirmFragment.class.toString());

        if (fragment != null) {
            fragment.displayBitmap(bitmap);
            retainedProcessorFragment.setPreview(null);
        }
    }

    /**
     * Remembers the URI so the remove action can delete this photo. removeItem comes from
     * onCreateOptionsMenu, so the menu must already exist.
     */
    @Override
    public void openPhoto(final Uri imageUri) {
        removeItem.setVisible(true);
        currentImageUri = imageUri;

        final Bundle fragmentArguments = new Bundle();
        fragmentArguments.putParcelable("nl.ralvimex.android.declareren.IMAGEPATH", imageUri);

        final FullScreenImageFragment fragment = new FullScreenImageFragment();
        fragment.setArguments(fragmentArguments);

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.incoming, R.anim.outgoing, R.anim.re_incoming, R.anim.re_outgoing);
        // add rather than replace keeps the current overlay underneath. The unnamed back stack
        // entry is popped by onBackPressed, which also hides the remove action.
        transaction.add(R.id.fragment_container_overlay, fragment).addToBackStack(null).commit();
    }

    /**
     * If no processor is held yet, one is created here with the session user identifier, which
     * needs sessionService to be connected.
     */
    @Override
    public void onImageConfirmed(final Uri imageUri, final boolean accepted) {
        if (retainedProcessorFragment.getProcessor() == null) {
            retainedProcessorFragment.setProcessor(ImageProcessor.create(this, sessionService.getUserIdentifier()));
        }

        final ImageProcessor processor = retainedProcessorFragment.getProcessor();

        // Accepting persists the image and pops one entry on top of the pop below, while rejecting
        // discards the image and pops once. If the picker's entry sits below the confirmation,
        // accepting returns to the thumbnails and rejecting returns to the picker.
        if (accepted) {
            processor.persistImage(this, retainedProcessorFragment.getImageUri());
            getSupportFragmentManager().popBackStack();
        } else {
            processor.discardImage(retainedProcessorFragment.getImageUri());
        }

        getSupportActionBar().show();
        getSupportFragmentManager().popBackStack();
    }

    /**
     * inProgress is set for every error, and onResume uses it to pop the confirmation. Only the
     * out-of-memory error is handled further: the image is discarded, the dialog shown, the stored
     * error cleared so onConfirmStart does not replay it, and orientation unlocked.
     */
    @Override
    public void onError(final ErrorInfo errorInfo) {
        retainedProcessorFragment.setInProgress(true);

        if (errorInfo == ErrorInfo.KMC_GN_OUT_OF_MEMORY) {
            final Fragment fragment = findFragmentByClass(ImageConfirmFragment.class.toString());

            // When the confirmation is attached, it is popped immediately and its own image URI is
            // discarded; otherwise the URI held by the retained fragment is discarded.
            if (fragment != null && fragment instanceof ImageConfirmFragment) {
                final ImageConfirmFragment imageConfirmFragment = (ImageConfirmFragment) fragment;
                getSupportFragmentManager().popBackStackImmediate();
                retainedProcessorFragment.getProcessor().discardImage(imageConfirmFragment.getImageUri());
            } else {
                retainedProcessorFragment.getProcessor().discardImage(retainedProcessorFragment.getImageUri());
            }

            showUnsuitableDeviceDialog();
            retainedProcessorFragment.setError(null);
            unlockOrientation();
        }
    }

    /**
     * Confirms exiting the activity and warn the user if the exit would remove unsaved information
     *
     * @param declarationFragment The declaration fragment of this activity.
     */
    public void confirmExit(final DeclarationFragment declarationFragment) {
        // With photos present, the user must confirm before completeDeclaration runs, and the
        // cancel button has no listener, so it only closes the dialog. Without photos the activity
        // finishes at once.
        if (declarationFragment.hasPhotos()) {
            final CenteredAlertDialogBuilder builder = new CenteredAlertDialogBuilder(this);
            builder.setMessage(R.string.declaration_errorInfo_terug);
            builder.setPositiveButton(getString(R.string.errorInfo_akkoord), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialogInterface, final int i) {
                    declarationFragment.completeDeclaration();
                }
            });
            builder.setNegativeButton(getString(R.string.errorInfo_annuleren), null);

            final AlertDialog dialog = builder.create();

            // API >= 24
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(final DialogInterface dialogInterface) {
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#008080"));
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#008080"));
                    }
                });
            }

            dialog.show();
        } else {
            finish();
            // overridePendingTransition is called right after finish so the exit uses these slide
            // animations.
            overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_left);
        }
    }

    /**
     * Fragments call this to show or hide the skip action. The null check covers calls made before
     * onCreateOptionsMenu has set skipItem.
     */
    @Override
    public void sendForegroundState(final boolean inForeground) {
        if (skipItem != null) {
            skipItem.setVisible(inForeground);
        }
    }

    /**
     * The image is added to the thumbnails first, then the persisted flag is set, which
     * onConfirmStart reads when a confirmation starts later.
     */
    @Override
    public void onPersisted(final Uri imageUri) {
        processPickedImage(imageUri);

        retainedProcessorFragment.setPersisted(true);
    }

    /**
     * Acts only when both a processor and an attached confirmation exist. Otherwise the processed
     * flag that onConfirmStart reads is left as it is, so the result can be replayed.
     */
    @Override
    public void onProcessed(final boolean succeeded) {
        ImageConfirmFragment fragment = (ImageConfirmFragment) findFragmentByClass(ImageConfirmFragment.class.toString());

        if (!(retainedProcessorFragment.getProcessor() == null) && !(fragment == null)) {
            fragment.showImage(retainedProcessorFragment.getProcessor().getProcessedImage(retainedProcessorFragment.getImageUri()), succeeded);
            fragment.hideSpinner();

            retainedProcessorFragment.setProcessed(false);
            // cleanUp runs only after the processed image has been handed to the fragment, and the
            // processed flag is cleared so it is not replayed.
            retainedProcessorFragment.getProcessor().cleanUp();

            unlockOrientation();
        }
    }

    /**
     * Shows the image picker, unless it is already shown.
     */
    public void showImagePicker() {
        // Checks the overlay container's fragment, so choosing add again while the picker is shown
        // does not stack a second picker.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_overlay);

        if (fragment == null || !(fragment instanceof ImagePickerFragment)) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_from_top, R.anim.slide_to_bottom, R.anim.slide_from_bottom, R.anim.slide_to_top);
            transaction.replace(R.id.fragment_container_overlay, ImagePickerFragment.newInstance()).addToBackStack("FRAGMENT_IMAGE_PICKER").commit();
        }
    }

    /**
     * Unlike the picker, the help is added on top of the current overlay instead of replacing it.
     * skipItem must already be set by onCreateOptionsMenu.
     */
    public void showCyvarenHelp() {
        getSupportActionBar().setTitle(getString(R.string.cyvaren_help_screen_title));

        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_overlay);

        if (fragment == null || !(fragment instanceof CyvarenHelpMainFragment)) {
            // Show the ability to skip the help tutorial.
            skipItem.setVisible(true);

            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_from_top, R.anim.slide_to_bottom, R.anim.slide_from_bottom, R.anim.slide_to_top);
            transaction.add(R.id.fragment_container_overlay, CyvarenHelpMainFragment.newInstance()).addToBackStack("FRAGMENT_CYVAREN_HELP").commit();
        }
    }

    /**
     * A missing preference counts as the first time. The flag is written false on skip, on back
     * from the help, and when the gallery or camera is started.
     */
    @Override
    public void requestAddPicture() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final boolean firstTime = prefs.getBoolean(KEY_CYVAREN_FIRST_TIME, true);

        if (firstTime) {
            showCyvarenHelp();
        } else {
            showImagePicker();
        }
    }

    /**
     * Leaves with the same slide animation that confirmExit uses when there are no photos.
     */
    @Override
    public void onDeclarationReady() {
        finish();
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_from_left);

        // Run the garbage collector to start freeing memory if possible.
        System.gc();
    }

    /**
     * Without permissions this only restarts the permission chain, so the user has to choose again
     * after granting. AppInitialize must succeed before the first-time flag is cleared and the
     * gallery opens; its result arrives in onActivityResult as REQUEST_GALLERY.
     */
    @Override
    public void onGalleryChosen() {
        if (permissionsGranted) {
            if (new AppInitialize().initialize(getApplicationContext())) {
                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putBoolean(KEY_CYVAREN_FIRST_TIME, false);
                editor.apply();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");

                startActivityForResult(intent, REQUEST_GALLERY);
            } else {
                nl.ralvimex.android.declareren.util.Log.logError("Error", "Cyvaren license not accepted");
            }
        } else {
            requestPermissions();
        }
    }

    /**
     * Uses the same gate as the gallery. Here the destination URI is made before capture and
     * passed as EXTRA_OUTPUT, with the session user identifier as extra, which needs
     * sessionService to be bound.
     */
    @Override
    public void onCameraChosen() {
        if (permissionsGranted) {
            if (new AppInitialize().initialize(getApplicationContext())) {
                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putBoolean(KEY_CYVAREN_FIRST_TIME, false);
                editor.apply();
                Uri uri = createImageUri();

                Intent intent = new Intent(this, CaptureActivityDocs.class);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra("nl.ralvimex.android.declareren.CYVAREN_CONFIG", sessionService.getUserIdentifier());

                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                nl.ralvimex.android.declareren.util.Log.logError("Error", "Cyvaren license not accepted");
            }
        } else {
            requestPermissions();
        }
    }

    @Override
    public void onHelpRequested() {
        // Clear the image picker fragment from the back stack.
        getSupportFragmentManager().popBackStack();

        // The help then takes the picker's place, with the same skip action as on first use.
        showCyvarenHelp();
    }

    /**
     * Without a processor the request is ignored. Orientation is locked first, when changes are
     * allowed, and stays locked until onProcessed or onError unlocks it.
     */
    @Override
    public void onImageRequested() {
        if (retainedProcessorFragment.getProcessor() != null) {
            lockOrientation();

            retainedProcessorFragment.startProcessing();
            retainedProcessorFragment.getProcessor().process();
        }
    }

    /**
     * Replays, in priority order, what the processor produced while no confirmation was attached:
     * error, then persisted image, then finished processing, then preview. Only the first state
     * that matches is replayed.
     */
    @Override
    public void onConfirmStart() {
        if (retainedProcessorFragment.getProcessor() != null) {
            if (retainedProcessorFragment.getError() != null)
                onError(retainedProcessorFragment.getError());
            else if (retainedProcessorFragment.isPersisted())
                processPickedImage(retainedProcessorFragment.getImageUri());
            else if (retainedProcessorFragment.isProcessed())
                onProcessed(retainedProcessorFragment.isSucceeded());
            else if (retainedProcessorFragment.getPreview() != null)
                onPreview(retainedProcessorFragment.getPreview());
        }
    }

    @Override
    public void onImageDecided() {
        // Clears the retained processing state once the user has decided, so the next image starts
        // without leftovers.
        retainedProcessorFragment.reset();
    }

    /**
     * Shows a dialog to ask the user to confirm the deletion of the current image.
     */
    public void showRemoveConfirmDialog() {

        // Both buttons share one listener, which acts only on the positive button.
        final CenteredAlertDialogBuilder builder = new CenteredAlertDialogBuilder(this);
        builder.setMessage(R.string.confirmation_removing_text);
        final DialogInterface.OnClickListener removeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i) {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    removeImage(currentImageUri);
                    // Going back closes the full-screen photo through the FullScreenImageFragment
                    // branch of onBackPressed, which also hides the remove action.
                    DeclarationActivity.this.onBackPressed();
                }
            }
        };

        builder.setPositiveButton(R.string.confirmation_removing_positive, removeListener);
        builder.setNegativeButton(R.string.confirmation_removing_negative, removeListener);

        final AlertDialog dialog = builder.create();

        // API >= 24
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialogInterface) {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#008080"));
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#008080"));
                }
            });
        }

        dialog.show();
    }

    /**
     * Shows a dialog in which the user gets notified that the photo can not be processed on this specific device.
     */
    public void showUnsuitableDeviceDialog() {
        // Besides the dialog, this cleans up the processor and shows the action bar that
        // showImageConfirm hid, so a processor must be held when it is called.
        final CenteredAlertDialogBuilder builder = new CenteredAlertDialogBuilder(DeclarationActivity.this);
        builder.setMessage(R.string.errorInfo_ongeschiktApparaat);
        builder.setPositiveButton(R.string.errorInfo_akkoord, null);

        final AlertDialog dialog = builder.create();

        // API >= 24
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialogInterface) {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#008080"));
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#008080"));
                }
            });
        }

        dialog.show();

        retainedProcessorFragment.getProcessor().cleanUp();
        getSupportActionBar().show();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only records the choice. onActivityResult runs before onResume, so onServiceConnected,
        // after onResume binds the service, shows the confirmation.
        if (resultCode == RESULT_OK) {
            Uri imageUri = data.getData();

            // A gallery pick gets a new destination URI and keeps the source in imageFromUri for
            // copying. A camera capture returns the URI it wrote to, which becomes the destination
            // itself.
            if (requestCode == REQUEST_GALLERY) {
                retainedProcessorFragment.setImageUri(createImageUri());
                imageFromUri = imageUri;
            } else if (requestCode == REQUEST_CAMERA) {
                retainedProcessorFragment.setImageUri(imageUri);
                imageFromUri = null;
            }

            showConfirm = true;

            nl.ralvimex.android.declareren.util.Log.logWarning(this, "New image selected");
        }
    }

    @Override
    public void onBackPressed() {
        // The overlay container decides first. Only when it is empty does the main container's
        // fragment decide, which leads to the exit confirmation.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_overlay);
        if (fragment == null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }

        if (fragment instanceof DeclarationFragment) {
            final DeclarationFragment declarationFragment = (DeclarationFragment) fragment;
            confirmExit(declarationFragment);
        } else if (fragment instanceof ImageConfirmFragment) {
            // Going back from the confirmation counts as a rejection: the image is discarded and
            // the retained state reset.
            onImageConfirmed(((ImageConfirmFragment) fragment).getImageUri(), false);
            onImageDecided();
        } else if (fragment instanceof FullScreenImageFragment) {
            removeItem.setVisible(false);
            super.onBackPressed();
        } else if (fragment instanceof CyvarenHelpMainFragment) {
            // Leaving the help with back also marks it as seen, hides the skip action and restores
            // the declaration title.
            final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean(KEY_CYVAREN_FIRST_TIME, false);
            editor.apply();

            skipItem.setVisible(false);
            getSupportActionBar().setTitle(getString(R.string.taakBalk_title_declaratie));
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Permissions are asked before any fragment is set up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declaration);

        // Check if new device is running on Android 6 or higher, request permissions.
        requestPermissions();

        // Determine whether orientation changes are allowed.
        orientationChangeAllowed = isOrientationChangeAllowed();

        // The thumbnail fragment is created only on a fresh start; on re-creation the restored one
        // is looked up in its container.
        if (savedInstanceState == null) {
            // Create the main fragment, which contains the list of thumbnails.
            declarationFragment = new DeclarationFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, declarationFragment).commit();
        } else {
            declarationFragment = (DeclarationFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }

        final FragmentManager fm = getSupportFragmentManager();
        // Looking the retained fragment up by tag before making one lets re-creation reuse the
        // existing fragment and its processing state.
        retainedProcessorFragment = (RetainedImageProcessorFragment) fm.findFragmentByTag(TAG_RETAINED_IMAGEPROCESSOR);

        if (retainedProcessorFragment == null) {
            retainedProcessorFragment = new RetainedImageProcessorFragment();
            fm.beginTransaction().add(retainedProcessorFragment, TAG_RETAINED_IMAGEPROCESSOR).commit();
        }

        getSupportActionBar().setTitle(getString(R.string.taakBalk_title_declaratie));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_overlay);
        if (fragment != null)
            Log.d("DeclarationActivity", "onCreate() called with: savedInstanceState = [" + savedInstanceState + "] FRAGMENT" + fragment.getClass().getSimpleName());
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Sets removeItem and skipItem, which openPhoto, showCyvarenHelp, onBackPressed and
        // onSaveInstanceState use later.
        getMenuInflater().inflate(R.menu.declaration, menu);
        removeItem = menu.findItem(R.id.action_remove);
        skipItem = menu.findItem(R.id.action_skip);
        final View skipViewItem = MenuItemCompat.getActionView(skipItem);
        final TextView skip = (TextView) skipViewItem.findViewById(R.id.menu_ready);
        skip.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.global_tint_color));
        skip.setText(getString(R.string.taakBalk_knop_tutorialOverslaan));

        // The skip action uses a custom view, so its click is handled here rather than in
        // onOptionsItemSelected. Skipping marks the help as seen, pops the help entry and opens
        // the picker.
        skipViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ApplicationEx.analytics.trackEvent("btn_prs_choose_image_skip");
                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putBoolean(KEY_CYVAREN_FIRST_TIME, false);
                editor.apply();
                skipItem.setVisible(false);
                getSupportFragmentManager().popBackStack();
                getSupportActionBar().setTitle(getString(R.string.taakBalk_title_declaratie));
                showImagePicker();
            }
        });

        // skipButtonVisible comes from onRestoreInstanceState, so after re-creation the skip
        // action reappears if it was visible.
        skipItem.setVisible(skipButtonVisible);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home button behaves like back. Items not handled here return false so the base class
        // can handle them.
        boolean consumed = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_remove:
                showRemoveConfirmDialog();
                break;

            default:
                consumed = false;
        }

        return consumed;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with the bind in onResume; resetting the flag prevents a second unbind.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // After each grant, requestPermissions runs again to ask for the next permission. A
        // denial, or an empty result from a cancelled request, shows the no-permission dialog.
        switch (requestCode) {
            case 0: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestPermissions();
                } else {
                    showNoPermissionDialog();
                }
            }
            break;
            case 1: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions();
                } else {
                    showNoPermissionDialog();
                }
            }
            break;
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle inState) {
        // Runs after onCreate, so retainedProcessorFragment is already set. It restores the values
        // written by onSaveInstanceState.
        super.onRestoreInstanceState(inState);

        if (inState != null) {
            // KEY_REMOVE_CONFIRM carries the in-progress flag.
            retainedProcessorFragment.setInProgress(inState.getBoolean(KEY_REMOVE_CONFIRM));
            showConfirm = inState.getBoolean(KEY_SHOW_CONFIRM, showConfirm);

            // URI keys are present only when a URI was saved, so absent keys leave the current
            // values unchanged.
            if (inState.containsKey(KEY_IMAGE_FROM_URI)) {
                imageFromUri = Uri.parse(inState.getString(KEY_IMAGE_FROM_URI));
            }

            if (inState.containsKey(KEY_ADD_NEW_IMAGE_URI)) {
                retainedProcessorFragment.setImageUri(Uri.parse(inState.getString(KEY_ADD_NEW_IMAGE_URI)));
            }

            // A missing key reads as false.
            skipButtonVisible = inState.getBoolean(KEY_SKIP_BUTTON);
        }
    }

    @Override
    protected void onResume() {
        // Binding on each resume makes onServiceConnected run after each resume, which is where a
        // pending confirmation is shown.
        super.onResume();

        // Bind the session service.
        serviceBound = bindService(new Intent(this, SessionService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // Restore to proper image confirmation.
        if (retainedProcessorFragment.isInProgress()) {
            nl.ralvimex.android.declareren.util.Log.logWarning(this, "Amount of fragments: " + getSupportFragmentManager().getBackStackEntryCount());
            // When processing was in progress, the confirmation entry and everything above it are
            // popped, and the action bar it hid is shown again. The count check skips this when
            // the stack is empty.
            if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                getSupportActionBar().show();
                getSupportFragmentManager().popBackStack("FRAGMENT_IMAGE_CONFIRM", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // URIs are stored as strings and parsed back in onRestoreInstanceState. A null URI leaves
        // its key out, which the restore checks with containsKey.
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Save whether an image is processed and the intended destination URI.
            outState.putBoolean(KEY_REMOVE_CONFIRM, retainedProcessorFragment.isInProgress());
            outState.putBoolean(KEY_SHOW_CONFIRM, showConfirm);

            if (imageFromUri != null) {
                outState.putString(KEY_IMAGE_FROM_URI, imageFromUri.toString());
            }

            if (retainedProcessorFragment.getImageUri() != null) {
                outState.putString(KEY_ADD_NEW_IMAGE_URI, retainedProcessorFragment.getImageUri().toString());
            }

            // skipItem is read directly, so the options menu must have been created before state
            // is saved.
            if (skipItem.isVisible()) {
                outState.putBoolean(KEY_SKIP_BUTTON, true);
            } else
                outState.putBoolean(KEY_SKIP_BUTTON, false);
        }
    }
}
