/*
 * Immutable value of a width, height and frame rate, with a supported flag and an optional
 * achievable text; equality, hashing and the text form all cover the same five fields.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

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
        return Intrinsics.areEqual(this.achievable, sizeRate.achievable);
    }

    public final int hashCode() {
        int iF = (((Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height)) * 31 + Integer.hashCode(this.fps)) * 31 + Boolean.hashCode(this.supported)) * 31;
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
        StringBuilder sbT = new StringBuilder("SizeRate(width=").append(i).append(", height=").append(i2).append(", fps=");
        sbT.append(i3);
        sbT.append(", supported=");
        sbT.append(z);
        sbT.append(", achievable=");
        return sbT.append(str).append(")").toString();
    }
}
