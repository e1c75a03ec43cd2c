/*
 * Supplies the data version, project archive and variant archive for an ID project, read from a
 * zip in app assets or from a supplied stream. When given a listener, each public getter schedules
 * a Bolts task on one shared background thread and reports through a ListenerContinuation on the
 * UI thread. Project and variant tasks first ask the bundle cache provider. On a miss they copy
 * the source zip once into a temp file via withBundle, read the version table, pull out the inner
 * zip and hand it to the cache provider to store. The temp copy and the parsed version stay on the
 * instance for later calls.
 */
package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;
import android.content.res.AssetManager;

import bolts.Task;

import com.google.gson.Gson;
import com.cyvaren.R;
import com.cyvaren.kmc.kut.utilities.SdkVersion;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.bus.ClassificationConfig;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundle;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleFile;
import com.cyvaren.mobile.sdk.extract.id.bundle.ZipFileBundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.ZipFile;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

@ClassificationConfig
public class LocalProjectProvider implements IProjectProvider {

    /**
     * Entries are located by path suffix, so these names match at any depth inside the outer zip.
     */
    private static final String PROJECT_ZIP_NAME = "Project.zip";
    private static final String VARIANT_ZIP_NAME = "Variant.zip";
    private static final String VERSION_TABLE_NAME = "VersionTable.json";

    /**
     * Static and single-threaded: tasks from every instance run one at a time, so no two tasks
     * touch the cached fields below at once.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();

    final WeakReference<Context> contextRef;
    private final WeakReference<AssetManager> assetsRef;
    /**
     * Set by the first successful getDataVersion and then returned without reading the bundle
     * again.
     */
    String dataVersion;
    /**
     * Copy of the source zip made by the first withBundle call; once set, later calls reuse it
     * whatever key they pass, and finalize deletes it.
     */
    private File tempZip;
    /**
     * Consumed by the first copy and then cleared to null.
     */
    private InputStream zipStream;

    @Inject
    IBundleCacheProvider bundleCacheProvider;

    /**
     * Reads the zip from assets and gets the cache provider through the injector.
     */
    public LocalProjectProvider(Context context) {
        contextRef = new WeakReference<>(context);
        assetsRef = new WeakReference<>(context.getAssets());
        zipStream = null;

        Injector.getInjector(context).inject(this);
    }

    /**
     * Takes the zip from the given stream instead of assets and skips injection; there is no asset
     * manager here, so the stream must be non-null for withBundle to copy.
     */
    public LocalProjectProvider(Context context, InputStream zipStream, IBundleCacheProvider bundleCacheProvider) {
        contextRef = new WeakReference<>(context);
        assetsRef = null;
        this.zipStream = zipStream;
        this.bundleCacheProvider = bundleCacheProvider;
    }

    private Task<String> createVersionTask(final String key) {
        return Task.call(new Callable<String>() {

            @Override
            public String call() throws Exception {
                return getDataVersion(key);
            }
        }, executor);
    }

    /**
     * Returns the cached version, or on first use reads VersionTable.json from the bundle and
     * parses it; the extracted file is deleted whether or not parsing succeeds, and an empty
     * version is rejected.
     */
    final String getDataVersion(String key) {
        if (dataVersion == null) {
            withBundle(key, new BundleOperation<Void>() {
                @Override
                public Void apply(IBundle bundle) throws IOException {
                    File versionFile = null;
                    try {
                        versionFile = findBundleFile(VERSION_TABLE_NAME, bundle);
                        if (versionFile == null) {
                            throw new ProjectProviderException(contextRef.get().getString(R.string.ProjectProvider_CouldNotReadVersionTable));
                        }
                        dataVersion = parseDataVersion(versionFile);
                        if (StringUtils.isEmpty(dataVersion)) {
                            throw new ProjectProviderException(contextRef.get().getString(R.string.ProjectProvider_CouldNotGetProjectZip));
                        }
                        return null;
                    } finally {
                        if (versionFile != null) {
                            versionFile.delete();
                        }
                    }
                }
            });
        }
        return dataVersion;
    }

