/*
 * Packs many small deferred actions into one callable. The constructor stores a kind number and a
 * target object, and a() switches on the kind, casts the target to the type that branch expects
 * and runs the action. Most branches act on the target for their side effect and return j4.m_2.a,
 * while others return a value such as a flag, an iterator, a bundle or a response body.
 * SelectionSync installs kind 0 as its sender's listener, and two extra constructors preset kinds
 * 12 and 7. Any throwable raised inside a() leaves it unchanged through rethrow.
 */
package app.control;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.connection.HttpFetcher;
import app.connection.UdpNetworkBinding;
import app.core.ControlPart;
import app.core.Controller;
import app.core.EditorState;
import app.core.KeyCodes;
import app.core.KeyCodesCompanion;
import app.core.LayoutElement;
import app.core.Scheduler;
import app.core.SocketLogger;
import app.core.ValueHolder;
import app.transfer.QueuedRequest;

import e6.y_2;

import j.k0_2;

import j0.s1_2;
import j0.v1;
import j0.y0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLong;

import q5.v_2;
import q5.w_2;

import app.session2.c1_2;
import app.session2.o0_2;

public final class BackgroundTask implements w4.a_2 {
    /**
     * Chooses the branch of a(). Values 0 to 22 have their own cases, and any other value runs the
     * default case.
     */
    public final int taskKind;
    /**
     * Cast to a different type in each branch, so a target of the wrong type for its kind fails
     * with ClassCastException when a() runs, not when the task is built.
     */
    public final Object target;

    public BackgroundTask(int taskKind, Object target) {
        this.taskKind = taskKind;
        this.target = target;
    }

