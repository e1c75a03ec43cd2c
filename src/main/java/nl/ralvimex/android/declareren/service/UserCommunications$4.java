package nl.ralvimex.android.declareren.service;

import nl.ralvimex.android.declareren.events.DeclarationNotificationEvent;
import nl.ralvimex.android.declareren.model.DeclarationDetail;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*package*/ class  UserCommunications$4 implements Callback<ResponseBody> {
    final UserCommunications communications;
    final DeclarationDetail declarationDetail;

    UserCommunications$4(UserCommunications communications, DeclarationDetail declarationDetail) {
        this.communications = communications;
        this.declarationDetail = declarationDetail;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A failed start posts -2, and no image upload follows.
        new DeclarationNotificationEvent(declarationDetail, -2, null).post();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The Location header is the URL used for the image uploads and the finish call. Without
        // it the start has failed: -2 is posted and the upload stops here.
        String location = response.headers().get("Location");
        if (location != null) {

            new DeclarationNotificationEvent(declarationDetail, 1, location).post();
        } else {
            new DeclarationNotificationEvent(declarationDetail, -2, null).post();
        }
    }
}
