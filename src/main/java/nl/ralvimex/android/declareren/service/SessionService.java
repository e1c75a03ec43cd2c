/*
 * Runs the user's session as an Android service that clients can both start and bind to. onCreate
 * builds the secure store, the OAuth and profile models that depend on it, and the network
 * helpers, then subscribes to EventBus. Start-command actions and EventBus events then drive token
 * handling, user activation and declaration uploads. Declarations go through an in-memory
 * first-in-first-out queue where only the head is uploaded, and upload progress events move it
 * forward. Notifications appear only while the foreground flag is false, and onDestroy saves
 * declarations, cancels requests and locks the store.
 */
package nl.ralvimex.android.declareren.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.activity.LoginActivity;
import nl.ralvimex.android.declareren.dto.AccessTokenResponse;
import nl.ralvimex.android.declareren.dto.ErrorResponse;
import nl.ralvimex.android.declareren.dto.StatusResponse;
import nl.ralvimex.android.declareren.dto.StoreDataResponse;
import nl.ralvimex.android.declareren.dto.UserInformationResponse;
import nl.ralvimex.android.declareren.events.DeclarationNotificationEvent;
import nl.ralvimex.android.declareren.events.ErrorReceivedEvent;
import nl.ralvimex.android.declareren.events.ObjectReceivedEvent;
import nl.ralvimex.android.declareren.events.SecurityKeysPostedEvent;
import nl.ralvimex.android.declareren.events.SessionTerminatedNotificationEvent;
import nl.ralvimex.android.declareren.events.TokenExpiredNotificationEvent;
import nl.ralvimex.android.declareren.interfaces.SessionServiceInterface;
import nl.ralvimex.android.declareren.model.DeclarationDetail;
import nl.ralvimex.android.declareren.model.OAuth;
import nl.ralvimex.android.declareren.model.UserProfile;
import nl.ralvimex.android.declareren.network.NetworkCommunication;
import nl.ralvimex.android.declareren.service.storage.SecureStorage;
import nl.ralvimex.android.declareren.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Event handlers, start commands and bound clients all share the fields below, and no
 * synchronization is shown around them.
 */
public class SessionService extends Service implements SessionServiceInterface {

    private SecureStorage secureStorage;
    private OAuth oauth;
    private UserProfile userProfile;
    private NetworkCommunication networkCommunication;
    private OAuthCommunications oauthCommunications;
    private UserCommunications userCommunications;

    /**
     * Holds the most recently handled declaration event. It suppresses a repeat of that event and
     * is re-posted on ACTION_SEND_UPDATE_DECLARATION_STATUS, and it stays null until the first
     * event arrives.
     */
    private DeclarationNotificationEvent lastEvent = null;
    /**
     * Starts as true, so no notification is shown until an ACTION_FOREGOUND_CHANGED command sets
     * it to false.
     */
    private boolean foreground = true;

    /**
     * The single binder handed to every bound client, which gives direct access to this instance.
     */
    private final IBinder binder = new SessionBinder(this);
    /**
     * Upload queue whose head, index 0, is the declaration currently being uploaded. The head is
     * removed only when its success event arrives.
     */
    private List<DeclarationDetail> declarations = new ArrayList<DeclarationDetail>();

    /**
     * Maps a status id to a notification priority. For example, onEvent passes 1 for type 0 and 2
     * for type 12, both giving PRIORITY_MIN, 3 gives PRIORITY_DEFAULT, and -1 for a failure falls
     * to the default branch, giving PRIORITY_HIGH.
     */
    private int getPriorityForStatus(int statusId) {
        int priority;
        switch (statusId) {
            case 0:
            case 1:
            case 2:
            case 12:
                priority = NotificationCompat.PRIORITY_MIN;
                break;
            case 3:
                priority = NotificationCompat.PRIORITY_DEFAULT;
                break;
            default:
                priority = NotificationCompat.PRIORITY_HIGH;
                break;
        }
        return priority;
    }

