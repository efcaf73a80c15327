/*
 * All derived values are computed once in the constructor: the joined id string, the summed size,
 * a digest of the entries and a progress array. cancelled and paused are volatile, so a flag
 * written on one thread is seen by readers on another. job starts null and pending starts as an
 * empty set.
 */
package app.transfer;

import app.collections.j_2;

import app.net.SignalMapper;

import h5.r1_2;

import app.net2.PathUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import k4.l_2;
import k4.o_2;

/**
 * State for one transfer of several files. The total size is summed across
 * every file. */
public final class TransferSession2 {
    public final byte[] id;
    public final List files;
    /** [id] joined into a string. */
    public final String idHex;
    public final long totalSize;
    public final HashSet pending;
    /* Digest of the file entries (see PathUtil.entryDigest). */
    public final byte[] checksum;
    /** One slot per file. */
    public final long[] progress;
    public volatile boolean cancelled;
    public volatile boolean paused;
    public r1_2 job;

    public TransferSession2(byte[] id, List items) {
        j_2.f(id, "id");
        this.id = id;
        this.files = items;
        this.idHex = l_2.o0(id, "", new SignalMapper(16));
        Iterator it = items.iterator();
        long total = 0;
        while (it.hasNext()) {
            // An empty item list gives totalSize 0.
            total += ((TransferItem) it.next()).file.size;
        }
        this.totalSize = total;
        LinkedHashSet linkedHashSet = PathUtil.reservedNames;
        Iterable iterable = this.files;
        // The list given to the digest keeps the order of items, so the same files in a different
        // order are passed in a different order.
        ArrayList arrayList = new ArrayList(o_2.D0(iterable));
        Iterator it2 = iterable.iterator();
        while (it2.hasNext()) {
            arrayList.add(((TransferItem) it2.next()).file);
        }
        this.checksum = PathUtil.entryDigest(arrayList);
        // progress[i] belongs to files.get(i), so the array must match the list length that was
        // fixed at construction.
        this.progress = new long[this.files.size()];
        this.pending = new HashSet<>();
    }
}
