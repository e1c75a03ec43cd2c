package nl.ralvimex.android.declareren.service;

import java.util.Map;

import nl.ralvimex.android.declareren.dto.DeclarationStatusResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The map named labels is sent as headers and the one named transactionId as query parameters. The
 * caller passes the auth headers and the labels in that order.
 */
interface UserCommunications$GetStatusInfoDeclaration {
    @GET
    Call<DeclarationStatusResponse> getStatusInfoDeclaration(@Url String method, @HeaderMap Map<String, String> labels, @QueryMap Map<String, String> transactionId);

}
