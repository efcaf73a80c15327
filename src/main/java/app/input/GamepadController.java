/*
 * Turns on-screen control touches into virtual gamepad input: moveControl feeds a stick drag and
 * releaseControl a lifted finger into buttons and axes on the VirtualGamepad. Stick drags are
 * clamped to the control's circle and scaled to the axis range, and a quick undragged stick
 * release sends a click. releaseAll and collectEvent empty the controls map, and collectEvent then
 * drains the pending fingers into one ForwardEvent. Two static helpers add or remove
 * text-selection menu items.
 */
package app.input;

import a1.a0_2;

import android.view.Menu;

import app.controls.ControlInput;
import app.session.Button2;
import app.session.Circle;
import app.session.KeyCodeTable;
import app.session.Stick;
import app.session.Trigger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import w1.b_2;

/** Drives a {@link VirtualGamepad} from on-screen controls: buttons, triggers and sticks.
 *
 * For sticks the offset inside the circle is mapped onto the two axes while dragging; a short
 * tap on a stick that was not dragged clicks it on release. Also holds the static helpers that
 * add or remove text menu items. */
public final class GamepadController {
    public final Object gamepads;
    public u4.a_2 clock;
    public Object placeholder;
    public Serializable controls;
    public Object pendingFingers;
    public Serializable activeIds;
    public u4.a_2 listener;

    public GamepadController(VirtualGamepad gamepads) {
        // The uptime clock makes the tap window in releaseControl a count of
        // SystemClock.uptimeMillis milliseconds.
        UptimeClock clock = UptimeClock.INSTANCE;
        v4.j_2.e(gamepads, "gamepads");
        this.gamepads = gamepads;
        this.clock = clock;
        this.placeholder = i4.u_2.d;
        this.controls = new HashMap();
        this.pendingFingers = new ArrayList();
        this.activeIds = new HashSet();
    }

