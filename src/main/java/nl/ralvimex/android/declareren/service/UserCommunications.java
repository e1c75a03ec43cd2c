package nl.ralvimex.android.declareren.service;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.dto.ActivationRequest;
import nl.ralvimex.android.declareren.dto.DeclarationFinishedResponse;
import nl.ralvimex.android.declareren.dto.DeclarationRequest;
import nl.ralvimex.android.declareren.dto.DeclarationStatusResponse;
import nl.ralvimex.android.declareren.dto.UserInformationResponse;
import nl.ralvimex.android.declareren.events.DeclarationNotificationEvent;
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

/**
 * Sends the signed-in user's requests through Retrofit. Each method builds its headers and labels,
 * enqueues the call only when checkTokenValid() passes, and reports results through events posted
 * from the callbacks.
 */
public class UserCommunications extends Communications {

    final UserProfile userProfile;
    /**
     * Index of the attachment now being uploaded. All image uploads on this instance share it, so
     * only one image sequence can run at a time.
     */
    int imageIndex = 0;

    public UserCommunications(Context context, OAuth auth, UserProfile userProfile, NetworkCommunication networkCommunication) {
        super(context, auth, networkCommunication);

        this.userProfile = userProfile;

    }


    /**
     * Appends the attachment path element and the counter to the URI, then passes the map to
     * appendParameters. For example, teller 2 gives ".../<attachment path element>/2" plus those
     * parameters.
     */
    protected String buildAttachmentUrl(Uri uri, int teller, Map<String, String> optionalHeaders) {
        Uri.Builder builder = uri.buildUpon();
        builder.appendPath(context.getResources().getString(R.string.attachment_path_element));
        builder.appendPath(Integer.toString(teller));

        Uri newLocation = builder.build();
        newLocation = appendParameters(newLocation, optionalHeaders);

        return newLocation.toString();
    }


    /**
     * Fetches the status of one declaration. The result is posted as a DeclarationStatusEvent that
     * carries the given views, so the subscriber knows which views to update.
     */
    public void getStatusInfoDeclaration(final String declarationId, final TextView textView, final ProgressBar progressBar) {
        Log.d("UserCommunications", "getStatusInfoDeclarationRetro() called with: declarationId = [" + declarationId + "], textView = [" + textView + "], progressBar = [" + progressBar + "]");


        Map<String, String> labels = getLabelParams();
        labels.put("transaction_id", declarationId);
        String url = userProfile.getStatusUrl();
        Map<String, String> optionalHeaders = null;
        // On an encryption failure the stack trace is printed and optionalHeaders stays null.
        try {
            optionalHeaders = userProfile.buildAuthHeaders(context, auth.getTokenTypeBytes(), auth.getAccessTokenBytes());
        } catch (SecureStorage.EncryptionException e) {
            e.printStackTrace();
        }


        Call<DeclarationStatusResponse> call = NetworkCommunication.retrofit.create(UserCommunications$GetStatusInfoDeclaration.class).getStatusInfoDeclaration(url, optionalHeaders, labels);

        // The call is built first but only sent while the token is still valid; otherwise no event
        // is posted from here.
        if (checkTokenValid()) {
            call.enqueue(new UserCommunications$3(this, textView, progressBar, declarationId));
        }
    }

    /**
     * Posts the activation request. On any HTTP response the callback posts the code wrapped in a
     * SecurityKeysPostedEvent.
     */
    public void activate(String code, String registrationToken, String signatureConfirm, String signatureRegister) {
        Map<String, String> labels = null;
        Map<String, String> optionalHeaders = null;

        String url = userProfile.getActivateUrl();
        labels = getLabelParams();
        NetworkCommunication.getLabel();

        ActivationRequest entity = new ActivationRequest(code, registrationToken, signatureConfirm, signatureRegister);

        String contentTypeHeader = context.getResources().getString(R.string.contentType);
        String contentTypeValue = context.getResources().getString(R.string.content_type_server_status_request);

        try {
            optionalHeaders = userProfile.buildAuthHeaders(context, auth.getTokenTypeBytes(), auth.getAccessTokenBytes());
            // The content-type header is added to the map returned by buildAuthHeaders, so that
            // map must be mutable.
            optionalHeaders.put(contentTypeHeader, contentTypeValue);

        } catch (SecureStorage.EncryptionException e) {
            e.printStackTrace();
        }

        Call<ResponseBody> call = NetworkCommunication.retrofit.create(UserCommunications$PostSecureStorageData.class).postSecureStorageData(url, optionalHeaders, labels, entity);

        if (checkTokenValid()) {
            call.enqueue(new UserCommunications$2(this, code));
        }
    }

    /**
     * Starts a declaration upload. The callback posts status 1 with the Location header, or -2 on
     * failure.
     */
    public void startDeclarationUpload(DeclarationDetail declarationDetail) {
        DeclarationRequest entity = new DeclarationRequest(declarationDetail);
        UserCommunications$PostStartDeclarationUpload upload = NetworkCommunication.retrofit.create(UserCommunications$PostStartDeclarationUpload.class);
        Map<String, String> optionalHeaders = null;
        try {
            optionalHeaders = userProfile.buildApiHeaders(context, auth.getTokenTypeBytes(), auth.getAccessTokenBytes());
            userProfile.getOptionalHeaders();
        } catch (SecureStorage.EncryptionException e) {
            e.printStackTrace();
        }
        String url = buildUrl(userProfile.getDeclarationsUrl(), getLabelParams());

        // Status 0 is posted before the token check, so it appears even when the request is not
        // sent.
        new DeclarationNotificationEvent(declarationDetail, 0, null).post();

        Call<ResponseBody> call = upload.postStartDeclarationUpload(url, optionalHeaders, entity);
        if (checkTokenValid()) {
            call.enqueue(new UserCommunications$4(this, declarationDetail));
        }
    }


