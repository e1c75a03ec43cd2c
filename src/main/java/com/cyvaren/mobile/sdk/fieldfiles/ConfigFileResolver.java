/*
 * Resolves the classifier files for a region. Each call asks ProjectLookup for the highest version
 * of the region's project, joins that project's directory with the fixed file name, and throws
 * KMC_GN_FILE_NOT_FOUND when the file is absent. Because the version is looked up on every call, a
 * newer project is picked up without creating a new resolver.
 */
package com.cyvaren.mobile.sdk.fieldfiles;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.di.ProjectProviderHolder;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.store.ClassificationConfigModelProvider;

import java.io.File;

/**
 * Finds the classifier configuration and model in the newest project of a region.
 */
public class ConfigFileResolver implements ClassificationConfigModelProvider {
    static final String CONFIG_FILE_NAME = "ClassifierConfig.xml";
    static final String MODEL_FILE_NAME = "ClassifierModel.txt";

    private final ProjectLookup projectLookup;

    public ConfigFileResolver(ProjectProviderHolder projectProviderHolder) {
        // Fails at construction, not at the first lookup, when no provider holder is given.
        if (projectProviderHolder == null) {
            throw new IllegalArgumentException("provider cannot be null");
        }
        projectLookup = new ProjectLookup(projectProviderHolder.getProjectProvider());
    }

    private File resolveFile(IdRegion region, String fileName) {
        File file = new File(projectLookup.getProjectDirectory(region, projectLookup.findHighestVersion(region)), fileName);
        // An absent file fails here, so getConfig and getModel do not return a path that was
        // missing when it was checked.
        if (!file.exists()) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_FILE_NOT_FOUND);
        }
        return file;
    }

    @Override
    public File getConfig(IdRegion region) {
        return resolveFile(region, CONFIG_FILE_NAME);
    }

    @Override
    public File getModel(IdRegion region) {
        return resolveFile(region, MODEL_FILE_NAME);
    }
}
