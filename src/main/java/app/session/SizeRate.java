/*
 * Immutable record of a width, height and rate with a supported flag and an optional achievable
 * string. equals compares all five fields in order and stops at the first difference; hashCode and
 * toString use the same order.
 */
package app.session;

import app.internal.Intrinsics;

public final class SizeRate {

    public final int width;

    public final int height;

    public final int fps;

    /**
     * Stored independently of achievable; the constructor does not check that the two agree.
     */
    public final boolean supported;

    /**
     * The only field that may be null; hashCode counts a null as 0 and equals treats two nulls as
     * equal.
     */
    public final String achievable;

    public SizeRate(int width, int height, int fps, boolean supported, String achievable) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.supported = supported;
        this.achievable = achievable;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SizeRate)) {
            return false;
        }
        SizeRate sizeRate = (SizeRate) obj;
        if (this.width != sizeRate.width || this.height != sizeRate.height || this.fps != sizeRate.fps || this.supported != sizeRate.supported || !Intrinsics.areEqual(this.achievable, sizeRate.achievable)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int h = androidx.lifecycle.n0_2.c(this.fps, androidx.lifecycle.n0_2.c(this.height, Integer.hashCode(this.width) * 31, 31), 31);
        int h_f = androidx.lifecycle.n0_2.f(h, 31, this.supported);
        String str = this.achievable;
        return h_f + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        StringBuilder strBuilderT = androidx.lifecycle.n0_2.t("SizeRate(width=", this.width, ", height=", this.height, ", fps=");
        strBuilderT.append(this.fps);
        strBuilderT.append(", supported=");
        strBuilderT.append(this.supported);
        strBuilderT.append(", achievable=");
        return androidx.lifecycle.n0_2.r(strBuilderT, this.achievable, ")");
    }
}
