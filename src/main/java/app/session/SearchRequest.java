/*
 * Mutable state of one search request: a fixed id, mode, query and limit, plus a paging token,
 * collected items, a next index, an attempt count and an optional retry time.
 */
package app.session;

import java.util.ArrayList;
import v4.Intrinsics;

public final class SearchRequest {
    public int attempts;
    public final int limit;
    public final SearchMode mode;
    public final String query;
    public final int requestId;
    public String nextToken;
    public final ArrayList items;
    public int nextIndex;
    /**
     * Boxed Long, so null is allowed here, unlike a primitive.
     */
    public Long retryAt;

    public SearchRequest(int requestId, SearchMode mode, String query, int limit, String nextToken, ArrayList items, int nextIndex, Long retryAt) {
        Intrinsics.e(mode, "mode");
        Intrinsics.e(query, "query");
        this.requestId = requestId;
        this.mode = mode;
        this.query = query;
        this.limit = limit;
        this.nextToken = nextToken;
        // items is kept by reference, so the request and the caller share one list.
        this.items = items;
        this.nextIndex = nextIndex;
        this.retryAt = retryAt;
    }
}
