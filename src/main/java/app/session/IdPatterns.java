/*
 * Anchored regexes for ids of 8–64 letters, digits, dots, underscores, colons or hyphens, and
 * 32-character lowercase hex ids.
 */
package app.session;

import app.text.Regex;

public abstract class IdPatterns {
     public static final Regex idPattern = new Regex("^[A-Za-z0-9._:-]{8,64}$");
     public static final Regex hexIdPattern = new Regex("^[0-9a-f]{32}$");
}
