/*
 * Produces a new ReviewMessageView on every get call: the view is built from the provided Context,
 * then the members injector runs on it; the view needs its injected fields before layout or
 * setMessage, so only the returned instance is ready to use.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewMessageViewFactory implements Factory {
    private final MembersInjector<ReviewMessageView> membersInjector;
    private final Provider<Context> contextProvider;

    public ReviewMessageViewFactory(MembersInjector<ReviewMessageView> membersInjector, Provider<Context> contextProvider) {
        // Null checks here are asserts, active only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return createReviewMessageView();
    }

    public ReviewMessageView createReviewMessageView() {
        ReviewMessageView instance = new ReviewMessageView(contextProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ReviewMessageView> create(MembersInjector<ReviewMessageView> membersInjector, Provider<Context> contextProvider) {
        return new ReviewMessageViewFactory(membersInjector, contextProvider);
    }
}
