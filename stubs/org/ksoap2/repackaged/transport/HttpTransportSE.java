// Stand-in for the SOAP library's HTTP transport (not served on Maven Central): holds the
// endpoint URL, the timeout and the debug flag that _internal/utility/HttpTransports sets.
package org.ksoap2.repackaged.transport;

public class HttpTransportSE {
    /** The transport's debug flag. */
    public boolean g;
    protected final String url;
    protected final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }
}
