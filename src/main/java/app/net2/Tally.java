/*
 * Mutable record holding an index, a frames-seen flag and a count, which default to 0 and false.
 */
package app.net2;

public final class Tally {
    public int index;
    public boolean framesSeen;
    public int count;
}
