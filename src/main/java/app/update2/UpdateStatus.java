/*
 * Immutable value behind the update line: a line state, a version string, progress, and optional
 * date, problem and url. The constructor's last argument can reset the optional fields. equals,
 * hashCode and toString cover all six fields.
 */
package app.update2;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Nullable;

/**
 * The status shown in the update line.
 */
public final class UpdateStatus {
    public final UpdateLineState line;
    public final String version;
    public final int progress;
    public final String date;
    public final UpdateProblem problem;
    public final String url;

    public UpdateStatus(final UpdateLineState line,
                        final String version,
                        final int progress,
                        final String date,
                        final UpdateProblem problem,
                        final String url,
                        final int defaults) {
        // Only version passes through Intrinsics.checkNotNullParameter; line is stored as given.
        Intrinsics.checkNotNullParameter(version, "version");
        this.line = line;
        this.version = version;
        // Bits 4, 8, 16 and 32 of defaults force progress to 0 and date, problem and url to null.
        // For example, defaults 12 zeroes progress and clears date but keeps problem and url.
        this.progress = (defaults & 4) != 0 ? 0 : progress;
        this.date = (defaults & 8) != 0 ? null : date;
        this.problem = (defaults & 16) != 0 ? null : problem;
        this.url = (defaults & 32) != 0 ? null : url;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) return true;
        if (!(other instanceof UpdateStatus)) return false;
        final UpdateStatus status = (UpdateStatus) other;
        // Compares in declaration order and stops at the first difference; enums and progress use
        // ==.
        if (line != status.line) return false;
        if (!Intrinsics.areEqual(version, status.version)) return false;
        if (progress != status.progress) return false;
        if (!Intrinsics.areEqual(date, status.date)) return false;
        if (problem != status.problem) return false;
        if (!Intrinsics.areEqual(url, status.url)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Same 31-multiplier fold over the six fields, with 0 for null; line.hashCode is
        // identity-based, so the result differs between processes.
        var hash = line.hashCode() * 31;
        hash = (hash + version.hashCode()) * 31;
        hash = (hash + progress) * 31;
        final var dateHash = (date == null) ? 0 : date.hashCode();
        hash = (hash + dateHash) * 31;
        final var problemHash = (problem == null) ? 0 : problem.hashCode();
        hash = (hash + problemHash) * 31;
        final var urlHash = (url == null) ? 0 : url.hashCode();
        return (hash + urlHash);
    }

    @Override
    public String toString() {
        return "UpdateStatus(line="
                + line
                + ", version="
                + version
                + ", progress="
                + progress
                + ", date="
                + date
                + ", problem="
                + problem
                + ", url="
                + url
                + ")";
    }
}
