package nl.ralvimex.android.declareren.service;

import java.util.Map;

import nl.ralvimex.android.declareren.dto.DeclarationFinishedResponse;
import nl.ralvimex.android.declareren.dto.DeclarationRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The full URL is given per call. labels become query parameters, altHeaders become headers, and
 * entity is the request body.
 */
interface UserCommunications$FinishDeclarationUploadRetro {
    @POST
    Call<DeclarationFinishedResponse> finishDeclarationUpload(@Url String method, @QueryMap Map<String, String> labels, @HeaderMap Map<String, String> altHeaders, @Body DeclarationRequest entity);


}
