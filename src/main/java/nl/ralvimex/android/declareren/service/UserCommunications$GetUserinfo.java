package nl.ralvimex.android.declareren.service;

import java.util.Map;

import nl.ralvimex.android.declareren.dto.UserInformationResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The map is sent as headers, and registrationToken as the "label" query parameter.
 */
public interface UserCommunications$GetUserinfo {
    @GET
    Call<UserInformationResponse> getUserInfo(@Url String method, @HeaderMap Map<String, String> labels, @Query("label") String registrationToken);


}