    public static void addMenuItem(Menu menu, b_2 item) {
        int id = item.d;
        int order = item.e;
        // Ordinals 0 to 4 map to the platform copy, paste, cut, select-all and autofill titles,
        // and the item is placed by its id and order; any other ordinal throws f5.q_2.
        int ordinal = item.ordinal();
        int title;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            throw new f5.q_2(0);
                        }
                        title = android.R.string.autofill;
                    } else {
                        title = android.R.string.selectAll;
                    }
                } else {
                    title = android.R.string.cut;
                }
            } else {
                title = android.R.string.paste;
            }
        } else {
            title = android.R.string.copy;
        }
        menu.add(0, id, order, title).setShowAsAction(1);
    }

    public static void updateMenuItem(Menu menu, b_2 item, u4.a_2 action) {
        int id = item.d;
        // Adds the item when an action exists but its id is absent, and removes it when the action
        // is null but the id is present; otherwise the menu is left unchanged.
        if (action != null && menu.findItem(id) == null) {
            addMenuItem(menu, item);
            return;
        }
        if (action == null && menu.findItem(id) != null) {
            menu.removeItem(id);
        }
    }

    public boolean containsControl(ControlState control) {
        v4.j_2.e(control, "control");
        Collection collection = ((HashMap) this.controls).values();
        v4.j_2.d(collection, "<get-values>(...)");
        for (ControlState state : (Iterable<ControlState>) collection) {
            // Matches by reference, not equals, so only the exact ControlState instance stored in
            // the map counts.
            if (state == control) return true;
        }
        return false;
    }

    public void moveControl(ControlState control, double touchX, double touchY) {
        VirtualGamepad gamepads = (VirtualGamepad) this.gamepads;
        ControlInput input = control.button.input;
        Stick stick = input instanceof Stick ? (Stick) input : null;
        // Only circle-shaped stick controls react; any other control returns without changing
        // state.
        if (stick == null) return;
        Circle circle = control.touch;
        if (circle == null) return;

        double centerY = circle.y;
        double centerX = circle.x;
        double radius = circle.radius;

        double dx = touchX - centerX;
        double dy = touchY - centerY;
        double dist = Math.hypot(dx, dy);
        // An offset beyond the radius is scaled back onto the rim: with radius 100 and a touch 200
        // right of center, dx becomes 100 and the axis value is 1.0.
        if (dist > radius) {
            dx = dx / dist * radius;
            dy = dy / dist * radius;
        }

        // This check uses the unclamped distance, so with radius 100 any touch more than 15 from
        // center marks the control moved; this method only ever sets the flag.
        if (dist > 0.15 * radius) {  // dragging away from the center cancels the tap
            control.moved = true;
        }

        control.touchX = centerX + dx;
        control.touchY = centerY + dy;

        // Each axis gets the clamped offset divided by the radius, a value in -1..1, before
        // KeyCodeTable.toAxisValue converts it.
        gamepads.setAxis(Integer.MIN_VALUE,
            stick.axisX, KeyCodeTable.toAxisValue((float) (dx / radius)));
        gamepads.setAxis(Integer.MIN_VALUE,
            stick.axisY, KeyCodeTable.toAxisValue((float) (dy / radius)));
    }

    public void releaseControl(ControlState control, boolean tapEnabled) {
        VirtualGamepad gamepads = (VirtualGamepad) this.gamepads;
        ControlInput input = control.button.input;
        // Plain buttons are released and triggers zeroed; a stick snaps its touch point back to
        // the circle center and zeroes both axes; any other input type throws f5.q_2.
        if (input instanceof Button2) {
            gamepads.setButton(Integer.MIN_VALUE, ((Button2) input).buttonId, false);
            return;
        }
        if (input instanceof Trigger) {
            gamepads.setAxis(Integer.MIN_VALUE, ((Trigger) input).axis, 0);
            return;
        }
        if (!(input instanceof Stick)) {
            throw new f5.q_2(0);
        }
        Circle circle = control.touch;
        control.touchX = circle != null ? circle.x : 0.0;
        control.touchY = circle != null ? circle.y : 0.0;

        Stick stick = (Stick) input;
        int clickButton = stick.click;

        gamepads.setAxis(Integer.MIN_VALUE, stick.axisX, 0);
        gamepads.setAxis(Integer.MIN_VALUE, stick.axisY, 0);

        if (tapEnabled && !control.moved) {  // a quick tap on an undragged stick clicks it
            // A click fires only if fewer than 180 ms have passed since lastPressTime: a press at
            // 1000 and release at 1150 gives 150, which sends a press and then a release of the
            // stick's click button.
            if (((Number) clock.a()).longValue() - control.lastPressTime < 180) {
                gamepads.setButton(Integer.MIN_VALUE, clickButton, true);
                gamepads.setButton(Integer.MIN_VALUE, clickButton, false);
            }
        }
    }

    public void releaseAll() {
        HashMap map = (HashMap) this.controls;
        Collection collection = map.values();
        v4.j_2.d(collection, "<get-values>(...)");
        List controls = i4.m_2.J0(collection);
        // The map is cleared before the controls are released, and tap is disabled so no stick
        // click can be sent.
        map.clear();
        for (Object control : controls) {
            releaseControl((ControlState) control, false);
        }
    }

    public ForwardEvent collectEvent() {
        releaseAll();
        ((HashSet) this.activeIds).clear();
        ArrayList fingers = (ArrayList) this.pendingFingers;
        // Returns null when no fingers are pending; otherwise it empties the pending list and
        // returns a ForwardEvent with action 3, an id taken from the snapshot by i4.m_2.s0, and
        // the snapshot itself.
        if (fingers.isEmpty()) return null;
        List snapshot = i4.m_2.J0(fingers);
        fingers.clear();
        return new ForwardEvent(3, ((Number) i4.m_2.s0(snapshot)).intValue(), snapshot);
    }

    public GamepadController(a0_2 gamepads) {
        this.gamepads = gamepads;
        this.placeholder = b1.c_2.e;
        this.clock = null;
        this.controls = null;
        this.pendingFingers = null;
        this.activeIds = null;
        this.listener = null;
    }
}
