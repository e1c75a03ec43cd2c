/*
 * Client for an RTTI extraction server, and KtaExtractor reuses its post method. extract lets the
 * subclass fill a request map on the caller's thread, then runs post on a new thread. post builds
 * a JSON body from the entries, the optional credentials and the images as Base64 JPEGs, then
 * sends it with the configured timeout and, for HTTPS, an optional SSL socket factory. It reads
 * the whole reply and reports HTTP 200 bodies as results, while other statuses and thrown
 * exceptions go to onExtractionError.
 */
package com.cyvaren.mobile.sdk.rtti;

import android.graphics.Bitmap;
import android.util.Base64;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.CertificateValidatorListener;
import com.cyvaren.mobile.sdk.bus.ClientConfig;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionCredentials;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.extraction.ExceptionResult;
import com.cyvaren.mobile.sdk.extraction.ExtractionRequest;
import com.cyvaren.mobile.sdk.extraction.IdExtractorCallbacks;
import com.cyvaren.mobile.sdk.extraction.SettingsStore;
import com.cyvaren.mobile.sdk.jsonextraction.JsonExceptionResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.IOUtils;

/**
 * RTTI extraction server client. One extraction is one POST of a JSON object to the parameters'
 * server URL: the request entries, "username"/"password" when credentials are set, and "images"
 * (JPEG, Base64). HTTP 200 carries the field list, any other status the error body.
 */
public abstract class DataExtractor implements SettingsStore {
    /**
     * A plain string map. Subclasses add entries in updateRttiRequest, and post copies each entry
     * into the JSON body as a top-level key.
     */
    public static class RttiRequest extends HashMap<String, String> {
    }

    protected final ClientConfig clientConfig;
    protected ExtractionParameters parameters;
    protected CertificateValidatorListener certificateValidatorListener;

    public DataExtractor(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    protected abstract void updateRttiRequest(RttiRequest rttiRequest);

    @Override
    public void setParameters(ExtractionParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public void setCertificateValidatorListener(CertificateValidatorListener listener) {
        this.certificateValidatorListener = listener;
    }

    @Override
    public void extract(final ExtractionRequest request, final IdExtractorCallbacks callbacks) {
        final RttiRequest rttiRequest = new RttiRequest();
        updateRttiRequest(rttiRequest);
        // The parameters are captured before the thread starts, so a later setParameters call does
        // not affect this request. They must have been set before extract is called.
        final ExtractionParameters params = parameters;
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(params.serverUrl, params.credentials, rttiRequest, request.images, clientConfig.timeout,
                        certificateValidatorListener, callbacks);
            }
        }).start();
    }

    /** Sends one extraction request and reports the reply; runs on the calling thread. */
    public static void post(String serverUrl, ExtractionCredentials credentials, Map<String, String> entries,
                            Image[] images, int timeout, CertificateValidatorListener certificateValidator,
                            IdExtractorCallbacks callbacks) {
        try {
            JSONObject body = new JSONObject();
            // Entries go in first, so an entry named images is always replaced below. Entries
            // named username and password are replaced when the credentials carry a username.
            for (Map.Entry<String, String> entry : entries.entrySet()) {
                body.put(entry.getKey(), entry.getValue());
            }
            // Credentials without a username send neither field.
            if (credentials != null && credentials.username != null) {
                body.put("username", credentials.username);
                body.put("password", credentials.password);
            }
            JSONArray encoded = new JSONArray();
            for (Image image : images) {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                // Each image is compressed to JPEG at quality 90 and Base64-encoded without line
                // breaks, so each image becomes one JSON string, kept in page order.
                image.getImageBitmap().compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                encoded.put(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
            }
            body.put("images", encoded);

            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            // Only HTTPS connections take the validator's socket factory, which is chosen for the
            // URL's host. Plain HTTP, or a null validator, keeps the default factory.
            if (connection instanceof HttpsURLConnection && certificateValidator != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(certificateValidator.getSSLSocketFactory(connection.getURL().getHost()));
            }
            // The same timeout bounds both connecting and each read, in milliseconds as
            // HttpURLConnection expects.
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            int code;
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            InputStream in = null;
            try {
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body.toString().getBytes("UTF-8"));
                } finally {
                    out.close();
                }
                // Any status other than 200, including other 2xx codes, is read from the error
                // stream. That stream can be null when there is no body, which is why the read
                // loop checks it.
                code = connection.getResponseCode();
                in = code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            } finally {
                // The stream and the connection are released even when writing or reading throws,
                // and the exception then reaches the outer catch.
                IOUtils.closeQuietly(in);
                connection.disconnect();
            }
            String text = reply.toString("UTF-8");
            // For example, a 401 reply reaches onExtractionError as ExceptionResult(401, its body)
            // instead of being treated as a result.
            if (code == HttpURLConnection.HTTP_OK) {
                callbacks.onExtractionResult(text);
            } else {
                callbacks.onExtractionError(new ExceptionResult(code, text));
            }
        } catch (Exception e) {
            // Any exception thrown in the try, such as a bad URL, a network error or a JSON error,
            // becomes an error result here, reported on the same thread.
            callbacks.onExtractionError(JsonExceptionResponse.fromException(e));
        }
    }
}
