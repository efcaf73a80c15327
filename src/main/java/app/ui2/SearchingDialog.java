/*
 * Group dialog shown while a group search started by a join is running.
 */
package app.ui2;

public final class SearchingDialog implements GroupDialog {
    public static final SearchingDialog INSTANCE = new SearchingDialog();

    private SearchingDialog() {
    }

    @Override
    public final String toString() {
        return "Searching";
    }
}
