/*
 * The TCP punch slots of a TcpFallbackController: the slot objects still active, and when each
 * recent slot was granted, so that at most one is active and four are granted in five minutes.
 */
package app.net2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class PendingIndex {
    public final LinkedHashSet keys = new LinkedHashSet();
    public List entries = new ArrayList();
}
