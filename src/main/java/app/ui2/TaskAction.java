/*
 * A no-argument task whose behaviour opencmd picks. Mode 0 launches a Coroutine on a
 * TransferManager's scope for a RootInfo path. Mode 1 toggles a ListEntry's name in a t0.o_2. Any
 * other value, set to 2 by the two-argument constructor, reads from a v5.r_2 and reports the
 * outcome to a v5.n_2.
 */
package app.ui2;

import app.background.Coroutine;
import app.session.ListEntry;
import app.session.RootInfo;
import app.transfer.TransferManager;

import java.io.IOException;

public final class TaskAction implements u4.a_2 {
    public final Object Session;
    public final Object cEnd;
    public final int opencmd;

    /**
     * The slot order is deliberate: failureSink goes into cEnd and settingsReader into Session,
     * matching the casts in the default branch.
     */
    public TaskAction(v5.n_2 failureSink, v5.r_2 settingsReader) {
        this.opencmd = 2;
        this.cEnd = failureSink;
        this.Session = settingsReader;
    }

    public TaskAction(int i6, Object obj, Object obj2) {
        this.opencmd = i6;
        this.Session = obj;
        this.cEnd = obj2;
    }

    @Override
    public final Object a() {
        int i6 = this.opencmd;
        Object obj = this.Session;
        Object obj2 = this.cEnd;
        switch (i6) {
            case 0:
                TransferManager sessionOpen = (TransferManager) obj;
                String toByteAscii = ((RootInfo) obj2).path;
                f5.z_2.r(sessionOpen.scope, null, new Coroutine(sessionOpen, toByteAscii, null, 5), 3);
                return h4.m_2.a;
            case 1:
                t0.o_2 sessionRequestBuilder = (t0.o_2) obj;
                ListEntry entry = (ListEntry) obj2;
                String entryName = entry.name;
                String entryName2 = entry.name;
                // A name that is present is removed and an absent one is added, so a second run
                // for the same entry undoes the first.
                if (sessionRequestBuilder.contains(entryName)) {
                    sessionRequestBuilder.remove(entryName2);
                } else {
                    sessionRequestBuilder.add(entryName2);
                }
                return h4.m_2.a;
            default:
                v5.n_2 sessionOpen2 = (v5.n_2) obj2;
                v5.r_2 requestHeaders = (v5.r_2) this.Session;
                // An IOException reports (2, 2, e) and returns normally. Any other Throwable
                // reports (3, 3, null) and is rethrown. A clean finish reports (1, 9, null).
                // p5.b_2.c is called on the reader on every path.
                try {
                    // The first b(true, this) call must return true, or the run fails as an
                    // IOException. Later b(false, this) calls repeat until one returns false.
                    if (!requestHeaders.b(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    while (requestHeaders.b(false, this)) {
                    }
                } catch (IOException e) {
                    sessionOpen2.b(2, 2, e);
                    p5.b_2.c(requestHeaders);
                    return h4.m_2.a;
                } catch (Throwable th) {
                    sessionOpen2.b(3, 3, null);
                    p5.b_2.c(requestHeaders);
                    throw th;
                }
                sessionOpen2.b(1, 9, null);
                p5.b_2.c(requestHeaders);
                return h4.m_2.a;
        }
    }
}
