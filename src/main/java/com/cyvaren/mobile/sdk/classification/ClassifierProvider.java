package com.cyvaren.mobile.sdk.classification;

import com.cyvaren.android.abc.image_classification.ImageClassifier;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.classifier.ClassifierSource;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.store.ClassificationConfigModelProvider;

import java.io.File;

import javax.inject.Provider;

/**
 * Provides an ImageClassifier loaded with the configuration and model files
 * for the given region.
 */
public class ClassifierProvider implements ClassifierSource {
    private final ClassificationConfigModelProvider modelFiles;

    private final Provider<ImageClassifier> classifierProvider;

    public ClassifierProvider(ClassificationConfigModelProvider modelFiles,
                              Provider<ImageClassifier> classifierProvider) {
        this.modelFiles = modelFiles;
        this.classifierProvider = classifierProvider;
    }

    /**
     * Both paths are resolved before anything is loaded, so a missing file throws before the
     * classifier is touched. The configuration is loaded before the model.
     */
    private void loadClassifier(IdRegion region, ImageClassifier classifier) {
        String configurationFilePath = configPath(region);
        String modelFilePath = modelPath(region);
        classifier.loadConfigurationFile(configurationFilePath);
        classifier.loadModel(modelFilePath);
    }

    private String modelPath(IdRegion region) {
        File modelFile = modelFiles.getModel(region);

        // A null reference and an absent file both give KMC_CL_MODEL_NULL.
        if (modelFile == null || !modelFile.exists()) {
            throw new KmcRuntimeException(ErrorInfo.KMC_CL_MODEL_NULL);
        }

        return modelFile.getAbsolutePath();
    }

    private String configPath(IdRegion region) {
        File config = modelFiles.getConfig(region);

        // A null reference and an absent file both give KMC_CL_CONFIG_NULL.
        if (config == null || !config.exists()) {
            throw new KmcRuntimeException(ErrorInfo.KMC_CL_CONFIG_NULL);
        }

        return config.getAbsolutePath();
    }

    @Override
    public ImageClassifier provide(IdRegion region) {
        // A classifier is taken from the provider on every call and loaded for the requested
        // region. The caller owns it and disposes it; IdRegionClassifier does so.
        // One that fails to load is disposed before the error is passed on.
        ImageClassifier decorated = classifierProvider.get();

        try {
            loadClassifier(region, decorated);
        } catch (RuntimeException e) {
            decorated.dispose();
            throw e;
        }

        return decorated;
    }
}
