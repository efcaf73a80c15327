/*
 * Immutable value describing one relay endpoint: id, region, host and port, a list held as
 * spkiSha256, an enabled flag and a weight that SortKeyComparator kind 2 sorts on. Value equality
 * covers all seven fields.
 */
package app.net2;

import java.util.ArrayList;

public final class RelayNode {
    public final boolean enabled;
    public final String host;
    public final String id;
    public final int port;
    public final LocalizedRegion region;
    /**
     * Compared with ArrayList.equals, so element order and duplicates in this list affect
     * equality.
     */
    public final ArrayList spkiSha256;
    public final int weight;

    public RelayNode(String id, LocalizedRegion region, String host, int port, ArrayList spkiSha256, boolean enabled, int weight) {
        this.id = id;
        this.region = region;
        this.host = host;
        this.port = port;
        this.spkiSha256 = spkiSha256;
        this.enabled = enabled;
        this.weight = weight;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelayNode)) {
            return false;
        }
        RelayNode relayNode = (RelayNode) obj;
        // Every field takes part. id, region, host and spkiSha256 are dereferenced without null
        // checks, so they must be non-null when equals is called.
        return this.id.equals(relayNode.id) && this.region.equals(relayNode.region) && this.host.equals(relayNode.host) && this.port == relayNode.port && this.spkiSha256.equals(relayNode.spkiSha256) && this.enabled == relayNode.enabled && this.weight == relayNode.weight;
    }

    public final int hashCode() {
        int hashCode = this.id.hashCode();
        // Folds in id, region, host, port, spkiSha256, enabled and weight in that order, the same
        // fields equals checks, seeded with the id hash times 31.
        return Integer.hashCode(this.weight) + ((this.spkiSha256.hashCode() + (((this.region.hashCode() + (hashCode * 31)) * 31 + this.host.hashCode()) * 31 + Integer.hashCode(this.port)) * 31) * 31 + Boolean.hashCode(this.enabled)) * 31;
    }

    public final String toString() {
        return "Node(id=" + this.id + ", region=" + this.region + ", host=" + this.host + ", port=" + this.port + ", spkiSha256=" + this.spkiSha256 + ", enabled=" + this.enabled + ", weight=" + this.weight + ")";
    }
}
