/*
 * Immutable screen state made of the browser state, the transfer list and an optional conflict.
 * All three take part in equality and hashing, so a state rebuilt with equal parts compares equal
 * to the old one. Changes go through copy, which takes each part either from the old state or from
 * the arguments.
 */
package app.transfer;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UiState {
    public final BrowserState browser;
    public final List transfers;
    public final ConflictInfo conflict;

    public UiState(BrowserState browser, List transfers, ConflictInfo conflict) {
        Intrinsics.checkNotNullParameter(browser, "browser");
        Intrinsics.checkNotNullParameter(transfers, "transfers");
        this.browser = browser;
        this.transfers = transfers;
        this.conflict = conflict;
    }

    /**
     * Bit 1 keeps browser, bit 2 keeps transfers and bit 4 keeps conflict from uiState. For
     * example, i = 6 replaces only the browser, which is how EnvironmentProbe updates it.
     */
    public static UiState copy(UiState uiState, BrowserState browser, ArrayList transfers, ConflictInfo conflict, int i) {
        List transferList = transfers;
        if ((i & 1) != 0) {
            browser = uiState.browser;
        }
        if ((i & 2) != 0) {
            transferList = uiState.transfers;
        }
        if ((i & 4) != 0) {
            conflict = uiState.conflict;
        }
        uiState.getClass();
        Intrinsics.checkNotNullParameter(browser, "browser");
        Intrinsics.checkNotNullParameter(transferList, "transfers");
        return new UiState(browser, transferList, conflict);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UiState)) {
            return false;
        }
        UiState uiState = (UiState) obj;
        if (!Intrinsics.areEqual(this.browser, uiState.browser)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transfers, uiState.transfers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.conflict, uiState.conflict)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A null conflict adds 0, matching equals, which also treats two null conflicts as equal.
        int hashCode = (this.browser.hashCode() * 31 + this.transfers.hashCode()) * 31;
        ConflictInfo conflictInfo = this.conflict;
        return hashCode + (conflictInfo == null ? 0 : conflictInfo.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        return "UiState(browser=" + this.browser + ", transfers=" + this.transfers + ", conflict=" + this.conflict + ")";
    }

    /**
     * Bit 1 swaps in a new BrowserState for browserState, and bit 2 swaps in an empty list for
     * the list. conflict always starts as null.
     */
    public UiState(BrowserState browserState, ArrayList arrayList, int i) {
        this((i & 1) != 0 ? new BrowserState() : browserState, (i & 2) != 0 ? CollectionsKt.emptyList() : arrayList, null);
    }
}
