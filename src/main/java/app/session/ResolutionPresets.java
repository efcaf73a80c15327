/*
 * Holds a fixed list of six number triples and a helper that writes a section header.
 */
package app.session;

import app.collections.ArrayLists;
import app.core.GroupMatch;

import java.util.List;

public abstract class ResolutionPresets {

    public static final List presets = ArrayLists.listOf(new GroupMatch(1280, 720, 60), new GroupMatch(1920, 1080, 60), new GroupMatch(1920, 1080, 120), new GroupMatch(2560, 1440, 60), new GroupMatch(2560, 1440, 120), new GroupMatch(3840, 2160, 60));

    /**
     * Writes a newline, the title framed by "== " and " ==", and another newline, so "Video"
     * becomes a line reading "== Video ==" between two line breaks.
     */
    public static void appendHeader(String str, StringBuilder sb) {
        sb.append('\n');
        sb.append("== " + str + " ==");
        sb.append('\n');
    }
}
