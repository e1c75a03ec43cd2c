package nl.ralvimex.android.declareren.service;

import nl.ralvimex.android.declareren.events.ObjectReceivedEvent;
import nl.ralvimex.android.declareren.events.SecurityKeysPostedEvent;
import nl.ralvimex.android.declareren.util.Log;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*package*/ class  UserCommunications$2 implements Callback<ResponseBody> {
    final UserCommunications communications;
    /**
     * Holds the activation code passed in by activate(), not a transaction id.
     */
    final String transactionId;

    UserCommunications$2(UserCommunications communications, String transactionId) {
        this.communications = communications;
        this.transactionId = transactionId;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A failure is only logged and no event is posted.
        Log.logWarning(this, "postSecureERROR");
    }

    /**
     * Only a successful HTTP response counts as success, and the code is then posted as the
     * keys.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            Log.logWarning(this, "postSecureERROR");
            return;
        }
        SecurityKeysPostedEvent securityKeysPostedEvent = new SecurityKeysPostedEvent();
        securityKeysPostedEvent.setKeys(transactionId);
        new ObjectReceivedEvent(securityKeysPostedEvent).post();

    }
}
