package app.ui2;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement;

import app.background.Coroutine;
import app.groups.security.GroupScreensKt;
import app.session.OptionState;
import app.signal.CallbackAdapter;
import app.signal.PasswordRevealFunction;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each composable takes composer plus a changed int, and some also take a defaults int. Parameter
 * i of changed is a 3-bit group at bits 3i+1 to 3i+3, and bit 0 is separate. Bit i of defaults
 * makes the function use its own value for parameter i. Worked example: ActionButton's modifier is
 * parameter 2, so its defaults bit is 4 and its group is 0x380 (128, 256, or 0x180 when
 * defaulted).
 */
public abstract class ComponentsKt {

    /**
     * 0x0e is 14. ActionButton uses it to size the loading indicator and, plus 8, to indent label
     * rows.
     */
    public static final float Padding = 0x0e;

    /**
     * Used as the key for the ListLayout lookup in ListItem and SwitchSetting. Its value must
     * therefore be a ListLayout.
     */
    public static final j0.z_2 DefaultShape = new j0.z_2(new b4.n_2(12));

    /**
     * 0x118 is 280, the trailing box width in the wide ListItem row.
     */
    public static final float DialogWidth = 0x118;

    public static final void Caption(String text, v0.r_2 modifier, j0.q_2 composer, int changed) {
        v4.j_2.e(text, "text");
        composer.a0(-635519509);
        int dirty = changed | (composer.g(text) ? 4 : 2);
        // Mask 0x13 takes bits 0 and 1 of the text group and bit 4 of the modifier group. 18 is 2
        // + 16. The modifier group is never filled in here, so for modifier only the caller's bits
        // count.
        if ((dirty & 0x13) == 18 && composer.D()) {
            composer.U();
        } else {
            float borderWidth = 1;
            long color = ColorsKt.Subtle;
            y.c_2 corner = new y.c_2(50);
            g0.j2_2.b(text,
                    androidx.compose.foundation.layout.a_2.g(
                            y3.h0_2.r(modifier, borderWidth, color, new y.d_2(corner, corner, corner, corner)), 8,
                            borderWidth),
                    color, q2.s_2.h(11), i2.k_2.g, null, 0L, null, q2.s_2.h(16), 0, false, 1, 0, null, composer,
                    dirty & 0xe | 0x30c00, 3078, 121808);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new DispatchLambda(changed, 7, text, modifier);
        }
    }

