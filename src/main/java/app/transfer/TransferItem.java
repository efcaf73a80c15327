/*
 * Pairs one FileEntry with its FileSource; TransferSession2 keeps a list of these and reads their
 * file sizes.
 */
package app.transfer;

import app.net2.FileEntry;

public final class TransferItem {
    public final FileSource transfer;
    public final FileEntry file;

    public TransferItem(FileSource transfer, FileEntry file) {
        this.transfer = transfer;
        this.file = file;
    }
}
