/*
 * Encodes keyboard, button, motion and wheel input as 16-byte little-endian reports and hands them
 * to the sink, with the report type as an int at offset 0 (2 key, 3 move, 4 pointer, 5 extended
 * release, 6 wheel). Pointer motion is coalesced: accumulate() and setPosition() only store a
 * pending delta or position, and flush() turns it into at most one report, spaced by
 * scheduleFlush() to one send per 4 ms through a main-looper Handler. Key, button and batch sends
 * flush pending motion first, so reports keep their order. The held-input sets let releaseAll()
 * undo everything still down.
 */
package app.input;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.session.InputMessage;
import app.session.KeyUsage;
import app.ui2.StreamSettingsHandler;

import i4.z_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.ListIterator;

public final class HidReportSender {
    public final StreamSettingsHandler sink;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Key codes currently held, updated by sendKey and emptied by releaseAll.
     */
    public final HashSet keyCodes = new HashSet();
    /**
     * Insertion order is kept so releaseAll can release buttons in reverse order.
     */
    public final LinkedHashSet buttons = new LinkedHashSet();
    public final HashSet extendedIds = new HashSet();
    public final Loader flushTask = new Loader(0, this);
    public int accumX;
    public int accumY;
    /**
     * Uptime of the last pointer report, the base for the 4 ms spacing in scheduleFlush.
     */
    public long lastSendTime;
    /**
     * Pending absolute position as an (x, y) pair; when set, flush sends it in place of the
     * accumulated deltas.
     */
    public h4.f_2 pendingRange;
    /**
     * True while flushTask is posted, so at most one delayed flush is queued at a time.
     */
    public boolean flushScheduled;
    public ActionRunner listener;
    public HidReportSender(StreamSettingsHandler sink) {
        this.sink = sink;
    }

    public final void sendKey(int keyCode, boolean down) {
        // Pending motion goes out first, with its byte-13 flag set because respectPending is true.
        flush(true);
        HashSet keys = keyCodes;
        Integer keyCodeInt = keyCode;
        if (down) {
            keys.add(keyCodeInt);
        } else {
            keys.remove(keyCodeInt);
        }
        // Key report: type 2, key code at offset 4, and 1 or 0 at offset 8 for press or release.
        ByteBuffer buf = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(0, 2);
        buf.putInt(4, keyCode);
        buf.put(8, down ? (byte) 1 : (byte) 0);
        byte[] data = buf.array();
        sink.h(w5.k_2.E(new InputMessage(data)));
    }

    public final void flush(boolean respectPending) {
        // A direct flush cancels any queued delayed flush, so the same motion is not sent twice.
        if (flushScheduled) {
            handler.removeCallbacks(flushTask);
            flushScheduled = false;
        }
        // Byte 13 of the pointer report is 1 when the caller asks for it or any key is still held.
        boolean hasKeys = respectPending || !keyCodes.isEmpty();
        InputMessage report;
        h4.f_2 intPair = pendingRange;
        if (intPair != null) {
            // Absolute report: type 4, with x and y passed through w5.c_2.K with bounds 0 and
            // 65535, and 0 at offset 12.
            int xPct = ((Number) intPair.d).intValue();
            int yPct = ((Number) intPair.e).intValue();
            ByteBuffer buf = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
            buf.putInt(0, 4);
            buf.putInt(4, w5.c_2.K(xPct, 0, 65535));
            buf.putInt(8, w5.c_2.K(yPct, 0, 65535));
            buf.put(12, (byte) 0);
            buf.put(13, hasKeys ? (byte) 1 : (byte) 0);
            byte[] data = buf.array();
            report = new InputMessage(data);
        } else {
            int dx = accumX;
            int dy = accumY;
            // With zero accumulated motion no report is built, and lastSendTime stays unchanged.
            if (dx == 0 && dy == 0) {
                report = null;
            } else {
                ByteBuffer buf = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
                buf.putInt(0, 4);
                buf.putInt(4, dx);
                buf.putInt(8, dy);
                // Offset 12 is 1 here, marking the x and y fields as relative deltas.
                buf.put(12, (byte) 1);
                buf.put(13, hasKeys ? (byte) 1 : (byte) 0);
                byte[] data = buf.array();
                report = new InputMessage(data);
            }
        }
        // Pending state is cleared before sending, so each movement is reported only once.
        pendingRange = null;
        accumX = 0;
        accumY = 0;
        if (report == null)
            return;
        lastSendTime = SystemClock.uptimeMillis();
        sink.h(w5.k_2.E(report));
    }

