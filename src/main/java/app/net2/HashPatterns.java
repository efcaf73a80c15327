/*
 * Anchored patterns that match whole lowercase-hex strings of 64 or 32 characters.
 */
package app.net2;

import text.search.PatternMatcher;

public abstract class HashPatterns {
   public static final PatternMatcher sha256Pattern = new PatternMatcher("^[0-9a-f]{64}$");
   public static final PatternMatcher md5Pattern = new PatternMatcher("^[0-9a-f]{32}$");
}
