package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.model.Bill;
import com.cyvaren.mobile.sdk.extraction.FieldStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills RttiJsonBill's injected field for Dagger. It rejects null, runs the Bill superclass
 * injector, and then assigns helper a FieldStore taken from the provider.
 */
public final class RttiJsonBill_MembersInjector implements MembersInjector<RttiJsonBill> {
    private final MembersInjector<Bill> superInjector;
    private final Provider<FieldStore> helperProvider;

    public RttiJsonBill_MembersInjector(
            MembersInjector<Bill> superInjector, Provider<FieldStore> helperProvider) {
        assert superInjector != null;
        this.superInjector = superInjector;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    @Override
    public void injectMembers(RttiJsonBill instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Bill's members are injected before helper. Each injectMembers call takes a new value
        // from helperProvider.get().
        superInjector.injectMembers(instance);
        instance.helper = helperProvider.get();
    }

    public static MembersInjector<RttiJsonBill> create(
            MembersInjector<Bill> superInjector, Provider<FieldStore> helperProvider) {
        return new RttiJsonBill_MembersInjector(superInjector, helperProvider);
    }
}
