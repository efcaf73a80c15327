/*
 * The seven values an UpdateBanner's kind field can take.
 */
package app.update2;

public enum BannerKind {
    SECURITY,
    PERMISSION,
    DOWNLOADING,
    FAILED,
    READY,
    UPDATED,
    AVAILABLE,
}
