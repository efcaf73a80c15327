/*
 * Decides whether a coordinator's TLS certificate is accepted by hashing the leaf public key. The
 * hash is checked either against configured pins, or against a single built-in hash plus a stored
 * key record. A wrapper instance delegates the server check to an inner instance and calls a() on
 * a BackgroundTask only when that check returns normally. Each rejection sets one boolean on the
 * SessionState2 before throwing, and each acceptance stores the hash in its status field, so the
 * session can tell afterwards which outcome occurred. Client checks always fail.
 */
package app.net;

import app.control.BackgroundTask;
import app.net2.AddressUtils;
import app.net2.TrustState;
import app.net2.TrustStore;

import java.net.Socket;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.X509ExtendedTrustManager;
import kotlin.jvm.internal.Intrinsics;

// Kind 0 wraps another instance and runs a task after a successful server check; kind 1 verifies pins itself
public final class CoordinatorTrustManager extends X509ExtendedTrustManager {
    /**
     * 1 for the verifier built from a client and session state, 0 for the wrapper; the
     * constructors set no other value.
     */
    public final int $arity;
    /**
     * Holds the SessionState2 for kind 1 and the inner CoordinatorTrustManager for kind 0.
     */
    public final Object subject;
    /**
     * Holds the CoordinatorClient for kind 1 and the BackgroundTask for kind 0.
     */
    public final Object context;

    public CoordinatorTrustManager(CoordinatorClient coordinatorClient, SessionState2 sessionState2) {
        this.$arity = 1;
        this.context = coordinatorClient;
        this.subject = sessionState2;
    }

    public CoordinatorTrustManager(CoordinatorTrustManager coordinatorTrustManager, BackgroundTask backgroundTask) {
        this.$arity = 0;
        this.subject = coordinatorTrustManager;
        this.context = backgroundTask;
    }

    /**
     * Reads subject as SessionState2 and context as CoordinatorClient, so it must run on a kind 1
     * instance; the wrapper reaches it through its inner instance.
     */
    public void verifyServerCertificate(X509Certificate[] x509CertificateArr) throws CertificateException {
        if (x509CertificateArr != null) {
            Certificate certificate;
            // A null or empty chain ends in the missing-certificate exception; only the first
            // certificate is inspected.
            if (x509CertificateArr.length == 0) {
                certificate = null;
            } else {
                certificate = x509CertificateArr[0];
            }
            if (certificate != null) {
                SessionState2 sessionState2 = (SessionState2) this.subject;
                List list = sessionState2.settings.pins;
                // Configured pins take priority: when the settings carry a list, only membership
                // in it counts, and neither the built-in hash nor the trust store is consulted.
                if (list != null) {
                    byte[] encoded = certificate.getPublicKey().getEncoded();
                    Intrinsics.checkNotNullExpressionValue(encoded, "getEncoded(...)");
                    String strPublicKeyHash = AddressUtils.publicKeyHash(encoded);
                    if (!list.contains(strPublicKeyHash)) {
                        // failed is set before throwing, so the session records a pin mismatch
                        // even though the handshake sees only the exception.
                        sessionState2.failed = true;
                        throw new CertificateException("coordinator_node_key_mismatch");
                    }
                    // On success, status receives the accepted hash.
                    sessionState2.status = strPublicKeyHash;
                    return;
                }
                byte[] encoded2 = certificate.getPublicKey().getEncoded();
                Intrinsics.checkNotNullExpressionValue(encoded2, "getEncoded(...)");
                String strPublicKeyHash2 = AddressUtils.publicKeyHash(encoded2);
                // With no pins, the key hash must equal this one fixed value, and any other key is
                // refused before the trust store is read.
                if (!strPublicKeyHash2.equals("6f34eabf0210cbfe79589e394ce3d0469610371eb12fb2bdb624018d93b5b2d0")) {
                    sessionState2.closing = true;
                    throw new CertificateException("coordinator_not_official");
                }
                CoordinatorClient coordinatorClient = (CoordinatorClient) this.context;
                // A non-null error code on the client's trust store rejects the certificate, even
                // though the key already matched the fixed hash.
                if ((String) coordinatorClient.trustStore.error != null) {
                    sessionState2.reconnecting = true;
                    throw new CertificateException("coordinator_trust_store_invalid");
                }
                // The endpoint's stored key is checked against this hash; only a MISMATCH result
                // rejects, so any other state returned by verify lets the handshake continue.
                if (((TrustStore) coordinatorClient.trustStore.trust).verify(sessionState2.settings.endpoint.key, strPublicKeyHash2).status == TrustState.MISMATCH) {
                    sessionState2.connected = true;
                    throw new CertificateException("coordinator_key_changed");
                }
                // status holds the hash only when every check above passed; the failure paths set
                // closing, reconnecting or connected instead.
                sessionState2.status = strPublicKeyHash2;
                return;
            }
        }
        throw new CertificateException("coordinator_certificate_missing");
    }

