/*
 * Sets the permissionChecker and locationManager fields of an already built LocationProvider, each
 * from its own provider. LocationProviderFactory calls it as the second step after construction.
 * Each call asks both providers again, so whether these objects are shared between instances
 * depends on those providers.
 */
package com.cyvaren.mobile.sdk.analysis;

import android.location.LocationManager;

import com.cyvaren.mobile.sdk.permissions.FrameProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationProviderMembersInjector implements MembersInjector<LocationProvider> {
    private final Provider<FrameProcessor> permissionCheckerProvider;
    private final Provider<LocationManager> locationManagerProvider;

    public LocationProviderMembersInjector(Provider<FrameProcessor> permissionCheckerProvider, Provider<LocationManager> locationManagerProvider) {
        assert permissionCheckerProvider != null;
        this.permissionCheckerProvider = permissionCheckerProvider;
        assert locationManagerProvider != null;
        this.locationManagerProvider = locationManagerProvider;
    }

    public void injectMembers(LocationProvider instance) {
        // A null instance fails at once with an explicit message instead of partway through the
        // assignments.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.permissionChecker = permissionCheckerProvider.get();
            instance.locationManager = locationManagerProvider.get();
        }
    }

    public static MembersInjector<LocationProvider> create(Provider<FrameProcessor> permissionCheckerProvider,
                                                           Provider<LocationManager> locationManagerProvider) {
        return new LocationProviderMembersInjector(permissionCheckerProvider, locationManagerProvider);
    }
}
