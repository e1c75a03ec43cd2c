/*
 * Binds each SDK abstraction to an implementation: most methods return the argument they receive,
 * typed as the interface, so asking for the interface yields the concrete class named in the
 * parameter. ImageFileStore, IIdExtractor, IdClassifier, DocumentDeserializer,
 * ExtractionRunnerService, DocumentValidatorService and ImageProcessor2 have two bindings each.
 * One is marked @RuntimeMarker and yields the plain implementation, and the unmarked one returns a
 * Timed class while taking the marked binding as a parameter. ClassificationConfigModelProvider is
 * split the same way with an unmarked parameter. A few methods build objects straight from the
 * Context.
 */
package com.cyvaren.mobile.sdk.di;

import android.content.Context;

import com.cyvaren.android.abc.image_classification.ImageClassifier;
import com.cyvaren.mobile.sdk.binding.Binder;
import com.cyvaren.mobile.sdk.binding.DefaultBinder;
import com.cyvaren.mobile.sdk.classification.ClassificationRunner;
import com.cyvaren.mobile.sdk.classification.ClassifierProvider;
import com.cyvaren.mobile.sdk.classification.IdRegionClassifier;
import com.cyvaren.mobile.sdk.classifier.ClassificationStep;
import com.cyvaren.mobile.sdk.classifier.ClassifierSource;
import com.cyvaren.mobile.sdk.classifier.IdClassifier;
import com.cyvaren.mobile.sdk.engine.TimedConfigModelProvider;
import com.cyvaren.mobile.sdk.engine.TimedDocumentDeserializer;
import com.cyvaren.mobile.sdk.engine.TimedExtractionEngine;
import com.cyvaren.mobile.sdk.engine.TimedImageClassifier;
import com.cyvaren.mobile.sdk.engine.TimedImageProcessor;
import com.cyvaren.mobile.sdk.engine.TimedImageStore;
import com.cyvaren.mobile.sdk.engine.TimedOnDeviceIdExtractor;
import com.cyvaren.mobile.sdk.engine.TimedValidationEngine;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.OnDeviceIdExtractor;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;
import com.cyvaren.mobile.sdk.extraction.MultiExtractionEngineFactory;
import com.cyvaren.mobile.sdk.extraction.MultiValidationEngineFactory;
import com.cyvaren.mobile.sdk.extraction.ProcessorProvider;
import com.cyvaren.mobile.sdk.extraction.ProfileProvider;
import com.cyvaren.mobile.sdk.fieldfiles.ConfigFileResolver;
import com.cyvaren.mobile.sdk.fieldfiles.FieldsFileResolver;
import com.cyvaren.mobile.sdk.fieldfiles.ImageFileResolver;
import com.cyvaren.mobile.sdk.jurisdiction.KeyResolver;
import com.cyvaren.mobile.sdk.license.DimensionFormatterImpl;
import com.cyvaren.mobile.sdk.engines.DefaultMultiExtractionEngineFactory;
import com.cyvaren.mobile.sdk.engines.DefaultMultiValidationEngineFactory;
import com.cyvaren.mobile.sdk.engines.DefaultProcessorProvider;
import com.cyvaren.mobile.sdk.engines.DefaultProfileProvider;
import com.cyvaren.mobile.sdk.annotation.RuntimeMarker;
import com.cyvaren.mobile.sdk.settings.BinderProvider;
import com.cyvaren.mobile.sdk.settings.BuilderProvider;
import com.cyvaren.mobile.sdk.settings.ClassificationProvider;
import com.cyvaren.mobile.sdk.settings.ConfigurationProvider;
import com.cyvaren.mobile.sdk.settings.DataFieldParser;
import com.cyvaren.mobile.sdk.settings.DocumentDeserializer;
import com.cyvaren.mobile.sdk.settings.DocumentValidatorService;
import com.cyvaren.mobile.sdk.settings.ExtractionRunnerService;
import com.cyvaren.mobile.sdk.settings.FieldMerger;
import com.cyvaren.mobile.sdk.settings.IdExtractorProvider;
import com.cyvaren.mobile.sdk.settings.ImageProcessor2;
import com.cyvaren.mobile.sdk.settings.SettingsConfig;
import com.cyvaren.mobile.sdk.settings.MapperProvider;
import com.cyvaren.mobile.sdk.settings.SettingsSource;
import com.cyvaren.mobile.sdk.settings.SimilarityMeasure;
import com.cyvaren.mobile.sdk.settings.StorageProvider;
import com.cyvaren.mobile.sdk.store.ClassificationConfigModelProvider;
import com.cyvaren.mobile.sdk.store.FieldsFileProvider;
import com.cyvaren.mobile.sdk.store.ImageFileStore;

