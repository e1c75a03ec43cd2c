/*
 * Validates a document in place. It fetches the Configuration for the region and search key,
 * builds a validation engine for the ValidationWorkflows name and zeroes the confidence of every
 * non-null field. It then runs the engine on the document and disposes of the engine. Nothing is
 * returned; the results live in the document's fields.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.android.abc.configuration.Configuration;
import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.Field;
import com.cyvaren.android.abc.validation.MultiValidationEngine;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.extraction.MultiValidationEngineFactory;
import com.cyvaren.mobile.sdk.settings.ConfigurationProvider;
import com.cyvaren.mobile.sdk.settings.DocumentValidatorService;

public class DocumentValidator implements DocumentValidatorService {
  private final MultiValidationEngineFactory validationEngineFactory;
  private final ConfigurationProvider configurationProvider;

  public DocumentValidator(final MultiValidationEngineFactory validationEngineFactory, final ConfigurationProvider configurationProvider) {
    this.validationEngineFactory = validationEngineFactory;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public void validate(final IdRegion region, final String searchKey, final Document document) {
    final Configuration configuration = configurationProvider.getConfiguration(region, searchKey);
    final MultiValidationEngine engine = validationEngineFactory.createEngine(configuration, "ValidationWorkflows");
    // Confidences are reset so that the validation engine sets them anew.
    for (final Field field : document.getFields()) {
      // Null entries in the field list are skipped, so they do not stop the reset loop.
      if (field != null) {
        field.setConfidence(0);
      }
    }

    engine.validate(document);
    // Disposal comes last, after validate has finished writing to the document.
    engine.dispose();
  }
}
