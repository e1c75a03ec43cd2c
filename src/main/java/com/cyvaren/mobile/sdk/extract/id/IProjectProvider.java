package com.cyvaren.mobile.sdk.extract.id;

import java.io.File;

/**
 * Supplies the data of the ID projects: the highest version, the project folder and its variant
 * folders.
 */
public interface IProjectProvider {
    void getVariant(String project, String variant, String version, ICompletionListener<File> completion);

    void getProject(String project, String version, ICompletionListener<File> completion);

    void getHighestVersion(String project, String sdkVersion, ICompletionListener<String> completion);
}
