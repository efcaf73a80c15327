/*
 * Mutable holder pairing a link key with an expiry time in milliseconds; future stays null until
 * assigned.
 */
package app.session;

import java.util.concurrent.CompletableFuture;

public final class PendingLink {
    public CompletableFuture future;
    public long expiryMs;
    public final String linkKey;

    public PendingLink(long expiryMs, String linkKey) {
        v4.j_2.e(linkKey, "linkKey");
        this.expiryMs = expiryMs;
        this.linkKey = linkKey;
    }
}
