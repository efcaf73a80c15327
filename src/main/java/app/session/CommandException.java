/*
 * An IOException that also keeps its result code, operation name and detail as fields.
 */
package app.session;

import java.io.IOException;

public final class CommandException extends IOException {
    public final String detail;
    public final String operation;
    public final int resultCode;

    public CommandException(int resultCode, String operation, String detail) {
        // The message reads like "open result 5 (busy)".
        super(operation + " result " + resultCode + " (" + detail + ")");
        this.resultCode = resultCode;
        this.operation = operation;
        this.detail = detail;
    }
}
