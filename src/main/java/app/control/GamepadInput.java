/*
 * Maps up to four gamepad device ids onto slots 0 to 3 and forwards their axis, button and hat
 * input to a TouchReporter as slot-tagged events. allocateId gives the slot for each axis or
 * button input. setAxis drops repeats through axisValues. setHat turns hat positions into presses
 * and releases through setButton. setButton records the pressed state in the sender's
 * pressedPoints and sends a 16-byte message. removeDevice undoes all of this for one device and
 * frees its slot for the next device that appears.
 */
package app.control;

import android.view.InputDevice;
import android.view.MotionEvent;

import app.net2.InputMessage;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Maps input device ids to small slots. It remembers the last axis and hat values so that only
 * changes reach the sender. Pressed buttons live in the sender's pressedPoints, keyed the same way
 * as axes.
 */
public final class GamepadInput {
    public final TouchReporter sender;
    /**
     * Device id to assigned slot; a slot appears among the values at most once, because allocateId
     * only hands out slots not already present there.
     */
    public final LinkedHashMap idMap = new LinkedHashMap();
    /**
     * Packed (slot << 32 | axis code) key to the last value sent for that axis.
     */
    public final HashMap axisValues = new HashMap();
    /**
     * Keyed by device id rather than slot, holding the last (x, y) hat position as a Pair.
     */
    public final HashMap hatValues = new HashMap();

    public GamepadInput(TouchReporter sender) {
        // Throws on a null sender.
        Intrinsics.checkNotNullParameter(sender, "sender");
        this.sender = sender;
    }

    /**
     * Returns the raw axis value, forced to 0 when its magnitude is within the device's flat range
     * for that axis and event source. With no device or no motion range the flat is 0, so only an
     * exact 0 reads as 0. Example: flat 0.1 and raw -0.08 gives 0, while raw 0.15 passes through
     * unchanged.
     */
    public static final float axisValue(MotionEvent event, InputDevice inputDevice, int axis) {
        float axisValue = event.getAxisValue(axis);
        float flat = 0.0f;
        if (inputDevice != null) {
            InputDevice.MotionRange motionRange = inputDevice.getMotionRange(axis, event.getSource());
            if (motionRange != null) {
                flat = motionRange.getFlat();
            }
        }
        if (Math.abs(axisValue) <= flat) {
            return 0.0f;
        }
        return axisValue;
    }

    /**
     * Sends an axis update only when the value differs from the last one cached for this slot and
     * axis; input from a device that got no slot is dropped.
     */
    public final void setAxis(int deviceId, int axisCode, int value) {
        int slot = allocateId(deviceId);
        if (slot < 0) {
            return;
        }
        // key: slot in the high 32 bits, axis code in the low bits
        long high = ((long) slot) << 32;
        long low = axisCode;
        // Example: slot 2 and axis code 1 give key 2 * 2^32 + 1 = 8589934593, and removeDevice
        // recovers the slot from the upper half.
        Long key = (Long) (high | low);
        HashMap values = this.axisValues;
        Integer current = (Integer) values.get(key);
        // A missing entry counts as a change, so the first value for each axis is always sent,
        // even 0.
        if (current == null || current.intValue() != value) {
            // Same key as above, built with the operands swapped.
            long storedKey = low | ((long) slot) << 32;
            Long boxedKey = (Long) storedKey;
            Integer boxedValue = Integer.valueOf(value);
            values.put(boxedKey, boxedValue);
            TouchReporter touchReporter = this.sender;
            touchReporter.sendPointerMove(axisCode, slot, value);
        }
    }

    /**
     * Records the button for the slot and sends the message on every call that gets a slot,
     * whether or not the pressed state actually changed.
     */
    public final void setButton(int deviceId, int scanCode, boolean pressed) {
        int slot = allocateId(deviceId);
        if (slot < 0) {
            return;
        }
        TouchReporter touchReporter = this.sender;
        // The key packs slot and scan code the same way axis keys do, which lets removeDevice
        // clear one slot's buttons by the upper 32 bits.
        HashSet pressedKeys = touchReporter.pressedPoints;
        long high = ((long) slot) << 32;
        long low = scanCode;
        Long key = (Long) (high | low);
        if (pressed) {
            pressedKeys.add(key);
        } else {
            pressedKeys.remove(key);
        }
        // Little-endian layout: int type 5 at byte 0, scan code at 4, slot at 8, and one byte, 1
        // or 0, at 12; bytes 13 to 15 stay zero.
        ByteBuffer buffer = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(0, 5);
        buffer.putInt(4, scanCode);
        buffer.putInt(8, slot);
        buffer.put(12, pressed ? (byte) 1 : (byte) 0);
        byte[] bytes = buffer.array();
        Intrinsics.checkNotNullExpressionValue(bytes, "array(...)");
        touchReporter.sink.send(CollectionsKt.listOf(new InputMessage(bytes)));
    }

