/*
 * Fetches one project version from the server and stores it in the bundle cache. The base request
 * buffers a 200 response in memory and then passes it to parseResponse.
 */
package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.mobile.sdk.extract.id.bundle.ZipInputStreamBundle;

import java.io.File;
import java.io.InputStream;

class ProjectDownloadRequest extends ServerRequest {
    private final String project;
    private final String version;

    // Downloads a project and caches it.
    public ProjectDownloadRequest(ServerProjectProvider provider, String project, String version) {
        super(provider, provider.buildRequest(provider.buildProjectUrl(project, version)));
        this.project = project;
        this.version = version;
    }

    @Override
    protected Object parseResponse(InputStream input) throws Exception {
        return cacheProjectStream(input);
    }

    protected File cacheProjectStream(InputStream stream) throws Exception {
        // The body is read as a zip bundle, and the returned cache file becomes the request task's
        // result.
        return provider.bundleCacheProvider.cacheProject(project, new ZipInputStreamBundle(stream), version);
    }
}
