/*
 * IOException tagged with a LoadStatus whose name becomes the exception message.
 */
package app.net2;

import java.io.IOException;

public final class CodedIOException extends IOException {
    public final LoadStatus code;

    public CodedIOException(LoadStatus loadStatus) {
        super(loadStatus.name());
        this.code = loadStatus;
    }
}
