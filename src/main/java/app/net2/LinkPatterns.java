/*
 * Anchored patterns for link ids of 8 to 64 letters, digits or . _ : - characters, and for
 * 32-character lowercase hex ids.
 */
package app.net2;

import text.search.PatternMatcher;

public abstract class LinkPatterns {
    public static final PatternMatcher linkIdPattern = new PatternMatcher("^[A-Za-z0-9._:-]{8,64}$");
    public static final PatternMatcher uuidPattern = new PatternMatcher("^[0-9a-f]{32}$");
}
