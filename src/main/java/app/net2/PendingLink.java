/*
 * Mutable record of a link awaiting completion: a fixed key, an adjustable expiry and a future
 * that is null until assigned.
 */
package app.net2;

import java.util.concurrent.CompletableFuture;

public final class PendingLink {
   public long expiresAt;
   public final String linkKey;
   public CompletableFuture future;

   public PendingLink(long expiresAt, String linkKey) {
      x4.j_2.f(linkKey, "linkKey");
      this.expiresAt = expiresAt;
      this.linkKey = linkKey;
   }
}
