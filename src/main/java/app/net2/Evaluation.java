/*
 * Immutable result of an evaluation: a verdict, an optional reason and field, and a TrustState2.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class Evaluation {
    public final String verdict;
    public final String reason;
    public final String field;
    public final TrustState2 state;

    public Evaluation(String verdict, String reason, String field, TrustState2 state) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.verdict = verdict;
        this.reason = reason;
        this.field = field;
        this.state = state;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof Evaluation)) {
            return false;
        }
        Evaluation evaluation = (Evaluation) obj;
        return Intrinsics.areEqual(this.verdict, evaluation.verdict) && Intrinsics.areEqual(this.reason, evaluation.reason) && Intrinsics.areEqual(this.field, evaluation.field) && Intrinsics.areEqual(this.state, evaluation.state);
    }

    public final int hashCode() {
        // hashCode needs a non-null state, while verdict, reason and field may be null and
        // count as 0.
        int verdictHash = (this.verdict == null ? 0 : this.verdict.hashCode()) * 31;
        String reason = this.reason;
        int reasonHash = (verdictHash + (reason == null ? 0 : reason.hashCode())) * 31;
        String field = this.field;
        return this.state.hashCode() + ((reasonHash + (field != null ? field.hashCode() : 0)) * 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("Evaluation(verdict=").append(this.verdict).append(", reason=").append(this.reason).append(", field=");
        builder.append(this.field);
        builder.append(", state=");
        builder.append(this.state);
        builder.append(")");
        return builder.toString();
    }
}
