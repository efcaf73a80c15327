/*
 * Mutable record of a link awaiting completion: a fixed key, an adjustable expiry and a future
 * that is null until assigned.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.CompletableFuture;

public final class PendingLink {
   public long expiresAt;
   public final String linkKey;
   public CompletableFuture future;

   public PendingLink(long expiresAt, String linkKey) {
      Intrinsics.checkNotNullParameter(linkKey, "linkKey");
      this.expiresAt = expiresAt;
      this.linkKey = linkKey;
   }
}
