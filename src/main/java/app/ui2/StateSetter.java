/*
 * Writes a single incoming value into one shared MutableState, with index choosing how the value
 * is cast, checked or transformed first. Most indices store the value as-is after a null check.
 * Index 7 rejects long strings. Index 13 passes the string through f5.i_2.O0 with 32. Index 24
 * stores the result of calling a() on the value. Indices 25 and above clear the state to null. The
 * constructor takes the state first and the index second.
 */
package app.ui2;

import kotlin.text.StringsKt;

public final class StateSetter implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the switch branch; any value outside 0 to 25 behaves like the default branch and
     * expects the released PlacementView.
     */
    public final int index;
    public final androidx.compose.runtime.MutableState state;

    public StateSetter(androidx.compose.runtime.MutableState mutableState, int i) {
        this.index = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        androidx.compose.runtime.MutableState mutableState = this.state;
        switch (i) {
            case 0:
                // Index 0 has no null check, so a null value is stored as-is.
                mutableState.setValue(obj);
                return unit;
            case 1: {
                // In every branch the cast fixes the expected type, and an argument of another
                // type fails with ClassCastException before the state changes.
                Object displayOption = obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(displayOption, "it");
                mutableState.setValue(displayOption);
                return unit;
            }
            case 2: {
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                mutableState.setValue(str);
                return unit;
            }
            case 3: {
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                mutableState.setValue(str);
                return unit;
            }
            case 4: {
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                mutableState.setValue(str);
                return unit;
            }
            case 5: {
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                mutableState.setValue(str);
                return unit;
            }
            case 6: {
                Boolean bool = (Boolean) obj;
                // Unboxing throws on a null Boolean before the state is written, which serves as
                // the null check for the boolean indices 6, 16 and 19.
                bool.booleanValue();
                mutableState.setValue(bool);
                return unit;
            }
            case 7: {
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "value");
                // Accepts at most 32 code points.
                if (str.codePointCount(0, str.length()) <= 32) {
                    // codePointCount counts a surrogate pair as one, so 32 emoji with a length of
                    // 64 are accepted, while 33 ASCII characters are ignored and the previous
                    // value stays.
                    mutableState.setValue(str);
                }
                return unit;
            }
            case 8: {
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                mutableState.setValue(str);
                return unit;
            }
            case 9: {
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                mutableState.setValue(str);
                return unit;
            }
            case 10: {
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                mutableState.setValue(str);
                return unit;
            }
            case 11: {
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                mutableState.setValue(str);
                return unit;
            }
            case 12: {
                // Indices 12 and 21 run identical code; they differ only in the state instance
                // each was constructed with.
                Object choiceItem = obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(choiceItem, "it");
                mutableState.setValue(choiceItem);
                return unit;
            }
            case 13: {
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                // Unlike index 7, input is never rejected here; the stored value is whatever
                // f5.i_2.O0 returns for the string and 32.
                mutableState.setValue(StringsKt.take(str, 32));
                return unit;
            }
            case 14: {
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                mutableState.setValue(str);
                return unit;
            }
            case 15: {
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                mutableState.setValue(str);
                return unit;
            }
            case 16: {
                Boolean bool = (Boolean) obj;
                bool.booleanValue();
                mutableState.setValue(bool);
                return unit;
            }
            case 17: {
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                mutableState.setValue(str);
                return unit;
            }
            case 18: {
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                mutableState.setValue(str);
                return unit;
            }
            case 19: {
                Boolean bool = (Boolean) obj;
                bool.booleanValue();
                mutableState.setValue(bool);
                return unit;
            }
            case 20: {
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                mutableState.setValue(str);
                return unit;
            }
            case 21: {
                Object choiceItem = obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(choiceItem, "it");
                mutableState.setValue(choiceItem);
                return unit;
            }
            case 22: {
                Object sortOption = obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sortOption, "it");
                mutableState.setValue(sortOption);
                return unit;
            }
            case 23: {
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                mutableState.setValue(str);
                return unit;
            }
            case 24: {
                androidx.compose.ui.focus.FocusState textValue = (androidx.compose.ui.focus.FocusState) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textValue, "it");
                // Stores whether the focus state is focused rather than the FocusState itself, so the
                // state's type differs from the argument's type.
                mutableState.setValue(textValue.isFocused());
                return unit;
            }
            case 25:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((app.control.RemoteInputView) obj, "it");
                // The argument is only null-checked; its content is ignored and the state is reset
                // to null.
                mutableState.setValue(null);
                return unit;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((app.control.PlacementView) obj, "it");
                mutableState.setValue(null);
                return unit;
        }
    }
}
