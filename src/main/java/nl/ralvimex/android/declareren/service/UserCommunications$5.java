package nl.ralvimex.android.declareren.service;

import android.util.Log;

import java.io.IOException;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.events.CouldNotReachServerEvent;
import nl.ralvimex.android.declareren.events.DeclarationNotificationEvent;
import nl.ralvimex.android.declareren.model.DeclarationDetail;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*package*/ class  UserCommunications$5 implements Callback<ResponseBody> {
    final UserCommunications communications;
    final DeclarationDetail declarationDetail;
    /**
     * Holds the upload URL passed in by uploadDeclarationImage.
     */
    final String declarationId;
    final int imageCount;

    UserCommunications$5(UserCommunications communications, DeclarationDetail declarationDetail, String declarationId, int imageCount) {
        this.communications = communications;
        this.declarationDetail = declarationDetail;
        this.declarationId = declarationId;
        this.imageCount = imageCount;;
    }

    /**
     * A failure posts -1, then a no-connection event with code "H" plus the throwable text, then
     * -2. The remaining images are not attempted.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        new DeclarationNotificationEvent(declarationDetail, -1, null).post();

        String errorCode = "H" + t.toString();
        new CouldNotReachServerEvent(R.string.errorInfo_geenInternetVerbinding, errorCode).post();


        new DeclarationNotificationEvent(declarationDetail, -2, null).post();

    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Status 12 is posted for every uploaded image; an HTTP error status is handled as a failure.
        if (!response.isSuccessful()) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        new DeclarationNotificationEvent(declarationDetail, 12, null).post();


        Log.d("UserCommunications", "onResponse() called with: call = [" + call + "], response = IMAGE UPLOADED");


        // An IOException while reading the next attachment is handled as a failure.
        try {
            communications.uploadNextImage(declarationDetail, declarationId, imageCount, false);
        } catch (IOException e) {
            e.printStackTrace();
            onFailure(call, e);
        }
    }
}
