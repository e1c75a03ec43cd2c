/*
 * Shows one declaration's details, read from the arguments set by newInstance, and keeps its
 * sending state up to date. onCreateView binds views with Butter Knife and fills them; each
 * attachment gets a blank placeholder thumbnail, which ThumbnailLoader replaces once decoding
 * finishes in the background. onResume binds to SessionService and registers on EventBus, and
 * onPause undoes both. Once the service connects, refreshState runs and bindViews is called with
 * the declaration's reference. Notification, sending and status events then update the state text.
 * The host activity must implement Listener to supply the thumbnail size and handle clicks.
 */
package nl.ralvimex.android.declareren.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.ralvimex.android.declareren.ApplicationEx;
import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.events.DeclarationNotificationEvent;
import nl.ralvimex.android.declareren.events.DeclarationSendingEvent;
import nl.ralvimex.android.declareren.events.DeclarationStatusEvent;
import nl.ralvimex.android.declareren.model.DeclarationDetail;
import nl.ralvimex.android.declareren.service.SessionService;
import nl.ralvimex.android.declareren.util.ImageFileMemoryOptimizer;
import nl.ralvimex.android.declareren.util.Log;
import nl.ralvimex.android.declareren.view.FontTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeclarationDetailFragment extends Fragment {
    /**
     * Set in onCreate from the arguments; because the instance is retained, the value survives
     * activity recreation.
     */
    DeclarationDetail declaration;
    @BindView(R.id.declarationDescription)
    FontTextView declarationDescription;
    @BindView(R.id.declarationStateValue)
    FontTextView declarationState;
    @BindView(R.id.accidentValueTextView)
    FontTextView accidentValue;
    @BindView(R.id.foreignValueTextView)
    FontTextView foreignValue;
    @BindView(R.id.localSentStateTextView)
    FontTextView localSentState;
    @BindView(R.id.localSentStateLabel)
    FontTextView localSentStateLabel;
    @BindView(R.id.nameInsureeTextView)
    FontTextView nameInsuree;
    @BindView(R.id.birthDateTextView)
    FontTextView birthDate;
    @BindView(R.id.insuranceNumberTextView)
    FontTextView insuranceNumber;
    @BindView(R.id.thumbContainer)
    LinearLayout thumbContainer;
    @BindView(R.id.moreInfoTextView)
    FontTextView extraInfo;
    @BindView(R.id.progressBar)
    ProgressBar progressDialog;
    /**
     * Shared by every thumbnail; the clicked view's tag supplies its attachment Uri.
     */
    private final View.OnClickListener thumbClickListener = new ThumbnailClickListener(this);
    SessionService sessionService;
    /**
     * True only between onServiceConnected and onPause or onServiceDisconnected; uses of
     * sessionService outside the connection callback check it first.
     */
    boolean bound = false;
    /**
     * When true, refreshState shows the sending text and onEvent accepts any
     * DeclarationStatusEvent whatever its id.
     */
    private boolean fromNewDeclaration = false;
    Listener listener;
    private final ServiceConnection serviceConnection = new SessionServiceConnection(this);


    /**
     * Runs on ThumbnailLoader's background thread. The shorter side is scaled to size, keeping the
     * aspect ratio, and then the top-left size×size square is cropped. Example: a 400 wide by 800
     * high bitmap with size 100 is scaled to 100×200 and cropped to 100×100. A square bitmap is
     * not rescaled, so it must already be at least size pixels on each side for the crop.
     */
    Bitmap createThumbnail(Uri uri, int size) {
        Bitmap bitmap = ImageFileMemoryOptimizer.loadBitmap(getActivity(), uri, size);

        // currnetBitmapWidth holds the height and currnetBitmapHeight holds the width; each branch
        // still gives size to the shorter side.
        int currnetBitmapWidth = bitmap.getHeight();
        int currnetBitmapHeight = bitmap.getWidth();
        if (currnetBitmapWidth > currnetBitmapHeight) {
            bitmap = Bitmap.createScaledBitmap(bitmap, size, (currnetBitmapWidth * size) / currnetBitmapHeight, true);
        } else if (currnetBitmapWidth < currnetBitmapHeight) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (currnetBitmapHeight * size) / currnetBitmapWidth, size, true);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, size, size);
    }

    /**
     * The declaration travels in the arguments Bundle so the framework can recreate the fragment;
     * onCreate reads it back under the same keys.
     */
    public static DeclarationDetailFragment newInstance(DeclarationDetail declaration, boolean fromNewDeclaration) {
        DeclarationDetailFragment fragment = new DeclarationDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("nl.ralvimex.android.declareren.DECLARATION_OBJECT", declaration);
        args.putBoolean("nl.ralvimex.android.declareren.FROM_NEW_DECLARATION_BOOL", fromNewDeclaration);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * If parsing fails, parseServerDate returns the current time, so today's date is shown
     * instead.
     */
    public String formatDate(String dateS) {
        Date date = parseServerDate(dateS);
        String dateString = getActivity().getResources().getString(R.string.app_date_format);
        SimpleDateFormat sdf = new SimpleDateFormat(dateString, Locale.US);
        return sdf.format(date);
    }

    /**
     * Called from onCreateView only when declaration is non-null, after the views have been bound.
     */
    public void bindDetails() {
        declarationDescription.setText(declaration.getCategory());

        // With no reference there is no status to wait for, so the spinner is hidden and the no-id
        // text is shown. Otherwise the spinner stays until a matching DeclarationStatusEvent
        // arrives.
        if (declaration.getReference() == null || declaration.getReference().isEmpty()) {
            progressDialog.setVisibility(View.GONE);
            declarationState.setText(getResources().getString(R.string.no_declaration_id));
        }

        if (declaration.isComplete()) {
            accidentValue.setText(getActivity().getString(R.string.label_ja));
        } else {
            accidentValue.setText(getActivity().getString(R.string.label_nee));
        }

        if (declaration.isUrgent()) {
            foreignValue.setText(getActivity().getString(R.string.label_ja));
        } else {
            foreignValue.setText(getActivity().getString(R.string.label_nee));
        }

        nameInsuree.setText(declaration.getTitle());
        // The description value is handled as a server-format date string and reformatted for
        // display.
        birthDate.setText(formatDate(declaration.getDescription()));
        insuranceNumber.setText(declaration.getNote());
        List<String> attachmentUrls;
        attachmentUrls = declaration.getAttachments();
        // attachments must be non-null; each entry is parsed as a Uri and gets its own thumbnail
        // and loader task.
        for (String attachmentUrl : attachmentUrls) {
            addThumbnail(Uri.parse(attachmentUrl));
        }
    }

    /**
     * A blank size×size bitmap is shown at once, and the decoded image replaces it when the loader
     * finishes. listener must be set, which onAttach does only when the activity implements
     * Listener.
     */
    public void addThumbnail(Uri attachment) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_thumnail, thumbContainer, false);
        // ThumbnailClickListener reads this tag back and passes the Uri on to the listener.
        v.setTag(attachment);
        ImageView iv = (ImageView) v.findViewById(R.id.thumbnail);
        final int size = listener.getThumbnailSize();
        v.setOnClickListener(thumbClickListener);
        Bitmap bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        iv.setImageBitmap(bm);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        thumbContainer.addView(v, lp);

        new ThumbnailLoader(this, size, iv).execute(new Uri[]{attachment});
    }

    /**
     * Everything from the first 'Z' onward is cut from both the value and the pattern, so a
     * trailing zone marker is never parsed and the result is read in the device's default time
     * zone. server_date_format must contain a 'Z' whenever the value does, because the pattern is
     * cut at its own first 'Z'.
     */
    public Date parseServerDate(String dateS) {
        // Fallback returned when parsing fails: the current time.
        Date date = new Date();

        try {
            String dateString = getResources().getString(R.string.server_date_format);

            if (dateS.contains("Z")) {
                // cut the value and the pattern off at the 'Z'
                dateS = dateS.substring(0, dateS.indexOf("Z"));
                dateString = dateString.substring(0, dateString.indexOf("Z"));
            }

            SimpleDateFormat sdf = new SimpleDateFormat(dateString, Locale.UK);
            date = sdf.parse(dateS);
        } catch (ParseException ex) {
            Log.logError(this, "Error parsing date ", ex);
        }

        return date;
    }

    /**
     * A submitted declaration shows its submit date under the sent label and no state text. Any
     * other declaration shows its approval date as the creation date, plus either the sending text
     * or the failed text. The else branch also dereferences declaration, so it must be non-null.
     */
    public void refreshState() {
        if (declaration != null && declaration.isSubmitted()) {
            Date declarationDate = declaration.getSubmittedDate();
            DateFormat dt = new SimpleDateFormat(getResources().getString(R.string.app_date_format), Locale.US);
            localSentState.setText(dt.format(declarationDate));
            localSentStateLabel.setText(getResources().getString(R.string.label_sent));
            declarationState.setText("");
        } else {
            Date approvalDate = declaration.getApprovalDate();
            DateFormat dt = new SimpleDateFormat(getResources().getString(R.string.app_date_format), Locale.US);
            localSentState.setText(dt.format(approvalDate));
            localSentStateLabel.setText(getResources().getString(R.string.label_created_on));
            // The queued check runs only while bound; before the service connects, the failed text
            // is shown unless the fragment came from a new declaration.
            if ((bound && sessionService.isQueued(declaration)) || fromNewDeclaration) {
                declarationState.setText(getResources().getString(R.string.declaratieOverzicht_stateSending));
            } else {
                declarationState.setText(getResources().getString(R.string.home_declaratieStatus_mislukt));
            }
        }
    }

    public Date getCreationDate() {
        return declaration.getApprovalDate();
    }

    /**
     * If the host does not implement Listener, listener stays null; addThumbnail and
     * ThumbnailClickListener both use it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            Log.logWarning(getResources().getString(R.string.app_name),String.format("Activity should implement %s",
                    Listener.class.getSimpleName()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps declaration and its flags through rotation, and onCreate does
        // not run again for it.
        setRetainInstance(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            declaration = bundle.getParcelable("nl.ralvimex.android.declareren.DECLARATION_OBJECT");
            fromNewDeclaration = bundle.getBoolean("nl.ralvimex.android.declareren.FROM_NEW_DECLARATION_BOOL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_declaration_detail, container, false);
        // Must run before bindDetails, which writes into the bound views.
        ButterKnife.bind(this, view);
        if (declaration != null) {
            bindDetails();
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(DeclarationNotificationEvent event) {

        // Only notification types 3 and -1 are handled; other types are ignored.
        if (event.getType() == 3 || event.getType() == -1) {

            // The approval date serves as the match between the event's declaration and the one
            // shown here.
            if (event.getDeclaration().getApprovalDate().equals(declaration.getApprovalDate())) {
                refreshState();
            }

            // bindViews is called with null views, and only for a notification declaration that
            // has a non-empty reference.
            if (bound && event.getDeclaration().getReference() != null && !event.getDeclaration().getReference().isEmpty())
                sessionService.bindViews(event.getDeclaration().getReference(), null, null);
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(DeclarationSendingEvent event) {
        // The event carries no id, so every registered detail fragment switches to the sending
        // text.
        declarationState.setText(getResources().getString(R.string.declaratieOverzicht_stateSending));
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(DeclarationStatusEvent event) {
        // Accepted when the fragment came from a new declaration, or when the event has no
        // progress bar and its id equals this declaration's reference.
        if (fromNewDeclaration || (event.getProgressBar() == null && declaration.getReference() != null && declaration.getReference().equals(event.getDeclarationId()))) {
            progressDialog.setVisibility(View.GONE);
            // A status equal to plain_error_message counts as no status and clears the state text;
            // extraInfo is left as it was.
            if (event.getStatus() != null && !event.getStatus().equals(getResources().getString(R.string.plain_error_message))) {
                declarationState.setText(event.getStatus());
                extraInfo.setText(event.getAdditionalStatusDescription());
            } else {
                declarationState.setText("");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The binding made in onResume is released here even if the connection callback never
        // ran; bound becomes true only once that callback runs.
        getActivity().unbindService(serviceConnection);
        bound = false;
        // Paired with register in onResume, so events reach the fragment only while it is resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent i = new Intent(getActivity(), SessionService.class);
        // Binding completes asynchronously; SessionServiceConnection then sets bound and refreshes
        // the state.
        getActivity().bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
        EventBus.getDefault().register(this);
    }

    /**
     * Implemented by the host activity. getThumbnailSize supplies the thumbnail edge length passed
     * to createBitmap.
     */
    public interface Listener {
        int getThumbnailSize();

        void onThumbnailClick(Uri attachment);
    }

    static class ThumbnailClickListener implements View.OnClickListener {
        final DeclarationDetailFragment fragment;


        ThumbnailClickListener(DeclarationDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            ApplicationEx.analytics.trackEvent("btn_prs_claim_details_image");
            // fragment.listener must be non-null; the Uri comes from the tag set in addThumbnail.
            fragment.listener.onThumbnailClick((Uri) v.getTag());
        }
    }

    static class SessionServiceConnection implements ServiceConnection {
        final DeclarationDetailFragment fragment;


        SessionServiceConnection(DeclarationDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {

            // The cast requires the binder to come from SessionService's SessionBinder.
            fragment.sessionService = ((SessionService.SessionBinder) binder).getService();
            fragment.bound = true;
            // Runs after bound is set, so refreshState's queued check can now consult the service.
            fragment.refreshState();
            if (fragment.declaration != null && fragment.declaration.getReference() != null && !fragment.declaration.getReference().isEmpty())
                fragment.sessionService.bindViews(fragment.declaration.getReference(), null, null);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the service connection is lost, not after unbindService;
            // onPause clears bound itself.
            fragment.bound = false;
            fragment.sessionService = null;
        }
    }

    /**
     * doInBackground decodes off the main thread, and onPostExecute sets the result on the
     * ImageView on the main thread. The task holds the fragment and the ImageView until it
     * finishes.
     */
    static class ThumbnailLoader extends AsyncTask {
        final DeclarationDetailFragment fragment;
        final int size;
        final ImageView imageView;


        ThumbnailLoader(DeclarationDetailFragment fragment, int size, ImageView imageView) {
            this.fragment = fragment;
            this.size = size;
            this.imageView = imageView;
        }

        protected Bitmap decodeThumbnail(Uri... params) {
            return fragment.createThumbnail(params[0], size);
        }

        protected void showBitmap(Bitmap result) {
            imageView.setImageBitmap(result);
        }

        @Override
        protected Object doInBackground(Object[] as) {
            // execute receives a Uri[] that becomes this params array directly, so the cast holds;
            // only the first Uri is decoded.
            return decodeThumbnail((Uri[]) as);
        }

        @Override
        protected void onPostExecute(Object obj) {
            showBitmap((Bitmap) obj);
        }
    }
}
