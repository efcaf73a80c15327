/*
 * A field-less BaseStart; INSTANCE is the shared value to use.
 */
package app.net2;

public final class EmptyResult extends BaseStart {

    public static final EmptyResult INSTANCE = new EmptyResult();


    public EmptyResult() {
        super();
    }
}
