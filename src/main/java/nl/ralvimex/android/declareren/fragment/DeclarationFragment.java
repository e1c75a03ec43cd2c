/*
 * Fragment screen for composing a new declaration: the user picks an insured person, attaches
 * photos through four image buttons, types a description, sets two switches and submits. The host
 * activity must implement Listener; an empty photo button asks it for a picture, and it is
 * expected to hand the result back through addPhoto, which stores the Uri on the button tag and in
 * declarationDetail. SessionService is bound in onResume and unbound in onPause; once connected it
 * supplies the user whose details and co-insureds fill the screen. On submit, fillDeclaration
 * copies the form into declarationDetail, which is saved through the service and passed to
 * DeclarationDetailActivity. declarationDetail and the spinner position are kept across recreation
 * through the saved instance state.
 */
package nl.ralvimex.android.declareren.fragment;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.ApplicationEx;
import nl.ralvimex.android.declareren.activity.DeclarationDetailActivity;
import nl.ralvimex.android.declareren.dto.User;
import nl.ralvimex.android.declareren.dto.UserInformationResponse;
import nl.ralvimex.android.declareren.model.DeclarationDetail;
import nl.ralvimex.android.declareren.service.SessionService;
import nl.ralvimex.android.declareren.service.storage.SecureStorage;
import nl.ralvimex.android.declareren.util.ImageFileMemoryOptimizer;
import nl.ralvimex.android.declareren.util.Log;
import nl.ralvimex.android.declareren.view.CenteredAlertDialogBuilder;

/**
 * Also serves as the insured-party spinner's selection listener, so picking a person swaps
 * selectedUser and refreshes the shown details.
 */
