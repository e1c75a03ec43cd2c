package nl.ralvimex.android.declareren.service;

import android.util.Log;

import com.google.gson.Gson;

import nl.ralvimex.android.declareren.dto.DeclarationFinishedResponse;
import nl.ralvimex.android.declareren.events.DeclarationNotificationEvent;
import nl.ralvimex.android.declareren.model.DeclarationDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*package*/ class  UserCommunications$6 implements Callback<DeclarationFinishedResponse> {
    final UserCommunications communications;
    final DeclarationDetail declarationDetail;

    UserCommunications$6(UserCommunications communications, DeclarationDetail declarationDetail) {
        this.communications = communications;
        this.declarationDetail = declarationDetail;
    }

    @Override
    public void onFailure(Call<DeclarationFinishedResponse> call, Throwable t) {
        // A failed finish call posts -1.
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
            communications.userProfile.updateDeclarationCategory(declarationDetail, declarationFinishedResponse.getTransactionId());

        }

        new DeclarationNotificationEvent(declarationDetail, 3, null).post();


    }
}
