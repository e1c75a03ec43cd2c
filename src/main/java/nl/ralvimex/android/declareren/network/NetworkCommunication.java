/*
 * Builds the single OkHttp client and Retrofit instance that the service classes use for their
 * server calls. The constructor stores the app's Resources in a static field and then builds the
 * client, so the static `retrofit` field and `getLabel` work only after an instance has been
 * constructed. Each new instance replaces both statics. Every call gets 60-second connect, read
 * and write timeouts and is not retried after a connection failure. The base URL comes from a
 * system property.
 */
package nl.ralvimex.android.declareren.network;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkCommunication {
    /**
     * All three timeouts are in seconds and are applied once, in initClient.
     */
    private static int connectTimeout = 60; // timeout in seconds
    private static int readTimeout = 60;
    private static int writeTimeout = 60;
    /**
     * Static and reassigned by every constructor call, so callers always get the client built by
     * the most recent instance; before any construction it is null.
     */
    public static Retrofit retrofit;
    private OkHttpClient httpClient;
    protected static Resources resources;
    private HttpLoggingInterceptor loggingInterceptor;

    public NetworkCommunication(Context context) {
        // Static so that getLabel can be called without an instance; the last Context passed in
        // wins.
        resources = context.getResources();
        initClient();
    }

    public static String getQueryParameter(Uri uri, String param) {
        return uri.getQueryParameter(param);
    }

    public static String getLabel() {
        return resources.getString(R.string.label);
    }

    private void initClient() {
        loggingInterceptor = new HttpLoggingInterceptor();
        // Request and response bodies carry tokens and credentials, so they are not logged.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // With retries off, a failed connection reaches the caller's onFailure callback instead of
        // being retried silently.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(false)
                .build();

        // The system property "declareren.server" points the app at another server (runs and tests).
        String url = Uri.parse(System.getProperty("declareren.server", "https://api.healthclaims.example/v1/declaratie/")).toString();

        // Retrofit requires a base URL ending in "/"; relative endpoint paths such as "status" are
        // resolved against it.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public void cancelAllRequests() {
        Log.logError("NetworkCommunication", "cancelAllRequest: ");
        // Cancels both queued and running calls on the client built by this instance, and their
        // Retrofit callbacks receive onFailure.
        httpClient.dispatcher().cancelAll();
    }
}
