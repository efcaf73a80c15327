/*
 * Builds int tables once, at class initialisation, indexed by an enum constant's ordinal. Each
 * value is a switch case number, and 0 is left for constants that have no case. Each table is
 * sized from values(), so constants with no entry simply read 0.
 */
package app.control;

import net.ConnectionMode;
import net.ControlAction;

// Tables from enum ordinals to switch case numbers.
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$control$GestureState;
    public static final int[] $SwitchMap$net$ConnectionMode;

    static {
        // GestureState ordinals 1 to 4, PENDING through TWO_FINGER, map to cases 1 to 4; IDLE and
        // DONE stay 0.
        int[] iArr = new int[GestureState.values().length];
        try {
            iArr[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[2] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[3] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[4] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        // Only DIRECT_TOUCH, ordinal 0, gets a case number, which is 1. POINTER and VIRTUAL_MOUSE
        // read 0.
        int[] iArr2 = new int[TouchMode.values().length];
        try {
            iArr2[0] = 1;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$control$GestureState = iArr;
        // ConnectionMode ordinals 0, 1 and 2 map to cases 1, 2 and 3.
        int[] iArr3 = new int[ConnectionMode.values().length];
        try {
            iArr3[0] = 1;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr3[1] = 2;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr3[2] = 3;
        } catch (NoSuchFieldError unused8) {
        }
        $SwitchMap$net$ConnectionMode = iArr3;
        // Cases are not in ordinal order: ordinals 1-3 give 1-3, 5-11 give 4-10, 0 gives 11 and 4
        // gives 12. ControlAction needs at least 12 constants, or the store at index 11 throws
        // during class initialisation.
        int[] iArr4 = new int[ControlAction.values().length];
        try {
            iArr4[1] = 1;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            iArr4[2] = 2;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            iArr4[3] = 3;
        } catch (NoSuchFieldError unused11) {
        }
        try {
            iArr4[5] = 4;
        } catch (NoSuchFieldError unused12) {
        }
        try {
            iArr4[6] = 5;
        } catch (NoSuchFieldError unused13) {
        }
        try {
            iArr4[7] = 6;
        } catch (NoSuchFieldError unused14) {
        }
        try {
            iArr4[8] = 7;
        } catch (NoSuchFieldError unused15) {
        }
        try {
            iArr4[9] = 8;
        } catch (NoSuchFieldError unused16) {
        }
        try {
            iArr4[10] = 9;
        } catch (NoSuchFieldError unused17) {
        }
        try {
            iArr4[11] = 10;
        } catch (NoSuchFieldError unused18) {
        }
        try {
            iArr4[0] = 11;
        } catch (NoSuchFieldError unused19) {
        }
        try {
            iArr4[4] = 12;
        } catch (NoSuchFieldError unused20) {
        }
    }
}
