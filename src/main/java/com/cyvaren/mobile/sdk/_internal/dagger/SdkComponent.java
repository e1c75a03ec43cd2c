/*
 * Root component contract: exposes the shared Logger and creates per-context child components from
 * a ProvidersModule and an Android Context.
 */
package com.cyvaren.mobile.sdk._internal.dagger;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.utility.Logger;
import com.cyvaren.mobile.sdk.di.ProvidersModule;

public interface SdkComponent {
    ISdkDaggerPerContextComponent createPerContextComponent(ProvidersModule providersModule, Context context);

    Logger getUtility();
}
