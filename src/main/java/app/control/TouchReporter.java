/*
 * Builds 16-byte little-endian input reports, whose first int is a report type, and hands them to
 * an InputRelay while tracking what is held down. Pointer motion is coalesced: accumulateDelta and
 * setPosition only store pending state, and flush turns it into one type-4 report, which
 * scheduleFlush throttles to one per 4 ms through a main-looper Handler. Every discrete report
 * (button, key, scroll, mode or batch) calls flush first, so buffered motion reaches the sink
 * before it. reset releases everything recorded as held and then notifies listener.
 */
package app.control;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.ui2.InputRelay;

import app.net2.InputMessage;
import app.net2.AddressUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class TouchReporter {
    public final Handler handler;
    /**
     * Invoked at the end of reset, after the release reports are sent; it may be null.
     */
    public BackgroundTask listener;
    /**
     * Holds the last mode report sent, which setMode uses to skip repeats; reset clears it so the
     * next one always goes out.
     */
    public InputMessage lastModeReport;
    public int pendingDx;
    public int pendingDy;
    /**
     * pendingPosition and the pendingDx and pendingDy deltas exclude each other: setting one
     * clears the other.
     */
    public Pair<Integer, Integer> pendingPosition;
    public final InputRelay sink;
    public final HashSet<Integer> pressedButtons = new HashSet<>();
    public final LinkedHashSet<Integer> pressedKeys = new LinkedHashSet<>();
    /**
     * Touch points are packed with the first int in the low 32 bits and the second in the high 32;
     * reset releases each one.
     */
    public final HashSet<Long> pressedPoints = new HashSet<>();
    /**
     * Uptime of the last flushed pointer report, used as the base for the 4 ms throttle.
     */
    public long lastSentTime;
    public boolean flushScheduled;
    /**
     * Runnable queued on handler by scheduleFlush and removed by flush; flushScheduled records
     * whether it is queued.
     */
    public final Runnable flushTask = () -> flush(false);

    public TouchReporter(InputRelay inputRelay) {
        this.sink = inputRelay;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void sendButton(int button, boolean down) {
        // Passing true flushes any pending pointer report with byte 13 set, before this press or
        // release goes out.
        flush(true);
        if (down) {
            this.pressedButtons.add(Integer.valueOf(button));
        } else {
            this.pressedButtons.remove(Integer.valueOf(button));
        }
        // 16-byte little-endian report: type 2, button id, pressed flag
        ByteBuffer byteBufferOrder = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        byteBufferOrder.putInt(0, 2);
        byteBufferOrder.putInt(4, button);
        byteBufferOrder.put(8, down ? (byte) 1 : (byte) 0);
        byte[] bArrArray = byteBufferOrder.array();
        this.sink.send(CollectionsKt.listOf(new InputMessage(bArrArray)));
    }

    public final void flush(boolean includeButtons) {
        if (this.flushScheduled) {
            this.handler.removeCallbacks(this.flushTask);
            this.flushScheduled = false;
        }
        // Byte 13 is 1 when the caller asks for it or when any button is still held, for example
        // during a drag with a button down.
        boolean z = includeButtons || !this.pressedButtons.isEmpty();
        InputMessage message = null;
        Pair<Integer, Integer> keyValue = this.pendingPosition;
        // Absolute position (flag 0) or accumulated relative motion (flag 1)
        if (keyValue != null) {
            int iIntValue = keyValue.getFirst().intValue();
            int iIntValue2 = keyValue.getSecond().intValue();
            ByteBuffer byteBufferOrder = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
            byteBufferOrder.putInt(0, 4);
            // Absolute coordinates are clamped to 0..65535, so -5 becomes 0 and 70000 becomes
            // 65535. Relative deltas are sent unclamped.
            byteBufferOrder.putInt(4, RangesKt.coerceIn(iIntValue, 0, 65535));
            byteBufferOrder.putInt(8, RangesKt.coerceIn(iIntValue2, 0, 65535));
            byteBufferOrder.put(12, (byte) 0);
            byteBufferOrder.put(13, z ? (byte) 1 : (byte) 0);
            byte[] bArrArray2 = byteBufferOrder.array();
            message = new InputMessage(bArrArray2);
        } else if (this.pendingDx != 0 || this.pendingDy != 0) {
            int i = this.pendingDx;
            int i2 = this.pendingDy;
            ByteBuffer byteBufferOrder2 = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
            byteBufferOrder2.putInt(0, 4);
            byteBufferOrder2.putInt(4, i);
            byteBufferOrder2.putInt(8, i2);
            byteBufferOrder2.put(12, (byte) 1);
            byteBufferOrder2.put(13, z ? (byte) 1 : (byte) 0);
            byte[] bArrArray3 = byteBufferOrder2.array();
            message = new InputMessage(bArrArray3);
        }
        // Pending motion is discarded even when nothing was built, and lastSentTime moves only
        // when a report is actually sent.
        this.pendingPosition = null;
        this.pendingDx = 0;
        this.pendingDy = 0;
        if (message == null) {
            return;
        }
        this.lastSentTime = SystemClock.uptimeMillis();
        this.sink.send(CollectionsKt.listOf(message));
    }

    public final void sendPointerMove(int dx, int dy, int wheel) {
        ByteBuffer byteBufferOrder = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        byteBufferOrder.putInt(0, 6);
        byteBufferOrder.putInt(4, dx);
        byteBufferOrder.putInt(8, dy);
        // The wheel value is clamped to a signed 16-bit short, so 40000 is written as 32767.
        byteBufferOrder.putShort(12, (short) RangesKt.coerceIn(wheel, -32768, 32767));
        byte[] bArrArray = byteBufferOrder.array();
        this.sink.send(CollectionsKt.listOf(new InputMessage(bArrArray)));
    }

    public final void handleKey(int keyCode, Integer modifierBit, boolean down) {
        // HID usages of Caps Lock, Scroll Lock and Num Lock
        boolean z = keyCode == 57 || keyCode == 71 || keyCode == 83;
        // Ordinary modifier keys update the mode before the key goes out. Lock keys get a forced
        // mode report only after their release.
        if (!z && modifierBit != null) {
            // With down false the report is skipped when it is identical to the last one; with
            // down true it is always sent.
            setMode(modifierBit.intValue(), down);
        }
        sendKey(keyCode, down);
        if (z && !down && modifierBit != null) {
            setMode(modifierBit.intValue(), true);
        }
    }

    public final void sendKey(int usage, boolean down) {
        // Zero or negative usages are ignored without flushing.
        if (usage <= 0) {
            return;
        }
        flush(false);
        if (down) {
            // The linked set keeps insertion order, so reset can release keys last-pressed first.
            this.pressedKeys.add(Integer.valueOf(usage));
        } else {
            this.pressedKeys.remove(Integer.valueOf(usage));
        }
        this.sink.send(CollectionsKt.listOf(AddressUtils.keyMessage(usage, down)));
    }

    public final void sendReports(ArrayList<InputMessage> messages) {
        // An empty batch sends nothing and leaves pending motion buffered.
        if (messages.isEmpty()) {
            return;
        }
        flush(false);
        this.sink.send(messages);
    }

    public final void accumulateDelta(int dx, int dy) {
        if (dx == 0 && dy == 0) {
            return;
        }
        // Relative motion replaces any pending absolute position, and deltas add up: (3,1) then
        // (2,-4) gives (5,-3) in one report.
        this.pendingPosition = null;
        this.pendingDx += dx;
        this.pendingDy += dy;
        scheduleFlush();
    }

    public final void setPosition(int x, int y, boolean immediate) {
        this.pendingDx = 0;
        this.pendingDy = 0;
        this.pendingPosition = new Pair<>(Integer.valueOf(x), Integer.valueOf(y));
        // immediate bypasses the throttle and sends the report with byte 13 set.
        if (immediate) {
            flush(true);
        } else {
            scheduleFlush();
        }
    }

    public final void reset() {
        // Cleared first, so the next setMode is sent even if it matches the mode from before the
        // reset.
        this.lastModeReport = null;
        flush(false);
        ArrayList<InputMessage> arrayList = new ArrayList<>();
        // Button releases come first, then keys, then touch points, all gathered into one batch.
        Iterator<Integer> it = this.pressedButtons.iterator();
        while (it.hasNext()) {
            int iIntValue = it.next().intValue();
            ByteBuffer byteBufferOrder = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
            byteBufferOrder.putInt(0, 2);
            byteBufferOrder.putInt(4, iIntValue);
            byteBufferOrder.put(8, (byte) 0);
            byte[] bArrArray = byteBufferOrder.array();
            arrayList.add(new InputMessage(bArrArray));
        }
        // Release held keys in reverse order of pressing
        List pressed = CollectionsKt.toList(this.pressedKeys);
        ListIterator listIterator = pressed.listIterator(pressed.size());
        while (true) {
            // Stepping the list iterator with previous walks from the last key pressed back to
            // the first.
            if (!listIterator.hasPrevious()) {
                break;
            }
            arrayList.add(AddressUtils.keyMessage(((Number) listIterator.previous()).intValue(), false));
        }
        Iterator<Long> it3 = this.pressedPoints.iterator();
        while (it3.hasNext()) {
            long jLongValue = it3.next().longValue();
            ByteBuffer byteBufferOrder2 = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
            byteBufferOrder2.putInt(0, 5);
            // The low half of the packed long goes to offset 4 and the high half to offset 8, with
            // byte 12 set to zero.
            byteBufferOrder2.putInt(4, (int) (jLongValue & 4294967295L));
            byteBufferOrder2.putInt(8, (int) (jLongValue >> 32));
            byteBufferOrder2.put(12, (byte) 0);
            byte[] bArrArray2 = byteBufferOrder2.array();
            arrayList.add(new InputMessage(bArrArray2));
        }
        this.pressedButtons.clear();
        this.pressedKeys.clear();
        this.pressedPoints.clear();
        if (!arrayList.isEmpty()) {
            this.sink.send(arrayList);
        }
        BackgroundTask backgroundTask = this.listener;
        if (backgroundTask != null) {
            backgroundTask.invoke();
        }
    }

    public final void scheduleFlush() {
        long jUptimeMillis = SystemClock.uptimeMillis();
        // Example: with the last send at 100 ms, a call at 102 queues flushTask for 104 and a call
        // at 105 flushes at once. Further calls before 104 add nothing.
        if (jUptimeMillis - this.lastSentTime >= 4) {
            flush(false);
        } else if (!this.flushScheduled) {
            this.flushScheduled = true;
            this.handler.postAtTime(this.flushTask, this.lastSentTime + 4);
        }
    }

    public final void setMode(int mode, boolean force) {
        // mode must fit in three bits, 0 through 7. For 8, 8 & -8 is 8, so the requirement fails.
        if (mode < 0 || (mode & (-8)) != 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        ByteBuffer byteBufferOrder = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        byteBufferOrder.putInt(0, 8);
        byteBufferOrder.putInt(4, 7);
        byteBufferOrder.putInt(8, mode);
        byte[] bArrArray = byteBufferOrder.array();
        InputMessage inputMessage = new InputMessage(bArrArray);
        // The report is compared by InputMessage.equals against the last one sent. Only a forced
        // or changed report flushes and is sent.
        if (!force && inputMessage.equals(this.lastModeReport)) {
            return;
        }
        flush(false);
        this.sink.send(CollectionsKt.listOf(inputMessage));
        this.lastModeReport = inputMessage;
    }

    public final void sendScroll(int dx, int dy) {
        // A zero scroll is dropped without flushing pending motion.
        if (dx == 0 && dy == 0) {
            return;
        }
        flush(false);
        ByteBuffer byteBufferOrder = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        byteBufferOrder.putInt(0, 3);
        byteBufferOrder.putInt(4, dx);
        byteBufferOrder.putInt(8, dy);
        byte[] bArrArray = byteBufferOrder.array();
        this.sink.send(CollectionsKt.listOf(new InputMessage(bArrArray)));
    }
}
