/*
 * Completes a waiting continuation with DNS results as host-address strings. An answer with rcode
 * 0 yields at most 32 addresses. Any other rcode, or onError, yields k4.u_2.d instead. Both
 * callbacks complete the continuation only when continuation.y() returns true.
 */
package app.connection;

import android.net.DnsResolver;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public final class DnsAnswerCallback implements DnsResolver.Callback {
    public final h5.m_2 continuation;

    public DnsAnswerCallback(h5.m_2 continuation) {
        this.continuation = continuation;
    }

    public final void onAnswer(Object obj, int i) {
        List<InetAddress> list = (List) obj;
        x4.j_2.f(list, "answer");
        h5.m_2 continuation = this.continuation;
        if (continuation.y()) {
            Object result;
            // The rcode from DnsResolver, where 0 means no error.
            if (i == 0) {
                // Only the first 32 answers are used.
                List<InetAddress> firstAddresses = k4.m_2.d1(list, 32);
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
                result = k4.u_2.d;
            }
            continuation.n(result);
        }
    }

    public final void onError(DnsResolver.DnsException dnsException) {
        x4.j_2.f(dnsException, "error");
        h5.m_2 continuation = this.continuation;
        if (continuation.y()) {
            continuation.n(k4.u_2.d);
        }
    }
}
