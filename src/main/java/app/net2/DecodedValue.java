/*
 * Pairs a decoded value, which the constructor only ever sets from a List, with the u5.m_2 source
 * it came from.
 */
package app.net2;

import java.util.List;

public final class DecodedValue {
    public final u5.m_2 source;
    public final Object value;

    public DecodedValue(u5.m_2 source, List list) {
        this.source = source;
        this.value = list;
    }
}
