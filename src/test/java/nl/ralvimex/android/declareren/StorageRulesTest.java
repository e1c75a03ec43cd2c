/*
 * Checks, under Robolectric, that SecureStorage data written under one PIN survives a lock and a
 * new instance on the same store name, and reads back only after unlocking with that PIN; it also
 * checks that OAuth sets a token's expiry at ninety percent of its stated lifetime.
 */
package nl.ralvimex.android.declareren;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nl.ralvimex.android.declareren.dto.AccessTokenResponse;
import nl.ralvimex.android.declareren.model.OAuth;
import nl.ralvimex.android.declareren.service.storage.SecureStorage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The secure store and token expiry that the login rests on. */
@RunWith(RobolectricTestRunner.class)
public class StorageRulesTest {

    /**
     * Each call opens the store named "test" and fails the test unless the given PIN is accepted.
     */
    private SecureStorage newStore(String pin) throws Exception {
        SecureStorage storage = new SecureStorage(RuntimeEnvironment.getApplication(), "test");
        assertTrue(storage.unlock(pin.toCharArray()));
        return storage;
    }

    @Test
    public void dataComesBackOnlyWithTheRightPin() throws Exception {
        SecureStorage storage = newStore("12345");
        assertTrue(storage.putSecure("geheim".getBytes(), "k"));
        storage.lock();

        // A new instance over the same name shows that the bytes are stored, not held by the first
        // object.
        SecureStorage reopened = new SecureStorage(RuntimeEnvironment.getApplication(), "test");
        assertFalse(reopened.unlock("54321".toCharArray()));
        assertTrue(reopened.isLocked());
        assertTrue(reopened.unlock("12345".toCharArray()));
        assertArrayEquals("geheim".getBytes(), reopened.readSecure("k"));
    }

    @Test
    public void aTokenExpiresAtNinetyPercentOfItsLifetime() throws Exception {
        OAuth oauth = new OAuth(RuntimeEnvironment.getApplication(), newStore("12345"));
        oauth.storeTokens(new Gson().fromJson(
                "{\"access_token\":\"a\",\"refresh_token\":\"r\",\"token_type\":\"Bearer\",\"expires_in\":\"100\"}",
                AccessTokenResponse.class));
        assertFalse(oauth.isTokenExpired());
        // With expires_in at 100 seconds, ninety percent is 90,000 ms; the lower bound of 85,000
        // leaves up to five seconds between storing and reading.
        long left = oauth.getExpirationTime() - System.currentTimeMillis();
        assertTrue(left > 85000 && left <= 90000);
    }
}
