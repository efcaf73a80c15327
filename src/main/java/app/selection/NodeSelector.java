/*
 * The node-list manager's place in its round through the ranked nodes: the nodes already tried
 * in this round, the round number and the node the last link reached, which starts as the sticky
 * node of the cache.
 */
package app.selection;

import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NodeSelector {
    public final HashSet<String> excluded;
    public int round;
    public String previous;

    public NodeSelector(String previous) {
        this.excluded = new HashSet<>();
        this.previous = previous;
    }

    /**
     * The ranked candidates in the order they are tried, each once.
     */
    public static List<String> orderCandidates(List<String> candidates) {
        return CollectionsKt.distinct(candidates);
    }
}
