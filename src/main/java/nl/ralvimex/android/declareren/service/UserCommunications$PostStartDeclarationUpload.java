package nl.ralvimex.android.declareren.service;

import java.util.Map;

import nl.ralvimex.android.declareren.dto.DeclarationRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * There is no query map, so the labels must already be in the URL; startDeclarationUpload adds
 * them with buildUrl.
 */
interface UserCommunications$PostStartDeclarationUpload {
    @POST
    Call<ResponseBody> postStartDeclarationUpload(@Url String method, @HeaderMap Map<String, String> labels, @Body DeclarationRequest entity);

}
