/*
 * All derived values are computed once in the constructor: the joined id string, the summed size,
 * a digest of the entries and a progress array. cancelled and paused are volatile, so a flag
 * written on one thread is seen by readers on another. job starts null and pending starts as an
 * empty set.
 */
package app.transfer;

import app.net2.PathUtil;

import kotlinx.coroutines.Job;

import text.search.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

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
    public Job job;

    public TransferSession2(byte[] id, List items) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.files = items;
        this.idHex = StringUtils.key(id);
        Iterator it = items.iterator();
        long total = 0;
        while (it.hasNext()) {
            // An empty item list gives totalSize 0.
            total += ((TransferItem) it.next()).file.size;
        }
        this.totalSize = total;
        Iterable iterable = this.files;
        // The list given to the digest keeps the order of items, so the same files in a different
        // order are passed in a different order.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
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