    /**
     * The given version only keys the cache lookup; on a miss the project is rebuilt under the
     * data version read from the bundle, so a request for "2" when the table says "3" is cached as
     * "3".
     */
    private Task<File> createProjectTask(final String key, final String version) {
        return Task.call(new Callable<File>() {

            @Override
            public File call() throws Exception {
                File result = bundleCacheProvider.getProject(key, version);
                if (result == null) {
                    String dataVersion = getDataVersion(key);
                    result = getProjectFile(key, dataVersion);
                }
                return result;
            }
        }, executor);
    }

    /**
     * Finds Project.zip in the outer bundle, opens it as a bundle and returns what the cache
     * provider gives back for storing it under key and version; the extracted zip is deleted
     * afterward.
     */
    final File getProjectFile(final String key, final String version) {
        return withBundle(key, new BundleOperation<File>() {
            @Override
            public File apply(IBundle bundle) throws IOException {
                File projectZipFile = null;
                try {
                    projectZipFile = findBundleFile(PROJECT_ZIP_NAME, bundle);
                    if (projectZipFile == null) {
                        throw new ProjectProviderException(contextRef.get().getString(R.string.ProjectProvider_CouldNotGetProjectZip));
                    }

                    ZipFileBundle projectBundle = new ZipFileBundle(new ZipFile(projectZipFile));

                    return bundleCacheProvider.cacheProject(key, projectBundle, version);
                } finally {
                    if (projectZipFile != null) {
                        projectZipFile.delete();
                    }
                }
            }
        });
    }

    /**
     * Same cache-then-rebuild order as the project task, keyed additionally by variant.
     */
    private Task<File> createVariantTask(final String key, final String variant, final String version) {
        return Task.call(new Callable<File>() {

            @Override
            public File call() throws Exception {
                File result = bundleCacheProvider.getVariant(key, variant, version);
                if (result == null) {
                    String dataVersion = getDataVersion(key);
                    result = getVariantFile(key, variant, dataVersion);
                }
                return result;
            }
        }, executor);
    }

    final File getVariantFile(final String key, final String variant, final String version) {
        return withBundle(key, new BundleOperation<File>() {
            @Override
            public File apply(IBundle bundle) throws IOException {
                File variantFile = null;
                try {
                    // For variant "us" this matches any entry whose path ends in
                    // "/us/Variant.zip".
                    variantFile = findBundleFile("/" + variant + "/" + VARIANT_ZIP_NAME, bundle);
                    if (variantFile == null) {
                        throw new ProjectProviderException(contextRef.get().getString(R.string.ProjectProvider_CouldNotLocateVariantZip));
                    }

                    ZipFileBundle ltkBundle = new ZipFileBundle(new ZipFile(variantFile));

                    return bundleCacheProvider.cacheVariant(key, variant, ltkBundle, version);
                } catch (IOException ioe) {
                    throw new ProjectProviderException(ioe);
                } finally {
                    if (variantFile != null) {
                        variantFile.delete();
                    }
                }
            }
        });
    }

    /**
     * Deletes the temp copy if and when the instance is finalized.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (tempZip != null) {
            tempZip.delete();
        }
    }

    /**
     * Returns the file of the first listed entry whose absolute path ends with fileName, or null
     * if none does; callers delete that file when done.
     */
    private File findBundleFile(String fileName, IBundle bundle) {
        for (Enumeration<? extends IBundleFile> e = bundle.list(); e.hasMoreElements(); ) {
            IBundleFile bundleFile = e.nextElement();
            if (StringUtils.endsWith(bundleFile.getAbsolutePath(), fileName)) {
                return bundleFile.getFile();
            }
        }
        return null;
    }

