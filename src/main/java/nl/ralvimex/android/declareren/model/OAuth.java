/*
 * Keeps the app's OAuth state. It writes the authorization code, access and refresh tokens, token
 * type and expiry time into SecureStorage under fixed keys, and builds the URLs, parameter maps
 * and headers for the authorize, token and refresh requests. Most methods first check that storage
 * is unlocked. While storage is locked, an authorization code is held in memory as pendingCode,
 * and later reads fall back to it. The byte readers return EMPTY when storage is locked or the key
 * is absent. setUrls must be called before any URL or parameter method, because those dereference
 * urls.
 */
package nl.ralvimex.android.declareren.model;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.dto.AccessTokenResponse;
import nl.ralvimex.android.declareren.dto.OauthUrls;
import nl.ralvimex.android.declareren.service.storage.SecureStorage;
import nl.ralvimex.android.declareren.service.storage.SecureStorage.EncryptionException;
import nl.ralvimex.android.declareren.util.UserAgentHelper;

import org.apache.commons.lang3.StringUtils;

public class OAuth {
    /**
     * One shared instance is handed to every caller, so writing into it would change what later
     * callers see.
     */
    private static final byte[] EMPTY = new byte[0];
    private Resources resources;
    private Context context;
    private SecureStorage storage;
    private OauthUrls urls;
    private String state;
    /**
     * Authorization code received while storage was locked. It is dropped as soon as a code is
     * written to unlocked storage.
     */
    private byte[] pendingCode;

    public OAuth(Context context, SecureStorage storage) {
        this.resources = context.getResources();
        this.storage = storage;
        this.context = context;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUrls(OauthUrls urls) {
        this.urls = urls;
    }

    /**
     * Stores the value as decimal text. A zero or negative value, or locked storage, stores
     * nothing and returns false.
     */
    public boolean storeExpiration(long expiresIn) {
        if (storage.isUnlocked() && expiresIn > 0) {
            return storage.putSecure(Long.toString(expiresIn).getBytes(), "token.expiration");
        }
        return false;
    }

    public boolean storeTokens(AccessTokenResponse tokens) throws SecureStorage.EncryptionException {
        // A null response clears the access token, refresh token and expiry, but not the token
        // type, and returns false.
        boolean result = false;
        if (null == tokens) {
            clearAccessToken();
            clearRefreshToken();
            clearExpiration();
        } else {
            long expiration = 0;
            final String expiresInSeconds = tokens.getExpiresIn();
            if (null != expiresInSeconds) {
                long timeNow = System.currentTimeMillis();
                // expires_in arrives in seconds, and the expiry is set at 90 percent of that
                // lifetime from now. For example, "3600" gives 3,600,000 ms, of which 3,240,000 ms
                // are added to the current time. A non-numeric value makes Long.parseLong throw
                // NumberFormatException.
                long expiresIn = Long.parseLong(expiresInSeconds) * 1000;
                expiration = (long) (expiresIn * 0.9) + timeNow;
            }

            // The && chain stops at the first false. Without expires_in, expiration stays 0 and
            // storeExpiration returns false, so neither the refresh token nor the token type is
            // stored. A missing refresh token likewise skips the token type.
            result = storeAccessToken(tokens.getAccessToken().getBytes())
                    && storeExpiration(expiration)
                    && storeRefreshToken(null == tokens.getRefreshToken() ? null : tokens.getRefreshToken().getBytes())
                    && storeTokenType(tokens.getTokenType().getBytes());
        }
        return result;
    }

    /**
     * When storage is unlocked, the code goes straight into storage and pendingCode is dropped.
     * Otherwise a non-null code is kept in memory and false is returned.
     */
    public boolean storeAuthenticationCode(byte[] code) {
        if (storage.isUnlocked() && code != null) {
            boolean success = storage.putSecure(code, "authentication.code");
            pendingCode = null;
            return success;
        }
        if (null != code) {
            pendingCode = code;
        }
        return false;
    }

    /**
     * Prefers the stored code, then the in-memory pending code, then EMPTY.
     */
    public byte[] getAuthenticationCode() throws SecureStorage.EncryptionException {
        if (storage.isUnlocked() && storage.containsSecure("authentication.code")) {
            return storage.readSecure("authentication.code");
        }

        if (pendingCode != null) {
            return pendingCode;
        }
        return EMPTY;
    }

    /**
     * Unlike the byte readers, this does not check isUnlocked. It tests the stored string and also
     * counts a non-empty pending code.
     */
    public boolean hasAuthenticationCode() {
        return (storage.containsSecure("authentication.code") && !StringUtils.isEmpty(storage.readString("authentication.code")))
                || (pendingCode != null && pendingCode.length > 0);
    }

    public boolean storeAccessToken(byte[] accessToken) throws SecureStorage.EncryptionException {
        if (storage.isUnlocked() && accessToken != null) {
            return storage.putSecure(accessToken, "token.access");
        }
        return false;
    }

    public boolean storeRefreshToken(byte[] refreshToken) throws SecureStorage.EncryptionException {
        if (storage.isUnlocked() && refreshToken != null) {
            return storage.putSecure(refreshToken, "token.refresh");
        }
        return false;
    }

    public byte[] getAccessTokenBytes() throws SecureStorage.EncryptionException {
        if (storage.isUnlocked() && storage.containsSecure("token.access")) {
            return storage.readSecure("token.access");
        }
        return EMPTY;
    }

    public boolean hasAccessToken() {
        return storage.containsSecure("token.access") && !StringUtils.isEmpty(storage.readString("token.access"));
    }

    public boolean storeTokenType(byte[] tokenType) {
        if (storage.isUnlocked() && tokenType != null) {
            return storage.putSecure(tokenType, "token.type");
        }
        return false;
    }

    public void clearAccessToken() {
        storage.removeSecure("token.access");
    }

    public byte[] getRefreshTokenBytes() throws SecureStorage.EncryptionException {
        if (storage.isUnlocked() && storage.containsSecure("token.refresh")) {
            return storage.readSecure("token.refresh");
        }
        return EMPTY;
    }

    public boolean hasRefreshToken() {
        return storage.containsSecure("token.refresh") && !StringUtils.isEmpty(storage.readString("token.refresh"));
    }

    public void clearRefreshToken() {
        storage.removeSecure("token.refresh");
    }

    /**
     * getExpirationTime is 0 when storage is locked or no expiry is stored, so the token then
     * counts as expired.
     */
    public boolean isTokenExpired() {
        return getExpirationTime() <= System.currentTimeMillis();
    }

    public long getExpirationTime() {
        if (storage.isUnlocked() && storage.containsSecure("token.expiration")) {
            String expires = storage.readString("token.expiration");
            if (expires != null) {
                return Long.parseLong(expires);
            }
        }
        return 0;
    }

    public void clearExpiration() {
        storage.removeSecure("token.expiration");
    }

    public byte[] getTokenTypeBytes() {
        if (storage.isUnlocked() && storage.containsSecure("token.type")) {
            return storage.readSecure("token.type");
        }
        return EMPTY;
    }

    public String getState() {
        return state;
    }

    public OauthUrls getUrls() {
        return urls;
    }

    public String getAuthorizeUrl() {
        return urls.getAuthorize();
    }

    /**
     * Query parameters for the authorization-code request. The redirect URI comes from the current
     * urls.
     */
    public Map<String, String> getAuthorizeParams() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("response_type", "code");
        params.put("client_id", "EXAMPLE_CLIENT_ID");
        params.put("redirect_uri", urls.getRedirect());

        return params;
    }

