/*
 * Holds six fixed j4.k_2 presets, from (1280, 720, 60) up to (3840, 2160, 60), plus a helper that
 * writes report section headers.
 */
package app.net2;

import java.util.List;

public abstract class ResolutionPresets2 {
    public static final List PRESETS = k4.n_2.x0(new j4.k_2[]{new j4.k_2(1280, 720, 60), new j4.k_2(1920, 1080, 60), new j4.k_2(1920, 1080, 120), new j4.k_2(2560, 1440, 60), new j4.k_2(2560, 1440, 120), new j4.k_2(3840, 2160, 60)});

    /**
     * For example, the title "Net" appends "\n== Net ==\n".
     */
    public static void appendSection(String title, StringBuilder builder) {
        builder.append('\n');
        builder.append("== " + title + " ==");
        builder.append('\n');
    }
}
