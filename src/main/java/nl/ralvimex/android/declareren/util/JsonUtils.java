/*
 * Serializes app objects to JSON with Gson, writing Uri values as their string form and dates in
 * one fixed text pattern. toJson builds a fresh Gson through buildGson on every call, so no
 * configured instance is kept between calls. The nested adapter pair lets a Uri written by
 * UriSerializer be read back by UriDeserializer.
 */
package nl.ralvimex.android.declareren.util;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class JsonUtils {
    private static Gson buildGson() {
        GsonBuilder builder = new GsonBuilder();
        // The serializer and deserializer go in as two separate registrations for Uri, each
        // handling one direction.
        builder.registerTypeAdapter(Uri.class, new UriSerializer());
        builder.registerTypeAdapter(Uri.class, new UriDeserializer());
        // Dates in the pattern DeclarationParser reads back.
        builder.setDateFormat("MMM d, yyyy HH:mm:ss");
        return builder.create();
    }

    public static String toJson(Object object) {
        return buildGson().toJson(object);
    }

    /**
     * Writes a Uri as its string form.
     */
    public static class UriSerializer implements JsonSerializer<Uri> {
        @Override
        public JsonElement serialize(Uri uri, Type type, JsonSerializationContext jsonSerializationContext) {
            return new JsonPrimitive(uri.toString());
        }
    }

    /**
     * Reads a Uri from its string form.
     */
    public static class UriDeserializer implements JsonDeserializer<Uri> {
        @Override
        public Uri deserialize(JsonElement json, Type type,
                JsonDeserializationContext context) throws JsonParseException {
            // Uri.parse does not validate its input, so any JSON string, even a malformed one,
            // yields a Uri object.
            return Uri.parse(json.getAsString());
        }
    }
}
