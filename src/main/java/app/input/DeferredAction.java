/*
 * Runs one of several deferred jobs chosen by an integer type, on a target object whose class
 * depends on that type; any type outside cases 0 to 10 falls to the default job. The jobs are
 * independent of each other: flushing a HidReportSender, dispatching lifecycle pause and stop
 * events, running a held Runnable once, calling into MainActivity while absorbing two known
 * exceptions, showing the soft keyboard, applying queued text-input commands, building emoji font
 * metadata, replaying a hover-exit event, running measure and semantics checks, and reporting
 * content-capture changes. The target is cast without checks, so a type paired with the wrong
 * object fails with ClassCastException. Case 7 schedules case 6 through View.post, so the keyboard
 * is shown on a later pass of the view's message queue.
 */
package app.input;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.v_2;
import androidx.lifecycle.z_2;

import app.signal.r0_2;

import com.qualetro.controller.MainActivity;

import j.i0_2;
import j.m_2;
import j.x_2;

import j2.y_2;

import u1.c0_2;
import u1.d2_2;
import u1.e2_2;
import u1.u_2;

import v4.Intrinsics;

import app.connection.h0_2;

import java.nio.MappedByteBuffer;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An immutable pair of job selector and target; one instance can be posted more than once, and
 * each run repeats the job.
 */
public final class DeferredAction implements Runnable {
    public final int type;
    public final Object target;

