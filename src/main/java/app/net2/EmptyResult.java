/*
 * A field-less NetworkUtils event; INSTANCE is the shared value to use.
 */
package app.net2;

public final class EmptyResult extends NetworkUtils {

    public static final EmptyResult INSTANCE = new EmptyResult();


    public EmptyResult() {
        super();
    }

    @Override
    public final String getDisplayName() {
        return "";
    }
}
