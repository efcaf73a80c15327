/*
 * Draws one of three dialog or disclosure bodies, picked by the mode its constructor sets:
 * network-node buttons with a notice, a gamepad layout name field with an optional message, or an
 * edit button above a group section. The value and label fields are untyped and hold different
 * things per mode, so invoke casts them by mode. Each branch first checks the changed bits and
 * skips its content when they allow it. Callbacks are remembered in the composition so later
 * recompositions reuse them.
 */
package app.ui2;

import app.session.AustraliaNode;
import app.session.GroupManagement;
import h4.Pair;
import h4.Unit;
import j0.MutableState;
import u4.Function0;
import u4.Function1;
import u4.Function3;
import v0.Modifier;
import v4.Intrinsics;

import java.util.List;

/**
 * Captures three related lambda/helper paths:
 * - mode 0: automatic network node selection.
 * - mode 1: gamepad layout name entry.
 * - mode 2: group editing disclosure content.
 */
public final class GroupDialogContent2 implements Function3 {
    /**
     * Set only by the constructor: (boolean, String, MutableState) gives 0, (MutableState,
     * boolean, String) gives 1 and (Function0, boolean, GroupManagement) gives 2; invoke sends
     * anything other than 0 or 1 to the mode-2 body.
     */
    public final int mode;
    /**
     * A MutableState in modes 0 and 1 and a GroupManagement in mode 2.
     */
    public final Object value;
    /**
     * Modes 0 and 2 pass its negation as the buttons' enabled argument; in mode 1, true shows the
     * layout limit notice.
     */
    public final boolean enabled;
    /**
     * The node label text in mode 0, an optional message in mode 1 and the edit callback in mode
     * 2.
     */
    public final Object label;

    public GroupDialogContent2(MutableState mutableState, boolean enabled, String label) {
        this.mode = 1;
        this.value = mutableState;
        this.enabled = enabled;
        this.label = label;
    }

    public GroupDialogContent2(Function0 callback, boolean enabled, GroupManagement groupManagement) {
        this.mode = 2;
        this.label = callback;
        this.enabled = enabled;
        this.value = groupManagement;
    }

