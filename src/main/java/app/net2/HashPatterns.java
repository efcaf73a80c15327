/*
 * Anchored patterns that match whole lowercase-hex strings of 64 or 32 characters.
 */
package app.net2;

import kotlin.text.Regex;

public abstract class HashPatterns {
   public static final Regex sha256Pattern = new Regex("^[0-9a-f]{64}$");
   public static final Regex md5Pattern = new Regex("^[0-9a-f]{32}$");
}
