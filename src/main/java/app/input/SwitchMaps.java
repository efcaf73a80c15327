/*
 * Builds static lookup arrays, indexed by enum ordinal, whose values are the case labels used by
 * switch statements; an entry left at 0 matches no case. Each store sits in its own try block that
 * catches NoSuchFieldError, so a missing constant leaves only its own entry at 0.
 */
package app.input;

import app.core.ControlAction;
import app.core.KeyEventType;

// Lookup tables that map enum ordinals to switch case numbers.
public abstract class SwitchMaps {
    public static final int[] $SwitchMap$app$input$TouchState;
    public static final int[] $SwitchMap$app$core$KeyEventType;

    static {
        // IDLE and DONE stay 0, while PENDING, DRAG, MOVE and TWO_FINGER map to cases 1 through 4.
        int[] touchStates = new int[TouchState.values().length];
        try {
            touchStates[TouchState.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            touchStates[TouchState.DRAG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            touchStates[TouchState.MOVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            touchStates[TouchState.TWO_FINGER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        int[] pointerModes = new int[PointerMode.values().length];
        try {
            pointerModes[PointerMode.DIRECT_TOUCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$input$TouchState = touchStates;
        // Ordinals 0, 1 and 2 map directly to cases 1, 2 and 3, written as literal indexes.
        int[] keyEventTypes = new int[KeyEventType.values().length];
        try {
            keyEventTypes[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            keyEventTypes[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            keyEventTypes[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$core$KeyEventType = keyEventTypes;
        // Ordinals 1 to 3 map to cases 1 to 3 and ordinals 5 to 11 map to cases 4 to 10, which
        // leaves the last two labels for the remaining ordinals.
        int[] controlActions = new int[ControlAction.values().length];
        try {
            controlActions[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            controlActions[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            controlActions[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            controlActions[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            controlActions[6] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            controlActions[7] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            controlActions[8] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            controlActions[9] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            controlActions[10] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            controlActions[11] = 10;
        } catch (NoSuchFieldError e) {
        }
        // Ordinal 0 gets case 11 and ordinal 4 gets case 12, so their cases come after all the
        // others.
        try {
            controlActions[0] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            controlActions[4] = 12;
        } catch (NoSuchFieldError e) {
        }
    }
}
