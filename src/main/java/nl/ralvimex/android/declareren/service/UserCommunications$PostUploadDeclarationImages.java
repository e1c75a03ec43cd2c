package nl.ralvimex.android.declareren.service;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * This uses PUT, and the body is the raw image bytes.
 */
interface UserCommunications$PostUploadDeclarationImages {
    @PUT
    Call<ResponseBody> postUploadDeclarationImages(@Url String method, @HeaderMap Map<String, String> optionalHeaders, @Body RequestBody entity);
}
