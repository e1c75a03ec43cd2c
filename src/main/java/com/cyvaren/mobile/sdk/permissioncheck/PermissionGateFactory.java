/*
 * Creates a PermissionGate around whatever CaptureController the provider returns, asking the
 * provider again on each get, so the lookup strategy is chosen outside this factory.
 */
package com.cyvaren.mobile.sdk.permissioncheck;

import com.cyvaren.mobile.sdk.permissions.CaptureController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionGateFactory implements Factory<PermissionGate> {
    private final Provider<CaptureController> permissionSourceProvider;

    public PermissionGateFactory(Provider<CaptureController> permissionSourceProvider) {
        // The assert runs only with assertions enabled; otherwise a null provider fails at the
        // first get call.
        assert permissionSourceProvider != null;
        this.permissionSourceProvider = permissionSourceProvider;
    }

    public PermissionGate get() {
        return new PermissionGate(
                permissionSourceProvider.get()
        );
    }

    public static Factory<PermissionGate> create(Provider<CaptureController> permissionSourceProvider) {
        return new PermissionGateFactory(permissionSourceProvider);
    }
}
