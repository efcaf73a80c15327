/*
 * Turns touches on on-screen controls into gamepad input, and keeps copy, paste, cut, select-all
 * and autofill menu items in step with available actions. Controls under a touch are kept in
 * activeControls. moveControl maps a stick drag to two axis values, releaseControl undoes a
 * control's input and may fire a tap, and clearControls and flushEvents release everything and
 * drain queued events into one ForwardEvent. Only the Gamepads constructor sets up the clock and
 * the collections these methods read.
 */
package app.control;

import a1.a0_2;

import android.view.Menu;

import app.core.AxisInput;
import app.core.AxisValue;
import app.core.ButtonInput;
import app.net2.Circle;
import app.core.ControlPart;
import app.core.StickInput;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import k4.u_2;

public final class ControlRegistry {
    public final Object gamepads;
    public w4.a_2 callback;
    /**
     * Returns uptime in milliseconds. It is compared with ControlState.lastTouchTime to detect a
     * tap.
     */
    public w4.a_2 clock;
    /**
     * Holds the ControlState of each control currently touched.
     */
    public Serializable activeControls;
    /**
     * Events queued until flushEvents drains them.
     */
    public Object pendingEvents;
    public Serializable touchedIds;
    public Object gamepadState;

    public static void addActionItem(Menu menu, w1.b_2 option) {
        int i = option.d;
        int i2 = option.e;
        int iOrdinal = option.ordinal();
        // Ordinal 4 keeps the autofill string. Ordinals 0 to 3 pick copy, paste, cut and select
        // all, and any other ordinal throws h5.u_2.
        int i3 = android.R.string.autofill;
        if (iOrdinal != 0) {
            if (iOrdinal != 1) {
                if (iOrdinal != 2) {
                    if (iOrdinal != 3) {
                        if (iOrdinal != 4) {
                            throw new h5.u_2(0);
                        }
                    } else {
                        i3 = android.R.string.selectAll;
                    }
                } else {
                    i3 = android.R.string.cut;
                }
            } else {
                i3 = android.R.string.paste;
            }
        } else {
            i3 = android.R.string.copy;
        }
        // Item id and order come from option.d and option.e. The value 1 is
        // MenuItem.SHOW_AS_ACTION_IF_ROOM.
        menu.add(0, i, i2, i3).setShowAsAction(1);
    }

    public static void updateMenuItem(Menu menu, w1.b_2 option, w4.a_2 action) {
        int i = option.d;
        // Adds only when the item is missing and removes only when it is present, so repeated
        // calls with the same action neither duplicate nor fail.
        if (action != null && menu.findItem(i) == null) {
            addActionItem(menu, option);
        } else if (action == null && menu.findItem(i) != null) {
            menu.removeItem(i);
        }
    }

    public boolean containsControl(ControlState control) {
        x4.j_2.f(control, "control");
        Collection collectionValues = ((HashMap) this.activeControls).values();
        x4.j_2.e(collectionValues, "<get-values>(...)");
        Iterable iterable = (Iterable) collectionValues;
        if (((Collection) iterable).isEmpty()) {
            return false;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // Compared by identity, so an equal but different ControlState is not found.
            if (((ControlState) it.next()) == control) {
                return true;
            }
        }
        return false;
    }

    public void moveControl(ControlState control, double x, double y) {
        StickInput stick;
        Gamepads gamepads = (Gamepads) this.gamepads;
        ControlPart input = control.button.input;
        if (input instanceof StickInput) {
            stick = (StickInput) input;
        } else {
            stick = null;
        }
        // Controls that are not sticks, and sticks without a circle, are ignored.
        if (stick == null) {
            return;
        }
        Circle circle = control.buttonState;
        if (circle == null) {
            return;
        }
        double centerY = circle.centerY;
        double centerX = circle.centerX;
        double radius = circle.radius;
        double dx = x - centerX;
        double dy = y - centerY;
        double distance = Math.hypot(dx, dy);
        // keeps the stick inside its circle
        if (distance > radius) {
            // Scales the offset back onto the rim. Center (100, 100), radius 50 and a touch at
            // (200, 100) give dx 100 and distance 100, clamped to dx 50, knob x 150 and an axis
            // value of 1.0.
            dx = (dx / distance) * radius;
            dy = (dy / distance) * radius;
        }
        // Uses the unclamped distance. At radius 50, any drag beyond 7.5 marks the control as
        // moved; the flag is not cleared here and rules out a tap on release.
        if (distance > 0.15d * radius) {
            control.moved = true;
        }
        control.posX = centerX + dx;
        control.posY = centerY + dy;
        // Axis values are offsets divided by radius, so each lies in -1 to 1.
        gamepads.setAxis(Integer.MIN_VALUE, stick.axisX, AxisValue.of((float) (dx / radius)));
        gamepads.setAxis(Integer.MIN_VALUE, stick.axisY, AxisValue.of((float) (dy / radius)));
    }