    /**
     * Kind 0 forwards to the inner instance, which throws; kind 1 throws directly. Either way the
     * exception leaves through sneakyThrow, because this override declares no checked exception.
     */
    @Override // javax.net.ssl.X509TrustManager
    public final void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) {
        try {
            switch (this.$arity) {
                case 0:
                    ((CoordinatorTrustManager) this.subject).checkClientTrusted(x509CertificateArr, str);
                    throw null;
                default:
                    throw new CertificateException("not a server");
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Kind 0 verifies through the inner instance and calls a() afterwards, so an exception from
     * verification skips the task; kind 1 verifies itself.
     */
    @Override // javax.net.ssl.X509TrustManager
    public final void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        switch (this.$arity) {
            case 0:
                ((CoordinatorTrustManager) this.subject).verifyServerCertificate(x509CertificateArr);
                ((BackgroundTask) this.context).invoke();
                break;
            default:
                verifyServerCertificate(x509CertificateArr);
                break;
        }
    }

    /**
     * Both kinds return an empty array; kind 0 only touches the inner instance before reaching the
     * shared return.
     */
    @Override // javax.net.ssl.X509TrustManager
    public final X509Certificate[] getAcceptedIssuers() {
        switch (this.$arity) {
            case 0:
                ((CoordinatorTrustManager) this.subject).getClass();
            default:
                return new X509Certificate[0];
        }
    }

    @Override // javax.net.ssl.X509ExtendedTrustManager
    public final void checkClientTrusted(X509Certificate[] x509CertificateArr, String str, Socket socket) {
        try {
            switch (this.$arity) {
                case 0:
                    ((CoordinatorTrustManager) this.subject).checkClientTrusted(x509CertificateArr, str, socket);
                    throw null;
                default:
                    throw new CertificateException("not a server");
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // javax.net.ssl.X509ExtendedTrustManager
    public final void checkServerTrusted(X509Certificate[] x509CertificateArr, String str, Socket socket) throws CertificateException {
        switch (this.$arity) {
            case 0:
                ((CoordinatorTrustManager) this.subject).verifyServerCertificate(x509CertificateArr);
                ((BackgroundTask) this.context).invoke();
                break;
            default:
                verifyServerCertificate(x509CertificateArr);
                break;
        }
    }

    @Override // javax.net.ssl.X509ExtendedTrustManager
    public final void checkClientTrusted(X509Certificate[] x509CertificateArr, String str, SSLEngine sSLEngine) {
        try {
            switch (this.$arity) {
                case 0:
                    ((CoordinatorTrustManager) this.subject).checkClientTrusted(x509CertificateArr, str, sSLEngine);
                    throw null;
                default:
                    throw new CertificateException("not a server");
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // javax.net.ssl.X509ExtendedTrustManager
    public final void checkServerTrusted(X509Certificate[] x509CertificateArr, String str, SSLEngine sSLEngine) throws CertificateException {
        switch (this.$arity) {
            case 0:
                ((CoordinatorTrustManager) this.subject).verifyServerCertificate(x509CertificateArr);
                ((BackgroundTask) this.context).invoke();
                break;
            default:
                verifyServerCertificate(x509CertificateArr);
                break;
        }
    }

    // Rethrows a checked exception from methods that do not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is rethrown unchanged and the
        // declared RuntimeException return is never produced.
        throw (T) thrown;
    }
}
