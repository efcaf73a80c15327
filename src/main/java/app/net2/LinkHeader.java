/*
 * The first bytes of every hello on a TCP link.
 */
package app.net2;

public abstract class LinkHeader {
    public static final byte[] MAGIC = {'O', 'D', 'L', '1'};
}
