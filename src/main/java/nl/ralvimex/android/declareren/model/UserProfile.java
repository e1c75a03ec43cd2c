/*
 * Holds the signed-in user's id, user information and a cached list of declarations, and builds
 * the headers and endpoint URLs for the declaration API. The list is persisted as JSON in
 * SecureStorage under the key "Declaration". getDeclarations loads it lazily, and addDeclaration
 * and removeDeclaration write the whole list back through saveDeclarations after each change.
 * Declarations are matched by approval date, not by reference. setUrls must be called before any
 * URL getter.
 */
package nl.ralvimex.android.declareren.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.dto.OSBUrls;
import nl.ralvimex.android.declareren.dto.UserInformationResponse;
import nl.ralvimex.android.declareren.service.storage.SecureStorage;
import nl.ralvimex.android.declareren.service.storage.SecureStorage.EncryptionException;
import nl.ralvimex.android.declareren.util.DeclarationParser;
import nl.ralvimex.android.declareren.util.JsonUtils;
import nl.ralvimex.android.declareren.util.Log;
import nl.ralvimex.android.declareren.util.UserAgentHelper;

public class UserProfile {

    private String userId;
    /**
     * Null until first loaded. clearDeclarations sets it back to null so that the next access
     * reloads it from storage.
     */
    private List<DeclarationDetail> declarations = null;
    private UserInformationResponse userInformation;
    private SecureStorage storage;
    private OSBUrls urls;

    public UserProfile(SecureStorage storage) {
        this.storage = storage;
    }

    /**
     * The Authorization value fills the authorization_format resource with the user id and access
     * token, both decoded with the platform default charset. A User-Agent header is added under a
     * label taken from resources.
     */
    public Map<String, String> buildAuthHeaders(Context context, byte[] userId,
                                                byte[] accessToken) {
        Map<String, String> headers = new HashMap<String, String>();

        headers.put("Authorization", String.format(context.getResources()
                .getString(
                        R.string.authorization_format), new String(userId),
                new String(accessToken)));
        headers.put(context.getString(R.string.userAgentLabel),
                UserAgentHelper.getUserAgent(context));

        return headers;
    }

    public UserInformationResponse getUserInformation() {
        return userInformation;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUrls(OSBUrls urls) {
        this.urls = urls;
    }

    public void setUserInformation(UserInformationResponse userInformation) {
        this.userInformation = userInformation;
    }

    /**
     * Needs the list loaded first, for example by getDeclarations, because a null list throws
     * NullPointerException here. A failed save is only logged, so the in-memory list may then hold
     * an entry that storage lacks.
     */
    public void addDeclaration(DeclarationDetail declaration) {
        declarations.add(declaration);
        try {
            saveDeclarations();
        } catch (SecureStorage.EncryptionException e) {
            Log.logError(this, "Could not save declarations", e);
        }
    }

    /**
     * Writes the given value into the reference of the first entry with an equal approval date.
     * The argument's approval date must be non-null. Nothing is saved, so the change stays in
     * memory until the next saveDeclarations.
     */
    public void updateDeclarationCategory(DeclarationDetail declaration,
                                          String category) {
        if (null != declarations) {
            boolean updated = false;
            for (Iterator<DeclarationDetail> iterator = declarations.iterator(); iterator
                    .hasNext() && !updated; ) {
                DeclarationDetail current = iterator.next();
                if (declaration.getApprovalDate().equals(
                        current.getApprovalDate())) {
                    current.setReference(category);
                    updated = true;
                }
            }

        }
    }

    /**
     * buildApiHeaders and buildTokenHeaders build the same two headers as buildAuthHeaders.
     */
    public Map<String, String> buildApiHeaders(Context context, byte[] userId,
                                               byte[] accessToken) {
        Map<String, String> headers = new HashMap<String, String>();

        headers.put("Authorization", String.format(context.getResources()
                .getString(
                        R.string.authorization_format), new String(userId),
                new String(accessToken)));
        headers.put(context.getString(R.string.userAgentLabel),
                UserAgentHelper.getUserAgent(context));

        return headers;
    }

    /**
     * Removes the stored JSON as well as the cache, so the next getDeclarations reads storage
     * again.
     */
    public void clearDeclarations() {
        storage.removeSecure("Declaration");
        declarations = null;
    }

    /**
     * Removes at most one entry, the first with an equal approval date. The list is then saved
     * even when nothing matched. The loop ends right after a removal, before next is called again
     * on the iterator.
     */
    public void removeDeclaration(DeclarationDetail declaration) {
        if (null != declarations) {
            boolean removed = false;
            for (Iterator<DeclarationDetail> iterator = declarations.iterator(); iterator
                    .hasNext() && !removed; ) {
                DeclarationDetail current = iterator.next();
                if (declaration.getApprovalDate().equals(
                        current.getApprovalDate())) {
                    declarations.remove(current);
                    removed = true;
                }
            }

            try {
                saveDeclarations();
            } catch (SecureStorage.EncryptionException e) {
                Log.logError(this, "Could not save declarations", e);
            }
        }

    }

    public List<DeclarationDetail> getDeclarations()
            throws SecureStorage.EncryptionException {
        // An empty cache is also reloaded, so a list emptied in memory is replaced by what storage
        // holds. When no stored bytes come back, a new empty list is cached.
        if (declarations == null || declarations.isEmpty()) {
            byte[] bytes = storage.readSecure("Declaration");
            if (null != bytes) {
                String json = new String(bytes);
                declarations = DeclarationParser.parseDeclarations(json);
            } else {
                declarations = new ArrayList<DeclarationDetail>();
            }
        }
        return declarations;
    }

    public Map<String, String> buildTokenHeaders(Context context, byte[] userId,
                                                 byte[] accessToken) {
        Map<String, String> headers = new HashMap<String, String>();

        headers.put("Authorization", String.format(context.getResources()
                .getString(
                        R.string.authorization_format), new String(userId),
                new String(accessToken)));
        headers.put(context.getString(R.string.userAgentLabel),
                UserAgentHelper.getUserAgent(context));

        return headers;
    }

    public void saveDeclarations() throws SecureStorage.EncryptionException {
        if (declarations != null) {
            String json = JsonUtils.toJson(declarations);
            // Encodes with the platform default charset, the same one getDeclarations uses to
            // decode.
            byte[] bytes = json.getBytes();
            storage.putSecure(bytes, "Declaration");
        }
    }

    /**
     * Loads the list if it has not been read yet. A storage failure is logged and reported as
     * false.
     */
    public boolean hasUnsubmittedDeclarations() {
        if (declarations == null) {
            try {
                getDeclarations();
            } catch (SecureStorage.EncryptionException e) {
                Log.logError(this, "Could not retrieve declarations", e);
                return false;
            }
        }
        for (DeclarationDetail declarationDetail : declarations) {
            if (!declarationDetail.isSubmitted()) {
                return true;
            }
        }
        return false;
    }

    public String getMeUrl() {
        return urls.getMe();
    }

    public String getStatusUrl() {
        // The status endpoint is the declarations URL with "/status" appended.
        return urls.getDeclaraties() + "/status";
    }

    public String getActivateUrl() {
        return urls.getActivate();
    }

    public String getDeclarationsUrl() {
        return urls.getDeclaraties();
    }

    /**
     * Always returns null, so callers must accept a missing map.
     */
    public Map<String, String> getOptionalHeaders() {
        return null;
    }

    public String getUserId() {
        return userId;
    }
}
