/*
 * HID keyboard usage codes. The modifier keys (left and right Control, Shift, Alt and GUI) are the
 * usages 224 to 231.
 */
package app.core;

public abstract class KeyCodes {
    public static boolean isModifier(int usage) {
        return usage >= 224 && usage <= 231;
    }
}
