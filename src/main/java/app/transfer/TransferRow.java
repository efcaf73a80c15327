/*
 * Immutable snapshot of one upload or download row. It holds the key, the name, the byte counts,
 * the phase, optional detail text and an optional reason code. equals and hashCode use all eight
 * fields, so two rows with the same values are equal. A new version of a row is made with copy,
 * and isFinished tells whether the phase is terminal.
 */
package app.transfer;

import kotlin.jvm.internal.Intrinsics;

public final class TransferRow {
    public final String key;
    public final boolean upload;
    public final String name;
    public final long totalBytes;
    public final long doneBytes;
    public final LoadState phase;
    public final String detail;
    public final Integer reason;

    public TransferRow(String key, boolean upload, String name, long totalBytes, long doneBytes, LoadState phase, String detail, Integer reason) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(name, "name");
        this.key = key;
        this.upload = upload;
        this.name = name;
        this.totalBytes = totalBytes;
        this.doneBytes = doneBytes;
        this.phase = phase;
        this.detail = detail;
        this.reason = reason;
    }

    /** Copies [transferRow]; each set bit in [mask] keeps the original value of that field. */
    public static TransferRow copy(TransferRow transferRow, String key, String name, long totalBytes, long doneBytes, LoadState phase, String detail, Integer reason, int mask) {
        // Mask bits are 1 key, 4 name, 8 totalBytes, 16 doneBytes, 32 phase, 64 detail and 128
        // reason; bit 2 is never read. For example, mask 252 (4+8+16+32+64+128) keeps every
        // original field except key, so only the key argument is used.
        String newKey = (mask & 1) != 0 ? transferRow.key : key;
        // upload has no mask bit and is always taken from the original row, so a copy never
        // changes the direction.
        boolean newUpload = transferRow.upload;
        String newName = (mask & 4) != 0 ? transferRow.name : name;
        long newTotalBytes = (mask & 8) != 0 ? transferRow.totalBytes : totalBytes;
        long newDoneBytes = (mask & 16) != 0 ? transferRow.doneBytes : doneBytes;
        LoadState newPhase = (mask & 32) != 0 ? transferRow.phase : phase;
        String newDetail = (mask & 64) != 0 ? transferRow.detail : detail;
        Integer newReason = (mask & 128) != 0 ? transferRow.reason : reason;
        transferRow.getClass();
        Intrinsics.checkNotNullParameter(newKey, "key");
        Intrinsics.checkNotNullParameter(newName, "name");
        Intrinsics.checkNotNullParameter(newPhase, "phase");
        return new TransferRow(newKey, newUpload, newName, newTotalBytes, newDoneBytes, newPhase, newDetail, newReason);
    }

    /**
     * COMPLETED, FAILED and CANCELLED are the terminal phases; every other phase, including a null
     * one, returns false.
     */
    public final boolean isFinished() {
        LoadState completed = LoadState.COMPLETED;
        LoadState current = this.phase;
        return current == completed || current == LoadState.FAILED || current == LoadState.CANCELLED;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransferRow)) {
            return false;
        }
        TransferRow other = (TransferRow) obj;
        return Intrinsics.areEqual(this.key, other.key) && this.upload == other.upload && Intrinsics.areEqual(this.name, other.name)
                && this.totalBytes == other.totalBytes && this.doneBytes == other.doneBytes && this.phase == other.phase
                && Intrinsics.areEqual(this.detail, other.detail) && Intrinsics.areEqual(this.reason, other.reason);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Fields are folded in declaration order with factor 31, and a null detail or reason adds
        // 0. This covers the same fields that equals compares, so equal rows give equal hashes.
        int hash = ((this.key.hashCode() * 31 + Boolean.hashCode(this.upload)) * 31 + this.name.hashCode()) * 31;
        hash = (hash + Long.hashCode(this.totalBytes)) * 31;
        hash = (hash + Long.hashCode(this.doneBytes)) * 31;
        int result = (this.phase.hashCode() + hash) * 31;
        String detail = this.detail;
        result = (result + (detail == null ? 0 : detail.hashCode())) * 31;
        Integer reason = this.reason;
        return result + (reason != null ? reason.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("Row(key=");
        sb.append(this.key);
        sb.append(", upload=");
        sb.append(this.upload);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", totalBytes=");
        sb.append(this.totalBytes);
        sb.append(", doneBytes=");
        sb.append(this.doneBytes);
        sb.append(", phase=");
        sb.append(this.phase);
        sb.append(", detail=");
        sb.append(this.detail);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Shorter form for a new row: doneBytes starts at 0 and reason at null. Mask 0 gives detail
     * "offline", while mask 64 gives a null detail.
     */
    public TransferRow(String key, boolean upload, String name, long totalBytes, LoadState phase, int mask) {
        this(key, upload, name, totalBytes, 0L, phase, (mask & 64) != 0 ? null : "offline", null);
    }
}
