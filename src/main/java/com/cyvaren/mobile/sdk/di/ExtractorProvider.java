/*
 * Supplies an ID extractor on demand. Each call looks up the Injector for the stored application
 * context, takes its on-device extractor and wraps it in a TimedOnDeviceIdExtractor, turning any
 * failure into a RuntimeException.
 */
package com.cyvaren.mobile.sdk.di;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.engine.TimedOnDeviceIdExtractor;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;
import com.cyvaren.mobile.sdk.settings.IdExtractorProvider;

import java.lang.ref.WeakReference;

class ExtractorProvider implements IdExtractorProvider {
  private final WeakReference<Context> contextRef;

  public ExtractorProvider(final Context context) {
    // Stores the application context rather than the one passed in, and holds it only weakly.
    contextRef = new WeakReference<>(context.getApplicationContext());
  }

  @Override
  public IIdExtractor getIdExtractor() {
    try {
      Injector injector = Injector.getInjector(contextRef.get());
      ProjectManager extractor = injector.getOnDeviceIdExtractor();
      TimedOnDeviceIdExtractor timed = new TimedOnDeviceIdExtractor(extractor);
      return timed;
    } catch (Exception exception) {
      throw new RuntimeException("Could not load extractor");
    }
  }
}
