package com.cyvaren.kmc.kut.utilities;

import javax.net.ssl.SSLSocketFactory;

/**
 * Supplies the socket factory that validates the certificates of a host.
 */
public interface CertificateValidatorListener {
    SSLSocketFactory getSSLSocketFactory(String host);
}
