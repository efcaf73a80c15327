/*
 * Client-side X509ExtendedTrustManager that accepts a server based only on the public key of its
 * first certificate, as judged by pinVerifier. All three checkServerTrusted overloads delegate to
 * verifyPinnedKey and ignore the socket or engine argument. Every checkClientTrusted overload
 * throws, and the list of accepted issuers is empty.
 */
package app.net2;

import java.net.Socket;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.X509ExtendedTrustManager;

import app.net.LookupAction;

public final class PinnedKeyTrustManager extends X509ExtendedTrustManager {
    public final LookupAction pinVerifier;

    public PinnedKeyTrustManager(LookupAction pinVerifier) {
        this.pinVerifier = pinVerifier;
    }

    /**
     * certificates[0] is taken as the server's own certificate, and the rest of the array is never
     * read.
     */
    public final void verifyPinnedKey(X509Certificate[] certificates) throws CertificateException {
        Certificate certificate;
        if (certificates == null) {
            certificate = null;
        } else {
            certificate = certificates.length == 0 ? null : certificates[0];
        }
        // A null or empty array fails with the same message as a rejected key, so the exception
        // text does not tell the two cases apart.
        if (certificate == null) {
            throw new CertificateException("tcp_observe_identity");
        }
        byte[] encoded = certificate.getPublicKey().getEncoded();
        // pinVerifier.invoke receives the key's encoded bytes and must return a Boolean; only true
        // passes, and false throws.
        if (!((Boolean) this.pinVerifier.invoke(encoded)).booleanValue()) {
            throw new CertificateException("tcp_observe_identity");
        }
    }

    public final void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        throw new CertificateException("not a server");
    }

    public final void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        verifyPinnedKey(certificates);
    }

    public final X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array rather than null.
        return new X509Certificate[0];
    }

    public final void checkClientTrusted(X509Certificate[] certificates, String authType, Socket socket) throws CertificateException {
        throw new CertificateException("not a server");
    }

    public final void checkServerTrusted(X509Certificate[] certificates, String authType, Socket socket) throws CertificateException {
        verifyPinnedKey(certificates);
    }

    public final void checkClientTrusted(X509Certificate[] certificates, String authType, SSLEngine engine) throws CertificateException {
        throw new CertificateException("not a server");
    }

    public final void checkServerTrusted(X509Certificate[] certificates, String authType, SSLEngine engine) throws CertificateException {
        verifyPinnedKey(certificates);
    }
}
