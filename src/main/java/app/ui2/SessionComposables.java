/*
 * Composable UI for a remote streaming session: a connecting overlay, a side menu, a one-line
 * statistics strip, small tabs and banners, and SessionScreen, which stacks them over the video
 * picture. SessionScreen keeps nearly all session UI state in remembered slots: menu, stats,
 * keyboard, gamepad overlay, layout editing, files panel, layout dialog and measured heights. It
 * hands those holders, and the lambdas built over them, to the smaller composables and to the
 * embedded input and gamepad views. SessionState is only read here; every change goes out through
 * callbacks, the controller or the connection. Each composable builds a dirty mask from its
 * changed argument, may skip its body, and finally hands the scope from composer.u() a lambda that
 * carries its own arguments.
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

import app.actions.BiConsumerLambda;
import app.actions.FactoryLambda;
import app.actions.LaunchedLambda;
import app.actions.ModifierRecomposeLambda;
import app.actions.ToggleEffectLambda;
import app.actions.TriActionLambda;
import app.actions.UnaryLambda;
import app.compose.ComposeKit;
import app.compose.ComposeStateKit;
import app.controls.Controls;
import app.defaults.SaveableInit;
import app.display.SessionController;
import app.display.VideoOutput;
import app.effects.SessionEffectLambda;
import app.files.FileSession;
import app.control.GamepadInput;
import app.control.BackgroundTask;
import app.control.TouchMode;
import app.control.SelectionSync;
import app.control.TouchReporter;
import app.net2.ControllerSettings;
import app.net2.GamepadLayout;
import app.net2.GamepadLayouts;
import app.net2.HostDisplay;
import app.net2.ParserState;
import app.net2.PlatformKind;
import app.net2.PrivacyWish;
import app.net2.Reason;
import app.net2.SessionFeatures;
import app.net2.Status;
import app.net2.StreamInfo;
import app.net2.StreamSettingsIssue;
import app.net2.Toolbar2;
import app.platform.PlatformDetect;
import app.session2.QualetroConnection;
import app.session2.HandshakeState;
import app.session2.Metrics;
import app.session2.Route;
import app.session2.SessionHelpers;
import app.session2.SessionState;
import app.support.UiSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds only static composables and small state accessors; being abstract with no instance
 * members, it is never instantiated.
 */
public abstract class SessionComposables {
    // Margin in dp added to the keyboard scroll offset.
    public static final float KEYBOARD_SCROLL_MARGIN = (float) 48;

