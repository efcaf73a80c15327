/*
 * Tests CoordinatorPinnedTrustManager with real certificates from the platform's default trust
 * store. A chain passes only when its first certificate's public-key hash is in the pin list. Each
 * refusal carries its reason as the exception message. A PinnedHostnameVerifier built on the same
 * manager answers false after a refused chain and true after an accepted one, whatever the host
 * name.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.net2.AddressUtils;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.junit.Test;

public class CoordinatorPinnedTrustManagerTest {
    /**
     * A factory initialised with a null KeyStore uses the platform default CAs. Its accepted
     * issuers serve as distinct certificates, and at least two are needed.
     */
    private static X509Certificate[] someCertificates() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        return ((X509TrustManager) factory.getTrustManagers()[0]).getAcceptedIssuers();
    }

    /**
     * Returns null when the chain is accepted, otherwise the failure reason.
     */
    private static String failure(CoordinatorPinnedTrustManager manager, X509Certificate[] chain) {
        try {
            manager.checkServerTrusted(chain, "ECDHE_ECDSA");
            return null;
        } catch (CertificateException e) {
            return e.getMessage();
        }
    }

    @Test
    public void onlyAPinnedLeafKeyPassesAndMarksThePin() throws Exception {
        X509Certificate[] certificates = someCertificates();
        X509Certificate pinned = certificates[0];
        X509Certificate other = certificates[1];
        String pin = AddressUtils.publicKeyHash(pinned.getPublicKey().getEncoded());

        CoordinatorPinnedTrustManager manager = new CoordinatorPinnedTrustManager(Collections.singletonList(pin));
        PinnedHostnameVerifier verifier = new PinnedHostnameVerifier(manager);
        // The pinned certificate is present but second in the chain, and the chain is still
        // refused.
        assertEquals("coordinator_node_key_mismatch", failure(manager, new X509Certificate[]{other, pinned}));
        assertFalse(verifier.verify("node.example", null));
        assertEquals("coordinator_certificate_missing", failure(manager, new X509Certificate[0]));

        assertEquals(null, failure(manager, new X509Certificate[]{pinned, other}));
        assertTrue(verifier.verify("node.example", null));
        // Client checks are refused even for the pinned certificate.
        try {
            manager.checkClientTrusted(new X509Certificate[]{pinned}, "RSA");
            fail("a coordinator is never a client");
        } catch (CertificateException expected) {
        }
    }
}
