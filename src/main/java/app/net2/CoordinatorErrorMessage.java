/*
 * Holds an English and a Chinese text for one message and returns one of them by locale tag.
 * toString prints a fixed placeholder, so neither text appears in string output, including
 * CoordinatorError.toString.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class CoordinatorErrorMessage {
    public final String enText;
    public final String zhText;

    public CoordinatorErrorMessage(String enText, String zhText) {
        this.enText = enText;
        this.zhText = zhText;
    }

    public String localize(String locale) {
        // Only the exact tags en-US and zh-CN match; tags such as en or zh-TW return null, and a
        // null locale throws NullPointerException from the switch.
        return switch (locale) {
            case "en-US" -> this.enText;
            case "zh-CN" -> this.zhText;
            default -> null;
        };
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CoordinatorErrorMessage)) return false;
        CoordinatorErrorMessage other = (CoordinatorErrorMessage) obj;
        if (!Intrinsics.areEqual(this.enText, other.enText)) return false;
        return Intrinsics.areEqual(this.zhText, other.zhText);
    }

    @Override
    public int hashCode() {
        int result = (this.enText != null ? this.enText.hashCode() : 0);
        result = 31 * result + (this.zhText != null ? this.zhText.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CoordinatorErrorMessage(<display-only>)";
    }
}