import java.io.File;

public class ProvidersModule {

    /**
     * DateNormalizer is what AamvaDataFieldParser receives as its DateFormatter, so its MMddyyyy
     * or yyyyMMdd rule decides how barcode dates are written.
     */
    public DateFormatter provideDateFormatter(final DateNormalizer dateFormatter) {
        return dateFormatter;
    }

    public KeyResolver provideKeyResolver(final DimensionFormatterImpl keyResolver) {
        return keyResolver;
    }

    public FieldsFileProvider provideFieldsFileProvider(final FieldsFileResolver assetCatalog) {
        return assetCatalog;
    }

    public ClassificationConfigModelProvider provideClassificationConfigModelProvider(final TimedConfigModelProvider recognizer, final ConfigFileResolver assetProvider) {
        return recognizer;
    }

    @RuntimeMarker
    public ClassificationConfigModelProvider provideClassificationConfigModelProvider(final ConfigFileResolver assetProvider) {
        return assetProvider;
    }

    /**
     * Requests for ImageFileStore without a qualifier get the timed store, while the marked file
     * resolver is passed in as the second argument.
     */
    public ImageFileStore provideKeyedExtractor(final TimedImageStore extractor, @RuntimeMarker final ImageFileStore runtimeResolver) {
        return extractor;
    }

    @RuntimeMarker
    public ImageFileStore provideDefaultAssetProvider(final ImageFileResolver assetProvider) {
        return assetProvider;
    }

    public IIdExtractor provideMergedIdExtractor(final TimedOnDeviceIdExtractor idExtractor, @RuntimeMarker final IIdExtractor idFragmentExtractor) {
        return idExtractor;
    }

    @RuntimeMarker
    public IIdExtractor provideOnDeviceIdExtractor(final OnDeviceIdExtractor idExtractor) {
        return idExtractor;
    }

    public IBundleCacheProvider provideBundleCacheProvider(final BundleCacheProvider cacheProvider) {
        return cacheProvider;
    }

    /**
     * Unqualified IdClassifier requests resolve to TimedImageClassifier; IdRegionClassifier is the
     * marked binding.
     */
    public IdClassifier provideIdClassifier(final TimedImageClassifier classifier, @RuntimeMarker final IdClassifier idClassifier) {
        return classifier;
    }

    @RuntimeMarker
    public IdClassifier provideIdClassifier(final IdRegionClassifier idClassifier) {
        return idClassifier;
    }

    public ClassificationStep provideClassificationStep(final ClassificationRunner runner) {
        return runner;
    }

    public ClassifierSource provideClassifierSource(final ClassifierProvider classifierProvider) {
        return classifierProvider;
    }

    public ProfileProvider provideProfileProvider(final DefaultProfileProvider profileProvider) {
        return profileProvider;
    }

    public ProcessorProvider provideProcessorProvider(final DefaultProcessorProvider processorFactory) {
        return processorFactory;
    }

    /**
     * This factory and the validation one below are what MultiExtractionRunner and
     * DocumentValidator use to build an engine on each call and dispose of it afterwards.
     */
    public MultiExtractionEngineFactory provideMultiExtractionEngineFactory(final DefaultMultiExtractionEngineFactory engineFactory) {
        return engineFactory;
    }

    public MultiValidationEngineFactory provideMultiValidationEngineFactory(final DefaultMultiValidationEngineFactory engineFactory) {
        return engineFactory;
    }

