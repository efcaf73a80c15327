/*
 * Answers every hostname check with the `coordinatorPinned` flag of the trust manager it was built
 * with.
 */
package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class PinnedHostnameVerifier implements HostnameVerifier {
    public final CoordinatorPinnedTrustManager config;

    public PinnedHostnameVerifier(CoordinatorPinnedTrustManager coordinatorPinnedTrustManager) {
        this.config = coordinatorPinnedTrustManager;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String str, SSLSession sSLSession) {
        // Neither the host name nor the session affects the result.
        return this.config.coordinatorPinned;
    }
}