    public GroupDialogContent2(boolean enabled, String label, MutableState mutableState) {
        this.mode = 0;
        this.enabled = enabled;
        this.label = label;
        this.value = mutableState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                s.w_2 dialogScope = (s.w_2) scopeArg;
                j0.q_2 composer = (j0.q_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(dialogScope, "$this$OdDialog");
                // Content is skipped only when the masked changed bits equal 16 and composer.D()
                // holds.
                if ((changed & 17) == 16 && composer.D()) {
                    composer.U();
                } else {
                    s.f_2 spacing = s.j_2.g(10);
                    String label = (String) this.label;
                    MutableState mutableState = (MutableState) this.value;
                    s.v_2 measurePolicy = s.u_2.a(spacing, v0.c_2.p, composer, 6);
                    int compositeKeyHash = j0.b_2.n(composer);
                    j0.l1_2 localMap = composer.m();
                    Modifier modifier = v0.a_2.c(composer, v0.o_2.a);
                    t1.i_2 nodeFactory = t1.j_2.b;
                    composer.c0();
                    if (composer.R) {
                        composer.l(nodeFactory);
                    } else {
                        composer.m0();
                    }
                    j0.b_2.v(composer, measurePolicy, t1.j_2.f);
                    j0.b_2.v(composer, localMap, t1.j_2.e);
                    t1.h_2 setCompositeKeyHash = t1.j_2.g;
                    if (composer.R || !Intrinsics.areEqual(composer.O(), compositeKeyHash)) {
                        androidx.lifecycle.n0_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
                    }
                    j0.b_2.v(composer, modifier, t1.j_2.d);
                    // The check mark goes on the automatic button when AUTO_LABEL currently holds
                    // "auto".
                    String automaticText = (Intrinsics.areEqual((String) AutoLabels.AUTO_LABEL.getValue(), "auto") ? "✓ " : "")
                            + AppTheme.getString("network.automaticNode", new Pair[0], composer);
                    composer.Z(5004770);
                    Object rememberedValue = composer.O();
                    j0.t0_2 empty = j0.l_2.a;
                    // Only an empty slot triggers creation, so the toggle made on first
                    // composition keeps the first mutableState even if a later call supplies
                    // another.
                    if (rememberedValue == empty) {
                        rememberedValue = new SettingToggleAction(mutableState, 14);
                        composer.j0(rememberedValue);
                    }
                    Function0 onAutomatic = (Function0) rememberedValue;
                    composer.q(false);
                    // The automatic button and every node button share this flag.
                    boolean buttonsEnabled = !this.enabled;
                    ComponentsKt.ActionButton(automaticText, onAutomatic, null, null, buttonsEnabled, 0.0f, 0, null, false, null, composer, 48, 1004);
                    composer.Z(-1467243136);
                    List nodes = (List) w5.k_2.E(new AustraliaNode());
                    int size = nodes.size();
                    // Every node button compares AUTO_LABEL with "australia" and appends the same
                    // captured label, so all node buttons show identical text.
                    for (int nodeIndex = 0; nodeIndex < size; nodeIndex++) {
                        AustraliaNode australiaNode = (AustraliaNode) nodes.get(nodeIndex);
                        String nodeText = (Intrinsics.areEqual((String) AutoLabels.AUTO_LABEL.getValue(), "australia") ? "✓ " : "")
                                + AppTheme.getString("network.nodeAustralia", new Pair[0], composer) + " · " + label;
                        composer.Z(-1633490746);
                        boolean changedInstance = composer.i(australiaNode);
                        Object rememberedValue2 = composer.O();
                        // Unlike the automatic toggle, each node's action is rebuilt when the
                        // check on that node reports a change.
                        if (changedInstance || rememberedValue2 == empty) {
                            rememberedValue2 = new SettingToggleAction(australiaNode, mutableState);
                            composer.j0(rememberedValue2);
                        }
                        Function0 onNode = (Function0) rememberedValue2;
                        composer.q(false);
                        ComponentsKt.ActionButton(nodeText, onNode, null, null, buttonsEnabled, 0.0f, 0, null, false, null, composer, 0, 1004);
                    }
                    composer.q(false);
                    // A fixed single-node notice in the error colour follows the buttons.
                    g0.j2_2.b(AppTheme.getString("network.singleNode", new Pair[0], composer), null, AppColors.Error, q2.s_2.h(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
                    composer.q(true);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                s.w_2 dialogScope2 = (s.w_2) scopeArg;
                j0.q_2 composer2 = (j0.q_2) composerArg;
                int changed2 = ((Number) changedArg).intValue();
                MutableState mutableState = (MutableState) this.value;
                Intrinsics.checkNotNullParameter(dialogScope2, "$this$OdDialog");
                if ((changed2 & 17) == 16 && composer2.D()) {
                    composer2.U();
                } else {
                    String layoutName = (String) mutableState.getValue();
                    composer2.Z(5004770);
                    // The change callback is rebuilt when the check on mutableState reports a
                    // change, so a new state object gets its own setter.
                    boolean stateChanged = composer2.g(mutableState);
                    Object rememberedValue3 = composer2.O();
                    if (stateChanged || rememberedValue3 == j0.l_2.a) {
                        rememberedValue3 = new StateSetterLambda(mutableState, 7);
                        composer2.j0(rememberedValue3);
                    }
                    Function1 onNameChange = (Function1) rememberedValue3;
                    composer2.q(false);
                    // The field shows the state's current text and carries the test tag
                    // "gamepad-layout-name".
                    ComponentsKt.InputField(layoutName, onNameChange, null, AppTheme.getString("android.gamepadLayoutName", new Pair[0], composer2), null, null, false, 0, false, "gamepad-layout-name", 0.0f, composer2, 805306368, 0, 1524);
                    // The limit notice with count 20 wins when enabled is true; otherwise the
                    // label is shown as plain text when non-null; otherwise nothing is shown. For
                    // example, enabled false and label "X" shows "X".
                    if (this.enabled) {
                        composer2.Z(135805362);
                        ComponentsKt.HighlightText(AppTheme.getString("android.gamepadLayoutLimit", new Pair[]{new Pair("count", 20)}, composer2), null, true, composer2, 384, 2);
                        composer2.q(false);
                    } else if (((String) this.label) != null) {
                        composer2.Z(135943684);
                        ComponentsKt.HighlightText((String) this.label, null, false, composer2, 0, 6);
                        composer2.q(false);
                    } else {
                        composer2.Z(135978280);
                        composer2.q(false);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                s.w_2 disclosureScope = (s.w_2) scopeArg;
                j0.q_2 composer3 = (j0.q_2) composerArg;
                int changed3 = ((Number) changedArg).intValue();
                GroupManagement groupManagement = (GroupManagement) this.value;
                Intrinsics.checkNotNullParameter(disclosureScope, "$this$GroupDisclosure");
                if ((changed3 & 17) == 16 && composer3.D()) {
                    composer3.U();
                } else {
                    // The edit button, tagged "edit-property", runs the callback kept in label.
                    // Below it, a section box takes a title derived from the policy's group id and
                    // DialogContentFactory content for the same group.
                    ComponentsKt.ActionButton(AppTheme.getString("groups.editProperty", new Pair[0], composer3), (Function0) this.label, androidx.compose.ui.platform.a_2.a(v0.o_2.a, "edit-property"), null, !this.enabled, 0.0f, 0, null, false, null, composer3, 384, 1000);
                    ComponentsKt.SectionBox(null, w5.c_2.f0(groupManagement.policy.groupId), r0.h_2.d(735115364, new DialogContentFactory(5, groupManagement), composer3), composer3, 384, 1);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
