/*
 * Three commit states, from none to exhausted, declared with ordinals 0 to 2.
 */
package app.net2;

public enum CommitState {
    NONE,
    LOW_COMMIT,
    COMMIT_EXHAUSTED
}
