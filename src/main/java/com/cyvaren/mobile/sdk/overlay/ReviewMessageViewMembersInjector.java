/*
 * Fills the dependencies of a ReviewMessageView after it has been constructed: first the injector
 * for View fields runs, then the bounds holder and the SessionCore are taken from their providers
 * and written straight into the view's package-private fields. A fresh get is made on each
 * provider per injection, so whether views share these objects depends on the providers' own
 * scoping.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.view.View;

import dagger.MembersInjector;

import com.cyvaren.mobile.sdk.ui.BoundsHolder;
import com.cyvaren.mobile.sdk.ui.SessionCore;

import javax.inject.Provider;

public final class ReviewMessageViewMembersInjector implements MembersInjector {
    private final MembersInjector<View> viewInjector;
    private final Provider<BoundsHolder> boundsProvider;
    private final Provider<SessionCore> layoutHelperProvider;

    public ReviewMessageViewMembersInjector(MembersInjector<View> viewInjector, Provider<BoundsHolder> boundsProvider, Provider<SessionCore> layoutHelperProvider) {
        assert viewInjector != null;
        this.viewInjector = viewInjector;
        assert boundsProvider != null;
        this.boundsProvider = boundsProvider;
        assert layoutHelperProvider != null;
        this.layoutHelperProvider = layoutHelperProvider;
    }

    public void injectReviewMessageView(ReviewMessageView instance) {
        // Null is rejected with a NullPointerException before any injection happens.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        viewInjector.injectMembers(instance);
        instance.boundsProvider = boundsProvider.get();
        instance.layoutHelper = layoutHelperProvider.get();
    }

    @Override
    public void injectMembers(Object instance) {
        // Any object that is not a ReviewMessageView fails here with a ClassCastException.
        injectReviewMessageView((ReviewMessageView) instance);
    }

    public static MembersInjector<ReviewMessageView> create(MembersInjector<View> viewInjector,
            Provider<BoundsHolder> boundsProvider, Provider<SessionCore> layoutHelperProvider) {
        return new ReviewMessageViewMembersInjector(viewInjector, boundsProvider, layoutHelperProvider);
    }
}
