/*
 * Sends one message to the coordinator over the current link; false when there is none.
 */
package app.tcp;

import java.util.Map;

public interface SignalChannel {
    boolean send(Map message);
}
