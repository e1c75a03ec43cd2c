/*
 * Exercises the client's login, device registration, document type lookup, document submission and
 * logout against a local server. The client reports asynchronously: the listeners added in setUp
 * push session-state and document-type events into blocking queues, and the tests poll these
 * queues with a ten-second limit. Each task yields an in-progress state event and then a final
 * one, so finished() discards the first. Failures arrive in the final event's error info, with the
 * server's result code at the start of its cause text.
 */
package com.cyvaren.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.klo.logistics.KfsDocTypeResultEvent;
import com.cyvaren.kmc.klo.logistics.KfsDocTypeResultEventListener;
import com.cyvaren.kmc.klo.logistics.KfsSessionStateEvent;
import com.cyvaren.kmc.klo.logistics.KfsSessionStateEventListener;
import com.cyvaren.kmc.klo.logistics.SessionState;
import com.cyvaren.kmc.klo.logistics.SessionTask;
import com.cyvaren.kmc.klo.logistics.TotalAgilityServer;
import com.cyvaren.kmc.klo.logistics.data.Document;
import com.cyvaren.kmc.klo.logistics.data.DocumentType;
import com.cyvaren.kmc.klo.logistics.data.UserProfile;
import com.cyvaren.kmc.kut.utilities.async.ListenerCallbackThreadType;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.ExtractionServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogisticsTest {
    private ExtractionServer server;
    private TotalAgilityServer client;
    /**
     * Unbounded queues, so listener threads never block; events are taken in arrival order.
     */
    private final BlockingQueue<KfsSessionStateEvent> states = new LinkedBlockingQueue<>();
    private final BlockingQueue<KfsDocTypeResultEvent> types = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = new ExtractionServer(0, "user", "secret").start();
        client = new TotalAgilityServer();
        client.setServerURL(server.url());
        // Callbacks on a background thread can deliver events while the test thread waits in poll.
        // Callbacks on the main looper would not run until that looper is idled.
        client.setListenerCallbackThreadType(ListenerCallbackThreadType.BACKGROUND_THREAD);
        client.addKfsSessionStateEventListener(new KfsSessionStateEventListener() {
            @Override
            public void kfsSessionStateChanged(KfsSessionStateEvent event) {
                states.add(event);
            }
        });
        client.addKfsDocTypeResultEventListener(new KfsDocTypeResultEventListener() {
            @Override
            public void kfsDocumentTypeResultReady(KfsDocTypeResultEvent event) {
                types.add(event);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The event that ends a task (the one after its "in progress" event). */
    private KfsSessionStateEvent finished() throws InterruptedException {
        // Discards the in-progress event. If either poll times out it returns null, and the caller
        // then fails with a NullPointerException.
        states.poll(10, TimeUnit.SECONDS);
        return states.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void loginRegisterTypeSubmitLogout() throws Exception {
        client.login(new UserProfile("user", "secret"));
        assertTrue(finished().getSessionState().is(SessionState.SESSION_LOGGED_IN));
        assertEquals(Arrays.asList("Invoice", "Receipt"), client.getDocumentTypeList());

        // Registration needs two calls. The first ends in REGISTERING with TASK_REGISTER_DEVICE as
        // its task, and the second reaches REGISTERED.
        client.registerDevice();
        KfsSessionStateEvent pending = finished();
        assertTrue(pending.getSessionState().is(SessionState.SESSION_REGISTERING));
        assertEquals(SessionTask.TASK_REGISTER_DEVICE, pending.getSessionState().task);
        client.registerDevice();
        assertTrue(finished().getSessionState().is(SessionState.SESSION_REGISTERED));

        client.getDocumentType("Invoice");
        DocumentType type = (DocumentType) types.poll(10, TimeUnit.SECONDS).getDocumentType();
        assertEquals(DocumentType.SourceServer.SERVER_KTA, type.getSourceServer());
        assertEquals(Arrays.asList("InvoiceNumber", "Amount"), type.getFieldNames());

        // A document of the fetched type with both fields and a 20×20 image. The final state's
        // stateInfo holds the server's name for it, "Invoice-1", and the server keeps the
        // submitted JSON.
        Document document = new Document(type);
        document.getFields().put("InvoiceNumber", "F-17");
        document.getFields().put("Amount", "12.50");
        document.getImages().add(new Image(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        client.submitDocument(document);
        assertEquals("Invoice-1", finished().getSessionState().stateInfo);
        assertEquals("F-17", server.submitted.get(0).getAsJsonObject("fields").get("InvoiceNumber").getAsString());

        client.logout();
        assertTrue(finished().getSessionState().is(SessionState.SESSION_LOGGED_OUT));
    }

    @Test
    public void refusedRequestsReportTheServersResultCode() throws Exception {
        // A wrong password ends logged out with a cause starting "resultCode=2". After an
        // anonymous login, a submit is refused with "resultCode=5".
        client.login(new UserProfile("user", "wrong"));
        KfsSessionStateEvent refused = finished();
        assertTrue(refused.getSessionState().is(SessionState.SESSION_LOGGED_OUT));
        assertTrue(refused.getErrorInfo().getErrCause().startsWith("resultCode=2"));

        client.loginAnonymously();
        finished();
        client.submitDocument(new Document(new DocumentType("Invoice", Arrays.asList("InvoiceNumber"))));
        assertTrue(finished().getErrorInfo().getErrCause().startsWith("resultCode=5"));
    }

    @Test
    public void aServerThatNeverAnswersTimesOut() throws Exception {
        // A loopback socket with backlog 1 accepts connections but never answers, so with a server
        // timeout of 1 the login must end with the timeout error.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            client.setServerURL("http://127.0.0.1:" + silent.getLocalPort());
            client.setServerTimeout(1);
            client.login(new UserProfile("user", "secret"));
            assertEquals(ErrorInfo.KMC_LO_SERVER_TIMEOUT, finished().getErrorInfo());
        }
    }
}