    public final void sendWheel(int dx, int dy, int delta) {
        ByteBuffer buf = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(0, 6);
        buf.putInt(4, dx);
        buf.putInt(8, dy);
        // The delta goes through w5.c_2.K with the signed 16-bit bounds before the narrowing cast
        // at offset 12.
        buf.putShort(12, (short) w5.c_2.K(delta, -32768, 32767));
        byte[] data = buf.array();
        sink.h(w5.k_2.E(new InputMessage(data)));
    }

    public final void sendButton(int button, boolean down) {
        // Button numbers of zero or below are ignored.
        if (button <= 0)
            return;
        flush(false);
        LinkedHashSet res = buttons;
        Integer buttonInt = button;
        if (down) {
            res.add(buttonInt);
        } else {
            res.remove(buttonInt);
        }
        sink.h(w5.k_2.E(KeyUsage.buttonReport(button, down)));
    }

    public final void sendBatch(ArrayList msgs) {
        if (msgs.isEmpty())
            return;
        // The batch reaches the sink as one list, after any pending motion.
        flush(false);
        sink.h(msgs);
    }

    public final void accumulate(int dx, int dy) {
        if (dx == 0 && dy == 0)
            return;
        // Relative motion replaces any pending absolute position. Example: accumulate(3, 2) and
        // then accumulate(-1, 4) within 4 ms leave 2 and 6, sent as one report.
        pendingRange = null;
        accumX += dx;
        accumY += dy;
        scheduleFlush();
    }

    public final void setPosition(int xPct, int yPct, boolean immediate) {
        // An absolute position drops any accumulated deltas, and immediate sends it at once with
        // byte 13 set.
        accumX = 0;
        accumY = 0;
        pendingRange = new h4.f_2(xPct, yPct);
        if (immediate) {
            flush(true);
        } else {
            scheduleFlush();
        }
    }

    public final void releaseAll() {
        flush(false);
        ArrayList out = new ArrayList();
        HashSet k = keyCodes;
        Iterator i = k.iterator();
        while (i.hasNext()) {
            int keyCode = ((Number) i.next()).intValue();
            ByteBuffer buf = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
            buf.putInt(0, 2);
            buf.putInt(4, keyCode);
            buf.put(8, (byte) 0);
            byte[] data = buf.array();
            out.add(new InputMessage(data));
        }
        LinkedHashSet b = buttons;
        // Buttons are released in reverse order of pressing.
        Iterator it = i4.m_2.m0(i4.m_2.J0(b)).iterator();
        while (true) {
            ListIterator reverse = (ListIterator) ((z_2) it).e;
            if (!reverse.hasPrevious()) {
                break;
            }
            int button = ((Number) reverse.previous()).intValue();
            out.add(KeyUsage.buttonReport(button, false));
        }
        // Each extended id goes out as type 5, with its low 32 bits at offset 4 and its high bits
        // at offset 8.
        HashSet e = extendedIds;
        Iterator e2 = e.iterator();
        while (e2.hasNext()) {
            long id = ((Number) e2.next()).longValue();
            ByteBuffer buf = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
            buf.putInt(0, 5);
            buf.putInt(4, (int) (id & 4294967295L));
            buf.putInt(8, (int) (id >> 32));
            buf.put(12, (byte) 0);
            byte[] data = buf.array();
            out.add(new InputMessage(data));
        }
        // All three sets are cleared together and every release goes to the sink in a single list;
        // the listener runs even when nothing was held.
        k.clear();
        b.clear();
        e.clear();
        if (!out.isEmpty())
            sink.h(out);
        ActionRunner cb = listener;
        if (cb != null)
            cb.a();
    }

    public final void scheduleFlush() {
        long now = SystemClock.uptimeMillis();
        // Example: with the last send at 100 ms and now at 102 ms, flushTask is posted for 104 ms;
        // at 104 ms or later the flush runs at once.
        if (now - lastSendTime >= 4) {
            flush(false);
            return;
        }
        if (!flushScheduled) {
            flushScheduled = true;
            Loader task = flushTask;
            handler.postAtTime(task, lastSendTime + 4);
        }
    }

    public final void sendMove(int dx, int dy) {
        if (dx == 0 && dy == 0)
            return;
        flush(false);
        ByteBuffer buf = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(0, 3);
        buf.putInt(4, dx);
        buf.putInt(8, dy);
        byte[] data = buf.array();
        sink.h(w5.k_2.E(new InputMessage(data)));
    }
}