    /**
     * Carries the same User-Agent header as getDefaultHeaders plus a content type header. Both
     * labels and the content type value come from string resources.
     */
    public Map<String, String> getTokenRequestHeaders() {
        Map<String, String> headers = new HashMap<String, String>();

        headers.put(context.getString(R.string.userAgentLabel), UserAgentHelper.getUserAgent(context));
        headers.put(context.getString(R.string.contentType), context.getString(R.string.applicationForm));

        return headers;
    }

    public String getAccessTokenUrl() {
        return urls.getAccessToken();
    }

    /**
     * Builds the code exchange. The code comes from storage or pendingCode through
     * getAuthenticationCode and is decoded with the platform default charset.
     */
    public Map<String, String> getTokenRequestParams() throws SecureStorage.EncryptionException {
        Map<String, String> params;
        byte[] code = getAuthenticationCode();
        if (null == code) {
            params = null;
        } else {
            String codestr = new String(code);

            params = new HashMap<String, String>();
            params.put("code", codestr);
            params.put("client_id", "EXAMPLE_CLIENT_ID");
            params.put("grant_type", "authorization_code");
            params.put("redirect_uri", urls.getRedirect());
        }

        return params;
    }

    public Map<String, String> getUserAgentHeader() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(context.getString(R.string.userAgentLabel), UserAgentHelper.getUserAgent(context));
        return headers;
    }

    public String getRefreshUrl() {
        return urls.getRefresh();
    }

    /**
     * The refresh token is read through getRefreshTokenBytes, so with locked storage or no stored
     * token the refresh_token value is built from EMPTY.
     */
    public Map<String, String> getRefreshParams() throws SecureStorage.EncryptionException {
        Map<String, String> result = new HashMap<String, String>();
        result.put("refresh_token", new String(getRefreshTokenBytes()));
        result.put("client_id", "EXAMPLE_CLIENT_ID");
        result.put("redirect_uri", urls.getRedirect());
        result.put("grant_type", "refresh_token");
        return result;
    }

    public Map<String, String> getDefaultHeaders() {
        Map<String, String> result = new HashMap<String, String>();
        result.put(context.getString(R.string.userAgentLabel), UserAgentHelper.getUserAgent(context));
        return result;
    }
}
