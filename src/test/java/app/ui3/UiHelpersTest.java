/*
 * Checks that formatSize shows byte counts under 1024 as whole bytes and larger ones in binary
 * units.
 */
package app.ui3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UiHelpersTest {
    @Test
    public void formatSizeSwitchesToBinaryUnitsAboveOneKibibyte() {
        assertEquals("1023 B", UiHelpers.formatSize(1023));
        // 1536 / 1024 = 1.5, so one decimal shows.
        assertEquals("1.5 KB", UiHelpers.formatSize(1536));
        assertEquals("3.0 MB", UiHelpers.formatSize(3L * 1024 * 1024));
        assertEquals("2.0 TB", UiHelpers.formatSize(2L * 1024 * 1024 * 1024 * 1024));
    }
}
