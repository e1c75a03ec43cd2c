/*
 * Keeps an encrypted key-value store on top of DataPreferences, protected by a PIN. The PIN is
 * stretched with PBKDF2 and a stored random salt into a key that, with a stored IV, encrypts a
 * random store secret and store IV; those two in turn encrypt every caller value and a fixed
 * reference block, all with AES in CBC mode. unlock must succeed before putSecure, readSecure or
 * readString, which throw IllegalStateException while locked, and lock wipes the in-memory store
 * secret and IV. An unlock on a preferences file without a store builds a new one from the given
 * PIN.
 */
package nl.ralvimex.android.declareren.service.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import nl.ralvimex.android.declareren.util.Log;
import nl.ralvimex.android.declareren.util.PRNGFixes;
import nl.ralvimex.android.declareren.util.PRNGFixes.LinuxPRNGSecureRandom;

public class SecureStorage
{

    /**
     * Encrypted under the store secret as "private_reference_data" when a store is built; unlock
     * decrypts it and compares it byte for byte to tell a correct PIN from a wrong one whose
     * decryption happened to end with valid padding.
     */
    private static final byte[] referenceData = new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1};
    /**
     * Static, so PRNGFixes.apply runs only for the first instance created in the process.
     */
    private static boolean prngFixed = false;

    private Context context;
    private DataPreferences preferences = null;
    /**
     * Fallback Base64 strings: unlock and readEncrypted decode these fields only when the matching
     * "private_salt", "private_iv" or "private_store_iv" entry is absent. Building a store or
     * writing the store IV refreshes them from the stored values.
     */
    private String salt = "placeholder"; //pref
    private String iv = "placeholder"; //pref
    private String storeIv = "placeholder"; //pref
    /**
     * Store IV and store secret held in clear once unlocked; empty arrays mean no store key is
     * loaded, which makes putSecure return false.
     */
    private byte[] storeIvBytes;
    private byte[] secretKeyBytes;
    private boolean locked;

    private final LinuxPRNGSecureRandom random;

    public SecureStorage(Context context, String preferencesName)
    {
        this.context = context;
        locked = true;
        storeIvBytes = new byte[0];
        secretKeyBytes = new byte[0];

        if (!prngFixed)
        {
            PRNGFixes.apply();
            prngFixed = true;
        }
        random = new LinuxPRNGSecureRandom();

        preferences = new DataPreferences(context, preferencesName);
    }

    private void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    /**
     * When the store IV itself is written, its Base64 ciphertext is also copied into storeIv so
     * readEncrypted can fall back to it.
     */
    private void putEncrypted(byte[] data, String key, byte[] secret, byte[] iv) throws EncryptionException
    {
        Log.logError(this, "putData on " + key);

        byte[] encrypted = encrypt(secret, iv, data);
        preferences.putBytes(encrypted, key);
        if (key.equals("private_store_iv"))
        {
            setStoreIv(preferences.getString("private_store_iv"));
        }
    }

    private byte[] randomBytes(int size)
    {
        byte[] data = new byte[size];
        random.engineNextBytes(data);
        return data;
    }

    /**
     * Returns null without decrypting when nothing is stored under the key; a wrong key or IV
     * usually surfaces here as an EncryptionException from a padding failure.
     */
    private byte[] readEncrypted(String key, byte[] secret, byte[] iv) throws EncryptionException
    {
        Log.logError(this, "getData on " + key);

        byte[] encrypted = null;
        if (key.equals("private_store_iv"))
        {
            if (preferences.contains("private_store_iv"))
            {
                encrypted = preferences.getBytes("private_store_iv");
            } else
            {
                encrypted = preferences.decodeBase64(getStoreIv());
            }
        } else
        {
            encrypted = preferences.getBytes(key);
        }

        if (encrypted != null)
        {
            return decrypt(secret, iv, encrypted);
        }
        return null;
    }

    private byte[] decrypt(byte[] secret, byte[] ivParameter, byte[] input) throws EncryptionException
    {
        return crypt(secret, ivParameter, input, Cipher.DECRYPT_MODE);
    }

    /**
     * AES accepts a 16, 24 or 32 byte secret and CBC needs a 16 byte IV; other lengths end in an
     * EncryptionException, while an empty secret makes SecretKeySpec throw
     * IllegalArgumentException before the try.
     */
    private byte[] crypt(byte[] secret, byte[] ivParameter, byte[] input, int mode) throws EncryptionException
    {
        IvParameterSpec iv = new IvParameterSpec(ivParameter);
        SecretKeySpec skeySpec = new SecretKeySpec(secret, "AES");

        try
        {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, skeySpec, iv);

            return cipher.doFinal(input);
        } catch (NoSuchAlgorithmException e)
        {
            throw new EncryptionException("Missing algorithm", e);
        } catch (NoSuchPaddingException e)
        {
            throw new EncryptionException("Data error", e);
        } catch (InvalidKeyException e)
        {
            throw new EncryptionException("Key invalid", e);
        } catch (InvalidAlgorithmParameterException e)
        {
            throw new EncryptionException("Missing algorithm", e);
        } catch (IllegalBlockSizeException e)
        {
            throw new EncryptionException("Data error", e);
        } catch (BadPaddingException e)
        {
            throw new EncryptionException("Data error", e);
        }
    }

    /**
     * Runs PBKDF2 with HMAC-SHA1 at 500 iterations for a 256-bit result, giving a 32-byte AES key.
     */
    private byte[] deriveKey(char[] password, byte[] salt) throws EncryptionException
    {
        try
        {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            SecretKey key = factory.generateSecret(new PBEKeySpec(password, salt, 500, 256));
            byte[] data = key.getEncoded();
            if (data == null)
            {
                throw new EncryptionException("Failed to encode the key to bytes");
            }
            // Overwrites the caller's PIN array in place once the key exists, so the same char[]
            // cannot be passed to unlock again; when derivation fails, the array is left as it
            // was.
            Arrays.fill(password, 'a'); //fill it with placeholders
            return data;

        } catch (NoSuchAlgorithmException e)
        {
            throw new EncryptionException("No installed provider can provide the requested algorithm.", e);
        } catch (InvalidKeySpecException e)
        {
            throw new EncryptionException("The specified key specification cannot be used to generate a secret key.", e);
        }
    }

    private byte[] encrypt(byte[] secret, byte[] ivParameter, byte[] plaintext) throws EncryptionException
    {
        return crypt(secret, ivParameter, plaintext, Cipher.ENCRYPT_MODE);
    }

    /**
     * The "secure_" prefix keeps caller entries apart from the internal "private_" entries.
     */
    private String secureKeyName(String key)
    {
        return "secure_" + key;
    }

    // Prefs
    public void setSalt(String salt)
    {
        this.salt = salt;
    }

    /**
     * Either the marker written on creation or a stored salt counts as an existing store.
     */
    public boolean hasStore()
    {
        if (isStoreCreated()) return true;
        return (preferences.contains("private_salt"));
    }

    public String getSalt()
    {
        return salt;
    }

    public void setIv(String iv)
    {
        this.iv = iv;
    }

    public String getIv()
    {
        return iv;
    }

    public void setStoreIv(String storeIv)
    {
        this.storeIv = storeIv;
    }

    public String getStoreIv()
    {
        return storeIv;
    }

    public void markStoreCreated()
    {
        preferences.setStoreCreated();
    }

    public boolean isStoreCreated()
    {
        return preferences.isStoreCreated();
    }


    /**
     * Removes the salt and both IV entries but leaves the encrypted store secret, the reference
     * block, the marker and all "secure_" entries in place.
     */
    public void removeStoreKeys()
    {
        preferences.remove("private_salt");
        preferences.remove("private_iv");
        preferences.remove("private_store_iv");
    }

    /**
     * Besides emptying this store's preferences file, removes the UNIQUE_ID entry from the app's
     * default preferences, then locks so the in-memory keys are zeroed.
     */
    public void reset()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor preferenceEditor = prefs.edit();
        preferenceEditor.remove("nl.ralvimex.android.declareren.UNIQUE_ID");
        preferenceEditor.apply();

        preferences.clear();
        lock();
    }

    /**
     * The lock check comes before the argument checks, so a locked store throws
     * IllegalStateException even for null input. With the store open, false means no store key is
     * loaded or encryption failed and the error was logged.
     */
    public boolean putSecure(byte[] data, String key)
    {
        if (isLocked()) throw new IllegalStateException("Can't access a locked store");
        if (data == null || key == null)
        {
            throw new IllegalArgumentException("Parameter can not be null");
        }

        boolean success = false;
        if (secretKeyBytes.length != 0 && storeIvBytes.length != 0)
        {
            try
            {
                putEncrypted(data, secureKeyName(key), secretKeyBytes, storeIvBytes);
                success = true;
            } catch (EncryptionException e)
            {
                Log.logError(this, "Failed to store data", e);
            }
        }
        return success;
    }

    /**
     * Returns null when the key is absent or decryption fails; the failure is logged, not thrown.
     */
    public byte[] readSecure(String key)
    {
        if (isLocked()) throw new IllegalStateException("Can't access a locked store");

        byte[] result = null;
        try
        {
            result = readEncrypted(secureKeyName(key), secretKeyBytes, storeIvBytes);
        } catch (EncryptionException e)
        {
            Log.logError(this, "Failed to read data", e);
        }
        return result;
    }

    public String getRawString(String key)
    {
        return preferences.getString(key);
    }


    /**
     * Neither this nor removeSecure needs the store to be unlocked, as they only look at the
     * prefixed entry name.
     */
    public boolean containsSecure(String key)
    {
        return preferences.contains(secureKeyName(key));
    }

    public void removeSecure(String key)
    {
        preferences.remove(secureKeyName(key));
    }


    public boolean unlock(char[] pin) throws EncryptionException
    {
        byte[] saltToUse;
        byte[] ivToUse;
        byte[] ivStoreToUse;
        byte[] keyToUse;

        if (hasStore())
        {
            Log.logError(this, "Read existing store");
            // Any failure in this branch leaves the store locked and returns false instead of
            // throwing.
            boolean success = true;

            try
            {
                if (preferences.contains("private_salt"))
                {
                    saltToUse = preferences.getBytes("private_salt");
                } else
                {
                    saltToUse = preferences.decodeBase64(getSalt());
                }

                keyToUse = deriveKey(pin, saltToUse);

                if (preferences.contains("private_iv"))
                {
                    ivToUse = preferences.getBytes("private_iv");
                } else
                {
                    ivToUse = preferences.decodeBase64(getIv());
                }

                secretKeyBytes = readEncrypted("private_store_secret", keyToUse, ivToUse);
                storeIvBytes = readEncrypted("private_store_iv", keyToUse, ivToUse);
                byte[] result;

                // A missing secret or store IV resets the field to an empty array so the length
                // checks in putSecure see no key loaded.
                if (secretKeyBytes == null || storeIvBytes == null)
                {
                    if (secretKeyBytes == null) secretKeyBytes = new byte[0];
                    if (storeIvBytes == null) storeIvBytes = new byte[0];
                    success = false;
                } else
                {
                    // Decrypting the reference block with the loaded store keys and matching it
                    // against referenceData is the final check that the PIN was right.
                    result = readEncrypted("private_reference_data", secretKeyBytes, storeIvBytes);
                    if (!Arrays.equals(referenceData, result))
                    {
                        success = false;
                    }
                }
            } catch (EncryptionException e)
            {
                Log.logError(this, "Crypto error, likely wrong pincode", e);
                success = false;
            }

            setLocked(!success);
        } else
        {
            // The store is opened and marked created before any key material is made; an
            // EncryptionException in this branch propagates to the caller instead of becoming a
            // locked result.
            Log.logError(this, "Build new store");
            setLocked(false);
            markStoreCreated();

            // Salt and key IV are kept as plain Base64 because they are needed before any key
            // exists, while the random 32-byte store secret and 16-byte store IV below are written
            // only in encrypted form under the PIN key.
            saltToUse = randomBytes(32);
            preferences.putBytes(saltToUse, "private_salt");
            setSalt(preferences.getString("private_salt"));

            keyToUse = deriveKey(pin, saltToUse);

            ivToUse = randomBytes(16);
            preferences.putBytes(ivToUse, "private_iv");
            setIv(preferences.getString("private_iv"));

            secretKeyBytes = randomBytes(32);
            storeIvBytes = randomBytes(16);

            putEncrypted(secretKeyBytes, "private_store_secret", keyToUse, ivToUse);
            putEncrypted(storeIvBytes, "private_store_iv", keyToUse, ivToUse);

            if (secretKeyBytes != null && storeIvBytes != null)
            {
                putEncrypted(referenceData, "private_reference_data", secretKeyBytes, storeIvBytes);
            }
        }

        return !isLocked();
    }

    /**
     * Zeroes the store secret and IV in place, keeping their length, so the bytes are gone from
     * memory though the arrays stay non-empty; returns true.
     */
    public boolean lock()
    {
        Log.logError(this, "lockEncryption");
        setLocked(true);
        Arrays.fill(secretKeyBytes, (byte) 0);
        Arrays.fill(storeIvBytes, (byte) 0);

        return isLocked();
    }

    /**
     * Decodes the decrypted bytes as UTF-8, returning null when nothing is stored or decryption
     * fails; UTF-8 support is required on every Java platform, so the catch is not expected to
     * run.
     */
    public String readString(String key)
    {
        String result = null;
        byte[] data = readSecure(key);
        // Nothing stored or not decryptable
        if (data == null)
        {
            return null;
        }
        try
        {
            result = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e)
        {
            Log.logError(this, "Failed to transform string to data", e);
        }

        return result;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public boolean isUnlocked()
    {
        return !locked;
    }

    /**
     * Checked exception that crypt and deriveKey use to wrap JCA failures, with a short reason as
     * the message.
     */
    public static class EncryptionException extends Exception
    {

        public EncryptionException(String s)
        {
            super(s);
        }

        public EncryptionException(String s, Exception e)
        {
            super(s, e);
        }
    }
}
