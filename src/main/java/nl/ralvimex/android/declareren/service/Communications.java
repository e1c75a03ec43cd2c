/*
 * Client for the claims server's status and store-data endpoints. Results are posted as events,
 * never returned: ObjectReceivedEvent on success, and CouldNotReachServerEvent with an error
 * string resource and a short code otherwise. postStatus sends a status request, validates the
 * answer and then chains postStoreData, using the state field of the response's osb part as the
 * store-data URL. Both calls read the static Retrofit instance, so a NetworkCommunication must
 * have been constructed first. Both read the accepted terms version from default shared
 * preferences, using "" when it is absent.
 */
package nl.ralvimex.android.declareren.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.dto.StatusRequest;
import nl.ralvimex.android.declareren.dto.StatusResponse;
import nl.ralvimex.android.declareren.dto.StoreDataRequest;
import nl.ralvimex.android.declareren.dto.StoreDataResponse;
import nl.ralvimex.android.declareren.events.CouldNotReachServerEvent;
import nl.ralvimex.android.declareren.events.ObjectReceivedEvent;
import nl.ralvimex.android.declareren.events.TokenExpiredNotificationEvent;
import nl.ralvimex.android.declareren.model.OAuth;
import nl.ralvimex.android.declareren.network.NetworkCommunication;
import nl.ralvimex.android.declareren.util.Log;
import nl.ralvimex.android.declareren.util.UserAgentHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class Communications {

  private final NetworkCommunication communication;
  protected Context context;
  protected Resources resources;
  /**
   * checkTokenValid dereferences this, so it must be non-null whenever subclasses call that check.
   */
  protected OAuth auth = null;

  public Communications(Context context, OAuth auth, NetworkCommunication communication) {
    this.auth = auth;
    this.communication = communication;
    resources = context.getResources();
    this.context = context;
  }

  protected Uri appendParameters(Uri uri, Map<String, String> params) {
    if (params != null) {
      Uri.Builder builder = uri.buildUpon();
      for (String key : params.keySet()) {
        builder = builder.appendQueryParameter(key, params.get(key));
      }
      uri = builder.build();
    }
    return uri;
  }

  protected String buildUrl(String url, Map<String, String> params) {
    Uri uri = Uri.parse(url).buildUpon().build();
    uri = appendParameters(uri, params);
    return uri.toString();
  }

  /**
   * The caller's state is not sent with the status request; it is passed on to the store-data
   * request that follows a valid status answer.
   */
  public void postStatus(String state) {
    PostStatusCall postStatusCall = NetworkCommunication.retrofit.create(PostStatusCall.class);
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    String acceptedTermsVersion = preferences.getString("EXTRA_ACCEPTED_TERMS_VERSION", "");
    postStatusCall.postStatus(
        getStatusHeaders(),
        getLabelParams(),
        new StatusRequest(context, acceptedTermsVersion)).enqueue(new Callback<StatusResponse>() {
      @Override
      public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        StatusResponse statusResponse = response.body();
        // Retrofit gives a null body for non-2xx responses, so HTTP errors and incomplete answers
        // both produce code A001.
        if (statusResponse != null &&
            isStatusValid(statusResponse)) {
          // The store-data request is enqueued before the status event is posted. The server's osb
          // state is the target URL, and isStatusValid has already ensured that it is non-null.
          postStoreData(statusResponse.getOsb().getState(), state);
          new ObjectReceivedEvent(statusResponse).post();
        } else {
          new CouldNotReachServerEvent(R.string.errorInfo_geenConnectieServer, "A001").post();
        }
      }

      @Override
      public void onFailure(Call<StatusResponse> call, Throwable t) {
        // The code is "A" followed by the throwable's toString, so it carries the exception class
        // and message.
        new CouldNotReachServerEvent(R.string.errorInfo_geenInternetVerbinding, "A" + t.toString()).post();
      }
    });
  }

  public void postStoreData(String url, String state) {
    PostStoreDataCall postStoreDataCall = NetworkCommunication.retrofit.create(PostStoreDataCall.class);
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    String acceptedTermsVersion = preferences.getString("EXTRA_ACCEPTED_TERMS_VERSION", "");
    postStoreDataCall.postStoreData(
        url,
        getStoreDataHeaders(),
        NetworkCommunication.getLabel(),
        new StoreDataRequest(context, acceptedTermsVersion, state)).enqueue(new Callback<StoreDataResponse>() {
      @Override
      public void onResponse(Call<StoreDataResponse> call, Response<StoreDataResponse> response) {
        StoreDataResponse storeDataResponse = response.body();
        // The body is only checked for null, and a transport failure gives the same B001 code, so
        // receivers cannot tell the two apart.
        if (storeDataResponse != null) {
          new ObjectReceivedEvent(storeDataResponse).post();
        } else {
          new CouldNotReachServerEvent(R.string.errorInfo_geenConnectieServer, "B001").post();
        }
      }

      @Override
      public void onFailure(Call<StoreDataResponse> call, Throwable t) {
        new CouldNotReachServerEvent(R.string.errorInfo_geenConnectieServer, "B001").post();
      }
    });
  }

  /**
   * Do not check the token when this instance is an OAuthCommunications.
   */
  protected boolean checkTokenValid() {
    boolean valid = true;
    // isTokenExpired is evaluated first, so it runs for OAuthCommunications too even though the
    // result is ignored there. Other subclasses get false plus a TokenExpiredNotificationEvent.
    if (auth.isTokenExpired() && !(this instanceof OAuthCommunications)) {
      valid = false;
      new TokenExpiredNotificationEvent().post();
    }
    return valid;
  }

  /**
   * The answer is valid only when osb has me, declaraties and state and oauth has accessToken,
   * authorize, redirect and refresh. The oauth part is still inspected after the osb part fails.
   */
  public boolean isStatusValid(StatusResponse statusResponse) {
    boolean valid = true;
    if (statusResponse.getOsb() != null) {
      if (statusResponse.getOsb().getMe() == null) {
        valid = false;
      } else if (statusResponse.getOsb().getDeclaraties() == null) {
        valid = false;
      } else if (statusResponse.getOsb().getState() == null) {
        valid = false;
      }
    } else {
      valid = false;
    }

    // At this point the flag reflects only the osb part.
    Log.logError(this, "osb valid = " + valid);
    if (statusResponse.getOauth() != null) {
      if (statusResponse.getOauth().getAccessToken() == null) {
        valid = false;
      } else if (statusResponse.getOauth().getAuthorize() == null) {
        valid = false;
      } else if (statusResponse.getOauth().getRedirect() == null) {
        valid = false;
      } else if (statusResponse.getOauth().getRefresh() == null) {
        valid = false;
      }
    } else {
      valid = false;
    }

    Log.logError(this, "status answer is valid = " + valid);
    return valid;
  }

  /**
   * Uses the same label resource that NetworkCommunication.getLabel reads.
   */
  protected Map<String, String> getLabelParams() {
    Map<String, String> params = new HashMap<>();
    params.put("label", resources.getString(R.string.label));
    return params;
  }

  /**
   * Header names come from string resources; these headers match getStatusHeaders, including the
   * status-request content type.
   */
  public Map<String, String> getStoreDataHeaders() {
    Map<String, String> headers = new HashMap<>();
    headers.put(context.getString(R.string.userAgentLabel), UserAgentHelper.getUserAgent(context));
    headers.put(context.getString(R.string.contentType),
        context.getResources().getString(R.string.content_type_server_status_request));

    return headers;
  }

  public Map<String, String> getStatusHeaders() {
    Map<String, String> headers = new HashMap<>();
    headers.put(context.getString(R.string.userAgentLabel), UserAgentHelper.getUserAgent(context));
    headers.put(context.getString(R.string.contentType),
        context.getResources().getString(R.string.content_type_server_status_request));

    return headers;
  }

  public interface PostStatusCall {
    /**
     * The relative path is appended to the base URL; the label goes in the query string and the
     * request object is serialized by Gson.
     */
    @POST("status")
    Call<StatusResponse> postStatus(
        @HeaderMap Map<String, String> headers,
        @QueryMap Map<String, String> params,
        @Body StatusRequest body
    );
  }

  public interface PostStoreDataCall {
    @POST
    Call<StoreDataResponse> postStoreData(
        @Url String authUrl,
        @HeaderMap Map<String, String> headers,
        @Query("label") String label,
        @Body StoreDataRequest body
    );
  }

}
