package nl.ralvimex.android.declareren.service;

import java.util.Map;

import nl.ralvimex.android.declareren.dto.ActivationRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * queryVerzameling becomes query parameters, the labels map becomes headers, and entity is the
 * request body.
 */
interface UserCommunications$PostSecureStorageData {
    @POST
    Call<ResponseBody> postSecureStorageData(@Url String method, @HeaderMap Map<String, String> labels, @QueryMap Map<String, String> queryVerzameling, @Body ActivationRequest entity);
}
