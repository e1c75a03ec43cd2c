package nl.ralvimex.android.declareren.service;

import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.dto.DeclarationStatusResponse;
import nl.ralvimex.android.declareren.events.CouldNotReachServerEvent;
import nl.ralvimex.android.declareren.events.DeclarationStatusEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*package*/ class  UserCommunications$3 implements Callback<DeclarationStatusResponse> {
    final UserCommunications communications;
    final TextView textView;
    final ProgressBar progressBar;
    final String declarationId;

    UserCommunications$3(UserCommunications communications, TextView textView, ProgressBar progressBar, String declarationId) {
        this.communications = communications;
        this.textView = textView;
        this.progressBar = progressBar;
        this.declarationId = declarationId;
    }

    /**
     * A failure still posts a status event for these views, with the generic error message in both
     * fields, and also posts a no-connection event.
     */
    @Override
    public void onFailure(Call<DeclarationStatusResponse> call, Throwable t) {
        Log.d("UserCommunications", "onFailure() called with: call = [" + call + "], t = [" + t.toString() + "]");
        DeclarationStatusResponse response = new DeclarationStatusResponse();
        response.setStatus(communications.context.getString(R.string.plain_error_message));
        response.setAdditionalStatusDescription(communications.context.getString(R.string.plain_error_message));
        new DeclarationStatusEvent(response, textView, progressBar, declarationId).post();


        // The code is "F" followed by the throwable's text, e.g.
        // "Fjava.net.SocketTimeoutException: ...".
        String errorCode = "F" + t.toString();
        new CouldNotReachServerEvent(R.string.errorInfo_geenInternetVerbinding, errorCode).post();
    }

    @Override
    public void onResponse(Call<DeclarationStatusResponse> call, Response<DeclarationStatusResponse> response) {
        DeclarationStatusResponse declarationStatusResponse = response.body();

        // This runs before the null check; Gson turns a null body into "null".
        String responseString = new Gson().toJson(declarationStatusResponse);
        Log.d("UserCommunications", "onResponse() called with: call = [" + call + "], response = [" + responseString + "]");

        if (declarationStatusResponse != null) {
            new DeclarationStatusEvent(declarationStatusResponse, textView, progressBar, declarationId).post();
        } else {
            // An empty body is reported with the bare code "F".
            new CouldNotReachServerEvent(R.string.errorInfo_geenConnectieServer, "F").post();
        }
    }
}
