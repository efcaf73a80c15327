/*
 * Fallback choices, from KEEP through H.264 to two lower resolutions.
 */
package app.net2;

public enum FallbackMode {
   KEEP,
   FALLBACK_H264,
   FALLBACK_1080P,
   FALLBACK_720P;
}
