/*
 * Builds ImageReviewView instances for Dagger: each get call makes a new view from the current
 * Context, then runs the members injector on it, so injected fields are unset while the
 * constructor runs.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageReviewViewFactory implements Factory {
    private final MembersInjector<ImageReviewView> membersInjector;
    private final Provider<Context> contextProvider;

    public ImageReviewViewFactory(MembersInjector<ImageReviewView> membersInjector, Provider<Context> contextProvider) {
        // These asserts only run when Java assertions are enabled; otherwise a null argument is
        // stored and fails later in createImageReviewView.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return createImageReviewView();
    }

    public ImageReviewView createImageReviewView() {
        ImageReviewView instance = new ImageReviewView(contextProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ImageReviewView> create(MembersInjector<ImageReviewView> membersInjector, Provider<Context> contextProvider) {
        return new ImageReviewViewFactory(membersInjector, contextProvider);
    }
}
