package com.cyvaren.mobile.sdk._internal.dagger;

import com.cyvaren.kmc.ken.engines.IsgDocumentDetector;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.di.ProjectManager;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;
import com.cyvaren.mobile.sdk.settings.IdExtractorProvider;

/**
 * Component of one Context: hands out the SDK objects built for it and fills the members of the
 * objects that ask to be injected.
 */
public interface ISdkDaggerPerContextComponent {
    EventBus2 getEventBus();

    IsgDocumentDetector getIsgDocumentDetector();

    LocalProjectProvider getLocalProjectProvider();

    IdExtractorProvider getIIdExtractorProvider();

    ProjectManager getOnDeviceIdExtractor();

    /**
     * Fills the injected members of target; a target of no known kind is left as it is.
     */
    void inject(Object target);
}