    @Override
    public final Object a() {
        try {
            Object result = null;
            switch (this.taskKind) {
                case 0: {
                    t0.o_2 keys = ((SelectionSync) this.target).keys;
                    KeyCodesCompanion companion = KeyCodes.Companion;
                    // Matches are gathered first and removed after the loop, so the list is never
                    // changed while its iterator is still walking it.
                    ArrayList keysToRemove = new ArrayList<>();
                    ListIterator iterator = keys.listIterator();
                    while (true) {
                        l4.a_2 cursor = (l4.a_2) iterator;
                        if (!cursor.hasNext()) {
                            break;
                        }
                        Object o2;
                        Object o = o2 = cursor.next();
                        // Only modifier codes go. For held codes [modifier, letter], the letter
                        // stays in keys.
                        if (KeyCodes.isModifier(((Number) o2).intValue())) {
                            keysToRemove.add(o);
                        }
                    }
                    if (!keysToRemove.isEmpty()) {
                        keys.removeAll(keysToRemove);
                    }
                    return j4.m_2.a;
                }
                case 1:
                    return ((UdpNetworkBinding) this.target).isCurrent();
                case 2:
                    ((x4.q_2) this.target).d = true;
                    return j4.m_2.a;
                case 3:
                    ((AtomicLong) this.target).compareAndSet(0L, System.nanoTime());
                    return j4.m_2.a;
                case 4:
                    return this.target;
                case 5:
                    // True while the request is still outstanding.
                    return !((QueuedRequest) this.target).completed;
                case 6: {
                    Context context = (Context) this.target;
                    try {
                        // Opens a fixed web page through a VIEW intent. Any throwable from parsing
                        // or starting the activity goes to z4.a_2.H instead of out of a().
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.zerotier.com/"));
                        context.startActivity(intent);
                    } catch (Throwable e) {
                        z4.a_2.H(e);
                    }
                    return j4.m_2.a;
                }
                case 7:
                    ((w4.e_2) this.target).i("coordinator.example", 7800);
                    return j4.m_2.a;
                case 8:
                    ((t0.o_2) this.target).clear();
                    return j4.m_2.a;
                case 9: {
                    // true once the last visible item is within four items of the end
                    boolean nearEnd = false;
                    u.k_2 layoutInfo = ((u.q_2) this.target).g();
                    // An empty layout (n of 0) returns false. With n = 20, a last index of 16 or
                    // more gives true and 15 gives false. A null item counts as index 0, which
                    // passes only when n is 4 or less.
                    if (layoutInfo.n > 0) {
                        u.l_2 lastItem = (u.l_2) k4.m_2.W0((List) layoutInfo.k);
                        if ((lastItem != null ? lastItem.a : 0) >= layoutInfo.n - 4) {
                            nearEnd = true;
                        }
                    }
                    return nearEnd;
                }
                case 10:
                    ((o0_2) this.target).b();
                    return j4.m_2.a;
                case 11: {
                    EditorState editor = (EditorState) this.target;
                    LayoutElement selected = editor.selected;
                    // With nothing selected, the editor is left untouched and onChange is not
                    // called.
                    if (selected != null) {
                        // The placement is recomputed from the selected element before the drag
                        // origin is cleared and the editor refreshed, so refresh and onChange both
                        // see the fitted value.
                        editor.placement = ControlPart.fit(ControlPart.placementOf(selected), selected);
                        editor.dragOrigin = null;
                        editor.refresh();
                        ViewAction onChange = editor.onChange;
                        if (onChange != null) {
                            onChange.a();
                        }
                    }
                    return j4.m_2.a;
                }
                case 12: {
                    // reads the body of an uncompressed 200 response, if it is at most 64 KiB
                    int readable = 0;
                    v_2 response = ((u5.h_2) this.target).g();
                    try {
                        // A body is read only for status 200 with no Content-Encoding header or
                        // the value identity. Any other response yields null.
                        if (response.g == 200) {
                            String encoding = v_2.b("Content-Encoding", response);
                            if (encoding == null || encoding.equalsIgnoreCase("identity")) {
                                readable = 1;
                            }
                        }
                        if (readable != 0) {
                            w_2 body = response.j;
                            // A declared length over 65536 is rejected without reading a byte.
                            if (body != null && body.b() <= 65536L) {
                                y_2 source = body.c();
                                e6.i_2 buffer = new e6.i_2();
                                long size;
                                // Reads into the buffer until it holds 65537 bytes or the source
                                // ends. Reading one byte past the limit is how an oversized body
                                // of unknown length is caught. A 70000-byte body stops at 65537
                                // bytes and yields null, while a 1000-byte body reads to the end
                                // and is returned whole.
                                do {
                                    size = buffer.e;
                                } while (size < 65537L && source.n(buffer, 65537L - size) != -1L);
                                long total = buffer.e;
                                if (total <= 65536L) {
                                    result = buffer.i(total);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // On failure, the response and the throwable are handed to f3.h_2.o and
                        // the same throwable propagates. The close below runs only on the normal
                        // path.
                        try {
                            throw e;
                        } finally {
                            f3.h_2.o(response, e);
                        }
                    }
                    response.close();
                    return result;
                }
                case 13:
                    ((Controller) this.target).update();
                    return j4.m_2.a;
                case 14:
                    return ((ValueHolder) this.target).value.get();
                case 15: {
                    Scheduler scheduler = (Scheduler) this.target;
                    // The flag and pending task are reset before runNext, so runNext starts from a
                    // state with nothing scheduled.
                    scheduler.scheduled = false;
                    scheduler.pendingTask = null;
                    scheduler.runNext();
                    return j4.m_2.a;
                }
                case 16:
                    ((SocketLogger) this.target).log("a datagram from another socket on this device was ignored");
                    return j4.m_2.a;
                case 17: {
                    v1 recomposer = (v1) this.target;
                    h5.k_2 continuation;
                    synchronized (recomposer.b) {
                        // The continuation is taken and the state checked under recomposer.b, so
                        // both reflect the same moment.
                        continuation = recomposer.v();
                        // A state at or before ShuttingDown throws a CancellationException
                        // carrying recomposer.d as its cause, and no continuation is resumed.
                        if (((s1_2) recomposer.t.getValue()).compareTo(s1_2.ShuttingDown) <= 0) {
                            Throwable cause = recomposer.d;
                            CancellationException cancellationException = new CancellationException("Recomposer shutdown; frame clock awaiter will never resume");
                            cancellationException.initCause(cause);
                            throw cancellationException;
                        }
                    }
                    // The continuation is resumed with j4.m_2.a only after the monitor is
                    // released, so the lock is not held while it runs.
                    if (continuation != null) {
                        j4.m_2 unit = j4.m_2.a;
                        ((h5.m_2) continuation).n(unit);
                    }
                    return j4.m_2.a;
                }
                case 18:
                    return ((Iterable) this.target).iterator();
                case 19: {
                    androidx.lifecycle.t_2 owner = (r3.e_2) this.target;
                    // Adds a new r3.b_2 built with the owner to the object returned by owner.g().
                    owner.g().a(new r3.b_2(0, owner));
                    return j4.m_2.a;
                }
                case 20: {
                    s0.a_2 holder = (s0.a_2) this.target;
                    s0.i_2 saver = holder.d;
                    Object value = holder.g;
                    if (value != null) {
                        // Hands the holder and its current value to saver.i and returns that
                        // result. A null value throws instead.
                        return saver.i(holder, value);
                    }
                    throw new IllegalArgumentException("Value should be initialized");
                }
                case 21: {
                    s0.h_2 registry = (s0.h_2) this.target;
                    // Starts from an empty bundle and lets registry.e.u fill it. The bundle is
                    // returned only when something was added, otherwise null.
                    Bundle bundle = a.a_2.w(Arrays.copyOf(new j4.f_2[0], 0));
                    registry.e.u(bundle);
                    if (!bundle.isEmpty()) {
                        return bundle;
                    }
                    return result;
                }
                case 22: {
                    t0.r_2 observer = (t0.r_2) this.target;
                    // Repeats whole passes for as long as observer.b() returns true after a pass.
                    do {
                        synchronized (observer.g) {
                            // observer.c marks a pass in progress. A call that finds it set skips
                            // the work, and the finally block clears it even when a callback
                            // throws.
                            if (!observer.c) {
                                observer.c = true;
                                try {
                                    l0.e_2 scopeMaps = observer.f;
                                    Object[] content = scopeMaps.d;
                                    int size = scopeMaps.f;
                                    // hands every element of each invalidated set to its scope map's callback
                                    for (int index = 0; index < size; index++) {
                                        t0.q_2 scopeMap = (t0.q_2) content[index];
                                        k0_2 invalidated = scopeMap.g;
                                        w4.c_2 onChanged = scopeMap.a;
                                        Object[] elements = invalidated.b;
                                        long[] metadata = invalidated.a;
                                        // Each long holds one metadata byte per slot. The scan
                                        // covers words 0 through lastGroup, which leaves out the
                                        // final word of metadata.
                                        int lastGroup = metadata.length - 2;
                                        if (lastGroup >= 0) {
                                            int group = 0;
                                            while (true) {
                                                long word = metadata[group];
                                                // Words this test finds without any filled slot are
                                                // skipped. In other words, each byte below 128 marks
                                                // a filled slot whose element is passed to
                                                // onChanged.
                                                if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                                    // Every scanned word but the last gives 8 slots, and
                                                    // the last gives 7. With a metadata length of 3,
                                                    // words 0 and 1 are scanned, and slot 2 of word 1
                                                    // maps to element 10.
                                                    int count = 8 - ((~(group - lastGroup)) >>> 31);
                                                    for (int slot = 0; slot < count; slot++) {
                                                        if ((word & 255L) < 128L) {
                                                            onChanged.k(elements[(group << 3) + slot]);
                                                        }
                                                        word >>= 8;
                                                    }
                                                    if (count != 8) {
                                                        break;
                                                    }
                                                }
                                                if (group == lastGroup) {
                                                    break;
                                                }
                                                group++;
                                            }
                                        }
                                        invalidated.b();
                                    }
                                } finally {
                                    observer.c = false;
                                }
                            }
                        }
                    } while (observer.b());
                    return j4.m_2.a;
                }
                default: {
                    // Kinds outside 0 to 22 run the c1_2 target's pending action, if one is set.
                    g4.q_2 pending = ((c1_2) this.target).f;
                    if (pending != null) {
                        pending.a();
                    }
                    return j4.m_2.a;
                }
            }
        } catch (Throwable th) {
            // rethrow throws th itself, so callers see the original exception, checked or not.
            throw rethrow(th);
        }
    }

    /**
     * Builds the kind-12 task that reads a response body from call.
     */
    public BackgroundTask(u5.h_2 call, HttpFetcher fetcher) {
        this.taskKind = 12;
        this.target = call;
    }

    /**
     * Builds the kind-7 task for connect.
     */
    public BackgroundTask(w4.e_2 connect, String str, String str2, y0_2 firstState, y0_2 secondState, y0_2 thirdState) {
        this.taskKind = 7;
        this.target = connect;
    }

    /**
     * The unchecked cast lets a checked throwable leave a() without a throws clause. The declared
     * RuntimeException return only lets callers write throw rethrow(th), since the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
