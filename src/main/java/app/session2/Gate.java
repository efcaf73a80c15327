/*
 * Mutable holder for active and connected flags plus a limiter field.
 */
package app.session2;

public final class Gate {
    public boolean active;
    public boolean connected;
    public final k4.k_2 limiter = new k4.k_2(0);
}
