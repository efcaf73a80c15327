/*
 * Switches on variant to draw one of four bodies: a settings panel with language, device name and
 * diagnostics entries; a cancel and save button pair; a group-management column with a card grid,
 * a divider and a close row; or a router-mappings footer with refresh, close and delete-selected
 * buttons. Three constructors fill six untyped slots, and d casts them per variant. Each body
 * checks the flag bits in its third argument before drawing. Each callback it builds is reused
 * from composer.O() unless a change test on its inputs is true or the stored value is j0.l_2.a.
 */
package app.ui2;

import androidx.compose.foundation.layout.LayoutWeightElement;

import app.input.ActionRunner;
import app.connection.AvailabilityTracker;
import app.connection.SessionState;
import app.hold.SessionController;
import app.session.ControllerSettings;
import app.session.PortMappingSnapshot;
import app.stream.ui.StreamUtilsKt;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class DialogContentLambda3 implements u4.f_2 {
    /**
     * 0 draws the settings panel, 1 the cancel and save pair, 2 the group-management column, and
     * any other value the router-mappings footer.
     */
    public final int variant;
    /**
     * The Object slots change meaning per variant. For example, first is a SessionController in
     * variant 0, a j0.x0_2 in variants 1 and 2, and a PortMappingSnapshot in the default body, so
     * a slot of the wrong type fails with ClassCastException inside d.
     */
    public final Object action;
    public final Object first;
    public final Object name;
    public final Object second;
    public final Object state;
    public final Object third;

    /**
     * This is the only constructor that takes variant directly, so variant 0 and the default body
     * are built through it. What each slot holds then depends on the caller's argument order.
     */
    public DialogContentLambda3(Object state, Object first, Object second, Object name, Object third, Object action, int variant) {
        this.variant = variant;
        this.state = state;
        this.first = first;
        this.second = second;
        this.name = name;
        this.third = third;
        this.action = action;
    }

    /**
     * Variant 2: name and state are the two Strings for ComposeLambdaBlock, first, second and
     * third are its three j0.x0_2 values, and action is the close callback.
     */
    public DialogContentLambda3(String name, String state, j0.x0_2 first, j0.x0_2 second, j0.x0_2 third, u4.a_2 action) {
        this.variant = 2;
        this.name = name;
        this.state = state;
        this.first = first;
        this.second = second;
        this.third = third;
        this.action = action;
    }

    /**
     * Variant 1: action backs Cancel directly, while name, state and the three j0.x0_2 values are
     * captured into the save callback.
     */
    public DialogContentLambda3(u4.a_2 action, String name, u4.e_2 state, j0.x0_2 first, j0.x0_2 second, j0.x0_2 third) {
        this.variant = 1;
        this.action = action;
        this.name = name;
        this.state = state;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0: {
                s.w_2 SettingsPanel = (s.w_2) obj;
                j0.q_2 composer = (j0.q_2) obj2;
                int intValue = ((Number) obj3).intValue();
                SessionController controller = (SessionController) this.first;
                v4.j_2.e(SettingsPanel, "$this$SettingsPanel");
                // With obj3 = 16 the masked value is 16, so the body is replaced by composer.U()
                // if composer.D() is true. With 17 or 0 the masked value is not 16 and the panel
                // is always drawn.
                if ((intValue & 17) != 16 || !composer.D()) {
                    String title = I18N.getString("settings.language", new h4.f_2[0], composer);
                    String description = I18N.getString("settings.languageDescription", new h4.f_2[0], composer);
                    // Three options, each pairing a value with its localized label; "auto" comes
                    // first.
                    h4.f_2[] options = new h4.f_2[3];
                    options[0] = new h4.f_2("auto", I18N.getString("settings.languageAuto", new h4.f_2[0], composer));
                    options[1] = new h4.f_2("zh-CN", I18N.getString("settings.languageSimplifiedChinese", new h4.f_2[0], composer));
                    options[2] = new h4.f_2("en-US", I18N.getString("settings.languageEnglish", new h4.f_2[0], composer));
                    List listOf = i4.n_2.b0(options);
                    // The current selection is the language of the ControllerSettings held in
                    // state, and it is passed to the dropdown with the key "language".
                    String str = ((ControllerSettings) this.state).language;
                    // EventHandler(controller, 1) is taken from composer.O() and is rebuilt, then
                    // stored with composer.j0, only when composer.i(controller) is true or the
                    // stored value is j0.l_2.a. The block is bracketed by composer.Z(5004770) and
                    // composer.q(false), and the same pattern recurs below with other keys.
                    composer.Z(5004770);
                    boolean changed = composer.i(controller);
                    Object rememberedValue = composer.O();
                    if (changed || rememberedValue == j0.l_2.a) {
                        rememberedValue = new EventHandler(controller, 1);
                        composer.j0(rememberedValue);
                    }
                    u4.c_2 actionCallback = (u4.c_2) rememberedValue;
                    composer.q(false);
                    StreamUtilsKt.SettingsDropdown(title, description, listOf, str, "language", false, actionCallback, composer, 221184, 0);
                    // The device name row embeds DeviceNameContent built from name, third and
                    // action. second, a r0.c_2, is drawn right after it and before the diagnostics
                    // row.
                    ComponentsKt.ListItem(I18N.getString("android.deviceName", new h4.f_2[0], composer), I18N.getString("android.deviceNameDescription", new h4.f_2[0], composer), null, false, 0L, r0.h_2.d(-2002188691, new DeviceNameContent((String) this.name, (u4.c_2) this.third, (u4.a_2) this.action), composer), composer, 196608, 28);
                    ((r0.c_2) this.second).e(composer, 0);
                    // The diagnostics row embeds ContentRenderer(0, controller), so it gets the
                    // same SessionController as the language callback.
                    ComponentsKt.ListItem(I18N.getString("android.diagnostics", new h4.f_2[0], composer), I18N.getString("android.exportDiagnosticsDescription", new h4.f_2[0], composer), null, false, 0L, r0.h_2.d(-506804906, new ContentRenderer(0, controller), composer), composer, 196608, 28);
                } else {
                    composer.U();
                }
                break;
            }
            case 1: {
                s.g1_2 OdDialog = (s.g1_2) obj;
                j0.q_2 composer2 = (j0.q_2) obj2;
                int intValue2 = ((Number) obj3).intValue();
                v4.j_2.e(OdDialog, "$this$OdDialog");
                if ((intValue2 & 17) != 16 || !composer2.D()) {
                    // Cancel uses action as given, with no remembered wrapper.
                    ComponentsKt.ActionButton(I18N.getString("common.cancel", new h4.f_2[0], composer2), (u4.a_2) this.action, null, null, false, 0.0f, 0, null, false, null, composer2, 0, 1020);
                    String string = I18N.getString("common.save", new h4.f_2[0], composer2);
                    composer2.Z(-1224400529);
                    // The non-short-circuit | makes composer2.g run for both name and state. The
                    // three j0.x0_2 values are not part of the key, so a new set of them alone
                    // does not rebuild ActionCallback.
                    boolean changed2 = composer2.g((String) this.name) | composer2.g((u4.e_2) this.state);
                    u4.e_2 function2 = (u4.e_2) this.state;
                    j0.x0_2 mutableState = (j0.x0_2) this.first;
                    j0.x0_2 mutableState2 = (j0.x0_2) this.second;
                    j0.x0_2 mutableState3 = (j0.x0_2) this.third;
                    Object rememberedValue2 = composer2.O();
                    if (changed2 || rememberedValue2 == j0.l_2.a) {
                        rememberedValue2 = new ActionCallback((String) this.name, function2, mutableState, mutableState2, mutableState3);
                        composer2.j0(rememberedValue2);
                    }
                    u4.a_2 onSave = (u4.a_2) rememberedValue2;
                    composer2.q(false);
                    // Save gets the remembered callback, the PRIMARY style and the "save-password"
                    // string on its modifier.
                    ComponentsKt.ActionButton(string, onSave, androidx.compose.ui.platform.a_2.a(v0.o_2.a, "save-password"), ButtonStyle.PRIMARY, false, 0.0f, 0, null, false, null, composer2, 3456, 1008);
                } else {
                    composer2.U();
                }
                break;
            }
            case 2: {
                s.g1_2 OdDialog2 = (s.g1_2) obj;
                j0.q_2 composer3 = (j0.q_2) obj2;
                int intValue3 = ((Number) obj3).intValue();
                v4.j_2.e(OdDialog2, "$this$OdDialog");
                // Example: obj3 = 16 has no bits in 6. It gains 4 if composer3.g(OdDialog2) is
                // true, giving 20, masked 16, so the body is always drawn. Otherwise it gains 2,
                // giving 18, masked 18, so the body is drawn unless composer3.D() is true. A value
                // that already carries bit 2 or 4 is used as it is.
                if ((((intValue3 & 6) == 0 ? intValue3 | (composer3.g(OdDialog2) ? 4 : 2) : intValue3) & 19) != 18 || !composer3.D()) {
                    v0.r_2 weight = OdDialog2.a(1.0f);
                    s.f_2 arrangement = s.j_2.g(16);
                    String str2 = (String) this.name;
                    String str3 = (String) this.state;
                    j0.x0_2 adminGroupId = (j0.x0_2) this.first;
                    j0.x0_2 foregroundGroupId = (j0.x0_2) this.second;
                    j0.x0_2 relayPassword = (j0.x0_2) this.third;
                    u4.a_2 close = (u4.a_2) this.action;
                    // The column built from columnPolicy, with 16 spacing and the weight modifier,
                    // holds in order the card grid, the divider and the bottom row.
                    s.v_2 columnPolicy = s.u_2.a(arrangement, v0.c_2.p, composer3, 6);
                    int currentCompositeKeyHash = j0.b_2.n(composer3);
                    j0.l1_2 currentCompositionLocalMap = composer3.m();
                    v0.r_2 materialize = v0.a_2.c(composer3, weight);
                    t1.k_2.c.getClass();
                    t1.i_2 nodeConstructor = t1.j_2.b;
                    composer3.c0();
                    // composer3.R picks composer3.l(nodeConstructor) or composer3.m0(). The
                    // measure policy, composition locals, key hash and modifier setters then
                    // follow in that fixed order, and the row below repeats the same sequence.
                    if (composer3.R) {
                        composer3.l(nodeConstructor);
                    } else {
                        composer3.m0();
                    }
                    t1.h_2 setMeasurePolicy = t1.j_2.f;
                    j0.b_2.v(composer3, columnPolicy, setMeasurePolicy);
                    t1.h_2 setCompositionLocals = t1.j_2.e;
                    j0.b_2.v(composer3, currentCompositionLocalMap, setCompositionLocals);
                    t1.h_2 setCompositeKeyHash = t1.j_2.g;
                    // The key-hash setter runs only when composer3.R is true or composer3.O()
                    // differs from currentCompositeKeyHash.
                    if (composer3.R || !v4.j_2.a(composer3.O(), currentCompositeKeyHash)) {
                        androidx.lifecycle.n0_2.v(currentCompositeKeyHash, composer3, currentCompositeKeyHash, setCompositeKeyHash);
                    }
                    t1.h_2 setModifier = t1.j_2.d;
                    j0.b_2.v(composer3, materialize, setModifier);
                    // The card grid uses 12 for both of its arrangement arguments, tighter than
                    // the column's 16.
                    float cardSpacing = 12;
                    // ComposeLambdaBlock receives both Strings and all three j0.x0_2 values, so
                    // the cards read the same state that the variant-2 constructor captured.
                    s.b_2.c(null, s.j_2.g(cardSpacing), s.j_2.g(cardSpacing), null, 0, 0, r0.h_2.d(1775909080, new ComposeLambdaBlock(str2, str3, adminGroupId, foregroundGroupId, relayPassword), composer3), composer3, 1573296, 57);
                    ComponentsKt.Divider(AppColors.Tertiary, composer3, 0, 0);
                    v0.i_2 alignmentLine = v0.c_2.n;
                    // The bottom row uses alignment v0.c_2.n and holds the admin-boundary text and
                    // the close button.
                    s.f1_2 rowPolicy = s.d1_2.a(s.j_2.a, alignmentLine, composer3, 48);
                    int currentCompositeKeyHash2 = j0.b_2.n(composer3);
                    j0.l1_2 currentCompositionLocalMap2 = composer3.m();
                    v0.o_2 companion = v0.o_2.a;
                    v0.r_2 materialize2 = v0.a_2.c(composer3, companion);
                    composer3.c0();
                    if (composer3.R) {
                        composer3.l(nodeConstructor);
                    } else {
                        composer3.m0();
                    }
                    j0.b_2.v(composer3, rowPolicy, setMeasurePolicy);
                    j0.b_2.v(composer3, currentCompositionLocalMap2, setCompositionLocals);
                    if (composer3.R || !v4.j_2.a(composer3.O(), currentCompositeKeyHash2)) {
                        androidx.lifecycle.n0_2.v(currentCompositeKeyHash2, composer3, currentCompositeKeyHash2, setCompositeKeyHash);
                    }
                    j0.b_2.v(composer3, materialize2, setModifier);
                    String string2 = I18N.getString("groups.adminBoundary", new h4.f_2[0], composer3);
                    // The boundary text is drawn at size 12 in AppColors.Error.
                    long fontSize = q2.s_2.h(12);
                    long j = AppColors.Error;
                    if (!(1.0f > 0.0d)) {
                        t.a_2.a("invalid weight; must be greater than zero");
                    }
                    // LayoutWeightElement(1.0f, true) gives the text the row width left after the
                    // close button is measured, which keeps Close at the end of the row.
                    LayoutWeightElement weight2 = new LayoutWeightElement(1.0f, true);
                    g0.j2_2.b(string2, weight2, j, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 3072, 0, 131056);
                    // Close uses action with no remembered wrapper and puts the "manage-close"
                    // string on its modifier.
                    ComponentsKt.ActionButton(I18N.getString("common.close", new h4.f_2[0], composer3), close, androidx.compose.ui.platform.a_2.a(companion, "manage-close"), null, false, 0.0f, 0, null, false, null, composer3, 384, 1016);
                    composer3.q(true);
                    composer3.q(true);
                } else {
                    composer3.U();
                }
                break;
            }
            default: {
                s.g1_2 OdDialog3 = (s.g1_2) obj;
                j0.q_2 composer4 = (j0.q_2) obj2;
                int intValue4 = ((Number) obj3).intValue();
                v4.j_2.e(OdDialog3, "$this$OdDialog");
                // This is the same 16-of-17 test as in variant 0, written with the branches
                // swapped.
                if ((intValue4 & 17) == 16 && composer4.D()) {
                    composer4.U();
                } else {
                    v0.o_2 companion3 = v0.o_2.a;
                    v0.r_2 fillMaxWidth = androidx.compose.foundation.layout.c_2.b(companion3, 1.0f);
                    float spacing = 8;
                    s.f_2 spacedBy = s.j_2.g(spacing);
                    // In this body, state and third are j0.x0_2 values, first is a
                    // PortMappingSnapshot that may be null, second is the AvailabilityTracker,
                    // name is a j0.o2_2 holding SessionState, and action is a j0.o2_2 holding the
                    // selected Set.
                    j0.x0_2 mutableState4 = (j0.x0_2) this.state;
                    PortMappingSnapshot portMappingSnapshot = (PortMappingSnapshot) this.first;
                    AvailabilityTracker availabilityTracker = (AvailabilityTracker) this.second;
                    j0.o2_2 state = (j0.x0_2) this.name;
                    j0.x0_2 mutableState5 = (j0.x0_2) this.third;
                    j0.o2_2 mutableState6 = (j0.x0_2) this.action;
                    s.v_2 columnPolicy = s.u_2.a(spacedBy, v0.c_2.p, composer4, 6);
                    int currentCompositeKeyHash3 = j0.b_2.n(composer4);
                    j0.l1_2 currentCompositionLocalMap3 = composer4.m();
                    v0.r_2 materialize3 = v0.a_2.c(composer4, fillMaxWidth);
                    t1.k_2.c.getClass();
                    t1.i_2 nodeConstructor = t1.j_2.b;
                    composer4.c0();
                    if (composer4.R) {
                        composer4.l(nodeConstructor);
                    } else {
                        composer4.m0();
                    }
                    t1.h_2 setMeasurePolicy = t1.j_2.f;
                    j0.b_2.v(composer4, columnPolicy, setMeasurePolicy);
                    t1.h_2 setCompositionLocals = t1.j_2.e;
                    j0.b_2.v(composer4, currentCompositionLocalMap3, setCompositionLocals);
                    t1.h_2 setCompositeKeyHash = t1.j_2.g;
                    if (composer4.R || !v4.j_2.a(composer4.O(), currentCompositeKeyHash3)) {
                        androidx.lifecycle.n0_2.v(currentCompositeKeyHash3, composer4, currentCompositeKeyHash3, setCompositeKeyHash);
                    }
                    t1.h_2 setModifier = t1.j_2.d;
                    j0.b_2.v(composer4, materialize3, setModifier);
                    v0.r_2 fillMaxWidth2 = androidx.compose.foundation.layout.c_2.b(companion3, 1.0f);
                    v0.h_2 alignmentLine2 = v0.c_2.r;
                    // The button row uses spacing 8 with v0.c_2.r in its arrangement and v0.c_2.m
                    // as its alignment.
                    s.f1_2 rowPolicy = s.d1_2.a(new s.f_2(spacing, new s.i_2(alignmentLine2, 0)), v0.c_2.m, composer4, 6);
                    int currentCompositeKeyHash4 = j0.b_2.n(composer4);
                    j0.l1_2 currentCompositionLocalMap4 = composer4.m();
                    v0.r_2 materialize4 = v0.a_2.c(composer4, fillMaxWidth2);
                    composer4.c0();
                    if (composer4.R) {
                        composer4.l(nodeConstructor);
                    } else {
                        composer4.m0();
                    }
                    j0.b_2.v(composer4, rowPolicy, setMeasurePolicy);
                    j0.b_2.v(composer4, currentCompositionLocalMap4, setCompositionLocals);
                    if (composer4.R || !v4.j_2.a(composer4.O(), currentCompositeKeyHash4)) {
                        androidx.lifecycle.n0_2.v(currentCompositeKeyHash4, composer4, currentCompositeKeyHash4, setCompositeKeyHash);
                    }
                    j0.b_2.v(composer4, materialize4, setModifier);
                    String string3 = I18N.getString("common.refresh", new h4.f_2[0], composer4);
                    composer4.Z(5004770);
                    // ActionRunner(8, availabilityTracker) is rebuilt only when
                    // composer4.i(availabilityTracker) is true or the stored value is j0.l_2.a.
                    boolean changed3 = composer4.i(availabilityTracker);
                    Object rememberedValue3 = composer4.O();
                    j0.t0_2 empty = j0.l_2.a;
                    if (changed3 || rememberedValue3 == empty) {
                        rememberedValue3 = new ActionRunner(8, availabilityTracker);
                        composer4.j0(rememberedValue3);
                    }
                    u4.a_2 callback = (u4.a_2) rememberedValue3;
                    composer4.q(false);
                    // Refresh is enabled only when the session is connected and not refreshing.
                    // For example, connected true with refreshing true gives false.
                    ComponentsKt.ActionButton(string3, callback, androidx.compose.ui.platform.a_2.a(companion3, "router-mappings-refresh"), null, ((SessionState) state.getValue()).connected && !((SessionState) state.getValue()).refreshing, 0.0f, 0, null, false, null, composer4, 384, 1000);
                    String string4 = I18N.getString("common.close", new h4.f_2[0], composer4);
                    composer4.Z(-1633490746);
                    boolean changed4 = composer4.i(availabilityTracker);
                    Object rememberedValue4 = composer4.O();
                    if (changed4 || rememberedValue4 == empty) {
                        // FlagSetter in mode 2 invalidates the tracker and then sets mutableState5
                        // to FALSE. Only availabilityTracker is in the key, so a different
                        // mutableState5 on its own keeps the old callback.
                        rememberedValue4 = new FlagSetter(availabilityTracker, mutableState5, 2);
                        composer4.j0(rememberedValue4);
                    }
                    u4.a_2 callback2 = (u4.a_2) rememberedValue4;
                    composer4.q(false);
                    ComponentsKt.ActionButton(string4, callback2, androidx.compose.ui.platform.a_2.a(companion3, "router-mappings-close"), null, false, 0.0f, 0, null, false, null, composer4, 384, 1016);
                    composer4.q(true);
                    h4.f_2[] countArgs = new h4.f_2[1];
                    // The count argument is the size of the selected Set. For example, 3 selected
                    // mappings give count 3 in network.mappingCleanupDeleteSelected.
                    countArgs[0] = new h4.f_2("count", Integer.valueOf(((Set) mutableState6.getValue()).size()));
                    String string5 = I18N.getString("network.mappingCleanupDeleteSelected", countArgs, composer4);
                    composer4.Z(5004770);
                    boolean changed5 = composer4.g(mutableState4);
                    Object rememberedValue5 = composer4.O();
                    if (changed5 || rememberedValue5 == empty) {
                        // StateSetter(mutableState4, 5) is keyed on composer4.g(mutableState4),
                        // not on composer4.i as the other callbacks are.
                        rememberedValue5 = new StateSetter(mutableState4, 5);
                        composer4.j0(rememberedValue5);
                    }
                    u4.a_2 callback3 = (u4.a_2) rememberedValue5;
                    composer4.q(false);
                    // Delete needs a non-null snapshot, a non-empty selection and no refresh in
                    // progress, but unlike Refresh it does not check connected. For example, a
                    // null snapshot with 2 selected entries stays disabled.
                    ComponentsKt.ActionButton(string5, callback3, androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.b(companion3, 1.0f), "router-mappings-delete"), ButtonStyle.DANGER, portMappingSnapshot != null && !((Collection) (Set) mutableState6.getValue()).isEmpty() && !((SessionState) state.getValue()).refreshing, 0.0f, 0, null, false, null, composer4, 3456, 992);
                    composer4.q(true);
                }
                break;
            }
        }
        return h4.m_2.a;
    }
}