    public ClassificationProvider provideClassificationProvider(final ClassificationProviderImpl idFinder) {
        return idFinder;
    }

    public BuilderProvider provideBuilder(final BarcodeFieldExtractor barcodeExtractor) {
        return barcodeExtractor;
    }

    public StorageProvider provideStorage(final FieldSimilarityScorer scorer) {
        return scorer;
    }

    public MapperProvider provideMapper(final DataFieldFinder mapper) {
        return mapper;
    }

    /**
     * AamvaDataFieldParser is the DataFieldParser, so parsing returns its fixed 20-field list.
     */
    public DataFieldParser provideParserProvider(final AamvaDataFieldParser parserProvider) {
        return parserProvider;
    }

    /**
     * Both the extraction runner and the validator get their Configuration through this binding,
     * keyed by region and search key.
     */
    public ConfigurationProvider provideConfigurationProvider(final ConfigurationProviderImpl configurationProvider) {
        return configurationProvider;
    }

    @RuntimeMarker
    public DocumentDeserializer provideDefaultNamer(final VrsDocumentConverter documentConverter) {
        return documentConverter;
    }

    public DocumentDeserializer provideNamerWithDefault(final TimedDocumentDeserializer deserializer, @RuntimeMarker final DocumentDeserializer idParser) {
        return deserializer;
    }

    @RuntimeMarker
    public ExtractionRunnerService provideExtractionRunner(final MultiExtractionRunner runner) {
        return runner;
    }

    public ExtractionRunnerService provideExtractionRunnerWithDefault(final TimedExtractionEngine runner, @RuntimeMarker final ExtractionRunnerService extractionRunner) {
        return runner;
    }

    @RuntimeMarker
    public DocumentValidatorService provideValidator(final DocumentValidator validator) {
        return validator;
    }

    public DocumentValidatorService provideValidatorWithDefault(final TimedValidationEngine validator, @RuntimeMarker final DocumentValidatorService extractionRunner) {
        return validator;
    }

    /**
     * ExtractorProvider keeps only a weak reference to the application context and builds a timed
     * extractor on each request.
     */
    public IdExtractorProvider provideIdExtractorProvider(final ExtractorProvider extractorProvider) {
        return extractorProvider;
    }

    public FieldMerger provideLoader(final IdFieldMerger merger) {
        return merger;
    }

    public SettingsSource provideResolver(final SettingsSourceImpl resolver) {
        return resolver;
    }

    @RuntimeMarker
    public ImageProcessor2 provideProcessor(final SyncImageProcessor processor) {
        return processor;
    }

    public ImageProcessor2 provideProcessorWithDefault(final TimedImageProcessor processor, @RuntimeMarker final ImageProcessor2 imageProcessor) {
        return processor;
    }

    /**
     * Written with its full name because the single-type import of settings.FieldMerger shadows
     * the class of the same name in this package.
     */
    public SettingsConfig provideEngineFactory(final com.cyvaren.mobile.sdk.di.FieldMerger merger) {
        return merger;
    }

    /**
     * StringSimilarity scores with Jaro-Winkler, so every SimilarityMeasure result lies between 0
     * and 1.
     */
    public SimilarityMeasure provideSimilarity(final StringSimilarity similarity) {
        return similarity;
    }

    public Binder provideBinder(final DefaultBinder cache) {
        return cache;
    }

    /**
     * Shares its name with the Binder method above; Java tells the two apart by parameter type.
     */
    public BinderProvider provideBinder(final IdFieldExtractor fieldExtractor) {
        return fieldExtractor;
    }

    /**
     * Returns the app's private internal files directory from the Context.
     */
    public File provideFilesDir(final Context context) {
        return context.getFilesDir();
    }

    /**
     * This method and the next two build a new object on every call; the module keeps no instance.
     */
    public LocalProjectProvider provideLocalProjectProvider(final Context context) {
        return new LocalProjectProvider(context);
    }

    public ProjectProviderHolder provideContextHelper(final Context context) {
        return new ProjectProviderHolder(context);
    }

    public ImageClassifier createImageClassifier() {
        return new ImageClassifier();
    }
}
