/*
 * Accepts a TLS server only by pinning: each checkServerTrusted overload hands the chain to
 * verifyServerChain, which fingerprints the leaf certificate's public key and asks the
 * coordinator's trust store for a verdict on the endpoint host. Failures throw
 * CertificateException with a short code and set a flag on the shared ActiveStream that tells a
 * broken trust store from a changed key, while success records the fingerprint there as pinnedKey.
 * Every client check is refused.
 */
package app.signal;

import java.net.Socket;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.X509ExtendedTrustManager;

import app.session.CryptoUtils;
import app.session.TrustState;
import app.session.TrustStore;

public final class PinnedTrustManager extends X509ExtendedTrustManager {
    /**
     * Supplies the trust store; verifyServerChain writes trustStoreInvalid, keyChanged or
     * pinnedKey on state.
     */
    public final DeviceSessionManager coordinator;
    public final ActiveStream state;

    public PinnedTrustManager(DeviceSessionManager coordinator, ActiveStream state) {
        super();
        this.coordinator = coordinator;
        this.state = state;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("not a server");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.verifyServerChain(chain);
    }

    // Pins the leaf certificate's public key against the stored fingerprint for the host.
    public final void verifyServerChain(X509Certificate[] chain) throws CertificateException {
        X509Certificate leaf;

        // A null or empty chain leaves leaf null and ends in coordinator_certificate_missing.
        if (chain != null) {
            if (chain.length == 0) {
                leaf = null;
            } else {
                leaf = chain[0];
            }
        } else {
            leaf = null;
        }

        if (leaf != null) {
            // A trust store that failed to load rejects every server before any key is hashed.
            if (((String)this.coordinator.trustStore.loadError) != null) {
                this.state.trustStoreInvalid = true;
                throw new CertificateException("coordinator_trust_store_invalid");
            } else {
                TrustStore defaultStore = TrustStore.EMPTY;
                byte[] encoded = leaf.getPublicKey().getEncoded();
                // The fingerprint is the SHA-256 of the encoded public key in lowercase hex, two
                // chars per byte; a byte 0xA7 becomes "a7", giving 64 chars in all.
                byte[] digest = CryptoUtils.sha256(encoded);
                StringBuilder hex = new StringBuilder(digest.length * 2);
                int length = digest.length;

                for(int i = 0; i < length; ++i) {
                    byte value = digest[i];
                    hex.append("0123456789abcdef".charAt((value & 0xff) >>> 4));
                    hex.append("0123456789abcdef".charAt(value & 0xf));
                }

                String fingerprint = hex.toString();
                // Only a MISMATCH verdict fails; any other status accepts the key and records it.
                if (((TrustStore)this.coordinator.trustStore.store).verdictFor(this.state.endpoint.host, fingerprint).status == TrustState.MISMATCH) {
                    this.state.keyChanged = true;
                    throw new CertificateException("coordinator_key_changed");
                } else {
                    this.state.pinnedKey = fingerprint;
                }
            }
        } else {
            throw new CertificateException("coordinator_certificate_missing");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns no issuers because acceptance depends on the pinned key, not on a CA list.
        return new X509Certificate[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
        throw new CertificateException("not a server");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
        this.verifyServerChain(chain);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
        throw new CertificateException("not a server");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
        this.verifyServerChain(chain);
    }
}
