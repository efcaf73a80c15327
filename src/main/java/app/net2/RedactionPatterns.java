/*
 * The patterns the diagnostics report is redacted with, applied in this order: ids and keys (long
 * lowercase hex), MAC addresses, IPv4 addresses (the first two parts kept), IPv6 candidates
 * (ValueTransform 5 decides which are addresses), values given for tokens, keys, codes and
 * passwords (ValueTransform 6 keeps short numbers only), and long mixed-case secrets
 * (ValueTransform 7).
 */
package app.net2;

import kotlin.text.Regex;

public abstract class RedactionPatterns {
    public static final Regex ID = new Regex("\\b[0-9a-f]{32}(?:[0-9a-f]{32})?\\b");
    public static final Regex MAC = new Regex("\\b[0-9A-Fa-f]{2}(?:[:-][0-9A-Fa-f]{2}){5}\\b");
    public static final Regex IPV4 = new Regex("\\b(\\d{1,3})\\.(\\d{1,3})\\.\\d{1,3}\\.\\d{1,3}\\b");
    public static final Regex IPV6 = new Regex("(?<![0-9A-Za-z:])(?:[0-9A-Fa-f]{0,4}:){2,7}[0-9A-Fa-f]{0,4}(?![0-9A-Za-z:])");
    public static final Regex TOKEN = new Regex("(?i)(?<=\\b(?:token|cookie|code|key|secret|password|pin)[=:] ?)[^\\s&,;\"']+");
    public static final Regex SECRET = new Regex("[A-Za-z0-9+/_-]{20,}={0,2}");
}
