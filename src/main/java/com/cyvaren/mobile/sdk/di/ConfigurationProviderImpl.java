/*
 * Loads a Configuration for a region and class id from project files. Each call builds a
 * ProjectLookup on the holder's project provider and finds the region's highest project version.
 * It then takes the class's variant folder in that version and reads Configuration.xml there. A
 * missing file raises a file-not-found KmcRuntimeException instead of a Configuration.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.android.abc.configuration.Configuration;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.fieldfiles.ProjectLookup;
import com.cyvaren.mobile.sdk.settings.ConfigurationProvider;

import java.io.File;

/**
 * Reads the extraction configuration of an ID class from its variant (named as the class) in the
 * newest project of the region: &lt;variant&gt;/Configuration.xml.
 */
public class ConfigurationProviderImpl implements ConfigurationProvider {
    static final String CONFIGURATION_FILE_NAME = "Configuration.xml";

    private final ProjectProviderHolder projectProviderHolder;

    public ConfigurationProviderImpl(ProjectProviderHolder projectProviderHolder) {
        this.projectProviderHolder = projectProviderHolder;
    }

    @Override
    public Configuration getConfiguration(IdRegion region, String classId) {
        // A new lookup is made on every call, so it uses whatever provider the holder returns at
        // that moment.
        ProjectLookup lookup = new ProjectLookup(projectProviderHolder.getProjectProvider());
        File variant = lookup.getVariant(region.getRegionName(), classId, lookup.findHighestVersion(region));
        File file = new File(variant, CONFIGURATION_FILE_NAME);
        if (!file.exists()) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_FILE_NOT_FOUND);
        }
        return new Configuration(file);
    }
}
