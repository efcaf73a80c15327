/*
 * Holds a lock object, two serializable values and a ready flag. The no-argument form starts with
 * a fresh lock, two empty lists and ready set to true. The other form stores a string lock, a
 * string and a Long, and leaves ready false.
 */
package app.net;

import java.io.Serializable;
import java.util.ArrayList;

public final class StateHolder {
    public final Object lock;
    public Serializable valueA;
    public Serializable valueB;
    public boolean ready;

    public StateHolder() {
        this.lock = new Object();
        this.valueA = new ArrayList();
        this.valueB = new ArrayList();
        this.ready = true;
    }

    public StateHolder(String lock, String valueA, Long valueB) {
        this.lock = lock;
        this.valueA = valueA;
        this.valueB = valueB;
    }
}
