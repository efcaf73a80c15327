/*
 * Accepts a server's TLS certificate only when the hash of its leaf public key, as computed by
 * AddressUtils.publicKeyHash, is one of the hashes given at construction. All three
 * checkServerTrusted overloads go through verifyCoordinatorCertificate, so socket-based and
 * engine-based handshakes follow the same rule. Every checkClientTrusted overload throws. A
 * passing check sets coordinatorPinned, and nothing here clears it again, so other threads can
 * read it after a handshake to learn that some connection matched a pin.
 */
package app.net;

import app.net2.AddressUtils;

import java.net.Socket;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.X509ExtendedTrustManager;
import kotlin.jvm.internal.Intrinsics;

public final class CoordinatorPinnedTrustManager extends X509ExtendedTrustManager {
    /**
     * Searched with List.contains, so each entry must equal the string exactly as publicKeyHash
     * returns it; an empty list rejects every certificate.
     */
    public final List allowedKeyHashes;
    /**
     * Volatile, so a write made on the handshake thread is seen by threads that read it later.
     */
    public volatile boolean coordinatorPinned;

    public CoordinatorPinnedTrustManager(List list) {
        this.allowedKeyHashes = list;
    }

    public final void verifyCoordinatorCertificate(X509Certificate[] x509CertificateArr) throws CertificateException {
        if (x509CertificateArr != null) {
            Certificate certificate;
            // A null or empty chain falls through to the missing-certificate exception below; only
            // element 0 is examined, and the rest of the chain is never read.
            if (x509CertificateArr.length == 0) {
                certificate = null;
            } else {
                certificate = x509CertificateArr[0];
            }
            if (certificate != null) {
                byte[] encoded = certificate.getPublicKey().getEncoded();
                Intrinsics.checkNotNullExpressionValue(encoded, "getEncoded(...)");
                // The encoded key is hashed and looked up; a hash not in the list aborts the
                // handshake with a key mismatch before coordinatorPinned is touched.
                if (!this.allowedKeyHashes.contains(AddressUtils.publicKeyHash(encoded))) {
                    throw new CertificateException("coordinator_node_key_mismatch");
                }
                this.coordinatorPinned = true;
                return;
            }
        }
        throw new CertificateException("coordinator_certificate_missing");
    }

    @Override // javax.net.ssl.X509TrustManager
    public void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        throw new CertificateException("not a server");
    }

    @Override // javax.net.ssl.X509TrustManager
    public void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        verifyCoordinatorCertificate(x509CertificateArr);
    }

    @Override // javax.net.ssl.X509TrustManager
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array names no acceptable issuers.
        return new X509Certificate[0];
    }

    @Override // javax.net.ssl.X509ExtendedTrustManager
    public void checkClientTrusted(X509Certificate[] x509CertificateArr, String str, Socket socket) throws CertificateException {
        throw new CertificateException("not a server");
    }

    @Override // javax.net.ssl.X509ExtendedTrustManager
    public void checkServerTrusted(X509Certificate[] x509CertificateArr, String str, Socket socket) throws CertificateException {
        verifyCoordinatorCertificate(x509CertificateArr);
    }

    @Override // javax.net.ssl.X509ExtendedTrustManager
    public void checkClientTrusted(X509Certificate[] x509CertificateArr, String str, SSLEngine sSLEngine) throws CertificateException {
        throw new CertificateException("not a server");
    }

    @Override // javax.net.ssl.X509ExtendedTrustManager
    public void checkServerTrusted(X509Certificate[] x509CertificateArr, String str, SSLEngine sSLEngine) throws CertificateException {
        verifyCoordinatorCertificate(x509CertificateArr);
    }
}
