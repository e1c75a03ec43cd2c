/*
 * Runs extraction on a document for a given region and search key. The Configuration from the
 * ConfigurationProvider decides how a MultiExtractionEngine is built, the engine fills the
 * document, and the document's field list is returned. The engine is created and disposed within
 * each call.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.android.abc.configuration.Configuration;
import com.cyvaren.android.abc.content_analytics.MultiExtractionEngine;
import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.Field;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.extraction.MultiExtractionEngineFactory;
import com.cyvaren.mobile.sdk.settings.ConfigurationProvider;
import com.cyvaren.mobile.sdk.settings.ExtractionRunnerService;

import java.util.ArrayList;

public class MultiExtractionRunner implements ExtractionRunnerService {
  private final MultiExtractionEngineFactory engineFactory;
  private final ConfigurationProvider configurationProvider;

  public MultiExtractionRunner(final MultiExtractionEngineFactory engineFactory, final ConfigurationProvider configurationProvider) {
    this.engineFactory = engineFactory;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ArrayList<Field> extract(final IdRegion region, final String searchKey, final Document document) {
    final Configuration configuration = configurationProvider.getConfiguration(region, searchKey);
    // Starts as null so the finally block can tell whether createEngine succeeded before
    // disposing.
    MultiExtractionEngine engine = null;
    try {
      engine = engineFactory.createEngine(configuration, "MultiExtractionEngine");
      engine.extract(document);
      // The result is read back from the document after extract has run on it.
      return document.getFields();
    } finally {
      if (engine != null) {
        engine.dispose();
      }
    }
  }
}
