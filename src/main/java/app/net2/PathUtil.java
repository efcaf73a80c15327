/*
 * Static helpers for path handling and for hashing a list of file entries. entryDigest feeds each
 * entry through toUtf8Bytes and littleEndianBuffer, so the same list in the same order always
 * yields the same SHA-256 bytes. reservedNames is built once when the class loads.
 */
package app.net2;

import androidx.lifecycle.n0_2;
import ranges.b_2;
import ranges.c_2;
import ranges.d_2;
import text.search.a_2;
import text.search.i_2;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import k4.a0_2;
import k4.n_2;
import k4.s_2;
import app.collections.j_2;

public abstract class PathUtil {
    /**
     * Built once in the static block from five fixed names plus one COM-based and one LPT-based
     * name for each value of the progression. LinkedHashSet keeps insertion order.
     */
    public static final LinkedHashSet reservedNames;

    static {
        Set set = a0_2.j0(new String[]{"CON", "PRN", "AUX", "NUL", "CLOCK$"});
        b_2 progression = new d_2(1, 9, 1);
        ArrayList<String> arrayList = new ArrayList<>();
        c_2 iterator = (c_2) progression.iterator();
        // Loops while the progression iterator's f flag is set, taking one number per pass.
        while (iterator.f) {
            int nextInt = iterator.nextInt();
            s_2.F0(n_2.x0(new String[]{n0_2.n("COM", nextInt), n0_2.n("LPT", nextInt)}), arrayList);
        }
        reservedNames = a0_2.h0(set, arrayList);
    }

    /**
     * When i_2.t0 holds for parent and the separator, name is appended directly. Otherwise the
     * separator goes between them; for example, parent "dir", name "f" and windows true give
     * "dir\f" in that case.
     */
    public static final String joinPath(String parent, String name, boolean windows) {
        char separator = windows ? '\\' : '/';
        j_2.f(parent, "parent");
        j_2.f(name, "name");
        return i_2.t0(parent, separator) ? parent.concat(name) : parent + separator + name;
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
        return new String(bytes, a_2.a);
    }

    public static final byte[] toUtf8Bytes(String text) {
        byte[] bytes = text.getBytes(a_2.a);
        j_2.e(bytes, "getBytes(...)");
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
            j_2.f(entries, "entries");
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
            j_2.e(digest, "digest(...)");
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
