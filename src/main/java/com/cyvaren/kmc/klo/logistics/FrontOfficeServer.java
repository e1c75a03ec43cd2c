/*
 * Runs a client session against a logistics server. Each public operation first reports an
 * in-progress state on the caller's thread, then send POSTs the body on a new thread, and the
 * parsed reply reaches an anonymous Reply whose ok or failed sets the next state or fires a
 * document type event. Those outcome callbacks run on the main looper or on the worker thread, per
 * callbackThreadType. Replies write the session id and the document type list; cancel disconnects
 * the connection held in running. A SessionStateListener can rewrite the event that the listeners
 * after it receive.
 */
package com.cyvaren.kmc.klo.logistics;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.klo.logistics.data.Document;
import com.cyvaren.kmc.klo.logistics.data.DocumentType;
import com.cyvaren.kmc.klo.logistics.data.UserProfile;
import com.cyvaren.kmc.kut.utilities.AppContextProvider;
import com.cyvaren.kmc.kut.utilities.CertificateValidatorListener;
import com.cyvaren.kmc.kut.utilities.async.ListenerCallbackThreadType;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;

/**
 * Logistics (front office) server client. Each call POSTs a JSON object to serverURL + "/logistics/"
 * + operation on a worker thread; the reply {"resultCode":0, ...} or {"resultCode":N,"message":...}
 * ends in a session state event or, for a document type that came back, a document type event. The
 * ErrorInfo of a failed task carries the cause "resultCode=N: message".
 */
public class FrontOfficeServer {
    /**
     * Created once per process, so a device without a readable ANDROID_ID sends the same id on
     * every request until the process ends.
     */
    private static final String DEVICE_ID_FALLBACK = UUID.randomUUID().toString();

    /**
     * Copy-on-write lists let listeners be added or removed from any thread while an event loop
     * runs; the loop sees the list as it was when it started.
     */
    private final List<KfsSessionStateEventListener> sessionListeners = new CopyOnWriteArrayList<KfsSessionStateEventListener>();
    private final List<KfsDocTypeResultEventListener> docTypeListeners = new CopyOnWriteArrayList<KfsDocTypeResultEventListener>();
    /**
     * Guarded by its own monitor, since a login reply refills it while getDocumentTypeList may
     * copy it on another thread.
     */
    private final List<String> documentTypeList = new ArrayList<String>();
    /**
     * Volatile because replies may set it on the worker thread while callers read it on theirs.
     */
    private volatile SessionState sessionState = SessionState.SESSION_LOGGED_OUT;
    private ListenerCallbackThreadType callbackThreadType = ListenerCallbackThreadType.UI_THREAD;
    private CertificateValidatorListener certificateValidatorListener;
    private String serverURL;
    private int timeout = 20000;
    private String sessionId;
    /**
     * Connection of the most recent send; the worker sets it and cancel reads and clears it from
     * another thread.
     */
    private volatile HttpURLConnection running;
    /**
     * Remembers which connection cancel disconnected, so the worker can tell the resulting I/O
     * exception apart from a network failure.
     */
    private volatile HttpURLConnection cancelledConnection;

    /** Lets the logistics package put its interceptors at a given place in the listener lists. */
    public class FriendFOS {
        private final boolean friend;

        public FriendFOS(String packageName) {
            // Fixed at creation: only a caller naming this class's own package gets a working
            // friend, and for any other name the add calls do nothing.
            friend = FrontOfficeServer.class.getPackage().getName().equals(packageName);
        }

        public void addKfsSessionStateEventListener(KfsSessionStateEventListener listener, int index) {
            if (friend) {
                // Inserting at an index lets an interceptor run before listeners already
                // registered; an index greater than the list size throws
                // IndexOutOfBoundsException.
                sessionListeners.add(index, listener);
            }
        }

        public void addKfsDocTypeResultEventListener(KfsDocTypeResultEventListener listener, int index) {
            if (friend) {
                docTypeListeners.add(index, listener);
            }
        }
    }

    /**
     * A session listener that may replace the event the listeners after it get: whatever it leaves
     * in sessionStateEvent is passed on.
     */
    public abstract static class SessionStateListener implements KfsSessionStateEventListener {
        protected KfsSessionStateEvent sessionStateEvent;

