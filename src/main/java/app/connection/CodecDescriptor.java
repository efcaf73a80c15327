/*
 * Three untyped slots, first, second and third, whose meaning is set by the constructor used. One
 * layout is a default-network gate: second holds a ConnectivityHolder and third the Network, and
 * socket binding and host lookups are rejected once that network stops being the default. Other
 * layouts are a listener to remove, a node stack for the c/e/r applier methods, a keyed value
 * store, pointer-event dispatch and emoji span segmentation. Each method casts the slots to what
 * its own constructor stored, so calling it on an instance built another way fails with
 * ClassCastException or NullPointerException.
 */
package app.connection;

import android.content.ClipboardManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.View;

import com.qualetro.controller.QualetroApp;

import d0.r0_2;

import h5.n0_2;

import app.net2.InterfaceAddress2;
import app.net2.ValueTransform;

import j.j0_2;

import j0.p2_2;

import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import n.u0_2;

import r1.d0_2;

import t1.a1_2;
import t1.g0_2;
import t1.m1_2;

import z.l0_2;

import logging.Logger;

public final class CodecDescriptor implements s0.d_2, j0.c_2 {
    public Object first;
    public Object second;
    public Object third;

    /**
     * Links to a parent for hasParentLock, and caches state.d as the value that defers the answer
     * to the parent.
     */
    public CodecDescriptor(i2.r_2 state, CodecDescriptor parent) {
        this.first = state;
        this.second = parent;
        this.third = state.d;
    }

    /**
     * Starts the applier at the root with an empty stack. third is the current node, and second
     * holds the nodes above it.
     */
    public CodecDescriptor(g0_2 root) {
        this.first = root;
        this.second = new ArrayList();
        this.third = root;
    }

    public CodecDescriptor(w4.c_2 firstFunction, w4.c_2 secondFunction, r0.e_2 value) {
        this.first = firstFunction;
        this.second = secondFunction;
        this.third = value;
    }

    /**
     * The code selects the slot contents. Code 16 builds the map reference and lock object used by
     * getLocalValue and setLocalValue. Code 10 fills only third. Any unlisted code fills only
     * first, leaving second and third null.
     */
    public CodecDescriptor(int i) {
        switch (i) {
            case 10: {
                this.third = new a3.g_2(25, false);
                return;
            }
            case 12: {
                this.first = new WeakHashMap();
                this.second = new WeakHashMap();
                this.third = new WeakHashMap();
                return;
            }
            case 13: {
                this.first = new int[10];
                this.second = new int[10];
                this.third = new int[10];
                return;
            }
            case 16: {
                this.first = new AtomicReference(r0.j_2.b);
                this.second = new Object();
                return;
            }
            default: {
                this.first = new j.t_2(8);
                return;
            }
        }
    }

    public CodecDescriptor() {
    }

    public void setSelectionB(q2.m_2 value) {
        ((e1.b_2) this.third).d.b = value;
    }

    public void setSelectionD(long value) {
        ((e1.b_2) this.third).d.d = value;
    }

    /**
     * Takes the list stored under the key in first, drops the listener from it, and stores the
     * list back through m only when entries remain.
     */
    public void removeListener() {
        j0_2 idleTimer = (j0_2) this.second;
        String str = (String) this.first;
        List list = (List) idleTimer.k(str);
        if (list != null) {
            list.remove((w4.a_2) this.third);
        }
        if (list != null && !list.isEmpty()) {
            idleTimer.m(str, list);
        }
    }

