/*
 * Dagger factory singleton that hands out a new AamvaParser on each get, so every consumer gets
 * its own parser and parse state.
 */
package com.cyvaren.mobile.sdk.license;

import dagger.internal.Factory;

public enum AamvaParserFactory implements Factory<AamvaParser> {
    INSTANCE;

    public static Factory<AamvaParser> create() {
        return INSTANCE;
    }

    @Override
    public AamvaParser get() {
        return createParser();
    }

    public AamvaParser createParser() {
        return new AamvaParser();
    }
}
