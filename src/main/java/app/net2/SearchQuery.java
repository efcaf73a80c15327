/*
 * Holds one list request: an id, a ListAction mode, the query text and limit, plus mutable cursor,
 * page, total and timestamp that track paging while the shared results list grows.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

public final class SearchQuery {
    public final int requestId;
    public final ListAction mode;
    public final String query;
    public final int limit;
    public String cursor;
    public final ArrayList results;
    public int page;
    public int total;
    public Long timestamp;

    /**
     * page is not taken here, so it starts at 0 until a caller sets it.
     */
    public SearchQuery(int i, ListAction listAction, String str, int i2, String str2, ArrayList arrayList, int i3, Long l) {
        Intrinsics.checkNotNullParameter(listAction, "mode");
        Intrinsics.checkNotNullParameter(str, "query");
        this.requestId = i;
        this.mode = listAction;
        this.query = str;
        this.limit = i2;
        this.cursor = str2;
        this.results = arrayList;
        this.total = i3;
        this.timestamp = l;
    }
}
