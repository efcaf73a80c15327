/*
 * LabelPair route carrying an error code and message.
 */
package app.net2;

public final class ErrorMessage extends LabelPair {
    public ErrorMessage(String code, String message) {
        super(code, message);
    }
}
