/*
 * Three outcomes of a lookup: a value found, none present, or failure.
 */
package app.connection;

public enum LookupStatus {
    AVAILABLE,
    MISSING,
    ERROR
}
