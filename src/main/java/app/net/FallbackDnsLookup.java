/*
 * Resolves a host name once per connection and returns only the address at this instance's index.
 * The first call that finds no cached candidates runs a primary lookup. On UnknownHostException it
 * falls back to a second lookup or to cachedLookup. It then records which source answered, a
 * "+"-joined text of the rendered addresses and the time spent, and stores the list in the
 * connection's candidates. Later calls on the same connection skip the lookup and reuse that list,
 * including calls from instances with other indexes.
 */
package app.net;

import app.io.StreamUtil;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import okhttp3.Dns;

public final class FallbackDnsLookup implements Dns {
    public final SignalDnsResolver connection;
    public final int index;

    public FallbackDnsLookup(SignalDnsResolver connection, int i) {
        this.connection = connection;
        this.index = i;
    }

    @Override
    public final List lookup(String str) throws UnknownHostException {
        java.util.List list;
        SignalDnsResolver connectionState = this.connection;
        // The same lock guards the write of candidates after a lookup, so a list stored by any
        // earlier call on this connection is seen here and reused.
        synchronized (connectionState.lock) {
            list = connectionState.candidates;
        }
        if (list == null) {
            SignalDnsResolver base = this.connection;
            long currentTimeMillis = System.nanoTime();
            boolean targeted = base.request != null && base.config.allowDnsFallback;
            // Total budget in ms is the smaller of 4000 and remainingMs(). For example, a
            // remainingMs() of 2500 gives 2500, and a targeted lookup then gives the primary
            // attempt 1250.
            long minOf = Math.min(4000L, base.remainingMs());

            try {
                // With a request and fallback allowed, the primary lookup only gets half of the budget.
                try {
                    long deadlineMillis = targeted ? minOf / 2 : minOf;
                    list = base.lookupWithDeadline(str, deadlineMillis, new DispatchLambda(0, base.request, base.pool));
                    base.dnsSource = "primary";
                } catch (UnknownHostException primaryError) {
                    // checkCancelled runs before any fallback is chosen. When fallback is not
                    // allowed, the primary error is rethrown unchanged.
                    base.checkCancelled();
                    if (!base.config.allowDnsFallback) {
                        throw primaryError;
                    }
                    // Without a request the error goes to cachedLookup; otherwise the client's Dns
                    // is tried with the time that is left.
                    if (!targeted) {
                        list = base.cachedLookup(str, primaryError);
                    } else {
                        // Budget still unused after the primary attempt: with minOf 4000 and a
                        // primary that took 1800 ms, the second lookup gets 2200 ms, capped again
                        // by remainingMs().
                        long elapsedMillis = minOf - ((System.nanoTime() - currentTimeMillis) / 1000000);
                        try {
                            list = base.lookupWithDeadline(str,
                                    java.lang.Math.min(elapsedMillis, base.remainingMs()),
                                    new RequestDispatcher(1, base.pool.clientConfig,
                                            Dns.class,
                                            "lookup",
                                            "lookup(Ljava/lang/String;)Ljava/util/List;", 0, 0, 0));
                            base.dnsSource = "system";
                        } catch (UnknownHostException fallbackError) {
                            // If the second lookup also fails, its error, not the primary's, is
                            // the one passed to cachedLookup.
                            list = base.cachedLookup(str, fallbackError);
                        }
                    }
                }

                ArrayList rendered = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator i3 = list.iterator();
                while (i3.hasNext()) {
                    rendered.add(StreamUtil.formatAddress((InetAddress) i3.next()));
                }
                List uniqueEntries = CollectionsKt.sorted(CollectionsKt.distinct(rendered));

                base.addressSource = CollectionsKt.joinToString(uniqueEntries, "+", "", "", -1, "...", null);
            } finally {
                // This sits in finally so dnsMs is recorded even when a lookup error propagates.
                // The nanosecond difference divided by 1,000,000 gives milliseconds.
                base.dnsMs = (System.nanoTime() - currentTimeMillis) / 1000000;
            }

            SignalDnsResolver cached = this.connection;
            synchronized (cached.lock) {
                cached.candidates = list;
            }
        }
        // An index at or past the list size does not throw; it yields CollectionsKt.emptyList() instead.
        return index < list.size() ? CollectionsKt.listOf(list.get(index)) : CollectionsKt.emptyList();
    }
}
