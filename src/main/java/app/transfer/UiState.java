/*
 * Immutable screen state made of the browser state, the transfer list and an optional conflict.
 * All three take part in equality and hashing, so a state rebuilt with equal parts compares equal
 * to the old one. Changes go through copy, which takes each part either from the old state or from
 * the arguments.
 */
package app.transfer;

import androidx.lifecycle.n0_2;

import app.collections.j_2;

import java.util.ArrayList;
import java.util.List;

import k4.u_2;

public final class UiState {
    public final BrowserState browser;
    public final List transfers;
    public final ConflictInfo conflict;

    public UiState(BrowserState browser, List transfers, ConflictInfo conflict) {
        j_2.f(browser, "browser");
        j_2.f(transfers, "transfers");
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
        j_2.f(browser, "browser");
        j_2.f(transferList, "transfers");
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
        if (!j_2.b(this.browser, uiState.browser)) {
            return false;
        }
        if (!j_2.b(this.transfers, uiState.transfers)) {
            return false;
        }
        if (!j_2.b(this.conflict, uiState.conflict)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A null conflict adds 0, matching equals, which also treats two null conflicts as equal.
        int hashCode = n0_2.e(this.browser.hashCode() * 31, 31, this.transfers);
        ConflictInfo conflictInfo = this.conflict;
        return hashCode + (conflictInfo == null ? 0 : conflictInfo.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        return "UiState(browser=" + this.browser + ", transfers=" + this.transfers + ", conflict=" + this.conflict + ")";
    }

    /**
     * Bit 1 swaps in new BrowserState(255, false) for browserState, and bit 2 swaps in u_2.d for
     * the list. conflict always starts as null.
     */
    public UiState(BrowserState browserState, ArrayList arrayList, int i) {
        this((i & 1) != 0 ? new BrowserState(255, false) : browserState, (i & 2) != 0 ? u_2.d : arrayList, null);
    }
}
