/*
 * Describes one file or directory by path, size, modification time, directory flag and a SHA-256
 * byte array, with value equality.
 */
package app.session;

import java.util.Arrays;
import v4.Intrinsics;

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

    @Override
    public final boolean equals(Object obj) {
        // The digest is compared by content with Arrays.equals, so entries holding separate but
        // identical arrays are equal.
        if (obj instanceof FileEntry) {
            FileEntry entry = (FileEntry) obj;
            if (Intrinsics.a(this.path, entry.path) && this.size == entry.size && this.modifiedTime == entry.modifiedTime && this.directory == entry.directory && Arrays.equals(this.sha256, entry.sha256)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes only the path. Equal entries always share a path, so this agrees with equals, but
        // entries for one path with different sizes or digests collide.
        return this.path.hashCode();
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the digest as a bracketed list of signed decimal bytes. The label
        // reads Entry rather than FileEntry.
        String hash = Arrays.toString(this.sha256);
        return "Entry(path=" + this.path + ", size=" + this.size + ", modifiedTime=" + this.modifiedTime + ", directory=" + this.directory + ", sha256=" + hash + ")";
    }
}
