package nl.ralvimex.android.declareren.service;

import android.util.Log;

import com.google.gson.Gson;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.dto.UserInformationResponse;
import nl.ralvimex.android.declareren.events.CouldNotReachServerEvent;
import nl.ralvimex.android.declareren.events.ObjectReceivedEvent;
import nl.ralvimex.android.declareren.events.TokenExpiredNotificationEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*package*/ class  UserCommunications$1 implements Callback<UserInformationResponse> {
    final UserCommunications communications;

    UserCommunications$1(UserCommunications communications) {
        this.communications = communications;
    }

    /**
     * An expired token gives a TokenExpiredNotificationEvent. Any other failure is reported as
     * missing authorization at the server.
     */
    @Override
    public void onFailure(Call<UserInformationResponse> call, Throwable t) {
        if (communications.auth.isTokenExpired()) {
            new TokenExpiredNotificationEvent().post();
        } else {
            new CouldNotReachServerEvent(R.string.errorInfo_geenAuthorisatieBijServer).post();

        }
    }

    @Override
    public void onResponse(Call<UserInformationResponse> call, Response<UserInformationResponse> response) {
        UserInformationResponse userInformationResponse = response.body();

        // Retrofit gives a null body for unsuccessful statuses, so those are reported here with
        // code "E001".
        if (userInformationResponse != null) {
            String responseString = new Gson().toJson(userInformationResponse);
            Log.d("UserCommunications", "onResponse() called with: call = [" + call + "], response = [" + responseString + "]");
            new ObjectReceivedEvent(userInformationResponse).post();

        } else {
            new CouldNotReachServerEvent(R.string.errorInfo_geenConnectieServer, "E001").post();

        }
    }

}
