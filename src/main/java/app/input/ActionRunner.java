/*
 * Bundles many small no-argument actions into one class: the int kind picks a branch in a(), and
 * target is cast to whatever that branch needs. Most branches act on target and return the unit
 * value h4.m_2.a, while a few return a computed value such as a Boolean, an iterator, a Bundle or
 * null. Callers must pair each kind with a target of the matching type, because a mismatch only
 * shows up as a ClassCastException when a() runs. The five-argument constructor fixes kind at 5.
 */
package app.input;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.connection.AvailabilityTracker;
import app.connection.NetworkMonitor;
import app.core.ButtonStyle;
import app.session.Frame;
import app.session.KeyboardShortcuts;
import app.session.SessionState2;
import app.dns.Network2;
import app.transfer.ChunkRequest;
import app.ui2.ActionRunner2;

import j.j0_2;

import j0.s1_2;
import j0.u1_2;
import j0.x0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CancellationException;

public final class ActionRunner implements u4.a_2 {

    /**
     * Branch selector for a(): kinds 0 to 17 have their own cases, and every other value falls to
     * the network-monitor default.
     */
    public final int kind;
    public final Object target;

    public ActionRunner(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    // Always runs the coordinator connect action; the other arguments are not kept.
    public ActionRunner(u4.e_2 onConnect, String first, String second, x0_2 firstState, x0_2 secondState, x0_2 thirdState) {
        this.kind = 5;
        this.target = onConnect;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0: {
                // Modifier keys are first gathered into a separate list and then removed with one
                // removeAll, so the list is never changed while its iterator is live.
                t0.o_2 keys = ((KeySync) this.target).keys;
                Object hideKeyboard = KeyboardShortcuts.hideKeyboard;
                ArrayList arrayList = new ArrayList();
                ListIterator iterator = keys.listIterator();
                while (true) {
                    j4.a_2 stateIterator = (j4.a_2) iterator;
                    if (!stateIterator.hasNext()) {
                        break;
                    }
                    Object next = stateIterator.next();
                    if (KeyboardShortcuts.isModifierKey(((Number) next).intValue())) {
                        arrayList.add(next);
                    }
                }
                if (!arrayList.isEmpty()) {
                    keys.removeAll(arrayList);
                }
                return h4.m_2.a;
            }
            case 1:
                return ((Network2) this.target).a();
            case 2:
                return this.target;
            case 3:
                // Reports true while the chunk request is not marked dirty.
                return Boolean.valueOf(!((ChunkRequest) this.target).dirty);
            case 4: {
                Context context = (Context) this.target;
                try {
                    // Any throwable from starting the view activity goes to w5.k_2.t and does not
                    // propagate, so the branch still returns unit.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.zerotier.com/")));
                } catch (Throwable e) {
                    w5.k_2.t(e);
                }
                return h4.m_2.a;
            }
            case 5:
                ((u4.e_2) this.target).e("coordinator.example", Integer.valueOf(7800));
                return h4.m_2.a;
            case 6:
                ((t0.o_2) this.target).clear();
                return h4.m_2.a;
            case 7: {
                boolean bl = false;
                // Reports whether the last visible item is within four of the end: with n = 20 and
                // last visible index 16, 16 >= 20 - 4 holds and the result is true. When n is 0
                // the answer is false, and an empty visible list counts as index 0, which is true
                // only when n is at most 4.
                u.k_2 layoutInfo = ((u.q_2) this.target).g();
                if (layoutInfo.n > 0) {
                    u.l_2 lastItem = (u.l_2) i4.m_2.z0((List) layoutInfo.k);
                    int finalLayerIndex = lastItem != null ? lastItem.a : 0;
                    bl = finalLayerIndex >= layoutInfo.n - 4;
                }
                return Boolean.valueOf(bl);
            }
            case 8:
                ((AvailabilityTracker) this.target).load();
                return h4.m_2.a;
            case 9: {
                SessionState2 sessionState2 = (SessionState2) this.target;
                Frame frame = sessionState2.bounds;
                if (frame != null) {
                    // The rebuild runs only when a bounds frame is set: entries are recomputed
                    // from it, source is dropped, and reset() runs before the optional clock is
                    // triggered.
                    sessionState2.entries = l1.c_2.v(l1.c_2.y(frame), frame);
                    sessionState2.source = null;
                    sessionState2.reset();
                    ViewAction clock = sessionState2.clock;
                    if (clock != null) {
                        clock.a();
                    }
                }
                return h4.m_2.a;
            }
            case 10:
                ((u4.a_2) this.target).a();
                return h4.m_2.a;
            case 11:
                ((ButtonStyle) this.target).refresh();
                return h4.m_2.a;
            case 12:
                return ((Iterable) this.target).iterator();
            case 13: {
                u1_2 recomposer = (u1_2) this.target;
                f5.f_2 awaiter;
                // The awaiter is taken and the state checked under the recomposer's lock, but the
                // awaiter is resumed only after the lock is released. Any state at or below
                // ShuttingDown throws, with the stored throwable d as the cause.
                synchronized (recomposer.b) {
                    awaiter = recomposer.v();
                    if (((s1_2) recomposer.t.getValue()).compareTo(s1_2.ShuttingDown) <= 0) {
                        Throwable throwable = recomposer.d;
                        CancellationException cancellationException = new CancellationException("Recomposer shutdown; frame clock awaiter will never resume");
                        cancellationException.initCause(throwable);
                        throw cancellationException;
                    }
                }
                if (awaiter != null) {
                    h4.m_2 unit = h4.m_2.a;
                    ((f5.h_2) awaiter).j(unit);
                }
                return h4.m_2.a;
            }
            case 14: {
                r3.e_2 owner = (r3.e_2) this.target;
                owner.g().a(new r3.b_2(0, owner));
                return h4.m_2.a;
            }
            case 15: {
                s0.a_2 holder = (s0.a_2) this.target;
                s0.i_2 saver = holder.d;
                Object value = holder.g;
                if (value == null) {
                    throw new IllegalArgumentException("Value should be initialized");
                }
                return saver.d(holder, value);
            }
            case 16: {
                s0.h_2 registry = (s0.h_2) this.target;
                // Starts from an empty Bundle that registry.e may fill; if nothing is written,
                // null is returned instead of an empty Bundle.
                Bundle invoke = l1.c_2.r(Arrays.copyOf(new h4.f_2[0], 0));
                registry.e.x(invoke);
                if (invoke.isEmpty()) {
                    return null;
                }
                return invoke;
            }
            case 17: {
                t0.r_2 observer = (t0.r_2) this.target;
                // Repeats the whole pass while observer.b() returns true. The flag c is set for
                // the length of a pass and cleared in finally, so a re-entrant call on the same
                // thread skips the body and does not walk the maps a second time.
                do {
                    synchronized (observer.g) {
                        if (!observer.c) {
                            observer.c = true;
                            try {
                                l0.e_2 f = observer.f;
                                Object[] elements = f.d;
                                int size = f.f;
                                for (int i = 0; i < size; i++) {
                                    t0.q_2 scopeMap = (t0.q_2) elements[i];
                                    j0_2 scopeSet = scopeMap.g;
                                    u4.c_2 callback = scopeMap.a;
                                    Object[] keys2 = scopeSet.b;
                                    long[] ctrl = scopeSet.a;
                                    // Scans the set's control words in groups of eight slots, with
                                    // r the index of the last group to visit. For each group that
                                    // passes the mask test, every slot whose low control byte is
                                    // below 128 has its key passed to callback. While r2 < r the
                                    // group covers 8 slots; when r2 == r the shift expression
                                    // gives 7.
                                    int r = ctrl.length - 2;
                                    if (r >= 0) {
                                        int r2 = 0;
                                        while (true) {
                                            long isEmpty = ctrl[r2];
                                            if ((((~isEmpty) << 7) & isEmpty & -9187201950435737472L) != -9187201950435737472L) {
                                                int warmup1 = 8 - (~(r2 - r) >>> 31);
                                                for (int i2 = 0; i2 < warmup1; i2++) {
                                                    if ((255 & isEmpty) < 128) {
                                                        callback.h(keys2[(r2 << 3) + i2]);
                                                    }
                                                    isEmpty >>= 8;
                                                }
                                                if (warmup1 != 8) {
                                                    break;
                                                }
                                            }
                                            if (r2 == r) {
                                                break;
                                            }
                                            r2++;
                                        }
                                    }
                                    // Called once per scope map after its keys are delivered, even
                                    // when r is negative and nothing was scanned.
                                    scopeSet.b();
                                }
                            } finally {
                                observer.c = false;
                            }
                        }
                    }
                } while (observer.b());
                return h4.m_2.a;
            }
            default: {
                // The callback may be absent, and then this branch only returns unit.
                ActionRunner2 monitorCallback = ((NetworkMonitor) this.target).callback;
                if (monitorCallback != null) {
                    monitorCallback.a();
                }
                return h4.m_2.a;
            }
        }
    }
}