    /**
     * IPv6 entries that are deprecated, tentative or failed duplicate detection are dropped, and
     * the rest are grouped by interface name in first-seen order. Empty summaries print as "none".
     * The last logged line is kept in first, so an unchanged candidate set is logged only once.
     */
    public void logCandidates() {
        String ipv4Summary = k4.m_2.U0((Iterable) this.second, null, null, null, new ValueTransform(19), 31);
        List list = (List) this.third;
        ArrayList arrayList = new ArrayList();
        for (Object next : list) {
            InterfaceAddress2 interfaceAddress2 = (InterfaceAddress2) next;
            if (!interfaceAddress2.deprecated && !interfaceAddress2.tentative && !interfaceAddress2.dadFailed) {
                arrayList.add(next);
            }
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Object obj = arrayList.get(i);
            String name = ((InterfaceAddress2) obj).name;
            List group = (List) linkedHashMap.get(name);
            if (group == null) {
                group = new ArrayList();
                linkedHashMap.put(name, group);
            }
            group.add(obj);
        }
        String ipv6Summary = k4.m_2.U0((Iterable) linkedHashMap.entrySet(), null, null, null, new ValueTransform(20), 31);
        if (ipv4Summary.length() == 0) {
            ipv4Summary = "none";
        }
        if (ipv6Summary.length() == 0) {
            ipv6Summary = "none";
        }
        String str = "local candidates: IPv4 [" + ipv4Summary + "]; IPv6 [" + ipv6Summary + "]";
        if (!x4.j_2.b(str, (String) this.first)) {
            this.first = str;
            Logger.log("ExampleNetwork", str);
        }
    }