    /**
     * Posts a notification only while the app is in the background. Tapping it relaunches
     * LoginActivity as a launcher entry, and auto-cancel removes it once tapped.
     */
    private void showNotification(String label, int priority) {
        if (!foreground) {
            Intent dialogIntent = new Intent(SessionService.this,
                    LoginActivity.class);
            // A service is not an activity context, so starting an activity from here needs a new
            // task.
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialogIntent.setAction(Intent.ACTION_MAIN);
            dialogIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Request code 0 with an equal intent makes each call resolve to the same
            // PendingIntent, which is immutable.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    SessionService.this, 0, dialogIntent, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    SessionService.this);
            builder.setContentTitle(label);
            builder.setTicker(getResources().getString(R.string.notificatie_veranderMeldingTitel));
            builder.setSmallIcon(R.drawable.app_icon);
            builder.setAutoCancel(true);
            builder.setPriority(priority);
            builder.setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Every notification uses the same id, so a new status replaces the previous one
            // instead of stacking.
            notificationManager.notify(R.string.app_name, builder.build());
        }
    }

    /**
     * Passes the declaration id and the views to userCommunications, which looks up that
     * declaration's status info.
     */
    public void bindViews(String declarationId, TextView textView, ProgressBar progressBar) {
        userCommunications.getStatusInfoDeclaration(declarationId, textView, progressBar);
    }

    /**
     * Copies the server-supplied URL sets into the profile and OAuth models. ACTION_GET_AUTH_CODE
     * does nothing while oauth.getUrls() is null.
     */
    public void applyStatus(StatusResponse statusResponse) {
        userProfile.setUrls(statusResponse.getOsb());
        oauth.setUrls(statusResponse.getOauth());
    }

    /**
     * The user id is always overwritten. Each key value is copied only when present, so missing
     * fields keep whatever the store already held.
     */
    public void applyStoreData(StoreDataResponse storeDataResponse) {
        userProfile.setUserId(storeDataResponse.getImagePerfectionProfile());

        if (storeDataResponse.getSeedKey() != null) {
            secureStorage.setSalt(storeDataResponse.getSeedKey());
        }

        if (storeDataResponse.getMasterIv() != null) {
            secureStorage.setIv(storeDataResponse.getMasterIv());
        }

        if (storeDataResponse.getStoreIv() != null) {
            secureStorage.setStoreIv(storeDataResponse.getStoreIv());
        }
    }

    public boolean isStoreOpen() {
        return secureStorage.hasStore();
    }

    /**
     * Relies on DeclarationDetail.equals, since List.contains compares by equals.
     */
    public boolean isQueued(DeclarationDetail declarationDetail) {
        return declarations.contains(declarationDetail);
    }

    /**
     * Returns false both for a wrong pincode and for an encryption failure, so callers cannot tell
     * the two apart.
     */
    @Override
    public boolean setPincode(char[] pincode) {
        boolean unlocked;

        try {
            unlocked = secureStorage.unlock(pincode);
        } catch (SecureStorage.EncryptionException ex) {
            Log.logError(this, "Could not set pincode for secure store, ", ex);
            unlocked = false;
        }

        return unlocked;
    }

    /**
     * Stores the declaration in the profile first, then queues it. This starts an upload at once
     * if the queue was empty.
     */
    public void saveDeclaration(DeclarationDetail declaration) throws SecureStorage.EncryptionException {
        userProfile.addDeclaration(declaration);
        queueDeclaration(declaration);
    }

    public boolean hasToken() {
        return oauth.hasAccessToken();
    }

    /**
     * After a successful unlock, reads the authentication code and writes it back through the
     * now-unlocked store. A failed unlock calls secureStorage.reset(). An encryption exception
     * from either path yields false.
     */
    @Override
    public boolean verifyPincode(char[] pincode) {
        boolean valid;

        try {
            if (setPincode(pincode)) {
                oauth.storeAuthenticationCode(oauth.getAuthenticationCode());
                valid = true;
            } else {
                secureStorage.reset();
                valid = false;
            }
        } catch (SecureStorage.EncryptionException ex) {
            Log.logError(this, "Could not set oauth values in secure store, ", ex);
            valid = false;
        }

        return valid;
    }

    public List<DeclarationDetail> getStoredDeclarations() throws SecureStorage.EncryptionException {
        return userProfile.getDeclarations();
    }

    public void removeStoredDeclaration(DeclarationDetail declarationDetail) throws SecureStorage.EncryptionException {
        userProfile.removeDeclaration(declarationDetail);
    }

    public String getUserIdentifier() {
        return userProfile.getUserId();
    }

    /**
     * A size of 1 right after adding means the queue was empty, so the upload starts now.
     * Otherwise the item waits until a type-3 event advances the queue. Duplicates are not
     * checked.
     */
    public void queueDeclaration(DeclarationDetail declarationDetail) {
        declarations.add(declarationDetail);
        if (declarations.size() == 1) {
            sendNextDeclaration();
        }
    }