    /**
     * Requires exactly one version entry whose sdkMajor equals the SDK version up to its first
     * dot, and returns its dataVersion; a missing or empty list and a list of two or more both
     * raise the version-table error.
     */
    final String parseDataVersion(File versionTable) {
        String result = null;

        try {
            String versionTableJson = FileUtils.readFileToString(versionTable);
            VersionTable foo = new Gson().fromJson(versionTableJson, VersionTable.class);
            if (foo != null && foo.VersionList != null && foo.VersionList.length > 0) {
                if (foo.VersionList.length > 1) {
                    throw new ProjectProviderException(contextRef.get().getString(R.string.ProjectProvider_CouldNotReadVersionTable));
                }

                // For SDK version "3.4.1" this yields "3", so a table entry with sdkMajor "3"
                // passes.
                String actual = StringUtils.substringBefore(SdkVersion.getSdkVersion(), ".");
                if (!foo.VersionList[0].sdkMajor.equals(actual)) {
                    throw new ProjectProviderException(contextRef.get().getString(R.string.ProjectProvider_IncorrectBundleVersion));
                }

                result = foo.VersionList[0].dataVersion;
            } else {
                throw new ProjectProviderException(contextRef.get().getString(R.string.ProjectProvider_CouldNotReadVersionTable));
            }
        } catch (IOException e) {
            throw new ProjectProviderException(e);
        }

        return result;
    }

    @Override
    public void getVariant(String projectId, String variantId, String version, ICompletionListener<File> completion) {
        // With no listener the task is not started.
        if (completion != null) {
            createVariantTask(projectId, variantId, version).continueWith(new ListenerContinuation<File>(completion), Task.UI_THREAD_EXECUTOR);
        }
    }

    @Override
    public void getProject(String projectId, String version, ICompletionListener<File> completion) {
        if (completion != null) {
            createProjectTask(projectId, version).continueWith(new ListenerContinuation<File>(completion), Task.UI_THREAD_EXECUTOR);
        }
    }

    @Override
    public void getHighestVersion(String projectId, String licenseKey, ICompletionListener<String> completion) {
        if (completion != null) {
            createVersionTask(projectId).continueWith(new ListenerContinuation<String>(completion), Task.UI_THREAD_EXECUTOR);
        }
    }

    // Copies the zip into a temp file once, then runs the operation on a bundle opened over that file
    private <T> T withBundle(String key, BundleOperation<T> bundleOperation) {
        // Non-null only for a stream opened here from assets, so a caller-supplied stream is not
        // closed by this method.
        InputStream ltkZipStream = null;
        FileOutputStream out = null;
        ZipFileBundle bundle = null;
        // Marks the span in which a partial temp file may exist, so the catch deletes an
        // incomplete copy but keeps a finished one.
        boolean copying = false;
        try {
            if (tempZip == null) {
                if (zipStream == null) {
                    // For key "passport" this opens the asset "passport.zip".
                    zipStream = assetsRef.get().open(key + ".zip");
                    ltkZipStream = zipStream;
                }

                copying = true;
                tempZip = File.createTempFile("ODE", ".zip");
                out = new FileOutputStream(tempZip);
                IOUtils.copy(zipStream, out);
                // The stream is used up, so it is dropped and later calls read tempZip instead.
                zipStream = null;
                copying = false;
            }

            // A fresh ZipFile is opened on each call and closed in finally, so each operation gets
            // its own handle over the shared copy.
            bundle = new ZipFileBundle(new ZipFile(tempZip));
            return bundleOperation.apply(bundle);
        } catch (IOException ioe) {
            if (copying && tempZip != null) {
                tempZip.delete();
                tempZip = null;
            }
            if (ltkZipStream != null) {
                // The asset stream opened here is closed below; the next call opens it again.
                zipStream = null;
            }
            throw new ProjectProviderException(ioe);
        } finally {
            if (ltkZipStream != null) {
                IOUtils.closeQuietly(ltkZipStream);
            }
            IOUtils.closeQuietly(bundle);
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * Gson target for VersionTable.json; the field names are the JSON keys, so renaming them
     * breaks parsing.
     */
    public static class VersionTable {

        public VersionList[] VersionList;

        public static class VersionList {

            public String sdkMajor;
            public String dataVersion;

        }
    }

}
