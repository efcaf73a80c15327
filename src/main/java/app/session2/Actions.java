/*
 * Immutable value for the outcome of a stream request: the request, a failure text, a view, two
 * flags, a log list, a Saving and a rollback reason. equals, hashCode and toString all cover every
 * field in the same order. copy$default can only swap the log and saving and pick the rollback
 * reason.
 */
package app.session2;

import app.net2.StreamRequest;
import app.net2.StreamSettingsIssue;
import app.net2.View2;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class Actions {
    public final boolean displayQuery;
    public final List log;
    public final StreamSettingsIssue rollbackReason;
    public final StreamRequest request;
    public final View2 view;
    public final Saving saving;
    public final boolean presented;
    public final String failure;

    public Actions(StreamRequest request, boolean displayQuery, String failure, View2 view, boolean presented, List log, Saving saving, StreamSettingsIssue rollbackReason) {
        this.request = request;
        this.displayQuery = displayQuery;
        this.failure = failure;
        this.view = view;
        this.presented = presented;
        this.log = log;
        this.saving = saving;
        this.rollbackReason = rollbackReason;
    }

    /**
     * Bit 32 keeps the current log, otherwise arrayList is used; bit 128 keeps rollbackReason,
     * otherwise it becomes HOST_REJECTED. saving is always replaced. Example: mask 32 keeps the
     * log, sets HOST_REJECTED and stores the new saving.
     */
    public static Actions copy$default(Actions actions, List arrayList, Saving saving, int mask) {
        StreamRequest streamRequest = actions.request;
        boolean displayQuery = actions.displayQuery;
        String failure = actions.failure;
        View2 view = actions.view;
        boolean presented = actions.presented;
        List list = (mask & 32) != 0 ? actions.log : arrayList;
        StreamSettingsIssue streamSettingsIssue = (mask & 128) != 0 ? actions.rollbackReason : StreamSettingsIssue.HOST_REJECTED;
        return new Actions(streamRequest, displayQuery, failure, view, presented, list, saving, streamSettingsIssue);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Actions)) {
            return false;
        }
        Actions actions = (Actions) obj;
        // request and failure are compared with Intrinsics.areEqual; view, log and saving are called with
        // equals, so they must be non-null; rollbackReason is compared by identity.
        if (!Intrinsics.areEqual(this.request, actions.request) || this.displayQuery != actions.displayQuery || !Intrinsics.areEqual(this.failure, actions.failure) || !this.view.equals(actions.view) || this.presented != actions.presented || !this.log.equals(actions.log) || !this.saving.equals(actions.saving) || this.rollbackReason != actions.rollbackReason) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        StreamRequest streamRequest = this.request;
        // Chains the fields with 31 in the same order as equals; a null request, failure or
        // rollbackReason contributes 0.
        int withQuery = (((streamRequest == null ? 0 : streamRequest.hashCode()) * 31 + Boolean.hashCode(this.displayQuery)) * 31);
        String str = this.failure;
        int withFailure = (withQuery + (str == null ? 0 : str.hashCode())) * 31;
        int withLog = (((((this.view.hashCode() + withFailure) * 31 + Boolean.hashCode(this.presented)) * 31) + this.log.hashCode()) * 31);
        int withSaving = (this.saving.hashCode() + withLog) * 31;
        StreamSettingsIssue streamSettingsIssue = this.rollbackReason;
        return withSaving + (streamSettingsIssue != null ? streamSettingsIssue.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Actions(request=" + this.request + ", displayQuery=" + this.displayQuery + ", failure=" + this.failure + ", view=" + this.view + ", presented=" + this.presented + ", log=" + this.log + ", saving=" + this.saving + ", rollbackReason=" + this.rollbackReason + ")";
    }
}
