package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;
import android.net.ConnectivityManager;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import com.google.gson.Gson;
import com.cyvaren.R;
import com.cyvaren.kmc.kut.utilities.SdkVersion;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.annotation.Keep;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * {@link IProjectProvider} implementation designed to load projects from a project server.
 */
@Keep
public class ServerProjectProvider implements IProjectProvider {
    /**
     * Names of the server's path segments and query parameters; renaming any of them changes the
     * URLs every request sends.
     */
    private static final String variantParam = "variant";
    private static final String versionParam = "version";
    private static final String sdkVersionParam = "sdkVersion";
    private static final String projectPath = "getProject";
    private static final String projectParam = "project";
    private static final String variantPath = "getVariant";
    private static final String highestVersionPath = "GetHighestVersion";
    /**
     * The file inside a downloaded project that lists its variant names as a JSON array of
     * strings.
     */
    private static final String variantsListFileName = "VariantsList.json";
    /**
     * Static because it guards the static httpClient, which every instance shares.
     */
    private static final Object syncLock = new Object();
    private final String baseUrl;
    // Used to reject incoming requests when the internet connection isn't present.
    ConnectivityManager connectivityManager;
    /**
     * Read from resources in the constructor, so NetworkCheckCallable can report the error without
     * a Context.
     */
    final String noNetworkMessage;
    // Caches the downloaded project bundles.
    IBundleCacheProvider bundleCacheProvider;

    // Keeps track of the cancellable requests in progress.
    final List<ServerRequest> activeRequests = new CopyOnWriteArrayList<>();
    // Cached version names of specific projects and sdk version combinations.
    final Map<String, Map<String, String>> cachedVersions = new HashMap<>();

    // A static singleton HTTP client that's used to send all requests to the server.
    static OkHttpClient httpClient = createHttpClient(10L, TimeUnit.SECONDS);

    /**
     * The delegated constructor runs injection first, so the two assignments below override
     * whatever injection set for these fields.
     */
    public ServerProjectProvider(Context context, IBundleCacheProvider bundleCacheProvider, String baseUrl, ConnectivityManager manager)
            throws MalformedURLException {
        this(context, baseUrl);
        this.bundleCacheProvider = bundleCacheProvider;
        this.connectivityManager = manager;
    }

    /**
     * A null baseUrl throws NullPointerException from endsWith. A URL that doesn't parse after the
     * trailing slash is added throws MalformedURLException.
     */
    public ServerProjectProvider(Context context, String baseUrl) throws MalformedURLException {
        // Ensure our base URL ends with a forward slash.
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        // Check if a valid url was provided.
        if (HttpUrl.parse(this.baseUrl) == null) {
            throw new MalformedURLException();
        }
        Injector.getInjector(context).inject(this);
        noNetworkMessage = context.getString(R.string.ProjectProvider_NoNetworkConnection);
    }

    // Errors are returned by the server as JSON objects with a Message field. They're represented
    // in code with this model class.
    @Keep
    public static class Error {
        public String Message;
    }

    // Creates an HTTP client.
    private static OkHttpClient createHttpClient(long timeout, TimeUnit unit) {
        return new OkHttpClient.Builder()
                .connectTimeout(timeout, unit)
                .readTimeout(timeout, unit)
                .writeTimeout(timeout, unit)
                .build();
    }

    // A helper method used to create request objects.
    final Request buildRequest(HttpUrl url) {
        // Identity encoding keeps the body uncompressed, so its length matches the bytes
        // ServerRequest copies into a MemoryFile of that size.
        return new Request.Builder()
                .url(url)
                .header("Accept", "application/json")
                .header("Accept-Encoding", "identity")
                .build();
    }

    // A helper method used to create URL builders using the base URL.
    private HttpUrl.Builder buildUrlBuilder(String path) {
        // The constructor guarantees that baseUrl ends with '/' and parses, so every URL is built
        // from a valid base.
        return HttpUrl.parse(baseUrl).newBuilder().addPathSegment(path);
    }

    // Constructs a URL pointing to a variant download on the server.
    final HttpUrl buildVariantUrl(String project, String variant, String version) {
        return buildUrlBuilder(variantPath).addQueryParameter(projectParam, project).addQueryParameter(variantParam, variant).addQueryParameter(versionParam, version).build();
    }

    // Constructs a URL asking the server for the highest project version for an SDK version.
    final HttpUrl buildHighestVersionUrl(String project, String sdkVersion) {
        return buildUrlBuilder(highestVersionPath).addQueryParameter(projectParam, project).addQueryParameter(sdkVersionParam, sdkVersion).build();
    }

    // Constructs a URL pointing to a project download on the server.
    final HttpUrl buildProjectUrl(String project, String version) {
        return buildUrlBuilder(projectPath).addQueryParameter(projectParam, project).addQueryParameter(versionParam, version).build();
    }

