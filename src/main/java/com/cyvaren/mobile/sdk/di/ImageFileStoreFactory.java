/*
 * Supplies an ImageFileStore for the graph by handing a TimedImageStore and another ImageFileStore
 * binding to ProvidersModule.provideKeyedExtractor. get() routes through newInstance(), so every
 * call resolves both providers again and checks the module's result for null.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.store.ImageFileStore;
import com.cyvaren.mobile.sdk.engine.TimedImageStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageFileStoreFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<TimedImageStore> firstProvider;
    private final Provider<ImageFileStore> secondProvider;

    public ImageFileStoreFactory(ProvidersModule module, Provider<TimedImageStore> firstProvider, Provider<ImageFileStore> secondProvider) {
        // Three asserts check the module and both providers, but only when assertions are enabled;
        // otherwise nulls surface on the first get().
        assert module != null;

        this.module = module;
        assert firstProvider != null;

        this.firstProvider = firstProvider;
        assert secondProvider != null;

        this.secondProvider = secondProvider;
    }
    @Override
    public Object get() {
        return this.newInstance();
    }

    /**
     * Returns the raw instance as Factory<ImageFileStore> through an unchecked conversion.
     */
    public static Factory<ImageFileStore> create(ProvidersModule module, Provider<TimedImageStore> firstProvider, Provider<ImageFileStore> secondProvider) {
        return new ImageFileStoreFactory(module, firstProvider, secondProvider);
    }

    public ImageFileStore newInstance() {
        // Resolves the TimedImageStore first, then the ImageFileStore. The second must come
        // from a different binding than this factory, or the call recurses.
        ImageFileStore imageFileStore = this.module.provideKeyedExtractor(this.firstProvider.get(), this.secondProvider.get());
        if(imageFileStore == null) {
            // provideKeyedExtractor is not marked nullable, so a null return is reported
            // immediately.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return imageFileStore;
        }

    }
}
