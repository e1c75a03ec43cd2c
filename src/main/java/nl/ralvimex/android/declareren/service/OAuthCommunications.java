/*
 * Handles token and authorization-code requests against the OAuth endpoints, taking URLs, headers
 * and parameters from the OAuth model and posting results as events like the base class.
 * requestToken builds either a new-token or a refresh request. requestAuthenticationCode reads the
 * "code" query parameter from the response's Location header. For this subclass, checkTokenValid
 * never blocks a call, so the requests are enqueued whether or not the stored token has expired.
 */
package nl.ralvimex.android.declareren.service;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.Map;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.dto.AccessTokenResponse;
import nl.ralvimex.android.declareren.events.CouldNotReachServerEvent;
import nl.ralvimex.android.declareren.events.ObjectReceivedEvent;
import nl.ralvimex.android.declareren.model.OAuth;
import nl.ralvimex.android.declareren.network.NetworkCommunication;
import nl.ralvimex.android.declareren.service.storage.SecureStorage;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * This class handles every communication which relates to authentication or OAuth
 *
 */
public class OAuthCommunications extends Communications {

  public OAuthCommunications(Context context, OAuth auth, NetworkCommunication communication) {
    super(context, auth, communication);
  }

  /**
   * Refresh false uses the user-agent header, token request parameters and access-token URL; true
   * uses the default headers, refresh parameters and refresh URL. An EncryptionException while
   * reading them posts D001 and returns before any request is made.
   */
  public void requestToken(boolean refresh) {
    String url = null;
    Map<String, String> headers = null, params = null;

    if (!refresh) {
      try {
        headers = auth.getUserAgentHeader();
        params = auth.getTokenRequestParams();
        url = auth.getAccessTokenUrl();
      } catch (SecureStorage.EncryptionException e) {
        e.printStackTrace();
        new CouldNotReachServerEvent(R.string.errorInfo_geenConnectieServer, "D001").post();
        return;
      }
    } else {
      try {
        Log.d("Communications", "postToken() called with: refresh = [" + refresh + "]");
        headers = auth.getDefaultHeaders();
        params = auth.getRefreshParams();
        url = auth.getRefreshUrl();
      } catch (SecureStorage.EncryptionException e) {
        e.printStackTrace();
        new CouldNotReachServerEvent(R.string.errorInfo_geenConnectieServer, "D001").post();
        return;
      }
    }

    // Retrofit creates a new proxy for the interface on every call, which reads the static
    // instance at that moment.
    PostToken postToken = NetworkCommunication.retrofit.create(PostToken.class);
    Call<AccessTokenResponse> accessTokenResponse = postToken.postToken(url, headers, params);

    // The token check always passes for this subclass, so the request is always enqueued here.
    if (checkTokenValid()) {
      accessTokenResponse.enqueue(new Callback<AccessTokenResponse>() {
        @Override
        public void onResponse(Call<AccessTokenResponse> call, Response<AccessTokenResponse> response) {
          AccessTokenResponse tokenResponse = response.body();
          Log.d("Communications", "onResponse() called with: call = [" + call + "]");
          Log.d("Communications", "onResponse() returned: " + response.message());

          // A body carrying either an error URI or an access token counts as received, so an OAuth
          // error answer still reaches receivers as an ObjectReceivedEvent for them to inspect.
          if (tokenResponse != null &&
              (tokenResponse.getErrorUri() != null ||
                  tokenResponse.getAccessToken() != null)) {
            new ObjectReceivedEvent(tokenResponse).post();
          } else {
            new CouldNotReachServerEvent(R.string.errorInfo_geenConnectieServer, "D001").post();
          }
        }

        @Override
        public void onFailure(Call<AccessTokenResponse> call, Throwable t) {
          new CouldNotReachServerEvent(R.string.errorInfo_geenConnectieServer, "D001").post();
        }
      });
    }
  }

  public void requestAuthenticationCode() {
    // Unlike requestToken, these values are read without any error handling.
    String url = auth.getAuthorizeUrl();
    Map<String, String> headers = auth.getTokenRequestHeaders();
    Map<String, String> params = auth.getAuthorizeParams();

    PostAuthenticationCode postAuthenticationCode = NetworkCommunication.retrofit.create(PostAuthenticationCode.class);
    Call<ResponseBody> responseCall = postAuthenticationCode.postAuthenticationCode(url, headers, params);

    if (checkTokenValid()) {
      responseCall.enqueue(new Callback<ResponseBody>() {

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
          String code = null;
          try {
            // A missing Location header makes Uri.parse throw NullPointerException, which is
            // caught, so code stays null and C001 is posted. A header ending "?code=abc&state=x"
            // yields "abc".
            Uri location = Uri.parse(response.headers().get("Location"));
            code = NetworkCommunication.getQueryParameter(location, "code");
            Log.d("Communications", "onResponse() called with: call = [" + call + "]");
          } catch (NullPointerException e) {
            e.printStackTrace();
          }

          if (code != null) {
            new ObjectReceivedEvent(code).post();
          } else {
            new CouldNotReachServerEvent(R.string.errorInfo_geenConnectieServer, "C001").post();
          }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
          new CouldNotReachServerEvent(R.string.errorInfo_geenConnectieServer, "C001").post();
        }
      });
    }
  }

  public void requestNewToken() {
    // A fresh token request, as opposed to a refresh.
    requestToken(false);
  }

  public void refreshToken() {
    // Refreshes using the refresh URL and parameters.
    requestToken(true);
  }

  interface PostToken {
    @POST
    Call<AccessTokenResponse> postToken(
        @Url String url,
        @HeaderMap Map<String, String> headers,
        @QueryMap Map<String, String> params
    );
  }

  interface PostAuthenticationCode {
    /**
     * The body is not converted, because only the response headers are read.
     */
    @POST
    Call<ResponseBody> postAuthenticationCode(
        @Url String url,
        @HeaderMap Map<String, String> headers,
        @QueryMap Map<String, String> params
    );
  }

}
