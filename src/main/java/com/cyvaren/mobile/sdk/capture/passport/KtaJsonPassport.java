/*
 * Passport backed by a FieldStore that the injector supplies for the given context. The reply is
 * loaded into that store at construction, and lookups read from it.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.model.Field;
import com.cyvaren.mobile.sdk.capture.model.Passport;
import com.cyvaren.mobile.sdk.extraction.FieldStore;

/**
 * Passport read from a KTA reply through the injected FieldStore.
 */
public class KtaJsonPassport extends Passport {
    FieldStore fieldStore;
    private final String json;

    public KtaJsonPassport(Context context, String json) {
        // A null reply is rejected with IllegalArgumentException before any injection takes place.
        if (json == null) {
            throw new IllegalArgumentException("json cannot be null");
        }
        // Injection must come before setValue, because fieldStore is null until the injector fills
        // it.
        Injector.getInjector(context).inject(this);
        fieldStore.setValue(json);
        this.json = json;
    }

    @Override
    public Field<String> getField(String name) {
        return fieldStore.getField(name);
    }

    @Override
    public String toString() {
        return json;
    }
}
