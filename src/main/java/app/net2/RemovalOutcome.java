/*
 * What came of removing one router mapping entry: Removed, NotFound (the router has no such
 * entry), NotOwned (the entry is not this device's, with the entry read when there was one) or
 * Abandoned (the removal was no longer wanted or ran out of time).
 */
package app.net2;

public abstract class RemovalOutcome {

    public static final class Removed extends RemovalOutcome {
        public static final Removed INSTANCE = new Removed();
    }

    public static final class NotFound extends RemovalOutcome {
        public static final NotFound INSTANCE = new NotFound();
    }

    public static final class Abandoned extends RemovalOutcome {
        public static final Abandoned INSTANCE = new Abandoned();
    }

    public static final class NotOwned extends RemovalOutcome {
        public final PortMappingEntry entry;

        public NotOwned(PortMappingEntry entry) {
            this.entry = entry;
        }
    }
}
