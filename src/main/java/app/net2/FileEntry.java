/*
 * Describes one file-list entry: path, size, modification time, directory flag and SHA-256 digest
 * bytes.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

public final class FileEntry {
    public final String path;
    public final long size;
    public final long modifiedTime;
    public final boolean directory;
    public final byte[] sha256;

    public FileEntry(String path, long size, long modifiedTime, boolean directory, byte[] sha256) {
        this.path = path;
        this.size = size;
        this.modifiedTime = modifiedTime;
        this.directory = directory;
        this.sha256 = sha256;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof FileEntry)) {
            return false;
        }
        FileEntry fileEntry = (FileEntry) obj;
        // The digest is compared by content with Arrays.equals, so two entries holding separate
        // but identical arrays are equal.
        return Intrinsics.areEqual(this.path, fileEntry.path) && this.size == fileEntry.size && this.modifiedTime == fileEntry.modifiedTime && this.directory == fileEntry.directory && Arrays.equals(this.sha256, fileEntry.sha256);
    }

    public final int hashCode() {
        // Only the path feeds the hash, which stays consistent with equals because equal entries
        // always share a path.
        return this.path.hashCode();
    }

    public final String toString() {
        // Arrays.toString prints the digest as a list of signed byte values, not as hex.
        String shaText = Arrays.toString(this.sha256);
        return "Entry(path=" + this.path + ", size=" + this.size + ", modifiedTime=" + this.modifiedTime + ", directory=" + this.directory + ", sha256=" + shaText + ")";
    }
}
