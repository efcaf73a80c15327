package app.update2;

public enum UpdateLineState {
    CURRENT,
    UP_TO_DATE,
    AVAILABLE,
    DOWNLOADING,
    DOWNLOADED,
    CONFIRMING,
    UPDATED,
    FAILED,
}
