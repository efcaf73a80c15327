/*
 * The router mapping table last shown for management: the snapshot shown, the block it belongs
 * to, its entries by row id and when it stops being valid on the settings clock.
 */
package app.net2;

import java.util.LinkedHashMap;

public final class TableSnapshot {
    public final PortMappingSnapshot value;
    public final TableContext context;
    public final LinkedHashMap rows;
    public final long expiresAt;

    public TableSnapshot(PortMappingSnapshot value, TableContext context, LinkedHashMap rows, long expiresAt) {
        this.value = value;
        this.context = context;
        this.rows = rows;
        this.expiresAt = expiresAt;
    }
}
