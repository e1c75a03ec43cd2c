/*
 * Builds a CheckExtractor with its no-argument constructor and then fills its fields through the
 * given members injector. Each get call returns a new instance.
 */
package com.cyvaren.mobile.sdk.capture.check;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class CheckExtractor_Factory implements Factory<CheckExtractor> {
    private final MembersInjector<CheckExtractor> checkExtractorMembersInjector;

    public CheckExtractor_Factory(MembersInjector<CheckExtractor> checkExtractorMembersInjector) {
        assert checkExtractorMembersInjector != null;
        this.checkExtractorMembersInjector = checkExtractorMembersInjector;
    }

    public static Factory<CheckExtractor> create(MembersInjector<CheckExtractor> checkExtractorMembersInjector) {
        return new CheckExtractor_Factory(checkExtractorMembersInjector);
    }

    @Override
    public CheckExtractor get() {
        // The instance is injected before it is returned; a caller that got it earlier would find
        // its injected fields unset.
        CheckExtractor instance = new CheckExtractor();
        checkExtractorMembersInjector.injectMembers(instance);
        return instance;
    }
}
