/*
 * Dagger factory that builds a new DebugDetectorPreview on each get() call from the provided
 * Context, then runs the members injector on it.
 */
package com.cyvaren.mobile.sdk.detection2;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugDetectorPreviewFactory implements Factory {
    private final MembersInjector<DebugDetectorPreview> membersInjector;
    private final Provider<Context> contextProvider;

    public DebugDetectorPreviewFactory(MembersInjector<DebugDetectorPreview> membersInjector, Provider<Context> contextProvider) {
        // These null checks run only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public DebugDetectorPreview createInstance() {
        DebugDetectorPreview instance = new DebugDetectorPreview(contextProvider.get());
        // Member injection runs after construction, so injected fields are not yet set while the
        // constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<DebugDetectorPreview> create(MembersInjector<DebugDetectorPreview> membersInjector, Provider<Context> contextProvider) {
        return new DebugDetectorPreviewFactory(membersInjector, contextProvider);
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
