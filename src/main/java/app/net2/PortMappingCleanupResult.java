/*
 * Immutable record of three counts, deleted, skipped and failed, plus a retried flag, compared,
 * hashed and printed field by field.
 */
package app.net2;

public final class PortMappingCleanupResult {
    public final int deleted;
    public final int skipped;
    public final int failed;
    public final boolean retried;

    public PortMappingCleanupResult(int deleted, int skipped, int failed, boolean retried) {
        this.deleted = deleted;
        this.skipped = skipped;
        this.failed = failed;
        this.retried = retried;
    }

    /**
     * Results are equal only when all three counts and the flag match, so a difference in retried
     * alone makes them unequal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PortMappingCleanupResult)) {
            return false;
        }
        PortMappingCleanupResult portMappingCleanupResult = (PortMappingCleanupResult) obj;
        return this.deleted == portMappingCleanupResult.deleted && this.skipped == portMappingCleanupResult.skipped && this.failed == portMappingCleanupResult.failed && this.retried == portMappingCleanupResult.retried;
    }

    /**
     * All four fields feed the hash, starting from 31 times the hash of deleted, which matches the
     * fields that equals compares.
     */
    public final int hashCode() {
        return Boolean.hashCode(this.retried) + ((Integer.hashCode(this.deleted) * 31 + Integer.hashCode(this.skipped)) * 31 + Integer.hashCode(this.failed)) * 31;
    }

    public final String toString() {
        StringBuilder sbT = new StringBuilder("PortMappingCleanupResult(deleted=").append(this.deleted).append(", skipped=").append(this.skipped).append(", failed=");
        sbT.append(this.failed);
        sbT.append(", retried=");
        sbT.append(this.retried);
        sbT.append(")");
        return sbT.toString();
    }
}
