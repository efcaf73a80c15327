/*
 * Static helpers for paths and byte encoding: a set of reserved device names, separator-aware path
 * joining, little-endian buffers, string/byte conversion with one fixed charset, fixed-length
 * string reads, and a SHA-256 digest over file entries. digestEntries builds on toUtf8Bytes and
 * littleEndianBuffer to serialize each entry before hashing it. readFixedString decodes with the
 * same charset that toUtf8Bytes encodes with.
 */
package app.session;

import a5.IntRangeProgression;
import a5.ProgressionIterator;
import app.text.Charsets;
import app.text.StringUtils;
import i4.ArrayLists;
import i4.MutableCollections;
import i4.SetUtils;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import v4.Intrinsics;

public abstract class PathUtil {
    // Windows device names, including COM1-COM9 and LPT1-LPT9
    public static final LinkedHashSet RESERVED_NAMES;

    static {
        Set baseNames = SetUtils.setOf(new String[]{"CON", "PRN", "AUX", "NUL", "CLOCK$"});
        IntRangeProgression intRangeProgression = new IntRangeProgression(1, 9, 1);
        ArrayList arrayList = new ArrayList();
        Iterator it = intRangeProgression.iterator();
        while (it.hasNext()) {
            // Each value adds a COM and an LPT name, in that order, to the list that is merged
            // with the five base names.
            int nextInt = ((ProgressionIterator) it).nextInt();
            MutableCollections.addAll(ArrayLists.listOf(new String[]{"COM" + nextInt, "LPT" + nextInt}), arrayList);
        }
        RESERVED_NAMES = SetUtils.plus(baseNames, arrayList);
    }

    /**
     * Adds the separator only when parent does not already end with it. With windows, "C:\" and
     * "x" give "C:\x". Without it, "/tmp" and "x" give "/tmp/x". A parent ending in the other
     * separator, such as "dir/" on Windows, still gets one added: "dir/\x".
     */
    public static String joinPath(String parent, String childName, boolean windows) {
        char c = windows ? '\\' : '/';
        Intrinsics.e(parent, "parent");
        Intrinsics.e(childName, "name");
        if (StringUtils.endsWith(parent, c)) {
            return parent.concat(childName);
        }
        return parent + c + childName;
    }

    public static ByteBuffer littleEndianBuffer(int capacity) {
        return ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Hashes the entries in list order, so reordering the list changes the digest. Each entry
     * contributes its path bytes, a zero byte, a 17-byte record, and its stored sha256 bytes.
     */
    public static byte[] digestEntries(ArrayList entries) {
        try {
            Intrinsics.e(entries, "entries");
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                FileEntry fileEntry = (FileEntry) it.next();
                instance.update(toUtf8Bytes(fileEntry.path));
                // The zero byte ends the path, so a longer path cannot run into the size field
                // that follows.
                instance.update((byte) 0);
                // 17 = 8 bytes of size + 8 bytes of modified time + 1 directory byte; the buffer
                // is filled exactly, so array() holds only these bytes.
                ByteBuffer littleEndianBuffer = littleEndianBuffer(17);
                littleEndianBuffer.putLong(fileEntry.size);
                littleEndianBuffer.putLong(fileEntry.modifiedTime);
                littleEndianBuffer.put(fileEntry.directory ? (byte) 1 : 0);
                instance.update(littleEndianBuffer.array());
                instance.update(fileEntry.sha256);
            }
            byte[] digest = instance.digest();
            Intrinsics.d(digest, "digest(...)");
            return digest;
        } catch (Throwable thrown) {
            // Checked exceptions, such as the one from getInstance, are rethrown unchanged without
            // being declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads exactly length bytes from the buffer's position and advances it; it throws
     * BufferUnderflowException if fewer remain.
     */
    public static String readFixedString(ByteBuffer byteBuffer, int length) {
        byte[] bytes = new byte[length];
        byteBuffer.get(bytes);
        return new String(bytes, Charsets.a);
    }

    public static byte[] toUtf8Bytes(String str) {
        byte[] bytes = str.getBytes(Charsets.a);
        Intrinsics.d(bytes, "getBytes(...)");
        return bytes;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
