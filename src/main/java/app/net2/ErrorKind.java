/*
 * Classifies a failure as either an ordinary error or administrative.
 */
package app.net2;

public enum ErrorKind {
    ERROR,
    ADMINISTRATIVE
}