    public static final void ModeSelector(String mode, OptionState options, j0.q_2 composer, int changed) {
        v4.j_2.e(mode, "mode");
        composer.a0(-286751457);
        int dirty = changed | (composer.g(mode) ? 4 : 2);
        // options is compared only when the caller left its group (0x30) empty. The third group is
        // forced to 6 (0x180). With mask 0x93, 146 is 2 + 16 + 128: all three groups at bit 1.
        if (((((changed & 0x30) == 0 ? dirty | (composer.i(options) ? 32 : 16) : dirty) | 0x180) & 0x93) == 146
                && composer.D()) {
            composer.U();
        } else {
            List modes = OptionState.KEYS;
            OptionState resolved = x4.a_2.B(mode, options);
            v0.o_2 companion = v0.o_2.a;
            v0.r_2 columnModifier = androidx.compose.foundation.layout.c_2.b(companion, 1.0F);
            s.v_2 columnPolicy = s.u_2.a(s.j_2.c, v0.c_2.p, composer, 0);
            int hash = Long.hashCode(composer.S);
            j0.l1_2 locals = composer.m();
            v0.r_2 materialized = v0.a_2.c(composer, columnModifier);
            t1.k_2.c.getClass();
            t1.i_2 constructor = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(constructor);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, columnPolicy, t1.j_2.f);
            j0.b_2.v(composer, locals, t1.j_2.e);
            t1.h_2 setHash = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), hash)) {
                androidx.lifecycle.n0_2.v(hash, composer, hash, setHash);
            }
            j0.b_2.v(composer, materialized, t1.j_2.d);
            composer.Z(254537650);
            // The cast is unchecked, so each element of OptionState.KEYS must be a String or the
            // loop throws ClassCastException. Each key yields one row and one Divider. An empty
            // list leaves an empty column.
            for (String key : (List<String>) OptionState.KEYS) {
                v0.r_2 rowModifier = androidx.compose.foundation.layout.a_2.h(
                        androidx.compose.foundation.layout.c_2.b(companion, 1.0F), 0.0F, 7, 1);
                v0.i_2 centerVertically = v0.c_2.n;
                s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, centerVertically, composer, 48);
                int rowHash = Long.hashCode(composer.S);
                j0.l1_2 rowLocals = composer.m();
                v0.r_2 rowMaterialized = v0.a_2.c(composer, rowModifier);
                t1.k_2.c.getClass();
                t1.i_2 rowConstructor = t1.j_2.b;
                composer.c0();
                if (composer.R) {
                    composer.l(rowConstructor);
                } else {
                    composer.m0();
                }
                j0.b_2.v(composer, rowPolicy, t1.j_2.f);
                j0.b_2.v(composer, rowLocals, t1.j_2.e);
                t1.h_2 rowSetHash = t1.j_2.g;
                if (composer.R || !v4.j_2.a(composer.O(), rowHash)) {
                    androidx.lifecycle.n0_2.v(rowHash, composer, rowHash, rowSetHash);
                }
                j0.b_2.v(composer, rowMaterialized, t1.j_2.d);
                String name = GroupScreensKt.modeLabel(key, composer);
                long nameSize = q2.s_2.h(13);
                long nameColor = ColorsKt.Surface1;
                if (!(1.0F > 0.0)) {
                    t.a_2.a("invalid weight; must be greater than zero");
                }
                g0.j2_2.b(name, new LayoutWeightElement(1.0F, true), nameColor, nameSize, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 131056);
                // Text and colour both follow resolved.isOn(key): "common.on" in Positive,
                // "common.off" in Muted.
                String state = Localizer.text(resolved.isOn(key) ? "common.on" : "common.off", new h4.f_2[0],
                        composer);
                long stateSize = q2.s_2.h(12);
                i2.k_2 weight = i2.k_2.h;
                g0.j2_2.b(state, null, resolved.isOn(key) ? ColorsKt.Positive : ColorsKt.Muted, stateSize, weight,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026);
                composer.q(true);
                composer.Z(254557077);
                // Divider gets defaults 0, so RowDivider is used rather than DividerColor.
                Divider(ColorsKt.RowDivider, composer, 0, 0);
                composer.q(false);
            }
            composer.q(false);
            composer.q(true);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new ActionHandler(changed, 3, mode, options);
        }
    }

    public static final void DetailCard(String badge, boolean badgeActive, String title, String detail,
            v0.r_2 modifier, String note, String extra, r0.c_2 trailing, j0.q_2 composer, int changed,
            int defaults) {
        v4.j_2.e(detail, "detail");
        composer.a0(-694651563);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composer.g(badge) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int dirty1 = ((changed & 0x30) == 0 ? dirty | (composer.h(badgeActive) ? 32 : 16) : dirty)
                | (composer.g(title) ? 256 : 128) | (composer.g(detail) ? 2048 : 1024)
                | (composer.g(modifier) ? 16384 : 8192);
        // note is defaults bit 0x20 and extra bit 0x40. When set, their groups are forced to 6
        // (0x30000, 0x180000) and their values become null below.
        int noteDefault = defaults & 0x20;
        int dirty2;
        String noteValue;
        if (noteDefault != 0) {
            dirty2 = dirty1 | 0x30000;
            noteValue = note;
        } else {
            noteValue = note;
            dirty2 = dirty1 | (composer.g(note) ? 131072 : 65536);
        }
        int extraDefault = defaults & 0x40;
        int dirty3;
        String extraValue;
        if (extraDefault != 0) {
            dirty3 = dirty2 | 0x180000;
            extraValue = extra;
        } else {
            extraValue = extra;
            dirty3 = dirty2 | (composer.g(extra) ? 1048576 : 524288);
        }
        // 4793490 is bit 1 in each of groups 0 to 7 (2 + 16 + ... + 4194304). Group 7, trailing,
        // is never filled in here, so for trailing only the caller's bits count.
        if ((dirty3 & 0x492493) == 4793490 && composer.D()) {
            composer.U();
        } else {
            if (noteDefault != 0) {
                noteValue = null;
            }
            if (extraDefault != 0) {
                extraValue = null;
            }
            y.d_2 shape = ColorsKt.CardShape;
            v0.r_2 card = y3.h0_2.r(androidx.compose.foundation.a_2.b(r.a_2.f(modifier, shape),
                    ColorsKt.CardBackground, c1.a0_2.a), 1, ColorsKt.CardBorder, shape);
            // The same 12 sets the vertical padding and both horizontal spacers. Horizontal
            // padding is 14.
            float spacing = 12;
            v0.r_2 padded = androidx.compose.foundation.layout.a_2.g(card, 14, spacing);
            v0.i_2 centerVertically = v0.c_2.n;
            s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, centerVertically, composer, 48);
            int hash = Long.hashCode(composer.S);
            j0.l1_2 locals = composer.m();
            v0.r_2 materialized = v0.a_2.c(composer, padded);
            t1.k_2.c.getClass();
            t1.i_2 constructor = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(constructor);
            } else {
                composer.m0();
            }
            t1.h_2 setPolicy = t1.j_2.f;
            j0.b_2.v(composer, rowPolicy, setPolicy);
            t1.h_2 setLocals = t1.j_2.e;
            j0.b_2.v(composer, locals, setLocals);
            t1.h_2 setHash = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), hash)) {
                androidx.lifecycle.n0_2.v(hash, composer, hash, setHash);
            }
            t1.h_2 setModifier = t1.j_2.d;
            j0.b_2.v(composer, materialized, setModifier);
            // dirty3 & 0x7e passes badge and badgeActive, groups 0 and 1, in place. They are the
            // first two arguments here too.
            y3.h0_2.e(badge, badgeActive, null, composer, dirty3 & 0x7e);
            v0.o_2 companion = v0.o_2.a;
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(companion, spacing));
            s.h1_2 rowScope = s.h1_2.a;
            v0.r_2 weighted = rowScope.a(1.0F);
            s.v_2 columnPolicy = s.u_2.a(s.j_2.c, v0.c_2.p, composer, 0);
            int columnHash = Long.hashCode(composer.S);
            j0.l1_2 columnLocals = composer.m();
            v0.r_2 columnMaterialized = v0.a_2.c(composer, weighted);
            composer.c0();
            if (composer.R) {
                composer.l(constructor);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, columnPolicy, setPolicy);
            j0.b_2.v(composer, columnLocals, setLocals);
            if (composer.R || !v4.j_2.a(composer.O(), columnHash)) {
                androidx.lifecycle.n0_2.v(columnHash, composer, columnHash, setHash);
            }
            j0.b_2.v(composer, columnMaterialized, setModifier);
            long titleSize = q2.s_2.h(15);
            i2.k_2 titleWeight = i2.k_2.h;
            // The title group (bits 7 to 9) moves down by 6 into group 0, matching title as the
            // first argument.
            g0.j2_2.b(title, null, ColorsKt.Title, titleSize, titleWeight, null, 0L, null, q2.s_2.h(19), 2, false, 2,
                    0, null, composer, dirty3 >> 6 & 0xe | 0x30c00, 3126, 119762);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(companion, 2));
            long detailSize = q2.s_2.h(13);
            // The detail group (bits 10 to 12) moves down by 9 into group 0.
            g0.j2_2.b(detail, null, ColorsKt.Detail, detailSize, null, null, 0L, null, q2.s_2.h(17), 2, false, 2, 0,
                    null, composer, dirty3 >> 9 & 0xe | 0xc00, 3126, 119794);
            composer.Z(833901777);
            if (noteValue != null) {
                s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(companion, 3));
                long smallSize = q2.s_2.h(12);
                // The note group (bits 16 to 18) moves down by 15. extra below uses bits 19 to 21,
                // moved down by 18.
                g0.j2_2.b(noteValue, null, ColorsKt.Muted, smallSize, null, null, 0L, null, q2.s_2.h(16), 2, false,
                        2, 0, null, composer, dirty3 >> 15 & 0xe | 0xc00, 3126, 119794);
            }
            composer.q(false);
            composer.Z(833909376);
            // extra needs non-null and non-empty. A note only needs non-null, so an empty note
            // still adds its 3 spacer.
            if (extraValue != null && extraValue.length() != 0) {
                s.b_2.d(composer, androidx.compose.foundation.layout.c_2.d(companion, 3));
                long smallSize = q2.s_2.h(12);
                g0.j2_2.b(extraValue, null, ColorsKt.Accent, smallSize, null, null, 0L, null, q2.s_2.h(16), 0,
                        false, 0, 0, null, composer, dirty3 >> 18 & 0xe | 0xc00, 6, 130034);
            }
            composer.q(false);
            composer.q(true);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(companion, spacing));
            // trailing runs inside the card row after a 12 spacer, with the row scope as receiver.
            trailing.d(rowScope, composer, 54);
            composer.q(true);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new ConfigInvoker(badge, badgeActive, title, detail, modifier, noteValue, extraValue, trailing,
                    changed, defaults);
        }
    }

    public static final void ActionButton(String text, u4.a_2 onClick, v0.r_2 modifier, ButtonStyle style,
            boolean enabled, float height, int fontSize, Boolean selected, boolean loading, List labels,
            j0.q_2 composer, int changed, int defaults) {
        v0.i_2 centerVertically = v0.c_2.n;
        v4.j_2.e(text, "text");
        v4.j_2.e(onClick, "onClick");
        composer.a0(1277342003);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.g(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.i(onClick) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        v0.r_2 modifierValue;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            modifierValue = modifier;
        } else if ((changed & 0x180) == 0) {
            modifierValue = modifier;
            dirty |= composer.g(modifier) ? 256 : 128;
        } else {
            modifierValue = modifier;
        }
        int styleDefault = defaults & 8;
        if (styleDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.e(style == null ? -1 : style.ordinal()) ? 2048 : 1024;
        }
        int enabledDefault = defaults & 0x10;
        if (enabledDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.h(enabled) ? 16384 : 8192;
        }
        int heightDefault = defaults & 0x20;
        if (heightDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= composer.d(height) ? 131072 : 65536;
        }
        int fontSizeDefault = defaults & 0x40;
        if (fontSizeDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composer.e(fontSize) ? 1048576 : 524288;
        }
        int selectedDefault = defaults & 0x80;
        if (selectedDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composer.g(selected) ? 8388608 : 4194304;
        }
        int loadingDefault = defaults & 0x100;
        if (loadingDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composer.h(loading) ? 67108864 : 33554432;
        }
        int labelsDefault = defaults & 0x200;
        if (labelsDefault != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= composer.i(labels) ? 536870912 : 268435456;
        }
        ButtonStyle styleValue;
        Boolean selectedValue;
        List labelsValue;
        // 306783378 is 0x12492492: 2 + 16 + 128 + ... + 268435456, which is bit 1 of each of the
        // ten groups. The mask 0x12492493 also takes bit 0. The body is skipped only if every
        // group shows just that bit, bit 0 is clear and composer.D() is true. Any group at 4
        // forces the full run.
        if ((dirty & 0x12492493) != 306783378 || !composer.D()) {
            v0.o_2 companion = v0.o_2.a;
            if (modifierDefault != 0) {
                modifierValue = companion;
            }
            if (styleDefault != 0) {
                styleValue = ButtonStyle.DEFAULT;
            } else {
                styleValue = style;
            }
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (heightDefault != 0) {
                height = 40;
            }
            // With their defaults bits set, parameters become: modifier v0.o_2.a, style DEFAULT,
            // enabled true, height 40, fontSize 15, selected null, loading false, labels i4.u_2.d.
            fontSize = fontSizeDefault != 0 ? 15 : fontSize;
            if (selectedDefault != 0) {
                selectedValue = null;
            } else {
                selectedValue = selected;
            }
            if (loadingDefault != 0) {
                loading = false;
            }
            if (labelsDefault != 0) {
                labelsValue = i4.u_2.d;
            } else {
                labelsValue = labels;
            }
            composer.Z(1849434622);
            Object interactionSlot = composer.O();
            j0.t0_2 empty = j0.l_2.a;
            // interactionSource, pressed and the Coroutine are each created only while their slot
            // holds j0.l_2.a. They are read back in this order on later runs, so the order must
            // not change.
            if (interactionSlot == empty) {
                interactionSlot = new q.i_2();
                composer.j0(interactionSlot);
            }
            q.i_2 interactionSource = (q.i_2) interactionSlot;
            composer.q(false);
            Object pressedSlot = composer.O();
            if (pressedSlot == empty) {
                pressedSlot = j0.b_2.r(Boolean.FALSE);
                composer.j0(pressedSlot);
            }
            j0.o2_2 pressed = (j0.x0_2) pressedSlot;
            Object effectSlot = composer.O();
            if (effectSlot == empty) {
                // The Coroutine receives pressed here, so it is the only holder of pressed that
                // can change it. Pressed starts false.
                effectSlot = new Coroutine(interactionSource, pressed, null, 25);
                composer.j0(effectSlot);
            }
            j0.b_2.e(composer, interactionSource, (u4.e_2) effectSlot);
            boolean isSelected = v4.j_2.a(selectedValue, Boolean.TRUE);
            ButtonStyle primary = ButtonStyle.PRIMARY;
            ButtonStyle resolvedStyle;
            // Only Boolean.TRUE forces PRIMARY. FALSE and null keep styleValue. A null selected
            // also skips the semantics block below.
            if (isSelected) {
                resolvedStyle = primary;
            } else {
                resolvedStyle = styleValue;
            }
            // Colours are picked by ordinal, so the declaration order of ButtonStyle decides the
            // branch. Ordinal 0 takes the Button* colours, 1 the Primary* colours and 2 the
            // Danger* colours. Any further constant reaches the throw.
            int ordinal = resolvedStyle.ordinal();
            // background and border colors of the style, paired
            h4.f_2 colors;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new f5.q_2(0);
                    }
                    long background = ((Boolean) pressed.getValue()).booleanValue()
                            ? ColorsKt.DangerBackgroundPressed : ColorsKt.DangerBackground;
                    c1.n_2 backgroundColor = new c1.n_2(background);
                    long border = ColorsKt.DangerBorder;
                    c1.n_2 borderColor = new c1.n_2(border);
                    colors = new h4.f_2(backgroundColor, borderColor);
                } else {
                    long background = ((Boolean) pressed.getValue()).booleanValue()
                            ? ColorsKt.PrimaryBackgroundPressed : ColorsKt.PrimaryBackground;
                    c1.n_2 backgroundColor = new c1.n_2(background);
                    long border = ColorsKt.Primary;
                    c1.n_2 borderColor = new c1.n_2(border);
                    colors = new h4.f_2(backgroundColor, borderColor);
                }
            } else {
                long background = ((Boolean) pressed.getValue()).booleanValue()
                        ? ColorsKt.ButtonBackgroundPressed : ColorsKt.ButtonBackground;
                c1.n_2 backgroundColor = new c1.n_2(background);
                // Only the ordinal-0 style changes its border while pressed (Muted instead of
                // ButtonBorder). The other two keep a fixed border.
                long border = ((Boolean) pressed.getValue()).booleanValue() ? ColorsKt.Muted : ColorsKt.ButtonBorder;
                c1.n_2 borderColor = new c1.n_2(border);
                colors = new h4.f_2(backgroundColor, borderColor);
            }
            long backgroundValue = ((c1.n_2) colors.d).a;
            long borderValue = ((c1.n_2) colors.e).a;
            y.d_2 shape = ColorsKt.ButtonShape;
            // Disabled replaces the style and pressed background with ButtonBackground. Below, the
            // border becomes Outline.
            v0.r_2 filled = androidx.compose.foundation.a_2.b(
                    r.a_2.f(androidx.compose.foundation.layout.c_2.d(modifierValue, height), shape),
                    !enabled ? ColorsKt.ButtonBackground : backgroundValue, c1.a0_2.a);
            float borderWidth = 1;
            if (!enabled) {
                borderValue = ColorsKt.Outline;
            }
            v0.r_2 clickable = androidx.compose.foundation.a_2.e(y3.h0_2.r(filled, borderWidth, borderValue, shape),
                    interactionSource, null, enabled, new b2.g_2(0), onClick, 8);
            composer.Z(-834930330);
            v0.r_2 semantics;
            if (selectedValue != null) {
                composer.Z(5004770);
                // selected is group 7 (bits 22 to 24, mask 0x1c00000). 8388608 is 4 in that group,
                // the value set when composer.g(selected) returned true. Only then, or when the
                // slot is empty, is the semantics block rebuilt around the new selectedValue.
                int selectedChanged = (dirty & 0x1c00000) == 8388608 ? 1 : 0;
                Object semanticsSlot = composer.O();
                if (selectedChanged != 0 || semanticsSlot == empty) {
                    semanticsSlot = new CallbackAdapter(6, selectedValue);
                    composer.j0(semanticsSlot);
                }
                u4.c_2 semanticsBlock = (u4.c_2) semanticsSlot;
                composer.q(false);
                semantics = b2.l_2.a(companion, false, semanticsBlock);
            } else {
                semantics = companion;
            }
            composer.q(false);
            v0.r_2 boxModifier = androidx.compose.foundation.layout.a_2.h(clickable.c(semantics), 14, 0.0F, 2);
            r1.h0_2 boxPolicy = s.p_2.d(v0.c_2.h, false);
            int hash = Long.hashCode(composer.S);
            j0.l1_2 locals = composer.m();
            v0.r_2 materialized = v0.a_2.c(composer, boxModifier);
            t1.k_2.c.getClass();
            t1.i_2 constructor = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(constructor);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, boxPolicy, t1.j_2.f);
            j0.b_2.v(composer, locals, t1.j_2.e);
            t1.h_2 setHash = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), hash)) {
                androidx.lifecycle.n0_2.v(hash, composer, hash, setHash);
            }
            j0.b_2.v(composer, materialized, t1.j_2.d);
            long contentColor;
            // Disabled wins: Muted. Otherwise PRIMARY gives OnPrimary, DANGER gives Subtle and the
            // rest Surface1. resolvedStyle already includes the selected override.
            if (!enabled) {
                contentColor = ColorsKt.Muted;
            } else if (resolvedStyle == primary) {
                contentColor = ColorsKt.OnPrimary;
            } else if (resolvedStyle == ButtonStyle.DANGER) {
                contentColor = ColorsKt.Subtle;
            } else {
                contentColor = ColorsKt.Surface1;
            }
            composer.Z(2018927354);
            // one row per extra label, cleared from semantics
            Iterator iterator = labelsValue.iterator();
            float padding;
            while (true) {
                boolean hasNext = iterator.hasNext();
                // Assigned before the exit test so padding holds Padding (14) after the loop,
                // where it sizes the loading indicator.
                padding = ComponentsKt.Padding;
                if (!hasNext) {
                    break;
                }
                String label = (String) iterator.next();
                v0.r_2 hidden = q2.v_2.c(companion, 0.0F);
                composer.Z(1849434622);
                Object clearSlot = composer.O();
                if (clearSlot == empty) {
                    clearSlot = new ValueMapper(4);
                    composer.j0(clearSlot);
                }
                u4.c_2 clearBlock = (u4.c_2) clearSlot;
                composer.q(false);
                AtomicInteger semanticsIds = b2.l_2.a;
                v0.r_2 hiddenRow = hidden.c(new ClearAndSetSemanticsElement(clearBlock));
                s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, centerVertically, composer, 48);
                int rowHash = Long.hashCode(composer.S);
                j0.l1_2 rowLocals = composer.m();
                v0.r_2 rowMaterialized = v0.a_2.c(composer, hiddenRow);
                t1.k_2.c.getClass();
                t1.i_2 rowConstructor = t1.j_2.b;
                composer.c0();
                if (composer.R) {
                    composer.l(rowConstructor);
                } else {
                    composer.m0();
                }
                j0.b_2.v(composer, rowPolicy, t1.j_2.f);
                j0.b_2.v(composer, rowLocals, t1.j_2.e);
                t1.h_2 rowSetHash = t1.j_2.g;
                if (composer.R || !v4.j_2.a(composer.O(), rowHash)) {
                    androidx.lifecycle.n0_2.v(rowHash, composer, rowHash, rowSetHash);
                }
                j0.b_2.v(composer, rowMaterialized, t1.j_2.d);
                // 22 is Padding 14 plus 8, the loading indicator's size and its following gap in
                // the main row.
                s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(companion, padding + 8));
                g0.j2_2.b(label, null, 0L, q2.s_2.h(fontSize), null, null, 0L, null, 0L, 0, false, 1, 0, null,
                        composer, 0, 3072, 122870);
                composer.q(true);
            }
            composer.q(false);
            s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, centerVertically, composer, 48);
            int rowHash = Long.hashCode(composer.S);
            j0.l1_2 rowLocals = composer.m();
            v0.r_2 rowMaterialized = v0.a_2.c(composer, companion);
            t1.k_2.c.getClass();
            t1.i_2 rowConstructor = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(rowConstructor);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, rowPolicy, t1.j_2.f);
            j0.b_2.v(composer, rowLocals, t1.j_2.e);
            t1.h_2 rowSetHash = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), rowHash)) {
                androidx.lifecycle.n0_2.v(rowHash, composer, rowHash, rowSetHash);
            }
            j0.b_2.v(composer, rowMaterialized, t1.j_2.d);
            composer.Z(-473698094);
            // When loading, a 14-size indicator in contentColor and an 8 spacer come before the
            // text.
            if (loading) {
                g0.r0_2.a(androidx.compose.foundation.layout.c_2.j(companion, padding), contentColor, 2, 0L, 0,
                        composer, 390);
                s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(companion, 8));
            }
            composer.q(false);
            g0.j2_2.b(text, null, contentColor, q2.s_2.h(fontSize), null, null, 0L, null, 0L, 2, false, 1, 0, null,
                    composer, dirty & 0xe, 3120, 120818);
            composer.q(true);
            composer.q(true);
        } else {
            composer.U();
            styleValue = style;
            selectedValue = selected;
            labelsValue = labels;
        }
        // The lambda gets resolved values but the original changed and defaults. A run through it
        // applies the defaults again for parameters whose bits are set.
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new NetworkSettingsAction(text, onClick, modifierValue, styleValue, enabled, height, fontSize,
                    selectedValue, loading, labelsValue, changed, defaults);
        }
    }

    public static final void LabeledSwitch(String label, boolean checked, u4.c_2 onChange, v0.r_2 modifier,
            j0.q_2 composer, int changed, int defaults) {
        v4.j_2.e(label, "label");
        v4.j_2.e(onChange, "onChange");
        composer.a0(-362802975);
        // label and checked are compared on every call, whatever changed says. Only onChange and
        // modifier honour the caller's bits.
        int dirty = (composer.g(label) ? 4 : 2) | changed | (composer.h(checked) ? 32 : 16);
        if ((changed & 0x180) == 0) {
            dirty |= composer.i(onChange) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        v0.r_2 modifierValue;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            modifierValue = modifier;
        } else if ((changed & 0xc00) == 0) {
            modifierValue = modifier;
            dirty |= composer.g(modifier) ? 2048 : 1024;
        } else {
            modifierValue = modifier;
        }
        if ((dirty & 0x493) == 1170 && composer.D()) {
            composer.U();
        } else {
            v0.o_2 companion = v0.o_2.a;
            if (modifierDefault != 0) {
                modifierValue = companion;
            }
            v0.r_2 fullWidth = androidx.compose.foundation.layout.c_2.b(modifierValue, 1.0F);
            b2.g_2 role = new b2.g_2(1);
            v0.r_2 toggleRow = androidx.compose.foundation.layout.a_2.h(
                    v0.a_2.a(fullWidth, new x.b_2(checked, true, role, onChange)), 0.0F, 6, 1);
            v0.i_2 centerVertically = v0.c_2.n;
            s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, centerVertically, composer, 48);
            int hash = Long.hashCode(composer.S);
            j0.l1_2 locals = composer.m();
            v0.r_2 materialized = v0.a_2.c(composer, toggleRow);
            t1.k_2.c.getClass();
            t1.i_2 constructor = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(constructor);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, rowPolicy, t1.j_2.f);
            j0.b_2.v(composer, locals, t1.j_2.e);
            t1.h_2 setHash = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), hash)) {
                androidx.lifecycle.n0_2.v(hash, composer, hash, setHash);
            }
            j0.b_2.v(composer, materialized, t1.j_2.d);
            // defaults 2 makes Checkbox ignore the false and use true, so the box is drawn
            // enabled. dirty >> 3 & 0xe moves checked from group 1 into group 0.
            Checkbox(checked, false, composer, dirty >> 3 & 0xe, 2);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(companion, 10));
            long labelSize = q2.s_2.h(14);
            g0.j2_2.b(label, null, ColorsKt.Surface1, labelSize, null, null, 0L, null, q2.s_2.h(20), 0, false, 0, 0,
                    null, composer, dirty & 0xe | 0xc00, 6, 130034);
            composer.q(true);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new PanelContent(label, checked, onChange, modifierValue, changed, defaults);
        }
    }

    public static final void Checkbox(boolean checked, boolean enabled, j0.q_2 composer, int changed, int defaults) {
        composer.a0(-1310415051);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.h(checked) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int enabledDefault = defaults & 2;
        if (enabledDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.h(enabled) ? 32 : 16;
        }
        if ((dirty & 0x13) == 18 && composer.D()) {
            composer.U();
        } else {
            enabled = enabledDefault != 0 ? true : enabled;
            g0.m_2.a(checked, null, null, enabled,
                    g0.t0_2.c(ColorsKt.Primary, ColorsKt.Muted, ColorsKt.OnPrimary, composer), composer,
                    dirty & 0xe | 0x30 | dirty << 6 & 0x1c00, 36);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new ErrorMessageLambda(checked, enabled, changed, defaults);
        }
    }

    public static final void ConfirmDialog(String title, String text, String confirm, u4.a_2 onConfirm,
            u4.a_2 onDismiss, boolean dismissible, j0.q_2 composer, int changed) {
        v4.j_2.e(title, "title");
        v4.j_2.e(text, "text");
        v4.j_2.e(confirm, "confirm");
        v4.j_2.e(onConfirm, "onConfirm");
        v4.j_2.e(onDismiss, "onDismiss");
        composer.a0(-908552849);
        // | 0x30000 forces dismissible's group to 6. onDismiss's group (bits 13 to 15) is never
        // filled in, so for onDismiss only the caller's bits count toward 74898.
        int dirty = changed | (composer.g(title) ? 4 : 2) | (composer.g(text) ? 32 : 16)
                | (composer.g(confirm) ? 256 : 128) | (composer.i(onConfirm) ? 2048 : 1024) | 0x30000;
        if ((0x12493 & dirty) == 74898 && composer.D()) {
            composer.U();
        } else {
            // defaults 508 is 4+8+16+32+64+128+256, bits 2 through 8. So BaseDialog replaces
            // subtitle, dismissible, secure, expanded, caption and footer with its own defaults
            // (null, true, false, false, null, null). The literal arguments in those positions
            // have no effect. The flags keep title's group and force onDismiss (0x30) and buttons
            // (0x30000000) to 6.
            BaseDialog(title, onDismiss, null, false, false, false, null, null,
                    r0.h_2.d(-1812735702, new DialogContentLambda2(onDismiss, confirm, onConfirm, 3), composer),
                    r0.h_2.d(-937107648, new DialogContentFactory(7, text), composer), composer,
                    dirty & 0xe | 0x30000030, 508);
            dismissible = true;
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new ResultInvoker(title, text, confirm, onConfirm, onDismiss, dismissible, changed);
        }
    }

    public static final void BaseDialog(String title, u4.a_2 onDismiss, String subtitle, boolean dismissible,
            boolean secure, boolean expanded, String caption, String footer, r0.c_2 buttons, r0.c_2 content,
            j0.q_2 composer, int changed, int defaults) {
        v4.j_2.e(title, "title");
        v4.j_2.e(onDismiss, "onDismiss");
        composer.a0(-1685896295);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.g(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.i(onDismiss) ? 32 : 16;
        }
        int subtitleDefault = defaults & 4;
        String subtitleValue;
        if (subtitleDefault != 0) {
            dirty |= 0x180;
            subtitleValue = subtitle;
        } else if ((changed & 0x180) == 0) {
            subtitleValue = subtitle;
            dirty |= composer.g(subtitle) ? 256 : 128;
        } else {
            subtitleValue = subtitle;
        }
        int dismissibleDefault = defaults & 8;
        if (dismissibleDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.h(dismissible) ? 2048 : 1024;
        }
        int secureDefault = defaults & 0x10;
        if (secureDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.h(secure) ? 16384 : 8192;
        }
        // The group at 0x30000 is set to 6 on every call, so it never blocks the skip. Expanded,
        // caption, footer and buttons take the groups from 0x180000 upward.
        int dirty1 = 0x30000 | dirty;
        int expandedDefault = defaults & 0x40;
        if (expandedDefault != 0) {
            dirty1 = 0x1b0000 | dirty;
        } else if ((0x180000 & changed) == 0) {
            dirty1 |= composer.h(expanded) ? 1048576 : 524288;
        }
        int captionDefault = defaults & 0x80;
        String captionValue;
        if (captionDefault != 0) {
            dirty1 |= 0xc00000;
            captionValue = caption;
        } else {
            captionValue = caption;
            if ((changed & 0xc00000) == 0) {
                dirty1 |= composer.g(caption) ? 8388608 : 4194304;
            }
        }
        int footerDefault = defaults & 0x100;
        if (footerDefault != 0) {
            dirty1 |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty1 |= composer.g(footer) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty1 |= composer.i(buttons) ? 536870912 : 268435456;
        }
        String footerValue;
        if ((dirty1 & 0x12492493) == 306783378 && composer.D()) {
            composer.U();
            footerValue = footer;
        } else {
            // footerValue starts null so a defaulted footer stays null. Otherwise the given footer
            // is used.
            footerValue = null;
            if (subtitleDefault != 0) {
                subtitleValue = null;
            }
            int changedBit = 1;
            if (dismissibleDefault != 0) {
                dismissible = true;
            }
            if (secureDefault != 0) {
                secure = false;
            }
            boolean expandedValue = expandedDefault != 0 ? false : expanded;
            if (captionDefault != 0) {
                captionValue = null;
            }
            if (footerDefault == 0) {
                footerValue = footer;
            }
            composer.Z(-1633490746);
            // 32 is the true value in onDismiss's group and 2048 the true value in dismissible's
            // group. The action captures both, so it is rebuilt when either is marked, or when the
            // slot is empty.
            int invalid = ((dirty1 & 0x70) != 32 ? 0 : changedBit) | ((dirty1 & 0x1c00) == 2048 ? 1 : 0);
            Object dismissSlot = composer.O();
            if (invalid != 0 || dismissSlot == j0.l_2.a) {
                dismissSlot = new ConditionalAction(dismissible, onDismiss);
                composer.j0(dismissSlot);
            }
            u4.a_2 onDismissRequest = (u4.a_2) dismissSlot;
            composer.q(false);
            // secure true selects SecureOn, false selects Inherit.
            u2.v_2 securePolicy = secure ? u2.v_2.SecureOn : u2.v_2.Inherit;
            q2.s_2.a(onDismissRequest, new u2.o_2(dismissible, false, securePolicy, false, false),
                    r0.h_2.d(-1906762398, new DialogContent2(expandedValue, captionValue, footerValue, content,
                            dismissible, onDismiss, title, subtitleValue, buttons, 1), composer),
                    composer, 384);
            expanded = expandedValue;
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new FormDialogContent(title, onDismiss, subtitleValue, dismissible, secure, expanded,
                    captionValue, footerValue, buttons, content, changed, defaults);
        }
    }

    public static final void ErrorText(String message, j0.q_2 composer, int changed) {
        composer.a0(561306992);
        int dirty = changed | (composer.g(message) ? 4 : 2);
        // Mask 3 with 2 checks only bit 0 and the message group's bit 1. A null message draws
        // nothing, but the restart scope is still set.
        if ((dirty & 3) == 2 && composer.D()) {
            composer.U();
        } else if (message != null) {
            long color = ColorsKt.Error;
            long fontSize = q2.s_2.h(13);
            long lineHeight = q2.s_2.h(18);
            // Tags the text "dialog-error" with the same call InputField uses for testTag.
            g0.j2_2.b(message, androidx.compose.ui.platform.a_2.a(v0.o_2.a, "dialog-error"), color, fontSize, null,
                    null, 0L, null, lineHeight, 0, false, 0, 0, null, composer, dirty & 0xe | 0xc30, 6, 130032);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new TextLambda(changed, 1, message);
        }
    }

    public static final void SectionBox(v0.r_2 modifier, long borderColor, r0.c_2 content, j0.q_2 composer,
            int changed, int defaults) {
        composer.a0(1418552123);
        // modifier's group is forced to 6. borderColor is compared only when not defaulted, so a
        // defaulted colour counts as 16. content's group comes from the caller alone.
        if (((changed | 6 | ((defaults & 2) == 0 && composer.f(borderColor) ? 32 : 16)) & 0x93) == 146
                && composer.D()) {
            composer.U();
        } else {
            composer.W();
            if ((changed & 1) != 0 && !composer.A()) {
                composer.U();
            } else {
                int colorDefault = defaults & 2;
                v0.o_2 companion = v0.o_2.a;
                if (colorDefault != 0) {
                    // A defaulted border colour becomes Outline.
                    borderColor = ColorsKt.Outline;
                }
                modifier = companion;
            }
            composer.r();
            v0.r_2 fullWidth = androidx.compose.foundation.layout.c_2.b(modifier, 1.0F);
            y.d_2 shape = ColorsKt.CardShape;
            v0.r_2 padded = androidx.compose.foundation.layout.a_2.f(y3.h0_2.r(androidx.compose.foundation.a_2.b(
                    r.a_2.f(fullWidth, shape), ColorsKt.CardBackground, c1.a0_2.a), 1, borderColor, shape), 14);
            // The column spaces children by 8, inside padding 14, a border of width 1 and the card
            // background.
            s.v_2 columnPolicy = s.u_2.a(s.j_2.g(8), v0.c_2.p, composer, 6);
            int hash = Long.hashCode(composer.S);
            j0.l1_2 locals = composer.m();
            v0.r_2 materialized = v0.a_2.c(composer, padded);
            t1.k_2.c.getClass();
            t1.i_2 constructor = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(constructor);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, columnPolicy, t1.j_2.f);
            j0.b_2.v(composer, locals, t1.j_2.e);
            t1.h_2 setHash = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), hash)) {
                androidx.lifecycle.n0_2.v(hash, composer, hash, setHash);
            }
            j0.b_2.v(composer, materialized, t1.j_2.d);
            Integer slots = 54;
            content.d(s.w_2.a, composer, slots);
            composer.q(true);
        }
        v0.r_2 modifierValue = modifier;
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new BoxLambda(modifierValue, borderColor, content, changed, defaults);
        }
    }

    public static final void HighlightText(String text, v0.r_2 modifier, boolean active, j0.q_2 composer, int changed,
            int defaults) {
        v4.j_2.e(text, "text");
        composer.a0(566940316);
        int dirty = (composer.g(text) ? 4 : 2) | changed;
        int modifierDefault = defaults & 2;
        v0.r_2 modifierValue;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            modifierValue = modifier;
        } else if ((changed & 0x30) == 0) {
            modifierValue = modifier;
            dirty |= composer.g(modifier) ? 32 : 16;
        } else {
            modifierValue = modifier;
        }
        int activeDefault = defaults & 4;
        if (activeDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.h(active) ? 256 : 128;
        }
        if ((dirty & 0x93) == 146 && composer.D()) {
            composer.U();
        } else {
            if (modifierDefault != 0) {
                modifierValue = v0.o_2.a;
            }
            if (activeDefault != 0) {
                active = false;
            }
            long highlight;
            // active, false by default, picks HighlightOn or HighlightOff for the draw block and
            // Accent or Secondary for the text.
            if (active) {
                highlight = ColorsKt.HighlightOn;
            } else {
                highlight = ColorsKt.HighlightOff;
            }
            v0.r_2 box = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.b(modifierValue, 1.0F), ColorsKt.HighlightBackground,
                    c1.a0_2.a);
            composer.Z(5004770);
            // The draw block is built with highlight, so it is rebuilt when composer.f(highlight)
            // returns true or the slot is empty. Keeping an old one would draw the previous
            // colour.
            boolean colorChanged = composer.f(highlight);
            Object drawSlot = composer.O();
            if (colorChanged || drawSlot == j0.l_2.a) {
                drawSlot = new PasswordRevealFunction(1, highlight);
                composer.j0(drawSlot);
            }
            u4.c_2 drawBlock = (u4.c_2) drawSlot;
            composer.q(false);
            v0.r_2 drawn = androidx.compose.ui.draw.a_2.a(box, drawBlock);
            float vertical = 10;
            // Padding is 14 and 12 on the horizontal sides and 10 on both vertical sides.
            g0.j2_2.b(text, androidx.compose.foundation.layout.a_2.i(drawn, 14, vertical, 12, vertical),
                    active ? ColorsKt.Accent : ColorsKt.Secondary, q2.s_2.h(13), null, null, 0L, null,
                    q2.s_2.h(20), 0, false, 0, 0, null, composer, dirty & 0xe | 0xc00, 6, 130032);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new OdDialogHeader(text, modifierValue, active, changed, defaults);
        }
    }

    public static final void Divider(long color, j0.q_2 composer, int changed, int defaults) {
        composer.a0(926287325);
        // A defaulted colour is not compared and counts as 2. Then DividerColor is used, for a
        // full-width line of height 1.
        if (((((defaults & 1) == 0 && composer.f(color) ? 4 : 2) | changed) & 3) == 2 && composer.D()) {
            composer.U();
        } else {
            composer.W();
            if ((changed & 1) != 0 && !composer.A()) {
                composer.U();
                int colorDefault = defaults & 1;
            } else if ((defaults & 1) != 0) {
                color = ColorsKt.DividerColor;
            }
            composer.r();
            s.p_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.d(
                    androidx.compose.foundation.layout.c_2.b(v0.o_2.a, 1.0F), 1), color, c1.a0_2.a), composer, 0);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new PropertyParser(color, changed, defaults);
        }
    }

    /**
     * changed comes first and checked last, unlike the others. Callers pass checked's shifted
     * group as changed. No callback is taken, so toggling belongs to the enclosing row.
     */
    public static final void SwitchTheme(int changed, j0.q_2 composer, boolean checked) {
        composer.a0(-1445023232);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.h(checked) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 3) == 2 && composer.D()) {
            composer.U();
        } else {
            long primary = ColorsKt.Primary;
            long onPrimary = ColorsKt.OnPrimary;
            long clearColor = c1.n_2.f;
            long buttonBackground = ColorsKt.ButtonBackground;
            long muted = ColorsKt.Muted;
            long outline = ColorsKt.Outline;
            float trackToken = i0.l_2.a;
            long checkedIcon = g0.p_2.b(11, composer);
            long uncheckedIcon = g0.p_2.b(39, composer);
            long disabledThumbBase = c1.n_2.b(g0.p_2.b(35, composer), 1.0F);
            j0.p2_2 colorSchemeLocal = g0.p_2.a;
            // Disabled colours take alpha 0.38 for thumbs and icons and 0.12 for tracks and the
            // border. Each goes through c1.a0_2.k with field p of the g0.n_2 read from
            // colorSchemeLocal.
            long disabledCheckedThumb = c1.a0_2.k(disabledThumbBase, ((g0.n_2) composer.k(colorSchemeLocal)).p);
            long disabledCheckedTrack = c1.a0_2.k(c1.n_2.b(g0.p_2.b(18, composer), 0.12F),
                    ((g0.n_2) composer.k(colorSchemeLocal)).p);
            long disabledCheckedIcon = c1.a0_2.k(c1.n_2.b(g0.p_2.b(18, composer), 0.38F),
                    ((g0.n_2) composer.k(colorSchemeLocal)).p);
            long disabledUncheckedThumb = c1.a0_2.k(c1.n_2.b(g0.p_2.b(18, composer), 0.38F),
                    ((g0.n_2) composer.k(colorSchemeLocal)).p);
            long disabledUncheckedTrack = c1.a0_2.k(c1.n_2.b(g0.p_2.b(39, composer), 0.12F),
                    ((g0.n_2) composer.k(colorSchemeLocal)).p);
            long disabledUncheckedBorder = c1.a0_2.k(c1.n_2.b(g0.p_2.b(18, composer), 0.12F),
                    ((g0.n_2) composer.k(colorSchemeLocal)).p);
            long disabledUncheckedIcon = c1.a0_2.k(c1.n_2.b(g0.p_2.b(39, composer), 0.38F),
                    ((g0.n_2) composer.k(colorSchemeLocal)).p);
            androidx.compose.material3.a_2.a(checked, null, false,
                    new g0.e2_2(onPrimary, primary, clearColor, checkedIcon, muted, buttonBackground, outline,
                            uncheckedIcon, disabledCheckedThumb, disabledCheckedTrack, clearColor,
                            disabledCheckedIcon, disabledUncheckedThumb, disabledUncheckedTrack,
                            disabledUncheckedBorder, disabledUncheckedIcon),
                    composer, dirty & 0xe | 0x30);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new TopBarRenderer(changed, 1, checked);
        }
    }

    public static final void SwitchRow(String label, boolean checked, u4.c_2 onChange, v0.r_2 modifier,
            String description, boolean enabled, j0.q_2 composer, int changed, int defaults) {
        v4.j_2.e(label, "label");
        v4.j_2.e(onChange, "onChange");
        composer.a0(1763136610);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.g(label) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.h(checked) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.i(onChange) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.g(modifier) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.g(description) ? 16384 : 8192;
        }
        int enabledDefault = defaults & 0x20;
        if (enabledDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= composer.h(enabled) ? 131072 : 65536;
        }
        // 74898 is bit 1 in six groups (2 + 16 + 128 + 1024 + 8192 + 65536). A defaulted enabled
        // forces its group to 6 and later becomes true.
        if ((dirty & 0x12493) == 74898 && composer.D()) {
            composer.U();
        } else {
            if (enabledDefault != 0) {
                enabled = true;
            }
            v0.r_2 fullWidth = androidx.compose.foundation.layout.c_2.b(modifier, 1.0F);
            b2.g_2 role = new b2.g_2(2);
            v0.r_2 toggleRow = androidx.compose.foundation.layout.a_2.h(
                    v0.a_2.a(fullWidth, new x.b_2(checked, enabled, role, onChange)), 0.0F, 10, 1);
            v0.i_2 centerVertically = v0.c_2.n;
            s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, centerVertically, composer, 48);
            int hash = Long.hashCode(composer.S);
            j0.l1_2 locals = composer.m();
            v0.r_2 materialized = v0.a_2.c(composer, toggleRow);
            t1.k_2.c.getClass();
            t1.i_2 constructor = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(constructor);
            } else {
                composer.m0();
            }
            t1.h_2 setPolicy = t1.j_2.f;
            j0.b_2.v(composer, rowPolicy, setPolicy);
            t1.h_2 setLocals = t1.j_2.e;
            j0.b_2.v(composer, locals, setLocals);
            t1.h_2 setHash = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), hash)) {
                androidx.lifecycle.n0_2.v(hash, composer, hash, setHash);
            }
            t1.h_2 setModifier = t1.j_2.d;
            j0.b_2.v(composer, materialized, setModifier);
            if (!(1.0F > 0.0)) {
                t.a_2.a("invalid weight; must be greater than zero");
            }
            LayoutWeightElement element = new LayoutWeightElement(1.0F, true);
            s.v_2 columnPolicy = s.u_2.a(s.j_2.c, v0.c_2.p, composer, 0);
            int columnHash = Long.hashCode(composer.S);
            j0.l1_2 columnLocals = composer.m();
            v0.r_2 columnMaterialized = v0.a_2.c(composer, element);
            composer.c0();
            if (composer.R) {
                composer.l(constructor);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, columnPolicy, setPolicy);
            j0.b_2.v(composer, columnLocals, setLocals);
            if (composer.R || !v4.j_2.a(composer.O(), columnHash)) {
                androidx.lifecycle.n0_2.v(columnHash, composer, columnHash, setHash);
            }
            j0.b_2.v(composer, columnMaterialized, setModifier);
            long labelSize = q2.s_2.h(15);
            g0.j2_2.b(label, null, ColorsKt.Surface1, labelSize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, dirty & 0xe | 0xc00, 0, 131058);
            composer.Z(-403183042);
            // The description is optional. When present it is Muted at 12 with line height 16,
            // under the label.
            if (description != null) {
                long descriptionSize = q2.s_2.h(12);
                g0.j2_2.b(description, null, ColorsKt.Muted, descriptionSize, null, null, 0L, null, q2.s_2.h(16), 0,
                        false, 0, 0, null, composer, dirty >> 12 & 0xe | 0xc00, 6, 130034);
            }
            composer.q(false);
            composer.q(true);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(v0.o_2.a, 16));
            // checked's group (bits 4 to 6) moves down by 3 into group 0, passed as SwitchTheme's
            // changed.
            SwitchTheme(dirty >> 3 & 0xe, composer, checked);
            composer.q(true);
            Divider(ColorsKt.RowDivider, composer, 0, 0);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new SettingsSectionContent(label, checked, onChange, modifier, description, enabled, changed,
                    defaults);
        }
    }

    public static final void InputField(String value, u4.c_2 onValueChange, v0.r_2 modifier, String label,
            String hint, String placeholder, boolean password, int keyboardType, boolean enabled, String testTag,
            float height, j0.q_2 composer, int changed, int changed1, int defaults) {
        v4.j_2.e(value, "value");
        v4.j_2.e(onValueChange, "onValueChange");
        composer.a0(-980799995);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.g(value) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.i(onValueChange) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        v0.r_2 modifierValue;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            modifierValue = modifier;
        } else if ((changed & 0x180) == 0) {
            modifierValue = modifier;
            dirty |= composer.g(modifier) ? 256 : 128;
        } else {
            modifierValue = modifier;
        }
        int labelDefault = defaults & 8;
        String labelValue;
        if (labelDefault != 0) {
            dirty |= 0xc00;
            labelValue = label;
        } else if ((changed & 0xc00) == 0) {
            labelValue = label;
            dirty |= composer.g(label) ? 2048 : 1024;
        } else {
            labelValue = label;
        }
        int hintDefault = defaults & 0x10;
        String hintValue;
        if (hintDefault != 0) {
            dirty |= 0x6000;
            hintValue = hint;
        } else if ((changed & 0x6000) == 0) {
            hintValue = hint;
            dirty |= composer.g(hint) ? 16384 : 8192;
        } else {
            hintValue = hint;
        }
        int placeholderDefault = defaults & 0x20;
        String placeholderValue;
        if (placeholderDefault != 0) {
            dirty |= 0x30000;
            placeholderValue = placeholder;
        } else if ((0x30000 & changed) == 0) {
            placeholderValue = placeholder;
            dirty |= composer.g(placeholder) ? 131072 : 65536;
        } else {
            placeholderValue = placeholder;
        }
        int passwordDefault = defaults & 0x40;
        if (passwordDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composer.h(password) ? 1048576 : 524288;
        }
        int keyboardTypeDefault = defaults & 0x80;
        if (keyboardTypeDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composer.e(keyboardType) ? 8388608 : 4194304;
        }
        int enabledDefault = defaults & 0x100;
        if (enabledDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composer.h(enabled) ? 67108864 : 33554432;
        }
        int tagDefault = defaults & 0x200;
        if (tagDefault != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= composer.g(testTag) ? 536870912 : 268435456;
        }
        int heightDefault = defaults & 0x400;
        // height has no room among dirty's ten groups, so it gets group 0 of changed1. A defaulted
        // height sets that group to 6 so it never blocks the skip.
        int dirty1 = heightDefault != 0 ? 6 : (changed1 & 6) == 0 ? changed1 | (composer.d(height) ? 4 : 2) : changed1;
        String tagValue;
        // Both words must show the unchanged pattern: ten groups in dirty and the height group in
        // dirty1.
        if ((dirty & 0x12492493) == 306783378 && (dirty1 & 3) == 2 && composer.D()) {
            composer.U();
            tagValue = testTag;
        } else {
            v0.r_2 companion = v0.o_2.a;
            if (modifierDefault != 0) {
                modifierValue = companion;
            }
            tagValue = null;
            if (labelDefault != 0) {
                labelValue = null;
            }
            if (hintDefault != 0) {
                hintValue = null;
            }
            String placeholderResolved = placeholderDefault != 0 ? null : placeholderValue;
            if (passwordDefault != 0) {
                password = false;
            }
            if (keyboardTypeDefault != 0) {
                // With their defaults bits set, parameters become: keyboardType 1, password false,
                // enabled true, modifier v0.o_2.a, and null label, hint, placeholder and testTag.
                keyboardType = 1;
            }
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (tagDefault == 0) {
                tagValue = testTag;
            }
            // A defaulted height is 44. The value goes to FieldDecoration, not to the column.
            float heightValue = heightDefault != 0 ? 44 : height;
            composer.Z(1849434622);
            Object focusSlot = composer.O();
            j0.t0_2 empty = j0.l_2.a;
            if (focusSlot == empty) {
                focusSlot = j0.b_2.r(Boolean.FALSE);
                composer.j0(focusSlot);
            }
            j0.x0_2 focused = (j0.x0_2) focusSlot;
            composer.q(false);
            s.v_2 columnPolicy = s.u_2.a(s.j_2.g(6), v0.c_2.p, composer, 6);
            int hash = Long.hashCode(composer.S);
            j0.l1_2 locals = composer.m();
            v0.r_2 materialized = v0.a_2.c(composer, modifierValue);
            t1.k_2.c.getClass();
            t1.i_2 constructor = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(constructor);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, columnPolicy, t1.j_2.f);
            j0.b_2.v(composer, locals, t1.j_2.e);
            t1.h_2 setHash = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), hash)) {
                androidx.lifecycle.n0_2.v(hash, composer, hash, setHash);
            }
            j0.b_2.v(composer, materialized, t1.j_2.d);
            composer.Z(23361552);
            if (labelValue != null) {
                long labelSize = q2.s_2.h(14);
                g0.j2_2.b(labelValue, null, ColorsKt.Surface1, labelSize, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, dirty >> 9 & 0xe | 0xc00, 0, 131058);
            }
            composer.q(false);
            y.d_2 shape = ColorsKt.ButtonShape;
            e2.l0_2 textStyle;
            textStyle = new e2.l0_2(enabled ? ColorsKt.Surface1 : ColorsKt.Muted, q2.s_2.h(15), null, 0L, 0, 0L,
                    16777212);
            c1.g0_2 cursorBrush = new c1.g0_2(ColorsKt.Primary);
            // Password fields use the j2.q_2 transformation, others j2.e0.d.
            j2.f0_2 transformation = password ? new j2.q_2() : j2.e0.d;
            // password fields force keyboard type 7
            int type = password ? 7 : keyboardType;
            // autoCorrect reads keyboardType, not type. It is true only for non-password fields of
            // type 1. Example: password true with keyboardType 1 gives type 7 and autoCorrect
            // false.
            boolean autoCorrect = !password && keyboardType == 1;
            z.m0_2 keyboardOptions = new z.m0_2(autoCorrect, type, 121);
            v0.r_2 fieldModifier = androidx.compose.foundation.layout.c_2.b(companion, 1.0F);
            composer.Z(5004770);
            Object focusCallbackSlot = composer.O();
            j0.x0_2 focusedState;
            if (focusCallbackSlot == empty) {
                focusedState = focused;
                // Created once, with the same focused state that FieldDecoration receives. Focused
                // starts false.
                focusCallbackSlot = new FocusStateLambda(focusedState, 25);
                composer.j0(focusCallbackSlot);
            } else {
                focusedState = focused;
            }
            u4.c_2 onFocusChanged = (u4.c_2) focusCallbackSlot;
            composer.q(false);
            z.k_2.a(value, onValueChange,
                    androidx.compose.ui.focus.a_2.b(fieldModifier, onFocusChanged)
                            .c(tagValue != null ? androidx.compose.ui.platform.a_2.a(companion, tagValue) : companion),
                    enabled, textStyle, keyboardOptions, null, true, 0, 0, transformation, null, cursorBrush,
                    r0.h_2.d(-556126350,
                            new FieldDecoration(heightValue, shape, focusedState, value, placeholderResolved),
                            composer),
                    composer, dirty & 0xe | 0x6000000 | dirty & 0x70 | dirty >> 15 & 0x1c00);
            composer.Z(23415153);
            if (hintValue != null) {
                long hintSize = q2.s_2.h(13);
                g0.j2_2.b(hintValue, null, ColorsKt.Hint, hintSize, null, null, 0L, null, q2.s_2.h(18), 0, false, 0,
                        0, null, composer, dirty >> 12 & 0xe | 0xc00, 6, 130034);
            }
            composer.q(false);
            composer.q(true);
            placeholderValue = placeholderResolved;
            height = heightValue;
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new TextFieldContent2(value, onValueChange, modifierValue, labelValue, hintValue,
                    placeholderValue, password, keyboardType, enabled, tagValue, height, changed, changed1, defaults);
        }
    }

    /**
     * title and subtitle are both nullable, and each is drawn only when non-null. The column
     * spaces them by 3.
     */
    public static final void TitleSubtitle(String title, String subtitle, long subtitleColor, v0.r_2 modifier,
            j0.q_2 composer, int changed, int defaults) {
        composer.a0(336528577);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.g(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.g(subtitle) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.f(subtitleColor) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        v0.r_2 modifierValue;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            modifierValue = modifier;
        } else if ((changed & 0xc00) == 0) {
            modifierValue = modifier;
            dirty |= composer.g(modifier) ? 2048 : 1024;
        } else {
            modifierValue = modifier;
        }
        // 1170 is bit 1 in four groups (2 + 16 + 128 + 1024).
        if ((dirty & 0x493) == 1170 && composer.D()) {
            composer.U();
        } else {
            if (modifierDefault != 0) {
                modifierValue = v0.o_2.a;
            }
            s.v_2 columnPolicy = s.u_2.a(s.j_2.g(3), v0.c_2.p, composer, 6);
            int hash = Long.hashCode(composer.S);
            j0.l1_2 locals = composer.m();
            v0.r_2 materialized = v0.a_2.c(composer, modifierValue);
            t1.k_2.c.getClass();
            t1.i_2 constructor = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(constructor);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, columnPolicy, t1.j_2.f);
            j0.b_2.v(composer, locals, t1.j_2.e);
            t1.h_2 setHash = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), hash)) {
                androidx.lifecycle.n0_2.v(hash, composer, hash, setHash);
            }
            j0.b_2.v(composer, materialized, t1.j_2.d);
            composer.Z(-1228114452);
            if (title != null) {
                long titleSize = q2.s_2.h(15);
                i2.k_2 titleWeight = i2.k_2.g;
                g0.j2_2.b(title, null, ColorsKt.Surface1, titleSize, titleWeight, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, dirty & 0xe | 0x30c00, 0, 131026);
            }
            composer.q(false);
            composer.Z(-1228111051);
            if (subtitle != null) {
                g0.j2_2.b(subtitle, null, subtitleColor, q2.s_2.h(13), null, null, 0L, null, q2.s_2.h(18), 0, false,
                        0, 0, null, composer, dirty >> 3 & 0xe | 0xc00 | dirty & 0x380, 6, 130034);
            }
            composer.q(false);
            composer.q(true);
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new PropertyLabelContent(title, subtitle, subtitleColor, modifierValue, changed, defaults);
        }
    }

    public static final void ListItem(String title, String subtitle, v0.r_2 modifier, boolean divided,
            long subtitleColor, r0.c_2 trailing, j0.q_2 composer, int changed, int defaults) {
        composer.a0(538833758);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.g(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.g(subtitle) ? 32 : 16;
        }
        int dirty1 = dirty | 0x180;
        int dividedDefault = defaults & 8;
        if (dividedDefault != 0) {
            dirty1 = dirty | 0xd80;
        } else if ((changed & 0xc00) == 0) {
            dirty1 |= composer.h(divided) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            int colorBits;
            if ((defaults & 0x10) == 0 && composer.f(subtitleColor)) {
                colorBits = 16384;
            } else {
                colorBits = 8192;
            }
            dirty1 |= colorBits;
        }
        if ((0x30000 & changed) == 0) {
            dirty1 |= composer.i(trailing) ? 131072 : 65536;
        }
        v0.r_2 modifierValue;
        if ((0x12493 & dirty1) == 74898 && composer.D()) {
            composer.U();
            modifierValue = modifier;
        } else {
            composer.W();
            v0.o_2 companion = v0.o_2.a;
            if ((changed & 1) != 0 && !composer.A()) {
                composer.U();
                modifierValue = modifier;
                // A defaulted subtitleColor has its group (bits 13 to 15, 0xe000) cleared. Its
                // bits are then never forwarded to TitleSubtitle through dirty1 >> 6 & 0x380.
                dirty1 = (defaults & 0x10) != 0 ? dirty1 & ~0xe000 : dirty1;
            } else {
                if (dividedDefault != 0) {
                    divided = true;
                }
                if ((defaults & 0x10) != 0) {
                    subtitleColor = ColorsKt.Muted;
                    // Same clearing as in the other branch, after Muted replaces the colour.
                    dirty1 &= ~0xe000;
                }
                modifierValue = companion;
            }
            composer.r();
            // Whatever composer.k returns for DefaultShape is cast to ListLayout, here and in
            // SwitchSetting. A value of any other type under this key fails that cast.
            ListLayout layout = (ListLayout) composer.k(ComponentsKt.DefaultShape);
            boolean wide = layout.wide;
            boolean grouped = layout.grouped;
            // The row layout needs layout.wide and a non-null title. It holds a weighted
            // TitleSubtitle, a 20 spacer and trailing in a box DialogWidth (280) wide. Every other
            // case falls to the column below, spaced 8.
            if (wide && title != null) {
                composer.Z(2104005429);
                v0.r_2 rowModifier = androidx.compose.foundation.layout.c_2.b(modifierValue, 1.0F);
                // With grouped, a divided item first gets the ValueMapper(2) draw block, then
                // vertical padding 12. Without grouped, divided has no effect.
                if (grouped) {
                    if (divided) {
                        rowModifier = androidx.compose.ui.draw.a_2.a(rowModifier, new ValueMapper(2));
                    }
                    rowModifier = androidx.compose.foundation.layout.a_2.h(rowModifier, 0.0F, 12, 1);
                }
                v0.i_2 centerVertically = v0.c_2.n;
                s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, centerVertically, composer, 48);
                int hash = Long.hashCode(composer.S);
                j0.l1_2 locals = composer.m();
                v0.r_2 materialized = v0.a_2.c(composer, rowModifier);
                t1.k_2.c.getClass();
                t1.i_2 constructor = t1.j_2.b;
                composer.c0();
                if (composer.R) {
                    composer.l(constructor);
                } else {
                    composer.m0();
                }
                t1.h_2 setPolicy = t1.j_2.f;
                j0.b_2.v(composer, rowPolicy, setPolicy);
                t1.h_2 setLocals = t1.j_2.e;
                j0.b_2.v(composer, locals, setLocals);
                t1.h_2 setHash = t1.j_2.g;
                if (composer.R || !v4.j_2.a(composer.O(), hash)) {
                    androidx.lifecycle.n0_2.v(hash, composer, hash, setHash);
                }
                t1.h_2 setModifier = t1.j_2.d;
                j0.b_2.v(composer, materialized, setModifier);
                if (!(1.0F > 0.0)) {
                    t.a_2.a("invalid weight; must be greater than zero");
                }
                TitleSubtitle(title, subtitle, subtitleColor, new LayoutWeightElement(1.0F, true), composer,
                        dirty1 & 0x7e | dirty1 >> 6 & 0x380, 0);
                s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(companion, 20));
                v0.r_2 trailingModifier = androidx.compose.foundation.layout.c_2.m(companion, DialogWidth);
                r1.h0_2 boxPolicy = s.p_2.d(v0.c_2.i, false);
                int boxHash = Long.hashCode(composer.S);
                j0.l1_2 boxLocals = composer.m();
                v0.r_2 boxMaterialized = v0.a_2.c(composer, trailingModifier);
                composer.c0();
                if (composer.R) {
                    composer.l(constructor);
                } else {
                    composer.m0();
                }
                j0.b_2.v(composer, boxPolicy, setPolicy);
                j0.b_2.v(composer, boxLocals, setLocals);
                if (composer.R || !v4.j_2.a(composer.O(), boxHash)) {
                    androidx.lifecycle.n0_2.v(boxHash, composer, boxHash, setHash);
                }
                j0.b_2.v(composer, boxMaterialized, setModifier);
                // trailing's group (bits 16 to 18) moves down by 15 into group 0.
                trailing.e(composer, dirty1 >> 15 & 0xe);
                composer.q(true);
                composer.q(true);
                composer.q(false);
            } else {
                composer.Z(2104372345);
                v0.r_2 columnModifier = androidx.compose.foundation.layout.c_2.b(modifierValue, 1.0F);
                if (grouped) {
                    if (divided) {
                        columnModifier = androidx.compose.ui.draw.a_2.a(columnModifier, new ValueMapper(2));
                    }
                    columnModifier = androidx.compose.foundation.layout.a_2.h(columnModifier, 0.0F, 12, 1);
                }
                s.v_2 columnPolicy = s.u_2.a(s.j_2.g(8), v0.c_2.p, composer, 6);
                int hash = Long.hashCode(composer.S);
                j0.l1_2 locals = composer.m();
                v0.r_2 materialized = v0.a_2.c(composer, columnModifier);
                t1.k_2.c.getClass();
                t1.i_2 constructor = t1.j_2.b;
                composer.c0();
                if (composer.R) {
                    composer.l(constructor);
                } else {
                    composer.m0();
                }
                j0.b_2.v(composer, columnPolicy, t1.j_2.f);
                j0.b_2.v(composer, locals, t1.j_2.e);
                t1.h_2 setHash = t1.j_2.g;
                if (composer.R || !v4.j_2.a(composer.O(), hash)) {
                    androidx.lifecycle.n0_2.v(hash, composer, hash, setHash);
                }
                j0.b_2.v(composer, materialized, t1.j_2.d);
                composer.Z(-603949792);
                if (title != null || subtitle != null) {
                    // defaults 8 makes TitleSubtitle swap the null modifier for v0.o_2.a. This is
                    // only called when at least one of title and subtitle is non-null.
                    TitleSubtitle(title, subtitle, subtitleColor, null, composer, dirty1 & 0x7e | dirty1 >> 6 & 0x380,
                            8);
                }
                composer.q(false);
                trailing.e(composer, dirty1 >> 15 & 0xe);
                composer.q(true);
                composer.q(false);
            }
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new ListItemLambda(title, subtitle, modifierValue, divided, subtitleColor, trailing, changed,
                    defaults);
        }
    }

    public static final void SwitchSetting(String title, boolean checked, u4.c_2 onChange, v0.r_2 modifier,
            String subtitle, boolean enabled, j0.q_2 composer, int changed) {
        v4.j_2.e(title, "title");
        v4.j_2.e(onChange, "onChange");
        composer.a0(2101288739);
        // | 0x30000 forces enabled's group to 6. modifier's group (bits 10 to 12) is never filled
        // in, so for modifier only the caller's bits count.
        int dirty = changed | (composer.g(title) ? 4 : 2) | (composer.h(checked) ? 32 : 16)
                | (composer.i(onChange) ? 256 : 128) | (composer.g(subtitle) ? 16384 : 8192) | 0x30000;
        if ((0x12493 & dirty) == 74898 && composer.D()) {
            composer.U();
        } else {
            // The same ListLayout lookup as ListItem. Only its grouped flag is used here.
            ListLayout layout = (ListLayout) composer.k(ComponentsKt.DefaultShape);
            v0.r_2 fullWidth = androidx.compose.foundation.layout.c_2.b(modifier, 1.0F);
            composer.Z(703859038);
            boolean grouped = layout.grouped;
            v0.o_2 companion = v0.o_2.a;
            v0.r_2 dividerModifier;
            // grouped adds the ValueMapper(3) draw block, created once per slot. Otherwise the
            // plain v0.o_2.a is used.
            if (grouped) {
                composer.Z(1849434622);
                Object drawSlot = composer.O();
                if (drawSlot == j0.l_2.a) {
                    drawSlot = new ValueMapper(3);
                    composer.j0(drawSlot);
                }
                u4.c_2 drawBlock = (u4.c_2) drawSlot;
                composer.q(false);
                dividerModifier = androidx.compose.ui.draw.a_2.a(companion, drawBlock);
            } else {
                dividerModifier = companion;
            }
            composer.q(false);
            v0.r_2 combined = fullWidth.c(dividerModifier);
            b2.g_2 role = new b2.g_2(2);
            v0.r_2 toggleRow = androidx.compose.foundation.layout.a_2.h(
                    v0.a_2.a(combined, new x.b_2(checked, true, role, onChange)), 0.0F, 12, 1);
            v0.i_2 centerVertically = v0.c_2.n;
            s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, centerVertically, composer, 48);
            int hash = Long.hashCode(composer.S);
            j0.l1_2 locals = composer.m();
            v0.r_2 materialized = v0.a_2.c(composer, toggleRow);
            t1.k_2.c.getClass();
            t1.i_2 constructor = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(constructor);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, rowPolicy, t1.j_2.f);
            j0.b_2.v(composer, locals, t1.j_2.e);
            t1.h_2 setHash = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), hash)) {
                androidx.lifecycle.n0_2.v(hash, composer, hash, setHash);
            }
            j0.b_2.v(composer, materialized, t1.j_2.d);
            long subtitleColor = ColorsKt.Muted;
            if (!(1.0F > 0.0)) {
                t.a_2.a("invalid weight; must be greater than zero");
            }
            TitleSubtitle(title, subtitle, subtitleColor, new LayoutWeightElement(1.0F, true), composer,
                    dirty >> 9 & 0x70 | dirty & 0xe, 0);
            s.b_2.d(composer, androidx.compose.foundation.layout.c_2.m(companion, 16));
            SwitchTheme(dirty >> 3 & 0xe, composer, checked);
            composer.q(true);
            enabled = true;
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new SettingRowsContent(title, checked, onChange, modifier, subtitle, enabled, changed);
        }
    }

    public static final void Header(String title, v0.r_2 modifier, String subtitle, r0.c_2 content, j0.q_2 composer,
            int changed, int defaults) {
        composer.a0(801118455);
        int dirty = changed | (composer.g(title) ? 4 : 2);
        // modifier's group is forced to 6 (0x30). With a defaulted subtitle, 0x1b0 is 0x30 |
        // 0x180. content's group comes from the caller alone.
        int dirtyWithModifier = dirty | 0x30;
        int subtitleDefault = defaults & 4;
        String subtitleValue;
        int dirty1;
        if (subtitleDefault != 0) {
            dirty1 = dirty | 0x1b0;
            subtitleValue = subtitle;
        } else {
            subtitleValue = subtitle;
            dirty1 = dirtyWithModifier | (composer.g(subtitle) ? 256 : 128);
        }
        v0.r_2 modifierValue;
        if ((dirty1 & 0x493) == 1170 && composer.D()) {
            composer.U();
            modifierValue = modifier;
        } else {
            subtitleValue = subtitleDefault != 0 ? null : subtitleValue;
            y.d_2 shape = ColorsKt.CardShape;
            v0.o_2 companion = v0.o_2.a;
            v0.r_2 card = y3.h0_2.r(androidx.compose.foundation.a_2.b(
                    r.a_2.f(androidx.compose.foundation.layout.c_2.b(companion, 1.0F), shape),
                    ColorsKt.CardBackground, c1.a0_2.a), 1, ColorsKt.CardBorder, shape);
            float horizontal = 16;
            // Padding is 16 on both horizontal sides and 14 and 2 on the other two, inside a
            // border of width 1.
            v0.r_2 padded = androidx.compose.foundation.layout.a_2.i(card, horizontal, 14, horizontal, 2);
            s.v_2 columnPolicy = s.u_2.a(s.j_2.c, v0.c_2.p, composer, 0);
            int hash = Long.hashCode(composer.S);
            j0.l1_2 locals = composer.m();
            v0.r_2 materialized = v0.a_2.c(composer, padded);
            t1.k_2.c.getClass();
            t1.i_2 constructor = t1.j_2.b;
            composer.c0();
            if (composer.R) {
                composer.l(constructor);
            } else {
                composer.m0();
            }
            j0.b_2.v(composer, columnPolicy, t1.j_2.f);
            j0.b_2.v(composer, locals, t1.j_2.e);
            t1.h_2 setHash = t1.j_2.g;
            if (composer.R || !v4.j_2.a(composer.O(), hash)) {
                androidx.lifecycle.n0_2.v(hash, composer, hash, setHash);
            }
            j0.b_2.v(composer, materialized, t1.j_2.d);
            composer.Z(-1597911084);
            if (title != null) {
                long titleSize = q2.s_2.h(15);
                i2.k_2 titleWeight = i2.k_2.h;
                g0.j2_2.b(title, null, ColorsKt.Surface1, titleSize, titleWeight, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, dirty1 & 0xe | 0x30c00, 0, 131026);
            }
            composer.q(false);
            composer.Z(-1597907463);
            if (subtitleValue != null) {
                long subtitleSize = q2.s_2.h(13);
                long subtitleColor = ColorsKt.Muted;
                long lineHeight = q2.s_2.h(18);
                float vertical = 4;
                // The subtitle gets vertical padding 4, Muted colour, size 13 and line height 18.
                // It is drawn only when non-null.
                g0.j2_2.b(subtitleValue, androidx.compose.foundation.layout.a_2.j(companion, 0.0F, vertical, 0.0F,
                        vertical, 5), subtitleColor, subtitleSize, null, null, 0L, null, lineHeight, 0, false, 0, 0,
                        null, composer, dirty1 >> 6 & 0xe | 0xc30, 6, 130032);
            }
            composer.q(false);
            Integer slots = 54;
            content.d(s.w_2.a, composer, slots);
            composer.q(true);
            modifierValue = companion;
        }
        j0.r1_2 scope = composer.u();
        if (scope != null) {
            scope.d = new ComposableInvoker(title, modifierValue, subtitleValue, content, changed, defaults);
        }
    }
}
