package com.cyvaren.mobile.sdk.extract.id;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

class VersionRequest extends ServerRequest {
    // Asks the server for the highest project version available for an SDK version.
    public VersionRequest(ServerProjectProvider provider, String project, String sdkVersion) {
        super(provider, provider.buildRequest(provider.buildHighestVersionUrl(project, sdkVersion)));
    }

    @Override
    protected Object parseResponse(InputStream input) throws Exception {
        return parseVersion(input);
    }

    protected String parseVersion(InputStream stream) throws Exception {
        // The server sends the version as a JSON string. Removing every double quote turns "1.2"
        // into 1.2.
        return IOUtils.toString(stream).replace("\"", "");
    }
}
