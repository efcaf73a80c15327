/*
 * Checks the two path helpers of the files panel. childPath joins a folder and a name with the
 * separator the parent path uses. parentPath steps up one level, stops at the storage root the
 * host listed, and returns null once the path is itself a root.
 */
package app.ui3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.net2.StorageRoot;

public class FilePanelPathsTest {
    /**
     * Both string fields carry the same path, and the other arguments are fixed, so only the path
     * matters.
     */
    private static StorageRoot root(String path) {
        return new StorageRoot(0, true, 0L, 0L, path, path);
    }

    @Test
    public void foldersOpenAndCloseWithTheHostsSeparator() {
        List<StorageRoot> windows = Arrays.asList(root("C:\\"), root("D:\\"));
        assertEquals("C:\\Users", FilePanelKt.childPath("C:\\", "Users"));
        assertEquals("C:\\Users\\me", FilePanelKt.childPath("C:\\Users", "me"));
        assertEquals("C:\\Users", FilePanelKt.parentPath("C:\\Users\\me", windows));
        // The parent of a top folder is its root as the host lists it, and a root goes back to the roots.
        assertEquals("C:\\", FilePanelKt.parentPath("C:\\Users", windows));
        assertNull(FilePanelKt.parentPath("D:\\", windows));

        List<StorageRoot> unix = Arrays.asList(root("/"), root("/media/usb"));
        assertEquals("/home/me", FilePanelKt.childPath("/home", "me"));
        assertEquals("/", FilePanelKt.parentPath("/home", unix));
        // The listed root "/media/usb" is returned rather than stepping past it to "/media".
        assertEquals("/media/usb", FilePanelKt.parentPath("/media/usb/photos", unix));
        assertNull(FilePanelKt.parentPath("/media/usb", unix));
    }
}
