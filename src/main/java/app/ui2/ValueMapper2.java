/*
 * Converts one value from a UI control into the form another callback expects, then forwards it,
 * with classId choosing the conversion. Most branches parse or wrap a String, Boolean, Float or
 * Double, call the stored callback once and return Unit. Kinds 14 to 18 hand the session input
 * panel's choices on as settings transforms (input mode, pointer speed and size, virtual mouse
 * size, mouse capture).
 */
package app.ui2;

import app.control.TouchMode;
import app.net2.ControllerSettings;
import app.net2.FollowWish;
import app.net.LookupAction;
import app.net2.SetupService;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ValueMapper2 implements Function1 {
    /**
     * Each branch casts its argument to a fixed type, so passing a value of another type throws
     * ClassCastException.
     */
    public final int classId;
    /**
     * Receives the converted value. Only the default branch uses what it returns.
     */
    public final Function1 callback;

    public ValueMapper2(Function1 function1, int i) {
        this.classId = i;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.classId;
        Function1 function1 = this.callback;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                String value0 = (String) obj;
                Intrinsics.checkNotNullParameter(value0, "value");
                // Wraps the raw string in a LookupAction. The second argument differs per branch
                // (4 here, then 23, 17, 14, 16 and 18 below) and is passed as it stands.
                function1.invoke(new LookupAction(value0, 4));
                return unit;
            case 1:
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                // The callback receives the result of sanitizeError with 80, not the input string.
                function1.invoke(SetupService.sanitizeError(it, 80));
                return unit;
            case 2:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // No caller builds kind 2, and the ToggleState (setting 3) it wrapped its flag in
                // stands in neither build; the flag goes on as it is. Kind 18 turns its flag into
                // the mouse-capture change.
                function1.invoke(Boolean.valueOf(booleanValue));
                return unit;
            case 3:
                Function1 transform = (Function1) obj;
                Intrinsics.checkNotNullParameter(transform, "transform");
                // Cases 3 and 4 pass the transform function through unchanged after the null
                // check.
                function1.invoke(transform);
                return unit;
            case 4:
                Function1 transform2 = (Function1) obj;
                Intrinsics.checkNotNullParameter(transform2, "transform");
                function1.invoke(transform2);
                return unit;
            case 5:
                // Widens the Float to a Double, keeping float rounding. For example, 0.5f arrives
                // as 0.5, but 0.1f arrives as 0.10000000149011612.
                function1.invoke(Double.valueOf(((Float) obj).floatValue()));
                return unit;
            case 6:
                String id = (String) obj;
                Intrinsics.checkNotNullParameter(id, "id");
                function1.invoke(id);
                return unit;
            case 7:
                String groupId = (String) obj;
                Intrinsics.checkNotNullParameter(groupId, "groupId");
                // Joins forwarded here always carry fromLobby false. A GroupJoinKey with the same
                // groupId and true is a different key.
                function1.invoke(new GroupJoinKey(groupId, false));
                return unit;
            case 8:
                String value = (String) obj;
                Intrinsics.checkNotNullParameter(value, "value");
                // Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3"
                // (1000.0). Text like "abc" throws NumberFormatException, which escapes invoke
                // uncaught. Cases 10 and 11 behave the same.
                function1.invoke(Double.valueOf(Double.parseDouble(value)));
                return unit;
            case 9:
                String value2 = (String) obj;
                Intrinsics.checkNotNullParameter(value2, "value");
                // Only exact, case-sensitive matches count: "pointer" gives POINTER,
                // "virtual-mouse" gives VIRTUAL_MOUSE, and anything else, including "Pointer",
                // falls back to DIRECT_TOUCH.
                TouchMode touchMode = value2.equals("pointer") ? TouchMode.POINTER : value2.equals("virtual-mouse") ? TouchMode.VIRTUAL_MOUSE : TouchMode.DIRECT_TOUCH;
                function1.invoke(touchMode);
                return unit;
            case 10:
                String value3 = (String) obj;
                Intrinsics.checkNotNullParameter(value3, "value");
                function1.invoke(Double.valueOf(Double.parseDouble(value3)));
                return unit;
            case 11:
                String value4 = (String) obj;
                Intrinsics.checkNotNullParameter(value4, "value");
                function1.invoke(Double.valueOf(Double.parseDouble(value4)));
                return unit;
            case 12:
                String value5 = (String) obj;
                Intrinsics.checkNotNullParameter(value5, "value");
                // Integer.parseInt accepts only an optional sign and decimal digits. "1.5", " 2"
                // and anything past 2147483647 throw NumberFormatException. Case 20 is identical.
                function1.invoke(Integer.valueOf(Integer.parseInt(value5)));
                return unit;
            case 13:
                String value6 = (String) obj;
                Intrinsics.checkNotNullParameter(value6, "value");
                // Scans the privacy-screen wishes in order and forwards the first whose key equals
                // the value. If none matches, the callback is never called.
                for (FollowWish entry : FollowWish.values()) {
                    FollowWish buttonOption = entry;
                    if (buttonOption.key.equals(value6)) {
                        FollowWish buttonOption2 = buttonOption;
                        if (buttonOption2 != null) {
                            function1.invoke(buttonOption2);
                        }
                        return unit;
                    }
                }
                return unit;
            case 14:
                TouchMode next = (TouchMode) obj;
                Intrinsics.checkNotNullParameter(next, "next");
                // The chosen mode goes on as a settings change of the input mode.
                function1.invoke(settingsChange(INPUT_MODE, next == TouchMode.POINTER ? "pointer"
                        : next == TouchMode.VIRTUAL_MOUSE ? "virtual-mouse" : "direct-touch"));
                return unit;
            case 15:
                // Cases 15, 16 and 17 turn the Double into a settings change of the pointer speed,
                // the virtual mouse size and the pointer size respectively.
                function1.invoke(settingsChange(POINTER_SENSITIVITY, obj));
                return unit;
            case 16:
                function1.invoke(settingsChange(VIRTUAL_MOUSE_SIZE, obj));
                return unit;
            case 17:
                function1.invoke(settingsChange(POINTER_SIZE, obj));
                return unit;
            case 18:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                function1.invoke(settingsChange(CAPTURE_MOUSE, Boolean.valueOf(booleanValue2)));
                return unit;
            case 19:
                String value7 = (String) obj;
                Intrinsics.checkNotNullParameter(value7, "value");
                // Cases 19, 21 and 28 forward the string unchanged after the null check.
                function1.invoke(value7);
                return unit;
            case 20:
                String value8 = (String) obj;
                Intrinsics.checkNotNullParameter(value8, "value");
                function1.invoke(Integer.valueOf(Integer.parseInt(value8)));
                return unit;
            case 21:
                String value9 = (String) obj;
                Intrinsics.checkNotNullParameter(value9, "value");
                function1.invoke(value9);
                return unit;
            case 22:
                String value10 = (String) obj;
                Intrinsics.checkNotNullParameter(value10, "value");
                // Only the exact string "software" yields true. Every other value, including
                // "Software", yields false.
                function1.invoke(Boolean.valueOf(value10.equals("software")));
                return unit;
            case 23:
                String value11 = (String) obj;
                Intrinsics.checkNotNullParameter(value11, "value");
                function1.invoke(new LookupAction(value11, 23));
                return unit;
            case 24:
                String value12 = (String) obj;
                Intrinsics.checkNotNullParameter(value12, "value");
                function1.invoke(new LookupAction(value12, 17));
                return unit;
            case 25:
                String value13 = (String) obj;
                Intrinsics.checkNotNullParameter(value13, "value");
                function1.invoke(new LookupAction(value13, 14));
                return unit;
            case 26:
                String value14 = (String) obj;
                Intrinsics.checkNotNullParameter(value14, "value");
                function1.invoke(new LookupAction(value14, 16));
                return unit;
            case 27:
                String value15 = (String) obj;
                Intrinsics.checkNotNullParameter(value15, "value");
                function1.invoke(new LookupAction(value15, 18));
                return unit;
            case 28:
                String it2 = (String) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                function1.invoke(it2);
                return unit;
            default:
                // The snapshot-store kind (a StoreTransform applied under StoreHolder's lock) was
                // an R8-merged callback of Compose's snapshot internals; nothing builds it.
                throw new IllegalStateException("ValueMapper2 kind " + i);
        }
    }

    /** ControllerSettings.copy keep-mask bits of the fields the session's input panel changes. */
    static final int INPUT_MODE = 8192, POINTER_SENSITIVITY = 16384, VIRTUAL_MOUSE_SIZE = 32768, POINTER_SIZE = 65536,
            CAPTURE_MOUSE = 131072;

    /**
     * A settings transform that sets the one field named by its keep-mask bit to value and keeps
     * every other field.
     */
    static Function1 settingsChange(int field, Object value) {
        int keep = 0x1FFFFF & ~field;
        return (Function1) current -> {
            ControllerSettings s = (ControllerSettings) current;
            return ControllerSettings.copy(s, null, 0, null, null, null, null, 0, null, 0, false, 0, 0, null,
                    field == INPUT_MODE ? (String) value : null,
                    field == POINTER_SENSITIVITY ? ((Double) value).doubleValue() : 0.0,
                    field == VIRTUAL_MOUSE_SIZE ? ((Double) value).doubleValue() : 0.0,
                    field == POINTER_SIZE ? ((Double) value).doubleValue() : 0.0,
                    field == CAPTURE_MOUSE && ((Boolean) value).booleanValue(), false, null, null, keep);
        };
    }
}
