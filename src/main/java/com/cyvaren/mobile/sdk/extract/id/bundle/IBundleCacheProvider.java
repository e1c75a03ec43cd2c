package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.File;
import java.io.IOException;

/**
 * Keeps unpacked projects and variants by project, variant and version. The getters return null
 * for what is not cached.
 */
public interface IBundleCacheProvider {
    File getProject(String project, String version);

    File getVariant(String project, String variant, String version);

    String getLatestVersionForProject(String project);

    File cacheProject(String project, IBundle bundle, String version) throws IOException;

    File cacheVariant(String project, String variant, IBundle bundle, String version) throws IOException;
}
