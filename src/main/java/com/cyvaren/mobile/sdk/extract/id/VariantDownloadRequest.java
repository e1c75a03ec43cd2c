/*
 * Fetches a single variant of a project version from the server and caches it. As with project
 * downloads, the base request buffers a 200 response and then passes it to parseResponse.
 */
package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.mobile.sdk.extract.id.bundle.ZipInputStreamBundle;

import java.io.File;
import java.io.InputStream;

class VariantDownloadRequest extends ServerRequest {
    private final String project;
    private final String variant;
    private final String version;

    // Downloads a single variant of a project and caches it.
    public VariantDownloadRequest(ServerProjectProvider provider, String project, String variant, String version) {
        super(provider, provider.buildRequest(provider.buildVariantUrl(project, variant, version)));
        this.project = project;
        this.variant = variant;
        this.version = version;
    }

    @Override
    protected Object parseResponse(InputStream input) throws Exception {
        return cacheVariantStream(input);
    }

    protected File cacheVariantStream(InputStream stream) throws Exception {
        // The stream is read as a zip bundle and stored under the same project, variant and
        // version that built the request URL.
        return provider.bundleCacheProvider.cacheVariant(project, variant, new ZipInputStreamBundle(stream), version);
    }
}
