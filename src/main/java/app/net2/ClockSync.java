/*
 * Reads the coordinator's time from a hello-ack. A hello-ack that carries its serverTime as a
 * whole number of milliseconds from 1 on turns time sync on for the link, and the heartbeat acks
 * then keep the clock offset current.
 */
package app.net2;

import java.util.Map;

public abstract class ClockSync {
    public static Long parse(Map map) {
        Object serverTime = map.get("serverTime");
        if (JsCoercion.isSafeInteger(serverTime) && JsCoercion.toNumber(serverTime) >= 1.0) {
            return Long.valueOf((long) JsCoercion.toNumber(serverTime));
        }
        return null;
    }
}
