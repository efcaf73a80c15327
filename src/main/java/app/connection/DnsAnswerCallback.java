/*
 * Completes a waiting continuation with DNS results as host-address strings. An answer with rcode
 * 0 yields at most 32 addresses. Any other rcode, or onError, yields an empty list instead. Both
 * callbacks complete the continuation only when continuation.isActive() returns true.
 */
package app.connection;

import android.net.DnsResolver;

import kotlinx.coroutines.CancellableContinuation;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DnsAnswerCallback implements DnsResolver.Callback {
    public final CancellableContinuation continuation;

    public DnsAnswerCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    public final void onAnswer(Object obj, int i) {
        List<InetAddress> list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "answer");
        CancellableContinuation continuation = this.continuation;
        if (continuation.isActive()) {
            Object result;
            // The rcode from DnsResolver, where 0 means no error.
            if (i == 0) {
                // Only the first 32 answers are used.
                List<InetAddress> firstAddresses = CollectionsKt.take(list, 32);
                ArrayList arrayList = new ArrayList();
                result = arrayList;
                for (InetAddress address : firstAddresses) {
                    String hostAddress = address.getHostAddress();
                    // Answers without a host address are dropped, so the list can hold fewer than
                    // 32 entries.
                    if (hostAddress != null) {
                        arrayList.add(hostAddress);
                    }
                }
            } else {
                result = CollectionsKt.emptyList();
            }
            continuation.resumeWith(result);
        }
    }

    public final void onError(DnsResolver.DnsException dnsException) {
        Intrinsics.checkNotNullParameter(dnsException, "error");
        CancellableContinuation continuation = this.continuation;
        if (continuation.isActive()) {
            continuation.resumeWith(CollectionsKt.emptyList());
        }
    }
}