    /**
     * Uploads the attachments one at a time, starting at index 0. With no attachments nothing is
     * sent and no event is posted.
     */
    public void uploadDeclarationImages(DeclarationDetail declarationDetail, final String transactionId) throws IOException {
        int imageCount = declarationDetail.getAttachments().size();
        if (imageCount > 0) {
            uploadNextImage(declarationDetail, transactionId, imageCount, true);
        }
    }

    /**
     * Uploads one attachment as a JPEG to transactionId, which is the Location URL returned by the
     * start call.
     */
    public void uploadDeclarationImage(DeclarationDetail declarationDetail, final String transactionId, int imageIndex) throws IOException {

        Log.d("UserCommunications", "uploadDeclarationImagesRetro() called with: declarationDetail = [" + declarationDetail + "], url = [" + transactionId + "]");

        String attachmentPath = declarationDetail.getAttachments().get(imageIndex);
        Uri attachment = Uri.parse(attachmentPath);
        Uri uri = Uri.parse(transactionId);


        // Server numbering is 1-based: index 0 goes to ".../1" and index 2 to ".../3".
        String url = buildAttachmentUrl(uri, imageIndex + 1, getLabelParams());

        int imageCount = declarationDetail.getAttachments().size();

        Map<String, String> optionalHeaders = null;
        try {
            optionalHeaders = userProfile.buildTokenHeaders(context, auth.getTokenTypeBytes(), auth.getAccessTokenBytes());
        } catch (SecureStorage.EncryptionException e) {
            e.printStackTrace();
        }
        // The whole attachment is read into memory, and an IOException propagates to the caller.
        byte[] data;
        try (InputStream in = context.getContentResolver().openInputStream(attachment)) {
            data = IOUtils.toByteArray(in);
        }

        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), data);
        Call<ResponseBody> call = NetworkCommunication.retrofit.create(UserCommunications$PostUploadDeclarationImages.class).postUploadDeclarationImages(url, optionalHeaders, body);

        if (checkTokenValid()) {
            call.enqueue(new UserCommunications$5(this, declarationDetail, transactionId, imageCount));

        }

    }

    // Starts with the first attachment or moves on to the next one; posts an event once all attachments are uploaded.
    public void uploadNextImage(DeclarationDetail declarationDetail, String url, int imageCount, boolean firstTime) throws IOException {
        // firstTime resets the shared index. Otherwise the index moves on after the previous image
        // succeeded.
        if (firstTime) {
            imageIndex = 0;
            uploadDeclarationImage(declarationDetail, url, imageIndex);
        } else {
            imageIndex++;
            if (imageCount > imageIndex) {
                uploadDeclarationImage(declarationDetail, url, imageIndex);
            }
            // With 3 images, the third success raises imageIndex to 3, so no upload follows and
            // status 2 is posted with the upload URL. The two conditions exclude each other.
            if (imageCount == imageIndex) {
                new DeclarationNotificationEvent(declarationDetail, 2, url).post();

            }

        }

    }

    /**
     * Sends the declaration again with finished set. transactionId is the full URL and the labels
     * go as query parameters. The callback posts 3, or -1 on failure.
     */
    public void finishDeclarationUpload(DeclarationDetail declarationDetail, final String transactionId) {
        // Build DeclarationRequest object with finished = true variable
        DeclarationRequest declarationRequest = new DeclarationRequest(declarationDetail);
        declarationRequest.getDeclaration().setFinished(true);
        Map<String, String> optionalHeaders = null;
        try {
            optionalHeaders = userProfile.buildApiHeaders(context, auth.getTokenTypeBytes(), auth.getAccessTokenBytes());
        } catch (SecureStorage.EncryptionException e) {
            e.printStackTrace();
        }


        Map<String, String> labels = getLabelParams();
        Call<DeclarationFinishedResponse> call = NetworkCommunication.retrofit.create(UserCommunications$FinishDeclarationUploadRetro.class).finishDeclarationUpload(transactionId, labels, optionalHeaders, declarationRequest);

        if (checkTokenValid()) {
            call.enqueue(new UserCommunications$6(this, declarationDetail));

        }
    }

    /**
     * The label from NetworkCommunication.getLabel() is sent as the "label" query parameter. On an
     * encryption failure no request is made at all.
     */
    public void getUserInfo() {
        UserCommunications$GetUserinfo getInfo = NetworkCommunication.retrofit.create(UserCommunications$GetUserinfo.class);
        try {
            String url = userProfile.getMeUrl();
            String registrationToken = NetworkCommunication.getLabel();
            Call<UserInformationResponse> call = getInfo.getUserInfo(url, userProfile.buildAuthHeaders(context, auth.getTokenTypeBytes(), auth.getAccessTokenBytes()), registrationToken);

            if (checkTokenValid()) {
                call.enqueue(new UserCommunications$1(this));
            }
        } catch (SecureStorage.EncryptionException e) {
            e.printStackTrace();
        }


    }
}
