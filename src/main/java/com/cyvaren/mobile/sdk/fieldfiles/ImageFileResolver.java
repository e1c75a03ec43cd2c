/*
 * Builds paths to the image-processing files of a region. Each call looks up the highest project
 * version through ProjectLookup and joins that project's directory with the Images or Thumbnails
 * subfolder and the given name. Unlike ConfigFileResolver, it does not check that the file exists,
 * so callers get a path even for a file that is missing.
 */
package com.cyvaren.mobile.sdk.fieldfiles;

import com.cyvaren.mobile.sdk.di.ProjectProviderHolder;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.store.ImageFileStore;

import java.io.File;

/**
 * Finds the image-processing files of an ID class in the newest project of a region:
 * Images/&lt;name&gt; and Thumbnails/&lt;name&gt;.
 */
public class ImageFileResolver implements ImageFileStore {
    private final ProjectLookup projectLookup;

    public ImageFileResolver(ProjectProviderHolder projectProviderHolder) {
        if (projectProviderHolder == null) {
            throw new IllegalArgumentException("provider cannot be null");
        }
        projectLookup = new ProjectLookup(projectProviderHolder.getProjectProvider());
    }

    @Override
    public File getFolder(IdRegion region) {
        return projectLookup.getProjectDirectory(region, projectLookup.findHighestVersion(region));
    }

    @Override
    public File getImageFile(IdRegion region, String filename) {
        // For example, the name "front.png" gives <project dir>/Images/front.png. The Path getters
        // return the absolute form of the same file.
        return new File(new File(getFolder(region), "Images"), filename);
    }

    @Override
    public String getImagePath(IdRegion region, String filename) {
        return getImageFile(region, filename).getAbsolutePath();
    }

    @Override
    public File getThumbnailFile(IdRegion region, String filename) {
        return new File(new File(getFolder(region), "Thumbnails"), filename);
    }

    @Override
    public String getThumbnailPath(IdRegion region, String filename) {
        return getThumbnailFile(region, filename).getAbsolutePath();
    }
}
