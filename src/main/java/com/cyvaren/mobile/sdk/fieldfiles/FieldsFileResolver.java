/*
 * Finds the Fields.xml file for a region. It asks ProjectLookup for the region's highest available
 * version and then for that version's project directory, both as blocking calls. The file must
 * already exist in that directory; otherwise a KmcRuntimeException carrying KMC_GN_FILE_NOT_FOUND
 * is thrown instead of a path being returned.
 */
package com.cyvaren.mobile.sdk.fieldfiles;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.store.FieldsFileProvider;
import com.cyvaren.mobile.sdk.di.ProjectProviderHolder;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;

import java.io.File;

/**
 * Encapsulates the logic required for lookup locations of resources used by the library.
 */
public class FieldsFileResolver implements FieldsFileProvider {

    private static final String FIELDS_FILE_NAME = "Fields.xml";

    private final ProjectLookup projectLookup;

    /**
     * Creates a new instance.
     *
     * @param projectProviderHolder
     *            A provider to use for looking up project data.
     */
    public FieldsFileResolver(ProjectProviderHolder projectProviderHolder) {
        if (projectProviderHolder == null) {
            throw new IllegalArgumentException("provider cannot be null");
        }

        projectLookup = new ProjectLookup(projectProviderHolder.getProjectProvider());
    }

    /**
     * The two lookups must run in this order because the directory query needs the version string
     * that the first one returns; exceptions from either lookup propagate out of this method.
     */
    private File resolveFile(IdRegion region, String fileName) {
        String version = projectLookup.findHighestVersion(region);
        File project = projectLookup.getProjectDirectory(region, version);
        File file = new File(project, fileName);

        if (!file.exists()) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_FILE_NOT_FOUND);
        }

        return file;
    }

    @Override
    public File getFieldsFile(IdRegion region) {
        return resolveFile(region, FIELDS_FILE_NAME);
    }
}