    /**
     * Full-screen card shown while the session is not yet connected. It tells the user what the
     * handshake is doing, names the device, shows the current route attempt, and offers a cancel
     * button that calls onCancel. SessionScreen passes state's change bits shifted into the low
     * slot (dirty >> 3 & 0xe), so an unchanged state arrives as 2 and a changed one as 4.
     */
    public static final void ConnectingOverlay(SessionState state, w4.a_2 onCancel, j0.q_2 composer, int changed) {
        x4.j_2.f(state, "state");
        Route route = state.route;
        HandshakeState phase = state.phase;
        x4.j_2.f(onCancel, "onCancel");
        composer.a0(-1001711659);
        int dirty;
        // Each parameter owns a bit slot in the dirty mask: state uses 2/4 and onCancel uses
        // 16/32. The composer is asked only when the caller's changed value leaves that slot
        // empty; otherwise the caller's bits are kept as they are.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.i(state) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int dirtyAll = (changed & 0x30) == 0 ? dirty | (composer.i(onCancel) ? 32 : 16) : dirty;
        // Worked case: changed is 0 and neither input reports a change, so dirtyAll = 2 | 16 = 18
        // and 18 & 0x13 is 18. The body is skipped only in that case and only when composer.D()
        // also holds; any changed input sets 4 or 32 and forces the else branch.
        if ((dirtyAll & 0x13) == 18 && composer.D()) {
            composer.U();
        } else {
            String device = state.deviceName;
            composer.Z(-572226237);
            // A null deviceName falls back to a localized generic device label. The same fallback
            // is repeated in SessionMenu, so both screens name an unknown host the same way.
            if (device == null) {
                device = GroupTheme.localize("connection.remoteDevice", new j4.f_2[0], composer);
            }
            composer.q(false);
            // The heading and body are chosen by priority: NEGOTIATING first, then
            // waitingForCoordinator, then reconnecting, then REQUESTING, else a generic requesting
            // heading with a connecting-to body. For example, a state that is reconnecting while
            // in NEGOTIATING shows the establishing texts, because the phase test comes first.
            HandshakeState negotiating = HandshakeState.NEGOTIATING;
            j4.f_2 texts;
            if (phase == negotiating) {
                composer.Z(-572222188);
                String heading = GroupTheme.localize("connection.establishing", new j4.f_2[0], composer);
                String body = GroupTheme.localize("connection.handshakeDetail", new j4.f_2[0], composer);
                texts = new j4.f_2(heading, body);
                composer.q(false);
            } else if (state.waitingForCoordinator) {
                composer.Z(-572213943);
                String heading = GroupTheme.localize("connection.waitingForCoordinator", new j4.f_2[0], composer);
                String body = GroupTheme.localize("connection.waitingForCoordinatorDetail", new j4.f_2[0], composer);
                texts = new j4.f_2(heading, body);
                composer.q(false);
            } else if (state.reconnecting) {
                composer.Z(-572210267);
                String heading = GroupTheme.localize("connection.reconnecting", new j4.f_2[0], composer);
                String body = GroupTheme.localize("connection.connectingTo", new j4.f_2[]{new j4.f_2("device", device)}, composer);
                texts = new j4.f_2(heading, body);
                composer.q(false);
            } else if (phase == HandshakeState.REQUESTING) {
                composer.Z(-572206253);
                String heading = GroupTheme.localize("connection.requesting", new j4.f_2[0], composer);
                String body = GroupTheme.localize("connection.requestingDetail", new j4.f_2[0], composer);
                texts = new j4.f_2(heading, body);
                composer.q(false);
            } else {
                composer.Z(-572203709);
                String heading = GroupTheme.localize("connection.requesting", new j4.f_2[0], composer);
                String body = GroupTheme.localize("connection.connectingTo", new j4.f_2[]{new j4.f_2("device", device)}, composer);
                texts = new j4.f_2(heading, body);
                composer.q(false);
            }
            // The chosen pair is unpacked here: field d holds the heading and field e holds the
            // body, matching the order in which each branch built it.
            String heading = (String) texts.d;
            String body = (String) texts.e;
            FillElement fillMaxSize = androidx.compose.foundation.layout.c_2.c;
            WeakHashMap insetsCache = s.p1_2.v;
            v0.r_2 rootModifier = androidx.compose.foundation.layout.a_2.g(s.r1_2.a(fillMaxSize, s.n0_2.e(composer).k), 16);
            r1.h0_2 boxPolicy = s.p_2.d(v0.c_2.h, false);
            int keyHash = Long.hashCode(composer.S);
            j0.m1_2 locals = composer.m();
            v0.r_2 rootMaterialized = v0.a_2.c(composer, rootModifier);
            t1.k_2.c.getClass();
            t1.i_2 nodeFactory = t1.j_2.b;
            // Node emission sequence reused for every layout in this file. The key hash and locals
            // are read and the modifier is materialized first; then composer.l(nodeFactory) is
            // called when composer.R is true, otherwise composer.m0(); then policy, locals, key
            // hash and modifier are written through the t1.j_2 setters. Four layouts are opened
            // here (box, card column, status row, button row), and each is closed by one
            // composer.q(true) further down.
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            t1.h_2 setPolicy = t1.j_2.f;
            j0.b_2.w(composer, boxPolicy, setPolicy);
            t1.h_2 setLocals = t1.j_2.e;
            j0.b_2.w(composer, locals, setLocals);
            t1.h_2 setKeyHash = t1.j_2.g;
            // The key hash is written only when composer.R is true or the slot read by
            // composer.O() differs from keyHash, so a repeated pass with the same hash writes
            // nothing.
            if (composer.R || !x4.j_2.b(composer.O(), keyHash)) {
                androidx.lifecycle.n0_2.v(keyHash, composer, keyHash, setKeyHash);
            }
            t1.h_2 setModifier = t1.j_2.d;
            j0.b_2.w(composer, rootMaterialized, setModifier);
            v0.o_2 modifier = v0.o_2.a;
            v0.r_2 cardSize = androidx.compose.foundation.layout.c_2.b(androidx.compose.foundation.layout.c_2.n(modifier, 460),
                    1.0F);
            long surface = Palette.surface;
            y.d_2 panelShape = Palette.panelShape;
            // The card stacks, from the inside out, a surface background in panelShape, a 1-wide
            // panelBorder outline in the same shape, vertical scrolling with a remembered scroll
            // state, 20 of spacing, and the "session-connecting" string. Because the card scrolls,
            // long localized texts on short screens stay reachable instead of being clipped.
            v0.r_2 card = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.g(ComposeKit.verticalScroll(UiSupport.border(androidx.compose.foundation.a_2.b(cardSize,
                    surface, panelShape), 1, Palette.panelBorder, panelShape), ComposeKit.rememberScrollState(composer), true), 20), "session-connecting");
            s.v_2 columnPolicy = s.u_2.a(s.j_2.g(10), v0.c_2.p, composer, 6);
            int columnKeyHash = Long.hashCode(composer.S);
            j0.m1_2 columnLocals = composer.m();
            v0.r_2 columnMaterialized = v0.a_2.c(composer, card);
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.w(composer, columnPolicy, setPolicy);
            j0.b_2.w(composer, columnLocals, setLocals);
            if (composer.R || !x4.j_2.b(composer.O(), columnKeyHash)) {
                androidx.lifecycle.n0_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            j0.b_2.w(composer, columnMaterialized, setModifier);
            // The title always names the device, using the fallback label from above when
            // deviceName is null, whatever heading the phase selected.
            g0.l2_2.b(GroupTheme.localize("connection.connectingTitle", new j4.f_2[]{new j4.f_2("device", device)}, composer), null, 0L, 0L,
                    null, null, 0L, null, 0L, 0, false, 0, 0, null, GroupTheme.titleStyle, composer, 0, 1572864, 65534);
            v0.i_2 centerVertically = v0.c_2.n;
            s.i1_2 rowPolicy = s.g1_2.a(s.j_2.a, centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.S);
            j0.m1_2 rowLocals = composer.m();
            v0.r_2 rowMaterialized = v0.a_2.c(composer, modifier);
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.w(composer, rowPolicy, setPolicy);
            j0.b_2.w(composer, rowLocals, setLocals);
            if (composer.R || !x4.j_2.b(composer.O(), rowKeyHash)) {
                androidx.lifecycle.n0_2.v(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            j0.b_2.w(composer, rowMaterialized, setModifier);
            float dotSize = 8;
            // The accent dot is 8 wide and is followed by a spacer of the same dotSize, so the
            // heading text starts 16 after the row's leading edge.
            s.p_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.j(modifier, dotSize), Palette.accent, y.e_2.a),
                    composer, 0);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(modifier, dotSize));
            long headingSize = ComposeKit.sp(16);
            g0.l2_2.b(heading, null, Palette.textPrimary, headingSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058);
            composer.q(true);
            long bodySize = ComposeKit.sp(14);
            // The body is drawn at 14 sp with a 19 sp value in the line-height position, which
            // keeps multi-line connection details evenly spaced.
            g0.l2_2.b(body, null, Palette.textSecondary, bodySize, null, null, 0L, null, ComposeKit.sp(19), 0, false, 0, 0, null, null, composer, 3456, 6,
                    130034);
            composer.Z(514877310);
            if (route != null) {
                j4.f_2[] routeArgs = new j4.f_2[3];
                Integer attempt = route.attempt;
                routeArgs[0] = new j4.f_2("attempt", attempt);
                Integer total = route.total;
                routeArgs[1] = new j4.f_2("total", total);
                String address = route.address;
                routeArgs[2] = new j4.f_2("address", address);
                String routeText = GroupTheme.localize("connection.routeAttempt", routeArgs, composer);
                long routeSize = ComposeKit.sp(13);
                g0.l2_2.b(routeText, null, Palette.textMuted, routeSize, null, i2.p_2.c, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0,
                        130994);
            }
            composer.q(false);
            composer.Z(514887025);
            // The waiting-for-stream line needs all three conditions: phase NEGOTIATING, a known
            // route, and either streamOffered or at least one received frame. A negotiating
            // session with streamFrames 0 and no offer shows no such line.
            if (phase == negotiating && route != null && (state.streamOffered || state.streamFrames > 0)) {
                String waitingText = GroupTheme.localize("overlay.waitingForStream", new j4.f_2[0], composer);
                long waitingSize = ComposeKit.sp(13);
                g0.l2_2.b(waitingText, null, Palette.textMuted, waitingSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058);
            }
            composer.q(false);
            v0.r_2 buttonRowModifier = androidx.compose.foundation.layout.c_2.b(modifier, 1.0F);
            s.i1_2 buttonRowPolicy = s.g1_2.a(s.j_2.b, v0.c_2.m, composer, 6);
            int buttonRowKeyHash = Long.hashCode(composer.S);
            j0.m1_2 buttonRowLocals = composer.m();
            v0.r_2 buttonRowMaterialized = v0.a_2.c(composer, buttonRowModifier);
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.w(composer, buttonRowPolicy, setPolicy);
            j0.b_2.w(composer, buttonRowLocals, setLocals);
            if (composer.R || !x4.j_2.b(composer.O(), buttonRowKeyHash)) {
                androidx.lifecycle.n0_2.v(buttonRowKeyHash, composer, buttonRowKeyHash, setKeyHash);
            }
            j0.b_2.w(composer, buttonRowMaterialized, setModifier);
            // dirtyAll & 0x70 forwards onCancel's 16/32 bits unchanged into the button's
            // second-parameter slot, and 0x180 is ORed in for the remaining slots. A changed
            // onCancel therefore reaches the button as 32.
            ButtonComponents.ActionButton(GroupTheme.localize("connection.cancel", new j4.f_2[0], composer), onCancel,
                    androidx.compose.ui.platform.a_2.a(modifier, "session-cancel"), null, false, 0.0F, 0, null, false, null,
                    composer, dirtyAll & 0x70 | 0x180, 1016);
            composer.q(true);
            composer.q(true);
            composer.q(true);
        }
        // On every path, skipped or not, the scope returned by composer.u() receives a
        // RecomposeLambda holding changed, state and onCancel, so the same arguments are available
        // when this scope is invoked again.
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new RecomposeLambda(changed, 4, state, onCancel);
        }
    }

    /**
     * Side-effect-only composable with no visible node. It reads the current Activity and root
     * View from composition locals and registers a BiConsumerLambda effect over them.
     */
    public static final void HideSystemBars(int changed, j0.q_2 composer) {
        composer.a0(-676990748);
        // With changed equal to 0 there are no caller-supplied change bits, so the body may be
        // skipped whenever composer.D() allows it.
        if (changed == 0 && composer.D()) {
            composer.U();
        } else {
            // When no Activity is available, the method still registers its restart lambda (tag 0)
            // and returns before any effect is set up; the normal path registers tag 1 below.
            Activity activity = (Activity) composer.k(c.j_2.a);
            if (activity == null) {
                j0.r1_2 scope = composer.u();
                if (scope != null) {
                    scope.d = new SystemBarsRecomposeLambda(changed, 0);
                    return;
                }
                return;
            }
            View view = (View) composer.k(AndroidCompositionLocals_androidKt.f);
            composer.Z(-1633490746);
            // The effect lambda is rebuilt when either the activity or the view reports a change,
            // or when the slot still holds the empty marker. Otherwise the stored instance is
            // reused.
            boolean inputsChanged = composer.i(activity) | composer.i(view);
            Object effectSlot = composer.O();
            if (inputsChanged || effectSlot == j0.l_2.a) {
                effectSlot = new BiConsumerLambda(12, activity, view);
                composer.j0(effectSlot);
            }
            w4.c_2 effect = (w4.c_2) effectSlot;
            composer.q(false);
            // The effect is keyed on the activity alone; a change of view only swaps the lambda
            // held in the slot.
            j0.b_2.d(activity, effect, composer);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new SystemBarsRecomposeLambda(changed, 1);
        }
    }

    /**
     * Small tab that toggles the on-screen keyboard. Its fill and key colours switch on active,
     * and the whole tab calls onClick when clicked. Unlike its siblings, it takes changed and the
     * composer as its first two parameters.
     */
    public static final void KeyboardTab(int changed, j0.q_2 composer, v0.r_2 modifier, w4.a_2 onClick, boolean active) {
        composer.a0(1339366561);
        // The slots here are active 2/4, onClick 16/32 and modifier 128/256. If nothing changed,
        // the OR gives 2 + 16 + 128 = 146, which is exactly what 0x93 must select for the skip
        // branch.
        if ((((composer.h(active) ? 4 : 2) | changed | (composer.i(onClick) ? 32 : 16) | (composer.g(modifier) ? 256 : 128)) & 0x93) == 146 && composer.D()) {
            composer.U();
        } else {
            y.d_2 tabShape = Palette.tabShape;
            // The tab uses 44 and 22 as its size values (MenuTab uses 56 and 22) and tabFillActive
            // instead of tabFill when active. The click handling wraps onClick with a b2.g_2(0)
            // argument, and the "session-keyboard-tab" string is attached last.
            v0.r_2 tabModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.a_2.f(UiSupport.border(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.layout.a_2.k(modifier,
                    0.0F, 4, 0.0F, 0.0F, 13), 44, 22), active ? Palette.tabFillActive : Palette.tabFill, tabShape), 1, Palette.tabBorder, tabShape), false, null, new b2.g_2(0),
                    onClick, 3), "session-keyboard-tab");
            r1.h0_2 boxPolicy = s.p_2.d(v0.c_2.h, false);
            int keyHash = Long.hashCode(composer.S);
            j0.m1_2 locals = composer.m();
            v0.r_2 boxMaterialized = v0.a_2.c(composer, tabModifier);
            t1.k_2.c.getClass();
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            t1.h_2 setPolicy = t1.j_2.f;
            j0.b_2.w(composer, boxPolicy, setPolicy);
            t1.h_2 setLocals = t1.j_2.e;
            j0.b_2.w(composer, locals, setLocals);
            t1.h_2 setKeyHash = t1.j_2.g;
            if (composer.R || !x4.j_2.b(composer.O(), keyHash)) {
                androidx.lifecycle.n0_2.v(keyHash, composer, keyHash, setKeyHash);
            }
            t1.h_2 setModifier = t1.j_2.d;
            j0.b_2.w(composer, boxMaterialized, setModifier);
            // The 1.5 gap is shared by the column (between key rows) and by each row (between
            // keys), so the icon's grid spacing stays uniform in both directions.
            float gap = (float) 1.5;
            s.v_2 columnPolicy = s.u_2.a(s.j_2.g(gap), v0.c_2.q, composer, 54);
            int columnKeyHash = Long.hashCode(composer.S);
            j0.m1_2 columnLocals = composer.m();
            v0.o_2 base = v0.o_2.a;
            v0.r_2 columnMaterialized = v0.a_2.c(composer, base);
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.w(composer, columnPolicy, setPolicy);
            j0.b_2.w(composer, columnLocals, setLocals);
            if (composer.R || !x4.j_2.b(composer.O(), columnKeyHash)) {
                androidx.lifecycle.n0_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            j0.b_2.w(composer, columnMaterialized, setModifier);
            composer.Z(-896504665);
            // Two rows of five keys drawn as a keyboard icon.
            for (int row = 0; row < 2; row++) {
                s.i1_2 rowPolicy = s.g1_2.a(s.j_2.g(gap), v0.c_2.m, composer, 6);
                int rowKeyHash = Long.hashCode(composer.S);
                j0.m1_2 rowLocals = composer.m();
                v0.r_2 rowMaterialized = v0.a_2.c(composer, base);
                t1.k_2.c.getClass();
                t1.i_2 rowFactory = t1.j_2.b;
                composer.c0();
                if (composer.R) {
                    composer.l(rowFactory);
                } else {
                    composer.m0();
                }
                j0.b_2.w(composer, rowPolicy, t1.j_2.f);
                j0.b_2.w(composer, rowLocals, t1.j_2.e);
                t1.h_2 rowSetKeyHash = t1.j_2.g;
                if (composer.R || !x4.j_2.b(composer.O(), rowKeyHash)) {
                    androidx.lifecycle.n0_2.v(rowKeyHash, composer, rowKeyHash, rowSetKeyHash);
                }
                j0.b_2.w(composer, rowMaterialized, t1.j_2.d);
                composer.Z(808935631);
                // Each key is a 2.5 square with a 0.5 corner value. It turns keyActive when active
                // and textPrimary otherwise, so the icon follows the tab's state.
                for (int key = 0; key < 5; key++) {
                    s.p_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.j(base, (float) 2.5),
                            active ? Palette.keyActive : Palette.textPrimary, y.e_2.a((float) 0.5)), composer, 0);
                }
                composer.q(false);
                composer.q(true);
            }
            composer.q(false);
            // A wider 12 by 2.5 bar is drawn after the two key rows, still inside the column and
            // in the same colour rule as the keys.
            s.p_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.k(base, 12, (float) 2.5),
                    active ? Palette.keyActive : Palette.textPrimary, y.e_2.a((float) 0.5)), composer, 0);
            composer.q(true);
            composer.q(true);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new KeyboardTabRecomposeLambda(changed, modifier, onClick, active);
        }
    }

    /**
     * Tab that opens the session menu. It is a bordered pill holding one accent bar, and it calls
     * onClick when clicked.
     */
    public static final void MenuTab(w4.a_2 onClick, v0.r_2 modifier, j0.q_2 composer, int changed) {
        composer.a0(305313269);
        if ((((composer.i(onClick) ? 4 : 2) | changed | (composer.g(modifier) ? 32 : 16)) & 0x13) == 18 && composer.D()) {
            composer.U();
        } else {
            v0.r_2 padded = androidx.compose.foundation.layout.a_2.k(modifier, 0.0F, 4, 0.0F, 0.0F, 13);
            float barWidth = 22;
            // barWidth serves twice: as the tab's second size value here, and as the accent bar's
            // width below, so the bar is as wide as this value, 22.
            v0.r_2 sized = androidx.compose.foundation.layout.c_2.k(padded, 56, barWidth);
            long tabFill = Palette.tabFill;
            y.d_2 tabShape = Palette.tabShape;
            v0.r_2 tabModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.a_2.f(UiSupport.border(androidx.compose.foundation.a_2.b(sized,
                    tabFill, tabShape), 1, Palette.tabBorder, tabShape), false, null, new b2.g_2(0), onClick, 3), "session-menu-tab");
            r1.h0_2 boxPolicy = s.p_2.d(v0.c_2.h, false);
            int keyHash = Long.hashCode(composer.S);
            j0.m1_2 locals = composer.m();
            v0.r_2 boxMaterialized = v0.a_2.c(composer, tabModifier);
            t1.k_2.c.getClass();
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.w(composer, boxPolicy, t1.j_2.f);
            j0.b_2.w(composer, locals, t1.j_2.e);
            t1.h_2 setKeyHash = t1.j_2.g;
            if (composer.R || !x4.j_2.b(composer.O(), keyHash)) {
                androidx.lifecycle.n0_2.v(keyHash, composer, keyHash, setKeyHash);
            }
            j0.b_2.w(composer, boxMaterialized, t1.j_2.d);
            // The accent bar is 22 by 3 with a corner value of 2; it is the tab's only child.
            s.p_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.k(v0.o_2.a, barWidth, 3), Palette.accent,
                    y.e_2.a(2)), composer, 0);
            composer.q(true);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new MenuTabRecomposeLambda(changed, 8, onClick, modifier);
        }
    }

    /**
     * Banner shown by SessionScreen while state.mediaReconnecting is true. It shows a
     * warning-coloured dot beside the localized media-reconnecting text.
     */
    public static final void ReconnectingBanner(v0.r_2 modifier, j0.q_2 composer, int changed) {
        composer.a0(334251672);
        // There is only one tracked parameter, modifier, in bits 2/4. The mask 3 keeps the low two
        // bits, so 2 means modifier is unchanged and nothing was supplied in bit 0.
        if (((changed | (composer.g(modifier) ? 4 : 2)) & 3) == 2 && composer.D()) {
            composer.U();
        } else {
            long bannerFill = Palette.bannerFill;
            y.d_2 panelShape = Palette.panelShape;
            // The caller's modifier is wrapped in bannerFill, a 1-wide panelBorder and spacing
            // values of 14 and 10; SettingsRevertedBanner uses the same recipe so the two banners
            // look alike.
            v0.r_2 bannerModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.h(UiSupport.border(androidx.compose.foundation.a_2.b(modifier,
                    bannerFill, panelShape), 1, Palette.panelBorder, panelShape), 14, 10), "session-reconnecting");
            v0.i_2 centerVertically = v0.c_2.n;
            s.i1_2 rowPolicy = s.g1_2.a(s.j_2.a, centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.S);
            j0.m1_2 locals = composer.m();
            v0.r_2 rowMaterialized = v0.a_2.c(composer, bannerModifier);
            t1.k_2.c.getClass();
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.w(composer, rowPolicy, t1.j_2.f);
            j0.b_2.w(composer, locals, t1.j_2.e);
            t1.h_2 setKeyHash = t1.j_2.g;
            if (composer.R || !x4.j_2.b(composer.O(), keyHash)) {
                androidx.lifecycle.n0_2.v(keyHash, composer, keyHash, setKeyHash);
            }
            j0.b_2.w(composer, rowMaterialized, t1.j_2.d);
            float dotSize = 8;
            v0.o_2 base = v0.o_2.a;
            s.p_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.j(base, dotSize), Palette.warning, y.e_2.a),
                    composer, 0);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(base, dotSize));
            g0.l2_2.b(GroupTheme.localize("overlay.reconnectingMedia", new j4.f_2[0], composer), null, Palette.textPrimary, ComposeKit.sp(14), null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058);
            composer.q(true);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new ModifierRecomposeLambda(changed, 3, modifier);
        }
    }

    /**
     * Scrollable side menu. It has device details, mute and stats toggles, a files button, a
     * disconnect button, caller-supplied control sections, an optional display picker, the privacy
     * screen option, video controls and a table of live metrics. Only the callbacks are invoked
     * here; what each section does is left to the lambdas and r0.e_2 blocks passed in.
     */
    public static final void SessionMenu(SessionState state, r0.e_2 videoControls, w4.c_2 onSelectDisplay, w4.c_2 onSelectPrivacy, w4.a_2 onFiles, r0.e_2 secondaryControls, r0.e_2 primaryControls,
            boolean statsVisible, w4.a_2 onToggleStats, w4.a_2 onToggleMute, w4.a_2 onDisconnect, j0.q_2 composer, int changed) {
        v0.i_2 alignTop = v0.c_2.m;
        // The value 6 is passed as the changed argument to each r0.e_2 section invocation below.
        Integer sectionChanged = 6;
        x4.j_2.f(state, "state");
        PrivacyWish wish = state.privacyWish;
        List displays = state.displays;
        boolean muted = state.muted;
        SessionFeatures features = state.features;
        x4.j_2.f(onSelectDisplay, "onSelectDisplay");
        x4.j_2.f(onFiles, "onFiles");
        x4.j_2.f(onToggleStats, "onToggleStats");
        x4.j_2.f(onToggleMute, "onToggleMute");
        x4.j_2.f(onDisconnect, "onDisconnect");
        composer.a0(-1753691715);
        // Slot layout in dirty: state 2/4, onSelectDisplay 128/256, onSelectPrivacy 1024/2048,
        // onFiles 8192/16384, statsVisible at 1<<22/1<<23, onToggleStats at 1<<25/1<<26 and
        // onToggleMute at 1<<28/1<<29. onDisconnect does not fit and gets its own dirtyExtra of
        // 2/4. The three r0.e_2 sections add no bits of their own and rely on the caller's
        // changed.
        int dirty = changed | (composer.i(state) ? 4 : 2) | (composer.i(onSelectDisplay) ? 256 : 128) | (composer.i(onSelectPrivacy) ? 2048 : 1024)
                | (composer.i(onFiles) ? 16384 : 8192) | (composer.h(statsVisible) ? 8388608 : 4194304) | (composer.i(onToggleStats) ? 67108864 : 33554432)
                | (composer.i(onToggleMute) ? 536870912 : 268435456);
        int dirtyExtra;
        if (composer.i(onDisconnect)) {
            dirtyExtra = 4;
        } else {
            dirtyExtra = 2;
        }
        // 306783378 is 0x12492492: under the mask, every three-bit slot must hold its lower
        // "unchanged" bit and bit 0 must be clear. Together with dirtyExtra being 2, the whole
        // menu body is skipped only when no input changed.
        if ((dirty & 0x12492493) == 306783378 && (dirtyExtra & 3) == 2 && composer.D()) {
            composer.U();
        } else {
            v0.r_2 menuWidth = androidx.compose.foundation.layout.c_2.m(androidx.compose.foundation.layout.c_2.b, 320);
            long surface = Palette.surface;
            a3.g_2 rectangle = c1.a0_2.a;
            v0.r_2 menuBackground = androidx.compose.foundation.a_2.b(menuWidth, surface, rectangle);
            long divider = Palette.divider;
            v0.r_2 menuBorder = UiSupport.border(menuBackground, 1, divider, rectangle);
            WeakHashMap insetsCache = s.p1_2.v;
            v0.r_2 menuModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.h(ComposeKit.verticalScroll(s.r1_2.a(menuBorder,
                    s.n0_2.e(composer).k), ComposeKit.rememberScrollState(composer), true), 16, 12), "session-menu");
            s.v_2 columnPolicy = s.u_2.a(s.j_2.g(10), v0.c_2.p, composer, 6);
            int keyHash = Long.hashCode(composer.S);
            j0.m1_2 locals = composer.m();
            v0.r_2 columnMaterialized = v0.a_2.c(composer, menuModifier);
            t1.k_2.c.getClass();
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            t1.h_2 setPolicy = t1.j_2.f;
            j0.b_2.w(composer, columnPolicy, setPolicy);
            t1.h_2 setLocals = t1.j_2.e;
            j0.b_2.w(composer, locals, setLocals);
            t1.h_2 setKeyHash = t1.j_2.g;
            if (composer.R || !x4.j_2.b(composer.O(), keyHash)) {
                androidx.lifecycle.n0_2.v(keyHash, composer, keyHash, setKeyHash);
            }
            t1.h_2 setModifier = t1.j_2.d;
            j0.b_2.w(composer, columnMaterialized, setModifier);
            String menuTitle = GroupTheme.localize("android.sessionMenu", new j4.f_2[0], composer);
            long menuTitleSize = ComposeKit.sp(20);
            g0.l2_2.b(menuTitle, null, Palette.textPrimary, menuTitleSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058);
            String deviceName = state.deviceName;
            composer.Z(-1397661663);
            // Same device-name fallback as ConnectingOverlay, so the direct-connection detail line
            // always has a value for its device placeholder.
            String device = deviceName == null ? GroupTheme.localize("connection.remoteDevice", new j4.f_2[0], composer) : deviceName;
            composer.q(false);
            String directDetail = GroupTheme.localize("connection.directDetail", new j4.f_2[]{new j4.f_2("device", device)}, composer);
            long detailSize = ComposeKit.sp(13);
            g0.l2_2.b(directDetail, null, Palette.textSecondary, detailSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058);
            s.i1_2 rowPolicy = s.g1_2.a(s.j_2.g(8), alignTop, composer, 6);
            int rowKeyHash = Long.hashCode(composer.S);
            j0.m1_2 rowLocals = composer.m();
            v0.o_2 base = v0.o_2.a;
            v0.r_2 rowMaterialized = v0.a_2.c(composer, base);
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.w(composer, rowPolicy, setPolicy);
            j0.b_2.w(composer, rowLocals, setLocals);
            if (composer.R || !x4.j_2.b(composer.O(), rowKeyHash)) {
                androidx.lifecycle.n0_2.v(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            j0.b_2.w(composer, rowMaterialized, setModifier);
            // The mute label shows the action that a tap will perform: unmute text while muted is
            // true, mute text otherwise.
            String muteLabel = GroupTheme.localize(muted ? "android.unmuteAudio" : "android.muteAudio", new j4.f_2[0], composer);
            if (!(1.0F > 0.0)) {
                t.a_2.a("invalid weight; must be greater than zero");
            }
            float maxWeight = Float.MAX_VALUE;
            // Both the mute and the stats buttons get a LayoutWeightElement of weight 1 with fill
            // set, so they share the row width equally whatever the lengths of their labels.
            v0.r_2 muteModifier = androidx.compose.ui.platform.a_2.a(new LayoutWeightElement(1.0F > Float.MAX_VALUE
                    ? Float.MAX_VALUE : 1.0F, true), "session-mute");
            float buttonHeight = 38;
            // dirty >> 24 & 0x70 moves onToggleMute's bits from 1<<28/1<<29 down to 16/32, the
            // button's onClick slot. The stats button uses >> 21 for 1<<25/1<<26 in the same way,
            // the files button >> 9 for 8192/16384, and disconnect shifts dirtyExtra left by 3, so
            // 2/4 becomes 16/32.
            ButtonComponents.ActionButton(muteLabel, onToggleMute, muteModifier, null, false, buttonHeight, 14, null, false, null, composer, dirty >> 24 & 0x70 | 0x1b0000, 920);
            String statsLabel = GroupTheme.localize(statsVisible ? "android.hideStats" : "android.showStats", new j4.f_2[0], composer);
            if (!(1.0F > 0.0)) {
                t.a_2.a("invalid weight; must be greater than zero");
            }
            ButtonComponents.ActionButton(statsLabel, onToggleStats,
                    androidx.compose.ui.platform.a_2.a(new LayoutWeightElement(maxWeight = !(1.0F > Float.MAX_VALUE) ? 1.0F
                    : maxWeight, true), "session-stats-toggle"), null, false, buttonHeight, 14, null, false, null, composer,
                    dirty >> 21 & 0x70 | 0x1b0000, 920);
            composer.q(true);
            ButtonComponents.ActionButton(GroupTheme.localize("overlay.files", new j4.f_2[0], composer), onFiles,
                    androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.b(base, 1.0F),
                    "session-files"), null, features.filesAvailable(), buttonHeight, 14, null, false, null, composer, dirty >> 9 & 0x70 | 0x1b0180, 904);
            composer.Z(-1397637642);
            // The reason text depends on features.state. When it equals "ready", the feature is
            // reported unavailable; any other state shows that support is not confirmed yet.
            if (!features.filesAvailable()) {
                String filesNote = GroupTheme.localize(features.state.equals("ready") ? "android.featureFilesUnavailable"
                        : "android.featureSupportUnconfirmed", new j4.f_2[0], composer);
                long noteSize = ComposeKit.sp(12);
                g0.l2_2.b(filesNote, null, Palette.textMuted, noteSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0,
                        131058);
            }
            composer.q(false);
            ButtonComponents.ActionButton(GroupTheme.localize("overlay.disconnect", new j4.f_2[0], composer), onDisconnect,
                    androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.b(base, 1.0F),
                    "session-disconnect"), null, false, buttonHeight, 14, null, false, null, composer, dirtyExtra << 3 & 0x70 | 0x1b0180, 920);
            ButtonComponents.Divider(divider, composer, 6, 0);
            // The section blocks are invoked in the order primary, secondary and, further down,
            // video. Reordering these calls reorders the menu's sections.
            primaryControls.i(composer, sectionChanged);
            secondaryControls.i(composer, sectionChanged);
            composer.Z(-1397624085);
            int displayCount = displays.size();
            j0.u0_2 empty = j0.l_2.a;
            // The display picker appears only when the host reports more than one display; with 0
            // or 1 entries the section and its divider are omitted completely.
            if (displayCount > 1) {
                ButtonComponents.Divider(divider, composer, 6, 0);
                String displayLabel = GroupTheme.localize("overlay.remoteDisplay", new j4.f_2[0], composer);
                composer.Z(-1397617761);
                ArrayList options = new ArrayList<>(k4.o_2.D0(displays));
                for (HostDisplay display : (List<HostDisplay>) displays) {
                    String optionValue = String.valueOf(display.index);
                    composer.Z(-1397615764);
                    StringBuilder builder = new StringBuilder();
                    // Label example: a display with index 0, 1920 by 1080, that is primary becomes
                    // "1 · 1920 × 1080 · " followed by the localized primary text. Its option
                    // value stays the zero-based "0", so numbering shown to users starts at 1
                    // while selection uses raw indices.
                    builder.append(display.index + 1 + " \u00b7 " + display.width + " \u00d7 " + display.height);
                    composer.Z(-1397611694);
                    if (display.primary) {
                        builder.append(" \u00b7 ");
                        builder.append(GroupTheme.localize("overlay.primary", new j4.f_2[0], composer));
                    }
                    composer.q(false);
                    String optionLabel = builder.toString();
                    composer.q(false);
                    options.add(new j4.f_2(optionValue, optionLabel));
                }
                composer.q(false);
                // The selection is matched as a string against the option values built above, so
                // state.selectedDisplay must use the same zero-based index as HostDisplay.index.
                String selectedDisplay = String.valueOf(state.selectedDisplay);
                composer.Z(5004770);
                // The lambda over onSelectDisplay is rebuilt only when the three-bit slot at 0x380
                // equals exactly 256, i.e. the callback reported a change and the caller gave no
                // other bits there.
                int selectChanged = (dirty & 0x380) == 256 ? 1 : 0;
                Object selectSlot = composer.O();
                if (selectChanged != 0 || selectSlot == empty) {
                    selectSlot = new OptionPickLambda(onSelectDisplay, 12);
                    composer.j0(selectSlot);
                }
                w4.c_2 onDisplayPicked = (w4.c_2) selectSlot;
                composer.q(false);
                app.settings.ui.StreamSettingsKt.dropdownSetting(displayLabel, null, options, selectedDisplay, "session-display", false, null, null, onDisplayPicked, composer, 24624, 224);
            }
            composer.q(false);
            Status privacy = state.privacyStatus;
            composer.Z(-1397592065);
            if (privacy != null) {
                ButtonComponents.Divider(Palette.divider, composer, 6, 0);
                x4.j_2.f(wish, "wish");
                Reason reason = privacy.reason;
                // The selector is shown unless both of these hold: the reason is NO_MONITOR,
                // OLD_WINDOWS or NO_SERVICE, and the wish is FOLLOW. In that one case only a plain
                // label is drawn, because the status line below already explains the reason.
                if (reason != Reason.NO_MONITOR && reason != Reason.OLD_WINDOWS && reason != Reason.NO_SERVICE || wish != PrivacyWish.FOLLOW) {
                    composer.Z(425261365);
                    String privacyLabel = GroupTheme.localize("overlay.privacyScreen", new j4.f_2[0], composer);
                    // There are three options, with keys "d" (follow, labelled on or off from
                    // privacy.followOn), "1" (on) and "0" (off). wish.key is used as the selected
                    // value, so PrivacyWish keys must use these same strings.
                    String followKey = privacy.followOn ? "overlay.privacyScreenFollowOn" : "overlay.privacyScreenFollowOff";
                    j4.f_2[] privacyOptions = new j4.f_2[3];
                    String followLabel = GroupTheme.localize(followKey, new j4.f_2[0], composer);
                    privacyOptions[0] = new j4.f_2("d", followLabel);
                    String onLabel = GroupTheme.localize("overlay.privacyScreenOn", new j4.f_2[0], composer);
                    privacyOptions[1] = new j4.f_2("1", onLabel);
                    String offLabel = GroupTheme.localize("overlay.privacyScreenOff", new j4.f_2[0], composer);
                    privacyOptions[2] = new j4.f_2("0", offLabel);
                    List privacyList = k4.n_2.x0(privacyOptions);
                    String wishKey = wish.key;
                    composer.Z(5004770);
                    int privacyChanged = (dirty & 0x1c00) == 2048 ? 1 : 0;
                    Object privacySlot = composer.O();
                    if (privacyChanged != 0 || privacySlot == empty) {
                        privacySlot = new OptionPickLambda(onSelectPrivacy, 13);
                        composer.j0(privacySlot);
                    }
                    w4.c_2 onPrivacyPicked = (w4.c_2) privacySlot;
                    composer.q(false);
                    app.settings.ui.StreamSettingsKt.dropdownSetting(privacyLabel, null, privacyList, wishKey, "session-privacy-screen", false, null, null, onPrivacyPicked, composer, 24624, 224);
                    composer.q(false);
                } else {
                    composer.Z(425876777);
                    String privacyLabel = GroupTheme.localize("overlay.privacyScreen", new j4.f_2[0], composer);
                    long labelSize = ComposeKit.sp(14);
                    g0.l2_2.b(privacyLabel, null, Palette.textPrimary, labelSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0,
                            131058);
                    composer.q(false);
                }
                String statusKey;
                if (privacy.active) {
                    statusKey = "overlay.privacyScreenActive";
                } else {
                    // The status text is picked by Reason ordinal, not by name. Ordinals 1 and 7
                    // give the inactive text; 2, 3, 4 and 6 give specific texts; any other ordinal
                    // gives the not-active text. Reordering the Reason constants silently changes
                    // these messages. An active privacy screen overrides all of this.
                    int ordinal = privacy.reason.ordinal();
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            statusKey = "overlay.privacyScreenNoMonitor";
                        } else if (ordinal == 3) {
                            statusKey = "overlay.privacyScreenOldWindows";
                        } else if (ordinal == 4) {
                            statusKey = "overlay.privacyScreenNoService";
                        } else if (ordinal == 6) {
                            statusKey = "overlay.privacyScreenDegraded";
                        } else if (ordinal != 7) {
                            statusKey = "overlay.privacyScreenNotActive";
                        } else {
                            statusKey = "overlay.privacyScreenInactive";
                        }
                    } else {
                        statusKey = "overlay.privacyScreenInactive";
                    }
                }
                String statusText = GroupTheme.localize(statusKey, new j4.f_2[0], composer);
                long statusSize = ComposeKit.sp(12);
                long muted2 = Palette.textMuted;
                g0.l2_2.b(statusText, androidx.compose.ui.platform.a_2.a(base, "session-privacy-screen-status"), muted2, statusSize, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3504, 0, 131056);
            }
            composer.q(false);
            long sectionDivider = Palette.divider;
            ButtonComponents.Divider(sectionDivider, composer, 6, 0);
            videoControls.i(composer, sectionChanged);
            composer.Z(-1397559167);
            // The pause note is shown whenever the "video.pause" feature level is anything other
            // than 1, including lower and higher levels.
            if (features.level("video.pause") != 1) {
                String pauseNote = GroupTheme.localize("android.featurePauseUnavailable", new j4.f_2[0], composer);
                long noteSize = ComposeKit.sp(12);
                g0.l2_2.b(pauseNote, null, Palette.textMuted, noteSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0,
                        131058);
            }
            composer.q(false);
            ButtonComponents.Divider(sectionDivider, composer, 6, 0);
            Metrics metrics = state.metrics;
            composer.Z(-1397552617);
            // The metrics table appears only once metrics exist; before the first report, the menu
            // ends with the hint after a divider.
            if (metrics != null) {
                String codecId = metrics.codec;
                String codec;
                // Known codec ids are given dotted display names; any other id is upper-cased with
                // Locale.ROOT, so "av1" becomes "AV1" on every device locale, including ones with
                // special casing rules.
                if (codecId.equals("h265")) {
                    codec = "H.265";
                } else if (codecId.equals("h264")) {
                    codec = "H.264";
                } else {
                    codec = metrics.codec.toUpperCase(Locale.ROOT);
                    x4.j_2.e(codec, "toUpperCase(...)");
                }
                String resolutionLabel = GroupTheme.localize("overlay.resolution", new j4.f_2[0], composer);
                String resolution = metrics.width + " \u00d7 " + metrics.height;
                j4.f_2 resolutionRow = new j4.f_2(resolutionLabel, resolution);
                String codecLabel = GroupTheme.localize("overlay.codec", new j4.f_2[0], composer);
                j4.f_2 codecRow = new j4.f_2(codecLabel, codec);
                String decoderLabel = GroupTheme.localize("overlay.decoder", new j4.f_2[0], composer);
                String decoderName = metrics.decoderName;
                // An empty decoderName falls back to metrics.decoder, so the row never shows an
                // empty value when only the short decoder field is filled.
                String decoder = decoderName.length() == 0 ? metrics.decoder : decoderName;
                j4.f_2 decoderRow = new j4.f_2(decoderLabel, decoder);
                String fpsLabel = GroupTheme.localize("overlay.fps", new j4.f_2[0], composer);
                // String.format without a Locale uses the device's default locale: 59.94 shows as
                // "60", and the "%.1f" values below may use a comma as the decimal separator.
                String fps = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.fps)}, 1));
                j4.f_2 fpsRow = new j4.f_2(fpsLabel, fps);
                String latencyLabel = GroupTheme.localize("overlay.latency", new j4.f_2[0], composer);
                j4.f_2[] networkArgs = new j4.f_2[1];
                String networkValue = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.networkMs)}, 1));
                networkArgs[0] = new j4.f_2("value", networkValue);
                String networkText = GroupTheme.localize("android.networkMs", networkArgs, composer);
                j4.f_2 latencyRow = new j4.f_2(latencyLabel, networkText);
                String pathLabel = GroupTheme.localize("overlay.networkPath", new j4.f_2[0], composer);
                Route route = state.route;
                composer.Z(-1397532398);
                String pathText;
                if (route == null) {
                    pathText = null;
                } else {
                    // Path classification: ipVersion 6 is always shown as IPv6 direct; every other
                    // version counts as IPv4, shown as punched when route.kind is "public-p2p" and
                    // as direct otherwise. With no route the value becomes an empty string, unlike
                    // StatsPanel, which omits the path.
                    pathText = GroupTheme.localize(route.ipVersion == 6 ? "connection.ipv6Direct"
                            : x4.j_2.b(route.kind, "public-p2p") ? "connection.ipv4Punch" : "connection.ipv4Direct",
                            new j4.f_2[0], composer);
                }
                composer.q(false);
                String path = pathText == null ? "" : pathText;
                j4.f_2 pathRow = new j4.f_2(pathLabel, path);
                j4.f_2[] decodeArgs = new j4.f_2[1];
                String decodeValue = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.decodeMs)}, 1));
                decodeArgs[0] = new j4.f_2("value", decodeValue);
                String decodeText = GroupTheme.localize("android.decodeMs", decodeArgs, composer);
                // The decode and encode rows have empty labels, so their values appear as
                // continuation lines under the latency row rather than as separately labelled
                // rows.
                j4.f_2 decodeRow = new j4.f_2("", decodeText);
                j4.f_2[] encodeArgs = new j4.f_2[1];
                String encodeValue = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.encodeMs)}, 1));
                encodeArgs[0] = new j4.f_2("value", encodeValue);
                String encodeText = GroupTheme.localize("android.encodeMs", encodeArgs, composer);
                j4.f_2 encodeRow = new j4.f_2("", encodeText);
                String audioLabel = GroupTheme.localize("overlay.audio", new j4.f_2[0], composer);
                String audioText;
                // While muted, the audio row says muted instead of showing audioBufferMs; the
                // buffer figure is shown only when audio is playing.
                if (muted) {
                    composer.Z(1659375642);
                    audioText = GroupTheme.localize("overlay.muted", new j4.f_2[0], composer);
                } else {
                    composer.Z(1659376450);
                    j4.f_2[] audioArgs = new j4.f_2[1];
                    Integer audioBuffer = metrics.audioBufferMs;
                    audioArgs[0] = new j4.f_2("value", audioBuffer);
                    audioText = GroupTheme.localize("android.audioBuffer", audioArgs, composer);
                }
                composer.q(false);
                // Display order is fixed by this array: resolution, codec, decoder, fps, latency,
                // path, decode, encode, audio. The audio row is built after the array exists but
                // still lands in index 8.
                j4.f_2[] rows = new j4.f_2[9];
                rows[0] = resolutionRow;
                j4.f_2 audioRow = new j4.f_2(audioLabel, audioText);
                rows[1] = codecRow;
                rows[2] = decoderRow;
                rows[3] = fpsRow;
                rows[4] = latencyRow;
                rows[5] = pathRow;
                rows[6] = decodeRow;
                rows[7] = encodeRow;
                rows[8] = audioRow;
                List rowList = k4.n_2.x0(rows);
                composer.Z(-1397514807);
                for (j4.f_2 row : (List<j4.f_2>) rowList) {
                    String label = (String) row.d;
                    String value = (String) row.e;
                    v0.r_2 statRowModifier = androidx.compose.foundation.layout.c_2.b(base, 1.0F);
                    // Each metric row gives its label a 92 value from c_2.m and its value a weight
                    // of 1, so values line up in one column and wrap inside the remaining width.
                    s.i1_2 statRowPolicy = s.g1_2.a(s.j_2.a, alignTop, composer, 0);
                    int statKeyHash = Long.hashCode(composer.S);
                    j0.m1_2 statLocals = composer.m();
                    v0.r_2 statMaterialized = v0.a_2.c(composer, statRowModifier);
                    t1.k_2.c.getClass();
                    t1.i_2 statFactory = t1.j_2.b;
                    composer.c0();
                    if (composer.R) {
                        composer.l(statFactory);
                    } else {
                        composer.m0();
                    }
                    j0.b_2.w(composer, statRowPolicy, t1.j_2.f);
                    j0.b_2.w(composer, statLocals, t1.j_2.e);
                    t1.h_2 statSetKeyHash = t1.j_2.g;
                    if (composer.R || !x4.j_2.b(composer.O(), statKeyHash)) {
                        androidx.lifecycle.n0_2.v(statKeyHash, composer, statKeyHash, statSetKeyHash);
                    }
                    j0.b_2.w(composer, statMaterialized, t1.j_2.d);
                    long labelSize = ComposeKit.sp(13);
                    long labelColor = Palette.textMuted;
                    g0.l2_2.b(label, androidx.compose.foundation.layout.c_2.m(base, 92), labelColor, labelSize, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, null, composer, 3504, 0, 131056);
                    long valueSize = ComposeKit.sp(13);
                    long valueColor = Palette.textPrimary;
                    if (!(1.0F > 0.0)) {
                        t.a_2.a("invalid weight; must be greater than zero");
                    }
                    g0.l2_2.b(value, new LayoutWeightElement(1.0F, true), valueColor, valueSize, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, null, composer, 3456, 0, 131056);
                    composer.q(true);
                }
                composer.q(false);
            }
            composer.q(false);
            ButtonComponents.Divider(Palette.divider, composer, 6, 0);
            String hint = GroupTheme.localize("android.menuHint", new j4.f_2[0], composer);
            long hintSize = ComposeKit.sp(12);
            long hintColor = Palette.textMuted;
            // The trailing hint carries the "session-menu-end" string and a p2.k_2(5) argument; it
            // is the last child of the scrolling column.
            g0.l2_2.b(hint, androidx.compose.ui.platform.a_2.a(base, "session-menu-end"), hintColor, hintSize, null, null, 0L,
                    new p2.k_2(5), 0L, 0, false, 0, 0, null, null, composer, 3504, 0, 130544);
            composer.q(true);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new SessionMenuRecomposeLambda(state, videoControls, onSelectDisplay, onSelectPrivacy, onFiles, secondaryControls, primaryControls, statsVisible, onToggleStats, onToggleMute, onDisconnect, changed);
        }
    }

    /**
     * Root composable of a session. It owns the UI state, wires effects to the controller and
     * connection, and draws the video picture with the input and gamepad views, overlays, tabs,
     * banners, files panel, animated menu and layout dialogs. Nothing is drawn for interaction
     * until state.phase is CONNECTED; before that the ConnectingOverlay covers the picture.
     */
    public static final void SessionScreen(SessionController controller, SessionState state, ControllerSettings settings, j0.q_2 composer, int changed) {
        v0.j_2 bottomCenter = v0.c_2.k;
        v0.j_2 topCenter = v0.c_2.e;
        x4.j_2.f(state, "state");
        boolean mediaReconnecting = state.mediaReconnecting;
        int revertCount = state.settingsRevertCount;
        x4.j_2.f(settings, "settings");
        composer.a0(1994952892);
        int dirty;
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
        // The slots are controller 2/4, state 16/32 and settings 128/256; 146 under mask 0x93
        // means all three are unchanged.
        if ((dirty & 0x93) == 146 && composer.D()) {
            composer.U();
        } else {
            QualetroConnection connection = controller.connection;
            composer.Z(5004770);
            boolean controllerChanged = composer.i(controller);
            Object micSlot = composer.O();
            j0.u0_2 empty = j0.l_2.a;
            // The mic toggle is rebuilt only when the controller changes. It is then shared with
            // the mic permission result and with the menu content, so all of them call the same
            // instance.
            if (controllerChanged || micSlot == empty) {
                micSlot = new ControllerLambda(controller, 5);
                composer.j0(micSlot);
            }
            w4.c_2 onMicToggle = (w4.c_2) micSlot;
            composer.t();
            Object[] menuInputs = new Object[0];
            composer.Z(1849434622);
            Object menuInit = composer.O();
            if (menuInit == empty) {
                menuInit = new SaveableInit(17);
                composer.j0(menuInit);
            }
            w4.a_2 menuFactory = (w4.a_2) menuInit;
            composer.t();
            // The menu, stats, gamepad-overlay and files flags come from s0.j_2.c with a
            // SaveableInit factory and no inputs. Keyboard, layout editing, bar position, dialog,
            // counters and heights are plain values stored once in remembered slots.
            j0.y0_2 menuOpen = (j0.y0_2) s0.j_2.c(menuInputs, menuFactory, composer, 48);
            Object[] statsInputs = new Object[0];
            composer.Z(1849434622);
            Object statsInit = composer.O();
            if (statsInit == empty) {
                statsInit = new SaveableInit(18);
                composer.j0(statsInit);
            }
            w4.a_2 statsFactory = (w4.a_2) statsInit;
            composer.t();
            j0.y0_2 statsShown = (j0.y0_2) s0.j_2.c(statsInputs, statsFactory, composer, 48);
            composer.Z(1849434622);
            Object keyboardSlot = composer.O();
            if (keyboardSlot == empty) {
                keyboardSlot = j0.b_2.s(Boolean.FALSE);
                composer.j0(keyboardSlot);
            }
            j0.y0_2 keyboardShown = (j0.y0_2) keyboardSlot;
            composer.t();
            Object[] overlayInputs = new Object[0];
            composer.Z(1849434622);
            Object overlayInit = composer.O();
            if (overlayInit == empty) {
                overlayInit = new SaveableInit(19);
                composer.j0(overlayInit);
            }
            w4.a_2 overlayFactory = (w4.a_2) overlayInit;
            composer.t();
            j0.y0_2 gamepadOverlayShown = (j0.y0_2) s0.j_2.c(overlayInputs, overlayFactory, composer, 48);
            // Layouts are collected from the controller's repository flow; the gamepad overlay,
            // the editing bar and the save dialog all read the selected layout and the layout
            // count from this one state.
            j0.y0_2 layouts = ComposeStateKit.collectAsState(controller.layoutRepository().layoutsFlow(), composer);
            composer.Z(1849434622);
            Object parserSlot = composer.O();
            if (parserSlot == empty) {
                // ParserState, TouchReporter, SelectionSync and ControlSelector are each created
                // once per composition slot and never rebuilt here. TouchReporter sends through
                // the connection captured on first creation; SelectionSync and ControlSelector
                // share that same reporter.
                parserSlot = new ParserState();
                composer.j0(parserSlot);
            }
            ParserState parserState = (ParserState) parserSlot;
            Object editingSlot = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (editingSlot == empty) {
                editingSlot = j0.b_2.s(Boolean.FALSE);
                composer.j0(editingSlot);
            }
            j0.y0_2 layoutEditing = (j0.y0_2) editingSlot;
            Object editStateSlot = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (editStateSlot == empty) {
                editStateSlot = j0.b_2.s(new LayoutEditState());
                composer.j0(editStateSlot);
            }
            j0.y0_2 editState = (j0.y0_2) editStateSlot;
            Object dialogSlot = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (dialogSlot == empty) {
                dialogSlot = j0.b_2.s(null);
                composer.j0(dialogSlot);
            }
            j0.y0_2 layoutDialog = (j0.y0_2) dialogSlot;
            Object barSlot = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (barSlot == empty) {
                barSlot = j0.b_2.s(Boolean.FALSE);
                composer.j0(barSlot);
            }
            j0.y0_2 barAtBottom = (j0.y0_2) barSlot;
            composer.t();
            j0.y0_2 editingState = j0.b_2.v(isLayoutEditing(layoutEditing), composer);
            boolean connected;
            if (state.phase == HandshakeState.CONNECTED) {
                connected = true;
            } else {
                connected = false;
            }
            Configuration configuration = (Configuration) composer.k(AndroidCompositionLocals_androidKt.c());
            // The input mode is recomputed on every pass from the stored preference and the
            // current Configuration, so a rotation or keyboard attach can change it without any
            // settings change.
            TouchMode inputMode = UiSupport.resolveInputMode(settings.inputPreference(), configuration);
            boolean gamepadSupported;
            // Gamepad support requires feature level exactly 1 for "input.gamepad"; any other
            // level hides the overlay and disables the related effects.
            if (state.currentFeatures().level("input.gamepad") == 1) {
                gamepadSupported = true;
            } else {
                gamepadSupported = false;
            }
            PlatformKind platformKind = PlatformDetect.platformKind(state);
            composer.Z(5004770);
            // The toolbar is rebuilt only when the platform kind's ordinal changes, not on every
            // state update, even though toolbarFor receives the whole state.
            boolean platformChanged = composer.e(platformKind.ordinal());
            Object toolbarSlot = composer.O();
            if (platformChanged || toolbarSlot == empty) {
                toolbarSlot = PlatformDetect.toolbarFor(state);
                composer.j0(toolbarSlot);
            }
            Toolbar2 toolbar = (Toolbar2) toolbarSlot;
            Object reporterSlot = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (reporterSlot == empty) {
                reporterSlot = new TouchReporter(new ConnectionSendLambda(connection, 0));
                composer.j0(reporterSlot);
            }
            TouchReporter touchReporter = (TouchReporter) reporterSlot;
            Object selectionSlot = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (selectionSlot == empty) {
                selectionSlot = new SelectionSync(touchReporter, new t0.o_2());
                composer.j0(selectionSlot);
            }
            SelectionSync selectionSync = (SelectionSync) selectionSlot;
            Object selectorSlot = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (selectorSlot == empty) {
                selectorSlot = new GamepadInput(touchReporter);
                composer.j0(selectorSlot);
            }
            GamepadInput controlSelector = (GamepadInput) selectorSlot;
            Object inputViewSlot = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (inputViewSlot == empty) {
                inputViewSlot = j0.b_2.s(null);
                composer.j0(inputViewSlot);
            }
            j0.y0_2 inputView = (j0.y0_2) inputViewSlot;
            Object gamepadViewSlot = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (gamepadViewSlot == empty) {
                gamepadViewSlot = j0.b_2.s(null);
                composer.j0(gamepadViewSlot);
            }
            j0.y0_2 gamepadView = (j0.y0_2) gamepadViewSlot;
            Object untypeableSlot = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (untypeableSlot == empty) {
                untypeableSlot = j0.b_2.s(0);
                composer.j0(untypeableSlot);
            }
            j0.y0_2 untypeable = (j0.y0_2) untypeableSlot;
            Object revertsSlot = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (revertsSlot == empty) {
                // revertsSeen starts at the revert count present when the screen is first
                // composed, so reverts that happened earlier never trigger the banner; only later
                // increases do.
                revertsSlot = new j0.e1_2(revertCount);
                composer.j0(revertsSlot);
            }
            j0.e1_2 revertsSeen = (j0.e1_2) revertsSlot;
            composer.t();
            Object[] filesInputs = new Object[0];
            composer.Z(1849434622);
            Object filesInit = composer.O();
            if (filesInit == empty) {
                filesInit = new SaveableInit(20);
                composer.j0(filesInit);
            }
            w4.a_2 filesFactory = (w4.a_2) filesInit;
            composer.t();
            j0.y0_2 filesOpen = (j0.y0_2) s0.j_2.c(filesInputs, filesFactory, composer, 48);
            composer.Z(1849434622);
            Object focusSlot = composer.O();
            if (focusSlot == empty) {
                focusSlot = j0.b_2.r();
                composer.j0(focusSlot);
            }
            j0.d1_2 focusY = (j0.d1_2) focusSlot;
            Object rootHeightSlot = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (rootHeightSlot == empty) {
                rootHeightSlot = new j0.e1_2(0);
                composer.j0(rootHeightSlot);
            }
            j0.e1_2 rootHeight = (j0.e1_2) rootHeightSlot;
            Object toolbarHeightSlot = androidx.lifecycle.n0_2.j(1849434622, composer);
            if (toolbarHeightSlot == empty) {
                toolbarHeightSlot = new j0.e1_2(0);
                composer.j0(toolbarHeightSlot);
            }
            j0.e1_2 toolbarHeight = (j0.e1_2) toolbarHeightSlot;
            composer.t();
            q2.c_2 density = (q2.c_2) composer.k(u1.f1_2.c());
            int imeBottom = s.b_2.i(composer).d(density);
            composer.Z(-1746271574);
            boolean menuChanged = composer.g(menuOpen);
            Object toggleMenuSlot = composer.O();
            if (menuChanged || toggleMenuSlot == empty) {
                // The menu toggle captures menuOpen, keyboardShown and inputView, so opening the
                // menu can also act on the keyboard and on the embedded input view.
                // toggleKeyboard, created once below, captures inputView and keyboardShown.
                toggleMenuSlot = new TriActionLambda(menuOpen, keyboardShown, inputView, 12);
                composer.j0(toggleMenuSlot);
            }
            w4.a_2 toggleMenu = (w4.a_2) toggleMenuSlot;
            Object toggleKeyboardSlot = androidx.lifecycle.n0_2.j(-1633490746, composer);
            if (toggleKeyboardSlot == empty) {
                toggleKeyboardSlot = new StateToggleLambda(inputView, keyboardShown, 3);
                composer.j0(toggleKeyboardSlot);
            }
            w4.a_2 toggleKeyboard = (w4.a_2) toggleKeyboardSlot;
            composer.t();
            composer.Z(5004770);
            boolean controllerChanged2 = composer.i(controller);
            Object pickedSlot = composer.O();
            if (controllerChanged2 || pickedSlot == empty) {
                pickedSlot = new ControllerLambda(controller, 6);
                composer.j0(pickedSlot);
            }
            w4.c_2 onFilesPicked = (w4.c_2) pickedSlot;
            composer.t();
            // The two launchers use different contracts (f.g_2(1) and f.a_2) but report to the
            // same onFilesPicked handler from the controller.
            c.m_2 pickFilesLauncher = Controls.rememberLauncher(new f.g_2(1), onFilesPicked, composer, 0);
            c.m_2 pickTargetLauncher = Controls.rememberLauncher(new f.a_2(), onFilesPicked, composer, 0);
            composer.Z(-1746271574);
            boolean parserChanged = composer.i(parserState);
            Object editToggleSlot = composer.O();
            if (parserChanged || editToggleSlot == empty) {
                editToggleSlot = new TriActionLambda(parserState, layoutEditing, editState, 13);
                composer.j0(editToggleSlot);
            }
            w4.a_2 toggleLayoutEditing = (w4.a_2) editToggleSlot;
            composer.t();
            composer.Z(-1746271574);
            boolean releaseChanged = composer.i(controlSelector) | composer.i(touchReporter);
            Object releaseSlot = composer.O();
            if (releaseChanged || releaseSlot == empty) {
                releaseSlot = new TriActionLambda(controlSelector, touchReporter, gamepadView, 10);
                composer.j0(releaseSlot);
            }
            w4.a_2 releaseInputs = (w4.a_2) releaseSlot;
            composer.t();
            // System bars are handled on every pass with changed 0, so HideSystemBars itself
            // decides whether it can skip.
            HideSystemBars(0, composer);
            composer.Z(-1224400529);
            boolean backChanged = composer.g(toggleLayoutEditing) | composer.h(connected) | composer.g(menuOpen) | composer.i(connection);
            Object backSlot = composer.O();
            if (backChanged || backSlot == empty) {
                // The back action is rebuilt whenever layout editing's toggle, the connected flag,
                // the menu state or the connection changes. It also reads layoutEditing and
                // menuOpen, and receives the connection for the not-connected case.
                backSlot = new BackPressLambda(toggleLayoutEditing, connected, connection, layoutEditing, menuOpen);
                composer.j0(backSlot);
            }
            w4.a_2 onBack = (w4.a_2) backSlot;
            composer.t();
            SessionHelpers.BackHandler(false, onBack, composer, 0, 1);
            composer.Z(-1224400529);
            boolean disposeChanged = composer.i(controller) | composer.g(editingState) | composer.i(controlSelector) | composer.i(touchReporter);
            Object disposeSlot = composer.O();
            if (disposeChanged || disposeSlot == empty) {
                // The effect keyed on controller gets the selector, reporter, editing state and
                // input view. Replacing the controller therefore replaces this effect with one
                // built over the same remembered input objects.
                disposeSlot = new ControllerDisposeLambda(controller, controlSelector, editingState, inputView, touchReporter, 0);
                composer.j0(disposeSlot);
            }
            w4.c_2 disposeEffect = (w4.c_2) disposeSlot;
            composer.t();
            j0.b_2.d(controller, disposeEffect, composer);
            boolean imeVisible = s.b_2.l(composer);
            composer.Z(1849434622);
            Object imeSlot = composer.O();
            if (imeSlot == empty) {
                imeSlot = j0.b_2.s(Boolean.FALSE);
                composer.j0(imeSlot);
            }
            j0.y0_2 imeWasVisible = (j0.y0_2) imeSlot;
            composer.t();
            Boolean imeKey = imeVisible;
            composer.Z(-1746271574);
            boolean imeChanged = composer.h(imeVisible);
            Object imeEffectSlot = composer.O();
            if (imeChanged || imeEffectSlot == empty) {
                // With imeKey as its key, the IME effect also gets the previous-visibility holder
                // imeWasVisible, so it can compare the current IME visibility with the last one it
                // saw and update keyboardShown.
                imeEffectSlot = new ImeEffectLambda(imeVisible, imeWasVisible, keyboardShown, null, 1);
                composer.j0(imeEffectSlot);
            }
            w4.e_2 imeEffect = (w4.e_2) imeEffectSlot;
            composer.t();
            j0.b_2.e(composer, imeKey, imeEffect);
            Boolean connectedKey = connected;
            composer.Z(-1633490746);
            boolean connectedChanged = composer.i(controller) | composer.h(connected);
            Object connectedSlot = composer.O();
            if (connectedChanged || connectedSlot == empty) {
                // Connection-dependent controller work is keyed on connected, so it restarts on
                // each transition between connected and not connected.
                connectedSlot = new ConnectedEffectLambda(controller, connected, null, 0);
                composer.j0(connectedSlot);
            }
            w4.e_2 connectedEffect = (w4.e_2) connectedSlot;
            composer.t();
            j0.b_2.e(composer, connectedKey, connectedEffect);
            composer.Z(5004770);
            boolean controllerChanged3 = composer.i(controller);
            Object controllerDisposeSlot = composer.O();
            if (controllerChanged3 || controllerDisposeSlot == empty) {
                controllerDisposeSlot = new ControllerLambda(controller, 7);
                composer.j0(controllerDisposeSlot);
            }
            w4.c_2 controllerEffect = (w4.c_2) controllerDisposeSlot;
            composer.t();
            j0.b_2.d(controller, controllerEffect, composer);
            Integer untypeableKey = state.untypeableCount;
            composer.Z(-1633490746);
            boolean stateChanged = composer.i(state);
            Object untypeableEffectSlot = composer.O();
            if (stateChanged || untypeableEffectSlot == empty) {
                // The untypeable effect is keyed on state.untypeableCount and writes into the
                // local untypeable holder, which drives UntypeableNotice further down.
                untypeableEffectSlot = new SessionStateEffectLambda(state, untypeable, null, 1);
                composer.j0(untypeableEffectSlot);
            }
            w4.e_2 untypeableEffect = (w4.e_2) untypeableEffectSlot;
            composer.t();
            j0.b_2.e(composer, untypeableKey, untypeableEffect);
            Integer revertKey = revertCount;
            composer.Z(-1633490746);
            boolean stateChanged2 = composer.i(state);
            Object revertEffectSlot = composer.O();
            if (stateChanged2 || revertEffectSlot == empty) {
                // The revert effect is keyed on the revert count and gets revertsSeen; the banner
                // below is shown only while the count is above that stored value.
                revertEffectSlot = new SessionEffectLambda(state, revertsSeen, null, 8);
                composer.j0(revertEffectSlot);
            }
            w4.e_2 revertEffect = (w4.e_2) revertEffectSlot;
            composer.t();
            j0.b_2.e(composer, revertKey, revertEffect);
            Context context = (Context) composer.k(AndroidCompositionLocals_androidKt.b);
            f.g_2 micContract = new f.g_2(0);
            composer.Z(-1633490746);
            boolean micChanged = composer.g(onMicToggle) | composer.i(connection);
            Object micResultSlot = composer.O();
            if (micChanged || micResultSlot == empty) {
                micResultSlot = new BiConsumerLambda(15, onMicToggle, connection);
                composer.j0(micResultSlot);
            }
            w4.c_2 onMicResult = (w4.c_2) micResultSlot;
            composer.t();
            c.m_2 micLauncher = Controls.rememberLauncher(micContract, onMicResult, composer, 0);
            // checkSelfPermission returns 0 for a granted permission. The result is read on every
            // pass and handed to the menu, so a grant made outside the app is noticed at the next
            // recomposition.
            boolean hasMicPermission = context.checkSelfPermission("android.permission.RECORD_AUDIO") == 0;
            f.g_2 startupContract = new f.g_2(0);
            composer.Z(1849434622);
            Object startupResultSlot = composer.O();
            if (startupResultSlot == empty) {
                startupResultSlot = new StaticLambda(14);
                composer.j0(startupResultSlot);
            }
            w4.c_2 onStartupResult = (w4.c_2) startupResultSlot;
            composer.t();
            c.m_2 startupLauncher = Controls.rememberLauncher(startupContract, onStartupResult, composer, 48);
            Boolean connectedKey2 = connected;
            composer.Z(-1224400529);
            boolean permissionChanged = composer.i(touchReporter) | composer.h(connected) | composer.i(controller) | composer.i(startupLauncher);
            Object permissionSlot = composer.O();
            if (permissionChanged || permissionSlot == empty) {
                // Keyed on connected, this effect gets the startup launcher, whose result handler
                // is a fixed StaticLambda(14), together with the reporter and controller.
                permissionSlot = new ConnectedPermissionEffect(touchReporter, connected, controller, startupLauncher, null);
                composer.j0(permissionSlot);
            }
            w4.e_2 permissionEffect = (w4.e_2) permissionSlot;
            composer.t();
            j0.b_2.e(composer, connectedKey2, permissionEffect);
            Boolean overlayKey = isGamepadOverlayShown(gamepadOverlayShown);
            Boolean gamepadKey = gamepadSupported;
            composer.Z(-1746271574);
            boolean overlayChanged = composer.g(gamepadOverlayShown) | composer.h(gamepadSupported) | composer.i(controlSelector);
            Object overlayEffectSlot = composer.O();
            if (overlayChanged || overlayEffectSlot == empty) {
                // Keyed on both the overlay flag and gamepad support, this effect reacts when
                // either the user hides or shows the overlay or the host's gamepad support
                // changes.
                overlayEffectSlot = new ToggleEffectLambda(5, controlSelector, gamepadOverlayShown, null, gamepadSupported);
                composer.j0(overlayEffectSlot);
            }
            w4.e_2 overlayEffect = (w4.e_2) overlayEffectSlot;
            composer.t();
            j0.b_2.g(overlayKey, gamepadKey, overlayEffect, composer);
            Boolean filesKey = state.currentFeatures().filesAvailable();
            composer.Z(-1633490746);
            boolean filesChanged = composer.i(state) | composer.g(filesOpen);
            Object filesEffectSlot = composer.O();
            if (filesChanged || filesEffectSlot == empty) {
                // Keyed on whether files are available, this effect gets filesOpen, so the panel's
                // flag can react when the host's file feature changes.
                filesEffectSlot = new SessionStateEffectLambda(state, filesOpen, null, 0);
                composer.j0(filesEffectSlot);
            }
            w4.e_2 filesEffect = (w4.e_2) filesEffectSlot;
            composer.t();
            j0.b_2.e(composer, filesKey, filesEffect);
            Boolean menuKey = isMenuOpen(menuOpen);
            composer.Z(-1633490746);
            boolean menuEffectChanged = composer.g(menuOpen) | composer.g(releaseInputs);
            Object menuEffectSlot = composer.O();
            if (menuEffectChanged || menuEffectSlot == empty) {
                // Keyed on the menu flag, this effect gets releaseInputs and menuOpen, so inputs
                // can be released as the menu opens.
                menuEffectSlot = new SessionEffectLambda(releaseInputs, menuOpen, null, 7);
                composer.j0(menuEffectSlot);
            }
            w4.e_2 menuEffect = (w4.e_2) menuEffectSlot;
            composer.t();
            j0.b_2.e(composer, menuKey, menuEffect);
            Boolean keyboardKey = isKeyboardShown(keyboardShown);
            Boolean connectedKey3 = connected;
            composer.Z(-1746271574);
            boolean keyboardChanged = composer.h(connected) | composer.i(selectionSync);
            Object keyboardEffectSlot = composer.O();
            if (keyboardChanged || keyboardEffectSlot == empty) {
                keyboardEffectSlot = new ToggleEffectLambda(4, selectionSync, keyboardShown, null, connected);
                composer.j0(keyboardEffectSlot);
            }
            w4.e_2 keyboardEffect = (w4.e_2) keyboardEffectSlot;
            composer.t();
            j0.b_2.g(keyboardKey, connectedKey3, keyboardEffect, composer);
            Boolean connectedKey4 = connected;
            Boolean gamepadKey2 = gamepadSupported;
            composer.Z(-1224400529);
            boolean gamepadChanged = composer.h(connected) | composer.h(gamepadSupported) | composer.g(toggleLayoutEditing);
            Object gamepadEffectSlot = composer.O();
            if (gamepadChanged || gamepadEffectSlot == empty) {
                // Keyed on connected and gamepad support, this effect gets the editing toggle and
                // the editing flag, so layout editing can react when either key changes.
                gamepadEffectSlot = new GamepadEffectLambda(connected, gamepadSupported, toggleLayoutEditing, layoutEditing, null);
                composer.j0(gamepadEffectSlot);
            }
            w4.e_2 gamepadEffect = (w4.e_2) gamepadEffectSlot;
            composer.t();
            j0.b_2.g(connectedKey4, gamepadKey2, gamepadEffect, composer);
            q2.m_2 layoutDirection = (q2.m_2) composer.k(u1.f1_2.d());
            s.a_2 safeInsets = s.b_2.h(composer);
            // The Compose safe-area insets are converted to platform Insets in left, top, right,
            // bottom order. The left and right values depend on layout direction; top and bottom
            // depend only on density.
            Insets insets = Insets.of(safeInsets.c(density, layoutDirection), safeInsets.a(density), safeInsets.b(density, layoutDirection), safeInsets.d(density));
            x4.j_2.e(insets, "let(...)");
            // Example: with rootHeight 2000, imeBottom 800 and toolbar height 100, the area left
            // above the keyboard is 1100.
            int visibleHeight = rootHeight.g() - imeBottom - toolbarHeightOf(toolbarHeight);
            float margin = density.u(SessionComposables.KEYBOARD_SCROLL_MARGIN);
            // Lifts the picture so the focused point stays above the keyboard.
            j0.p2_2 liftOffset = m.f_2.a(isKeyboardShown(keyboardShown) && imeBottom != 0 && visibleHeight > 0 && rootHeight.g() != 0 && !(focusY.g() < 0.0F)
                    ? SessionHelpers.coerceIn((int) (focusY.g() + margin - visibleHeight), 0, rootHeight.g() - visibleHeight) : 0, composer);
            v0.o_2 base = v0.o_2.a;
            v0.r_2 rootFill = androidx.compose.foundation.layout.c_2.a(base);
            long black = c1.n_2.b;
            v0.r_2 rootBackground = androidx.compose.foundation.a_2.c(black, rootFill);
            composer.Z(5004770);
            Object rootSizeSlot = composer.O();
            if (rootSizeSlot == empty) {
                rootSizeSlot = new SizeCaptureLambda(rootHeight, 2);
                composer.j0(rootSizeSlot);
            }
            w4.c_2 onRootSize = (w4.c_2) rootSizeSlot;
            composer.t();
            // The root box fills the screen on a black background, and its measured size is
            // captured into rootHeight through SizeCaptureLambda; that value feeds the lift
            // calculation above on the next pass.
            v0.r_2 rootModifier = GroupTheme.sessionRoot(androidx.compose.ui.layout.a_2.e(rootBackground, onRootSize));
            v0.j_2 topStart = v0.c_2.d;
            r1.h0_2 rootPolicy = s.p_2.d(topStart, false);
            int rootKeyHash = j0.b_2.o(composer);
            j0.m1_2 rootLocals = composer.y();
            v0.r_2 rootMaterialized = v0.a_2.c(composer, rootModifier);
            t1.k_2.c.getClass();
            t1.i_2 rootFactory = t1.j_2.a();
            composer.c0();
            if (composer.C()) {
                composer.l(rootFactory);
            } else {
                composer.m0();
            }
            j0.b_2.w(composer, rootPolicy, t1.j_2.c());
            j0.b_2.w(composer, rootLocals, t1.j_2.e());
            t1.h_2 rootSetKeyHash = t1.j_2.b();
            if (composer.C() || !x4.j_2.b(composer.O(), rootKeyHash)) {
                androidx.lifecycle.n0_2.v(rootKeyHash, composer, rootKeyHash, rootSetKeyHash);
            }
            j0.b_2.w(composer, rootMaterialized, t1.j_2.d());
            v0.r_2 pictureFill = androidx.compose.foundation.layout.c_2.a(base);
            composer.Z(5004770);
            boolean liftChanged = composer.g(liftOffset);
            Object liftSlot = composer.O();
            if (liftChanged || liftSlot == empty) {
                // The picture box's offset lambda reads liftOffset, so the video and the input
                // view move together while the IME covers the focus point.
                liftSlot = new UnaryLambda(12, liftOffset);
                composer.j0(liftSlot);
            }
            w4.c_2 pictureOffset = (w4.c_2) liftSlot;
            composer.t();
            v0.r_2 pictureModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.d(pictureFill, pictureOffset),
                    "session-picture");
            r1.h0_2 picturePolicy = s.p_2.d(topStart, false);
            int pictureKeyHash = j0.b_2.o(composer);
            j0.m1_2 pictureLocals = composer.y();
            v0.r_2 pictureMaterialized = v0.a_2.c(composer, pictureModifier);
            t1.i_2 pictureFactory = t1.j_2.a();
            composer.c0();
            if (composer.C()) {
                composer.l(pictureFactory);
            } else {
                composer.m0();
            }
            j0.b_2.w(composer, picturePolicy, t1.j_2.c());
            j0.b_2.w(composer, pictureLocals, t1.j_2.e());
            t1.h_2 pictureSetKeyHash = t1.j_2.b();
            if (composer.C() || !x4.j_2.b(composer.O(), pictureKeyHash)) {
                androidx.lifecycle.n0_2.v(pictureKeyHash, composer, pictureKeyHash, pictureSetKeyHash);
            }
            j0.b_2.w(composer, pictureMaterialized, t1.j_2.d());
            // dirty & 0x70 passes state's 16/32 bits straight through, because state is also
            // VideoSurface's second parameter.
            VideoSurface(connection, state, controller.videoOutput(), composer, dirty & 0x70);
            composer.Z(-479529333);
            // Until connected, an opaque black box covers the video surface, so frames that arrive
            // during negotiation are hidden behind the connecting overlay.
            if (!connected) {
                s.p_2.a(androidx.compose.foundation.a_2.c(black, androidx.compose.foundation.layout.c_2.a(base)), composer, 6);
            }
            composer.t();
            composer.Z(-479525075);
            if (connected) {
                v0.r_2 inputModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.a(base),
                        "session-input");
                composer.Z(-1224400529);
                boolean factoryChanged = composer.i(touchReporter) | composer.g(editingState) | composer.i(connection) | composer.i(selectionSync) | composer.i(controller) | composer.g(releaseInputs);
                Object factorySlot = composer.O();
                if (factoryChanged || factorySlot == empty) {
                    // The input view factory captures the reporter, selection sync, untypeable
                    // counter, connection, editing state, controller, focusY and releaseInputs. It
                    // is rebuilt only when one of the tracked inputs changes, so the embedded view
                    // keeps the same creation lambda across ordinary state updates.
                    InputViewFactory inputFactory = new InputViewFactory(touchReporter, selectionSync, inputView, untypeable, connection, editingState, controller, focusY, releaseInputs);
                    composer.j0(inputFactory);
                    factorySlot = inputFactory;
                }
                w4.c_2 createInputView = (w4.c_2) factorySlot;
                Object inputReleaseSlot = androidx.lifecycle.n0_2.j(5004770, composer);
                if (inputReleaseSlot == empty) {
                    inputReleaseSlot = new ViewReleaseLambda(inputView, 25);
                    composer.j0(inputReleaseSlot);
                }
                w4.c_2 releaseInputView = (w4.c_2) inputReleaseSlot;
                composer.t();
                composer.Z(-1224400529);
                // The update lambda is rebuilt on changes to input mode, settings, state, menu,
                // overlay, gamepad support or insets, so the embedded view receives fresh values
                // for all of these.
                boolean updateChanged = composer.e(inputMode.ordinal()) | composer.i(settings) | composer.i(state) | composer.g(menuOpen) | composer.g(gamepadOverlayShown) | composer.h(gamepadSupported)
                        | composer.i(insets);
                Object updateSlot = composer.O();
                if (updateChanged || updateSlot == empty) {
                    updateSlot = new InputViewUpdate(inputMode, settings, state, gamepadSupported, insets, menuOpen, layoutEditing, gamepadOverlayShown);
                    composer.j0(updateSlot);
                }
                w4.c_2 updateInputView = (w4.c_2) updateSlot;
                composer.t();
                androidx.compose.ui.viewinterop.a_2.b(createInputView, inputModifier, releaseInputView, updateInputView, composer, 3120);
            }
            composer.t();
            composer.s();
            composer.Z(-990177523);
            // The gamepad overlay needs all three of: a connected session, host gamepad support,
            // and either the overlay flag or active layout editing. Editing therefore shows the
            // overlay even when the user has hidden it.
            if (connected && (isGamepadOverlayShown(gamepadOverlayShown) || isLayoutEditing(layoutEditing)) && gamepadSupported) {
                v0.r_2 overlayModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.a(base),
                        "session-gamepad-overlay");
                composer.Z(-1224400529);
                boolean gamepadFactoryChanged = composer.i(controlSelector) | composer.i(parserState);
                Object gamepadFactorySlot = composer.O();
                if (gamepadFactoryChanged || gamepadFactorySlot == empty) {
                    gamepadFactorySlot = new FactoryLambda(controlSelector, parserState, gamepadView, editState, 3);
                    composer.j0(gamepadFactorySlot);
                }
                w4.c_2 createGamepadView = (w4.c_2) gamepadFactorySlot;
                Object gamepadReleaseSlot = androidx.lifecycle.n0_2.j(5004770, composer);
                if (gamepadReleaseSlot == empty) {
                    gamepadReleaseSlot = new ViewReleaseLambda(gamepadView, 26);
                    composer.j0(gamepadReleaseSlot);
                }
                w4.c_2 releaseGamepadView = (w4.c_2) gamepadReleaseSlot;
                composer.t();
                composer.Z(-1224400529);
                // The overlay's update lambda is rebuilt when the layouts state or the insets
                // change; it also captures inputView and layoutEditing.
                boolean gamepadUpdateChanged = composer.g(layouts) | composer.i(insets);
                Object gamepadUpdateSlot = composer.O();
                if (gamepadUpdateChanged || gamepadUpdateSlot == empty) {
                    gamepadUpdateSlot = new FactoryLambda(insets, inputView, layouts, layoutEditing, 4);
                    composer.j0(gamepadUpdateSlot);
                }
                w4.c_2 updateGamepadView = (w4.c_2) gamepadUpdateSlot;
                composer.t();
                androidx.compose.ui.viewinterop.a_2.b(createGamepadView, overlayModifier, releaseGamepadView, updateGamepadView, composer, 3120);
            }
            composer.t();
            composer.Z(-990146065);
            if (!connected) {
                composer.Z(5004770);
                boolean connectionChanged = composer.i(connection);
                Object cancelSlot = composer.O();
                if (connectionChanged || cancelSlot == empty) {
                    cancelSlot = new CancelLambda(connection, 2);
                    composer.j0(cancelSlot);
                }
                w4.a_2 onCancel = (w4.a_2) cancelSlot;
                composer.t();
                // The connecting overlay's cancel action is rebuilt only when the connection
                // changes; dirty >> 3 & 0xe moves state's bits down to the overlay's first slot.
                ConnectingOverlay(state, onCancel, composer, dirty >> 3 & 0xe);
            }
            composer.t();
            androidx.compose.foundation.layout.b_2 boxScope = androidx.compose.foundation.layout.b_2.a;
            // While editing, the editing bar replaces the stats panel and both tabs. The bar is
            // omitted entirely when the edit state reports collapsed.
            if (connected && isLayoutEditing(layoutEditing)) {
                composer.Z(-629590316);
                if (!((LayoutEditState) editState.getValue()).isCollapsed()) {
                    GamepadLayout selected = ((GamepadLayouts) layouts.getValue()).selected();
                    String selectedName;
                    if (selected != null) {
                        selectedName = selected.name();
                    } else {
                        selectedName = null;
                    }
                    composer.Z(-990133805);
                    // Without a selected layout, the bar names the built-in classic layout, and
                    // hasSelected is false.
                    String layoutName = selectedName == null ? GroupTheme.localize("android.gamepadLayoutClassic", new j4.f_2[0], composer) : selectedName;
                    composer.t();
                    LayoutEditState edit = (LayoutEditState) editState.getValue();
                    boolean hasSelected = selected != null;
                    composer.Z(5004770);
                    boolean parserChanged2 = composer.i(parserState);
                    Object firstStoreSlot = composer.O();
                    if (parserChanged2 || firstStoreSlot == empty) {
                        firstStoreSlot = new LayoutStoreLambda(parserState, 0);
                        composer.j0(firstStoreSlot);
                    }
                    w4.c_2 firstStoreAction = (w4.c_2) firstStoreSlot;
                    composer.t();
                    composer.Z(5004770);
                    boolean parserChanged3 = composer.i(parserState);
                    Object secondStoreSlot = composer.O();
                    if (parserChanged3 || secondStoreSlot == empty) {
                        secondStoreSlot = new LayoutStoreLambda(parserState, 1);
                        composer.j0(secondStoreSlot);
                    }
                    w4.c_2 secondStoreAction = (w4.c_2) secondStoreSlot;
                    composer.t();
                    composer.Z(5004770);
                    boolean parserChanged4 = composer.i(parserState);
                    Object inputActionSlot = composer.O();
                    if (parserChanged4 || inputActionSlot == empty) {
                        inputActionSlot = new BackgroundTask(11, parserState);
                        composer.j0(inputActionSlot);
                    }
                    w4.a_2 parserAction = (w4.a_2) inputActionSlot;
                    composer.t();
                    composer.Z(-1633490746);
                    boolean parserChanged5 = composer.i(parserState);
                    Object dialogActionSlot = composer.O();
                    if (parserChanged5 || dialogActionSlot == empty) {
                        dialogActionSlot = new LayoutDialogLambda(parserState, layoutDialog, 0);
                        composer.j0(dialogActionSlot);
                    }
                    w4.a_2 openDialog = (w4.a_2) dialogActionSlot;
                    Object barMoveSlot = androidx.lifecycle.n0_2.j(5004770, composer);
                    if (barMoveSlot == empty) {
                        barMoveSlot = new StateActionLambda(barAtBottom, 2);
                        composer.j0(barMoveSlot);
                    }
                    w4.a_2 moveBar = (w4.a_2) barMoveSlot;
                    composer.t();
                    composer.Z(-1224400529);
                    boolean saveChanged = composer.i(parserState) | composer.g(toggleLayoutEditing) | composer.i(selected) | composer.i(controller);
                    Object saveSlot = composer.O();
                    if (saveChanged || saveSlot == empty) {
                        saveSlot = new LayoutSaveLambda(parserState, toggleLayoutEditing, selected, controller, layoutDialog);
                        composer.j0(saveSlot);
                    }
                    w4.a_2 saveLayout = (w4.a_2) saveSlot;
                    composer.t();
                    // barAtBottom switches the bar between bottom-center and top-center alignment;
                    // moveBar, built once over barAtBottom, is how the bar changes this value.
                    v0.r_2 barModifier = boxScope.a(((Boolean) barAtBottom.getValue()).booleanValue() ? bottomCenter : topCenter);
                    WeakHashMap insetsCache = s.p1_2.v;
                    ComposeKit.GamepadLayoutBar(layoutName, edit, hasSelected, firstStoreAction, secondStoreAction, parserAction, openDialog, moveBar, toggleLayoutEditing, saveLayout,
                            androidx.compose.foundation.layout.a_2.g(s.r1_2.a(barModifier, s.n0_2.e(composer).k), 6), composer, 12582912);
                }
                composer.t();
            } else {
                if (connected) {
                    composer.Z(-627943441);
                    composer.Z(-990087486);
                    // The stats strip sits at the top start and is shown only while statsShown
                    // holds true.
                    if ((Boolean) statsShown.getValue()) {
                        v0.r_2 statsModifier = boxScope.a(topStart);
                        WeakHashMap insetsCache = s.p1_2.v;
                        StatsPanel(state, androidx.compose.foundation.layout.a_2.g(s.r1_2.a(statsModifier, s.n0_2.e(composer).k), 10), composer,
                                dirty >> 3 & 0xe);
                    }
                    composer.t();
                    composer.Z(5004770);
                    boolean menuChanged2 = composer.g(menuOpen);
                    Object menuTabSlot = composer.O();
                    if (menuChanged2 || menuTabSlot == empty) {
                        menuTabSlot = new StateActionLambda(menuOpen, 3);
                        composer.j0(menuTabSlot);
                    }
                    w4.a_2 onMenuTab = (w4.a_2) menuTabSlot;
                    composer.t();
                    MenuTab(onMenuTab, boxScope.a(topCenter), composer, 0);
                    boolean keyboardActive = isKeyboardShown(keyboardShown);
                    composer.Z(-1746271574);
                    boolean toggleChanged = composer.g(toggleMenu);
                    Object keyboardTabSlot = composer.O();
                    if (toggleChanged || keyboardTabSlot == empty) {
                        keyboardTabSlot = new TriActionLambda(toggleKeyboard, toggleMenu, keyboardShown, 9);
                        composer.j0(keyboardTabSlot);
                    }
                    w4.a_2 onKeyboardTab = (w4.a_2) keyboardTabSlot;
                    composer.t();
                    // The keyboard tab is aligned at top center like the menu tab and gets a 64
                    // value through a_2.e, which keeps the two tabs apart. Its click action is
                    // built from toggleKeyboard, toggleMenu and keyboardShown.
                    KeyboardTab(0, composer, androidx.compose.foundation.layout.a_2.e(boxScope.a(topCenter), 64), onKeyboardTab, keyboardActive);
                    composer.t();
                } else {
                    composer.Z(-627465824);
                    composer.t();
                }
            }
            composer.Z(-990069731);
            if (connected) {
                composer.Z(-990070432);
                if (isKeyboardShown(keyboardShown)) {
                    // pressedKeys is copied from selectionSync through k4.m_2.m1 on each pass
                    // while the keyboard is shown, and the toolbar receives that copy.
                    Set pressedKeys = k4.m_2.m1(selectionSync.pressedKeys());
                    composer.Z(5004770);
                    boolean selectionChanged = composer.i(selectionSync);
                    Object keyDownSlot = composer.O();
                    if (selectionChanged || keyDownSlot == empty) {
                        keyDownSlot = new KeySelectionLambda(selectionSync, 0);
                        composer.j0(keyDownSlot);
                    }
                    w4.c_2 onKeyDown = (w4.c_2) keyDownSlot;
                    composer.t();
                    composer.Z(5004770);
                    boolean selectionChanged2 = composer.i(selectionSync);
                    Object keyUpSlot = composer.O();
                    if (selectionChanged2 || keyUpSlot == empty) {
                        keyUpSlot = new KeySelectionLambda(selectionSync, 1);
                        composer.j0(keyUpSlot);
                    }
                    w4.c_2 onKeyUp = (w4.c_2) keyUpSlot;
                    composer.t();
                    // The toolbar is aligned at bottom center, and its height is captured into
                    // toolbarHeight, which the lift calculation subtracts from the visible area.
                    v0.r_2 toolbarModifier = v0.a_2.a(boxScope.a(bottomCenter), new s.s1_2(3));
                    composer.Z(5004770);
                    Object toolbarSizeSlot = composer.O();
                    if (toolbarSizeSlot == empty) {
                        toolbarSizeSlot = new SizeCaptureLambda(toolbarHeight, 0);
                        composer.j0(toolbarSizeSlot);
                    }
                    w4.c_2 onToolbarSize = (w4.c_2) toolbarSizeSlot;
                    composer.t();
                    UiSupport.KeyboardToolbar(toolbar, pressedKeys, onKeyDown, onKeyUp, toggleKeyboard, androidx.compose.ui.layout.a_2.e(toolbarModifier, onToolbarSize), composer, 24576);
                }
                composer.t();
                composer.Z(-990054087);
                // The notice is shown while the local untypeable counter is positive; its dismiss
                // action, created once, is built over that same counter.
                if (((Number) untypeable.getValue()).intValue() > 0) {
                    int untypeableCount = ((Number) untypeable.getValue()).intValue();
                    v0.r_2 noticeModifier = boxScope.a(v0.c_2.h);
                    composer.Z(5004770);
                    Object dismissSlot = composer.O();
                    if (dismissSlot == empty) {
                        dismissSlot = new StateActionLambda(untypeable, 4);
                        composer.j0(dismissSlot);
                    }
                    w4.a_2 onDismiss = (w4.a_2) dismissSlot;
                    composer.t();
                    UntypeableNotice(untypeableCount, noticeModifier, onDismiss, composer, 384);
                }
                composer.t();
                composer.Z(-990045230);
                int bannerTop = 52;
                // The media banner sits 52 below the top edge; the revert banner below moves down
                // to 100 while this one is visible, so the two never overlap.
                if (mediaReconnecting) {
                    v0.r_2 bannerModifier = boxScope.a(topCenter);
                    WeakHashMap insetsCache = s.p1_2.v;
                    ReconnectingBanner(androidx.compose.foundation.layout.a_2.k(s.r1_2.a(bannerModifier, s.n0_2.e(composer).k), 0.0F, 52, 0.0F, 0.0F, 13),
                            composer, 0);
                }
                composer.t();
                composer.Z(-990034964);
                // The banner appears only while the current revert count exceeds the last value
                // stored in revertsSeen. The message comes from the stream settings issue, falling
                // back to the generic reverted text when there is no issue or no message key.
                if (revertCount > revertsSeenOf(revertsSeen)) {
                    int currentReverts = state.settingsRevertCount;
                    StreamSettingsIssue issue = state.streamSettingsIssue();
                    String messageKey;
                    if (issue == null || (messageKey = issue.messageKey()) == null) {
                        messageKey = "overlay.streamSettingsReverted";
                    }
                    v0.r_2 revertModifier = boxScope.a(topCenter);
                    WeakHashMap insetsCache = s.p1_2.v;
                    v0.r_2 revertPadded = androidx.compose.foundation.layout.a_2.k(s.r1_2.a(revertModifier, s.n0_2.e(composer).k), 0.0F,
                            mediaReconnecting ? 100 : bannerTop, 0.0F, 0.0F, 13);
                    composer.Z(5004770);
                    Object seenSlot = composer.O();
                    if (seenSlot == empty) {
                        seenSlot = new SizeCaptureLambda(revertsSeen, 1);
                        composer.j0(seenSlot);
                    }
                    w4.c_2 onSeen = (w4.c_2) seenSlot;
                    composer.t();
                    SettingsRevertedBanner(currentReverts, messageKey, revertPadded, onSeen, composer, 3072);
                }
                composer.t();
                if (isFilesOpen(filesOpen)) {
                    FileSession fileSession = controller.fileSession();
                    String deviceName = state.deviceName;
                    // The files panel requires a non-null name, so an unknown device is passed as
                    // an empty string.
                    if (deviceName == null) {
                        deviceName = "";
                    }
                    composer.Z(-1746271574);
                    boolean filesActionChanged = composer.i(controller) | composer.i(pickTargetLauncher) | composer.i(pickFilesLauncher);
                    Object filesActionSlot = composer.O();
                    if (filesActionChanged || filesActionSlot == empty) {
                        filesActionSlot = new ControllerActionLambda(controller, pickTargetLauncher, pickFilesLauncher, 7);
                        composer.j0(filesActionSlot);
                    }
                    w4.c_2 onFileAction = (w4.c_2) filesActionSlot;
                    composer.t();
                    composer.Z(5004770);
                    boolean filesOpenChanged = composer.g(filesOpen);
                    Object closeFilesSlot = composer.O();
                    if (filesOpenChanged || closeFilesSlot == empty) {
                        closeFilesSlot = new StateActionLambda(filesOpen, 5);
                        composer.j0(closeFilesSlot);
                    }
                    w4.a_2 onCloseFiles = (w4.a_2) closeFilesSlot;
                    composer.t();
                    ComposeStateKit.FilePanel(fileSession, deviceName, onFileAction, onCloseFiles, composer, 0);
                }
            }
            composer.t();
            composer.Z(-990001294);
            // The scrim appears whenever menuOpen is true, even before connecting, and its click
            // action is built over menuOpen. The menu itself animates in only when connected as
            // well.
            if (isMenuOpen(menuOpen)) {
                v0.r_2 scrimModifier = androidx.compose.foundation.layout.c_2.a(base);
                composer.Z(1849434622);
                Object interactionSlot = composer.O();
                if (interactionSlot == empty) {
                    interactionSlot = ComposeStateKit.newInteractionSource();
                    composer.j0(interactionSlot);
                }
                q.i_2 interactions = (q.i_2) interactionSlot;
                composer.t();
                composer.Z(5004770);
                boolean menuChanged3 = composer.g(menuOpen);
                Object scrimSlot = composer.O();
                if (menuChanged3 || scrimSlot == empty) {
                    scrimSlot = new StateActionLambda(menuOpen, 6);
                    composer.j0(scrimSlot);
                }
                w4.a_2 onScrimClick = (w4.a_2) scrimSlot;
                composer.t();
                s.p_2.a(androidx.compose.foundation.a_2.e(scrimModifier, interactions, null, false, null, onScrimClick, 28), composer, 0);
            }
            composer.t();
            boolean menuVisible = isMenuOpen(menuOpen) && connected;
            composer.Z(1849434622);
            Object enterSlot = composer.O();
            if (enterSlot == empty) {
                enterSlot = new StaticLambda(12);
                composer.j0(enterSlot);
            }
            w4.c_2 enterOffset = (w4.c_2) enterSlot;
            composer.t();
            // Enter and exit are built from separately remembered StaticLambda(12) instances,
            // combined with l.p_2.a() and l.p_2.b() respectively.
            l.u_2 enter = l.p_2.c(enterOffset).a(l.p_2.a());
            composer.Z(1849434622);
            Object exitSlot = composer.O();
            if (exitSlot == empty) {
                exitSlot = new StaticLambda(12);
                composer.j0(exitSlot);
            }
            w4.c_2 exitOffset = (w4.c_2) exitSlot;
            composer.t();
            l.v_2 exit = l.p_2.d(exitOffset).a(l.p_2.b());
            // The menu content captures nearly all screen state and callbacks. A new
            // SessionMenuContent is passed in on every pass, while r0.j_2.d is given the fixed key
            // 844166810.
            androidx.compose.animation.a_2.b(menuVisible, boxScope.a(v0.c_2.i), enter, exit, null,
                    r0.j_2.d(844166810,
                    new SessionMenuContent(state, connection, menuOpen, filesOpen, statsShown, settings, hasMicPermission, onMicToggle, micLauncher, inputMode, toggleMenu, keyboardShown, toggleKeyboard, gamepadSupported, gamepadOverlayShown, controller, releaseInputs, parserState,
                    layouts, editState, barAtBottom, layoutEditing, layoutDialog), composer), composer, 200064);
            Localizer localizer = (Localizer) composer.k(GroupTheme.LocalLocalizer);
            // The dialog state selects one of three dialogs by type: none for null, a name dialog
            // for save or rename, a confirm dialog for delete. Any other GamepadLayoutDialog
            // subtype reaches the throw below.
            GamepadLayoutDialog dialog = layoutDialogOf(layoutDialog);
            if (dialog == null) {
                composer.Z(-989842170);
                composer.t();
            } else if (dialog instanceof SaveLayoutDialog) {
                composer.Z(-989840186);
                boolean atLimit = false;
                String saveTitle = GroupTheme.localize("android.gamepadLayoutSaveTitle", new j4.f_2[0], composer);
                GamepadLayouts currentLayouts = (GamepadLayouts) layouts.getValue();
                composer.Z(5004770);
                boolean localizerChanged = composer.i(localizer);
                Object nameSlot = composer.O();
                if (localizerChanged || nameSlot == empty) {
                    nameSlot = new LocalizerLambda(localizer, 3);
                    composer.j0(nameSlot);
                }
                w4.c_2 nameFormatter = (w4.c_2) nameSlot;
                composer.t();
                // The suggested name comes from the current layouts' nextName, formatted through
                // the localizer; the formatter is rebuilt only when the localizer changes.
                String suggestedName = currentLayouts.nextName(nameFormatter);
                String saveNote = GroupTheme.localize("android.gamepadLayoutSaveNote", new j4.f_2[0], composer);
                // atLimit is always false, so limitReached is simply true when 20 or more layouts
                // already exist. For example, 19 layouts allow saving and 20 set the limit.
                boolean limitReached = !(((GamepadLayouts) layouts.getValue()).layouts.size() < 20 ? true : atLimit);
                composer.Z(-1224400529);
                boolean saveDialogChanged = composer.i(controller) | composer.g(dialog) | composer.g(toggleLayoutEditing);
                Object confirmSlot = composer.O();
                if (saveDialogChanged || confirmSlot == empty) {
                    // Confirming the save goes through the controller and the editing toggle, with
                    // the dialog and its holder captured so the lambda can act on both.
                    FactoryLambda onConfirmSave = new FactoryLambda(controller, toggleLayoutEditing, dialog, layoutDialog, 5);
                    composer.j0(onConfirmSave);
                    confirmSlot = onConfirmSave;
                }
                w4.c_2 onSave = (w4.c_2) confirmSlot;
                Object dismissSlot = androidx.lifecycle.n0_2.j(5004770, composer);
                if (dismissSlot == empty) {
                    dismissSlot = new StateActionLambda(layoutDialog, 7);
                    composer.j0(dismissSlot);
                }
                w4.a_2 onDismiss = (w4.a_2) dismissSlot;
                composer.t();
                ComposeKit.NameDialog(saveTitle, suggestedName, saveNote, limitReached, onSave, onDismiss, composer, 196608, 0);
                composer.t();
            } else if (dialog instanceof RenameLayoutDialog) {
                composer.Z(-989819567);
                String renameTitle = GroupTheme.localize("android.gamepadLayoutRenameTitle", new j4.f_2[0], composer);
                String currentName = ((RenameLayoutDialog) dialog).currentName();
                composer.Z(-1746271574);
                boolean renameChanged = composer.i(controller) | composer.g(dialog);
                Object renameSlot = composer.O();
                if (renameChanged || renameSlot == empty) {
                    renameSlot = new ControllerActionLambda(controller, dialog, layoutDialog, 8);
                    composer.j0(renameSlot);
                }
                w4.c_2 onRename = (w4.c_2) renameSlot;
                Object dismissSlot = androidx.lifecycle.n0_2.j(5004770, composer);
                if (dismissSlot == empty) {
                    dismissSlot = new StateActionLambda(layoutDialog, 8);
                    composer.j0(dismissSlot);
                }
                w4.a_2 onDismiss = (w4.a_2) dismissSlot;
                composer.t();
                // Renaming prefills the layout's current name and shows no note and no limit;
                // confirmation goes through ControllerActionLambda with the controller, this
                // dialog and its holder.
                ComposeKit.NameDialog(renameTitle, currentName, null, false, onRename, onDismiss, composer, 196992, 8);
                composer.t();
            } else {
                if (!(dialog instanceof DeleteLayoutDialog)) {
                    composer.Z(-989842281);
                    composer.t();
                    // The group opened with composer.Z is closed by composer.t() before the throw,
                    // matching the pairing every other branch keeps.
                    throw new h5.u_2();
                }
                composer.Z(-989805494);
                String deleteTitle = GroupTheme.localize("android.gamepadLayoutDeleteTitle", new j4.f_2[0], composer);
                String deleteText = GroupTheme.localize("android.gamepadLayoutDeleteText", new j4.f_2[]{UiSupport.namedPair(((DeleteLayoutDialog) dialog).layoutName(), "name")},
                        composer);
                String deleteLabel = GroupTheme.localize("android.deleteGamepadLayout", new j4.f_2[0], composer);
                composer.Z(-1746271574);
                boolean deleteChanged = composer.i(controller) | composer.g(dialog);
                Object deleteSlot = composer.O();
                if (deleteChanged || deleteSlot == empty) {
                    deleteSlot = new TriActionLambda(controller, dialog, layoutDialog, 11);
                    composer.j0(deleteSlot);
                }
                w4.a_2 onDelete = (w4.a_2) deleteSlot;
                Object dismissSlot = androidx.lifecycle.n0_2.j(5004770, composer);
                if (dismissSlot == empty) {
                    dismissSlot = new StateActionLambda(layoutDialog, 9);
                    composer.j0(dismissSlot);
                }
                w4.a_2 onDismiss = (w4.a_2) dismissSlot;
                composer.t();
                // Deletion asks for confirmation with the layout name placed in the text;
                // confirming runs TriActionLambda over controller, dialog and holder, and
                // dismissing runs a StateActionLambda over the holder.
                ButtonComponents.ConfirmDialog(deleteTitle, deleteText, deleteLabel, onDelete, onDismiss, false, composer, 24576);
                composer.t();
            }
            composer.s();
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.f(new ScreenRecomposeLambda(controller, state, settings, changed, 3));
        }
    }

    /**
     * Unwraps the stored Boolean; a null value would throw on unboxing, so this holder must only
     * ever contain true or false.
     */
    public static final boolean isKeyboardShown(j0.y0_2 state) {
        return (Boolean) state.getValue();
    }

    public static final boolean isGamepadOverlayShown(j0.y0_2 state) {
        return (Boolean) state.getValue();
    }

    public static final boolean isLayoutEditing(j0.y0_2 state) {
        return (Boolean) state.getValue();
    }

    /**
     * Returns the dialog currently requested or null; SessionScreen draws no dialog for null.
     */
    public static final GamepadLayoutDialog layoutDialogOf(j0.y0_2 state) {
        return (GamepadLayoutDialog) state.getValue();
    }

    public static final boolean isMenuOpen(j0.y0_2 state) {
        return (Boolean) state.getValue();
    }

    /**
     * Returns the revert count already acknowledged, compared in SessionScreen with
     * state.settingsRevertCount.
     */
    public static final int revertsSeenOf(j0.e1_2 state) {
        return state.g();
    }

    public static final void setFlag(j0.y0_2 state, boolean value) {
        state.setValue(value);
    }

    public static final boolean isFilesOpen(j0.y0_2 state) {
        return (Boolean) state.getValue();
    }

    /**
     * Returns the last measured toolbar height, 0 until the toolbar has been measured or while it
     * is absent.
     */
    public static final int toolbarHeightOf(j0.e1_2 state) {
        return state.g();
    }

    /**
     * One-line strip at the top start of the screen. It joins video mode and codec, frame rate,
     * decode time, network time and, when known, the network path. It draws nothing until metrics
     * exist.
     */
    public static final void StatsPanel(SessionState state, v0.r_2 modifier, j0.q_2 composer, int changed) {
        composer.a0(237263807);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.i(state) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The slots are state 2/4 and modifier 16/32, and 18 under 0x13 means both are unchanged.
        // Each slot's composer check runs only when the caller left that slot empty.
        if ((((changed & 0x30) == 0 ? dirty | (composer.g(modifier) ? 32 : 16) : dirty) & 0x13) == 18 && composer.D()) {
            composer.U();
        } else {
            Metrics metrics = state.metrics;
            // With no metrics it registers restart tag 0 and returns without emitting anything;
            // the normal path registers tag 1.
            if (metrics == null) {
                j0.r1_2 scope = composer.u();
                if (scope != null) {
                    scope.d = new StatsRecomposeLambda(state, modifier, changed, 0);
                    return;
                }
                return;
            }
            String codecId = metrics.codec;
            String codec;
            if (codecId.equals("h265")) {
                codec = "H.265";
            } else if (codecId.equals("h264")) {
                codec = "H.264";
            } else {
                codec = codecId.toUpperCase(Locale.ROOT);
                x4.j_2.e(codec, "toUpperCase(...)");
            }
            // Four parts are built in fixed order: mode (width, height, codec), fps, decode ms,
            // network ms. For example, 1920, 1080, "h264", 60.0 and 3.21 give "H.264" in the mode
            // text, "60" and "3.2".
            String[] parts = new String[4];
            j4.f_2[] modeArgs = new j4.f_2[3];
            Integer width = metrics.width;
            modeArgs[0] = new j4.f_2("width", width);
            Integer height = metrics.height;
            modeArgs[1] = new j4.f_2("height", height);
            modeArgs[2] = new j4.f_2("codec", codec);
            parts[0] = GroupTheme.localize("android.videoMode", modeArgs, composer);
            parts[1] = v2.a_2.d(String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.fps)}, 1)), " ",
                    GroupTheme.localize("overlay.fps", new j4.f_2[0], composer));
            j4.f_2[] decodeArgs = new j4.f_2[1];
            String decodeValue = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.decodeMs)}, 1));
            decodeArgs[0] = new j4.f_2("value", decodeValue);
            parts[2] = GroupTheme.localize("android.decodeMs", decodeArgs, composer);
            j4.f_2[] networkArgs = new j4.f_2[1];
            String networkValue = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(metrics.networkMs)}, 1));
            networkArgs[0] = new j4.f_2("value", networkValue);
            parts[3] = GroupTheme.localize("android.networkMs", networkArgs, composer);
            List partList = k4.n_2.x0(parts);
            Route route = state.route;
            composer.Z(377273160);
            String pathLabel = null;
            if (route != null) {
                int ipVersion = route.ipVersion;
                // Here only versions 4 and 6 yield a label; IPv4 routes use the same "public-p2p"
                // rule as the menu, and any other version leaves pathLabel null.
                if (ipVersion != 4) {
                    if (ipVersion != 6) {
                        composer.Z(-1602881779);
                        composer.q(false);
                    } else {
                        composer.Z(-190258006);
                        pathLabel = GroupTheme.localize("connection.ipv6Direct", new j4.f_2[0], composer);
                        composer.q(false);
                    }
                } else {
                    composer.Z(-190256538);
                    pathLabel = GroupTheme.localize(x4.j_2.b(route.kind, "public-p2p") ? "connection.ipv4Punch" : "connection.ipv4Direct",
                            new j4.f_2[0], composer);
                    composer.q(false);
                }
            }
            composer.q(false);
            // The parts list plus the list built from pathLabel are joined with "  ·  " by
            // k4.m_2.U0. The strip gets statsFill in tabShape with 8 and 4 of spacing and the
            // "session-stats" string.
            g0.l2_2.b(k4.m_2.U0(k4.m_2.Y0(partList, k4.n_2.z0(pathLabel)), "  \u00b7  ", null, null, null, 62),
                    androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.a_2.b(modifier,
                    Palette.statsFill, Palette.tabShape), 8, 4), "session-stats"), Palette.textPrimary, ComposeKit.sp(12), null, i2.p_2.c, 0L, null, 0L, 0, false, 0,
                    0, null, null, composer, 3456, 0, 130992);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new StatsRecomposeLambda(state, modifier, changed, 1);
        }
    }

    /**
     * Warning banner for stream settings the host reverted. It shows the localized text for
     * messageKey and starts a RevertNoticeEffect keyed on revertCount that is given onSeen.
     */
    public static final void SettingsRevertedBanner(int revertCount, String messageKey, v0.r_2 modifier, w4.c_2 onSeen, j0.q_2 composer, int changed) {
        composer.a0(484249680);
        // The slots are revertCount 2/4, messageKey 16/32 and modifier 128/256. onSeen gets no
        // bits of its own, which is why 0x493 also requires an empty 0x400 slot, and 1170 = 1024 +
        // 128 + 16 + 2.
        int dirty = changed | (composer.e(revertCount) ? 4 : 2) | (composer.g(messageKey) ? 32 : 16) | (composer.g(modifier) ? 256 : 128);
        if ((dirty & 0x493) == 1170 && composer.D()) {
            composer.U();
        } else {
            Integer countKey = revertCount;
            composer.Z(-1633490746);
            // The effect lambda is rebuilt only when the count slot holds exactly 4, i.e. the
            // count changed; a new onSeen alone reuses the stored effect.
            int countChanged = (dirty & 0xe) == 4 ? 1 : 0;
            Object effectSlot = composer.O();
            if (countChanged != 0 || effectSlot == j0.l_2.a) {
                effectSlot = new RevertNoticeEffect(onSeen, revertCount, null, 0);
                composer.j0(effectSlot);
            }
            w4.e_2 noticeEffect = (w4.e_2) effectSlot;
            composer.q(false);
            j0.b_2.e(composer, countKey, noticeEffect);
            v0.r_2 bannerWidth = androidx.compose.foundation.layout.c_2.n(androidx.compose.foundation.layout.a_2.i(modifier, 24, 0.0F,
                    2), 560);
            long bannerFill = Palette.bannerFill;
            y.d_2 panelShape = Palette.panelShape;
            v0.r_2 bannerModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.h(UiSupport.border(androidx.compose.foundation.a_2.b(bannerWidth,
                    bannerFill, panelShape), 1, Palette.panelBorder, panelShape), 14, 10), "session-stream-settings-reverted");
            v0.i_2 centerVertically = v0.c_2.n;
            s.i1_2 rowPolicy = s.g1_2.a(s.j_2.a, centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.S);
            j0.m1_2 locals = composer.m();
            v0.r_2 rowMaterialized = v0.a_2.c(composer, bannerModifier);
            t1.k_2.c.getClass();
            t1.i_2 nodeFactory = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            j0.b_2.w(composer, rowPolicy, t1.j_2.f);
            j0.b_2.w(composer, locals, t1.j_2.e);
            t1.h_2 setKeyHash = t1.j_2.g;
            if (composer.R || !x4.j_2.b(composer.O(), keyHash)) {
                androidx.lifecycle.n0_2.v(keyHash, composer, keyHash, setKeyHash);
            }
            j0.b_2.w(composer, rowMaterialized, t1.j_2.d);
            float dotSize = 8;
            v0.o_2 base = v0.o_2.a;
            s.p_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.j(base, dotSize), Palette.warning, y.e_2.a),
                    composer, 0);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(base, dotSize));
            g0.l2_2.b(GroupTheme.localize(messageKey, new j4.f_2[0], composer), null, Palette.textPrimary, ComposeKit.sp(14), null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, null, composer, 3456, 0, 131058);
            composer.q(true);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new ScreenRecomposeLambda(revertCount, messageKey, modifier, onSeen, changed);
        }
    }

    /**
     * Notice shown by SessionScreen when typed characters could not be sent. It shows the
     * localized untypeable text and starts a LaunchedLambda effect over onDismiss, keyed on count.
     */
    public static final void UntypeableNotice(int count, v0.r_2 modifier, w4.a_2 onDismiss, j0.q_2 composer, int changed) {
        composer.a0(-1361684449);
        if (((changed | (composer.e(count) ? 4 : 2) | (composer.g(modifier) ? 32 : 16)) & 0x93) == 146 && composer.D()) {
            composer.U();
        } else {
            Integer countKey = count;
            composer.Z(5004770);
            Object effectSlot = composer.O();
            // The effect is created only while the slot holds the empty marker, so the first
            // onDismiss instance is the one kept; SessionScreen's dismiss action is itself created
            // once.
            if (effectSlot == j0.l_2.a) {
                effectSlot = new LaunchedLambda(onDismiss, null, 5);
                composer.j0(effectSlot);
            }
            w4.e_2 dismissEffect = (w4.e_2) effectSlot;
            composer.q(false);
            // Keying on count means a new effect starts each time the number of untypeable
            // characters changes while the notice is shown.
            j0.b_2.e(composer, countKey, dismissEffect);
            String notice = GroupTheme.localize("android.untypeable", new j4.f_2[0], composer);
            v0.r_2 padded = androidx.compose.foundation.layout.a_2.g(modifier, 24);
            long bannerFill = Palette.bannerFill;
            y.d_2 panelShape = Palette.panelShape;
            g0.l2_2.b(notice,
                    androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.h(UiSupport.border(androidx.compose.foundation.a_2.b(padded,
                    bannerFill, panelShape), 1, Palette.panelBorder, panelShape), 16, 12), "untypeable-notice"), Palette.textPrimary, ComposeKit.sp(14), null, null, 0L, null, 0L,
                    0, false, 0, 0, null, null, composer, 3456, 0, 131056);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new RecomposeLambda(count, modifier, onDismiss, changed);
        }
    }

    /**
     * Hosts the video output. It tells the output which stream mode to use, attaches effects tied
     * to the output and to the Context, and lays out content built from state and connection
     * inside a box that fills the screen.
     */
    public static final void VideoSurface(QualetroConnection connection, SessionState state, VideoOutput output, j0.q_2 composer, int changed) {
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
        if ((((changed & 0x180) == 0 ? dirty | (composer.i(output) ? 256 : 128) : dirty) & 0x93) == 146 && composer.D()) {
            composer.U();
        } else {
            HandshakeState phase = state.phase;
            int streamMode;
            StreamInfo streamInfo;
            // The stream mode comes from streamInfo only during NEGOTIATING or CONNECTED and only
            // when streamInfo exists. Every other phase, or a missing info, gives mode 0.
            if ((phase == HandshakeState.NEGOTIATING || phase == HandshakeState.CONNECTED) && (streamInfo = state.streamInfo) != null) {
                streamMode = streamInfo.mode;
            } else {
                streamMode = 0;
            }
            Integer modeKey = streamMode;
            composer.Z(-1633490746);
            // The mode effect is keyed on streamMode and rebuilt when the output or the mode
            // changes; a phase change that drops back to 0 therefore reaches the output as a new
            // mode.
            boolean modeChanged = composer.i(output) | composer.e(streamMode);
            Object modeSlot = composer.O();
            j0.u0_2 empty = j0.l_2.a;
            if (modeChanged || modeSlot == empty) {
                modeSlot = new LaunchedLambda(output, streamMode, null);
                composer.j0(modeSlot);
            }
            w4.e_2 modeEffect = (w4.e_2) modeSlot;
            composer.q(false);
            j0.b_2.e(composer, modeKey, modeEffect);
            composer.Z(5004770);
            boolean outputChanged = composer.i(output);
            Object outputSlot = composer.O();
            // The effect keyed on output is rebuilt only when a different output instance is
            // passed in.
            if (outputChanged || outputSlot == empty) {
                outputSlot = new UnaryLambda(8, output);
                composer.j0(outputSlot);
            }
            w4.c_2 outputEffect = (w4.c_2) outputSlot;
            composer.q(false);
            j0.b_2.d(output, outputEffect, composer);
            Context context = (Context) composer.k(AndroidCompositionLocals_androidKt.b);
            composer.Z(5004770);
            boolean contextChanged = composer.i(context);
            Object contextSlot = composer.O();
            // The context effect is tied to the current Context; a configuration change that
            // delivers a new Context rebuilds and re-keys it.
            if (contextChanged || contextSlot == empty) {
                contextSlot = new ContextLambda(context, 2);
                composer.j0(contextSlot);
            }
            w4.c_2 contextEffect = (w4.c_2) contextSlot;
            composer.q(false);
            j0.b_2.d(context, contextEffect, composer);
            // Content is drawn in a box using c_2.c and center alignment; VideoContentLambda(8,
            // state, connection) supplies the children under the fixed key 1914888985.
            s.b_2.a(androidx.compose.foundation.layout.c_2.c, v0.c_2.h, r0.j_2.d(1914888985, new VideoContentLambda(8, state, connection), composer),
                    composer, 3126, 4);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new ScreenRecomposeLambda(connection, state, output, changed, 4);
        }
    }
}
