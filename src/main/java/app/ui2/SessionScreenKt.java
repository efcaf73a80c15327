/*
 * Draws the screen for a remote streaming session and the layers stacked over it. These layers are
 * a connecting card, menu and keyboard tabs, a side menu with stream metrics, notices, a
 * statistics strip, an on-screen keyboard, a gamepad layout editor and its dialogs. sessionContent
 * is the entry point: it creates the screen's state holders, derives connected, gamepadSupported
 * and the keyboard lift, starts keyed effects, and passes values and callbacks to the smaller
 * functions here. Every function that takes a composer builds a dirty mask from changed and
 * argument probes, may skip its body, and finally records its arguments on the scope from
 * composer.u().
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.view.View;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

import app.common.InitialValue;
import app.connection.ConnectionStatus;
import app.connection.Metrics;
import app.connection.Route;
import app.connection.SessionConnection;
import app.connection.SessionState2;
import app.effects.ValueEffect;
import app.files.FlagEffect;
import app.transfer.TransferManager;
import app.hold.RefreshRateController;
import app.hold.SessionController;
import app.input.ActionLambda;
import app.input.InputLayout;
import app.input.KeyDispatcher;
import app.input.KeyboardState;
import app.input.ModifierKeys;
import app.overlay.ModifierRestart;
import app.screens.BiCallback;
import app.screens.SingleCallback;
import app.screens.SuspendBlock;
import app.screens.SuspendTask;
import app.screens.TriAction;
import app.session.ControllerSettings;
import app.session.GamepadLayout;
import app.session.GamepadLayouts;
import app.session.GamepadOverlayController;
import app.session.HostDisplay;
import app.session.PointerConfig;
import app.session.PointerKind;
import app.session.SessionFeatures;
import app.session.ViewConfig;
import app.transfer.TransferSheet;

/**
 * Abstract and holding only static members, so callers use its functions directly and no instance
 * state exists; all screen state lives in holders created by sessionContent.
 */
public abstract class SessionScreenKt {
    /**
     * Passed through density.v in sessionContent to become caretGap, the margin kept between the
     * caret and the top of the keyboards when the picture is lifted; the static block sets it to
     * 48.
     */
    public static final float iconSize;

    static {
        iconSize = 48;
    }

