/*
 * Immutable tally holding deleted, skipped and failed counts and a retried flag. equals compares
 * all four fields, hashCode takes in the same four, and toString prints them in that order.
 */
package app.session;

import androidx.lifecycle.n0_2;

public final class PortMappingCleanupResult {
    public final int deleted;
    public final int failed;
    public final boolean retried;
    public final int skipped;

    /**
     * Counts are stored as given, with no check that they are non-negative or add up to any total.
     */
    public PortMappingCleanupResult(int deleted, int skipped, int failed, boolean retried) {
        this.deleted = deleted;
        this.skipped = skipped;
        this.failed = failed;
        this.retried = retried;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PortMappingCleanupResult)) {
            return false;
        }
        PortMappingCleanupResult other = (PortMappingCleanupResult) o;
        if (this.deleted != other.deleted) {
            return false;
        }
        if (this.skipped != other.skipped) {
            return false;
        }
        if (this.failed != other.failed) {
            return false;
        }
        // The flag matters for equality: results with counts 2, 0, 1 and retried false or true are
        // not equal.
        return this.retried == other.retried;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.retried) + n0_2.c(this.failed, n0_2.c(this.skipped, Integer.hashCode(this.deleted) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return n0_2.t("PortMappingCleanupResult(deleted=", this.deleted, ", skipped=", this.skipped, ", failed=").append(this.failed)
                .append(", retried=").append(this.retried).append(")").toString();
    }
}
