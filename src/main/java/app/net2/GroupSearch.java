/*
 * Mutable search state over a list of PublicGroup entries. filterExcluding reads query, lastQuery
 * and groups and returns the matches in rank order. A query equal to lastQuery counts as no query,
 * and an empty normalized query keeps the original list order. The other fields are not read by
 * filterExcluding.
 */
package app.net2;

import kotlin.Triple;
import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class GroupSearch {
    public long elapsed;
    public PublicGroup selected;
    public DiscoveryState state = DiscoveryState.CLOSED;
    public String query = "";
    public List groups = CollectionsKt.emptyList();
    public boolean active;
    public String host;
    public int port;
    public String lastQuery;
    public Long firstSeen = null;
    public long sequence = -1L;
    public int retries;
    public Long deadline;
    public boolean loading;
    public Long requestedAt;
    public boolean pending;
    public int highlightIndex;

    public final ArrayList filterExcluding(String excludedId) {
        String search;
        // When Intrinsics.areEqual finds lastQuery and query equal, search becomes empty and every group
        // passes through unranked.
        if (Intrinsics.areEqual(this.lastQuery, this.query)) {
            search = "";
        } else {
            search = this.query;
        }
        List list = this.groups;
        String normalized = SessionCodeParser.normalize(search);
        Iterable matches;
        // The query, each name and each id all go through SessionCodeParser.normalize, so matching
        // only ever compares normalized forms.
        if (normalized.length() != 0) {
            ArrayList ranked = new ArrayList();
            Iterator it = list.iterator();
            int index = 0;
            while (it.hasNext()) {
                Object next = it.next();
                PublicGroup group = (PublicGroup) next;
                String name = SessionCodeParser.normalize(group.name);
                String id = SessionCodeParser.normalize(group.groupId);
                // Rank: 0 exact name, 1 name prefix, 2 name contains, 3 id prefix, 4 id contains, -1 no match.
                int rank = 2;
                // With the query "ab": name "ab" ranks 0, "abc" ranks 1 and "xab" ranks 2. A name
                // "zz" with id "ab1" ranks 3, and with id "xab1" ranks 4. A group with no hit in
                // either is dropped.
                int namePos = StringsKt.indexOf(name, normalized, 0, false);
                if (namePos == 0) {
                    if (name.length() == normalized.length()) {
                        rank = 0;
                    } else {
                        rank = 1;
                    }
                } else if (namePos <= 0) {
                    int idPos = StringsKt.indexOf(id, normalized, 0, false);
                    if (idPos == 0) {
                        rank = 3;
                    } else if (idPos > 0) {
                        rank = 4;
                    } else {
                        rank = -1;
                    }
                }
                if (rank >= 0) {
                    // Each kept entry carries the group, its rank and its original index into the
                    // sort below.
                    ranked.add(new Triple(next, rank, index));
                }
                index++;
            }
            Iterable sorted = CollectionsKt.sortedWith(ranked, ComparisonsKt.compareBy(new Function1[]{(Function1<Triple, Comparable>) entry -> (Comparable) entry.getSecond(), (Function1<Triple, Comparable>) entry -> (Comparable) entry.getThird()}));
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
            Iterator sortedIt = sorted.iterator();
            while (sortedIt.hasNext()) {
                arrayList2.add(((Triple) sortedIt.next()).getFirst());
            }
            matches = arrayList2;
        } else {
            matches = CollectionsKt.toList(list);
        }
        ArrayList arrayList3 = new ArrayList();
        for (Object next : matches) {
            // Exclusion runs after ranking, so the ranked order is kept; a null excludedId removes
            // nothing because String.equals(null) is false.
            if (!((PublicGroup) next).groupId.equals(excludedId)) {
                arrayList3.add(next);
            }
        }
        return arrayList3;
    }
}