    /**
     * Hat axes become buttons: x < 0 is 13, x > 0 is 14, y < 0 is 11, y > 0 is 12. When an axis
     * changes, the old direction's button is released before the new one is pressed. Example: from
     * (0,0), x = -1 presses 13; then x = 1 releases 13 and presses 14; then x = 0 only releases
     * 14.
     */
    public final void setHat(int deviceId, int x, int y) {
        Pair previous = (Pair) this.hatValues.get(Integer.valueOf(deviceId));
        // A device with no stored hat starts from centre (0,0), so a first centred report sends
        // nothing.
        if (previous == null) {
            previous = new Pair(0, 0);
        }
        int previousY = ((Number) previous.getSecond()).intValue();
        int previousX = ((Number) previous.getFirst()).intValue();
        if (previousX != x) {
            if (((Number) previous.getFirst()).intValue() < 0) {
                setButton(deviceId, 13, false);
            }
            if (((Number) previous.getFirst()).intValue() > 0) {
                setButton(deviceId, 14, false);
            }
            if (x < 0) {
                setButton(deviceId, 13, true);
            }
            if (x > 0) {
                setButton(deviceId, 14, true);
            }
        }
        if (previousY != y) {
            if (((Number) previous.getSecond()).intValue() < 0) {
                setButton(deviceId, 11, false);
            }
            if (((Number) previous.getSecond()).intValue() > 0) {
                setButton(deviceId, 12, false);
            }
            if (y < 0) {
                setButton(deviceId, 11, true);
            }
            if (y > 0) {
                setButton(deviceId, 12, true);
            }
        }
        // Stored after the buttons are sent, so the next call compares against this position.
        this.hatValues.put(Integer.valueOf(deviceId), new Pair(Integer.valueOf(x), Integer.valueOf(y)));
    }

    /**
     * An existing mapping is reused. Otherwise the device gets the first candidate from
     * until(0, 4) that no other device holds. Returns -1 when all are taken, and callers
     * then drop the input.
     */
    public final int allocateId(int deviceId) {
        // Repeated calls for a known device return its slot without scanning candidates.
        Integer assigned = (Integer) this.idMap.get(Integer.valueOf(deviceId));
        if (assigned != null) {
            return assigned.intValue();
        }
        // first slot not yet taken by another device
        Iterator it = RangesKt.until(0, 4).iterator();
        Integer free = null;
        while (it.hasNext()) {
            Integer candidate = (Integer) it.next();
            // Checked against slot values, not device ids. Example: devices holding 0 and 2 leave
            // 1 as the first free candidate.
            if (!this.idMap.values().contains(candidate.intValue())) {
                free = candidate;
                break;
            }
        }
        if (free == null) {
            return -1;
        }
        int freeSlot = free.intValue();
        this.idMap.put(Integer.valueOf(deviceId), free);
        return freeSlot;
    }

    /**
     * Unknown device ids do nothing. Otherwise the device's cached axis values, hat position and
     * pressed buttons are dropped, and a type 7 message announces the freed slot.
     */
    public final void removeDevice(int deviceId) {
        final Integer removed = (Integer) this.idMap.remove(Integer.valueOf(deviceId));
        if (removed == null) {
            return;
        }
        int slot = removed.intValue();
        // The axis cache must be cleared because the slot can be reused; a new device on it would
        // otherwise have its first value suppressed whenever it equals the old device's last one.
        HashMap values = this.axisValues;
        Set keys = values.keySet();
        Intrinsics.checkNotNullExpressionValue(keys, "<get-keys>(...)");
        Iterator it = ((Iterable) keys).iterator();
        while (true) {
            boolean matches = false;
            if (!it.hasNext()) {
                break;
            }
            Long key = (Long) it.next();
            Intrinsics.checkNotNullParameter(key, "it");
            // The upper 32 bits of the packed key hold the slot.
            if (((int) (key.longValue() >> 32)) == slot) {
                matches = true;
            }
            if (matches) {
                it.remove();
            }
        }
        this.hatValues.remove(Integer.valueOf(deviceId));
        TouchReporter touchReporter = this.sender;
        Iterable pressedKeys = touchReporter.pressedPoints;
        Intrinsics.checkNotNullParameter(pressedKeys, "<this>");
        // drop the pressed buttons that belong to the removed slot
        Iterator pressedIterator = pressedKeys.iterator();
        while (pressedIterator.hasNext()) {
            long pressedKey = (Long) pressedIterator.next();
            if (((int) (pressedKey >> 32)) == slot) {
                pressedIterator.remove();
            }
        }
        // Message layout: int type 7 at byte 0 and the slot at byte 4; the remaining bytes are
        // zero.
        ByteBuffer buffer = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(0, 7);
        buffer.putInt(4, slot);
        byte[] bytes = buffer.array();
        Intrinsics.checkNotNullExpressionValue(bytes, "array(...)");
        touchReporter.sink.send(CollectionsKt.listOf(new InputMessage(bytes)));
    }
}
