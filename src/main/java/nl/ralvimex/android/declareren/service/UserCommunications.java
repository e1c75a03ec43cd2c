/*
 * Sends a declaration user's requests to the server through Retrofit and turns each reply into
 * events posted for the rest of the app. Each method that sends a request builds its URL and
 * headers from the UserProfile and the OAuth tokens, and creates a call from one of the nested
 * Retrofit interfaces. It enqueues the call only when checkTokenValid() passes, and the nested
 * callback then posts the result events. A declaration upload runs as a chain:
 * startDeclarationUpload, then one PUT per attachment (ImageUploadCallback calls uploadNextImage),
 * then finishDeclarationUpload, with a DeclarationNotificationEvent carrying a numeric status at
 * each step. The attachment position is kept in the shared imageIndex field, so one instance can
 * follow only one image sequence at a time.
 */
package nl.ralvimex.android.declareren.service;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.dto.ActivationRequest;
import nl.ralvimex.android.declareren.dto.DeclarationFinishedResponse;
import nl.ralvimex.android.declareren.dto.DeclarationRequest;
import nl.ralvimex.android.declareren.dto.DeclarationStatusResponse;
import nl.ralvimex.android.declareren.dto.UserInformationResponse;
import nl.ralvimex.android.declareren.events.CouldNotReachServerEvent;
import nl.ralvimex.android.declareren.events.DeclarationNotificationEvent;
import nl.ralvimex.android.declareren.events.DeclarationStatusEvent;
import nl.ralvimex.android.declareren.events.ObjectReceivedEvent;
import nl.ralvimex.android.declareren.events.SecurityKeysPostedEvent;
import nl.ralvimex.android.declareren.events.TokenExpiredNotificationEvent;
import nl.ralvimex.android.declareren.model.DeclarationDetail;
import nl.ralvimex.android.declareren.model.OAuth;
import nl.ralvimex.android.declareren.model.UserProfile;
import nl.ralvimex.android.declareren.network.NetworkCommunication;
import nl.ralvimex.android.declareren.service.storage.SecureStorage;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class UserCommunications extends Communications {

    /**
     * Source of every endpoint URL and header set used here; FinishUploadCallback also writes the
     * finished transaction id back into it.
     */
    final UserProfile userProfile;
    /**
     * Zero-based position of the attachment currently being uploaded. It is reset by
     * uploadNextImage(firstTime = true) and advanced after each successful PUT, so it is shared by
     * every upload chain on this instance.
     */
    int imageIndex = 0;

    public UserCommunications(Context context, OAuth auth, UserProfile userProfile, NetworkCommunication networkCommunication) {
        super(context, auth, networkCommunication);

        this.userProfile = userProfile;

    }


    /**
     * Appends the configured attachment path element and the one-based counter to uri, then adds
     * the entries of optionalHeaders through appendParameters. Callers pass getLabelParams() here,
     * so despite its name the map becomes URL parameters, not headers. For teller 2 the result is
     * the transaction URL followed by "/<element>/2" plus the parameters.
     */
    protected String buildAttachmentUrl(Uri uri, int teller, Map<String, String> optionalHeaders) {
        Uri.Builder builder = uri.buildUpon();
        builder.appendPath(context.getResources().getString(R.string.attachment_path_element));
        builder.appendPath(Integer.toString(teller));

        Uri newLocation = builder.build();
        newLocation = appendParameters(newLocation, optionalHeaders);

        return newLocation.toString();
    }


    public void getStatusInfoDeclaration(final String declarationId, final TextView textView, final ProgressBar progressBar) {
        Log.d("UserCommunications", "getStatusInfoDeclarationRetro() called with: declarationId = [" + declarationId + "], textView = [" + textView + "], progressBar = [" + progressBar + "]");


        // The label parameters plus transaction_id go out as the query string, via the @QueryMap
        // argument of GetStatusInfoDeclaration.
        Map<String, String> labels = getLabelParams();
        labels.put("transaction_id", declarationId);
        String url = userProfile.getStatusUrl();
        Map<String, String> optionalHeaders = null;
        // If the stored tokens cannot be decrypted the exception is only printed and the headers
        // stay null; the call is still built.
        try {
            optionalHeaders = userProfile.buildAuthHeaders(context, auth.getTokenTypeBytes(), auth.getAccessTokenBytes());
        } catch (SecureStorage.EncryptionException e) {
            e.printStackTrace();
        }


        Call<DeclarationStatusResponse> call = NetworkCommunication.retrofit.create(GetStatusInfoDeclaration.class).getStatusInfoDeclaration(url, optionalHeaders, labels);

        // When the token check fails nothing is sent and no callback runs, so the caller's
        // TextView and ProgressBar receive no DeclarationStatusEvent.
        if (checkTokenValid()) {
            call.enqueue(new StatusInfoCallback(this, textView, progressBar, declarationId));
        }
    }

    public void activate(String code, String registrationToken, String signatureConfirm, String signatureRegister) {
        Map<String, String> labels = null;
        Map<String, String> optionalHeaders = null;

        String url = userProfile.getActivateUrl();
        labels = getLabelParams();
        NetworkCommunication.getLabel();

        ActivationRequest entity = new ActivationRequest(code, registrationToken, signatureConfirm, signatureRegister);

        String contentTypeHeader = context.getResources().getString(R.string.contentType);
        String contentTypeValue = context.getResources().getString(R.string.content_type_server_status_request);

        // The content-type header is added inside the same try, so it is set only when the auth
        // headers were built.
        try {
            optionalHeaders = userProfile.buildAuthHeaders(context, auth.getTokenTypeBytes(), auth.getAccessTokenBytes());
            optionalHeaders.put(contentTypeHeader, contentTypeValue);

        } catch (SecureStorage.EncryptionException e) {
            e.printStackTrace();
        }

        Call<ResponseBody> call = NetworkCommunication.retrofit.create(PostSecureStorageData.class).postSecureStorageData(url, optionalHeaders, labels, entity);

        if (checkTokenValid()) {
            // The activation code is handed to the callback as its transactionId field; a
            // successful reply posts it as the keys of a SecurityKeysPostedEvent.
            call.enqueue(new ActivationCallback(this, code));
        }
    }

    public void startDeclarationUpload(DeclarationDetail declarationDetail) {
        DeclarationRequest entity = new DeclarationRequest(declarationDetail);
        PostStartDeclarationUpload upload = NetworkCommunication.retrofit.create(PostStartDeclarationUpload.class);
        Map<String, String> optionalHeaders = null;
        try {
            // The start request uses the API header set, not the auth headers that status,
            // activation and user-info requests use.
            optionalHeaders = userProfile.buildApiHeaders(context, auth.getTokenTypeBytes(), auth.getAccessTokenBytes());
            userProfile.getOptionalHeaders();
        } catch (SecureStorage.EncryptionException e) {
            e.printStackTrace();
        }
        // Here the label parameters are built into the URL itself, because
        // PostStartDeclarationUpload has no query-map argument.
        String url = buildUrl(userProfile.getDeclarationsUrl(), getLabelParams());

        // Status 0 is posted before the token check, so it appears even when the request is then
        // never enqueued.
        new DeclarationNotificationEvent(declarationDetail, 0, null).post();

        Call<ResponseBody> call = upload.postStartDeclarationUpload(url, optionalHeaders, entity);
        if (checkTokenValid()) {
            call.enqueue(new StartUploadCallback(this, declarationDetail));
        }
    }


    /**
     * With zero attachments nothing is uploaded and no status 2 event is posted from this path.
     */
    public void uploadDeclarationImages(DeclarationDetail declarationDetail, final String transactionId) throws IOException {
        int imageCount = declarationDetail.getAttachments().size();
        if (imageCount > 0) {
            uploadNextImage(declarationDetail, transactionId, imageCount, true);
        }
    }

    /**
     * Uploads the attachment at imageIndex as a PUT to the transaction URL extended by
     * buildAttachmentUrl. The attachment's counter in the URL is imageIndex + 1. imageIndex must
     * be below the attachment count, or the list lookup throws.
     */
    public void uploadDeclarationImage(DeclarationDetail declarationDetail, final String transactionId, int imageIndex) throws IOException {

        Log.d("UserCommunications", "uploadDeclarationImagesRetro() called with: declarationDetail = [" + declarationDetail + "], url = [" + transactionId + "]");

        String attachmentPath = declarationDetail.getAttachments().get(imageIndex);
        Uri attachment = Uri.parse(attachmentPath);
        // transactionId must be a full URL here, since it is parsed as the base of the attachment
        // URL.
        Uri uri = Uri.parse(transactionId);


        String url = buildAttachmentUrl(uri, imageIndex + 1, getLabelParams());

        int imageCount = declarationDetail.getAttachments().size();

        Map<String, String> optionalHeaders = null;
        try {
            // Image uploads use the token header set, a third variant beside the auth and API
            // headers.
            optionalHeaders = userProfile.buildTokenHeaders(context, auth.getTokenTypeBytes(), auth.getAccessTokenBytes());
        } catch (SecureStorage.EncryptionException e) {
            e.printStackTrace();
        }
        byte[] data;
        // The whole attachment is read into memory through the ContentResolver. try-with-resources
        // closes the stream, and any IOException propagates to the caller; from
        // ImageUploadCallback that becomes a failure.
        try (InputStream in = context.getContentResolver().openInputStream(attachment)) {
            data = IOUtils.toByteArray(in);
        }

        // The body is always labelled image/jpeg, whatever the attachment's actual format.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), data);
        Call<ResponseBody> call = NetworkCommunication.retrofit.create(PostUploadDeclarationImages.class).postUploadDeclarationImages(url, optionalHeaders, body);

        if (checkTokenValid()) {
            // The callback keeps the total count so it can ask uploadNextImage for the following
            // attachment; transactionId is passed as its declarationId field.
            call.enqueue(new ImageUploadCallback(this, declarationDetail, transactionId, imageCount));

        }

    }

    // Starts with the first attachment or moves on to the next one; posts an event once all attachments are uploaded.
    public void uploadNextImage(DeclarationDetail declarationDetail, String url, int imageCount, boolean firstTime) throws IOException {
        // firstTime restarts the sequence at attachment 0, discarding any position left from an
        // earlier chain.
        if (firstTime) {
            imageIndex = 0;
            uploadDeclarationImage(declarationDetail, url, imageIndex);
        } else {
            // Reached from ImageUploadCallback after a successful PUT. For 3 attachments: index 0
            // is sent first, then the callbacks advance to 1 and 2 and upload them, and after the
            // third PUT the index becomes 3 and status 2 is posted.
            imageIndex++;
            if (imageCount > imageIndex) {
                uploadDeclarationImage(declarationDetail, url, imageIndex);
            }
            // This check is separate from the one above and runs after the increment, so with a
            // single attachment the first callback moves imageIndex to 1 and posts status 2 at
            // once. The transaction URL is passed along with status 2.
            if (imageCount == imageIndex) {
                new DeclarationNotificationEvent(declarationDetail, 2, url).post();

            }

        }

    }

    public void finishDeclarationUpload(DeclarationDetail declarationDetail, final String transactionId) {
        // Build DeclarationRequest object with finished = true variable
        DeclarationRequest declarationRequest = new DeclarationRequest(declarationDetail);
        // The same DeclarationRequest built at the start is sent again with finished set to true,
        // which marks this as the closing request.
        declarationRequest.getDeclaration().setFinished(true);
        Map<String, String> optionalHeaders = null;
        try {
            optionalHeaders = userProfile.buildApiHeaders(context, auth.getTokenTypeBytes(), auth.getAccessTokenBytes());
        } catch (SecureStorage.EncryptionException e) {
            e.printStackTrace();
        }


        Map<String, String> labels = getLabelParams();
        // transactionId is used as the full request URL, and the label parameters go out as the
        // query string.
        Call<DeclarationFinishedResponse> call = NetworkCommunication.retrofit.create(FinishDeclarationUploadRetro.class).finishDeclarationUpload(transactionId, labels, optionalHeaders, declarationRequest);

        if (checkTokenValid()) {
            call.enqueue(new FinishUploadCallback(this, declarationDetail));

        }
    }

    public void getUserInfo() {
        GetUserinfo getInfo = NetworkCommunication.retrofit.create(GetUserinfo.class);
        try {
            String url = userProfile.getMeUrl();
            // The value from NetworkCommunication.getLabel() is sent as the "label" query
            // parameter.
            String registrationToken = NetworkCommunication.getLabel();
            // The EncryptionException is caught around the whole block, so if header building
            // fails no call is created or enqueued.
            Call<UserInformationResponse> call = getInfo.getUserInfo(url, userProfile.buildAuthHeaders(context, auth.getTokenTypeBytes(), auth.getAccessTokenBytes()), registrationToken);

            if (checkTokenValid()) {
                call.enqueue(new UserInfoCallback(this));
            }
        } catch (SecureStorage.EncryptionException e) {
            e.printStackTrace();
        }


    }

    /**
     * Posts the user information as an ObjectReceivedEvent, or an error event when there is no
     * usable reply.
     */
    static class UserInfoCallback implements Callback<UserInformationResponse> {
        final UserCommunications communications;

        UserInfoCallback(UserCommunications communications) {
            this.communications = communications;
        }

        @Override
        public void onFailure(Call<UserInformationResponse> call, Throwable t) {
            // A network failure is reported as token expiry when the stored token has expired, and
            // otherwise as a missing authorisation at the server.
            if (communications.auth.isTokenExpired()) {
                new TokenExpiredNotificationEvent().post();
            } else {
                new CouldNotReachServerEvent(R.string.errorInfo_geenAuthorisatieBijServer).post();

            }
        }

        @Override
        public void onResponse(Call<UserInformationResponse> call, Response<UserInformationResponse> response) {
            // Retrofit gives a null body for unsuccessful HTTP statuses, so an error response also
            // ends in the E001 event.
            UserInformationResponse userInformationResponse = response.body();

            if (userInformationResponse != null) {
                String responseString = new Gson().toJson(userInformationResponse);
                Log.d("UserCommunications", "onResponse() called with: call = [" + call + "], response = [" + responseString + "]");
                new ObjectReceivedEvent(userInformationResponse).post();

            } else {
                new CouldNotReachServerEvent(R.string.errorInfo_geenConnectieServer, "E001").post();

            }
        }

    }

    /**
     * Carries the activation code so a successful reply can report it.
     */
    static class ActivationCallback implements Callback<ResponseBody> {
        final UserCommunications communications;
        final String transactionId;

        ActivationCallback(UserCommunications communications, String transactionId) {
            this.communications = communications;
            this.transactionId = transactionId;
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // A network failure is only logged; no event is posted, so listeners hear nothing
            // about it.
            nl.ralvimex.android.declareren.util.Log.logWarning(this, "postSecureERROR");
        }

        /**
         * Only a successful HTTP response counts as success, and the code is then posted as the
         * keys.
         */
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (!response.isSuccessful()) {
                nl.ralvimex.android.declareren.util.Log.logWarning(this, "postSecureERROR");
                return;
            }
            SecurityKeysPostedEvent securityKeysPostedEvent = new SecurityKeysPostedEvent();
            securityKeysPostedEvent.setKeys(transactionId);
            new ObjectReceivedEvent(securityKeysPostedEvent).post();

        }
    }

    /**
     * Holds the caller's views so that every outcome of the status request is delivered to them
     * through a DeclarationStatusEvent.
     */
    static class StatusInfoCallback implements Callback<DeclarationStatusResponse> {
        final UserCommunications communications;
        final TextView textView;
        final ProgressBar progressBar;
        final String declarationId;

        StatusInfoCallback(UserCommunications communications, TextView textView, ProgressBar progressBar, String declarationId) {
            this.communications = communications;
            this.textView = textView;
            this.progressBar = progressBar;
            this.declarationId = declarationId;
        }

        @Override
        public void onFailure(Call<DeclarationStatusResponse> call, Throwable t) {
            Log.d("UserCommunications", "onFailure() called with: call = [" + call + "], t = [" + t.toString() + "]");
            // A placeholder response with the plain error message as both status and description
            // is posted, so the waiting views still receive an event.
            DeclarationStatusResponse response = new DeclarationStatusResponse();
            response.setStatus(communications.context.getString(R.string.plain_error_message));
            response.setAdditionalStatusDescription(communications.context.getString(R.string.plain_error_message));
            new DeclarationStatusEvent(response, textView, progressBar, declarationId).post();


            // The error code is "F" followed by the throwable's text.
            String errorCode = "F" + t.toString();
            new CouldNotReachServerEvent(R.string.errorInfo_geenInternetVerbinding, errorCode).post();
        }

        @Override
        public void onResponse(Call<DeclarationStatusResponse> call, Response<DeclarationStatusResponse> response) {
            DeclarationStatusResponse declarationStatusResponse = response.body();

            // The body is converted to JSON only for the log; Gson renders a null body as "null"
            // here.
            String responseString = new Gson().toJson(declarationStatusResponse);
            Log.d("UserCommunications", "onResponse() called with: call = [" + call + "], response = [" + responseString + "]");

            if (declarationStatusResponse != null) {
                new DeclarationStatusEvent(declarationStatusResponse, textView, progressBar, declarationId).post();
            } else {
                // A null body (which includes any non-2xx reply) sends no DeclarationStatusEvent,
                // only the error event with code "F".
                new CouldNotReachServerEvent(R.string.errorInfo_geenConnectieServer, "F").post();
            }
        }
    }

    /**
     * Posts status 1 with the transaction URL, or -2 when starting the declaration fails.
     */
    static class StartUploadCallback implements Callback<ResponseBody> {
        final UserCommunications communications;
        final DeclarationDetail declarationDetail;

        StartUploadCallback(UserCommunications communications, DeclarationDetail declarationDetail) {
            this.communications = communications;
            this.declarationDetail = declarationDetail;
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            new DeclarationNotificationEvent(declarationDetail, -2, null).post();
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // The Location header is the URL used for the image uploads and the finish call. Without
            // it the start has failed: -2 is posted and the upload stops here.
            String location = response.headers().get("Location");
            // Only the presence of the header is checked here, not the HTTP status code.
            if (location != null) {

                new DeclarationNotificationEvent(declarationDetail, 1, location).post();
            } else {
                new DeclarationNotificationEvent(declarationDetail, -2, null).post();
            }
        }
    }

    /**
     * Drives the attachment chain: each success asks the shared UserCommunications for the next
     * image, and each failure ends the chain.
     */
    static class ImageUploadCallback implements Callback<ResponseBody> {
        final UserCommunications communications;
        final DeclarationDetail declarationDetail;
        final String declarationId;
        final int imageCount;

        ImageUploadCallback(UserCommunications communications, DeclarationDetail declarationDetail, String declarationId, int imageCount) {
            this.communications = communications;
            this.declarationDetail = declarationDetail;
            this.declarationId = declarationId;
            this.imageCount = imageCount;
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // A failure posts status -1, then a connection error with code "H" plus the
            // throwable's text, and finally status -2, in that order.
            new DeclarationNotificationEvent(declarationDetail, -1, null).post();

            String errorCode = "H" + t.toString();
            new CouldNotReachServerEvent(R.string.errorInfo_geenInternetVerbinding, errorCode).post();


            new DeclarationNotificationEvent(declarationDetail, -2, null).post();

        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Status 12 is posted for every uploaded image; an HTTP error status is handled as a failure.
            if (!response.isSuccessful()) {
                // An HTTP error status is given an IOException naming the status code, so it
                // follows the same event sequence as a network failure.
                onFailure(call, new IOException("HTTP " + response.code()));
                return;
            }
            new DeclarationNotificationEvent(declarationDetail, 12, null).post();


            Log.d("UserCommunications", "onResponse() called with: call = [" + call + "], response = IMAGE UPLOADED");


            // An IOException while reading the next attachment is handled as a failure.
            try {
                // false means "advance", so imageIndex is incremented rather than reset.
                communications.uploadNextImage(declarationDetail, declarationId, imageCount, false);
            } catch (IOException e) {
                e.printStackTrace();
                onFailure(call, e);
            }
        }
    }

    /**
     * Ends the upload chain with status 3 or -1.
     */
    static class FinishUploadCallback implements Callback<DeclarationFinishedResponse> {
        final UserCommunications communications;
        final DeclarationDetail declarationDetail;

        FinishUploadCallback(UserCommunications communications, DeclarationDetail declarationDetail) {
            this.communications = communications;
            this.declarationDetail = declarationDetail;
        }

        @Override
        public void onFailure(Call<DeclarationFinishedResponse> call, Throwable t) {
            // A network failure posts -1 and leaves the user profile unchanged.
            new DeclarationNotificationEvent(declarationDetail, -1, null).post();
        }

        /**
         * Status 3 is posted for every successful response; an error status posts -1. The profile is updated only when the body carries a
         * transaction id.
         */
        @Override
        public void onResponse(Call<DeclarationFinishedResponse> call, Response<DeclarationFinishedResponse> response) {
            if (!response.isSuccessful()) {
                new DeclarationNotificationEvent(declarationDetail, -1, null).post();
                return;
            }
            DeclarationFinishedResponse declarationFinishedResponse = response.body();

            if (declarationFinishedResponse != null && declarationFinishedResponse.getTransactionId() != null) {
                String responseString = new Gson().toJson(declarationFinishedResponse);
                Log.d("UserCommunications", "onResponse() called with: call = [" + call + "], response = [" + responseString + "]");
                // The declaration's category is updated in the profile with the transaction id the
                // server returned.
                communications.userProfile.updateDeclarationCategory(declarationDetail, declarationFinishedResponse.getTransactionId());

            }

            new DeclarationNotificationEvent(declarationDetail, 3, null).post();


        }
    }

    interface GetStatusInfoDeclaration {
        @GET
        Call<DeclarationStatusResponse> getStatusInfoDeclaration(@Url String method, @HeaderMap Map<String, String> labels, @QueryMap Map<String, String> transactionId);

    }

    interface PostSecureStorageData {
        @POST
        Call<ResponseBody> postSecureStorageData(@Url String method, @HeaderMap Map<String, String> labels, @QueryMap Map<String, String> queryVerzameling, @Body ActivationRequest entity);
    }

    interface PostStartDeclarationUpload {
        @POST
        Call<ResponseBody> postStartDeclarationUpload(@Url String method, @HeaderMap Map<String, String> labels, @Body DeclarationRequest entity);

    }

    /**
     * Declared as a PUT even though the method name says post; each attachment is sent as a raw
     * request body.
     */
    interface PostUploadDeclarationImages {
        @PUT
        Call<ResponseBody> postUploadDeclarationImages(@Url String method, @HeaderMap Map<String, String> optionalHeaders, @Body RequestBody entity);
    }

    /**
     * Unlike the other interfaces, the query map comes before the header map here, and callers
     * must keep that order.
     */
    interface FinishDeclarationUploadRetro {
        @POST
        Call<DeclarationFinishedResponse> finishDeclarationUpload(@Url String method, @QueryMap Map<String, String> labels, @HeaderMap Map<String, String> altHeaders, @Body DeclarationRequest entity);


    }

    /**
     * The only public interface here, and the only one that sends a single named query parameter
     * instead of a map.
     */
    public interface GetUserinfo {
        @GET
        Call<UserInformationResponse> getUserInfo(@Url String method, @HeaderMap Map<String, String> labels, @Query("label") String registrationToken);


    }
}