    // Reads a list of variants from a project.
    final String[] readVariantList(File project) throws IOException {
        // Expects VariantsList.json at the top level of the project directory. If the file is
        // missing, FileInputStream throws FileNotFoundException.
        File variantsList = new File(project, variantsListFileName);
        FileInputStream stream = new FileInputStream(variantsList);
        String str = IOUtils.toString(stream);
        IOUtils.closeQuietly(stream);
        return new Gson().getAdapter(String[].class).fromJson(str);
    }

    // Returns a variant from the local bundle cache or raises an error.
    private Task<File> getLocalVariant(String project, String variant, String version) {
        File localVariant = bundleCacheProvider.getVariant(project, variant, version);
        // The exception has no message. It only marks a cache miss, which loadVariant answers with
        // a download.
        return localVariant == null ? Task.forError(new Exception()) : Task.forResult(localVariant);
    }

    // Returns a project from the local bundle cache or raises an error.
    private Task<File> getLocalProject(String project, String version) {
        File localProject = bundleCacheProvider.getProject(project, version);
        return localProject == null ? Task.forError(new Exception()) : Task.forResult(localProject);
    }

    // Returns the version remembered for the project and SDK version or raises an error.
    private Task<String> getCachedVersion(final String project, final String sdkVersion) {
        // An unknown project and an unknown SDK version both end as a bare Exception.
        // loadHighestVersion takes that as the cue to ask the server.
        return Task.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getVersionOrThrow();
            }

