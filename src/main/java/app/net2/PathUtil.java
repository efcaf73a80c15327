/*
 * Static helpers for path handling and for hashing a list of file entries. entryDigest feeds each
 * entry through toUtf8Bytes and littleEndianBuffer, so the same list in the same order always
 * yields the same SHA-256 bytes. reservedNames is built once when the class loads.
 */
package app.net2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class PathUtil {
    /**
     * Built once in the static block from five fixed names plus one COM-based and one LPT-based
     * name for each value of the progression. LinkedHashSet keeps insertion order.
     */
    public static final LinkedHashSet reservedNames;

    static {
        Set set = SetsKt.setOf(new String[]{"CON", "PRN", "AUX", "NUL", "CLOCK$"});
        IntProgression progression = new IntRange(1, 9);
        ArrayList<String> arrayList = new ArrayList<>();
        IntProgressionIterator iterator = (IntProgressionIterator) progression.iterator();
        // Loops while the progression iterator has a next number, taking one number per pass.
        while (iterator.hasNext()) {
            int nextInt = iterator.nextInt();
            CollectionsKt.addAll(arrayList, CollectionsKt.listOf(new String[]{"COM" + nextInt, "LPT" + nextInt}));
        }
        reservedNames = (LinkedHashSet) SetsKt.plus(set, arrayList);
    }

    /**
     * When i_2.t0 holds for parent and the separator, name is appended directly. Otherwise the
     * separator goes between them; for example, parent "dir", name "f" and windows true give
     * "dir\f" in that case.
     */
    public static final String joinPath(String parent, String name, boolean windows) {
        char separator = windows ? '\\' : '/';
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(name, "name");
        return StringsKt.endsWith(parent, separator, false) ? parent.concat(name) : parent + separator + name;
    }

    /**
     * Returns a heap buffer at position 0 in little-endian order, so putLong writes the low byte
     * first.
     */
    public static final ByteBuffer littleEndianBuffer(int size) {
        ByteBuffer allocate = ByteBuffer.allocate(size);
        ByteBuffer order = allocate.order(ByteOrder.LITTLE_ENDIAN);
        return order;
    }

    /**
     * Reads exactly length bytes from the current position and advances it. Fewer remaining bytes
     * make get throw BufferUnderflowException, and a negative length fails when the array is
     * created.
     */
    public static final String readString(ByteBuffer byteBuffer, int length) {
        byte[] bytes = new byte[length];
        byteBuffer.get(bytes);
        return new String(bytes, Charsets.UTF_8);
    }

    public static final byte[] toUtf8Bytes(String text) {
        byte[] bytes = text.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return bytes;
    }

    /**
     * The digest covers entries in list order, so reordering changes the result. Each entry
     * contributes its path bytes, a zero byte, a 17-byte record (size as 8 bytes, modifiedTime as
     * 8 bytes, then 1 or 0 for directory), and finally its sha256 bytes. An empty list gives the
     * digest of no input.
     */
    public static final byte[] entryDigest(ArrayList entries) {
        try {
            Intrinsics.checkNotNullParameter(entries, "entries");
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                FileEntry fileEntry = (FileEntry) it.next();
                instance.update(toUtf8Bytes(fileEntry.path));
                // The zero byte marks where the variable-length path ends and the fixed-size
                // record begins.
                instance.update((byte) 0);
                instance.update(littleEndianBuffer(17).putLong(fileEntry.size).putLong(fileEntry.modifiedTime).put(fileEntry.directory ? (byte) 1 : 0).array());
                instance.update(fileEntry.sha256);
            }
            byte[] digest = instance.digest();
            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            return digest;
        } catch (NoSuchAlgorithmException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
