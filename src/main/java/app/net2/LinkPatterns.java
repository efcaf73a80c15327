/*
 * Anchored patterns for link ids of 8 to 64 letters, digits or . _ : - characters, and for
 * 32-character lowercase hex ids.
 */
package app.net2;

import kotlin.text.Regex;

public abstract class LinkPatterns {
    public static final Regex linkIdPattern = new Regex("^[A-Za-z0-9._:-]{8,64}$");
    public static final Regex uuidPattern = new Regex("^[0-9a-f]{32}$");
}
