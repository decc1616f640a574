/*
 * Supplies TLS sockets to the Apache HTTP client through its own SSLContext instead of the
 * parent's. The first constructor builds that context from a trust manager that passes every check
 * to the platform default for the given trust store. The second constructor takes a ready-made
 * context. Both createSocket overrides read whatever context is in place at that point.
 */
package com.app.android.homepad.pro.services;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Class {@code ExSSLSocketFactory} This class is extending the org.apache.http.conn.ssl.SSLSocketFactory class and
 * implementing its to verify server certificates against the given or default trust store
 */
public class ExSSLSocketFactory extends SSLSocketFactory {
    /**
     * Runs before either constructor body, and getInstance may throw NoSuchAlgorithmException,
     * which both constructors declare.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public ExSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null or empty store is swapped for null, so the factory falls back to the system's
        // default trusted certificates.
        tmf.init(truststore != null && truststore.size() > 0 ? truststore : null);
        // Assumes the first manager returned is the X509 one, as the cast requires.
        final X509TrustManager defaultTm = (X509TrustManager) tmf.getTrustManagers()[0];
        TrustManager tm = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                defaultTm.checkClientTrusted(chain, authType);
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                defaultTm.checkServerTrusted(chain, authType);
            }

            public X509Certificate[] getAcceptedIssuers() {
                return defaultTm.getAcceptedIssuers();
            }
        };

        // No key managers means no client certificate is presented, and a null SecureRandom leaves
        // the default source in use.
        sslContext.init(null, new TrustManager[] { tm },
                null);
    }

    public ExSSLSocketFactory(SSLContext context) throws KeyManagementException,
            NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException {
        // The parent gets a null store, and the field's own TLS context is then replaced by the
        // caller's.
        super((KeyStore) null);
        sslContext = context;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException, UnknownHostException {
        // Layers TLS over an already connected socket, for example one opened through a proxy.
        return sslContext.getSocketFactory().createSocket(socket, host, port,
                autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
