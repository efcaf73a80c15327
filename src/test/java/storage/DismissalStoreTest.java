/*
 * Checks how DismissalStore loads the comma-separated announcement ids stored under
 * "dismissed-ids" in the "announcement-notices" preferences. Each case writes the string first and
 * then builds a new store over it.
 */
package storage;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DismissalStoreTest {
    /**
     * 32 lowercase hex digits padded with zeros, for example id(1) is 31 zeros followed by "1", so
     * every n gives a distinct id.
     */
    private static String id(int n) {
        return String.format("%032x", n);
    }

    private static SharedPreferences prefs(String ids) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("announcement-notices", 0);
        // commit writes synchronously, so the store built next reads this value.
        prefs.edit().putString("dismissed-ids", ids).commit();
        return prefs;
    }

    @Test
    public void announcementIdsLoadValidDistinctAndCapped() {
        // Invalid ids are dropped and a repeated id counts once, in first-seen order.
        DismissalStore store = new DismissalStore(prefs(id(1) + ",not-an-id," + id(2) + "," + id(1) + ",,"), 0);
        // Comparing as a list also checks the order: id(1) keeps its first place despite the
        // repeat, and the empty entries from ",," are dropped.
        assertEquals(List.of(id(1), id(2)), new ArrayList<>((Set<?>) store.dismissed.getValue()));
        // Both flows hold the same set after loading.
        assertEquals(store.dismissed.getValue(), store.store.getValue());

        // Of 70 ids only the last 64 are kept.
        StringBuilder many = new StringBuilder();
        List<String> expected = new ArrayList<>();
        for (int n = 0; n < 70; n++) {
            many.append(id(n)).append(',');
            // n runs from 6 to 69, which is 64 ids: the first 6 of the 70 are the ones dropped.
            if (n >= 6) expected.add(id(n));
        }
        // The trailing comma leaves an empty last entry, which is dropped.
        store = new DismissalStore(prefs(many.toString()), 0);
        assertEquals(expected, new ArrayList<>((Set<?>) store.dismissed.getValue()));
    }
}
