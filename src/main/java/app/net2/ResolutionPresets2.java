/*
 * Holds six fixed Triple presets, from (1280, 720, 60) up to (3840, 2160, 60), plus a helper that
 * writes report section headers.
 */
package app.net2;

import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import java.util.List;

public abstract class ResolutionPresets2 {
    public static final List PRESETS = CollectionsKt.listOf(new Triple[]{new Triple(1280, 720, 60), new Triple(1920, 1080, 60), new Triple(1920, 1080, 120), new Triple(2560, 1440, 60), new Triple(2560, 1440, 120), new Triple(3840, 2160, 60)});

    /**
     * For example, the title "Net" appends "\n== Net ==\n".
     */
    public static void appendSection(String title, StringBuilder builder) {
        builder.append('\n');
        builder.append("== " + title + " ==");
        builder.append('\n');
    }
}
