/*
 * Five download phases, from idle through downloaded and confirming to failed.
 */
package app.update2;

public enum DownloadPhase {
    IDLE,
    DOWNLOADING,
    DOWNLOADED,
    CONFIRMING,
    FAILED,
}