    /**
     * Starts uploading the head without removing it. Each call with a non-empty queue calls
     * startDeclarationUpload on that same head again.
     */
    public void sendNextDeclaration() {
        if (!declarations.isEmpty()) {
            userCommunications.startDeclarationUpload(declarations.get(0));
        }
    }

    @Override
    public boolean isLoggedIn() {
        return oauth.hasAuthenticationCode();
    }

    @Override
    public boolean isStoreUnlocked() {
        return secureStorage.isUnlocked();
    }

    public boolean isQueueEmpty() {
        return declarations.isEmpty();
    }

    /**
     * Appends every stored declaration that is not yet submitted and starts an upload only if the
     * queue was empty beforehand. For example, with an empty queue and three stored items of which
     * one is submitted, two are added and the first upload begins. With one already queued, they
     * are only appended.
     */
    public void restoreDeclarations() {
        try {
            List<DeclarationDetail> storedDeclarations = userProfile.getDeclarations();
            // Records the queue size before appending, since checking afterwards could not tell
            // whether an upload was already running.
            int empty = declarations.size();

            for (DeclarationDetail declarationDetail : storedDeclarations) {
                if (!declarationDetail.isSubmitted()) {
                    declarations.add(declarationDetail);
                }
            }

            if (empty == 0) {
                sendNextDeclaration();
            }

        } catch (SecureStorage.EncryptionException ex) {
            Log.logError(this, "Could not retrieve declarations, ", ex);
        }
    }

    public boolean hasUserProfile() {
        // Reports whether the profile has unsubmitted declarations.
        return userProfile.hasUnsubmittedDeclarations();
    }

    /**
     * The activation URL is kept in the OAuth state and is set when a token response carries an
     * error URI.
     */
    public boolean hasActivationUrl() {
        return oauth.getState() != null;
    }

    public String getActivationUrl() {
        return oauth.getState();
    }

    public UserInformationResponse getUserInformation() {
        return userProfile.getUserInformation();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Every collaborator below receives the application context rather than the service.
        Context context = getApplicationContext();

        // Order matters here: OAuth and UserProfile take the secure store, and both communication
        // helpers take the network object created before them.
        secureStorage = new SecureStorage(context, "authentication");
        oauth = new OAuth(context, secureStorage);
        userProfile = new UserProfile(secureStorage);
        networkCommunication = new NetworkCommunication(context);
        oauthCommunications = new OAuthCommunications(context, oauth, networkCommunication);
        userCommunications = new UserCommunications(context, oauth, userProfile, networkCommunication);

        // register for events
        EventBus.getDefault().register(this);

    }

