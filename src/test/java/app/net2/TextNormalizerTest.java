/*
 * Checks how TextNormalizer classifies exceptions as network errors and how it treats addresses
 * that are not IPv4.
 */
package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import org.junit.Test;

/** The port mapper's rules for errors and addresses that are not IPv4. */
public class TextNormalizerTest {
    @Test
    public void onlyUnreachableNetworksCountAsNetworkErrors() {
        // A missing route and an ENETUNREACH socket message count as network errors, while a
        // timeout does not.
        assertTrue(TextNormalizer.isNetworkError(new NoRouteToHostException()));
        assertTrue(TextNormalizer.isNetworkError(new SocketException("ENETUNREACH")));
        assertFalse(TextNormalizer.isNetworkError(new SocketTimeoutException("timeout")));
    }

    @Test
    public void anUnreachablePhraseInsideASocketMessageIsANetworkError() {
        // The unreachable code is found inside a longer message, not only when it is the whole
        // message.
        assertTrue(TextNormalizer.isNetworkError(new SocketException("sendto failed: ENETUNREACH (Network is unreachable)")));
    }

    @Test
    public void anAddressThatIsNotIpv4IsPrivateAndRedacted() {
        // An IPv6 link-local address counts as private, and a host name is masked entirely as
        // "redacted".
        assertTrue(TextNormalizer.isPrivateAddress("fe80::1"));
        assertEquals("redacted", TextNormalizer.maskAddress("host.example"));
    }
}
