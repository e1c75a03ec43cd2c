/*
 * Exposes a LicenseOverlayView as an ILicenseOverlayView. provideLicenseOverlayView() gets the
 * view from its provider, passes it to AppModule.provideLicenseOverlayView and returns the result,
 * which get() forwards without holding on to it.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.kmc.kui.uicontrols.captureanimations.ILicenseOverlayView;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.LicenseOverlayView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicenseOverlayViewFactory implements Factory<ILicenseOverlayView> {
    private final AppModule module;

    private final Provider<LicenseOverlayView> provider;

    /**
     * Null arguments are rejected only when assertions are enabled; otherwise they surface as an
     * exception from get().
     */
    public LicenseOverlayViewFactory(AppModule module, Provider<LicenseOverlayView> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<ILicenseOverlayView> create(AppModule module,
            Provider<LicenseOverlayView> provider) {    return new LicenseOverlayViewFactory(module, provider);  }

    @Override 
    public ILicenseOverlayView get() {    return provideLicenseOverlayView();  }

    public ILicenseOverlayView provideLicenseOverlayView() {
        ILicenseOverlayView result = module.provideLicenseOverlayView(provider.get());
        // The null check keeps get() from ever returning null: a null from the module throws a
        // NullPointerException.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }
}
