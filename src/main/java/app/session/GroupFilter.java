/*
 * Holds the state of a group search view and, through filterGroups, turns the stored groups and
 * query into the list to show. filterGroups reads query, lastQuery and groups. It ranks each group
 * against the normalized query, sorts the matches, then drops the group whose id equals its
 * argument. No other field takes part in filtering.
 */
package app.session;

import app.collections.ArrayLists;
import app.collections.CollectionUtils;
import app.collections.EmptyList;
import app.collections.Iterables;
import app.core.GroupMatch;
import app.groups.security.GroupScreensKt;
import app.internal.Intrinsics;
import app.text.StringUtils;
import app.ui2.ValueMapper;

import java.util.ArrayList;
import java.util.List;

public final class GroupFilter {

    public Long createdAt;

    public int count;

    public PublicGroup current;

    public Long lastSeenAt;

    public Long updatedAt;

    public String selectedId;

    public String query = "";

    public int order;

    public boolean enabled;

    public DiscoveryState state = DiscoveryState.CLOSED;

    public List groups = EmptyList.INSTANCE;

    public long revision = -1;

    public int selectedIndex;

    public boolean visible;

    public boolean dirty;

    public long activeSince;

    public String lastQuery;

    public final ArrayList filterGroups(String str) {
        Iterable iterableJ0;
        String str2;
        // When the query equals the last one stored, filtering runs with an empty query, which
        // skips ranking and keeps every group in its stored order.
        if (Intrinsics.areEqual(this.lastQuery, this.query)) {
            str2 = "";
        } else {
            str2 = this.query;
        }
        List listList = this.groups;
        Intrinsics.checkNotNullParameter(listList, "groups");
        Intrinsics.checkNotNullParameter(str2, "query");
        String strNormalize = CodeParser.normalize(str2);
        // A query that normalizes to empty copies the list unchanged instead of ranking it.
        if (strNormalize.length() != 0) {
            ArrayList matches = new ArrayList();
            int index = 0;
            for (Object obj : listList) {
                int nextIndex = index + 1;
                // Guards the running index against int overflow past Integer.MAX_VALUE elements.
                if (index < 0) {
                    ArrayLists.throwIndexOverflow();
                    throw null;
                }
                PublicGroup group = (PublicGroup) obj;
                Intrinsics.checkNotNullParameter(group, "it");
                String name = CodeParser.normalize(group.name);
                String groupId = CodeParser.normalize(group.groupId);
                // 0: exact name, 1: name prefix, 2: name contains, 3: id prefix, 4: id contains, -1: no match
                int rank = 2;
                int nameIndex = StringUtils.indexOf(6, name, strNormalize, false);
                // Example with query "ab": the name "ab" gives rank 0, "abc" gives 1, and "xab"
                // keeps the default 2. A name without the query falls back to the id, where "abq"
                // gives 3, "qab" gives 4 and no match gives -1, which is dropped.
                if (nameIndex == 0) {
                    if (name.length() == strNormalize.length()) {
                        rank = 0;
                    } else {
                        rank = 1;
                    }
                } else if (nameIndex < 0) {
                    int idIndex = StringUtils.indexOf(6, groupId, strNormalize, false);
                    if (idIndex == 0) {
                        rank = 3;
                    } else if (idIndex > 0) {
                        rank = 4;
                    } else {
                        rank = -1;
                    }
                }
                if (rank >= 0) {
                    // Each match keeps its rank and original position alongside the group; the
                    // comparator below decides how these order the result.
                    matches.add(new GroupMatch(obj, rank, index));
                }
                index = nextIndex;
            }
            Iterable sorted = CollectionUtils.sortedWith(matches, GroupScreensKt.combineCheckers(new ValueMapper(14), new ValueMapper(15)));
            ArrayList ordered = new ArrayList(Iterables.sizeOrDefault(sorted));
            for (GroupMatch match : (Iterable<GroupMatch>) sorted) {
                ordered.add(match.first);
            }
            iterableJ0 = ordered;
        } else {
            iterableJ0 = CollectionUtils.toMutableList(listList);
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterableJ0) {
            // Excludes the group whose id equals str. A null str excludes nothing, but a null
            // groupId would throw here.
            if (!((PublicGroup) obj).groupId.equals(str)) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }
}
