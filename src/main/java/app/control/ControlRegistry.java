/*
 * Turns touches on on-screen controls into gamepad input (the first commit's copy, paste, cut,
 * select-all and autofill menu items and their view constructor were Compose's text toolbar, which
 * R8 merged in and nothing in the app builds). Controls under a touch are kept in
 * activeControls. moveControl maps a stick drag to two axis values, releaseControl undoes a
 * control's input and may fire a tap, and clearControls and flushEvents release everything and
 * drain queued events into one ForwardEvent.
 */
package app.control;

import app.net2.Button;
import app.net2.Circle;
import app.net2.InputMapping;
import app.net2.InputType;
import app.net2.StickState;
import app.net2.Trigger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ControlRegistry {
    public final Object gamepads;
    public Function0 onChange;
    /**
     * Returns uptime in milliseconds. It is compared with ControlState.lastTouchTime to detect a
     * tap.
     */
    public Function0 clock;
    /**
     * Holds the ControlState of each control currently touched.
     */
    public Serializable activeControls;
    /**
     * Events queued until flushEvents drains them.
     */
    public Object pendingEvents;
    public Serializable blockedPointers;
    public Object gamepadState;

    public boolean containsControl(ControlState control) {
        Intrinsics.checkNotNullParameter(control, "control");
        Collection collectionValues = ((HashMap) this.activeControls).values();
        Intrinsics.checkNotNullExpressionValue(collectionValues, "<get-values>(...)");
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
        StickState stick;
        GamepadInput gamepads = (GamepadInput) this.gamepads;
        InputType input = control.button.input;
        if (input instanceof StickState) {
            stick = (StickState) input;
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
        gamepads.setAxis(Integer.MIN_VALUE, stick.axisX, InputMapping.toAxisValue((float) (dx / radius)));
        gamepads.setAxis(Integer.MIN_VALUE, stick.axisY, InputMapping.toAxisValue((float) (dy / radius)));
    }

    public void releaseControl(ControlState control, boolean tap) {
        double y;
        double x;
        GamepadInput gamepads = (GamepadInput) this.gamepads;
        InputType input = control.button.input;
        // Buttons are released and axes zeroed without looking at tap.
        if (input instanceof Button) {
            gamepads.setButton(Integer.MIN_VALUE, ((Button) input).id, false);
            return;
        }
        if (input instanceof Trigger) {
            gamepads.setAxis(Integer.MIN_VALUE, ((Trigger) input).axis, 0);
            return;
        }
        if (!(input instanceof StickState)) {
            // Any other input type throws NoWhenBranchMatchedException.
            throw new NoWhenBranchMatchedException();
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
        StickState stick = (StickState) input;
        int tapKey = stick.click;
        gamepads.setAxis(Integer.MIN_VALUE, stick.axisX, 0);
        gamepads.setAxis(Integer.MIN_VALUE, stick.axisY, 0);
        // a short touch without movement counts as a tap on the stick's key
        if (tap && !control.moved && ((Number) this.clock.invoke()).longValue() - control.lastTouchTime < 180L) {
            // With lastTouchTime 1000 and a release at 1150, the 150 ms gap is under 180, so the
            // key is pressed and released at once. A release at 1180 sends nothing.
            gamepads.setButton(Integer.MIN_VALUE, tapKey, true);
            gamepads.setButton(Integer.MIN_VALUE, tapKey, false);
        }
    }

    public ControlRegistry(GamepadInput gamepads) {
        UptimeClock clock = UptimeClock.INSTANCE;
        Intrinsics.checkNotNullParameter(gamepads, "gamepads");
        this.gamepads = gamepads;
        this.clock = clock;
        this.gamepadState = CollectionsKt.emptyList();
        this.activeControls = new HashMap<>();
        this.pendingEvents = new ArrayList<>();
        this.blockedPointers = new HashSet<>();
    }

    public void clearControls() {
        HashMap controls = (HashMap) this.activeControls;
        Collection collectionValues = controls.values();
        Intrinsics.checkNotNullExpressionValue(collectionValues, "<get-values>(...)");
        // The values are copied before the map is cleared, and each is released with tap false, so
        // clearing never fires a tap.
        List listI1 = CollectionsKt.toList((Iterable) collectionValues);
        controls.clear();
        Iterator it = listI1.iterator();
        while (it.hasNext()) {
            releaseControl((ControlState) it.next(), false);
        }
    }

    public ForwardEvent flushEvents() {
        clearControls();
        ((HashSet) this.blockedPointers).clear();
        ArrayList events = (ArrayList) this.pendingEvents;
        // Returns null when nothing is queued.
        if (events.isEmpty()) {
            return null;
        }
        List listI1 = CollectionsKt.toList(events);
        events.clear();
        // Drains the queue into one action-3 event whose id is the first of the drained list.
        return new ForwardEvent(3, ((Number) CollectionsKt.first(listI1)).intValue(), listI1);
    }
}
