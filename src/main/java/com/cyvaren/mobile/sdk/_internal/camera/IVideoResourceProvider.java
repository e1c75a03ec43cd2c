/*
 * Public contract for locating video content: it takes a path with its storage type, file or
 * asset, and exposes a FileHandle, the video file list and a default path for new recordings.
 */
package com.cyvaren.mobile.sdk._internal.camera;

import com.cyvaren.mobile.sdk.bus.PublicApi;

import java.util.List;

@PublicApi
public interface IVideoResourceProvider {
    public void setFileParameters(String fullPath, StorageType storageType);

    public FileHandle getFileProvider();

    public List<String> getVideoFiles();

    public String getDefaultNewRecordingFilePath();

    @PublicApi
    public enum StorageType {
        FILE, ASSET
    }
}