    public void releaseControl(ControlState control, boolean tap) {
        double y;
        double x;
        Gamepads gamepads = (Gamepads) this.gamepads;
        ControlPart input = control.button.input;
        // Buttons are released and axes zeroed without looking at tap.
        if (input instanceof ButtonInput) {
            gamepads.setButton(Integer.MIN_VALUE, ((ButtonInput) input).keyCode, false);
            return;
        }
        if (input instanceof AxisInput) {
            gamepads.setAxis(Integer.MIN_VALUE, ((AxisInput) input).axis, 0);
            return;
        }
        if (!(input instanceof StickInput)) {
            // Any other input type throws h5.u_2.
            throw new h5.u_2(0);
        }
        Circle circle = control.buttonState;
        if (circle != null) {
            x = circle.centerX;
        } else {
            x = 0.0d;
        }
        // The knob returns to the circle's center, or to 0,0 without a circle, before the axes are
        // zeroed.
        control.posX = x;
        if (circle != null) {
            y = circle.centerY;
        } else {
            y = 0.0d;
        }
        control.posY = y;
        StickInput stick = (StickInput) input;
        int tapKey = stick.tapKey;
        gamepads.setAxis(Integer.MIN_VALUE, stick.axisX, 0);
        gamepads.setAxis(Integer.MIN_VALUE, stick.axisY, 0);
        // a short touch without movement counts as a tap on the stick's key
        if (tap && !control.moved && ((Number) this.clock.a()).longValue() - control.lastTouchTime < 180L) {
            // With lastTouchTime 1000 and a release at 1150, the 150 ms gap is under 180, so the
            // key is pressed and released at once. A release at 1180 sends nothing.
            gamepads.setButton(Integer.MIN_VALUE, tapKey, true);
            gamepads.setButton(Integer.MIN_VALUE, tapKey, false);
        }
    }

    public ControlRegistry(Gamepads gamepads) {
        UptimeClock clock = UptimeClock.INSTANCE;
        x4.j_2.f(gamepads, "gamepads");
        this.gamepads = gamepads;
        this.clock = clock;
        this.gamepadState = u_2.d;
        this.activeControls = new HashMap<>();
        this.pendingEvents = new ArrayList<>();
        this.touchedIds = new HashSet<>();
    }

    public void clearControls() {
        HashMap controls = (HashMap) this.activeControls;
        Collection collectionValues = controls.values();
        x4.j_2.e(collectionValues, "<get-values>(...)");
        // The values are copied before the map is cleared, and each is released with tap false, so
        // clearing never fires a tap.
        List listI1 = k4.m_2.i1((Iterable) collectionValues);
        controls.clear();
        Iterator it = listI1.iterator();
        while (it.hasNext()) {
            releaseControl((ControlState) it.next(), false);
        }
    }

    public ForwardEvent flushEvents() {
        clearControls();
        ((HashSet) this.touchedIds).clear();
        ArrayList events = (ArrayList) this.pendingEvents;
        // Returns null when nothing is queued.
        if (events.isEmpty()) {
            return null;
        }
        List listI1 = k4.m_2.i1(events);
        events.clear();
        // Drains the queue into one action-3 event whose id comes from k4.m_2.P0 of the drained
        // list.
        return new ForwardEvent(3, ((Number) k4.m_2.P0(listI1)).intValue(), listI1);
    }

    /**
     * Stores the view in gamepads and leaves the clock and collections null. Methods that read
     * those need the Gamepads constructor.
     */
    public ControlRegistry(a0_2 view) {
        this.gamepads = view;
        this.gamepadState = b1.c_2.e;
        this.clock = null;
        this.activeControls = null;
        this.pendingEvents = null;
        this.touchedIds = null;
        this.callback = null;
    }
}
