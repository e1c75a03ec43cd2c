/*
 * Supplies ImageProcessor2 by resolving a TimedImageProcessor and a separately bound
 * ImageProcessor2 and passing both to ProvidersModule.provideProcessorWithDefault. get() delegates
 * to newInstance(), which repeats the lookups on every call and rejects null.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.ImageProcessor2;
import com.cyvaren.mobile.sdk.engine.TimedImageProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageProcessor2Factory implements Factory {
    private final ProvidersModule module;
    private final Provider<TimedImageProcessor> firstProvider;
    /**
     * Second argument to provideProcessorWithDefault; if it resolved back to this factory,
     * newInstance() would call itself without end.
     */
    private final Provider<ImageProcessor2> secondProvider;

    public ImageProcessor2Factory(ProvidersModule module, Provider<TimedImageProcessor> firstProvider, Provider<ImageProcessor2> secondProvider) {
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

    public static Factory<ImageProcessor2> create(ProvidersModule module, Provider<TimedImageProcessor> firstProvider, Provider<ImageProcessor2> secondProvider) {
        return new ImageProcessor2Factory(module, firstProvider, secondProvider);
    }

    public ImageProcessor2 newInstance() {
        // Arguments are evaluated left to right, so the timed processor is obtained before the
        // second ImageProcessor2.
        ImageProcessor2 imageProcessor2 = this.module.provideProcessorWithDefault(this.firstProvider.get(), this.secondProvider.get());
        if(imageProcessor2 == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return imageProcessor2;
        }
    }
}
