/*
 * Creates a SessionCore from an OrientationHelper. Each get() calls provideSessionCore(), which
 * takes the helper from its provider and returns the result of AppModule.provideSessionCore.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.ui.SessionCore;
import com.cyvaren.mobile.sdk.overlay.OrientationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionCoreFactory implements Factory<SessionCore> {
    private final AppModule module;

    /**
     * Queried anew on every provideSessionCore() call.
     */
    private final Provider<OrientationHelper> provider;

    /**
     * Null arguments are caught only when assertions are enabled.
     */
    public SessionCoreFactory(AppModule module, Provider<OrientationHelper> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<SessionCore> create(AppModule module,
            Provider<OrientationHelper> provider) {    return new SessionCoreFactory(module, provider);
    }

    @Override 
    public SessionCore get() {    return provideSessionCore();  }

    public SessionCore provideSessionCore() {
        SessionCore result = module.provideSessionCore(provider.get());
        // A null SessionCore from the module triggers a NullPointerException.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
