package app.dns;

/**
 * Three constants, declared in the order AVAILABLE, MISSING, ERROR, so their ordinals run from 0
 * to 2.
 */
public enum ResolveStatus {
    AVAILABLE,
    MISSING,
    ERROR
}