        @Override
        public void kfsSessionStateChanged(KfsSessionStateEvent e) {
            // Subclasses may call this and then overwrite the field; changeState hands whatever
            // non-null value remains to the following listeners.
            sessionStateEvent = e;
        }
    }

    public void addKfsSessionStateEventListener(KfsSessionStateEventListener listener) {
        sessionListeners.add(listener);
    }

    public void removeKfsSessionStateEventListener(KfsSessionStateEventListener listener) {
        sessionListeners.remove(listener);
    }

    public void addKfsDocTypeResultEventListener(KfsDocTypeResultEventListener listener) {
        docTypeListeners.add(listener);
    }

    public void removeKfsDocTypeResultEventListener(KfsDocTypeResultEventListener listener) {
        docTypeListeners.remove(listener);
    }

    public String getServerURL() {
        return serverURL;
    }

    public void setServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    /** Connect and read timeout of each request, in milliseconds. */
    public void setServerTimeout(int timeout) {
        this.timeout = timeout;
    }

    public ListenerCallbackThreadType getListenerCallbackThreadType() {
        return callbackThreadType;
    }

    public void setListenerCallbackThreadType(ListenerCallbackThreadType type) {
        this.callbackThreadType = type;
    }

    public void setCertificateValidatorListener(CertificateValidatorListener listener) {
        this.certificateValidatorListener = listener;
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    public List<String> getDocumentTypeList() {
        // A snapshot, so callers never iterate the list while a login reply is refilling it.
        synchronized (documentTypeList) {
            return new ArrayList<String>(documentTypeList);
        }
    }

    /**
     * The outcome arrives only through session state events, never as a return value.
     */
    public void login(UserProfile profile) throws KmcException {
        JSONObject body = request();
        put(body, "username", profile.username);
        put(body, "password", profile.password);
        startLogin(body);
    }

    public void loginAnonymously() throws KmcException {
        startLogin(request());
    }

    private void startLogin(JSONObject body) {
        // Kept so a failed login falls back to the state held before the attempt.
        final SessionState before = sessionState;
        changeState(SessionState.SESSION_LOGGING_IN, ErrorInfo.KMC_SUCCESS);
        send("login", body, new Reply() {
            @Override
            void ok(JSONObject reply) {
                // Every later request body carries this id through request().
                sessionId = reply.optString("sessionId");
                JSONArray types = reply.optJSONArray("documentTypes");
                // The list is replaced as a whole under its lock; a reply without documentTypes
                // leaves it empty.
                synchronized (documentTypeList) {
                    documentTypeList.clear();
                    for (int i = 0; types != null && i < types.length(); i++) {
                        documentTypeList.add(types.optString(i));
                    }
                }
                changeState(SessionState.SESSION_LOGGED_IN, ErrorInfo.KMC_SUCCESS);
            }

            @Override
            void failed(ErrorInfo error) {
                // The state name reverts to the one before the attempt, tagged TASK_LOGIN with no
                // info.
                changeState(before.withTask(SessionTask.TASK_LOGIN, null), error);
            }
        });
    }

    public void registerDevice() throws KmcException {
        final SessionState before = sessionState;
        changeState(SessionState.SESSION_REGISTERING, ErrorInfo.KMC_SUCCESS);
        send("register", request(), new Reply() {
            @Override
            void ok(JSONObject reply) {
                // Success carries over the info of the state held before registering.
                changeState(SessionState.SESSION_REGISTERED.withTask(SessionTask.TASK_REGISTER_DEVICE, before.stateInfo), ErrorInfo.KMC_SUCCESS);
            }

            @Override
            void failed(ErrorInfo error) {
                changeState(before.withTask(SessionTask.TASK_REGISTER_DEVICE, before.stateInfo), error);
            }
        });
    }

    /**
     * Only a successful reply fires a document type event; a failure is reported as a session
     * state event that keeps the current state name with TASK_GET_DOCUMENT_TYPE.
     */
    public void getDocumentType(String documentTypeName) throws KmcException {
        JSONObject body = request();
        put(body, "documentType", documentTypeName);
        send("documenttype", body, new Reply() {
            @Override
            void ok(JSONObject reply) {
                JSONObject type = reply.optJSONObject("documentType");
                JSONArray fields = type.optJSONArray("fields");
                List<String> names = new ArrayList<String>();
                // Each field entry is read as a string; a type without fields gives an empty name
                // list.
                for (int i = 0; fields != null && i < fields.length(); i++) {
                    names.add(fields.optString(i));
                }
                fireDocumentType(new DocumentType(type.optString("name"), names));
            }

            @Override
            void failed(ErrorInfo error) {
                changeState(sessionState.withTask(SessionTask.TASK_GET_DOCUMENT_TYPE, null), error);
            }
        });
    }

    /**
     * The body, including JPEG compression of every page, is built on the calling thread before
     * SESSION_SUBMITTING is announced, so a large document delays that event.
     */
    public void submitDocument(Document document) throws KmcException {
        JSONObject body = request();
        put(body, "documentType", document.getDocumentType().getName());
        JSONObject fields = new JSONObject();
        for (Map.Entry<String, String> field : document.getFields().entrySet()) {
            put(fields, field.getKey(), field.getValue());
        }
        put(body, "fields", fields);
        JSONArray images = new JSONArray();
        for (Image image : document.getImages()) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // Quality 90 JPEG, then Base64 without line breaks so each page is a single JSON
            // string.
            image.getImageBitmap().compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            images.put(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        }
        put(body, "images", images);
        final SessionState before = sessionState;
        changeState(SessionState.SESSION_SUBMITTING, ErrorInfo.KMC_SUCCESS);
        send("submit", body, new Reply() {
            @Override
            void ok(JSONObject reply) {
                // On success the state becomes SESSION_LOGGED_IN whatever came before, with the
                // server's documentId as info.
                changeState(SessionState.SESSION_LOGGED_IN.withTask(SessionTask.TASK_SUBMIT_DOCUMENT, reply.optString("documentId")), ErrorInfo.KMC_SUCCESS);
            }

            @Override
            void failed(ErrorInfo error) {
                changeState(before.withTask(SessionTask.TASK_SUBMIT_DOCUMENT, null), error);
            }
        });
    }

    public void logout() throws KmcException {
        final SessionState before = sessionState;
        changeState(SessionState.SESSION_LOGGING_OUT, ErrorInfo.KMC_SUCCESS);
        send("logout", request(), new Reply() {
            @Override
            void ok(JSONObject reply) {
                // Cleared so later request bodies carry no session id.
                sessionId = null;
                changeState(SessionState.SESSION_LOGGED_OUT.withTask(SessionTask.TASK_LOGOUT, null), ErrorInfo.KMC_SUCCESS);
            }

            @Override
            void failed(ErrorInfo error) {
                changeState(before.withTask(SessionTask.TASK_LOGOUT, null), error);
            }
        });
    }

    /** Stops the request in progress; its task then fails with KMC_EV_CANCEL_OPERATION_SUCCESS. */
    public ErrorInfo cancel() throws KmcException {
        // Read once into a local because the worker thread may clear the field at any moment.
        HttpURLConnection connection = running;
        // Nothing in flight: reports plain success and changes nothing.
        if (connection == null) {
            return ErrorInfo.KMC_SUCCESS;
        }
        running = null;
        // Set before disconnect so that, when the worker's write or read throws, its catch block
        // already sees the match and reports a cancel.
        cancelledConnection = connection;
        connection.disconnect();
        return ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS;
    }

    private abstract static class Reply {
        abstract void ok(JSONObject reply);

        abstract void failed(ErrorInfo error);
    }

    /**
     * A null session id, as before login, leaves the sessionId key out, since JSONObject.put
     * removes a key when given null.
     */
    private JSONObject request() {
        JSONObject body = new JSONObject();
        put(body, "deviceId", deviceId());
        put(body, "sessionId", sessionId);
        return body;
    }

    private static String deviceId() {
        Context context = AppContextProvider.getContext();
        // No app context or no ANDROID_ID falls back to the per-process random id.
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : DEVICE_ID_FALLBACK;
    }

    /**
     * Turns the checked JSONException, e.g. for a non-finite double, into an unchecked
     * IllegalStateException so the builders need no try block.
     */
    private static void put(JSONObject object, String name, Object value) {
        try {
            object.put(name, value);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One new thread per request with no limit on how many run at once; each overwrites running,
     * so cancel reaches only the latest.
     */
    private void send(final String operation, final JSONObject body, final Reply reply) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(serverURL + "/logistics/" + operation).openConnection();
                    // Published before any blocking call so cancel can break off the connect,
                    // write or read.
                    running = connection;
                    // With a certificate validator set, HTTPS connections use the socket factory
                    // it gives for the target host.
                    if (connection instanceof HttpsURLConnection && certificateValidatorListener != null) {
                        ((HttpsURLConnection) connection).setSSLSocketFactory(certificateValidatorListener.getSSLSocketFactory(connection.getURL().getHost()));
                    }
                    // The same value, 20000 ms unless changed, bounds connecting and each read.
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    int status = connection.getResponseCode();
                    // A status of 400 or above reads the error stream, which may be null; the body
                    // then stays empty.
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Reads 4096-byte chunks until read returns -1 or 0.
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                        text.write(buffer, 0, n);
                    }
                    // An empty or non-JSON body throws here and ends in the catch below.
                    final JSONObject answer = new JSONObject(text.toString("UTF-8"));
                    // A body without resultCode falls back to the HTTP status, so a 200 reply
                    // lacking it counts as a failure with cause "resultCode=200: " followed by the
                    // message.
                    final int resultCode = answer.optInt("resultCode", status);
                    if (resultCode == 0) {
                        deliver(new Runnable() {
                            @Override
                            public void run() {
                                reply.ok(answer);
                            }
                        });
                    } else {
                        fail(reply, ErrorInfo.KMC_GN_UNKNOWN_ERROR, "resultCode=" + resultCode + ": " + answer.optString("message"));
                    }
                } catch (Exception e) {
                    // Any exception, from timeout or refused connection to bad JSON, is reported
                    // as KMC_LO_SERVER_TIMEOUT unless this is the connection cancel disconnected.
                    boolean cancelled = connection != null && connection == cancelledConnection;
                    fail(reply, cancelled ? ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS : ErrorInfo.KMC_LO_SERVER_TIMEOUT, String.valueOf(e));
                } finally {
                    // Cleared only if no later send has replaced it, so a newer request stays
                    // cancellable.
                    if (running == connection) {
                        running = null;
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private void fail(final Reply reply, final ErrorInfo error, String cause) {
        // The cause is written on the ErrorInfo passed in, before delivery, so listeners read it
        // through the event.
        error.setErrCause(cause);
        deliver(new Runnable() {
            @Override
            public void run() {
                reply.failed(error);
            }
        });
    }

    private void deliver(Runnable callback) {
        // UI_THREAD posts to the main looper; any other type runs the callback directly on the
        // worker thread.
        if (callbackThreadType == ListenerCallbackThreadType.UI_THREAD) {
            new Handler(Looper.getMainLooper()).post(callback);
        } else {
            callback.run();
        }
    }

    private void changeState(SessionState state, ErrorInfo error) {
        // Success events get their cause reset so a cause left by an earlier failure does not
        // show.
        if (error == ErrorInfo.KMC_SUCCESS) {
            error.setErrCause("");
        }
        sessionState = state;
        KfsSessionStateEvent event = new KfsSessionStateEvent(this, state, error);
        for (KfsSessionStateEventListener listener : sessionListeners) {
            listener.kfsSessionStateChanged(event);
            // A SessionStateListener that leaves a non-null event replaces it for every listener
            // after it; plain listeners only receive.
            if (listener instanceof SessionStateListener && ((SessionStateListener) listener).sessionStateEvent != null) {
                event = ((SessionStateListener) listener).sessionStateEvent;
            }
        }
    }

    private void fireDocumentType(DocumentType type) {
        ErrorInfo.KMC_SUCCESS.setErrCause("");
        KfsDocTypeResultEvent event = new KfsDocTypeResultEvent(this, type, ErrorInfo.KMC_SUCCESS);
        for (KfsDocTypeResultEventListener listener : docTypeListeners) {
            listener.kfsDocumentTypeResultReady(event);
        }
    }
}