    /**
     * Saving goes through the secure store, so it is attempted only while the store is unlocked. A
     * failure is logged and shutdown continues.
     */
    @Override
    public void onDestroy() {
        if (secureStorage.isUnlocked()) {
            try {
                userProfile.saveDeclarations();
            } catch (SecureStorage.EncryptionException e) {
                Log.logError(this, "Could not store declarations", e);
            }
        }

        // Requests are cancelled before the store is locked and before unregistering from
        // EventBus, which is done last.
        networkCommunication.cancelAllRequests();
        secureStorage.lock();

        new SessionTerminatedNotificationEvent().post();

        // unregister from events
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Drives the upload of the queue head through its steps. Type 1 uploads images, type 2
     * finishes the upload, types 0 and 12 report sending, type 3 marks success and moves on, and
     * any other type is a failure. An event equal to the last one is ignored.
     */
    @Subscribe
    public void onEvent(DeclarationNotificationEvent event) throws IOException {
        if (event.equals(lastEvent)) {
            return;
        }
        android.util.Log.d("SessionService", "onEvent() called with: " + "event = [" + event + "]");
        String statusNotificationEvent = null;
        // The priority only matters when a label is set below. Types 1 and 2 leave the label null
        // and show nothing.
        int priority = 0;
        switch (event.getType()) {
            case 0:
                priority = getPriorityForStatus(1);
                statusNotificationEvent = getResources().getString(R.string.home_declaratieStatus_verzenden);
                break;
            case 1:
                userCommunications.uploadDeclarationImages(event.getDeclaration(), event.getIdentifier());
                break;
            case 2:
                userCommunications.finishDeclarationUpload(event.getDeclaration(), event.getIdentifier());
                break;
            case 12:
                android.util.Log.d("SessionService", "onEvent() called with: " + "event = [" + event + "]");
                priority = getPriorityForStatus(2);
                statusNotificationEvent = getResources().getString(R.string.home_declaratieStatus_verzenden);
                break;
            case 3:
                // The submitted flag is set before saving, so the stored copy no longer counts for
                // restoreDeclarations.
                event.getDeclaration().setSubmitted(true);
                try {
                    userProfile.saveDeclarations();
                } catch (SecureStorage.EncryptionException e) {
                    Log.logError("SessionService", "Could not store declarations", e);
                }
                priority = getPriorityForStatus(3);
                statusNotificationEvent = getResources().getString(R.string.home_declaratieStatus_verzonden);
                // Removes index 0 on the assumption that the success event belongs to the head,
                // then starts the next one.
                declarations.remove(0);
                sendNextDeclaration();
                break;
            default:
                statusNotificationEvent = getResources().getString(R.string.home_declaratieStatus_mislukt);
                priority = getPriorityForStatus(-1);
                showNotification(statusNotificationEvent, priority);
                // Drops every pending item from the queue. Their stored copies stay unsubmitted,
                // so restoreDeclarations can queue them again.
                declarations.clear();
                break;
        }

        if (statusNotificationEvent != null) {
            showNotification(statusNotificationEvent, priority);
        }

        // Recorded after handling, so the next identical event is skipped even if it arrives from
        // a replay.
        lastEvent = event;
    }

    @Subscribe
    public void onEvent(ErrorReceivedEvent event) {
        android.util.Log.d("SessionService", "onEvent() called with: " + "event = [" + event + "]");
        final ErrorResponse response = event.getError();

        // an unauthorized_client error without an error uri means the token has expired
        if (response.getError().equals("unauthorized_client") && response.getErrorUri() == null) {
            new TokenExpiredNotificationEvent().post();
        }
    }

    /**
     * Dispatches on the payload type: token responses, user information, posted security keys, and
     * a plain string treated as an authentication code. Any other type is ignored.
     */
    @Subscribe
    public void onEvent(ObjectReceivedEvent event) {
        Object object = event.getObject();
        android.util.Log.d("SessionService", "onEvent() called with: " + "event = [" + event + "]");

        if (object instanceof AccessTokenResponse) {
            AccessTokenResponse response = (AccessTokenResponse) object;

            // on an error, keep the activation url or request a new token
            if (response.getError() != null) {
                if (response.getErrorUri() != null) {
                    // store the activation url
                    oauth.setState(response.getErrorUri());

                    Log.logWarning(this, "Activation url: " + oauth.getState());
                } else {
                    // Prefers a refresh when a refresh token exists. Otherwise it restarts the
                    // flow by requesting a new authentication code.
                    if (oauth.hasRefreshToken()) {
                        oauthCommunications.refreshToken();
                    } else {
                        oauthCommunications.requestAuthenticationCode();
                    }
                }
            } else {
                try {
                    // A storage failure is only logged, and the expiry check below still runs.
                    oauth.storeTokens(response);
                } catch (SecureStorage.EncryptionException e) {
                    Log.logError(this, "Could not set token, ", e);
                }

                // If the token just stored already counts as expired, it is refreshed rather than
                // used.
                if (oauth.isTokenExpired()) {
                    oauthCommunications.refreshToken();
                } else {
                    userCommunications.getUserInfo();
                    // Goes on with an upload that an expired token held back.
                    sendNextDeclaration();
                }
            }
        } else if (object instanceof UserInformationResponse) {
            UserInformationResponse response = (UserInformationResponse) object;

            // Information from an inactive account is not stored and triggers no activation.
            if (response.getStatus().isActive()) {
                userProfile.setUserInformation(response);

                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(SessionService.this);
                // The default "empty" marks that no identifier has been saved yet. The UUID
                // generated here is only sent, and the preference is written later from the keys
                // in SecurityKeysPostedEvent.
                String uuid = defaultSharedPreferences.getString("nl.ralvimex.android.declareren.UNIQUE_ID", "empty");

                if(uuid.equals("empty")) {
                    uuid = UUID.randomUUID().toString();
                    // Sends the raw stored key material together with the new identifier.
                    userCommunications.activate(uuid,secureStorage.getRawString("private_salt"),secureStorage.getRawString("private_iv"),secureStorage.getRawString("private_store_iv"));
                }
            }
        } else if(object instanceof SecurityKeysPostedEvent) {
            SecurityKeysPostedEvent securityKeysPostedEvent = (SecurityKeysPostedEvent) object;

            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(SessionService.this);
            SharedPreferences.Editor editor = defaultSharedPreferences.edit();
            // Saves the returned keys under the same preference key that the activation check and
            // ACTION_MAKE_STATUS_CALL read.
            editor.putString("nl.ralvimex.android.declareren.UNIQUE_ID",securityKeysPostedEvent.getKeys());
            editor.apply();

            // Once the keys are posted, the store keys are removed and the store is marked
            // created, which happens at most once.
            secureStorage.removeStoreKeys();

            if(!secureStorage.isStoreCreated()) {
                secureStorage.markStoreCreated();
            }
        } else if (object instanceof String) {
            String state = (String) object;

            if (state != null) {
                // getBytes() without a charset uses the platform default encoding.
                oauth.storeAuthenticationCode(state.getBytes());
            }
        }
    }

    @Subscribe
    public void onEvent(TokenExpiredNotificationEvent event) {
        android.util.Log.d("SessionService", "onEvent() called with: " + "event = [" + event + "]");
        oauthCommunications.refreshToken();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android passes a null intent when it restarts a sticky service after killing it, and
        // here that stops the service.
        if (intent == null) {
            stopSelf();
        } else {
            String action = intent.getAction();

            // Intents without an action, and unknown actions, are ignored.
            if (action != null) {
                android.util.Log.d("SessionService", "onStartCommand() called with: " + "intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]" + intent.getAction());
                if ("ACTION_FOREGOUND_CHANGED".equals(action)) {
                    // A missing extra reads as false, which enables notifications.
                    foreground = intent.getBooleanExtra("EXTRA_FOREGROUND", false);
                    Log.logWarning(this, "Action forground changed, " + foreground);
                } else if("ACTION_MAKE_STATUS_CALL".equals(action)) {
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(SessionService.this);
                    String uuid = defaultSharedPreferences.getString("nl.ralvimex.android.declareren.UNIQUE_ID", "empty");
                    android.util.Log.d("SessionService", "onStartCommand: Identifier");
                    // Sends the saved identifier, or null if none has been stored yet.
                    if(!uuid.equals("empty")) {
                        userCommunications.postStatus(uuid);
                    } else {
                        userCommunications.postStatus(null);
                    }
                } else if ("ACTION_REMOVE_DATA".equals(action)) {
                    // Clears user information and declarations before resetting the store that
                    // backs them.
                    userProfile.setUserInformation(null);
                    userProfile.clearDeclarations();
                    secureStorage.reset();
                } else if ("ACTION_GET_AUTH_CODE".equals(action)) {
                    // Requests a code only when none is held and the OAuth URLs are known.
                    if (!oauth.hasAuthenticationCode() && oauth.getUrls() != null) {
                        oauthCommunications.requestAuthenticationCode();
                    }
                } else if ("ACTION_GET_TOKEN".equals(action)) {
                    if (!oauth.hasAccessToken()) {
                        oauthCommunications.requestNewToken();
                    }
                } else if ("ACTION_GET_USER_INFO".equals(action)) {
                        // before we can get the user info we need to get a valid usertoken first
                    if (oauth.isTokenExpired()) {
                        new TokenExpiredNotificationEvent().post();
                    } else {
                        userCommunications.getUserInfo();
                    }
                }
                else if ("ACTION_LOGOUT".equals(action)) {
                    // Stopping leads to onDestroy, which saves declarations and locks the store.
                    stopSelf();
                }
                else if ("ACTION_SEND_UPDATE_DECLARATION_STATUS".equals(action)) {
                    if (lastEvent != null) {
                        // Re-posts the last event for other subscribers. This service skips it
                        // because it equals lastEvent.
                        lastEvent.post();
                    }
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY;
    }

    @Override
    public boolean stopService(Intent name) {
        Log.logWarning(this, "Stop service");
        // Only this override logs the stop, so calls to stopSelf are not logged.
        return super.stopService(name);
    }

    /**
     * A local binder that gives bound clients in the same process the service instance itself, so
     * they can call its public methods directly.
     */
    public static class SessionBinder extends Binder {

        final SessionService service;

        public SessionBinder(SessionService service) {
            this.service = service;
        }

        public SessionService getService() {
            return service;
        }
    }
}
