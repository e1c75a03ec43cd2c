/*
 * Builds the on-device ID extraction objects by hand, with plain constructors and the generated
 * members injectors. getOnDeviceIdExtractor assembles a ProjectManager. One ProjectProviderHolder
 * is shared by every file resolver and the configuration provider, so they all read the same
 * project data. The field extractor is filled first and then handed to the manager as its
 * SettingsReader. inject fills a target's members only for three known types and returns whether
 * it did.
 */
package com.cyvaren.mobile.sdk.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;

import com.cyvaren.android.abc.image_classification.ImageClassifier;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.barcode.BarcodeReader;
import com.cyvaren.mobile.sdk.bus.ImageProcessor2;
import com.cyvaren.mobile.sdk.bus.ProcessResult;
import com.cyvaren.mobile.sdk.bus.StringDecoder;
import com.cyvaren.mobile.sdk.classification.ClassificationRunner;
import com.cyvaren.mobile.sdk.classification.ClassifierProvider;
import com.cyvaren.mobile.sdk.classification.IdRegionClassifier;
import com.cyvaren.mobile.sdk.classifier.ClassificationStep;
import com.cyvaren.mobile.sdk.engine.TimedDocumentDeserializer;
import com.cyvaren.mobile.sdk.engine.TimedExtractionEngine;
import com.cyvaren.mobile.sdk.engine.TimedImageClassifier;
import com.cyvaren.mobile.sdk.engine.TimedImageProcessor;
import com.cyvaren.mobile.sdk.engine.TimedImageStore;
import com.cyvaren.mobile.sdk.engine.TimedValidationEngine;
import com.cyvaren.mobile.sdk.engines.DefaultMultiExtractionEngineFactory;
import com.cyvaren.mobile.sdk.engines.DefaultMultiValidationEngineFactory;
import com.cyvaren.mobile.sdk.engines.DefaultProcessorProvider;
import com.cyvaren.mobile.sdk.engines.DefaultProfileProvider;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider_MembersInjector;
import com.cyvaren.mobile.sdk.extract.id.OnDeviceIdExtractor;
import com.cyvaren.mobile.sdk.extract.id.OnDeviceIdExtractor_MembersInjector;
import com.cyvaren.mobile.sdk.extract.id.ServerProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.ServerProjectProvider_MembersInjector;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;
import com.cyvaren.mobile.sdk.fieldfiles.ConfigFileResolver;
import com.cyvaren.mobile.sdk.fieldfiles.FieldsFileResolver;
import com.cyvaren.mobile.sdk.fieldfiles.ImageFileResolver;
import com.cyvaren.mobile.sdk.license.AamvaParser;
import com.cyvaren.mobile.sdk.license.DefaultResolverSelector;
import com.cyvaren.mobile.sdk.license.DimensionFormatterImpl;
import com.cyvaren.mobile.sdk.license.LicenseDataBuilder;
import com.cyvaren.mobile.sdk.settings.DataFieldParser;
import com.cyvaren.mobile.sdk.settings.FieldMerger;
import com.cyvaren.mobile.sdk.settings.IdExtractorProvider;
import com.cyvaren.mobile.sdk.settings.SettingsMapper;
import com.cyvaren.mobile.sdk.settings.SettingsReader;
import com.cyvaren.mobile.sdk.settings.SettingsValidator;
import com.cyvaren.mobile.sdk.settings.SettingsWriter;
import com.cyvaren.mobile.sdk.store.ImageFileStore;

import javax.inject.Provider;

/**
 * Wires the on-device extraction parts for one context, as the per-context component does for the
 * Injector: the project providers, the on-device extractor and member injection of the classes
 * that ask for it.
 */
public final class ExtractionComponent {
    private ExtractionComponent() {
    }

    /**
     * Wraps a ready value as a Provider whose get returns that same instance every time; the
     * members injectors take their values in this form.
     */
    private static <T> Provider<T> of(final T value) {
        return new Provider<T>() {
            @Override
            public T get() {
                return value;
            }
        };
    }

    /**
     * Each call creates a new cache rooted at the app's files directory, so every inject call gets
     * its own instance over that directory.
     */
    static IBundleCacheProvider bundleCache(Context context) {
        return new BundleCacheProvider(context.getFilesDir());
    }

    public static LocalProjectProvider getLocalProjectProvider(Context context) {
        return new ProvidersModule().provideLocalProjectProvider(context);
    }

    /**
     * Returns a new ExtractorProvider on each call; inject gives one to each OnDeviceIdExtractor
     * target.
     */
    public static IdExtractorProvider getIIdExtractorProvider(Context context) {
        return new ExtractorProvider(context);
    }

