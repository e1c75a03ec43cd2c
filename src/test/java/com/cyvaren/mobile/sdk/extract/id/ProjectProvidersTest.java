/*
 * Exercises the two project providers: ServerProjectProvider speaking HTTP to a local
 * ProjectServer that serves a folder tree, and LocalProjectProvider reading a zip asset. setUp
 * writes two versions of a USIDs project, starts the server and creates a fresh
 * BundleCacheProvider, and tearDown stops the server. Provider calls answer through
 * ICompletionListener, so each test waits with Answer, which drains the main looper until the
 * reply arrives. The tests cover choosing the highest version, downloading variants into the
 * cache, resolving the fields file, server error messages, cancellation and the layout of a local
 * asset.
 */
package com.cyvaren.mobile.sdk.extract.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cyvaren.kmc.kut.utilities.SdkVersion;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.di.ProjectProviderHolder;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.fieldfiles.FieldsFileResolver;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.ProjectServer;

/** ID projects from the project server (stand-in) and from an asset zip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProjectProvidersTest {
    /**
     * Holds the served folder tree, the cache and the asset zip for one test; it is deleted
     * afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Passed to every ServerProjectProvider built by serverProvider.
     */
    private final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    private ProjectServer server;
    /**
     * One cache per test, shared by every provider in that test, so the test can inspect what a
     * provider has stored.
     */
    private BundleCacheProvider cache;

    /** Waits for a listener answer, running the main looper it is delivered on. */
    static final class Answer<T> implements ICompletionListener<T> {
        /**
         * Counts down once on the first onComplete; further calls only overwrite the stored
         * values.
         */
        final CountDownLatch done = new CountDownLatch(1);
        T result;
        Exception error;

        @Override
        public void onComplete(T result, Exception error) {
            this.result = result;
            this.error = error;
            done.countDown();
        }

        /**
         * Up to 1000 rounds of idling the main looper and sleeping 10 ms, about 10 seconds, before
         * failing with "no answer".
         */
        Answer<T> await() throws InterruptedException {
            for (int i = 0; i < 1000 && done.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("no answer", 0, done.getCount());
            return this;
        }
    }

    /**
     * Parent directories are created first because Files.write does not create them.
     */
    static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws IOException {
        File root = tmp.newFolder("server");
        // As strings, "1.2" sorts above "1.10" because '2' > '1', but compared part by part as
        // numbers 10 > 2; the test expects "1.10", so a plain string comparison would fail it.
        for (String version : new String[]{"1.2", "1.10"}) {
            write(new File(root, "USIDs/" + version + "/project/VariantsList.json"), "[\"front\",\"back\"]");
            // Each version's Fields.xml names a field "V" plus its version, so a fields file can
            // be traced back to the version it came from.
            write(new File(root, "USIDs/" + version + "/project/Fields.xml"), "<fields><field code=\"V" + version + "\" isOutput=\"true\"/></fields>");
            write(new File(root, "USIDs/" + version + "/variants/front/Configuration.xml"), "<fields/>");
            write(new File(root, "USIDs/" + version + "/variants/back/Configuration.xml"), "<fields/>");
        }
        // Started on port 0, with the port actually bound read back through getPort.
        server = new ProjectServer(root, 0);
        server.start();
        cache = new BundleCacheProvider(tmp.newFolder("cache"));
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so no server outlives its test.
        server.stop();
    }

    private ServerProjectProvider serverProvider(String url) throws Exception {
        return new ServerProjectProvider(context, cache, url, connectivity);
    }

    @Test
    public void serverProjectVersionsVariantsAndFieldsFile() throws Exception {
        ServerProjectProvider provider = serverProvider("http://127.0.0.1:" + server.getPort());
        Answer<String> version = new Answer<>();
        provider.getHighestVersion("USIDs", SdkVersion.getSdkVersion(), version);
        // The error is the assertion message, so a failed lookup shows its exception instead of
        // only a wrong value.
        assertEquals(String.valueOf(version.await().error), "1.10", version.result);

        Answer<Void> all = new Answer<>();
        provider.loadAllVariantsForProject("USIDs", all);
        assertNull(all.await().error);
        // After loading all variants, each one listed in VariantsList.json is expected to be
        // unpacked in the cache under the highest version.
        assertTrue(new File(cache.getVariant("USIDs", "back", "1.10"), "Configuration.xml").isFile());
        assertEquals("1.10", cache.getLatestVersionForProject("USIDs"));

        new ProjectProviderHolder(context).setProjectProvider(provider);
        // The resolver gets a second holder and relies on it seeing the provider registered
        // through the first one.
        final FieldsFileResolver resolver = new FieldsFileResolver(new ProjectProviderHolder(context));
        // getFieldsFile blocks, so it runs on another thread while the test thread keeps the main
        // looper running.
        File fields = inBackground(new Callable<File>() {
            @Override
            public File call() {
                return resolver.getFieldsFile(IdRegion.US);
            }
        });
        assertTrue(new String(Files.readAllBytes(fields.toPath()), StandardCharsets.UTF_8).contains("V1.10"));
    }

    /** Runs a blocking call off the main thread while the main looper runs. */
    static <T> T inBackground(Callable<T> call) throws Exception {
        // Polls up to 1000 rounds; future.get then returns the value or rethrows the call's
        // failure wrapped in an ExecutionException.
        Future<T> future = Executors.newSingleThreadExecutor().submit(call);
        for (int i = 0; i < 1000 && !future.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return future.get();
    }

    @Test
    public void serverErrorsCarryTheMessage() throws Exception {
        ServerProjectProvider provider = serverProvider("http://127.0.0.1:" + server.getPort());
        Answer<File> project = new Answer<>();
        // Version 9.9 does not exist on the server, and the provider is expected to pass on the
        // server's message unchanged.
        provider.getProject("USIDs", "9.9", project);
        assertTrue(project.await().error instanceof ProjectProviderException);
        assertEquals("No such version", project.error.getMessage());

        Answer<String> version = new Answer<>();
        provider.getHighestVersion("Nowhere", "3.0", version);
        assertEquals("Unknown project Nowhere", version.await().error.getMessage());
    }

    @Test
    public void cancelStopsLoadingAllVariants() throws Exception {
        // This socket listens but never reads or replies, so a request sent to it stays in flight
        // until it is cancelled.
        ServerSocket silent = new ServerSocket(0);
        try {
            ServerProjectProvider provider = serverProvider("http://127.0.0.1:" + silent.getLocalPort());
            Answer<Void> all = new Answer<>();
            provider.loadAllVariantsForProject("USIDs", all);
            // Waits up to about 5 seconds for a request to appear in activeRequests, so the cancel
            // hits a request already in flight rather than arriving before any has started.
            for (int i = 0; i < 500 && provider.activeRequests.isEmpty(); i++)
                Thread.sleep(10);
            provider.cancelLoadAllVariants();
            Exception error = all.await().error;
            assertEquals(ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS, ((KmcRuntimeException) error).getErrorInfo());
        } finally {
            // Closed in finally so the port is released even if an assertion fails.
            silent.close();
        }
    }

    @Test
    public void localProjectFromAssetZip() throws Exception {
        File asset = tmp.newFile("USIDs.zip");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(asset));
        String major = SdkVersion.getSdkVersion().split("\\.")[0];
        // The entry's major matches the running SDK and its data version is 2.0, which
        // getHighestVersion is expected to return.
        entry(zip, "VersionTable.json", ("{\"VersionList\":[{\"sdkMajor\":\"" + major + "\",\"dataVersion\":\"2.0\"}]}").getBytes(StandardCharsets.UTF_8));
        entry(zip, "Project.zip", zipOf("Fields.xml", "<fields/>"));
        // Only the front variant is packed, so asking for back must fail with a
        // ProjectProviderException.
        entry(zip, "front/Variant.zip", zipOf("Configuration.xml", "<fields/>"));
        zip.close();
        LocalProjectProvider provider = new LocalProjectProvider(context, new FileInputStream(asset), cache);

        Answer<String> version = new Answer<>();
        provider.getHighestVersion("USIDs", SdkVersion.getSdkVersion(), version);
        assertEquals("2.0", version.await().result);
        Answer<File> project = new Answer<>();
        provider.getProject("USIDs", "2.0", project);
        assertTrue(new File(project.await().result, "Fields.xml").isFile());
        Answer<File> variant = new Answer<>();
        provider.getVariant("USIDs", "front", "2.0", variant);
        assertTrue(new File(variant.await().result, "Configuration.xml").isFile());
        Answer<File> missing = new Answer<>();
        provider.getVariant("USIDs", "back", "2.0", missing);
        assertTrue(missing.await().error instanceof ProjectProviderException);
    }

    private static void entry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    /**
     * Builds a one-entry zip in memory; its bytes are then stored as an entry of the outer asset
     * zip.
     */
    private static byte[] zipOf(String name, String text) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        entry(zip, name, text.getBytes(StandardCharsets.UTF_8));
        zip.close();
        return bytes.toByteArray();
    }
}
