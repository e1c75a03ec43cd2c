package com.cyvaren.mobile.sdk._internal.dagger;

import com.cyvaren.mobile.sdk._internal.utility.Logger;
import com.cyvaren.mobile.sdk.di2.ProvidersModule;

public interface SdkComponent {
    /**
     * Each call takes its own ProvidersModule for the new per-context component.
     */
    ISdkDaggerPerContextComponent createPerContextComponent(ProvidersModule providersModule);

    Logger getUtility();
}
