// Stand-in for the SOAP library's HTTPS service connection (not served on Maven Central).
package org.ksoap2.repackaged.transport;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The library's class also connects, writes and reads; this one cannot.
 */
public class HttpsServiceConnectionSE {
    private final HttpsURLConnection connection;

    public HttpsServiceConnectionSE(String url, int timeout) throws IOException {
        connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
    }

    public void setSSLSocketFactory(SSLSocketFactory factory) {
        connection.setSSLSocketFactory(factory);
    }
}
