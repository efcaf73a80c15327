/*
 * Mutable holder for active and connected flags plus a limiter field.
 */
package app.session2;

import kotlin.collections.ArrayDeque;

public final class Gate {
    public boolean active;
    public boolean connected;
    public final ArrayDeque limiter = new ArrayDeque(0);
}
