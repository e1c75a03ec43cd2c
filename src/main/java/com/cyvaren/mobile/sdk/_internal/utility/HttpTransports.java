/*
 * Builds HTTP clients for a URL and, for HTTPS, lets an optional CertificateValidatorListener
 * supply a per-host SSLSocketFactory. openConnection applies that factory to an HttpURLConnection.
 * createTransport builds a ksoap2 transport, choosing a keep-alive HTTPS transport or a plain one
 * by the URL scheme. In both, a null listener or a null factory leaves the default socket factory
 * in place.
 */
package com.cyvaren.mobile.sdk._internal.utility;

import com.cyvaren.kmc.kut.utilities.CertificateValidatorListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.ksoap2.repackaged.transport.HttpTransportSE;
import org.ksoap2.repackaged.transport.HttpsServiceConnectionSE;
import org.ksoap2.repackaged.transport.KeepAliveHttpsTransportSE;

public class HttpTransports {
	/**
	 * URL.openConnection does not connect yet, so the factory is set before the caller connects.
	 * The scheme check ignores case, so "HTTPS" also matches.
	 */
	public static HttpURLConnection openConnection(URL object, CertificateValidatorListener certificateValidatorListener)
	                                                                                                                      throws IOException {
		HttpURLConnection httpURLConnection = (HttpURLConnection) object.openConnection();
		if ((object.getProtocol()).equalsIgnoreCase("https")) {
			if (httpURLConnection instanceof HttpsURLConnection) {
				if (null != certificateValidatorListener) {
					HttpsURLConnection conn = (HttpsURLConnection) httpURLConnection;
					SSLSocketFactory factory = certificateValidatorListener.getSSLSocketFactory(object.getHost());

					if (null != factory) {
						conn.setSSLSocketFactory(factory);
					}
				}
			}

		}

		return httpURLConnection;
	}

	public static HttpTransportSE createTransport(String url, int timeout, CertificateValidatorListener certificateValidatorListener)
	                                                                                                                                throws IOException {
		HttpTransportSE httpTransportSE = null;
		URL object = new URL(url);
		// Any other scheme, such as http, takes the else branch, where the plain transport gets
		// the whole URL string. A malformed URL is rejected by new URL with an IOException
		// subclass.
		if ((object.getProtocol()).equalsIgnoreCase("https")) {

			String host = object.getHost();
			int port = object.getPort();
			String file = object.getPath();
			if (-1 == port) {
				port = 443;
			}
			httpTransportSE = new KeepAliveHttpsTransportSE(host, port, file, timeout);
			if (null != certificateValidatorListener) {
				HttpsServiceConnectionSE connectionSE = (HttpsServiceConnectionSE) ((KeepAliveHttpsTransportSE) httpTransportSE)
				                                                                                                        .getServiceConnection();
				SSLSocketFactory factory = certificateValidatorListener.getSSLSocketFactory(object.getHost());
				if (null != factory) {
					connectionSE.setSSLSocketFactory(factory);
				}
			}
		} else {
			httpTransportSE = new HttpTransportSE(url, timeout);
		}

		// Set on either kind of transport before it is returned.
		httpTransportSE.g = true;
		return httpTransportSE;
	}

	public static HttpTransportSE createTransport(String url, CertificateValidatorListener certificateValidatorListener)
	                                                                                                                    throws IOException {
		// 20 * 1000 is 20000, handed on as the timeout of the three-argument overload.
		return createTransport(url, 20 * 1000, certificateValidatorListener);
	}

	public static HttpTransportSE createDefaultTransport(String url) throws IOException {
		// A null listener means no custom socket factory is ever set.
		return createTransport(url, 20 * 1000, null);
	}
}
