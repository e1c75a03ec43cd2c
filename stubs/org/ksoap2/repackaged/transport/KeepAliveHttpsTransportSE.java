// Stand-in for the SOAP library's keep-alive HTTPS transport (not served on Maven Central).
package org.ksoap2.repackaged.transport;

import java.io.IOException;

public class KeepAliveHttpsTransportSE extends HttpTransportSE {
    private HttpsServiceConnectionSE connection;

    public KeepAliveHttpsTransportSE(String host, int port, String file, int timeout) {
        super("https://" + host + ":" + port + file, timeout);
    }

    public Object getServiceConnection() throws IOException {
        if (connection == null) {
            connection = new HttpsServiceConnectionSE(url, timeout);
        }
        return connection;
    }
}
