/*
 * Immutable value for what an update banner shows: kind, version text, offered action, whether it
 * can be closed, and optional progress, size, problem and url. The constructor's last argument is
 * a bit mask that can null out the optional fields. equals, hashCode and toString cover all eight
 * fields.
 */
package app.update2;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The content of the update banner.
 */
public final class UpdateBanner {
    public final BannerKind kind;
    public final String version;
    public final BannerAction action;
    public final boolean closable;
    /**
     * progress, size, problem and url may be null; progress and size are boxed so that a missing
     * value can be represented.
     */
    public final Integer progress;
    public final Long size;
    public final UpdateProblem problem;
    public final String url;

    public UpdateBanner(final BannerKind kind,
                        final String version,
                        final BannerAction action,
                        final boolean closable,
                        final Integer progress,
                        final Long size,
                        final UpdateProblem problem,
                        final String url,
                        final int defaults) {
        Intrinsics.checkNotNullParameter(version, "version");
        this.kind = kind;
        this.version = version;
        this.action = action;
        this.closable = closable;
        // Bits 16, 32, 64 and 128 of defaults force progress, size, problem and url to null
        // whatever was passed. For example, defaults 48 drops progress and size but keeps problem
        // and url; other bits are ignored.
        this.progress = (defaults & 16) != 0 ? null : progress;
        this.size = (defaults & 32) != 0 ? null : size;
        this.problem = (defaults & 64) != 0 ? null : problem;
        this.url = (defaults & 128) != 0 ? null : url;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) return true;
        if (!(other instanceof UpdateBanner)) return false;
        final UpdateBanner banner = (UpdateBanner) other;
        // Enums are compared by identity; the other fields go through Intrinsics.areEqual.
        return (kind == banner.kind)
                && Intrinsics.areEqual(version, banner.version)
                && (action == banner.action)
                && closable == banner.closable
                && Intrinsics.areEqual(progress, banner.progress)
                && Intrinsics.areEqual(size, banner.size)
                && (problem == banner.problem)
                && Intrinsics.areEqual(url, banner.url);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, using 1231 and 1237 for true
        // and false as Boolean.hashCode does, and 0 for null. Enum hash codes are identity-based,
        // so the result is stable only within one process.
        var hash = kind.hashCode() * 31;
        hash = (hash + version.hashCode()) * 31;
        hash = (((hash + action.hashCode()) * 31) + (closable ? 1231 : 1237)) * 31;
        final var progressHash = (progress == null) ? 0 : progress.hashCode();
        hash = (hash + progressHash) * 31;
        final var sizeHash = (size == null) ? 0 : size.hashCode();
        hash = (hash + sizeHash) * 31;
        final var problemHash = (problem == null) ? 0 : problem.hashCode();
        hash = (hash + problemHash) * 31;
        final var urlHash = (url == null) ? 0 : url.hashCode();
        return hash + urlHash;
    }

    @NonNull
    @Override
    public String toString() {
        return "UpdateBanner("
                + "kind="
                + kind
                + ", version="
                + version
                + ", action="
                + action
                + ", closable="
                + closable
                + ", progress="
                + progress
                + ", size="
                + size
                + ", problem="
                + problem
                + ", url="
                + url
                + ')';
    }
}
