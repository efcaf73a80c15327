package app.net2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** Public group search: matches in rank order, the caller's own group left out. */
public class GroupSearchTest {
    private static PublicGroup group(String id, String name) {
        return new PublicGroup(id, name, "private", null, 0.0);
    }

    private static List<String> ids(List groups) {
        List<String> ids = new ArrayList<>();
        for (Object group : groups) ids.add(((PublicGroup) group).groupId);
        return ids;
    }

    @Test
    public void ranksNameMatchesBeforeIdMatchesAndDropsTheRest() {
        GroupSearch search = new GroupSearch();
        search.groups = Arrays.asList(group("g-zzab1", "Other"), group("g-1", "xab team"), group("g-2", "Ab"),
                group("g-3", "abc"), group("ab-4", "none"), group("g-5", "unrelated"));
        search.query = " AB ";
        assertEquals(Arrays.asList("g-2", "g-3", "g-1", "ab-4", "g-zzab1"), ids(search.filterExcluding("none")));
        assertEquals(Arrays.asList("g-2", "g-3", "g-1", "g-zzab1"), ids(search.filterExcluding("ab-4")));
        // A query already searched for lists every group in the original order.
        search.lastQuery = search.query;
        assertEquals(6, search.filterExcluding(null).size());
    }
}
