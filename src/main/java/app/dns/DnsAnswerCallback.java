/*
 * Bridges an Android DnsResolver callback to a waiting continuation. onAnswer turns a successful
 * answer list into address strings, while a nonzero rcode or onError hands over i4.u_2.d instead.
 * Both paths call j on the continuation only when its y() returns true.
 */
package app.dns;

import android.net.DnsResolver;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Resumes the pending lookup with the host addresses of at most 32 answers, or with an empty list on a failed lookup.
 */
public final class DnsAnswerCallback implements DnsResolver.Callback {
    public final f5.h_2 continuation;

    public DnsAnswerCallback(f5.h_2 resultContinuation) {
        this.continuation = resultContinuation;
    }

    @Override
    public final void onAnswer(Object answer, int rcode) {
        List addresses;
        List answers = (List) answer;
        f5.h_2 continuation = this.continuation;
        if (continuation.y()) {
            // Only rcode 0, the DNS NOERROR code, reads the answers.
            if (rcode == 0) {
                Iterable capped = i4.m_2.F0(answers, 32);
                ArrayList array = new ArrayList();
                for (InetAddress inetAddress : (Iterable<InetAddress>) capped) {
                    String hostAddress = inetAddress.getHostAddress();
                    // Addresses whose getHostAddress returns null are skipped, so the list can be
                    // shorter than the capped answers.
                    if (hostAddress != null) {
                        array.add(hostAddress);
                    }
                }
                addresses = array;
            } else {
                addresses = (List) i4.u_2.d;
            }
            continuation.j(addresses);
        }
    }

    @Override
    public final void onError(DnsResolver.DnsException error) {
        f5.h_2 continuation = this.continuation;
        if (continuation.y()) {
            continuation.j((List) i4.u_2.d);
        }
    }
}
