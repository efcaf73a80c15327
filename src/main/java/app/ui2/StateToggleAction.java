/*
 * Zero-argument callback that writes one MutableState, with the write chosen by variant. It sets
 * false (0, 5, 13) or true (1, 12), inverts the value (2, 11 and any other number), calls
 * SessionComposables.setBooleanState with true (3) or false (6), sets zero (4), sets null (7 to
 * 9), or adds one (10).
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateToggleAction implements Function0 {
    public final int variant;
    public final MutableState context;

    public StateToggleAction(MutableState mutableState, int i) {
        this.variant = i;
        this.context = mutableState;
    }

    /**
     * The inverting branches need the state to hold a non-null Boolean, and variant 10 needs a
     * non-null Number, or the cast or unboxing throws. Variants outside 0 to 13, negative ones
     * included, fall to the default inversion.
     */
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.context;
        switch (this.variant) {
            case 0:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 1:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 2:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 3:
                SessionComposables.setFlag(mutableState, true);
                return unit;
            case 4:
                mutableState.setValue(0);
                return unit;
            case 5:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 6:
                SessionComposables.setFlag(mutableState, false);
                return unit;
            case 7:
                mutableState.setValue(null);
                return unit;
            case 8:
                mutableState.setValue(null);
                return unit;
            case 9:
                mutableState.setValue(null);
                return unit;
            case 10:
                // There is no range check: a value of 4 becomes 5, and Integer.MAX_VALUE wraps to
                // Integer.MIN_VALUE.
                mutableState.setValue(Integer.valueOf(((Number) mutableState.getValue()).intValue() + 1));
                return unit;
            case 11: {
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            }
            case 12:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 13:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            default:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
        }
    }
}