            public String getVersionOrThrow() throws Exception {
                String version = null;
                synchronized (cachedVersions) {
                    Map<String, String> versions = cachedVersions.get(project);
                    if (versions != null) {
                        version = versions.get(sdkVersion);
                    }
                }
                if (version == null) {
                    throw new Exception();
                }
                return version;
            }
        });
    }

    // Downloads a variant from the server once a network connection has been confirmed.
    // If the download is successful, the variant is cached by the bundle cache provider.
    final Task<File> downloadVariant(final String project, final String variant, final String version, final boolean canCancel) {
        // The network check returns null, so the continuation ignores the incoming result and only
        // builds the request.
        return Task.callInBackground(new NetworkCheckCallable<File>(this)).onSuccessTask(new Continuation<File, Task<File>>() {
            @Override
            public Task<File> then(Task<File> task) throws Exception {
                return new VariantDownloadRequest(ServerProjectProvider.this, project, variant, version)
                        .execute(canCancel);
            }
        });
    }

    // Loads a variant from the cache if possible, otherwise fetches it from the server.
    final Task<File> loadVariant(final String project, final String variant, final String version, final boolean canCancel) {
        // canCancel matters only when a download is needed. A cache hit never gets into
        // activeRequests.
        return getLocalVariant(project, variant, version).continueWithTask(new Continuation<File, Task<File>>() {
            @Override
            public Task<File> then(Task<File> task) throws Exception {
                // Download the variant from the server if we can't load it from the cache.
                return task.isFaulted() ? downloadVariant(project, variant, version, canCancel) : task;
            }
        });
    }

    // Downloads a project from the server once a network connection has been confirmed.
    private Task<File> downloadProject(final String project, final String version, final boolean canCancel) {
        return Task.callInBackground(new NetworkCheckCallable<File>(this)).onSuccessTask(new Continuation<File, Task<File>>() {
            @Override
            public Task<File> then(Task<File> task) throws Exception {
                return new ProjectDownloadRequest(ServerProjectProvider.this, project, version)
                        .execute(canCancel);
            }
        });
    }

    // Loads a project from the cache if possible, otherwise fetches it from the server.
    private Task<File> loadProject(final String project, final String version, final boolean canCancel) {
        return getLocalProject(project, version).continueWithTask(new Continuation<File, Task<File>>() {
            @Override
            public Task<File> then(Task<File> task) throws Exception {
                return task.isFaulted() ? downloadProject(project, version, canCancel) : task;
            }
        });
    }

    /**
     * Runs the network check before asking the server. VersionRequest strips the quotes from the
     * reply.
     */
    final Task<String> downloadHighestVersion(final String project, final String sdkVersion, final boolean canCancel) {
        return Task.callInBackground(new NetworkCheckCallable<String>(this)).onSuccessTask(new Continuation<String, Task<String>>() {
            @Override
            public Task<String> then(Task<String> task) throws Exception {
                return new VersionRequest(ServerProjectProvider.this, project, sdkVersion)
                        .execute(canCancel);
            }
        });
    }

    /**
     * Only the first SDK version recorded for a project is kept. A project already in
     * cachedVersions is left unchanged.
     */
    private void cacheVersion(String project, String sdkVersion, String version) {
        if (StringUtils.isEmpty(version)) return;
        synchronized (cachedVersions) {
            if (!cachedVersions.containsKey(project)) {
                Map<String, String> versions;
                versions = new HashMap<>(1);
                versions.put(sdkVersion, version);
                cachedVersions.put(project, versions);
            }
        }
    }

    /**
     * Uses the newest version in the bundle cache, whatever sdkVersion is. Without one, the failed
     * task is returned unchanged, so its error reaches the caller.
     */
    private Task<String> fallbackToCachedVersion(String project, String sdkVersion, Task<String> task) {
        // Fall back to a cached version if possible.
        String cachedVersion = bundleCacheProvider.getLatestVersionForProject(project);
        // This will fall back to the original error if a cached version was unavailable.
        return StringUtils.isEmpty(cachedVersion) ? task : Task.forResult(cachedVersion);
    }

    /**
     * Tries the remembered version, then the server, then the newest cached bundle, in that order.
     * A version that comes out of this chain is passed to cacheVersion for the next call.
     */
    private Task<String> loadHighestVersion(final String project, final String sdkVersion, final boolean canCancel) {
        return getCachedVersion(project, sdkVersion).continueWithTask(new Continuation<String, Task<String>>() {
            public Task<String> then(Task<String> task) throws Exception {
                return task.isFaulted() ? downloadHighestVersion(project, sdkVersion, canCancel) : task;
            }
        }).continueWithTask(new Continuation<String, Task<String>>() {
            @Override
            public Task<String> then(Task<String> task) throws Exception {
                return task.isFaulted() ? fallbackToCachedVersion(project, sdkVersion, task) : task;
            }
        }).onSuccess(new Continuation<String, String>() {
            @Override
            public String then(Task<String> task) throws Exception {
                String version = task.getResult();
                cacheVersion(project, sdkVersion, version);
                return version;
            }
        });
    }

    /**
     * Nothing is loaded when completion is null. canCancel is false, so cancelLoadAllVariants
     * never reaches this load.
     */
    @Override
    public void getVariant(String project, String variant, String version, final ICompletionListener<File> completion) {
        if (completion != null) {
            loadVariant(project, variant, version, false).continueWith(new Continuation<File, Void>() {
                public Void then(Task<File> task) throws Exception {
                    completion.onComplete(task.getResult(), task.getError());
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    @Override
    public void getProject(String project, String version, final ICompletionListener<File> completion) {
        if (completion != null) {
            loadProject(project, version, false).continueWith(new Continuation<File, Void>() {
                public Void then(Task<File> task) throws Exception {
                    completion.onComplete(task.getResult(), task.getError());
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Only requests started with canCancel true are listed, that is, those from
     * loadAllVariantsForProject. The copy-on-write list lets finished requests remove themselves
     * while this loop runs.
     */
    public void cancelLoadAllVariants() {
        for (ServerRequest request : activeRequests) {
            request.cancel();
        }
    }

    /**
     * Replaces the client shared by all instances. Requests already started keep their old
     * timeouts.
     */
    public void setRequestTimeout(long timeout, TimeUnit unit) {
        synchronized (syncLock) {
            httpClient = createHttpClient(timeout, unit);
        }
    }

    /**
     * Protected so a subclass can supply a different SDK version to send to the server.
     */
    protected String sdkVersion() {
        return SdkVersion.getSdkVersion();
    }

    /**
     * Loads the highest version, then the project at that version, then every variant the project
     * lists at that same version. All variant loads start before any is awaited. Nothing happens
     * when completion is null.
     */
    public void loadAllVariantsForProject(final String project, final ICompletionListener<Void> completion) {
        if (completion != null) {
            final String sdkVersion = sdkVersion();
            final Capture<String> highestVersion = new Capture<>();
            // First attempt to fetch the highest available version of the project.
            loadHighestVersion(project, sdkVersion, true).onSuccessTask(new Continuation<String, Task<File>>() {
                @Override
                public Task<File> then(Task<String> task) throws Exception {
                    // Remember the highest version we downloaded.
                    highestVersion.set(task.getResult());
                    // Load the project to get the list of variants.
                    return loadProject(project, task.getResult(), true);
                }
            }).onSuccessTask(new Continuation<File, Task<Void>>() {
                @Override
                public Task<Void> then(Task<File> task) throws Exception {
                    List<Task<File>> tasks = new ArrayList<>();
                    // Captured earlier because this continuation receives the project file, not
                    // the version.
                    final String version = highestVersion.get();
                    String[] variants = readVariantList(task.getResult());
                    // Build a list of tasks that will load each variant.
                    for (String variant : variants) {
                        tasks.add(loadVariant(project, variant, version, true));
                    }
                    return Task.whenAll(tasks);
                }
            }).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    // The listener always gets a null result. The error is either the
                    // cancel-success KmcRuntimeException or the error from the chain.
                    if (task.isCancelled()) {
                        completion.onComplete(null, new KmcRuntimeException(ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS));
                    } else {
                        completion.onComplete(null, task.getError());
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Unlike loadAllVariantsForProject, this lookup is not registered for cancellation.
     */
    @Override
    public void getHighestVersion(String project, String sdkVersion, final ICompletionListener<String> completion) {
        if (completion != null) {
            loadHighestVersion(project, sdkVersion, false).continueWith(new Continuation<String, Void>() {
                public Void then(Task<String> task) throws Exception {
                    completion.onComplete(task.getResult(), task.getError());
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }
}