    public DeferredAction(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // The flag is reset before flushing, so while flush(false) runs the sender already
                // reads as having no flush scheduled.
                HidReportSender hidReportSender = (HidReportSender) this.target;
                hidReportSender.flushScheduled = false;
                hidReportSender.flush(false);
                return;
            case 1:
                z_2 lifecycleOwner = (z_2) this.target;
                // ON_PAUSE is dispatched only when field e is 0, and that also sets f. ON_STOP
                // needs d to be 0 and f true, and it sets g. Since f is set before the stop check,
                // a run with e and d both 0 dispatches pause then stop; with e = 1 and f false,
                // neither is dispatched.
                v_2 registry = lifecycleOwner.i;
                if (lifecycleOwner.e == 0) {
                    lifecycleOwner.f = true;
                    registry.d(androidx.lifecycle.n_2.ON_PAUSE);
                }
                if (lifecycleOwner.d == 0 && lifecycleOwner.f) {
                    registry.d(androidx.lifecycle.n_2.ON_STOP);
                    lifecycleOwner.g = true;
                }
                return;
            case 2:
                b.j_2 holder = (b.j_2) this.target;
                // The held Runnable is cleared only after it returns, so one that throws stays
                // set; after a successful run, running this action again does nothing.
                Runnable runnable = holder.e;
                if (runnable != null) {
                    runnable.run();
                    holder.e = null;
                }
                return;
            case 3:
                MainActivity mainActivity = (MainActivity) this.target;
                // Only an IllegalStateException or a NullPointerException whose message passes the
                // check against the exact text below is absorbed; either type with any other
                // message, and every other exception, propagates.
                try {
                    b.p_2.c(mainActivity);
                    return;
                } catch (IllegalStateException ex) {
                    if (!Intrinsics.a(ex.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw ex;
                    }
                    return;
                } catch (NullPointerException ex) {
                    if (!Intrinsics.a(ex.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw ex;
                    }
                    return;
                }
            case 4:
                u2.p_2.c((u2.p_2) this.target);
                return;
            case 5:
                f0.i_2.a((f0.i_2) this.target);
                return;
            case 6:
                // Reached as a job posted by case 7 once the focus target has window focus; flag 0
                // asks for showing with no extra options.
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            case 7:
                j2.z_2 inputService = (j2.z_2) this.target;
                // Applies the queued keyboard commands in one pass. If the host view is not
                // focused while another view in its window holds focus and is a text editor, g is
                // called on the queue and the case returns without acting on any command.
                e1.b_2 imeHost = inputService.b;
                // Cleared before either exit, so n is null after every run of this case.
                inputService.n = null;
                l0.e_2 commands = inputService.m;
                View hostView = inputService.a;
                if (!hostView.isFocused()) {
                    View focusedView = hostView.getRootView().findFocus();
                    if (focusedView != null && focusedView.onCheckIsTextEditor()) {
                        commands.g();
                        return;
                    }
                }
                Object[] commandItems = commands.d;
                int commandCount = commands.f;
                // restart: whether input was started or stopped; show: requested keyboard visibility
                Boolean restart = null;
                Boolean show = null;
                // Folds the queue into two three-state results, with later commands overriding
                // earlier ones. Ordinal 0 sets both to true, ordinal 1 sets both to false, and
                // ordinals 2 and 3 set show to whether the command is ShowKeyboard unless restart
                // is already false. Example: ordinals [0, 1] end with both false; [1, 2] keeps
                // show false because the 2 is skipped; [2] alone leaves restart null.
                for (int index = 0; index < commandCount; index++) {
                    y_2 command = (y_2) commandItems[index];
                    int ordinal = command.ordinal();
                    if (ordinal == 0) {
                        restart = Boolean.TRUE;
                        show = restart;
                    } else if (ordinal != 1) {
                        if ((ordinal == 2 || ordinal == 3) && !Intrinsics.a(restart, Boolean.FALSE)) {
                            show = command == y_2.ShowKeyboard;
                        }
                    } else {
                        restart = Boolean.FALSE;
                        show = restart;
                    }
                }
                // g is called on the queue before the results are acted on; a null result leaves
                // restart or keyboard visibility untouched.
                commands.g();
                // A true restart runs before the visibility change and a false one after it, so
                // the restart and the show or hide keep that order.
                if (Intrinsics.a(restart, Boolean.TRUE)) {
                    ((InputMethodManager) ((h4.d_2) imeHost.e).getValue()).restartInput((View) imeHost.d);
                }
                if (show != null) {
                    if (show.booleanValue()) {
                        // The IME is shown through the insets controller of view b; when b is
                        // null, no insets call is made.
                        f3.h_2 showController = (f3.h_2) ((a2.l_2) imeHost.f).e;
                        View showView = showController.b;
                        if (showView != null && Build.VERSION.SDK_INT < 33) {
                            ((InputMethodManager) showView.getContext().getSystemService("input_method")).isActive();
                        }
                        WindowInsetsController showInsets = showView != null ? showView.getWindowInsetsController() : null;
                        if (showInsets != null) {
                            showInsets.show(WindowInsets.Type.ime());
                        }
                        // The focus target is view a itself when it is in edit mode or a text
                        // editor (it also gets requestFocus), otherwise whatever holds focus in
                        // its window, and otherwise the window's content view. The show request is
                        // posted only if that target has window focus, so a window without focus
                        // gets no soft-input call.
                        View editorView = showController.a;
                        if (editorView != null) {
                            View focusTarget;
                            if (editorView.isInEditMode() || editorView.onCheckIsTextEditor()) {
                                editorView.requestFocus();
                                focusTarget = editorView;
                            } else {
                                focusTarget = editorView.getRootView().findFocus();
                            }
                            if (focusTarget == null) {
                                focusTarget = editorView.getRootView().findViewById(android.R.id.content);
                            }
                            if (focusTarget != null && focusTarget.hasWindowFocus()) {
                                // A fresh type 6 action runs later on the target's message queue,
                                // not inline.
                                focusTarget.post(new DeferredAction(6, focusTarget));
                            }
                        }
                    } else {
                        // With an insets controller, a listener sharing the AtomicBoolean is added
                        // and then removed around one check of the flag. If the flag is still
                        // false right after registering, the keyboard is also hidden through
                        // InputMethodManager by window token, and the insets hide runs in every
                        // case. Without a controller, the manager hide uses view a instead.
                        f3.h_2 hideController = (f3.h_2) ((a2.l_2) imeHost.f).e;
                        View controlledView = hideController.b;
                        WindowInsetsController hideInsets = controlledView != null ? controlledView.getWindowInsetsController() : null;
                        if (hideInsets != null) {
                            AtomicBoolean controllable = new AtomicBoolean(false);
                            f3.g_2 insetsListener = new f3.g_2(controllable);
                            hideInsets.addOnControllableInsetsChangedListener(insetsListener);
                            if (!controllable.get() && controlledView != null) {
                                ((InputMethodManager) controlledView.getContext().getSystemService("input_method")).hideSoftInputFromWindow(controlledView.getWindowToken(), 0);
                            }
                            hideInsets.removeOnControllableInsetsChangedListener(insetsListener);
                            hideInsets.hide(WindowInsets.Type.ime());
                        } else {
                            View fallbackView = hideController.a;
                            if (fallbackView != null) {
                                ((InputMethodManager) fallbackView.getContext().getSystemService("input_method")).hideSoftInputFromWindow(fallbackView.getWindowToken(), 0);
                            }
                        }
                    }
                }
                if (Intrinsics.a(restart, Boolean.FALSE)) {
                    ((InputMethodManager) ((h4.d_2) imeHost.e).getValue()).restartInput((View) imeHost.d);
                }
                return;
            case 8:
                k3.p_2 fontLoader = (k3.p_2) this.target;
                // Nothing is done once callback k is null. The lock is released for the slow work
                // below, so k is read again under the lock before each delivery and may have
                // become null in between.
                synchronized (fontLoader.g) {
                    if (fontLoader.k == null) {
                        return;
                    }
                }
                try {
                    d3.d_2 fontInfo = fontLoader.b();
                    // Only status 0 lets the build proceed; any other value throws, and that
                    // exception, like every failure in this block, is caught below and passed to J
                    // instead of K.
                    int statusCode = fontInfo.e;
                    if (statusCode == 2) {
                        synchronized (fontLoader.g) {
                        }
                    }
                    if (statusCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
                    }
                    r0_2 metadataRepo = null;
                    // Both the typeface and the mapped font file are needed to build the metadata;
                    // if either is null the build fails with Unable to open file. Each
                    // Trace.beginSection is paired with an endSection in a finally, so trace
                    // sections stay balanced when building throws.
                    try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        a3.g_2 fontProvider = fontLoader.f;
                        Context context = fontLoader.d;
                        fontProvider.getClass();
                        Typeface typeface = a3.f_2.a(context, new d3.d_2[]{fontInfo});
                        MappedByteBuffer buffer = l1.c_2.K(fontLoader.d, fontInfo.a);
                        if (buffer != null && typeface != null) {
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                metadataRepo = new r0_2(typeface, l1.c_2.O(buffer));
                            } finally {
                                Trace.endSection();
                            }
                        } else {
                            throw new RuntimeException("Unable to open file.");
                        }
                    } finally {
                        Trace.endSection();
                    }
                    synchronized (fontLoader.g) {
                        h0_2 callback = fontLoader.k;
                        if (callback != null) {
                            // K receives the metadata built above; it is non-null here because
                            // every failure earlier leaves through the catch.
                            callback.K(metadataRepo);
                        }
                    }
                    // a() runs after delivery on both the success path and the failure path.
                    fontLoader.a();
                } catch (Throwable error) {
                    synchronized (fontLoader.g) {
                        h0_2 callback = fontLoader.k;
                        if (callback != null) {
                            callback.J(error);
                        }
                    }
                    fontLoader.a();
                }
                return;
            case 9:
                u_2 ownerView = (u_2) this.target;
                ownerView.A0 = false;
                MotionEvent motionEvent = ownerView.u0;
                Intrinsics.b(motionEvent);
                if (motionEvent.getActionMasked() != 10) {
                    throw new IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.");
                }
                ownerView.I(motionEvent);
                return;
            case 10:
                c0_2 semanticsTracker = (c0_2) this.target;
                // u(true) and then g() each run inside their own trace section, closed in a
                // finally. L is reset only after both return, so a throw leaves it set.
                Trace.beginSection("measureAndLayout");
                try {
                    semanticsTracker.d.u(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("checkForSemanticsChanges");
                try {
                    semanticsTracker.g();
                } finally {
                    Trace.endSection();
                }
                semanticsTracker.L = false;
                return;
            default:
                x0.c_2 captureManager = (x0.c_2) this.target;
                // The pass runs only when g() returns true; otherwise nothing changes, including
                // q. It calls u(true) on the root view, reports nodes that have gone, passes the
                // root to i, reports text of new or changed nodes, rebuilds the previous-node
                // table from the current one, and stores a new root snapshot in p.
                boolean shouldCheck = captureManager.g();
                x_2 previousNodes = captureManager.o;
                u_2 rootView = captureManager.d;
                if (shouldCheck) {
                    rootView.u(true);
                    // walk the occupied slots of the previous node table
                    int[] previousKeys = previousNodes.b;
                    long[] previousMeta = previousNodes.a;
                    // Each table keeps one metadata long per group of 8 slots, one byte per slot,
                    // and lastGroup is the array length minus 2. slotCount comes to 8 for groups
                    // before lastGroup and 7 at lastGroup. Example with lastGroup 1: at group 0,
                    // ~(-1) = 0 shifts to 0, giving 8; at group 1, ~0 = -1 shifts to 1, giving 7.
                    int lastGroup = previousMeta.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = previousMeta[group];
                            // A group that fails this mask test is skipped whole, without reading
                            // its slots.
                            if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    // A slot byte below 128 marks an occupied entry, whose key
                                    // sits at index group * 8 + slot; for example, group 2, slot 3
                                    // reads index 19. Shifting the word right by 8 brings the next
                                    // slot's byte down.
                                    if ((word & 255) < 128) {
                                        int nodeId = previousKeys[(group << 3) + slot];
                                        // An id in the previous table that is not found through
                                        // f().a is queued on g as a VIEW_DISAPPEAR event, and k.s
                                        // is called once for each such node.
                                        if (!captureManager.f().a(nodeId)) {
                                            captureManager.g.add(new x0.d_2(nodeId, captureManager.n, x0.e_2.VIEW_DISAPPEAR, null));
                                            captureManager.k.s(h4.m_2.a);
                                        }
                                    }
                                    word >>= 8;
                                }
                                // Only the final group has fewer than 8 slots, so this break also
                                // ends the walk after that group.
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            } else {
                                group++;
                            }
                        }
                    }
                    // i receives the root semantics node and the previous root snapshot p before
                    // the current table is compared.
                    captureManager.i(rootView.getSemanticsOwner().a(), captureManager.p);
                    m_2 currentNodes = captureManager.f();
                    int[] currentKeys = currentNodes.b;
                    long[] currentMeta = currentNodes.a;
                    int lastCurrentGroup = currentMeta.length - 2;
                    if (lastCurrentGroup >= 0) {
                        int currentGroup = 0;
                        while (true) {
                            long currentWord = currentMeta[currentGroup];
                            if ((((~currentWord) << 7) & currentWord & (-9187201950435737472L)) != -9187201950435737472L) {
                                // The same group walk as above, over the current table; the inner
                                // loop advances the slot and the word together.
                                int currentSlotCount = 8 - ((~(currentGroup - lastCurrentGroup)) >>> 31);
                                int currentSlot = 0;
                                while (true) {
                                    if (currentSlot >= currentSlotCount) {
                                        break;
                                    }
                                    if ((currentWord & 255) < 128) {
                                        int nodeId = currentKeys[(currentGroup << 3) + currentSlot];
                                        // Every id in the current table must map to a node, and a
                                        // missing one throws no value for specified key. A null
                                        // previousNode marks a node absent from the previous
                                        // snapshot.
                                        d2_2 previousNode = (d2_2) previousNodes.b(nodeId);
                                        e2_2 currentNode = (e2_2) currentNodes.b(nodeId);
                                        b2.o_2 semanticsNode = currentNode != null ? currentNode.a : null;
                                        if (semanticsNode == null) {
                                            throw v2.a_2.b("no value for specified key");
                                        }
                                        int semanticsId = semanticsNode.g;
                                        i0_2 config = semanticsNode.d.d;
                                        if (previousNode == null) {
                                            // For a new node, each config entry whose key equals
                                            // textKey reports its text, with no earlier value to
                                            // compare against.
                                            Object[] configKeys = config.b;
                                            long[] configMeta = config.a;
                                            int lastConfigGroup = configMeta.length - 2;
                                            if (lastConfigGroup >= 0) {
                                                int configGroup = 0;
                                                while (true) {
                                                    long configWord = configMeta[configGroup];
                                                    if ((((~configWord) << 7) & configWord & (-9187201950435737472L)) != -9187201950435737472L) {
                                                        int configSlotCount = 8 - ((~(configGroup - lastConfigGroup)) >>> 31);
                                                        for (int configSlot = 0; configSlot < configSlotCount; configSlot++) {
                                                            if ((configWord & 255) < 128) {
                                                                b2.v_2 key = (b2.v_2) configKeys[(configGroup << 3) + configSlot];
                                                                b2.v_2 textKey = b2.r_2.z;
                                                                if (Intrinsics.a(key, textKey)) {
                                                                    Object value = config.g(textKey);
                                                                    if (value == null) {
                                                                        value = null;
                                                                    }
                                                                    List list = (List) value;
                                                                    String text = String.valueOf(list != null ? (e2.h_2) i4.m_2.t0(list) : null);
                                                                    v.s_2 session = captureManager.f;
                                                                    // Reporting needs a session, and with none the
                                                                    // change is skipped. A session that has no
                                                                    // AutofillId for the semantics id throws Invalid
                                                                    // content capture ID.
                                                                    if (session != null) {
                                                                        AutofillId autofillId = session.h(semanticsId);
                                                                        if (autofillId == null) {
                                                                            throw v2.a_2.b("Invalid content capture ID");
                                                                        }
                                                                        ((ContentCaptureSession) session.a).notifyViewTextChanged(autofillId, text);
                                                                    }
                                                                }
                                                            }
                                                            configWord >>= 8;
                                                        }
                                                        if (configSlotCount != 8) {
                                                            break;
                                                        }
                                                    }
                                                    if (configGroup == lastConfigGroup) {
                                                        break;
                                                    } else {
                                                        configGroup++;
                                                    }
                                                }
                                            }
                                        } else {
                                            Object[] configKeys = config.b;
                                            long[] configMeta = config.a;
                                            int lastConfigGroup = configMeta.length - 2;
                                            if (lastConfigGroup >= 0) {
                                                int configGroup = 0;
                                                while (true) {
                                                    long configWord = configMeta[configGroup];
                                                    if ((((~configWord) << 7) & configWord & (-9187201950435737472L)) != -9187201950435737472L) {
                                                        int configSlotCount = 8 - ((~(configGroup - lastConfigGroup)) >>> 31);
                                                        for (int configSlot = 0; configSlot < configSlotCount; configSlot++) {
                                                            if ((configWord & 255) < 128) {
                                                                b2.v_2 key = (b2.v_2) configKeys[(configGroup << 3) + configSlot];
                                                                b2.v_2 textKey = b2.r_2.z;
                                                                if (Intrinsics.a(key, textKey)) {
                                                                    // For an existing node, the element t0 takes from
                                                                    // the old and the new text lists are compared, and a
                                                                    // report is sent only when they differ, so unchanged
                                                                    // text sends nothing.
                                                                    List previousList = (List) previousNode.a.d.g(textKey);
                                                                    e2.h_2 previousText = previousList != null ? (e2.h_2) i4.m_2.t0(previousList) : null;
                                                                    Object currentValue = config.g(textKey);
                                                                    List currentList = (List) currentValue;
                                                                    e2.h_2 currentText = currentList != null ? (e2.h_2) i4.m_2.t0(currentList) : null;
                                                                    if (!Intrinsics.a(previousText, currentText)) {
                                                                        String text = String.valueOf(currentText);
                                                                        v.s_2 session = captureManager.f;
                                                                        if (session != null) {
                                                                            AutofillId autofillId = session.h(semanticsId);
                                                                            if (autofillId == null) {
                                                                                throw v2.a_2.b("Invalid content capture ID");
                                                                            }
                                                                            ((ContentCaptureSession) session.a).notifyViewTextChanged(autofillId, text);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            configWord >>= 8;
                                                        }
                                                        if (configSlotCount != 8) {
                                                            break;
                                                        }
                                                    }
                                                    if (configGroup == lastConfigGroup) {
                                                        break;
                                                    } else {
                                                        configGroup++;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    currentSlot++;
                                    currentWord >>= 8;
                                }
                                if (currentSlotCount != 8) {
                                    break;
                                }
                            }
                            if (currentGroup != lastCurrentGroup) {
                                currentGroup++;
                            } else {
                                break;
                            }
                        }
                    }
                    // After c is called on the previous table, every current entry is put back
                    // into it through h, paired with its current node and f(), so the next pass
                    // compares against this one.
                    previousNodes.c();
                    m_2 latestNodes = captureManager.f();
                    int[] latestKeys = latestNodes.b;
                    Object[] latestValues = latestNodes.c;
                    long[] latestMeta = latestNodes.a;
                    int lastLatestGroup = latestMeta.length - 2;
                    if (lastLatestGroup >= 0) {
                        int latestGroup = 0;
                        while (true) {
                            long latestWord = latestMeta[latestGroup];
                            if ((((~latestWord) << 7) & latestWord & (-9187201950435737472L)) != -9187201950435737472L) {
                                int latestSlotCount = 8 - ((~(latestGroup - lastLatestGroup)) >>> 31);
                                for (int latestSlot = 0; latestSlot < latestSlotCount; latestSlot++) {
                                    if ((latestWord & 255) < 128) {
                                        int entryIndex = (latestGroup << 3) + latestSlot;
                                        int latestId = latestKeys[entryIndex];
                                        previousNodes.h(latestId, new d2_2(((e2_2) latestValues[entryIndex]).a, captureManager.f()));
                                    }
                                    latestWord >>= 8;
                                }
                                if (latestSlotCount != 8) {
                                    break;
                                }
                            }
                            if (latestGroup == lastLatestGroup) {
                                break;
                            } else {
                                latestGroup++;
                            }
                        }
                    }
                    // The new root snapshot and q = false complete the pass; both are skipped when
                    // g() returned false.
                    captureManager.p = new d2_2(rootView.getSemanticsOwner().a(), captureManager.f());
                    captureManager.q = false;
                    return;
                }
                return;
        }
    }
}
