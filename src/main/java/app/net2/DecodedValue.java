/*
 * Pairs a decoded value, which the constructor only ever sets from a List, with the GatewayEntry source
 * it came from.
 */
package app.net2;

import java.util.List;

public final class DecodedValue {
    public final GatewayEntry source;
    public final Object value;

    public DecodedValue(GatewayEntry source, List list) {
        this.source = source;
        this.value = list;
    }
}