public class DeclarationFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * True only between onServiceConnected and onPause or a disconnect; submitting does nothing
     * while it is false.
     */
    boolean bound = false;
    /**
     * Usable only while bound is true; it is set to null on disconnect.
     */
    SessionService sessionService;
    /**
     * Kept so spinner positions can be mapped back to the main user or a co-insured.
     */
    UserInformationResponse userInformationResponse;

    /**
     * The person the declaration is for; fillDeclaration reads it, so it must be set before
     * submitting.
     */
    User selectedUser;
    /**
     * Only the tablet layout has this view, so null here selects the phone drawables for empty
     * photo slots.
     */
    private View thumbContainer;

    EditText descriptionEditText;
    private CompoundButton accidentCheckBox;
    private CompoundButton foreignCheckBox;

    private ImageButton addDeclarationButton;
    private ImageButton addDeclarationButton2;
    private ImageButton addDeclarationButton3;
    private ImageButton addDeclarationButton4;

    private Button submitButton;

    private Spinner insuredPartySpinner;

    /**
     * Spinner position restored from saved state and applied when the spinner is first populated.
     */
    private int spinnerIndex = 0;

    //The declaration pojo needed for putExtra
    DeclarationDetail declarationDetail;

    /**
     * Copies the form into the declaration before asking for confirmation, so the dialog acts on
     * current values.
     */
    private final View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ApplicationEx.analytics.trackEvent("btn_prs_new_claim_submit_claim");
            fillDeclaration();
            showSubmitConfirmation();
        }
    };

    /**
     * A button's tag is the photo Uri it shows, or null for an empty "add" slot.
     */
    private final View.OnClickListener photoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Empty slot: hide the keyboard, then let the host fetch a picture, which comes back
            // through addPhoto.
            if (v.getTag() == null) {
                ApplicationEx.analytics.trackEvent("btn_prs_new_claim_add_picture");
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(descriptionEditText.getWindowToken(), 0);
                listener.requestAddPicture();
            } else {
                listener.openPhoto((Uri) v.getTag());
            }
        }
    };

    /**
     * Switching "abroad" on disables submitting (see updateSubmitButton) and shows a notice
     * explaining why.
     */
    private final CompoundButton.OnCheckedChangeListener foreignCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ApplicationEx.analytics.trackEvent("swt_tog_new_claim_international");
            updateSubmitButton();
            //Show the notice when the declaration is from abroad.
            if (isChecked) {
                showErrorDialog(getString(R.string.declaration_errorInfo_buitenland));
            }
        }
    };

    private final CompoundButton.OnCheckedChangeListener accidentCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ApplicationEx.analytics.trackEvent("swtch_tog_new_claim_accident");
        }
    };

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // Only Enter key events are consumed; IME actions arrive with a null event and return
            // false, so the system's default handling still runs.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                handled = true;
            }
            return handled;
        }
    };

    /**
     * Fixed, ordered list of the four photo slots; filled slots are kept packed at the front by
     * addPhoto and removePhoto.
     */
    private ArrayList<ImageButton> photoButtons;

    /**
     * Binding is redone on each resume, so this can run several times during one screen's life.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            sessionService = ((SessionService.SessionBinder) service).getService();
            bound = true;
            userInformationResponse = sessionService.getUserInformation();
            // Only the first connection picks the main user; later reconnects keep a co-insured
            // chosen in the spinner.
            if (userInformationResponse != null && selectedUser == null) {
                selectedUser = userInformationResponse.getUser();

                if (selectedUser != null) {
                    showUserDetails(selectedUser);
                    populateInsuredParties(selectedUser);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so no call reaches a service that is no longer connected.
            bound = false;
            sessionService = null;
        }
    };

    /**
     * Returns an applicableSize by applicableSize thumbnail: scale so the shorter side equals the
     * target, then crop from the top-left.
     */
    private Bitmap loadSquareBitmap(Uri uri, int applicableSize) {
        Bitmap bitmap = ImageFileMemoryOptimizer.loadBitmap(getActivity(), uri, applicableSize);

        //Scale so the shorter side matches the target size.
        int currentHeight = bitmap.getHeight();
        // Example: a 200 wide, 400 high image with target 100 gives 100 * 400 / 200 = 200, so it
        // is scaled to 100 wide and 200 high.
        int currentWidth = bitmap.getWidth();

        if (currentHeight > currentWidth) {
            int width = (applicableSize * currentHeight) / currentWidth;
            bitmap = Bitmap.createScaledBitmap(bitmap, applicableSize, width, true);
        } else if (currentHeight < currentWidth) {
            // Example: 400 wide, 200 high, target 100 gives 200, so it is scaled to 200 wide and
            // 100 high; a square image skips both branches.
            int height = (applicableSize * currentWidth) / currentHeight;
            bitmap = Bitmap.createScaledBitmap(bitmap, height, applicableSize, true);
        }

        //Cut a square from the top-left corner.
        Bitmap newbitmap = Bitmap.createBitmap(bitmap, 0, 0, applicableSize, applicableSize);
        // The crop needs both sides to be at least applicableSize after scaling.
        return newbitmap;
    }

    /**
     * Needs the fragment's view to exist, since it looks the fields up through getView.
     */
    private void showUserDetails(User selectedUser) {
        TextView birthDateTextView = (TextView) getView().findViewById(R.id.birthDateTextView);
        TextView insuranceNumberTextView = (TextView) getView().findViewById(R.id.insuranceNumberTextView);

        String birthDateString = selectedUser.getDateOfBirthAsFormatedString(getActivity());
        birthDateTextView.setText(birthDateString);
        insuranceNumberTextView.setText(selectedUser.getInsuranceNumber());
    }

    /**
     * This method makes sure that the main Insured is first in the spinner. If in the response there are no co insureds,
     * a Textview will be rendered instead.
     *
     * @param selectedUser main insured.
     */
    final void populateInsuredParties(User selectedUser) {
        insuredPartySpinner = (Spinner) getView().findViewById(R.id.insuredPartySpinner);
        // With no co-insureds, a plain name label replaces the spinner and its title.
        if (selectedUser.getCoInsured() == null || selectedUser.getCoInsured().isEmpty()) {
            //One person.
            View declarationSpinnertitletextView = getView().findViewById(R.id.declarationSpinnerTitletextView);
            declarationSpinnertitletextView.setVisibility(View.GONE);
            insuredPartySpinner.setVisibility(View.GONE);
            TextView insureeNameTextView = (TextView) getView().findViewById(R.id.insureeNameTextView);
            insureeNameTextView.setVisibility(View.VISIBLE);
            insureeNameTextView.setText(selectedUser.getAanschrijfNaam());
        } else {
            //Set mainInsured at top.
            List<String> userNames = new ArrayList<>();
            // The main insured goes at position 0 and the co-insureds follow in list order;
            // onItemSelected relies on this order to map positions back to users.
            userNames.add(selectedUser.getAanschrijfNaam());

            for (int i = 0; i < selectedUser.getCoInsured().size(); i++) {
                userNames.add(selectedUser.getCoInsured().get(i).getAanschrijfNaam());
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.row_spinner_insured, userNames);

            insuredPartySpinner.setAdapter(dataAdapter);
            // Restores the position saved by onSaveInstanceState, or 0 on a fresh screen.
            insuredPartySpinner.setSelection(spinnerIndex);
        }

    }

    /**
     * Submitting is only possible for a declaration that is not from abroad and has at least one photo.
     */
    final void updateSubmitButton() {
        // hasPhotos checks the declaration's attachments, not the button tags.
        if (!foreignCheckBox.isChecked() && hasPhotos()) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Removes the photo from the declaration, then shifts the following thumbnails one slot left
     * so filled slots stay contiguous.
     */
    public void removePhoto(Uri photoToBeRemoved) {
        boolean replaceDone = false;

        int counter = 0;

        // After this loop, counter is the matching slot's index, or the list size if no slot holds
        // the Uri, in which case the shift loop below does nothing.
        for (ImageButton aButton : photoButtons) {
            if (!replaceDone) {
                if (aButton.getTag() != null && aButton.getTag().equals(photoToBeRemoved)) {
                    replaceDone = true;
                    declarationDetail.removeAttachment(getActivity(), photoToBeRemoved);
                    updateSubmitButton();
                } else {
                    counter++;
                }
            }
        }

        //When it's done, first the 'just deleted' and all others have to be "replaced"
        for (; counter < photoButtons.size(); counter++) {
            // Example: slots [A, B, C, empty] and B is removed: slot 1 takes C, slot 2 becomes the
            // add image and slot 3 is hidden, then slot 3, the last, is reset to the add image.
            ImageButton activeButton = photoButtons.get(counter);
            if (counter + 1 < photoButtons.size()) {
                ImageButton nextButton = photoButtons.get(counter + 1);

                // Reuses the already-loaded bitmap of the next slot instead of decoding the image
                // again.
                if (nextButton.getTag() != null) {
                    activeButton.setImageBitmap(((BitmapDrawable) nextButton.getDrawable()).getBitmap());
                    activeButton.setTag(nextButton.getTag());
                } else {
                    // Next slot is empty, so this slot becomes the new add slot and the one after
                    // it is hidden.
                    if (thumbContainer == null) {
                        activeButton.setImageResource(R.drawable.img_add_photo); //Mobile
                    } else {
                        activeButton.setImageResource(R.drawable.btn_add_photo); //Tablet
                    }

                    activeButton.setTag(null);
                    nextButton.setVisibility(View.INVISIBLE);
                }
            } else {
                //Verander het laatste button.
                if (thumbContainer == null) {
                    activeButton.setImageResource(R.drawable.img_add_photo);
                } else {
                    activeButton.setImageResource(R.drawable.btn_add_photo);
                }
                activeButton.setTag(null);
            }
        }
    }

    // zet foto op een buttons en zet volgende buttons" zichtbaar
    public void addPhoto(Uri photoToBeAdded, boolean loadedFromSavedState) {
        // Puts the photo into the first slot whose tag is null and shows the next slot so another
        // photo can be added.
        boolean emptySpacefound = false;

        int counter = 0;
        // counter ends at the index of the first empty slot.
        for (ImageButton aButton : photoButtons) {
            if (!emptySpacefound) {
                if (aButton.getTag() == null) {
                    emptySpacefound = true;
                } else {
                    counter++;
                }
            }
        }

        final int scaleSize;

        // The Uri is tagged straight away, so a click opens the photo even before its thumbnail is
        // drawn.
        final ImageButton imageButton = photoButtons.get(counter);
        imageButton.setTag(photoToBeAdded);

        //Empty placeholder, sized like the add-photo drawable, until the thumbnail is loaded.
        if (thumbContainer == null) {
            // The target thumbnail size is the height of the device's add-photo drawable, so the
            // thumbnail matches the slot's image.
            Bitmap bd = ((BitmapDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.img_addphoto_unpressed)).getBitmap();
            scaleSize = bd.getHeight();
        } else {
            Bitmap bd = ((BitmapDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.btn_add_photo_pressed)).getBitmap();
            scaleSize = bd.getHeight();
        }
        // Blank square shown until the background load finishes.
        Bitmap emptyBitmap = Bitmap.createBitmap(scaleSize, scaleSize, Bitmap.Config.ARGB_8888);
        imageButton.setImageBitmap(emptyBitmap);

        //Make other buttons available.
        if (counter + 1 < photoButtons.size()) {
            // The last slot has no successor to reveal.
            photoButtons.get(counter + 1).setVisibility(View.VISIBLE);
        }

        // When restoring, the attachment is already in the restored declaration and must not be
        // added twice; the spinner is also left enabled in that case.
        if (!loadedFromSavedState) {
            this.declarationDetail.addAttachment(photoToBeAdded);
            // Once a photo is attached, the insured person can no longer be changed.
            insuredPartySpinner.setEnabled(false);
        }

        final Uri photo = photoToBeAdded;

        // Decoding and scaling run off the main thread; onPostExecute then sets the bitmap on the
        // main thread, on the button captured at call time.
        new AsyncTask<Uri, Object, Bitmap>() {
            protected Bitmap loadInBackground(Uri... params) {
                return DeclarationFragment.this.loadSquareBitmap(params[0], scaleSize);
            }

            protected void showBitmap(Bitmap bitmap) {
                imageButton.setImageBitmap(bitmap);
            }

            @Override
            protected Bitmap doInBackground(Uri... params) {
                return loadInBackground(params);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                showBitmap(bitmap);
            }
        }.execute(photo);
        // Runs right away rather than after loading, since it depends only on the attachments.
        updateSubmitButton();
    }

    /**
     * Shows a message with a single confirm button and no action beyond closing.
     */
    public void showErrorDialog(String errorMessage) {
        CenteredAlertDialogBuilder builder = new CenteredAlertDialogBuilder(getActivity());
        builder.setMessage(errorMessage);

        builder.setPositiveButton(getResources().getString(R.string.errorInfo_akkoord), null);
        final AlertDialog dialog = builder.create();
        // On Android 7.0 and later, the button colours are set in onShow, since the buttons are
        // fetched from the dialog only once it is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#008080"));
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#008080"));
                }
            });
        }
        dialog.show();
    }

    /**
     * True when declarationDetail holds at least one attachment.
     */
    public boolean hasPhotos() {
        return !declarationDetail.getAttachments().isEmpty();
    }

    /**
     * Copies the chosen user's name, day of birth and insurance number, the description text and
     * both switch states into declarationDetail.
     */
    public void fillDeclaration() {
        // Throws if selectedUser is still null, that is, if the service has not delivered user
        // information yet.
        declarationDetail.setTitle(selectedUser.getAanschrijfNaam());
        declarationDetail.setDescription(selectedUser.getDayOfBirth());
        declarationDetail.setCategory(descriptionEditText.getText().toString());
        declarationDetail.setUrgent(foreignCheckBox.isChecked());
        declarationDetail.setComplete(accidentCheckBox.isChecked());
        declarationDetail.setNote(selectedUser.getInsuranceNumber());
        // today, because this decl detail is captured now
        declarationDetail.setApprovalDate(new Date());

    }

    /**
     * Asks for confirmation; on confirm the declaration is saved and the screen is replaced by its
     * detail view.
     */
    public void showSubmitConfirmation() {
        final CenteredAlertDialogBuilder builder = new CenteredAlertDialogBuilder(getActivity());
        builder.setMessage(R.string.declaration_errorInfo_verzenden);
        builder.setPositiveButton(getResources().getString(R.string.errorInfo_akkoord), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If the service is not bound, confirming does nothing and the dialog just closes.
                if (bound) {
                    try {
                        ApplicationEx.analytics.trackEvent("dial_prs_new_claim_confirm");
                        // If the save throws EncryptionException, the error is logged and the user
                        // stays on this screen with the form intact.
                        sessionService.saveDeclaration(declarationDetail);
                        // The current activity is finished before the detail activity starts, so
                        // going back does not return to this form.
                        getActivity().finish(); // when userselects "okay", finish current declaration activivity.
                        // then show nieuwe declaratie details
                        Intent intent = new Intent(getActivity(), DeclarationDetailActivity.class);
                        intent.putExtra("nl.ralvimex.android.declareren.DECLARATION_OBJECT", declarationDetail);
                        intent.putExtra("nl.ralvimex.android.declareren.FROM_NEW_DECLARATION_BOOL", true);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.fade_fromright, R.anim.fade_toleft);


                    } catch (SecureStorage.EncryptionException e) {
                        Log.logError(this, "Could not add declaration to existing declarations.", e);
                    }
                }
            }
        });
        // Cancelling only records the event; the form is left unchanged.
        builder.setNegativeButton(getResources().getString(R.string.errorInfo_annuleren), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ApplicationEx.analytics.trackEvent("dial_prs_new_claim_cancel");
            }
        });
        final AlertDialog dialog = builder.create();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#008080"));
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#008080"));
                }
            });
        }
        dialog.show();
    }

    /*******************
     * Overriding and Implementing
     */

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the main user; position n is co-insured n - 1, matching the order built in
        // populateInsuredParties.
        if (position == 0) {
            selectedUser = userInformationResponse.getUser();
        } else {
            selectedUser = userInformationResponse.getUser().getCoInsured().get(position - 1);
        }
        showUserDetails(selectedUser);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        //Unused.
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with bindService in onResume, so each resume binds once and each pause unbinds
        // once.
        getActivity().unbindService(serviceConnection);
        bound = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent(getActivity(), SessionService.class);
        // BIND_AUTO_CREATE starts the service if needed; the result arrives later in
        // onServiceConnected.
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement Listener, only a warning is logged and listener stays
        // null.
        if (context instanceof Listener) {
            this.listener = (Listener) context;
        } else {
            Log.logWarning(getResources().getString(R.string.app_name), String.format("Activity should implement %s", Listener.class.getSimpleName()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View declarationView = inflater.inflate(R.layout.fragment_declaration, container, false);

        // Null on phones; addPhoto and removePhoto use this to choose drawables.
        thumbContainer = declarationView.findViewById(R.id.thumbContainerTablet);  // will be null on phones!!

        insuredPartySpinner = (Spinner) declarationView.findViewById(R.id.insuredPartySpinner);
        descriptionEditText = (EditText) declarationView.findViewById(R.id.declarationDescriptioneditText);
        foreignCheckBox = (CompoundButton) declarationView.findViewById(R.id.foreignCheckBox);
        addDeclarationButton = (ImageButton) declarationView.findViewById(R.id.addDeclarationButton);
        addDeclarationButton2 = (ImageButton) declarationView.findViewById(R.id.addDeclarationButton2);
        addDeclarationButton3 = (ImageButton) declarationView.findViewById(R.id.addDeclarationButton3);
        addDeclarationButton4 = (ImageButton) declarationView.findViewById(R.id.addDeclarationButton4);

        submitButton = (Button) declarationView.findViewById(R.id.button_submitDeclaration);

        descriptionEditText.setOnEditorActionListener(editorActionListener);
        addDeclarationButton.setOnClickListener(photoClickListener);
        addDeclarationButton2.setOnClickListener(photoClickListener);
        addDeclarationButton3.setOnClickListener(photoClickListener);
        addDeclarationButton4.setOnClickListener(photoClickListener);

        // Order here sets the fill order of photo slots.
        photoButtons = new ArrayList<ImageButton>();
        photoButtons.add(addDeclarationButton);
        photoButtons.add(addDeclarationButton2);
        photoButtons.add(addDeclarationButton3);
        photoButtons.add(addDeclarationButton4);

        submitButton.setOnClickListener(this.submitClickListener);

        accidentCheckBox = (CompoundButton) declarationView.findViewById(R.id.accidentCheckBox);
        accidentCheckBox.setOnCheckedChangeListener(accidentCheckedListener);

        foreignCheckBox.setOnCheckedChangeListener(foreignCheckedListener);

        insuredPartySpinner.setOnItemSelectedListener(this);

        // Recreated fragment: restore the declaration and spinner index, then rebuild the
        // thumbnails from its attachments.
        if (savedInstanceState != null) {
            declarationDetail = savedInstanceState.getParcelable("nl.ralvimex.android.declareren.DECLARATION_OBJECT");

            //Restore spinner
            spinnerIndex = savedInstanceState.getInt("nl.ralvimex.android.declareren.OUTSTATE_SPINNER_INDEX");

            // Passing true keeps addPhoto from adding each attachment to the declaration a second
            // time.
            for (String attachement : declarationDetail.getAttachments()) {
                this.addPhoto(Uri.parse(attachement), true);
            }

        } else {
            // A fresh screen starts with an empty declaration, so submit starts disabled.
            declarationDetail = new DeclarationDetail();
        }
        // Sets the submit button from the restored or new state before the view is shown.
        updateSubmitButton();
        return declarationView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same key is read back in onCreateView.
        outState.putParcelable("nl.ralvimex.android.declareren.DECLARATION_OBJECT", declarationDetail);

        // Saving the current selection lets a recreated screen reselect the same person.
        outState.putInt("nl.ralvimex.android.declareren.OUTSTATE_SPINNER_INDEX", insuredPartySpinner.getSelectedItemPosition());
    }

    /**
     * Deletes the declaration's attachment files using the application context, then tells the
     * host the declaration is done.
     */
    public void completeDeclaration() {
        Context context = getActivity().getApplicationContext();
        declarationDetail.deleteAttachments(context);
        listener.onDeclarationReady();
    }

    /**
     * Host activity callbacks, set in onAttach.
     */
    DeclarationFragment.Listener listener;

    /**
     * Callbacks the host activity implements: supply a new picture, open an existing one, and
     * react when the declaration is done.
     */
    public interface Listener {
        void requestAddPicture();

        void openPhoto(Uri photo);

        void onDeclarationReady();
    }

}
