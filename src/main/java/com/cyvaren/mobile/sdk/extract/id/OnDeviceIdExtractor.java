/*
 * Runs ID extraction through whichever extractor the settings-level provider currently returns,
 * wrapped in license checking. Each extractFields call resolves a fresh delegate and records it
 * under the object's lock. cancel forwards to the most recently recorded delegate.
 */
package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.di.ProjectProviderHolder;
import com.cyvaren.mobile.sdk.settings.IdExtractorProvider;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class OnDeviceIdExtractor implements IIdExtractor {

    private final WeakReference<Context> contextRef;

    @Inject
    IdExtractorProvider extractorProvider;

    private IIdExtractor delegate;

    public OnDeviceIdExtractor(Context context) {
        // Uses the injector's local project provider when none is given.
        this(context, Injector.getInjector(context.getApplicationContext()).getLocalProjectProvider());
    }

    public OnDeviceIdExtractor(Context context, IProjectProvider projectProvider) {
        contextRef = new WeakReference<>(context.getApplicationContext());

        ProjectProviderHolder projectProviderHolder = new ProjectProviderHolder(context);
        projectProviderHolder.setProjectProvider(projectProvider);
    }

    private IIdExtractor resolveExtractor() {
        if (extractorProvider == null) {
            // Looked up lazily when member injection did not set the field.
            extractorProvider = Injector.getInjector(contextRef.get()).getIIdExtractorProvider();
        }

        return extractorProvider.getIdExtractor();
    }

    @Override
    public void cancel() {
        synchronized (this) {
            if (delegate != null) {
                delegate.cancel();
            }
        }
    }

    @Override
    public void extractFields(IdExtractionParameters parameters) {
        // The lock is held while the license check and the delegate's extractFields run, so a
        // concurrent cancel waits until that call returns.
        synchronized (this) {
            delegate = resolveExtractor();

            LicenseCheckingListener licenseChecking = new LicenseCheckingListener(delegate);

            licenseChecking.extractFields(parameters);
        }
    }
}
