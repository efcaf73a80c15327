/*
 * Where the files panel picks files to send from: the photo picker's images, its videos, or any
 * document through the system file chooser.
 */
package app.ui2;

public enum PickSource {
    PHOTOS,
    VIDEOS,
    FILES
}
