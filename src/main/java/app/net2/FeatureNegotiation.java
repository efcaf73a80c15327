/*
 * Reads one entry of a hello-ack's featureNegotiation list: an object whose version is a whole
 * number within the range this client speaks gives that version; anything else gives null.
 */
package app.net2;

import java.util.Map;

public abstract class FeatureNegotiation {
    public static Integer find(int minVersion, int maxVersion, Object entry) {
        Object version = entry instanceof Map ? ((Map) entry).get("version") : null;
        if (JsCoercion.isSafeInteger(version)) {
            double value = JsCoercion.toNumber(version);
            if (value >= minVersion && value <= maxVersion) {
                return Integer.valueOf((int) value);
            }
        }
        return null;
    }
}
