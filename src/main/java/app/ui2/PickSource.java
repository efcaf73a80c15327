/*
 * Where the files panel picks files to send from: the photo picker's images, its videos, or any
 * document through the system file chooser. Each source carries its menu label (a translation
 * key) and the menu item's test tag.
 */
package app.ui2;

public enum PickSource {
    PHOTOS("files.from.photos", "files-upload-photos"),
    VIDEOS("files.from.videos", "files-upload-videos"),
    FILES("files.from.files", "files-upload-files");

    public final String label;
    public final String testTag;

    PickSource(String label, String testTag) {
        this.label = label;
        this.testTag = testTag;
    }
}
