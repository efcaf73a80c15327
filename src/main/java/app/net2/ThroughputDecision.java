/*
 * What a startup throughput check decided: keep the mode, fall back from H.265 to H.264, or fall
 * back to a 1080p or 720p mode. StreamSession acts on the ordinal.
 */
package app.net2;

public enum ThroughputDecision {
    KEEP,
    FALLBACK_H264,
    FALLBACK_1080P,
    FALLBACK_720P
}
