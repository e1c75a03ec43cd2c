/*
 * Builds ReviewButtonsView instances for Dagger: every get call constructs a new view from the
 * provided Context, which already creates the buttons and click handlers, and only then runs the
 * members injector on it.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewButtonsViewFactory implements Factory {
    private final MembersInjector<ReviewButtonsView> membersInjector;
    private final Provider<Context> contextProvider;

    public ReviewButtonsViewFactory(MembersInjector<ReviewButtonsView> membersInjector, Provider<Context> contextProvider) {
        // Assertions are often disabled at run time, so a null injector or provider may only fail
        // later, when createReviewButtonsView is called.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return createReviewButtonsView();
    }

    public ReviewButtonsView createReviewButtonsView() {
        ReviewButtonsView instance = new ReviewButtonsView(contextProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ReviewButtonsView> create(MembersInjector<ReviewButtonsView> membersInjector, Provider<Context> contextProvider) {
        return new ReviewButtonsViewFactory(membersInjector, contextProvider);
    }
}
