/*
 * Persists values in one app-private SharedPreferences file chosen by name, storing byte arrays as
 * single-line Base64 strings and plain strings as they are. Every write opens an editor and calls
 * apply(), so the in-memory map changes at once while the disk write happens in the background. A
 * fixed "store_created" key marks that a store has been set up.
 */
package nl.ralvimex.android.declareren.service.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class DataPreferences
{
    private SharedPreferences prefs = null;

    public DataPreferences(Context context, String preferencesName)
    {
        prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    public void setStoreCreated()
    {
        SharedPreferences.Editor preferenceEditor = prefs.edit();
        preferenceEditor.putString("store_created", "store_created");
        preferenceEditor.apply();
    }

    /**
     * Base64.NO_WRAP keeps the encoding on one line, and getBytes and decodeBase64 decode with the
     * same flag, so the two must stay matched.
     */
    public void putBytes(byte[] data, String key)
    {
        String encoded = Base64.encodeToString(data, Base64.NO_WRAP);

        SharedPreferences.Editor preferenceEditor = prefs.edit();
        preferenceEditor.putString(key, encoded);
        preferenceEditor.apply();
    }

    /**
     * Returns null both when the key is missing and when its stored string is empty, so callers
     * cannot tell those cases apart.
     */
    public byte[] getBytes(String key)
    {
        byte[] data = null;
        if (prefs.contains(key))
        {
            String encoded = prefs.getString(key, "");
            if (!encoded.equals(""))
            {
                data = Base64.decode(encoded, Base64.NO_WRAP);
            }
        }
        return data;
    }

    public boolean isStoreCreated()
    {
        return contains("store_created");
    }

    /**
     * An empty string yields null instead of an empty array, and a null input throws
     * NullPointerException from equals.
     */
    public byte[] decodeBase64(String input)
    {
        byte[] output = null;
        if (!input.equals(""))
        {
            output = Base64.decode(input, Base64.NO_WRAP);
        }
        return output;
    }

    /**
     * Unlike getBytes, an existing empty value comes back as "" and only a missing key gives null.
     */
    public String getString(String key)
    {
        String data = null;
        if (prefs.contains(key))
        {
            data = prefs.getString(key, "");
        }
        return data;
    }

    public void clear()
    {
        SharedPreferences.Editor preferenceEditor = prefs.edit();
        preferenceEditor.clear();
        preferenceEditor.apply();
    }

    public boolean contains(String key)
    {
        return prefs.contains(key);
    }

    public void remove(String key)
    {
        SharedPreferences.Editor preferenceEditor = prefs.edit();
        preferenceEditor.remove(key);
        preferenceEditor.apply();
    }
}