    /**
     * Card shown while not connected: the device name, a heading and detail chosen from the
     * connection status, an optional route-attempt line, an optional waiting line and a cancel
     * button wired to onCancel.
     */
    public static final void connectingOverlay(SessionState2 state, u4.a_2 onCancel, j0.q_2 composer, int changed) {
        composer.a0(-1001711659);
        // dirty packs two bits per parameter: state in bits 1-2 and onCancel in bits 4-5. A
        // parameter is probed with composer.i only when its slot in changed is empty, so a caller
        // that already filled the slot decides that slot alone.
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composer.i(state) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.i(onCancel) ? 32 : 16;
        }
        // 0x13 keeps bits 0, 1 and 4, and the body is skipped only when those equal 18 (bits 1 and
        // 4 set, bit 0 clear) and composer.D() is true. With changed 0 that needs both probes to
        // return false, which yields 2 and 16.
        if ((dirty & 0x13) == 18 && composer.D()) {
            composer.U();
        } else {
            String deviceName = state.deviceName;
            Route route = state.route;
            ConnectionStatus status = state.status;
            composer.Z(-572226269);
            // A null device name falls back to the connection.remoteDevice text, so the later
            // device arguments for the detail and title get that text instead of null.
            if (deviceName == null) {
                deviceName = I18n.text("connection.remoteDevice", new h4.f_2[0], composer);
            }
            composer.q(false);
            ConnectionStatus negotiating = ConnectionStatus.NEGOTIATING;
            h4.f_2 texts;
            // Branch order matters: NEGOTIATING is tested before reconnecting, so a reconnecting
            // session that is in its handshake shows the establishing texts. reconnecting then
            // wins over REQUESTING, and any remaining status falls to the last branch, which pairs
            // the requesting heading with the connectingTo detail naming the device.
            if (status == negotiating) {
                composer.Z(-572222220);
                String heading = I18n.text("connection.establishing", new h4.f_2[0], composer);
                String detail = I18n.text("connection.handshakeDetail", new h4.f_2[0], composer);
                texts = new h4.f_2(heading, detail);
                composer.q(false);
            } else if (state.reconnecting) {
                composer.Z(-572214267);
                String heading = I18n.text("connection.reconnecting", new h4.f_2[0], composer);
                String detail = I18n.text("connection.connectingTo", new h4.f_2[]{new h4.f_2("device", deviceName)},
                        composer);
                texts = new h4.f_2(heading, detail);
                composer.q(false);
            } else if (status == ConnectionStatus.REQUESTING) {
                composer.Z(-572210253);
                String heading = I18n.text("connection.requesting", new h4.f_2[0], composer);
                String detail = I18n.text("connection.requestingDetail", new h4.f_2[0], composer);
                texts = new h4.f_2(heading, detail);
                composer.q(false);
            } else {
                composer.Z(-572207709);
                String heading = I18n.text("connection.requesting", new h4.f_2[0], composer);
                String detail = I18n.text("connection.connectingTo", new h4.f_2[]{new h4.f_2("device", deviceName)},
                        composer);
                texts = new h4.f_2(heading, detail);
                composer.q(false);
            }
            // texts was constructed with the heading first, so its d field holds the status
            // heading and e the detail line for every branch above.
            String statusText = (String) texts.d;
            String detailText = (String) texts.e;
            FillElement fillMaxSize = androidx.compose.foundation.layout.c_2.c;
            WeakHashMap insetsViews = s.m1_2.v;
            v0.r_2 rootModifier = androidx.compose.foundation.layout.a_2.f(s.o1_2.a(fillMaxSize,
                    s.m0_2.e(composer).k), 16);
            r1.h0_2 boxPolicy = s.p_2.d(v0.c_2.h, false);
            int rootKey = Long.hashCode(composer.S);
            j0.l1_2 rootLocals = composer.m();
            v0.r_2 rootMaterialized = v0.a_2.c(composer, rootModifier);
            t1.i_2 nodeFactory = t1.j_2.b;
            // The same node sequence repeats for each nested layout in this file. It takes a key
            // from composer.S, reads composer.m(), materialises the modifier, then calls
            // composer.l with the node factory when composer.R is set or composer.m0() otherwise,
            // and finally applies policy, locals, key and modifier through j0.b_2.v in that order.
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            t1.h_2 setMeasurePolicy = t1.j_2.f;
            j0.b_2.v(composer, boxPolicy, setMeasurePolicy);
            t1.h_2 setLocals = t1.j_2.e;
            j0.b_2.v(composer, rootLocals, setLocals);
            t1.h_2 setCompoundKey = t1.j_2.g;
            // The key setter runs only on the composer.R path or when composer.O() no longer
            // equals rootKey, so passes where the key is unchanged do not call it again.
            if (composer.R || !v4.j_2.a(composer.O(), rootKey)) {
                androidx.lifecycle.n0_2.v(rootKey, composer, rootKey, setCompoundKey);
            }
            t1.h_2 setModifier = t1.j_2.d;
            j0.b_2.v(composer, rootMaterialized, setModifier);
            v0.o_2 base = v0.o_2.a;
            // The card's modifier calls wrap one another: the 460 and 1.0F sizing is innermost,
            // then the Palette.panel colour with cardShape, the 1-wide Palette.cardBorder with the
            // same shape, 20, and finally the "session-connecting" string. Reordering the calls
            // changes which layer each value applies to.
            v0.r_2 cardSize = androidx.compose.foundation.layout.c_2.b(androidx.compose.foundation.layout.c_2.n(base, 460),
                    1.0F);
            long panel = Palette.panel;
            y.d_2 cardShape = Palette.cardShape;
            v0.r_2 cardModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.f(y3.h0_2.r(androidx.compose.foundation.a_2.b(cardSize,
                    panel, cardShape), 1, Palette.cardBorder, cardShape), 20), "session-connecting");
            // Children of this column are separated by s.j_2.g(10): title, status row, detail
            // text, the optional route and waiting lines, then the action row.
            s.v_2 columnPolicy = s.u_2.a(s.j_2.g(10), v0.c_2.p, composer, 6);
            int columnKey = Long.hashCode(composer.S);
            j0.l1_2 columnLocals = composer.m();
            v0.r_2 columnMaterialized = v0.a_2.c(composer, cardModifier);
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, columnPolicy, setMeasurePolicy);
            j0.b_2.v(composer, columnLocals, setLocals);
            if (composer.R || !v4.j_2.a(composer.O(), columnKey)) {
                androidx.lifecycle.n0_2.v(columnKey, composer, columnKey, setCompoundKey);
            }
            j0.b_2.v(composer, columnMaterialized, setModifier);
            // The title repeats the device name through the connection.connectingTitle template
            // and is the only text in the card given I18n.titleStyle.
            g0.j2_2.b(I18n.text("connection.connectingTitle", new h4.f_2[]{new h4.f_2("device", deviceName)}, composer),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, I18n.titleStyle, composer, 0, 0, 65534);
            v0.i_2 centerVertically = v0.c_2.n;
            s.f1_2 statusRowPolicy = s.d1_2.a(s.j_2.a, centerVertically, composer, 48);
            int statusRowKey = Long.hashCode(composer.S);
            j0.l1_2 statusRowLocals = composer.m();
            v0.r_2 statusRowMaterialized = v0.a_2.c(composer, base);
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, statusRowPolicy, setMeasurePolicy);
            j0.b_2.v(composer, statusRowLocals, setLocals);
            if (composer.R || !v4.j_2.a(composer.O(), statusRowKey)) {
                androidx.lifecycle.n0_2.v(statusRowKey, composer, statusRowKey, setCompoundKey);
            }
            j0.b_2.v(composer, statusRowMaterialized, setModifier);
            // The 8-sized accent dot is followed by an element of the same 8 from layout.c_2.m, so
            // the status text starts one dot width to the right of the dot.
            float dotSize = 8;
            s.p_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.j(base, dotSize), Palette.accent,
                    y.e_2.a), composer, 0);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(base, dotSize));
            long statusSize = q2.s_2.h(16);
            g0.j2_2.b(statusText, null, Palette.textPrimary, statusSize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 3072, 0, 131058);
            composer.q(true);
            long detailSize = q2.s_2.h(14);
            g0.j2_2.b(detailText, null, Palette.textSecondary, detailSize, null, null, 0L, null, q2.s_2.h(19), 0, false,
                    0, 0, null, composer, 3072, 6, 130034);
            composer.Z(514877310);
            // Shown only when a route is known. attempt, total and address fill the
            // connection.routeAttempt template, so attempt 2 of total 3 supplies 2 and 3 as its
            // numbers.
            if (route != null) {
                h4.f_2[] attemptArgs = new h4.f_2[3];
                Integer attempt = route.attempt;
                attemptArgs[0] = new h4.f_2("attempt", attempt);
                Integer total = route.total;
                attemptArgs[1] = new h4.f_2("total", total);
                String address = route.address;
                attemptArgs[2] = new h4.f_2("address", address);
                String attemptText = I18n.text("connection.routeAttempt", attemptArgs, composer);
                long attemptSize = q2.s_2.h(13);
                g0.j2_2.b(attemptText, null, Palette.textMuted, attemptSize, null, i2.p_2.c, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 3072, 0, 130994);
            }
            composer.q(false);
            composer.Z(514887025);
            // The waiting line needs status NEGOTIATING, a known route, and either streamRequested
            // or at least one received frame. With streamRequested false and framesReceived 0 it
            // stays hidden even while negotiating.
            if (status == negotiating && route != null && (state.streamRequested || state.framesReceived > 0)) {
                String waitingText = I18n.text("overlay.waitingForStream", new h4.f_2[0], composer);
                long waitingSize = q2.s_2.h(13);
                g0.j2_2.b(waitingText, null, Palette.textMuted, waitingSize, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 3072, 0, 131058);
            }
            composer.q(false);
            v0.r_2 actionRowModifier = androidx.compose.foundation.layout.c_2.b(base, 1.0F);
            // The action row uses s.j_2.b with v0.c_2.m, and cancel is its only child.
            s.f1_2 actionRowPolicy = s.d1_2.a(s.j_2.b, v0.c_2.m, composer, 6);
            int actionRowKey = Long.hashCode(composer.S);
            j0.l1_2 actionRowLocals = composer.m();
            v0.r_2 actionRowMaterialized = v0.a_2.c(composer, actionRowModifier);
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, actionRowPolicy, setMeasurePolicy);
            j0.b_2.v(composer, actionRowLocals, setLocals);
            if (composer.R || !v4.j_2.a(composer.O(), actionRowKey)) {
                androidx.lifecycle.n0_2.v(actionRowKey, composer, actionRowKey, setCompoundKey);
            }
            j0.b_2.v(composer, actionRowMaterialized, setModifier);
            // The flag dirty & 0x70 | 0x180 forwards onCancel's bits 4-6 unchanged into
            // Controls.button's second slot, where onCancel is passed, and adds bits 7 and 8 for
            // the third slot.
            Controls.button(I18n.text("connection.cancel", new h4.f_2[0], composer), onCancel,
                    androidx.compose.ui.platform.a_2.a(base, "session-cancel"), null, false, 0.0F, 0, null, false, null,
                    composer, dirty & 0x70 | 0x180, 1016);
            // Each of these three composer.q(true) calls pairs with one of the composer.c0 calls
            // above, in reverse order: action row, card column, then root box. The status row's
            // pair was closed earlier.
            composer.q(true);
            composer.q(true);
            composer.q(true);
        }
        // This code runs whether or not the body was skipped. OverlayRestart receives the original
        // changed value rather than dirty, together with both arguments, and 5 as its selector;
        // the other OverlayRestart uses here pass 6 and 4.
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new OverlayRestart(changed, 5, state, onCancel);
        }
    }

    /**
     * Takes no value arguments, so changed alone decides skipping. With changed 0, which is what
     * sessionContent passes, and composer.D() true, the body is skipped.
     */
    public static final void keepScreenOn(int changed, j0.q_2 composer) {
        composer.a0(-676990748);
        if (changed == 0 && composer.D()) {
            composer.U();
        } else {
            // The Activity is read from c.j_2.a. When it is null, nothing else is set up, and a
            // KeepScreenOnRestart with 0 is recorded before the early return; the normal path
            // records one with 1.
            Activity activity = (Activity) composer.k(c.j_2.a);
            if (activity == null) {
                j0.r1_2 scope = composer.u();
                if (scope != null) {
                    scope.d = new KeepScreenOnRestart(changed, 0);
                    return;
                }
                return;
            }
            View view = (View) composer.k(AndroidCompositionLocals_androidKt.f);
            composer.Z(-1633490746);
            // BiCallback(10, activity, view) is rebuilt only when the activity or view probe
            // reports a difference, or when the slot still holds j0.l_2.a. It is then passed with
            // activity as the key to j0.b_2.d, so a new Activity produces a new keyed call.
            boolean invalid = composer.i(activity) | composer.i(view);
            Object remembered = composer.O();
            if (invalid || remembered == j0.l_2.a) {
                remembered = new BiCallback(10, activity, view);
                composer.j0(remembered);
            }
            u4.c_2 effect = (u4.c_2) remembered;
            composer.q(false);
            j0.b_2.d(activity, effect, composer);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new KeepScreenOnRestart(changed, 1);
        }
    }

    /**
     * Parameter order differs from the other functions here: changed and composer come first. The
     * dirty slots follow active (bits 1-2), onClick (bits 4-5) and modifier (bits 7-8).
     */
    public static final void keyboardTab(int changed, j0.q_2 composer, u4.a_2 onClick, v0.r_2 modifier, boolean active) {
        composer.a0(1339366561);
        // All three probes are ORed in unconditionally. 0x93 keeps bits 0, 1, 4 and 7, and 146
        // needs bits 1, 4 and 7 set with bit 0 clear. With changed 0, the body is skipped only
        // when active, onClick and modifier all probe false and composer.D() holds.
        if ((((composer.h(active) ? 4 : 2) | changed | (composer.i(onClick) ? 32 : 16) | (composer.g(modifier) ? 256 : 128))
                & 0x93) == 146 && composer.D()) {
            composer.U();
        } else {
            y.d_2 tabShape = Palette.tabShape;
            // The tab is sized 44 by 22 on top of the caller's modifier and a_2.j with 4 in its
            // second position. active swaps Palette.tabIdle for Palette.tabActive. The click
            // wiring passes new b2.g_2(0) and onClick, and the result carries the
            // "session-keyboard-tab" string.
            v0.r_2 tabModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.a_2.f(y3.h0_2.r(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.layout.a_2.j(modifier,
                    0.0F, 4, 0.0F, 0.0F, 13), 44, 22), active ? Palette.tabActive : Palette.tabIdle, tabShape), 1,
                    Palette.tabBorder, tabShape), false, null, new b2.g_2(0), onClick, 3), "session-keyboard-tab");
            r1.h0_2 boxPolicy = s.p_2.d(v0.c_2.h, false);
            int boxKey = Long.hashCode(composer.S);
            j0.l1_2 boxLocals = composer.m();
            v0.r_2 boxMaterialized = v0.a_2.c(composer, tabModifier);
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            t1.h_2 setMeasurePolicy = t1.j_2.f;
            j0.b_2.v(composer, boxPolicy, setMeasurePolicy);
            t1.h_2 setLocals = t1.j_2.e;
            j0.b_2.v(composer, boxLocals, setLocals);
            t1.h_2 setCompoundKey = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), boxKey)) {
                androidx.lifecycle.n0_2.v(boxKey, composer, boxKey, setCompoundKey);
            }
            t1.h_2 setModifier = t1.j_2.d;
            j0.b_2.v(composer, boxMaterialized, setModifier);
            // keyGap of 1.5 separates both the two rows inside the column and the five keys inside
            // each row, keeping the icon's grid even.
            float keyGap = (float) 1.5;
            s.v_2 columnPolicy = s.u_2.a(s.j_2.g(keyGap), v0.c_2.q, composer, 54);
            int columnKey = Long.hashCode(composer.S);
            j0.l1_2 columnLocals = composer.m();
            v0.o_2 base = v0.o_2.a;
            v0.r_2 columnMaterialized = v0.a_2.c(composer, base);
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, columnPolicy, setMeasurePolicy);
            j0.b_2.v(composer, columnLocals, setLocals);
            if (composer.R || !v4.j_2.a(composer.O(), columnKey)) {
                androidx.lifecycle.n0_2.v(columnKey, composer, columnKey, setCompoundKey);
            }
            j0.b_2.v(composer, columnMaterialized, setModifier);
            // Two rows of five small keys drawn as the keyboard icon.
            composer.Z(-896504665);
            // Each row runs the full node sequence itself, calling the t1.j_2 setters directly
            // instead of the locals held above. Two rows of five give ten 2.5-sized squares with
            // shape y.e_2.a(0.5).
            for (int row = 0; row < 2; row++) {
                s.f1_2 rowPolicy = s.d1_2.a(s.j_2.g(keyGap), v0.c_2.m, composer, 6);
                int rowKey = Long.hashCode(composer.S);
                j0.l1_2 rowLocals = composer.m();
                v0.r_2 rowMaterialized = v0.a_2.c(composer, base);
                t1.i_2 rowFactory = t1.j_2.b;
                composer.c0();
                if (composer.R) {
                    composer.l(rowFactory);
                } else {
                    composer.m0();
                }
                j0.b_2.v(composer, rowPolicy, t1.j_2.f);
                j0.b_2.v(composer, rowLocals, t1.j_2.e);
                t1.h_2 setRowKey = t1.j_2.g;
                if (composer.R || !v4.j_2.a(composer.O(), rowKey)) {
                    androidx.lifecycle.n0_2.v(rowKey, composer, rowKey, setRowKey);
                }
                j0.b_2.v(composer, rowMaterialized, t1.j_2.d);
                composer.Z(808935631);
                for (int key = 0; key < 5; key++) {
                    s.p_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.j(base, (float) 2.5),
                            active ? Palette.keyActive : Palette.textPrimary, y.e_2.a((float) 0.5)), composer, 0);
                }
                composer.q(false);
                composer.q(true);
            }
            composer.q(false);
            // A wider 12 by 2.5 bar under the two rows completes the icon. Like the keys, it
            // switches to Palette.keyActive while active.
            s.p_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.k(base, 12, (float) 2.5),
                    active ? Palette.keyActive : Palette.textPrimary, y.e_2.a((float) 0.5)), composer, 0);
            composer.q(true);
            composer.q(true);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            // KeyboardTabRestart stores changed first, matching this function's own parameter
            // order, followed by onClick, modifier and active.
            scope.d = new KeyboardTabRestart(changed, onClick, modifier, active);
        }
    }

    /**
     * Draws the menu tab: a 56 by 22 box holding one 22 by 3 Palette.accent bar, with onClick
     * attached. Unlike keyboardTab, it has no active state and always uses Palette.tabIdle.
     */
    public static final void menuTab(u4.a_2 onClick, v0.r_2 modifier, j0.q_2 composer, int changed) {
        composer.a0(305313269);
        // onClick occupies bits 1-2 and modifier bits 4-5. The body is skipped when the masked
        // value is 18 and composer.D() is true, i.e. with changed 0 when both probes are false.
        if ((((composer.i(onClick) ? 4 : 2) | changed | (composer.g(modifier) ? 32 : 16)) & 0x13) == 18 && composer.D()) {
            composer.U();
        } else {
            v0.r_2 padded = androidx.compose.foundation.layout.a_2.j(modifier, 0.0F, 4, 0.0F, 0.0F, 13);
            // barWidth is used twice: as the tab's second size (56 by 22) and as the inner bar's
            // first size (22 by 3). Changing it alters both.
            float barWidth = 22;
            v0.r_2 sized = androidx.compose.foundation.layout.c_2.k(padded, 56, barWidth);
            long tabIdle = Palette.tabIdle;
            y.d_2 tabShape = Palette.tabShape;
            v0.r_2 tabModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.a_2.f(y3.h0_2.r(androidx.compose.foundation.a_2.b(sized,
                    tabIdle, tabShape), 1, Palette.tabBorder, tabShape), false, null, new b2.g_2(0), onClick, 3),
                    "session-menu-tab");
            r1.h0_2 boxPolicy = s.p_2.d(v0.c_2.h, false);
            int boxKey = Long.hashCode(composer.S);
            j0.l1_2 boxLocals = composer.m();
            v0.r_2 boxMaterialized = v0.a_2.c(composer, tabModifier);
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, boxPolicy, t1.j_2.f);
            j0.b_2.v(composer, boxLocals, t1.j_2.e);
            t1.h_2 setCompoundKey = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), boxKey)) {
                androidx.lifecycle.n0_2.v(boxKey, composer, boxKey, setCompoundKey);
            }
            j0.b_2.v(composer, boxMaterialized, t1.j_2.d);
            s.p_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.k(v0.o_2.a, barWidth, 3),
                    Palette.accent, y.e_2.a(2)), composer, 0);
            composer.q(true);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            // MenuTabRestart receives changed, 8, onClick and modifier.
            scope.d = new MenuTabRestart(changed, 8, onClick, modifier);
        }
    }

    /**
     * A banner with a Palette.warning dot and the overlay.reconnectingMedia text, styled like the
     * other notice cards. Its placement comes only from the caller's modifier; sessionContent
     * aligns it to the top with an offset of 52.
     */
    public static final void reconnectingOverlay(v0.r_2 modifier, j0.q_2 composer, int changed) {
        composer.a0(334251672);
        // With a single parameter, mask 3 must equal 2 (bit 1 set, bit 0 clear) before
        // composer.D() may skip the body.
        if (((changed | (composer.g(modifier) ? 4 : 2)) & 3) == 2 && composer.D()) {
            composer.U();
        } else {
            long noticeBackground = Palette.noticeBackground;
            y.d_2 cardShape = Palette.cardShape;
            v0.r_2 noticeModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.g(y3.h0_2.r(androidx.compose.foundation.a_2.b(modifier,
                    noticeBackground, cardShape), 1, Palette.cardBorder, cardShape), 14, 10), "session-reconnecting");
            v0.i_2 centerVertically = v0.c_2.n;
            s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, centerVertically, composer, 48);
            int rowKey = Long.hashCode(composer.S);
            j0.l1_2 rowLocals = composer.m();
            v0.r_2 rowMaterialized = v0.a_2.c(composer, noticeModifier);
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, rowPolicy, t1.j_2.f);
            j0.b_2.v(composer, rowLocals, t1.j_2.e);
            t1.h_2 setCompoundKey = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), rowKey)) {
                androidx.lifecycle.n0_2.v(rowKey, composer, rowKey, setCompoundKey);
            }
            j0.b_2.v(composer, rowMaterialized, t1.j_2.d);
            float dotSize = 8;
            v0.o_2 base = v0.o_2.a;
            s.p_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.j(base, dotSize), Palette.warning,
                    y.e_2.a), composer, 0);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(base, dotSize));
            g0.j2_2.b(I18n.text("overlay.reconnectingMedia", new h4.f_2[0], composer), null, Palette.textPrimary,
                    q2.s_2.h(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
            composer.q(true);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            // ModifierRestart with 1 keeps only changed and modifier, the sole argument.
            scope.d = new ModifierRestart(changed, 1, modifier);
        }
    }

    /**
     * Side menu holding, in order: title, device line, mute and stats buttons, files button and
     * note, disconnect, the upper and lower sections, an optional display picker, the pause
     * section and note, the stream metrics table and a hint. Its ten value parameters each own a
     * dirty slot at bits 3k+1 and 3k+2 for parameter index k.
     */
    public static final void sessionMenu(SessionState2 state, r0.c_2 pauseSection, u4.c_2 onSelectDisplay,
            u4.a_2 onFiles, r0.c_2 lowerSection, r0.c_2 upperSection, boolean statsVisible, u4.a_2 onToggleStats,
            u4.a_2 onToggleMute, u4.a_2 onDisconnect, j0.q_2 composer, int changed) {
        v0.i_2 alignTop = v0.c_2.m;
        composer.a0(-2138450576);
        // sectionFlags 6 is passed unchanged to the e call of all three sections.
        Integer sectionFlags = 6;
        // The three section parameters are never probed, so their slots (bits 4-5, 13-14 and
        // 16-17) carry only what changed already holds.
        int dirty = changed | (composer.i(state) ? 4 : 2) | (composer.i(onSelectDisplay) ? 256 : 128)
                | (composer.i(onFiles) ? 2048 : 1024) | (composer.h(statsVisible) ? 1048576 : 524288)
                | (composer.i(onToggleStats) ? 8388608 : 4194304) | (composer.i(onToggleMute) ? 67108864 : 33554432)
                | (composer.i(onDisconnect) ? 536870912 : 268435456);
        // 0x12492493 keeps bit 0 plus the lower bit of each slot (1, 4, 7 and so on up to 28).
        // 306783378 is 0x12492492, the same bits without bit 0. Skipping therefore needs every
        // slot's lower bit set, either by a false probe or by changed, plus composer.D() true.
        if ((0x12492493 & dirty) == 306783378 && composer.D()) {
            composer.U();
        } else {
            // Unlike the cards, the menu uses the shape c1.a0_2.a for both its Palette.panel fill
            // and its Palette.divider border. That divider colour is reused for the first dividers
            // below.
            v0.r_2 sized = androidx.compose.foundation.layout.c_2.m(androidx.compose.foundation.layout.c_2.b, 320);
            long panel = Palette.panel;
            a3.g_2 rectangle = c1.a0_2.a;
            v0.r_2 withBackground = androidx.compose.foundation.a_2.b(sized, panel, rectangle);
            long dividerColor = Palette.divider;
            v0.r_2 withBorder = y3.h0_2.r(withBackground, 1, dividerColor, rectangle);
            WeakHashMap insetsViews = s.m1_2.v;
            v0.r_2 menuModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.g(x4.a_2.Y(s.o1_2.a(withBorder,
                    s.m0_2.e(composer).k), x4.a_2.S(composer), true), 16, 12), "session-menu");
            s.v_2 columnPolicy = s.u_2.a(s.j_2.g(10), v0.c_2.p, composer, 6);
            int columnKey = Long.hashCode(composer.S);
            j0.l1_2 columnLocals = composer.m();
            v0.r_2 columnMaterialized = v0.a_2.c(composer, menuModifier);
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            t1.h_2 setMeasurePolicy = t1.j_2.f;
            j0.b_2.v(composer, columnPolicy, setMeasurePolicy);
            t1.h_2 setLocals = t1.j_2.e;
            j0.b_2.v(composer, columnLocals, setLocals);
            t1.h_2 setCompoundKey = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), columnKey)) {
                androidx.lifecycle.n0_2.v(columnKey, composer, columnKey, setCompoundKey);
            }
            t1.h_2 setModifier = t1.j_2.d;
            j0.b_2.v(composer, columnMaterialized, setModifier);
            String menuTitle = I18n.text("android.sessionMenu", new h4.f_2[0], composer);
            long titleSize = q2.s_2.h(20);
            g0.j2_2.b(menuTitle, null, Palette.textPrimary, titleSize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 3072, 0, 131058);
            String deviceName = state.deviceName;
            boolean audioMuted = state.audioMuted;
            List displays = state.displays;
            SessionFeatures features = state.features;
            composer.Z(537593492);
            // Same fallback as connectingOverlay: a null device name shows the
            // connection.remoteDevice text inside connection.directDetail.
            String shownDevice = deviceName == null ? I18n.text("connection.remoteDevice", new h4.f_2[0], composer)
                    : deviceName;
            composer.q(false);
            String directDetail = I18n.text("connection.directDetail", new h4.f_2[]{new h4.f_2("device", shownDevice)},
                    composer);
            long detailSize = q2.s_2.h(13);
            g0.j2_2.b(directDetail, null, Palette.textSecondary, detailSize, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 3072, 0, 131058);
            // The mute and stats buttons share one row, each given LayoutWeightElement 1.0F so
            // they split the row's width evenly, separated by s.j_2.g(8).
            s.f1_2 buttonRowPolicy = s.d1_2.a(s.j_2.g(8), alignTop, composer, 6);
            int buttonRowKey = Long.hashCode(composer.S);
            j0.l1_2 buttonRowLocals = composer.m();
            v0.o_2 base = v0.o_2.a;
            v0.r_2 buttonRowMaterialized = v0.a_2.c(composer, base);
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, buttonRowPolicy, setMeasurePolicy);
            j0.b_2.v(composer, buttonRowLocals, setLocals);
            if (composer.R || !v4.j_2.a(composer.O(), buttonRowKey)) {
                androidx.lifecycle.n0_2.v(buttonRowKey, composer, buttonRowKey, setCompoundKey);
            }
            j0.b_2.v(composer, buttonRowMaterialized, setModifier);
            // The label reflects the current state: while audioMuted is true the button offers
            // android.unmuteAudio, otherwise android.muteAudio. The onToggleStats label below
            // follows statsVisible the same way.
            String muteText = I18n.text(audioMuted ? "android.unmuteAudio" : "android.muteAudio", new h4.f_2[0], composer);
            if (!(1.0F > 0.0)) {
                t.a_2.a("invalid weight; must be greater than zero");
            }
            v0.r_2 muteModifier = androidx.compose.ui.platform.a_2.a(new LayoutWeightElement(1.0F > Float.MAX_VALUE
                    ? Float.MAX_VALUE : 1.0F, true), "session-mute");
            float buttonHeight = 38;
            // dirty >> 21 & 0x70 moves onToggleMute's slot (bits 25-26) down to bits 4-5,
            // Controls.button's second slot, where onToggleMute is passed. 0x1b0000 sets bits 16,
            // 17, 19 and 20.
            Controls.button(muteText, onToggleMute, muteModifier, null, false, buttonHeight, 14, null, false, null,
                    composer, dirty >> 21 & 0x70 | 0x1b0000, 920);
            String statsText = I18n.text(statsVisible ? "android.hideStats" : "android.showStats", new h4.f_2[0],
                    composer);
            if (!(1.0F > 0.0)) {
                t.a_2.a("invalid weight; must be greater than zero");
            }
            // Same forwarding for onToggleStats: its bits 22-23 shifted right by 18 land on bits
            // 4-5.
            Controls.button(statsText, onToggleStats,
                    androidx.compose.ui.platform.a_2.a(new LayoutWeightElement(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE
                    : 1.0F, true), "session-stats-toggle"), null, false, buttonHeight, 14, null, false, null, composer,
                    dirty >> 18 & 0x70 | 0x1b0000, 920);
            composer.q(true);
            // onFiles sits at bits 10-11 and is shifted by 6. This is the only button given
            // features.filesSupported() in the fifth position, where the others pass false, and
            // its last argument is 904 where the others use 920.
            Controls.button(I18n.text("overlay.files", new h4.f_2[0], composer), onFiles,
                    androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.b(base, 1.0F),
                    "session-files"), null, features.filesSupported(), buttonHeight, 14, null, false, null, composer,
                    dirty >> 6 & 0x70 | 0x1b0180, 904);
            composer.Z(537617513);
            // The note appears only without file support. A features.state equal to "ready" picks
            // android.featureFilesUnavailable; any other state string picks
            // android.featureSupportUnconfirmed.
            if (!features.filesSupported()) {
                String filesNote = I18n.text(features.state.equals("ready") ? "android.featureFilesUnavailable"
                        : "android.featureSupportUnconfirmed", new h4.f_2[0], composer);
                long noteSize = q2.s_2.h(12);
                g0.j2_2.b(filesNote, null, Palette.textMuted, noteSize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3072, 0, 131058);
            }
            composer.q(false);
            // onDisconnect's bits 28-29 shifted right by 24 land on bits 4-5. Like the files
            // button, it uses layout.c_2.b(base, 1.0F) instead of a row weight.
            Controls.button(I18n.text("overlay.disconnect", new h4.f_2[0], composer), onDisconnect,
                    androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.b(base, 1.0F),
                    "session-disconnect"), null, false, buttonHeight, 14, null, false, null, composer,
                    dirty >> 24 & 0x70 | 0x1b0180, 920);
            Controls.divider(dividerColor, composer, 0, 0);
            // upperSection is drawn before lowerSection even though the parameters are declared
            // lower first. Keep this order in mind when moving content between them.
            upperSection.e(composer, sectionFlags);
            lowerSection.e(composer, sectionFlags);
            composer.Z(537631070);
            // The display picker and its divider appear only with two or more displays. A list of
            // one display skips the whole block, including the label lookup.
            if (displays.size() > 1) {
                Controls.divider(dividerColor, composer, 0, 0);
                String displayLabel = I18n.text("overlay.remoteDisplay", new h4.f_2[0], composer);
                composer.Z(537637394);
                ArrayList options = new ArrayList<>(i4.o_2.h0(displays));
                for (HostDisplay display : (List<HostDisplay>) displays) {
                    // Option keys are the zero-based index as text, while labels count from one.
                    // Index 0 at 1920 by 1080 marked primary becomes key "0" with the label "1 ·
                    // 1920 × 1080 · " followed by the overlay.primary text.
                    String optionKey = String.valueOf(display.index);
                    composer.Z(537639391);
                    StringBuilder builder = new StringBuilder();
                    builder.append(display.index + 1 + " \u00b7 " + display.width + " \u00d7 " + display.height);
                    composer.Z(537643461);
                    if (display.primary) {
                        builder.append(" \u00b7 ");
                        builder.append(I18n.text("overlay.primary", new h4.f_2[0], composer));
                    }
                    composer.q(false);
                    String optionLabel = builder.toString();
                    composer.q(false);
                    options.add(new h4.f_2(optionKey, optionLabel));
                }
                composer.q(false);
                // The selected key is built the same way from state.selectedDisplay, so it matches
                // an option key only when that value equals some display.index.
                String selectedKey = String.valueOf(state.selectedDisplay);
                composer.Z(5004770);
                // (dirty & 0x380) == 256 holds when bit 8 alone is set in onSelectDisplay's slot,
                // i.e. its probe reported a difference. DisplaySelect is then rebuilt around the
                // new callback.
                int selectChanged = (dirty & 0x380) == 256 ? 1 : 0;
                Object remembered = composer.O();
                if (selectChanged != 0 || remembered == j0.l_2.a) {
                    remembered = new DisplaySelect(onSelectDisplay, 8);
                    composer.j0(remembered);
                }
                u4.c_2 onSelect = (u4.c_2) remembered;
                composer.q(false);
                // x4.a_2.b gets the label, the option list, the selected key, the
                // "session-display" string and onSelect, which wraps onSelectDisplay through
                // DisplaySelect.
                x4.a_2.b(displayLabel, null, options, selectedKey, "session-display", false, onSelect, composer, 24624, 32);
            }
            composer.q(false);
            long sectionDivider = Palette.divider;
            Controls.divider(sectionDivider, composer, 0, 0);
            pauseSection.e(composer, sectionFlags);
            composer.Z(537653428);
            // Any controller value other than exactly 1 for "video.pause" adds the
            // android.featurePauseUnavailable note directly under the pause section.
            if (SessionFeatures.controllerValue(features, "video.pause") != 1) {
                String pauseNote = I18n.text("android.featurePauseUnavailable", new h4.f_2[0], composer);
                long noteSize = q2.s_2.h(12);
                g0.j2_2.b(pauseNote, null, Palette.textMuted, noteSize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3072, 0, 131058);
            }
            composer.q(false);
            Controls.divider(sectionDivider, composer, 0, 0);
            Metrics metrics = state.metrics;
            composer.Z(537659978);
            // The whole metrics table is omitted while state.metrics is null. Only its surrounding
            // dividers and the hint remain.
            if (metrics != null) {
                String codecId = metrics.codec;
                String codecName;
                // Known codec ids get dotted names. Anything else is upper-cased with Locale.ROOT
                // so the result does not depend on the device language; "av1" becomes "AV1".
                // codecId must be non-null, as equals is called on it.
                if (codecId.equals("h265")) {
                    codecName = "H.265";
                } else if (codecId.equals("h264")) {
                    codecName = "H.264";
                } else {
                    codecName = codecId.toUpperCase(Locale.ROOT);
                }
                String resolutionLabel = I18n.text("overlay.resolution", new h4.f_2[0], composer);
                String resolution = metrics.width + " \u00d7 " + metrics.height;
                h4.f_2 resolutionRow = new h4.f_2(resolutionLabel, resolution);
                String codecLabel = I18n.text("overlay.codec", new h4.f_2[0], composer);
                h4.f_2 codecRow = new h4.f_2(codecLabel, codecName);
                String decoderLabel = I18n.text("overlay.decoder", new h4.f_2[0], composer);
                String decoderName = metrics.decoderName;
                // An empty decoder name falls back to metrics.decoderId. decoderName itself must
                // be non-null because length() is called on it.
                String decoderText = decoderName.length() == 0 ? metrics.decoderId : decoderName;
                h4.f_2 decoderRow = new h4.f_2(decoderLabel, decoderText);
                String fpsLabel = I18n.text("overlay.fps", new h4.f_2[0], composer);
                // %.0f rounds fps to a whole number, so 59.94 shows as 60.
                String fpsText = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.fps)}, 1));
                h4.f_2 fpsRow = new h4.f_2(fpsLabel, fpsText);
                String latencyLabel = I18n.text("overlay.latency", new h4.f_2[0], composer);
                h4.f_2[] networkArgs = new h4.f_2[1];
                // %.1f keeps one decimal, so a network time of 12.34 becomes "12.3" before it
                // fills the android.networkMs template. Decode and encode times below use the same
                // format.
                String networkValue = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.networkMs)},
                        1));
                networkArgs[0] = new h4.f_2("value", networkValue);
                String networkText = I18n.text("android.networkMs", networkArgs, composer);
                h4.f_2 latencyRow = new h4.f_2(latencyLabel, networkText);
                String pathLabel = I18n.text("overlay.networkPath", new h4.f_2[0], composer);
                Route route = state.route;
                composer.Z(537680197);
                String pathName;
                // Path text: no route gives an empty value; ipVersion 6 gives ipv6Direct.
                // Otherwise a kind of "public-p2p" gives ipv4Punch and anything else ipv4Direct.
                // Unlike streamStats, an ipVersion other than 4 or 6 still gets an IPv4 text here.
                if (route == null) {
                    pathName = null;
                } else {
                    pathName = I18n.text(route.ipVersion == 6 ? "connection.ipv6Direct"
                            : v4.j_2.a(route.kind, "public-p2p") ? "connection.ipv4Punch" : "connection.ipv4Direct",
                            new h4.f_2[0], composer);
                }
                composer.q(false);
                String pathText = pathName == null ? "" : pathName;
                h4.f_2 pathRow = new h4.f_2(pathLabel, pathText);
                h4.f_2[] decodeArgs = new h4.f_2[1];
                String decodeValue = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.decodeMs)}, 1));
                decodeArgs[0] = new h4.f_2("value", decodeValue);
                String decodeText = I18n.text("android.decodeMs", decodeArgs, composer);
                // The decode and encode rows have an empty label, so they read as continuation
                // lines under the latency row.
                h4.f_2 decodeRow = new h4.f_2("", decodeText);
                h4.f_2[] encodeArgs = new h4.f_2[1];
                String encodeValue = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.encodeMs)}, 1));
                encodeArgs[0] = new h4.f_2("value", encodeValue);
                String encodeText = I18n.text("android.encodeMs", encodeArgs, composer);
                h4.f_2 encodeRow = new h4.f_2("", encodeText);
                String audioLabel = I18n.text("overlay.audio", new h4.f_2[0], composer);
                String audioText;
                // A muted stream shows overlay.muted instead of the buffer size. Otherwise
                // metrics.audioBufferMs fills the android.audioBuffer template.
                if (audioMuted) {
                    composer.Z(895846742);
                    audioText = I18n.text("overlay.muted", new h4.f_2[0], composer);
                } else {
                    composer.Z(895847550);
                    h4.f_2[] bufferArgs = new h4.f_2[1];
                    Integer audioBuffer = metrics.audioBufferMs;
                    bufferArgs[0] = new h4.f_2("value", audioBuffer);
                    audioText = I18n.text("android.audioBuffer", bufferArgs, composer);
                }
                composer.q(false);
                // These indexes fix the displayed order: resolution, codec, decoder, fps, latency,
                // path, decode, encode, audio.
                h4.f_2[] rowArray = new h4.f_2[9];
                h4.f_2 audioRow = new h4.f_2(audioLabel, audioText);
                rowArray[0] = resolutionRow;
                rowArray[1] = codecRow;
                rowArray[2] = decoderRow;
                rowArray[3] = fpsRow;
                rowArray[4] = latencyRow;
                rowArray[5] = pathRow;
                rowArray[6] = decodeRow;
                rowArray[7] = encodeRow;
                rowArray[8] = audioRow;
                List rows = i4.n_2.b0(rowArray);
                composer.Z(537697788);
                // Each row is its own node: a 92-sized label in Palette.textMuted, then the value
                // taking the remaining width through LayoutWeightElement 1.0F, both at size 13.
                for (h4.f_2 row : (List<h4.f_2>) rows) {
                    String label = (String) row.d;
                    String value = (String) row.e;
                    v0.r_2 rowModifier = androidx.compose.foundation.layout.c_2.b(base, 1.0F);
                    s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, alignTop, composer, 0);
                    int rowKey = Long.hashCode(composer.S);
                    j0.l1_2 rowLocals = composer.m();
                    v0.r_2 rowMaterialized = v0.a_2.c(composer, rowModifier);
                    t1.i_2 rowFactory = t1.j_2.b;
                    composer.c0();
                    if (composer.R) {
                        composer.l(rowFactory);
                    } else {
                        composer.m0();
                    }
                    j0.b_2.v(composer, rowPolicy, t1.j_2.f);
                    j0.b_2.v(composer, rowLocals, t1.j_2.e);
                    t1.h_2 setRowKey = t1.j_2.g;
                    if (composer.R || !v4.j_2.a(composer.O(), rowKey)) {
                        androidx.lifecycle.n0_2.v(rowKey, composer, rowKey, setRowKey);
                    }
                    j0.b_2.v(composer, rowMaterialized, t1.j_2.d);
                    long labelSize = q2.s_2.h(13);
                    long labelColor = Palette.textMuted;
                    g0.j2_2.b(label, androidx.compose.foundation.layout.c_2.m(base, 92), labelColor, labelSize, null, null,
                            0L, null, 0L, 0, false, 0, 0, null, composer, 3120, 0, 131056);
                    long valueSize = q2.s_2.h(13);
                    long valueColor = Palette.textPrimary;
                    if (!(1.0F > 0.0)) {
                        t.a_2.a("invalid weight; must be greater than zero");
                    }
                    g0.j2_2.b(value, new LayoutWeightElement(1.0F, true), valueColor, valueSize, null, null, 0L, null, 0L,
                            0, false, 0, 0, null, composer, 3072, 0, 131056);
                    composer.q(true);
                }
                composer.q(false);
            }
            composer.q(false);
            Controls.divider(Palette.divider, composer, 0, 0);
            String menuHint = I18n.text("android.menuHint", new h4.f_2[0], composer);
            long hintSize = q2.s_2.h(12);
            // The hint is the only text in the menu that passes new p2.k_2(5). It sits below the
            // final divider.
            g0.j2_2.b(menuHint, null, Palette.textMuted, hintSize, null, null, 0L, new p2.k_2(5), 0L, 0, false, 0, 0,
                    null, composer, 3072, 0, 130546);
            composer.q(true);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new SessionMenuRestart(state, pauseSection, onSelectDisplay, onFiles, lowerSection, upperSection,
                    statsVisible, onToggleStats, onToggleMute, onDisconnect, changed);
        }
    }

    /**
     * Top-level session screen. It creates the state holders, derives connected, gamepadSupported
     * and the keyboard lift, and starts keyed effects. It then adds children to one root box in
     * this order: picture box with sessionPanels, black cover or input view, gamepad overlay,
     * connecting card, editing bar or tabs, keyboard and notices, transfer sheet, menu scrim,
     * animated menu, and finally a layout dialog.
     */
    public static final void sessionContent(SessionController controller, SessionState2 state,
            ControllerSettings settings, j0.q_2 composer, int changed) {
        v0.j_2 alignBottom = v0.c_2.k;
        v0.j_2 alignTop = v0.c_2.e;
        // These three are read from state before any probe, so they come from the state passed on
        // this call.
        boolean mediaReconnecting = state.mediaReconnecting;
        SessionFeatures features = state.features;
        int revertCount = state.revertCount;
        composer.a0(1994952892);
        int dirty;
        // controller, state and settings occupy slots 0, 1 and 2 (bits 1-2, 4-5, 7-8). Each is
        // probed only when changed leaves its slot empty.
        if ((changed & 6) == 0) {
            dirty = (composer.i(controller) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.i(state) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.i(settings) ? 256 : 128;
        }
        // 0x93 == 146 requires bits 1, 4 and 7 set and bit 0 clear. With changed 0, the body is
        // skipped only if all three probes return false and composer.D() holds.
        if ((dirty & 0x93) == 146 && composer.D()) {
            composer.U();
        } else {
            SessionConnection connection = controller.connection;
            composer.Z(5004770);
            // Pattern used throughout: the object from composer.O() is reused unless a probe of
            // its inputs reports a difference or it is still the sentinel empty (j0.l_2.a). In
            // that case a new one is built and passed to composer.j0.
            boolean invalid = composer.i(controller);
            Object remembered = composer.O();
            j0.t0_2 empty = j0.l_2.a;
            if (invalid || remembered == empty) {
                // ControllerCallback built with 5 becomes micPermissionHandler. It is later given
                // to BiCallback for the permission result and to MenuContent.
                remembered = new ControllerCallback(controller, 5);
                composer.j0(remembered);
            }
            u4.c_2 micPermissionHandler = (u4.c_2) remembered;
            composer.t();
            Object[] menuInputs = new Object[0];
            composer.Z(1849434622);
            remembered = composer.O();
            if (remembered == empty) {
                remembered = new InitialValue(13);
                composer.j0(remembered);
            }
            u4.a_2 menuInitial = (u4.a_2) remembered;
            composer.t();
            // menuOpen, statsVisible, gamepadVisible and transferSheetVisible come from s0.j_2.c
            // with an empty input array and an InitialValue (13 to 16). keyboardVisible,
            // gamepadEditing and barAtBottom are plain j0.b_2.r(Boolean.FALSE) holders.
            j0.x0_2 menuOpen = (j0.x0_2) s0.j_2.c(menuInputs, menuInitial, composer, 48);
            Object[] statsInputs = new Object[0];
            composer.Z(1849434622);
            remembered = composer.O();
            if (remembered == empty) {
                remembered = new InitialValue(14);
                composer.j0(remembered);
            }
            u4.a_2 statsInitial = (u4.a_2) remembered;
            composer.t();
            j0.x0_2 statsVisible = (j0.x0_2) s0.j_2.c(statsInputs, statsInitial, composer, 48);
            composer.Z(1849434622);
            remembered = composer.O();
            if (remembered == empty) {
                remembered = j0.b_2.r(Boolean.FALSE);
                composer.j0(remembered);
            }
            j0.x0_2 keyboardVisible = (j0.x0_2) remembered;
            composer.t();
            Object[] gamepadInputs = new Object[0];
            composer.Z(1849434622);
            remembered = composer.O();
            if (remembered == empty) {
                remembered = new InitialValue(15);
                composer.j0(remembered);
            }
            u4.a_2 gamepadInitial = (u4.a_2) remembered;
            composer.t();
            j0.x0_2 gamepadVisible = (j0.x0_2) s0.j_2.c(gamepadInputs, gamepadInitial, composer, 48);
            // layoutsState wraps controller.layoutStore().layouts() through y3.h0_2.t. The editing
            // bar, overlay updater, save dialog and MenuContent all read it.
            j0.x0_2 layoutsState = y3.h0_2.t(controller.layoutStore().layouts(), composer);
            composer.Z(1849434622);
            remembered = composer.O();
            if (remembered == empty) {
                // GamepadOverlayController is built once, with no probe, and is shared by the
                // overlay view factory, toggleEditing, the bar callbacks, the save action and
                // MenuContent.
                remembered = new GamepadOverlayController();
                composer.j0(remembered);
            }
            GamepadOverlayController gamepadController = (GamepadOverlayController) remembered;
            remembered = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (remembered == empty) {
                remembered = j0.b_2.r(Boolean.FALSE);
                composer.j0(remembered);
            }
            j0.x0_2 gamepadEditing = (j0.x0_2) remembered;
            remembered = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (remembered == empty) {
                // editState starts as a fresh GamepadEditState. The editing bar reads collapsed()
                // from it to decide whether to draw at all.
                remembered = j0.b_2.r(new GamepadEditState());
                composer.j0(remembered);
            }
            j0.x0_2 editState = (j0.x0_2) remembered;
            remembered = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (remembered == empty) {
                // layoutDialog starts null. A SaveLayoutDialog, RenameLayoutDialog or
                // DeleteLayoutDialog value in it opens the matching dialog at the end of this
                // function.
                remembered = j0.b_2.r(null);
                composer.j0(remembered);
            }
            j0.x0_2 layoutDialog = (j0.x0_2) remembered;
            remembered = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (remembered == empty) {
                remembered = j0.b_2.r(Boolean.FALSE);
                composer.j0(remembered);
            }
            j0.x0_2 barAtBottom = (j0.x0_2) remembered;
            composer.t();
            // editingRef wraps the current editing flag through j0.b_2.u. KeyEventsEffect and
            // InputViewFactory receive it instead of gamepadEditing.
            j0.x0_2 editingRef = j0.b_2.u(isGamepadEditing(gamepadEditing), composer);
            boolean connected;
            // connected uses state.effectiveStatus(), not state.status. sessionPanels reads
            // state.status directly, so the two can disagree about the stage.
            if (state.effectiveStatus() == ConnectionStatus.CONNECTED) {
                connected = true;
            } else {
                connected = false;
            }
            Configuration configuration = (Configuration) composer.k(AndroidCompositionLocals_androidKt.c());
            // inputLayout depends on both the saved preference and the current Configuration, so a
            // new Configuration can change it without any settings change.
            InputLayout inputLayout = w5.c_2.U(settings.layoutPreference(), configuration);
            boolean gamepadSupported;
            // Gamepad input counts as supported only when the feature's controller value is
            // exactly 1. Any other value hides the overlay and the editing bar.
            if (SessionFeatures.controllerValue(features, "input.gamepad") == 1) {
                gamepadSupported = true;
            } else {
                gamepadSupported = false;
            }
            PointerKind pointerKind = w5.k_2.Q(state);
            composer.Z(5004770);
            // pointerConfig is rebuilt from state only when the pointer kind's ordinal differs.
            // Other state changes keep the earlier config.
            invalid = composer.e(pointerKind.ordinal());
            remembered = composer.O();
            if (invalid || remembered == empty) {
                remembered = w5.k_2.P(state);
                composer.j0(remembered);
            }
            PointerConfig pointerConfig = (PointerConfig) remembered;
            remembered = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (remembered == empty) {
                // KeyDispatcher is built once, around a KeySink holding the connection seen on
                // that first pass. KeyboardState and ModifierKeys below are built around this same
                // dispatcher, so all key output shares one path.
                remembered = new KeyDispatcher(new KeySink(connection, 0));
                composer.j0(remembered);
            }
            KeyDispatcher keyDispatcher = (KeyDispatcher) remembered;
            remembered = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (remembered == empty) {
                remembered = new KeyboardState(keyDispatcher, new t0.o_2());
                composer.j0(remembered);
            }
            KeyboardState keyboardState = (KeyboardState) remembered;
            remembered = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (remembered == empty) {
                remembered = new ModifierKeys(keyDispatcher);
                composer.j0(remembered);
            }
            ModifierKeys modifierKeys = (ModifierKeys) remembered;
            remembered = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (remembered == empty) {
                remembered = j0.b_2.r(null);
                composer.j0(remembered);
            }
            j0.x0_2 inputViewRef = (j0.x0_2) remembered;
            remembered = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (remembered == empty) {
                remembered = j0.b_2.r(null);
                composer.j0(remembered);
            }
            j0.x0_2 overlayViewRef = (j0.x0_2) remembered;
            remembered = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (remembered == empty) {
                // untypeableCount starts at 0. StateEffect keyed on state.untypeableCount()
                // receives this holder, and the notice further down shows while its value is above
                // 0.
                remembered = j0.b_2.r(0);
                composer.j0(remembered);
            }
            j0.x0_2 untypeableCount = (j0.x0_2) remembered;
            remembered = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (remembered == empty) {
                // shownRevertCount is seeded with the revertCount of the first pass. Reverts
                // counted before the screen appeared do not by themselves raise the notice; it
                // needs revertCount to exceed this value.
                remembered = new j0.d1_2(revertCount);
                composer.j0(remembered);
            }
            j0.d1_2 shownRevertCount = (j0.d1_2) remembered;
            composer.t();
            Object[] transferInputs = new Object[0];
            composer.Z(1849434622);
            remembered = composer.O();
            if (remembered == empty) {
                remembered = new InitialValue(16);
                composer.j0(remembered);
            }
            u4.a_2 transferInitial = (u4.a_2) remembered;
            composer.t();
            j0.x0_2 transferSheetVisible = (j0.x0_2) s0.j_2.c(transferInputs, transferInitial, composer, 48);
            composer.Z(1849434622);
            remembered = composer.O();
            if (remembered == empty) {
                // caretY comes from j0.b_2.q() and is handed to InputViewFactory. A negative value
                // turns the picture lift off.
                remembered = j0.b_2.q();
                composer.j0(remembered);
            }
            j0.c1_2 caretY = (j0.c1_2) remembered;
            remembered = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (remembered == empty) {
                remembered = new j0.d1_2(0);
                composer.j0(remembered);
            }
            // rootHeight and keyboardHeight start at 0 and are given to IntStateSetter instances
            // on the root and keyboard modifiers. A rootHeight of 0 also turns the lift off.
            j0.d1_2 rootHeight = (j0.d1_2) remembered;
            remembered = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (remembered == empty) {
                remembered = new j0.d1_2(0);
                composer.j0(remembered);
            }
            j0.d1_2 keyboardHeight = (j0.d1_2) remembered;
            composer.t();
            q2.c_2 density = (q2.c_2) composer.k(u1.f1_2.c());
            // imeBottom is the integer from s.b_2.i(composer).d(density). When it is 0, the lift
            // condition fails and the picture stays in place.
            int imeBottom = s.b_2.i(composer).d(density);
            composer.Z(-1746271574);
            invalid = composer.g(menuOpen);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                // toggleMenu is rebuilt only when menuOpen probes different. It also holds
                // keyboardVisible and inputViewRef, and both toggleKeyboard and MenuContent
                // receive it.
                remembered = new TriAction(menuOpen, keyboardVisible, inputViewRef, 10);
                composer.j0(remembered);
            }
            u4.a_2 toggleMenu = (u4.a_2) remembered;
            remembered = androidx.lifecycle.n0_2.j(-1633490746, composer);
            if (remembered == empty) {
                // hideKeyboard is built once from inputViewRef and keyboardVisible. It is shared
                // by toggleKeyboard, the on-screen keyboard and MenuContent.
                remembered = new KeyboardAction(inputViewRef, keyboardVisible, 1);
                composer.j0(remembered);
            }
            u4.a_2 hideKeyboard = (u4.a_2) remembered;
            composer.t();
            composer.Z(5004770);
            invalid = composer.i(controller);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                remembered = new ControllerCallback(controller, 6);
                composer.j0(remembered);
            }
            u4.c_2 onFilesPicked = (u4.c_2) remembered;
            composer.t();
            // Two pickers are set up with different contracts, f.g_2(1) and f.a_2(), but both
            // report to the same onFilesPicked. TripleCallback later receives both for the
            // transfer sheet.
            c.m_2 contentPicker = w5.c_2.g0(new f.g_2(1), onFilesPicked, composer, 8);
            c.m_2 documentPicker = w5.c_2.g0(new f.a_2(), onFilesPicked, composer, 0);
            composer.Z(-1746271574);
            invalid = composer.i(gamepadController);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                // toggleEditing combines gamepadController with gamepadEditing and editState. The
                // back handler, the bar, the save action, the save dialog and an effect below all
                // receive it.
                remembered = new TriAction(gamepadController, gamepadEditing, editState, 11);
                composer.j0(remembered);
            }
            u4.a_2 toggleEditing = (u4.a_2) remembered;
            composer.t();
            composer.Z(-1746271574);
            invalid = composer.i(modifierKeys) | composer.i(keyDispatcher);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                // resetInput holds modifierKeys, keyDispatcher and overlayViewRef. The
                // menuOpen-keyed effect and InputViewFactory both receive it.
                remembered = new TriAction(modifierKeys, keyDispatcher, overlayViewRef, 8);
                composer.j0(remembered);
            }
            u4.a_2 resetInput = (u4.a_2) remembered;
            composer.t();
            // Passing changed 0 lets keepScreenOn skip its body whenever composer.D() allows.
            keepScreenOn(0, composer);
            composer.Z(-1224400529);
            invalid = composer.g(toggleEditing) | composer.h(connected) | composer.g(menuOpen) | composer.i(connection);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                // The back handler is rebuilt when toggleEditing, connected, menuOpen or
                // connection probes different. It then holds the values from the pass that built
                // it, plus the gamepadEditing holder.
                remembered = new MenuBackHandler(toggleEditing, connected, connection, gamepadEditing, menuOpen);
                composer.j0(remembered);
            }
            u4.a_2 backHandler = (u4.a_2) remembered;
            composer.t();
            w5.k_2.a(false, backHandler, composer, 0, 1);
            composer.Z(-1224400529);
            invalid = composer.i(controller) | composer.g(editingRef) | composer.i(modifierKeys)
                    | composer.i(keyDispatcher);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                remembered = new KeyEventsEffect(controller, modifierKeys, editingRef, inputViewRef, keyDispatcher);
                composer.j0(remembered);
            }
            u4.c_2 keyEventsEffect = (u4.c_2) remembered;
            composer.t();
            // KeyEventsEffect is keyed by controller, so a new controller produces a new keyed
            // call. Its captured modifierKeys and keyDispatcher are the objects built once above.
            j0.b_2.d(controller, keyEventsEffect, composer);
            boolean imeVisible = s.b_2.l(composer);
            composer.Z(1849434622);
            remembered = composer.O();
            if (remembered == empty) {
                remembered = j0.b_2.r(Boolean.FALSE);
                composer.j0(remembered);
            }
            // imeWasVisible starts false and is passed with imeVisible and keyboardVisible to
            // KeyboardEffect. The effect is keyed on imeVisible, so each change of that flag gives
            // a new keyed call.
            j0.x0_2 imeWasVisible = (j0.x0_2) remembered;
            composer.t();
            Boolean imeVisibleKey = imeVisible;
            composer.Z(-1746271574);
            invalid = composer.h(imeVisible);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                remembered = new KeyboardEffect(imeVisible, imeWasVisible, keyboardVisible, null, 1);
                composer.j0(remembered);
            }
            u4.e_2 imeEffect = (u4.e_2) remembered;
            composer.t();
            j0.b_2.e(composer, imeVisibleKey, imeEffect);
            Boolean connectedKey = connected;
            composer.Z(-1633490746);
            invalid = composer.i(controller) | composer.h(connected);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                // SuspendBlock with controller and connected is keyed by connected, so moving
                // between connected and not connected produces a new keyed call.
                remembered = new SuspendBlock(controller, connected, null, 1);
                composer.j0(remembered);
            }
            u4.e_2 connectedEffect = (u4.e_2) remembered;
            composer.t();
            j0.b_2.e(composer, connectedKey, connectedEffect);
            composer.Z(5004770);
            invalid = composer.i(controller);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                remembered = new ControllerCallback(controller, 7);
                composer.j0(remembered);
            }
            u4.c_2 controllerEffect = (u4.c_2) remembered;
            composer.t();
            j0.b_2.d(controller, controllerEffect, composer);
            Integer untypeableKey = state.untypeableCount();
            composer.Z(-1633490746);
            invalid = composer.i(state);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                // Keyed by state.untypeableCount(). StateEffect built with 1 carries state and the
                // untypeableCount holder.
                remembered = new StateEffect(state, untypeableCount, null, 1);
                composer.j0(remembered);
            }
            u4.e_2 untypeableEffect = (u4.e_2) remembered;
            composer.t();
            j0.b_2.e(composer, untypeableKey, untypeableEffect);
            Integer revertKey = revertCount;
            composer.Z(-1633490746);
            invalid = composer.i(state);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                // ValueEffect built with 9 is keyed by revertCount and holds state and
                // shownRevertCount, the value the reverted notice is compared against.
                remembered = new ValueEffect(state, shownRevertCount, null, 9);
                composer.j0(remembered);
            }
            u4.e_2 revertEffect = (u4.e_2) remembered;
            composer.t();
            j0.b_2.e(composer, revertKey, revertEffect);
            Context context = (Context) composer.k(AndroidCompositionLocals_androidKt.b);
            f.g_2 micContract = new f.g_2(0);
            composer.Z(-1633490746);
            invalid = composer.g(micPermissionHandler) | composer.i(connection);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                remembered = new BiCallback(13, micPermissionHandler, connection);
                composer.j0(remembered);
            }
            u4.c_2 onMicResult = (u4.c_2) remembered;
            composer.t();
            c.m_2 micPermissionLauncher = w5.c_2.g0(micContract, onMicResult, composer, 0);
            // RECORD_AUDIO is checked each time the body runs. 0 is
            // PackageManager.PERMISSION_GRANTED, so micGranted is true only while the permission
            // is held.
            boolean micGranted = context.checkSelfPermission("android.permission.RECORD_AUDIO") == 0;
            f.g_2 promptContract = new f.g_2(0);
            composer.Z(1849434622);
            remembered = composer.O();
            if (remembered == empty) {
                // The automatic prompt's result goes to StaticCallback(8), built once. FlagEffect
                // built with 4 and keyed by connected is the one that receives this launcher.
                remembered = new StaticCallback(8);
                composer.j0(remembered);
            }
            u4.c_2 onPromptResult = (u4.c_2) remembered;
            composer.t();
            c.m_2 autoPermissionLauncher = w5.c_2.g0(promptContract, onPromptResult, composer, 48);
            Boolean connectedPromptKey = connected;
            composer.Z(-1746271574);
            invalid = composer.h(connected) | composer.i(controller) | composer.i(autoPermissionLauncher);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                remembered = new FlagEffect(connected, controller, autoPermissionLauncher, null, 4);
                composer.j0(remembered);
            }
            u4.e_2 promptEffect = (u4.e_2) remembered;
            composer.t();
            j0.b_2.e(composer, connectedPromptKey, promptEffect);
            Boolean gamepadVisibleKey = isGamepadVisible(gamepadVisible);
            Boolean gamepadSupportedKey = gamepadSupported;
            composer.Z(-1746271574);
            invalid = composer.g(gamepadVisible) | composer.h(gamepadSupported) | composer.i(modifierKeys);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                // Keyed by both gamepadVisible and gamepadSupported through j0.b_2.f, so a change
                // in either produces a new keyed call.
                remembered = new FlagEffect(gamepadSupported, modifierKeys, gamepadVisible, null, 5);
                composer.j0(remembered);
            }
            u4.e_2 gamepadEffect = (u4.e_2) remembered;
            composer.t();
            j0.b_2.f(gamepadVisibleKey, gamepadSupportedKey, gamepadEffect, composer);
            Boolean filesKey = features.filesSupported();
            composer.Z(-1633490746);
            invalid = composer.i(state) | composer.g(transferSheetVisible);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                // Keyed by features.filesSupported(). StateEffect built with 0 receives state and
                // the transferSheetVisible holder.
                remembered = new StateEffect(state, transferSheetVisible, null, 0);
                composer.j0(remembered);
            }
            u4.e_2 filesEffect = (u4.e_2) remembered;
            composer.t();
            j0.b_2.e(composer, filesKey, filesEffect);
            Boolean menuKey = isMenuOpen(menuOpen);
            composer.Z(-1633490746);
            invalid = composer.g(menuOpen) | composer.g(resetInput);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                // Keyed by menuOpen. ValueEffect built with 8 holds resetInput and the menuOpen
                // holder.
                remembered = new ValueEffect(resetInput, menuOpen, null, 8);
                composer.j0(remembered);
            }
            u4.e_2 menuEffect = (u4.e_2) remembered;
            composer.t();
            j0.b_2.e(composer, menuKey, menuEffect);
            Boolean keyboardKey = isKeyboardVisible(keyboardVisible);
            Boolean connectedKeyboardKey = connected;
            composer.Z(-1746271574);
            invalid = composer.h(connected) | composer.i(keyboardState);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                // Keyed by keyboardVisible and connected together. FlagEffect built with 3 holds
                // connected, keyboardState and the keyboardVisible holder.
                remembered = new FlagEffect(connected, keyboardState, keyboardVisible, null, 3);
                composer.j0(remembered);
            }
            u4.e_2 keyboardEffect = (u4.e_2) remembered;
            composer.t();
            j0.b_2.f(keyboardKey, connectedKeyboardKey, keyboardEffect, composer);
            Boolean connectedGamepadKey = connected;
            Boolean supportedGamepadKey = gamepadSupported;
            composer.Z(-1224400529);
            invalid = composer.h(connected) | composer.h(gamepadSupported) | composer.g(toggleEditing);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                // Keyed by connected and gamepadSupported. GamepadEffect holds both flags plus
                // toggleEditing and gamepadEditing.
                remembered = new GamepadEffect(connected, gamepadSupported, toggleEditing, gamepadEditing, null);
                composer.j0(remembered);
            }
            u4.e_2 editingEffect = (u4.e_2) remembered;
            composer.t();
            j0.b_2.f(connectedGamepadKey, supportedGamepadKey, editingEffect, composer);
            q2.p_2 layoutDirection = (q2.p_2) composer.k(u1.f1_2.d());
            s.a_2 safeInsets = s.b_2.h(composer);
            // Insets.of takes left, top, right and bottom. So c and b, which take layoutDirection,
            // give the side insets, and a and d the top and bottom.
            Insets insets = Insets.of(safeInsets.c(density, layoutDirection), safeInsets.a(density),
                    safeInsets.b(density, layoutDirection), safeInsets.d(density));
            // Lifts the picture so the caret stays visible above the on-screen keyboard.
            int visibleHeight = rootHeight.g() - imeBottom - getKeyboardHeight(keyboardHeight);
            // Worked example: rootHeight 2000, imeBottom 800 and keyboardHeight 300 leave
            // visibleHeight 900. With caretY 1000 and a caretGap of 144, the raw shift is 1000 +
            // 144 - 900 = 244, passed to w5.c_2.K with bounds 0 and 2000 - 900 = 1100. A caret at
            // 500 gives -256.
            float caretGap = density.v(SessionScreenKt.iconSize);
            // All five conditions must hold: keyboard visible, imeBottom nonzero, visibleHeight
            // positive, rootHeight measured, and caretY not negative. Otherwise the target is 0.
            // The target then goes through m.f_2.a.
            j0.o2_2 pictureOffset = m.f_2.a(isKeyboardVisible(keyboardVisible) && imeBottom != 0 && visibleHeight > 0
                    && rootHeight.g() != 0 && !(caretY.g() < 0.0F)
                    ? w5.c_2.K((int) (caretY.g() + caretGap - visibleHeight), 0, rootHeight.g() - visibleHeight) : 0,
                    composer);
            v0.o_2 base = v0.o_2.a;
            v0.r_2 fill = androidx.compose.foundation.layout.c_2.a(base);
            // The root box has a c1.n_2.b fill and IntStateSetter(rootHeight, 2), and is wrapped
            // by I18n.sessionSurface. Its children align to v0.c_2.d and are added in the order
            // below.
            long black = c1.n_2.b;
            v0.r_2 blackFill = androidx.compose.foundation.a_2.c(black, fill);
            composer.Z(5004770);
            remembered = composer.O();
            if (remembered == empty) {
                remembered = new IntStateSetter(rootHeight, 2);
                composer.j0(remembered);
            }
            u4.c_2 onRootSize = (u4.c_2) remembered;
            composer.t();
            v0.r_2 rootModifier = I18n.sessionSurface(androidx.compose.ui.layout.a_2.e(blackFill, onRootSize));
            v0.j_2 alignTopStart = v0.c_2.d;
            r1.h0_2 rootPolicy = s.p_2.d(alignTopStart, false);
            // The root and picture boxes use j0.b_2.n, composer.y(), t1.j_2 accessor methods and
            // composer.C(). The smaller functions use composer.S, composer.m(), fields and
            // composer.R instead, but follow the same sequence.
            int rootKey = j0.b_2.n(composer);
            j0.l1_2 rootLocals = composer.y();
            v0.r_2 rootMaterialized = v0.a_2.c(composer, rootModifier);
            t1.i_2 rootFactory = t1.j_2.a();
            composer.c0();
            if (composer.C()) {
                composer.l(rootFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, rootPolicy, t1.j_2.c());
            j0.b_2.v(composer, rootLocals, t1.j_2.e());
            t1.h_2 setRootKey = t1.j_2.b();
            if (composer.C() || !v4.j_2.a(composer.O(), rootKey)) {
                androidx.lifecycle.n0_2.v(rootKey, composer, rootKey, setRootKey);
            }
            j0.b_2.v(composer, rootMaterialized, t1.j_2.d());
            v0.r_2 pictureFill = androidx.compose.foundation.layout.c_2.a(base);
            composer.Z(5004770);
            invalid = composer.g(pictureOffset);
            remembered = composer.O();
            if (invalid || remembered == empty) {
                // SingleCallback built with 12 holds pictureOffset and is rebuilt when that probes
                // different. Only the picture box receives it; the overlays added later are
                // siblings outside it.
                remembered = new SingleCallback(12, pictureOffset);
                composer.j0(remembered);
            }
            u4.c_2 offsetProvider = (u4.c_2) remembered;
            composer.t();
            v0.r_2 pictureModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.c(pictureFill,
                    offsetProvider), "session-picture");
            r1.h0_2 picturePolicy = s.p_2.d(alignTopStart, false);
            int pictureKey = j0.b_2.n(composer);
            j0.l1_2 pictureLocals = composer.y();
            v0.r_2 pictureMaterialized = v0.a_2.c(composer, pictureModifier);
            t1.i_2 pictureFactory = t1.j_2.a();
            composer.c0();
            if (composer.C()) {
                composer.l(pictureFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, picturePolicy, t1.j_2.c());
            j0.b_2.v(composer, pictureLocals, t1.j_2.e());
            t1.h_2 setPictureKey = t1.j_2.b();
            if (composer.C() || !v4.j_2.a(composer.O(), pictureKey)) {
                androidx.lifecycle.n0_2.v(pictureKey, composer, pictureKey, setPictureKey);
            }
            j0.b_2.v(composer, pictureMaterialized, t1.j_2.d());
            // dirty & 0x70 forwards state's slot to sessionPanels' second slot. 0x200 sets bit 9,
            // so sessionPanels probes refreshRateController with composer.i rather than
            // composer.g.
            sessionPanels(connection, state, controller.refreshRate(), composer, dirty & 0x70 | 0x200);
            composer.Z(-479529333);
            // While not connected, a black box is added over the panels ahead of the connecting
            // card.
            if (!connected) {
                s.p_2.a(androidx.compose.foundation.a_2.c(black, androidx.compose.foundation.layout.c_2.a(base)), composer, 6);
            }
            composer.t();
            composer.Z(-479525075);
            // The input view is added only while connected. ViewRefSetter built with 26 is its
            // release argument and holds inputViewRef; InputViewFactory gets most of the input
            // objects.
            if (connected) {
                v0.r_2 inputModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.a(base),
                        "session-input");
                composer.Z(-1224400529);
                invalid = composer.i(keyDispatcher) | composer.g(editingRef) | composer.i(connection)
                        | composer.i(keyboardState) | composer.i(controller) | composer.g(resetInput);
                remembered = composer.O();
                if (invalid || remembered == empty) {
                    remembered = new InputViewFactory(keyDispatcher, keyboardState, inputViewRef, untypeableCount,
                            connection, editingRef, controller, caretY, resetInput);
                    composer.j0(remembered);
                }
                u4.c_2 inputFactory = (u4.c_2) remembered;
                remembered = androidx.lifecycle.n0_2.j(5004770, composer);
                if (remembered == empty) {
                    remembered = new ViewRefSetter(inputViewRef, 26);
                    composer.j0(remembered);
                }
                u4.c_2 inputRelease = (u4.c_2) remembered;
                composer.t();
                composer.Z(-1224400529);
                // InputViewUpdater is rebuilt when input layout, settings, state, menuOpen,
                // gamepadVisible, gamepadSupported or insets differ. gamepadEditing is passed but
                // not probed.
                invalid = composer.e(inputLayout.ordinal()) | composer.i(settings) | composer.i(state)
                        | composer.g(menuOpen) | composer.g(gamepadVisible) | composer.h(gamepadSupported)
                        | composer.i(insets);
                remembered = composer.O();
                if (invalid || remembered == empty) {
                    remembered = new InputViewUpdater(inputLayout, settings, state, gamepadSupported, insets, menuOpen,
                            gamepadEditing, gamepadVisible);
                    composer.j0(remembered);
                }
                u4.c_2 inputUpdate = (u4.c_2) remembered;
                composer.t();
                androidx.compose.ui.viewinterop.a_2.b(inputFactory, inputModifier, inputRelease, inputUpdate, composer,
                        3120);
            }
            composer.t();
            composer.s();
            composer.Z(-990177523);
            // The overlay needs a connection and gamepad support, plus either the visible flag or
            // edit mode. So editing keeps it present even with visibility off.
            if (connected && (isGamepadVisible(gamepadVisible) || isGamepadEditing(gamepadEditing)) && gamepadSupported) {
                v0.r_2 overlayModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.a(base),
                        "session-gamepad-overlay");
                composer.Z(-1224400529);
                invalid = composer.i(modifierKeys) | composer.i(gamepadController);
                remembered = composer.O();
                if (invalid || remembered == empty) {
                    // The factory is rebuilt with modifierKeys or gamepadController and also holds
                    // overlayViewRef, the holder resetInput reads.
                    remembered = new ViewCallback(modifierKeys, gamepadController, overlayViewRef, editState, 2);
                    composer.j0(remembered);
                }
                u4.c_2 overlayFactory = (u4.c_2) remembered;
                remembered = androidx.lifecycle.n0_2.j(5004770, composer);
                if (remembered == empty) {
                    remembered = new ViewRefSetter(overlayViewRef, 27);
                    composer.j0(remembered);
                }
                u4.c_2 overlayRelease = (u4.c_2) remembered;
                composer.t();
                composer.Z(-1224400529);
                invalid = composer.g(layoutsState) | composer.i(insets);
                remembered = composer.O();
                if (invalid || remembered == empty) {
                    // The updater uses a different ViewCallback constructor, holding insets,
                    // inputViewRef, layoutsState and gamepadEditing. It is rebuilt when
                    // layoutsState or insets differ.
                    remembered = new ViewCallback(insets, inputViewRef, layoutsState, gamepadEditing);
                    composer.j0(remembered);
                }
                u4.c_2 overlayUpdate = (u4.c_2) remembered;
                composer.t();
                androidx.compose.ui.viewinterop.a_2.b(overlayFactory, overlayModifier, overlayRelease, overlayUpdate,
                        composer, 3120);
            }
            composer.t();
            composer.Z(-990146065);
            if (!connected) {
                composer.Z(5004770);
                invalid = composer.i(connection);
                remembered = composer.O();
                if (invalid || remembered == empty) {
                    remembered = new ConnectionAction(connection, 2);
                    composer.j0(remembered);
                }
                u4.a_2 cancelConnection = (u4.a_2) remembered;
                composer.t();
                // dirty >> 3 & 0xe moves state's bits 4-5 down to bits 1-2, connectingOverlay's
                // first slot. Its onCancel slot stays 0, so that function probes cancelConnection
                // itself.
                connectingOverlay(state, cancelConnection, composer, dirty >> 3 & 0xe);
            }
            composer.t();
            androidx.compose.foundation.layout.b_2 boxScope = androidx.compose.foundation.layout.b_2.a;
            // These three branches are exclusive. The editing bar shows when connected and
            // editing; stats, menu tab and keyboard tab show when connected otherwise; nothing is
            // added when disconnected.
            if (connected && isGamepadEditing(gamepadEditing)) {
                composer.Z(-629590316);
                // A collapsed edit state hides the bar while editing stays on, so the overlay
                // remains visible.
                if (!((GamepadEditState) editState.getValue()).collapsed()) {
                    GamepadLayout selectedLayout = ((GamepadLayouts) layoutsState.getValue()).selected();
                    String layoutName = null;
                    if (selectedLayout != null) {
                        layoutName = selectedLayout.name();
                    }
                    composer.Z(-990133805);
                    // With no selected layout, or a selected layout whose name() is null, the bar
                    // shows the android.gamepadLayoutClassic text.
                    if (layoutName == null) {
                        layoutName = I18n.text("android.gamepadLayoutClassic", new h4.f_2[0], composer);
                    }
                    composer.t();
                    GamepadEditState editValue = (GamepadEditState) editState.getValue();
                    boolean hasSelection = selectedLayout != null;
                    composer.Z(5004770);
                    invalid = composer.i(gamepadController);
                    remembered = composer.O();
                    if (invalid || remembered == empty) {
                        // GamepadCallback with 0 and 1, and ActionLambda with 9, all hold only
                        // gamepadController and are rebuilt only when it probes different.
                        remembered = new GamepadCallback(gamepadController, 0);
                        composer.j0(remembered);
                    }
                    u4.c_2 firstGamepadCallback = (u4.c_2) remembered;
                    composer.t();
                    composer.Z(5004770);
                    invalid = composer.i(gamepadController);
                    remembered = composer.O();
                    if (invalid || remembered == empty) {
                        remembered = new GamepadCallback(gamepadController, 1);
                        composer.j0(remembered);
                    }
                    u4.c_2 secondGamepadCallback = (u4.c_2) remembered;
                    composer.t();
                    composer.Z(5004770);
                    invalid = composer.i(gamepadController);
                    remembered = composer.O();
                    if (invalid || remembered == empty) {
                        remembered = new ActionLambda(9, gamepadController);
                        composer.j0(remembered);
                    }
                    u4.a_2 gamepadAction = (u4.a_2) remembered;
                    composer.t();
                    composer.Z(-1633490746);
                    invalid = composer.i(gamepadController);
                    remembered = composer.O();
                    if (invalid || remembered == empty) {
                        // GamepadAction receives layoutDialog, the same holder the dialog dispatch
                        // at the end reads.
                        remembered = new GamepadAction(gamepadController, layoutDialog, 0);
                        composer.j0(remembered);
                    }
                    u4.a_2 dialogAction = (u4.a_2) remembered;
                    remembered = androidx.lifecycle.n0_2.j(5004770, composer);
                    if (remembered == empty) {
                        remembered = new StateAction(barAtBottom, 6);
                        composer.j0(remembered);
                    }
                    u4.a_2 moveBar = (u4.a_2) remembered;
                    composer.t();
                    composer.Z(-1224400529);
                    invalid = composer.i(gamepadController) | composer.g(toggleEditing) | composer.i(selectedLayout)
                            | composer.i(controller);
                    remembered = composer.O();
                    if (invalid || remembered == empty) {
                        // LayoutSaveAction is rebuilt when gamepadController, toggleEditing, the
                        // selected layout or controller differ. It also holds layoutDialog.
                        remembered = new LayoutSaveAction(gamepadController, toggleEditing, selectedLayout, controller,
                                layoutDialog);
                        composer.j0(remembered);
                    }
                    u4.a_2 saveLayout = (u4.a_2) remembered;
                    composer.t();
                    // barAtBottom chooses between alignBottom and alignTop. moveBar, built once,
                    // is StateAction built with 6 over that flag.
                    v0.r_2 barAlign = boxScope.a(((Boolean) barAtBottom.getValue()).booleanValue() ? alignBottom
                            : alignTop);
                    WeakHashMap barInsetsViews = s.m1_2.v;
                    v0.r_2 barModifier = androidx.compose.foundation.layout.a_2.f(s.o1_2.a(barAlign,
                            s.m0_2.e(composer).k), 6);
                    l1.c_2.e(layoutName, editValue, hasSelection, firstGamepadCallback, secondGamepadCallback,
                            gamepadAction, dialogAction, moveBar, toggleEditing, saveLayout, barModifier, composer,
                            12582912);
                }
                composer.t();
            } else if (connected) {
                composer.Z(-627943441);
                composer.Z(-990087486);
                // Stats appear at the top-start only when statsVisible is true. streamStats itself
                // draws nothing until metrics exist.
                if ((Boolean) statsVisible.getValue()) {
                    v0.r_2 statsAlign = boxScope.a(alignTopStart);
                    WeakHashMap statsInsetsViews = s.m1_2.v;
                    streamStats(state, androidx.compose.foundation.layout.a_2.f(s.o1_2.a(statsAlign,
                            s.m0_2.e(composer).k), 10), composer, dirty >> 3 & 0xe);
                }
                composer.t();
                composer.Z(5004770);
                invalid = composer.g(menuOpen);
                remembered = composer.O();
                if (invalid || remembered == empty) {
                    remembered = new StateAction(menuOpen, 7);
                    composer.j0(remembered);
                }
                u4.a_2 openMenu = (u4.a_2) remembered;
                composer.t();
                // The menu tab sits at alignTop and holds StateAction built with 7 over menuOpen.
                // The keyboard tab shares that alignment, with 64 applied through layout.a_2.d.
                menuTab(openMenu, boxScope.a(alignTop), composer, 0);
                boolean keyboardShown = isKeyboardVisible(keyboardVisible);
                composer.Z(-1746271574);
                invalid = composer.g(toggleMenu);
                remembered = composer.O();
                if (invalid || remembered == empty) {
                    // toggleKeyboard holds hideKeyboard, toggleMenu and keyboardVisible. It is
                    // rebuilt only when toggleMenu probes different, which follows changes of
                    // menuOpen.
                    remembered = new TriAction(hideKeyboard, toggleMenu, keyboardVisible, 7);
                    composer.j0(remembered);
                }
                u4.a_2 toggleKeyboard = (u4.a_2) remembered;
                composer.t();
                keyboardTab(0, composer, toggleKeyboard,
                        androidx.compose.foundation.layout.a_2.d(boxScope.a(alignTop), 64), keyboardShown);
                composer.t();
            } else {
                composer.Z(-627465824);
                composer.t();
            }
            composer.Z(-990069826);
            if (connected) {
                composer.Z(-990070432);
                if (isKeyboardVisible(keyboardVisible)) {
                    // pressedKeys is a new set built from keyboardState.pressedKeys() each time
                    // this runs. It is handed with pointerConfig and the key callbacks to
                    // w5.c_2.t.
                    Set pressedKeys = i4.m_2.N0(keyboardState.pressedKeys());
                    composer.Z(5004770);
                    invalid = composer.i(keyboardState);
                    remembered = composer.O();
                    if (invalid || remembered == empty) {
                        remembered = new KeyCallback(keyboardState, 0);
                        composer.j0(remembered);
                    }
                    u4.c_2 onKeyDown = (u4.c_2) remembered;
                    composer.t();
                    composer.Z(5004770);
                    invalid = composer.i(keyboardState);
                    remembered = composer.O();
                    if (invalid || remembered == empty) {
                        remembered = new KeyCallback(keyboardState, 1);
                        composer.j0(remembered);
                    }
                    u4.c_2 onKeyUp = (u4.c_2) remembered;
                    composer.t();
                    v0.r_2 keyboardModifier = v0.a_2.a(boxScope.a(alignBottom), new s.p1_2(3));
                    composer.Z(5004770);
                    remembered = composer.O();
                    if (remembered == empty) {
                        // IntStateSetter built with 0 is given keyboardHeight. That value feeds
                        // visibleHeight in the picture-lift calculation.
                        remembered = new IntStateSetter(keyboardHeight, 0);
                        composer.j0(remembered);
                    }
                    u4.c_2 onKeyboardSize = (u4.c_2) remembered;
                    composer.t();
                    w5.c_2.t(pointerConfig, pressedKeys, onKeyDown, onKeyUp, hideKeyboard,
                            androidx.compose.ui.layout.a_2.e(keyboardModifier, onKeyboardSize), composer, 24576);
                }
                composer.t();
                composer.Z(-990054087);
                // The notice shows while the count is above 0 and is placed with v0.c_2.h.
                // StateAction built with 8 over untypeableCount is its dismiss action.
                if (((Number) untypeableCount.getValue()).intValue() > 0) {
                    int count = ((Number) untypeableCount.getValue()).intValue();
                    v0.r_2 noticeAlign = boxScope.a(v0.c_2.h);
                    composer.Z(5004770);
                    remembered = composer.O();
                    if (remembered == empty) {
                        remembered = new StateAction(untypeableCount, 8);
                        composer.j0(remembered);
                    }
                    u4.a_2 dismissNotice = (u4.a_2) remembered;
                    composer.t();
                    untypeableNotice(count, noticeAlign, dismissNotice, composer, 384);
                }
                composer.t();
                composer.Z(-990045230);
                // 52 is the top offset of the first notice. When the reconnecting banner holds
                // that spot, the reverted notice uses 100 instead, so the two do not overlap.
                int noticeTop = 52;
                if (mediaReconnecting) {
                    v0.r_2 reconnectAlign = boxScope.a(alignTop);
                    WeakHashMap reconnectInsetsViews = s.m1_2.v;
                    reconnectingOverlay(androidx.compose.foundation.layout.a_2.j(s.o1_2.a(reconnectAlign,
                            s.m0_2.e(composer).k), 0.0F, 52, 0.0F, 0.0F, 13), composer, 0);
                }
                composer.t();
                composer.Z(-990035059);
                // The notice shows while revertCount is greater than shownRevertCount.
                // IntStateSetter built with 1 over shownRevertCount is passed as its onShown
                // callback.
                if (revertCount > getShownRevertCount(shownRevertCount)) {
                    v0.r_2 revertAlign = boxScope.a(alignTop);
                    WeakHashMap revertInsetsViews = s.m1_2.v;
                    v0.r_2 revertModifier = androidx.compose.foundation.layout.a_2.j(s.o1_2.a(revertAlign,
                            s.m0_2.e(composer).k), 0.0F, mediaReconnecting ? 100 : noticeTop, 0.0F, 0.0F, 13);
                    composer.Z(5004770);
                    remembered = composer.O();
                    if (remembered == empty) {
                        remembered = new IntStateSetter(shownRevertCount, 1);
                        composer.j0(remembered);
                    }
                    u4.c_2 onRevertShown = (u4.c_2) remembered;
                    composer.t();
                    streamSettingsRevertedNotice(revertCount, revertModifier, onRevertShown, composer, 384);
                }
                composer.t();
                // The transfer sheet needs both a connection and its visible flag. A null peer
                // name becomes an empty string for TransferSheet.show.
                if (isTransferSheetVisible(transferSheetVisible)) {
                    TransferManager transfers = controller.transfers();
                    String peerName = state.peerName();
                    if (peerName == null) {
                        peerName = "";
                    }
                    composer.Z(-1746271574);
                    invalid = composer.i(controller) | composer.i(documentPicker) | composer.i(contentPicker);
                    remembered = composer.O();
                    if (invalid || remembered == empty) {
                        remembered = new TripleCallback(controller, documentPicker, contentPicker, 6);
                        composer.j0(remembered);
                    }
                    u4.c_2 onPick = (u4.c_2) remembered;
                    composer.t();
                    composer.Z(5004770);
                    invalid = composer.g(transferSheetVisible);
                    remembered = composer.O();
                    if (invalid || remembered == empty) {
                        remembered = new StateAction(transferSheetVisible, 9);
                        composer.j0(remembered);
                    }
                    u4.a_2 closeSheet = (u4.a_2) remembered;
                    composer.t();
                    TransferSheet.show(transfers, peerName, onPick, closeSheet, composer, 0);
                }
            }
            composer.t();
            composer.Z(-990004334);
            // The scrim is added whenever menuOpen is true, connected or not, but the menu itself
            // also needs connected. Tapping the scrim runs StateAction built with 10 over
            // menuOpen.
            if (isMenuOpen(menuOpen)) {
                v0.r_2 scrimModifier = androidx.compose.foundation.layout.c_2.a(base);
                composer.Z(1849434622);
                remembered = composer.O();
                if (remembered == empty) {
                    remembered = l1.c_2.g();
                    composer.j0(remembered);
                }
                q.i_2 interactionSource = (q.i_2) remembered;
                composer.t();
                composer.Z(5004770);
                invalid = composer.g(menuOpen);
                remembered = composer.O();
                if (invalid || remembered == empty) {
                    remembered = new StateAction(menuOpen, 10);
                    composer.j0(remembered);
                }
                u4.a_2 closeMenu = (u4.a_2) remembered;
                composer.t();
                s.p_2.a(androidx.compose.foundation.a_2.e(scrimModifier, interactionSource, null, false, null, closeMenu,
                        28), composer, 0);
            }
            composer.t();
            // menuShown gates the animated menu, so a lost connection hides it even though
            // menuOpen stays true.
            boolean menuShown = isMenuOpen(menuOpen) && connected;
            composer.Z(1849434622);
            remembered = composer.O();
            if (remembered == empty) {
                // Enter and exit each get their own StaticCallback(6), combined with l.p_2.a() and
                // l.p_2.b() respectively.
                remembered = new StaticCallback(6);
                composer.j0(remembered);
            }
            u4.c_2 enterOffset = (u4.c_2) remembered;
            composer.t();
            l.u_2 enter = l.p_2.c(enterOffset).a(l.p_2.a());
            composer.Z(1849434622);
            remembered = composer.O();
            if (remembered == empty) {
                remembered = new StaticCallback(6);
                composer.j0(remembered);
            }
            u4.c_2 exitOffset = (u4.c_2) remembered;
            composer.t();
            l.v_2 exit = l.p_2.d(exitOffset).a(l.p_2.b());
            // A new MenuContent is built each time this runs, holding nearly every holder and
            // callback of the screen. It is wrapped by r0.h_2.d and aligned with v0.c_2.i.
            androidx.compose.animation.a_2.b(menuShown, boxScope.a(v0.c_2.i), enter, exit, null,
                    r0.h_2.d(844166810,
                    new MenuContent(state, connection, menuOpen, transferSheetVisible, statsVisible, settings, micGranted,
                    micPermissionHandler, micPermissionLauncher, inputLayout, toggleMenu, keyboardVisible, hideKeyboard,
                    gamepadSupported, gamepadVisible, controller, resetInput, gamepadController, layoutsState, editState,
                    barAtBottom, gamepadEditing, layoutDialog), composer), composer, 200064);
            // translator comes from I18n.localTranslator() and is used only by the save dialog to
            // build its suggested name.
            Translator translator = (Translator) composer.k(I18n.localTranslator());
            LayoutDialog dialog = getLayoutDialog(layoutDialog);
            // Dispatch on layoutDialog's value: null adds nothing, and each of the three known
            // dialog types opens one dialog. Any other type throws f5.q_2.
            if (dialog == null) {
                composer.Z(-989847354);
                composer.t();
            } else if (dialog instanceof SaveLayoutDialog) {
                composer.Z(-989845370);
                boolean belowLimit = false;
                String saveTitle = I18n.text("android.gamepadLayoutSaveTitle", new h4.f_2[0], composer);
                GamepadLayouts layouts = (GamepadLayouts) layoutsState.getValue();
                composer.Z(5004770);
                invalid = composer.i(translator);
                remembered = composer.O();
                if (invalid || remembered == empty) {
                    remembered = new TranslateCallback(translator, 3);
                    composer.j0(remembered);
                }
                u4.c_2 translate = (u4.c_2) remembered;
                composer.t();
                // layouts.nextName receives translate, a TranslateCallback over translator, to
                // propose the default name.
                String suggestedName = layouts.nextName(translate);
                String saveNote = I18n.text("android.gamepadLayoutSaveNote", new h4.f_2[0], composer);
                // limitReached is true once 20 or more layouts exist: 19 gives false, 20 gives
                // true.
                boolean limitReached = !(((GamepadLayouts) layoutsState.getValue()).layouts.size() < 20 ? true
                        : belowLimit);
                composer.Z(-1224400529);
                invalid = composer.i(controller) | composer.g(dialog) | composer.g(toggleEditing);
                remembered = composer.O();
                if (invalid || remembered == empty) {
                    // This ViewCallback holds controller, toggleEditing, the dialog and
                    // layoutDialog. It is rebuilt when any of the first three differ.
                    remembered = new ViewCallback(controller, toggleEditing, dialog, layoutDialog);
                    composer.j0(remembered);
                }
                u4.c_2 onSave = (u4.c_2) remembered;
                remembered = androidx.lifecycle.n0_2.j(5004770, composer);
                if (remembered == empty) {
                    remembered = new StateAction(layoutDialog, 11);
                    composer.j0(remembered);
                }
                u4.a_2 dismiss = (u4.a_2) remembered;
                composer.t();
                l1.c_2.d(saveTitle, suggestedName, saveNote, limitReached, onSave, dismiss, composer, 196608, 0);
                composer.t();
            } else if (dialog instanceof RenameLayoutDialog) {
                composer.Z(-989824751);
                String renameTitle = I18n.text("android.gamepadLayoutRenameTitle", new h4.f_2[0], composer);
                // The rename field starts with the dialog's current name. No note is shown and no
                // limit flag is set.
                String currentName = ((RenameLayoutDialog) dialog).name();
                composer.Z(-1746271574);
                invalid = composer.i(controller) | composer.g(dialog);
                remembered = composer.O();
                if (invalid || remembered == empty) {
                    remembered = new TripleCallback(controller, dialog, layoutDialog, 7);
                    composer.j0(remembered);
                }
                u4.c_2 onRename = (u4.c_2) remembered;
                remembered = androidx.lifecycle.n0_2.j(5004770, composer);
                if (remembered == empty) {
                    remembered = new StateAction(layoutDialog, 12);
                    composer.j0(remembered);
                }
                u4.a_2 dismiss = (u4.a_2) remembered;
                composer.t();
                l1.c_2.d(renameTitle, currentName, null, false, onRename, dismiss, composer, 196992, 8);
                composer.t();
            } else {
                if (!(dialog instanceof DeleteLayoutDialog)) {
                    composer.Z(-989847465);
                    composer.t();
                    throw new f5.q_2();
                }
                composer.Z(-989810678);
                String deleteTitle = I18n.text("android.gamepadLayoutDeleteTitle", new h4.f_2[0], composer);
                // The delete text fills its name argument from the dialog through x4.a_2.b0.
                String deleteText = I18n.text("android.gamepadLayoutDeleteText",
                        new h4.f_2[]{x4.a_2.b0(((DeleteLayoutDialog) dialog).name(), "name")}, composer);
                String deleteAction = I18n.text("android.deleteGamepadLayout", new h4.f_2[0], composer);
                composer.Z(-1746271574);
                invalid = composer.i(controller) | composer.g(dialog);
                remembered = composer.O();
                if (invalid || remembered == empty) {
                    remembered = new TriAction(controller, dialog, layoutDialog, 9);
                    composer.j0(remembered);
                }
                u4.a_2 onDelete = (u4.a_2) remembered;
                remembered = androidx.lifecycle.n0_2.j(5004770, composer);
                if (remembered == empty) {
                    remembered = new StateAction(layoutDialog, 13);
                    composer.j0(remembered);
                }
                u4.a_2 dismiss = (u4.a_2) remembered;
                composer.t();
                // Controls.confirmDialog receives onDelete, built as TriAction with 9, and
                // dismiss, built as StateAction with 13 over layoutDialog.
                Controls.confirmDialog(deleteTitle, deleteText, deleteAction, onDelete, dismiss, false, composer, 24576);
                composer.t();
            }
            composer.s();
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            // Unlike the other functions here, this one records its restart through scope.f rather
            // than assigning scope.d.
            scope.f(new ScreenRestart(controller, state, settings, changed, 4));
        }
    }

    /**
     * Unboxes the holder's Boolean; a holder whose value is null would throw NullPointerException
     * here.
     */
    public static final boolean isKeyboardVisible(j0.x0_2 state) {
        return (Boolean) state.getValue();
    }

    public static final boolean isGamepadVisible(j0.x0_2 state) {
        return (Boolean) state.getValue();
    }

    /**
     * Read in several places in sessionContent and also wrapped into editingRef, so the bar,
     * overlay and input view agree on edit mode.
     */
    public static final boolean isGamepadEditing(j0.x0_2 state) {
        return (Boolean) state.getValue();
    }

    /**
     * Returns null when no dialog is open; sessionContent dispatches on the concrete type.
     */
    public static final LayoutDialog getLayoutDialog(j0.x0_2 state) {
        return (LayoutDialog) state.getValue();
    }

    public static final boolean isMenuOpen(j0.x0_2 state) {
        return (Boolean) state.getValue();
    }

    /**
     * Compared with revertCount in sessionContent to decide whether the reverted notice shows.
     */
    public static final int getShownRevertCount(j0.d1_2 state) {
        return state.g();
    }

    /**
     * Counterpart to isMenuOpen, writing the boxed flag into the holder.
     */
    public static final void setMenuOpen(j0.x0_2 state, boolean open) {
        state.setValue(open);
    }

    public static final boolean isTransferSheetVisible(j0.x0_2 state) {
        return (Boolean) state.getValue();
    }

    /**
     * Height recorded for the on-screen keyboard. It is subtracted together with imeBottom when
     * sessionContent computes visibleHeight.
     */
    public static final int getKeyboardHeight(j0.d1_2 state) {
        return state.g();
    }

    /**
     * One-line statistics strip: video mode, fps, decode time, network time and, when known, the
     * network path. These are passed with the "  ·  " string to i4.m_2.x0.
     */
    public static final void streamStats(SessionState2 state, v0.r_2 modifier, j0.q_2 composer, int changed) {
        composer.a0(237263807);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.i(state) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The modifier probe runs only when changed leaves bits 4-5 empty. A masked value of 18
        // with composer.D() skips the body.
        if ((((changed & 0x30) == 0 ? dirty | (composer.g(modifier) ? 32 : 16) : dirty) & 0x13) == 18 && composer.D()) {
            composer.U();
        } else {
            Metrics metrics = state.metrics;
            // Without metrics nothing is drawn. The scope still gets StatsRestart built with 0
            // before the early return.
            if (metrics == null) {
                j0.r1_2 scope = composer.u();
                if (scope != null) {
                    scope.d = new StatsRestart(state, modifier, changed, 0);
                    return;
                }
                return;
            }
            String codecId = metrics.codec;
            String codecName;
            // Same codec naming as the menu's metrics table. The mapping exists in both places, so
            // change them together.
            if (codecId.equals("h265")) {
                codecName = "H.265";
            } else if (codecId.equals("h264")) {
                codecName = "H.264";
            } else {
                codecName = codecId.toUpperCase(Locale.ROOT);
            }
            String[] parts = new String[4];
            h4.f_2[] modeArgs = new h4.f_2[3];
            Integer width = metrics.width;
            modeArgs[0] = new h4.f_2("width", width);
            Integer height = metrics.height;
            modeArgs[1] = new h4.f_2("height", height);
            modeArgs[2] = new h4.f_2("codec", codecName);
            parts[0] = I18n.text("android.videoMode", modeArgs, composer);
            // fps is rounded to a whole number and joined to the overlay.fps text with a space, so
            // 29.97 gives "30 " followed by that text.
            parts[1] = v2.a_2.d(String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.fps)}, 1)), " ",
                    I18n.text("overlay.fps", new h4.f_2[0], composer));
            h4.f_2[] decodeArgs = new h4.f_2[1];
            String decodeValue = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.decodeMs)}, 1));
            decodeArgs[0] = new h4.f_2("value", decodeValue);
            parts[2] = I18n.text("android.decodeMs", decodeArgs, composer);
            h4.f_2[] networkArgs = new h4.f_2[1];
            String networkValue = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.networkMs)}, 1));
            networkArgs[0] = new h4.f_2("value", networkValue);
            parts[3] = I18n.text("android.networkMs", networkArgs, composer);
            List partList = i4.n_2.b0(parts);
            Route route = state.route;
            composer.Z(377273160);
            String pathText = null;
            // Only ipVersion 4 and 6 produce path text. Any other version leaves pathText null, as
            // does a missing route.
            if (route != null) {
                int ipVersion = route.ipVersion;
                if (ipVersion != 4) {
                    if (ipVersion != 6) {
                        composer.Z(-1602881779);
                        composer.q(false);
                    } else {
                        composer.Z(-190258006);
                        pathText = I18n.text("connection.ipv6Direct", new h4.f_2[0], composer);
                        composer.q(false);
                    }
                } else {
                    composer.Z(-190256538);
                    pathText = I18n.text(v4.j_2.a(route.kind, "public-p2p") ? "connection.ipv4Punch"
                            : "connection.ipv4Direct", new h4.f_2[0], composer);
                    composer.q(false);
                }
            }
            composer.q(false);
            // pathText is appended after the four parts through i4.n_2.d0 and i4.m_2.B0. The text
            // is drawn on Palette.statsBackground with Palette.tabShape and carries the
            // "session-stats" string.
            g0.j2_2.b(i4.m_2.x0(i4.m_2.B0(partList, i4.n_2.d0(pathText)), "  \u00b7  ", null, null, null, 62),
                    androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.g(androidx.compose.foundation.a_2.b(modifier,
                    Palette.statsBackground, Palette.tabShape), 8, 4), "session-stats"), Palette.textPrimary,
                    q2.s_2.h(12), null, i2.p_2.c, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 130992);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new StatsRestart(state, modifier, changed, 1);
        }
    }

    /**
     * Banner with a Palette.warning dot and the overlay.streamSettingsReverted text. A
     * RevertedNoticeEffect holding onShown and revertCount is keyed by revertCount.
     */
    public static final void streamSettingsRevertedNotice(int revertCount, v0.r_2 modifier, u4.c_2 onShown,
            j0.q_2 composer, int changed) {
        composer.a0(-627015545);
        // revertCount is probed as an int into bits 1-2 and modifier into bits 4-5. onShown is
        // never probed, so bits 7-8 come only from changed; sessionContent passes 384, which sets
        // both.
        int dirty = changed | (composer.e(revertCount) ? 4 : 2) | (composer.g(modifier) ? 32 : 16);
        if ((dirty & 0x93) == 146 && composer.D()) {
            composer.U();
        } else {
            Integer revertKey = revertCount;
            composer.Z(-1633490746);
            // (dirty & 0xe) == 4 means the revertCount probe reported a difference, which rebuilds
            // the effect with the new count. A new onShown alone does not rebuild it.
            int countChanged = (dirty & 0xe) == 4 ? 1 : 0;
            Object remembered = composer.O();
            if (countChanged != 0 || remembered == j0.l_2.a) {
                remembered = new RevertedNoticeEffect(onShown, revertCount, null, 0);
                composer.j0(remembered);
            }
            u4.e_2 shownEffect = (u4.e_2) remembered;
            composer.q(false);
            j0.b_2.e(composer, revertKey, shownEffect);
            v0.r_2 sized = androidx.compose.foundation.layout.c_2.n(androidx.compose.foundation.layout.a_2.h(modifier, 24,
                    0.0F, 2), 560);
            long noticeBackground = Palette.noticeBackground;
            y.d_2 cardShape = Palette.cardShape;
            v0.r_2 noticeModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.g(y3.h0_2.r(androidx.compose.foundation.a_2.b(sized,
                    noticeBackground, cardShape), 1, Palette.cardBorder, cardShape), 14, 10),
                    "session-stream-settings-reverted");
            v0.i_2 centerVertically = v0.c_2.n;
            s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, centerVertically, composer, 48);
            int rowKey = Long.hashCode(composer.S);
            j0.l1_2 rowLocals = composer.m();
            v0.r_2 rowMaterialized = v0.a_2.c(composer, noticeModifier);
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, rowPolicy, t1.j_2.f);
            j0.b_2.v(composer, rowLocals, t1.j_2.e);
            t1.h_2 setCompoundKey = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), rowKey)) {
                androidx.lifecycle.n0_2.v(rowKey, composer, rowKey, setCompoundKey);
            }
            j0.b_2.v(composer, rowMaterialized, t1.j_2.d);
            float dotSize = 8;
            v0.o_2 base = v0.o_2.a;
            s.p_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.j(base, dotSize), Palette.warning,
                    y.e_2.a), composer, 0);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(base, dotSize));
            g0.j2_2.b(I18n.text("overlay.streamSettingsReverted", new h4.f_2[0], composer), null, Palette.textPrimary,
                    q2.s_2.h(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
            composer.q(true);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            // OverlayRestart built with 6 stores the count, modifier, onShown and changed.
            scope.d = new OverlayRestart(revertCount, modifier, onShown, changed, 6);
        }
    }

    /**
     * Shows the android.untypeable text in a notice card, and starts a SuspendTask over onDismiss
     * keyed by count.
     */
    public static final void untypeableNotice(int count, v0.r_2 modifier, u4.a_2 onDismiss, j0.q_2 composer,
            int changed) {
        composer.a0(-1361684449);
        // Same slot layout as streamSettingsRevertedNotice: count in bits 1-2, modifier in bits
        // 4-5, and onDismiss unprobed, with its bits 7-8 coming from changed (384 from
        // sessionContent).
        if (((changed | (composer.e(count) ? 4 : 2) | (composer.g(modifier) ? 32 : 16)) & 0x93) == 146
                && composer.D()) {
            composer.U();
        } else {
            Integer countKey = count;
            composer.Z(5004770);
            Object remembered = composer.O();
            // SuspendTask is built only when the slot still holds j0.l_2.a, so it keeps the first
            // onDismiss; sessionContent's dismiss action is itself built once, so they stay the
            // same object. Keying by count gives a new keyed call when the count changes, for
            // example from 1 to 2.
            if (remembered == j0.l_2.a) {
                remembered = new SuspendTask(onDismiss, null, 3);
                composer.j0(remembered);
            }
            u4.e_2 dismissEffect = (u4.e_2) remembered;
            composer.q(false);
            j0.b_2.e(composer, countKey, dismissEffect);
            String noticeText = I18n.text("android.untypeable", new h4.f_2[0], composer);
            v0.r_2 padded = androidx.compose.foundation.layout.a_2.f(modifier, 24);
            long noticeBackground = Palette.noticeBackground;
            y.d_2 cardShape = Palette.cardShape;
            g0.j2_2.b(noticeText,
                    androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.g(y3.h0_2.r(androidx.compose.foundation.a_2.b(padded,
                    noticeBackground, cardShape), 1, Palette.cardBorder, cardShape), 16, 12), "untypeable-notice"),
                    Palette.textPrimary, q2.s_2.h(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0,
                    131056);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            // OverlayRestart built with 4, with the same argument shape as the reverted notice.
            scope.d = new OverlayRestart(count, modifier, onDismiss, changed, 4);
        }
    }

    /**
     * Hosts the picture panels. It derives a refresh rate from state, runs keyed work on the
     * refresh-rate controller and on the Context, and fills the area with a box whose content is
     * PictureContent over state and connection.
     */
    public static final void sessionPanels(SessionConnection connection, SessionState2 state,
            RefreshRateController refreshRateController, j0.q_2 composer, int changed) {
        composer.a0(1452565935);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.i(connection) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.i(state) ? 32 : 16;
        }
        // Bit 9 of changed selects how refreshRateController is probed. When the caller sets
        // 0x200, as sessionContent does, composer.i is used; otherwise composer.g.
        if ((changed & 0x180) == 0) {
            dirty |= ((changed & 0x200) == 0 ? composer.g(refreshRateController) : composer.i(refreshRateController))
                    ? 256 : 128;
        }
        if ((dirty & 0x93) == 146 && composer.D()) {
            composer.U();
        } else {
            ConnectionStatus status = state.status;
            int refreshRate;
            ViewConfig viewConfig;
            // A refresh rate is taken only while NEGOTIATING or CONNECTED and a viewConfig exists;
            // every other case yields 0. REQUESTING with a viewConfig rate of 60 still gives 0.
            if ((status == ConnectionStatus.NEGOTIATING || status == ConnectionStatus.CONNECTED)
                    && (viewConfig = state.viewConfig) != null) {
                refreshRate = viewConfig.refreshRate;
            } else {
                refreshRate = 0;
            }
            Integer refreshRateKey = refreshRate;
            composer.Z(-1633490746);
            int controllerBits = dirty & 0x380;
            int one = 1;
            // The rate task is rebuilt when the controller slot shows a change (bit 8 alone, or
            // bit 9 with composer.i true) or composer.e reports a new rate. It is then keyed by
            // refreshRateKey.
            boolean invalid = (controllerBits == 256 || (dirty & 0x200) != 0 && composer.i(refreshRateController))
                    | composer.e(refreshRate);
            Object remembered = composer.O();
            j0.t0_2 empty = j0.l_2.a;
            if (invalid || remembered == empty) {
                remembered = new SuspendTask(refreshRateController, refreshRate, null, 4);
                composer.j0(remembered);
            }
            u4.e_2 rateEffect = (u4.e_2) remembered;
            composer.q(false);
            j0.b_2.e(composer, refreshRateKey, rateEffect);
            composer.Z(5004770);
            // controllerChanged repeats the controller part of that test without the rate. So
            // SingleCallback built with 7 is rebuilt only for a new controller, and it is keyed by
            // that controller.
            int controllerChanged = controllerBits != 256 && ((dirty & 0x200) == 0
                    || !composer.i(refreshRateController)) ? 0 : one;
            remembered = composer.O();
            if (controllerChanged != 0 || remembered == empty) {
                remembered = new SingleCallback(7, refreshRateController);
                composer.j0(remembered);
            }
            u4.c_2 controllerEffect = (u4.c_2) remembered;
            composer.q(false);
            j0.b_2.d(refreshRateController, controllerEffect, composer);
            Context context = (Context) composer.k(AndroidCompositionLocals_androidKt.b);
            composer.Z(5004770);
            // SingleCallback built with 8 is keyed by the Context from
            // AndroidCompositionLocals_androidKt.b, so a new Context produces a new keyed call.
            boolean contextChanged = composer.i(context);
            remembered = composer.O();
            if (contextChanged || remembered == empty) {
                remembered = new SingleCallback(8, context);
                composer.j0(remembered);
            }
            u4.c_2 contextEffect = (u4.c_2) remembered;
            composer.q(false);
            j0.b_2.d(context, contextEffect, composer);
            // The box uses the FillElement layout.c_2.c, alignment v0.c_2.h, and content from
            // r0.h_2.d wrapping PictureContent built with 9.
            s.b_2.a(androidx.compose.foundation.layout.c_2.c, v0.c_2.h,
                    r0.h_2.d(1914888985, new PictureContent(9, state, connection), composer), composer, 3126, 4);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            // ScreenRestart built with 5 stores connection, state, the controller and changed;
            // sessionContent uses the same class with 4.
            scope.d = new ScreenRestart(connection, state, refreshRateController, changed, 5);
        }
    }
}
