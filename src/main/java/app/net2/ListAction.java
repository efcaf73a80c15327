/*
 * Kinds of list request used as SearchQuery.mode: SEARCH, MORE, REFRESH.
 */
package app.net2;

public enum ListAction {
    SEARCH,
    MORE,
    REFRESH;

    ListAction() {
    }
}
