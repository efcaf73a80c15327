/*
 * Grapheme helpers of the two-line name label (ContentLambda4 kind 2). boundaries holds the
 * character offsets of the name's graphemes as a character BreakIterator gives them, so index i
 * names the grapheme between boundaries[i] and boundaries[i + 1].
 */
package app.ui2;

public final class LabelLayout {
    /** Whether the grapheme at index is white space; an index past the last grapheme is not. */
    public static boolean isSpaceAt(int[] boundaries, String name, int index) {
        return index >= 0 && index < boundaries.length - 1 && name.substring(boundaries[index], boundaries[index + 1]).trim().isEmpty();
    }

    /** The graphemes from index from up to index to. */
    public static String slice(String name, int[] boundaries, int from, int to) {
        return name.substring(boundaries[from], boundaries[to]);
    }
}