    /**
     * Same before-and-after check as resolveHost. A change during the bind leaves the socket bound
     * but still throws.
     */
    public void bindSocket2(Socket socket) {
        try {
            x4.j_2.f(socket, "socket");
            if (isNetworkCurrent()) {
                ((Network) this.third).bindSocket(socket);
                if (isNetworkCurrent()) {
                    return;
                }
                throw new SocketException("Default network changed");
            }
            throw new SocketException("Default network changed");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * A RuntimeException from the package manager is reported as false rather than propagated.
     */
    public boolean canInstallPackages() {
        boolean canInstall = false;
        try {
            canInstall = ((QualetroApp) ((a2.l_2) this.second).e).getPackageManager().canRequestPackageInstalls();
        } catch (RuntimeException e) {
        }
        return canInstall;
    }

    /**
     * Inserts the node into the current node, not the root.
     */
    @Override
    public void c(int i, Object node) {
        ((g0_2) this.third).A(i, (g0_2) node);
    }

    /**
     * Drops the whole stack and returns to the root before calling P on it, so later c/e/r calls
     * start from the top again.
     */
    public void resetNode() {
        ((ArrayList) this.second).clear();
        this.third = this.first;
        ((g0_2) this.first).P();
    }

    /**
     * Descends into the node by pushing the current one. Each call must be matched by r, or the
     * stack and the current node drift apart.
     */
    @Override
    public void e(Object node) {
        ((ArrayList) this.second).add(this.third);
        this.third = node;
    }

    /**
     * When any entry in event.a reports b(), the event is forwarded with flag true only while
     * still Dispatching, and dispatching then switches to NotDispatching. Otherwise it is
     * forwarded with flag false. If dispatching survives that, every entry gets a() and event.b is
     * set to the inverse of filter.c. first must hold layout coordinates in both cases.
     */
    public void dispatchPointerEvent(n1.l_2 event) {
        n1.y_2 filter = (n1.y_2) this.third;
        List list = (List) event.a;
        int size = list.size();
        for (int index = 0; index < size; index++) {
            if (((n1.t_2) list.get(index)).b()) {
                if (this.second == n1.x_2.Dispatching) {
                    r1.r_2 coordinates = (r1.r_2) this.first;
                    if (coordinates == null) {
                        throw new IllegalStateException("layoutCoordinates not set".toString());
                    }
                    n1.s_2.g(event, coordinates.T(0L), new a2.g_2(17, filter), true);
                }
                this.second = n1.x_2.NotDispatching;
                return;
            }
        }
        r1.r_2 coordinates = (r1.r_2) this.first;
        if (coordinates == null) {
            throw new IllegalStateException("layoutCoordinates not set".toString());
        }
        n1.s_2.g(event, coordinates.T(0L), new b0.o_2(20, this, filter), false);
        if (this.second == n1.x_2.Dispatching) {
            int size2 = list.size();
            for (int index = 0; index < size2; index++) {
                ((n1.t_2) list.get(index)).a();
            }
            r0_2 result = event.b;
            if (result != null) {
                result.b = !filter.c;
            }
        }
    }

    @Override
    public void g() {
        g0_2 node = (g0_2) this.third;
        a1_2 chain = node.I;
        if (!node.G()) {
            q1.a_2.a("onReuse is only expected on attached node");
        }
        t2.o_2 holder = node.r;
        if (holder != null) {
            View view = holder.e;
            // A view that was detached from its holder is added back. One still attached gets
            // holder.i.a() instead.
            if (view.getParent() != holder) {
                holder.addView(view);
            } else {
                holder.i.a();
            }
        }
        d0_2 layer = node.K;
        if (layer != null) {
            layer.e(false);
        }
        node.w = false;
        // When S is set the flag is only cleared. Otherwise each attached modifier (q true) gets
        // C0, the chain is refreshed with f(), and the attached modifiers get y0.
        if (node.S) {
            node.S = false;
        } else {
            a1_2 nodes = node.I;
            for (v0.q_2 modifier = nodes.d; modifier != null; modifier = modifier.h) {
                if (modifier.q) {
                    modifier.C0();
                }
            }
            nodes.f();
            for (v0.q_2 modifier = nodes.d; modifier != null; modifier = modifier.h) {
                if (modifier.q) {
                    modifier.y0();
                }
            }
        }
        int oldId = node.e;
        // The reused node takes a fresh id from the shared counter. The owner's registry drops the
        // old id and registers the node under the new one.
        node.e = b2.l_2.a.addAndGet(1);
        m1_2 owner = node.q;
        if (owner != null) {
            u1.u_2 ownerView = (u1.u_2) owner;
            ownerView.getLayoutNodes_2().g(oldId);
            ownerView.getLayoutNodes_2().h(node.e, node);
        }
        for (v0.q_2 modifier = chain.e; modifier != null; modifier = modifier.i) {
            modifier.x0();
        }
        chain.e();
        if (chain.d(8)) {
            node.E();
        }
        g0_2.W(node);
        m1_2 currentOwner = node.q;
        if (currentOwner != null) {
            u1.u_2 ownerView = (u1.u_2) currentOwner;
            w0.b_2 tracker = ownerView.F;
            if (tracker != null) {
                u1.u_2 trackerView = tracker.c;
                u0_2 manager = tracker.a;
                j.z_2 ids = tracker.h;
                // The tracker reports the old id as gone, and reports the new id only when the
                // node's configuration contains b2.r_2.p.
                if (ids.e(oldId)) {
                    manager.m(trackerView, oldId, false);
                }
                b2.j_2 config = node.w();
                if (config != null && config.d.b(b2.r_2.p)) {
                    ids.a(node.e);
                    manager.m(trackerView, node.e, true);
                }
            }
            ownerView.getRectManager().f(node, node.J.p.p, true);
        }
    }

    /**
     * Intentionally does nothing for this applier.
     */
    @Override
    public void h(int i, Object node) {
    }

    @Override
    public void i(int i, int i2, int i3) {
        ((g0_2) this.third).K(i, i2, i3);
    }

    @Override
    public Object j() {
        return this.third;
    }

    @Override
    public void k(int i, int i2) {
        ((g0_2) this.third).Q(i, i2);
    }

    /**
     * With the special key r0.m_2.a the value lives in third. Any other key is looked up in the
     * map held by first, and a key without an entry yields null.
     */
    public Object getLocalValue() {
        long key = r0.j_2.b();
        if (key == r0.m_2.a) {
            return this.third;
        }
        r0.l_2 values = (r0.l_2) ((AtomicReference) this.first).get();
        int index = values.a(key);
        if (index >= 0) {
            return values.c[index];
        }
        return null;
    }

    public c1.m_2 getSelectionC() {
        return ((e1.b_2) this.third).d.c;
    }

    /**
     * Never returns null. An unset second ends in a throw instead.
     */
    public l0_2 getKeyboardActions() {
        l0_2 actions = (l0_2) this.second;
        if (actions != null) {
            return actions;
        }
        x4.j_2.k("keyboardActions");
        throw null;
    }

    public long getSelectionDValue() {
        return ((e1.b_2) this.third).d.d;
    }

    /**
     * The low two bits of metadata.c cache the glyph check: 0 means not yet checked, 1 means
     * missing and 2 means present, while bit 4 is preserved. For example, c=4 triggers a check; a
     * present glyph gives 6, and 6&3=2 returns true, while a missing one gives 5 and returns
     * false.
     */
    public boolean shouldSkipSpan(CharSequence charSequence, int i, int i2, k3.s_2 metadata) {
        if ((3 & metadata.c) == 0) {
            k3.d_2 glyphChecker = (k3.d_2) this.third;
            l3.c_2 table = metadata.b();
            int offset = table.a(8);
            if (offset != 0) {
                ((ByteBuffer) table.g).getShort(offset + table.d);
            }
            k3.b_2 defaultChecker = (k3.b_2) glyphChecker;
            ThreadLocal builderHolder = k3.b_2.b;
            if (builderHolder.get() == null) {
                builderHolder.set(new StringBuilder());
            }
            // A per-thread builder is reused and reset to zero length, so concurrent callers never
            // share one.
            StringBuilder sb = (StringBuilder) builderHolder.get();
            sb.setLength(0);
            while (i < i2) {
                sb.append(charSequence.charAt(i));
                i += 1;
            }
            TextPaint paint = defaultChecker.a;
            String text = sb.toString();
            int ignored = a3.e_2.a;
            boolean hasGlyph = a3.d_2.a(paint, text);
            int flags = metadata.c & 4;
            metadata.c = hasGlyph ? flags | 2 : flags | 1;
        }
        if ((metadata.c & 3) == 2) {
            return true;
        }
        return false;
    }

    /**
     * Returns to the parent pushed by e. Called with an empty stack, ArrayList.remove(-1) throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void r() {
        ArrayList arrayList = (ArrayList) this.second;
        this.third = arrayList.remove(arrayList.size() - 1);
    }

    /**
     * Both the holder's default, read under its lock, and ConnectivityManager's active network
     * must equal the stored network.
     */
    public boolean isNetworkCurrent() {
        boolean b;
        ConnectivityHolder holder = (ConnectivityHolder) this.second;
        Network network = (Network) this.third;
        synchronized (holder.lock) {
            b = x4.j_2.b((Network) holder.defaultNetwork, network);
        }
        return b && x4.j_2.b(((ConnectivityManager) ((ConnectivityHolder) this.second).connectivityManager).getActiveNetwork(), (Network) this.third);
    }

    /**
     * Returns true at once when first's value differs from the cached third. On a match it asks
     * the parent chain, and reaching a null parent gives false. For example, a value that matches
     * at every level yields false.
     */
    public boolean hasParentLock() {
        if (((p2_2) this.first).getValue() == this.third) {
            CodecDescriptor parent = (CodecDescriptor) this.second;
            if (parent == null || !parent.hasParentLock()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resolves through the stored network and checks the network both before and after. A default
     * change during the lookup discards the result and throws.
     */
    public List resolveHost(String str) {
        try {
            x4.j_2.f(str, "host");
            if (isNetworkCurrent()) {
                InetAddress[] allByName = ((Network) this.third).getAllByName(str);
                x4.j_2.e(allByName, "getAllByName(...)");
                List addresses = k4.l_2.q0(allByName);
                if (isNetworkCurrent()) {
                    return addresses;
                }
                throw new SocketException("Default network changed");
            }
            throw new SocketException("Default network changed");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public void requestLayout() {
        m1_2 owner = ((g0_2) this.first).q;
        if (owner != null) {
            ((u1.u_2) owner).x();
        }
    }

    /**
     * Walks code points through the trie from second.rootNode. Action 1 means no match, action 2
     * means advance and action 3 means a completed match. A completed span goes to callback.d
     * unless shouldSkipSpan rejects it, and processAll bypasses that check. At most i3 spans are
     * emitted, and emission stops once the callback returns false. The outer loop only repeats
     * through continue outer, and each repeat starts a new span at i.
     */
    public Object segmentText(CharSequence charSequence, int i, int i2, int i3, boolean processAll, k3.l_2 callback) {
        k3.o_2 state = new k3.o_2((k3.r_2) ((Progress) this.second).rootNode);
        int codePointAt = Character.codePointAt(charSequence, i);
        int emojiCount = 0;
        boolean keepGoing = true;
        outer:
        while (true) {
            int spanStart = i;
            while (i < i2 && emojiCount < i3 && keepGoing) {
                SparseArray sparseArray = state.c.a;
                k3.r_2 node = sparseArray == null ? null : (k3.r_2) sparseArray.get(codePointAt);
                int action;
                if (state.a != 2) {
                    if (node == null) {
                        state.a();
                        action = 1;
                    } else {
                        state.a = 2;
                        state.c = node;
                        state.f = 1;
                        action = 2;
                    }
                } else if (node != null) {
                    state.c = node;
                    state.f++;
                    action = 2;
                } else if (codePointAt == 65038) {
                    state.a();
                    action = 1;
                } else if (codePointAt != 65039) {
                    k3.r_2 current = state.c;
                    if (current.b != null) {
                        // A single-code-point match counts only when state.b() holds. Longer
                        // matches always count.
                        if (state.f == 1) {
                            if (!state.b()) {
                                state.a();
                                action = 1;
                            } else {
                                state.d = state.c;
                                state.a();
                                action = 3;
                            }
                        } else {
                            state.d = current;
                            state.a();
                            action = 3;
                        }
                    } else {
                        state.a();
                        action = 1;
                    }
                } else {
                    action = 2;
                }
                state.e = codePointAt;
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            // After a completed match, i is not advanced, so the code point that
                            // ended it starts the next span. A skipped span is not counted toward
                            // i3.
                            continue;
                        }
                        if (!processAll && shouldSkipSpan(charSequence, spanStart, i, state.d.b)) {
                            continue outer;
                        }
                        keepGoing = callback.d(charSequence, spanStart, i, state.d.b);
                        emojiCount++;
                        continue outer;
                    }
                    i = Character.charCount(codePointAt) + i;
                    if (i < i2) {
                        codePointAt = Character.codePointAt(charSequence, i);
                    }
                    continue;
                }
                // No match: restart right after the first code point of the span.
                i = Character.charCount(Character.codePointAt(charSequence, spanStart)) + spanStart;
                if (i < i2) {
                    codePointAt = Character.codePointAt(charSequence, i);
                }
                continue outer;
            }
            // Handles a match still in progress when the text or the limits run out, using the
            // same length, limit and skip rules as inside the loop.
            if (state.a == 2 && state.c.b != null && (state.f > 1 || state.b()) && emojiCount < i3 && keepGoing
                    && (processAll || !shouldSkipSpan(charSequence, spanStart, i, state.c.b))) {
                callback.d(charSequence, spanStart, i, state.c.b);
            }
            return callback.a();
        }
    }

    /**
     * Writers lock on second, so two new keys cannot overwrite each other's map. Readers go
     * through the AtomicReference without the lock. An existing key's slot is updated in place,
     * and a new key swaps in the map returned by values.b.
     */
    public void setLocalValue(Object obj) {
        long key = r0.j_2.b();
        if (key == r0.m_2.a) {
            this.third = obj;
            return;
        }
        synchronized (this.second) {
            r0.l_2 values = (r0.l_2) ((AtomicReference) this.first).get();
            int index = values.a(key);
            if (index >= 0) {
                values.c[index] = obj;
            } else {
                ((AtomicReference) this.first).set(values.b(key, obj));
            }
        }
    }

    public void setSelectionC(c1.m_2 value) {
        ((e1.b_2) this.third).d.c = value;
    }

    public void setSelectionA(q2.c_2 value) {
        ((e1.b_2) this.third).d.a = value;
    }

    /**
     * Slot order matches removeListener: key in first, registry in second, listener in third.
     */
    public CodecDescriptor(Object owner, String s, Object listener) {
        this.second = owner;
        this.first = s;
        this.third = listener;
    }

    public CodecDescriptor(Object firstValue, Object secondValue, Object thirdValue) {
        this.second = secondValue;
        this.third = thirdValue;
        this.first = firstValue;
    }

    /**
     * Code 22 holds the clipboard service and a main-thread Handler. Any other code holds the app,
     * the wrapper read by canInstallPackages and the io dispatcher.
     */
    public CodecDescriptor(QualetroApp app, int i) {
        switch (i) {
            case 22: {
                this.first = (ClipboardManager) app.getSystemService(ClipboardManager.class);
                this.second = new Handler(Looper.getMainLooper());
                return;
            }
            default: {
                a2.l_2 wrapper = new a2.l_2(15, app);
                o5.e_2 ignored = n0_2.a;
                o5.d_2 io = o5.d_2.f;
                x4.j_2.f(io, "io");
                this.first = app;
                this.second = wrapper;
                this.third = io;
                return;
            }
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