    /**
     * Classification, OCR and barcode reading on the native engines, merging with the Fields.xml
     * of the region, and scoring, all on the project data of the project provider in use.
     */
    public static ProjectManager getOnDeviceIdExtractor(Context context) {
        // One holder per manager: every file resolver and the configuration provider below read
        // projects through it.
        ProjectProviderHolder holder = new ProjectProviderHolder(context);
        // Adapts an Image to a bitmap result. It uses the in-memory bitmap if there is one, else
        // it decodes the image file, and isSuccessful is false when neither gives a bitmap.
        ImageProcessor2 bitmapSource = new ImageProcessor2() {
            @Override
            public ProcessResult process(final Image source) {
                return new ProcessResult() {
                    // The bitmap is fetched once, when the result is created, so later getBitmap
                    // calls neither decode again nor see a changed source.
                    private final Bitmap bitmap = source.getImageBitmap() != null ? source.getImageBitmap()
                            : BitmapFactory.decodeFile(source.getImageFilePath());

                    @Override
                    public boolean isSuccessful() {
                        return bitmap != null;
                    }

                    @Override
                    public Bitmap getBitmap() {
                        return bitmap;
                    }
                };
            }
        };
        // The ClassifierProvider finds the region's config files through the holder. Its Provider
        // asks a new ProvidersModule for an ImageClassifier on each get, and ClassifierProvider
        // decides when get is called.
        ClassificationStep classification = new ClassificationRunner(new TimedImageClassifier(new IdRegionClassifier(
                new ClassifierProvider(new ConfigFileResolver(holder), new Provider<ImageClassifier>() {
                    @Override
                    public ImageClassifier get() {
                        return new ProvidersModule().createImageClassifier();
                    }
                }))), bitmapSource);
        // This one parser reads barcode text for BarcodeFieldExtractor and is also given to the
        // manager for parsing barcode strings.
        DataFieldParser parser = new AamvaDataFieldParser(
                new LicenseDataBuilder(new AamvaParser(), new DefaultResolverSelector(), new DimensionFormatterImpl()),
                new SettingsSourceImpl(), new DateNormalizer());
        // barcode is injected twice, as the field extractor's BarcodeDataExtractor and as the
        // manager's SettingsWriter, so both paths use one reader and one parser.
        BarcodeFieldExtractor barcode = new BarcodeFieldExtractor(new BarcodeReader(), parser);
        // Shared by the extraction and validation runners, so both load the same per-class
        // Configuration.xml.
        ConfigurationProviderImpl configuration = new ConfigurationProviderImpl(holder);
        IdFieldExtractor fields = new IdFieldExtractor();
        // The casts pick the Provider type that each injector slot expects. Every service goes in
        // behind its timed wrapper, so the field extractor only ever calls the timed layer.
        IdFieldExtractorMembersInjector.create(
                of((ImageFileStore) new TimedImageStore(new ImageFileResolver(holder))),
                of((com.cyvaren.mobile.sdk.settings.BarcodeDataExtractor) barcode),
                of((com.cyvaren.mobile.sdk.settings.ExtractionRunnerService) new TimedExtractionEngine(
                        new MultiExtractionRunner(new DefaultMultiExtractionEngineFactory(), configuration))),
                of((com.cyvaren.mobile.sdk.settings.DocumentValidatorService) new TimedValidationEngine(
                        new DocumentValidator(new DefaultMultiValidationEngineFactory(), configuration))),
                of((com.cyvaren.mobile.sdk.settings.ImageProcessor2) new TimedImageProcessor(
                        new SyncImageProcessor(new DefaultProcessorProvider(new DefaultProfileProvider())))),
                of((com.cyvaren.mobile.sdk.settings.DocumentDeserializer) new TimedDocumentDeserializer(new VrsDocumentConverter())))
                .injectMembers(fields);
        // fields is fully injected before it goes to the manager as its SettingsReader, so the
        // manager never receives it half-filled.
        ProjectManager manager = new ProjectManager(context);
        // A null StringDecoder is passed, so ProjectManager.readBack never decodes a barcode
        // string. Two separate DataFieldFinder instances serve as the scorer's helper and as the
        // mapper.
        ProjectManagerMembersInjector.create(of(classification), of((StringDecoder) null), of(parser),
                of((SettingsReader) fields), of((FieldMerger) new IdFieldMerger(new FieldsFileResolver(holder))),
                of((SettingsWriter) barcode),
                of((SettingsValidator) new FieldSimilarityScorer(new DataFieldFinder(), new StringSimilarity())),
                of((SettingsMapper) new DataFieldFinder())).injectMembers(manager);
        return manager;
    }

    /**
     * Fills the injected members of the extraction classes; false for any other target.
     */
    public static boolean inject(Context context, Object target) {
        if (target instanceof ServerProjectProvider) {
            // ServerProjectProvider also gets the system ConnectivityManager. Each project
            // provider gets a newly created bundle cache.
            ServerProjectProvider_MembersInjector.create(
                    of((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)),
                    of(bundleCache(context))).injectMembers((ServerProjectProvider) target);
        } else if (target instanceof LocalProjectProvider) {
            LocalProjectProvider_MembersInjector.create(of(bundleCache(context))).injectMembers((LocalProjectProvider) target);
        } else if (target instanceof OnDeviceIdExtractor) {
            OnDeviceIdExtractor_MembersInjector.create(of(getIIdExtractorProvider(context))).injectMembers((OnDeviceIdExtractor) target);
        } else {
            // Any other target is left untouched and reported with false.
            return false;
        }
        return true;
    }
}
