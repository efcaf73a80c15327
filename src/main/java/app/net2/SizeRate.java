/*
 * Immutable value of a width, height and frame rate, with a supported flag and an optional
 * achievable text; equality, hashing and the text form all cover the same five fields.
 */
package app.net2;

import androidx.lifecycle.n0_2;
import app.collections.j_2;

public final class SizeRate {

    public final int width;
    public final int height;
    public final int fps;
    public final boolean supported;
    public final String achievable;

    public SizeRate(int i, int i2, int i3, boolean z, String str) {
        this.width = i;
        this.height = i2;
        this.fps = i3;
        this.supported = z;
        this.achievable = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SizeRate)) {
            return false;
        }
        SizeRate sizeRate = (SizeRate) obj;
        if (this.width != sizeRate.width) {
            return false;
        }
        // All three numbers and the flag must match before the nullable achievable text is
        // compared.
        if (this.height != sizeRate.height || this.fps != sizeRate.fps || this.supported != sizeRate.supported) {
            return false;
        }
        return j_2.b(this.achievable, sizeRate.achievable);
    }

    public final int hashCode() {
        int iF = n0_2.f(n0_2.c(this.fps, n0_2.c(this.height, Integer.hashCode(this.width) * 31, 31), 31), 31, this.supported);
        String str = this.achievable;
        // A null achievable contributes 0 to the hash, so it can be hashed without a null check by
        // the caller.
        return iF + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        int i = this.width;
        int i2 = this.height;
        int i3 = this.fps;
        boolean z = this.supported;
        String str = this.achievable;
        StringBuilder sbT = n0_2.t("SizeRate(width=", i, ", height=", i2, ", fps=");
        sbT.append(i3);
        sbT.append(", supported=");
        sbT.append(z);
        sbT.append(", achievable=");
        return n0_2.r(sbT, str, ")");
    }
}
