/*
 * Composable content bodies for group and network dialogs, packed into one class whose kind
 * selects the body and whose three untyped slots are cast to what that body needs. Kind 0 draws
 * the group toolbar buttons inside a FlowRow, 1 the group policy dialog, 2 the responsive mode
 * picker, 3 a cancel and danger-confirm button pair, and any other value the port mapping cleanup
 * dialog. Each body follows one pattern: check the flags for skipping, read remembered callbacks
 * from the composer and replace them only when their inputs change, then emit children between
 * paired group or node open and close calls.
 */
package app.ui2;

import androidx.compose.foundation.layout.LayoutWeightElement;

import app.connection.SessionState;
import app.groups.security.GroupScreensKt;
import app.session.CurrentGroup;
import app.session.GroupPolicy;
import app.session.GroupResult;
import app.session.PortMappingCleanupResult;
import app.session.PortMappingSnapshot;
import app.session.SelectionError;
import app.session.ToolbarState;
import app.signal.AgentState;

import java.util.List;

public final class DialogContentLambda2 implements u4.f_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Used for the mode picker (kind 2); the callbacks land crosswise, onSelect in third and
     * onSave in second, which is the order case 2 reads them back.
     */
    public DialogContentLambda2(String selected, u4.c_2 onSelect, u4.c_2 onSave) {
        this.kind = 2;
        this.first = selected;
        this.third = onSelect;
        this.second = onSave;
    }

    /**
     * General constructor for the other kinds; what first, second and third hold depends on kind,
     * and a non-null value of the wrong type makes the cast in d throw a ClassCastException.
     */
    public DialogContentLambda2(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                s.n0_2 FlowRow = (s.n0_2) obj;
                j0.q_2 composer = (j0.q_2) obj2;
                int intValue = ((Number) obj3).intValue();
                ToolbarState toolbar = (ToolbarState) this.second;
                u4.c_2 onSelect = (u4.c_2) this.third;
                v4.j_2.e(FlowRow, "$this$FlowRow");
                // When masking the flags with 17 leaves exactly 16 and composer.D() is true, the
                // body calls composer.U() and emits nothing; flags 16 can take that path, flags 17
                // or 0 cannot.
                if ((intValue & 17) == 16 && composer.D()) {
                    composer.U();
                } else {
                    // Read once and passed to all four buttons, so every toolbar button follows
                    // the same online state.
                    boolean isOnline = ((AgentState) this.first).isOnline();
                    composer.Z(-624804749);
                    // Each of the four toolbar flags independently decides whether its button is
                    // emitted; with all four false the row stays empty.
                    if (toolbar.find) {
                        String string = AppTheme.getString("groups.find", new h4.f_2[0], composer);
                        composer.Z(5004770);
                        // The click handler lives in a composer slot and is rebuilt only when
                        // onSelect differs from the last pass or the slot holds the empty marker
                        // j0.l_2.a; otherwise the stored ScreenSelectAction is reused.
                        boolean changed = composer.g(onSelect);
                        Object next = composer.O();
                        j0.t0_2 empty = j0.l_2.a;
                        if (changed || next == empty) {
                            // Code 5 goes with find; create, manage and leave below use 6, 7 and 8
                            // on the same onSelect.
                            next = new ScreenSelectAction(onSelect, 5);
                            composer.j0(next);
                        }
                        composer.q(false);
                        // The button is tagged find-group; the others get create-group,
                        // manage-group and leave-group, so each has a distinct identifier.
                        ComponentsKt.ActionButton(string, (u4.a_2) next, androidx.compose.ui.platform.a_2.a(v0.o_2.a, "find-group"), null, isOnline, 36, 14, null, false, null, composer, 1769856, 904);
                    }
                    // Closes the group opened by Z(-624804749), keeping the open and close calls
                    // balanced whether or not the find button was emitted.
                    composer.q(false);
                    composer.Z(-624798981);
                    if (toolbar.create) {
                        String string2 = AppTheme.getString("groups.create", new h4.f_2[0], composer);
                        composer.Z(5004770);
                        boolean changed2 = composer.g(onSelect);
                        Object next2 = composer.O();
                        j0.t0_2 empty2 = j0.l_2.a;
                        if (changed2 || next2 == empty2) {
                            next2 = new ScreenSelectAction(onSelect, 6);
                            composer.j0(next2);
                        }
                        composer.q(false);
                        ComponentsKt.ActionButton(string2, (u4.a_2) next2, androidx.compose.ui.platform.a_2.a(v0.o_2.a, "create-group"), null, isOnline, 36, 14, null, false, null, composer, 1769856, 904);
                    }
                    composer.q(false);
                    composer.Z(-624792965);
                    if (toolbar.manage) {
                        String string3 = AppTheme.getString("groups.manage", new h4.f_2[0], composer);
                        composer.Z(5004770);
                        boolean changed3 = composer.g(onSelect);
                        Object next3 = composer.O();
                        j0.t0_2 empty3 = j0.l_2.a;
                        if (changed3 || next3 == empty3) {
                            next3 = new ScreenSelectAction(onSelect, 7);
                            composer.j0(next3);
                        }
                        composer.q(false);
                        ComponentsKt.ActionButton(string3, (u4.a_2) next3, androidx.compose.ui.platform.a_2.a(v0.o_2.a, "manage-group"), null, isOnline, 36, 14, null, false, null, composer, 1769856, 904);
                    }
                    composer.q(false);
                    if (toolbar.leave) {
                        String string4 = AppTheme.getString("groups.leave", new h4.f_2[0], composer);
                        composer.Z(5004770);
                        boolean changed4 = composer.g(onSelect);
                        Object next4 = composer.O();
                        j0.t0_2 empty4 = j0.l_2.a;
                        if (changed4 || next4 == empty4) {
                            next4 = new ScreenSelectAction(onSelect, 8);
                            composer.j0(next4);
                        }
                        composer.q(false);
                        ComponentsKt.ActionButton(string4, (u4.a_2) next4, androidx.compose.ui.platform.a_2.a(v0.o_2.a, "leave-group"), null, isOnline, 36, 14, null, false, null, composer, 1769856, 904);
                    }
                }
                return h4.m_2.a;
            case 1:
                s.w_2 OdDialog = (s.w_2) obj;
                j0.q_2 composer2 = (j0.q_2) obj2;
                int intValue2 = ((Number) obj3).intValue();
                v4.j_2.e(OdDialog, "$this$OdDialog");
                if ((intValue2 & 17) == 16 && composer2.D()) {
                    composer2.U();
                } else {
                    // The column modifier is built by x4.a_2.Y from the base modifier and a state
                    // value from x4.a_2.S; s.j_2.g(12) spaces the children 12 apart.
                    v0.r_2 scrollModifier = x4.a_2.Y(v0.o_2.a, x4.a_2.S(composer2), true);
                    s.f_2 spacing = s.j_2.g(12);
                    // For this kind, first is the CurrentGroup, and second and third are
                    // observable holders for the action error string and the last GroupResult.
                    CurrentGroup group = (CurrentGroup) this.first;
                    j0.o2_2 actionError = (j0.x0_2) this.second;
                    j0.o2_2 result = (j0.x0_2) this.third;
                    s.v_2 columnPolicy = s.u_2.a(spacing, v0.c_2.p, composer2, 6);
                    int keyHash = j0.b_2.n(composer2);
                    j0.l1_2 localMap = composer2.m();
                    v0.r_2 modifier = v0.a_2.c(composer2, scrollModifier);
                    t1.k_2.c.getClass();
                    t1.i_2 nodeFactory = t1.j_2.b;
                    // Starts a layout node: when composer.R is true a node is created from
                    // nodeFactory, otherwise m0() is called; the matching close is q(true) at the
                    // end of this branch.
                    composer2.c0();
                    if (composer2.R) {
                        composer2.l(nodeFactory);
                    } else {
                        composer2.m0();
                    }
                    // Measure policy, local map and modifier are each written into the node
                    // through the setters taken from t1.j_2.
                    j0.b_2.v(composer2, columnPolicy, t1.j_2.f);
                    j0.b_2.v(composer2, localMap, t1.j_2.e);
                    t1.h_2 setKeyHash = t1.j_2.g;
                    // The key hash is written only for a newly created node or when the value read
                    // from the slot differs from keyHash.
                    if (composer2.R || !v4.j_2.a(composer2.O(), keyHash)) {
                        androidx.lifecycle.n0_2.v(keyHash, composer2, keyHash, setKeyHash);
                    }
                    j0.b_2.v(composer2, modifier, t1.j_2.d);
                    String str = group.name;
                    h4.f_2[] args = new h4.f_2[1];
                    GroupPolicy policy = group.policy;
                    String mode = policy.mode;
                    // The heading joins the group name and group id with a newline, so a name Team
                    // and id 42 give two lines, Team then 42.
                    ComponentsKt.HighlightText(v2.a_2.d(str, "\n", group.groupId), null, false, composer2, 0, 6);
                    // The section box color is derived from the policy mode, and its content is a
                    // DialogContentFactory of kind 2 built for this group.
                    ComponentsKt.SectionBox(null, GroupScreensKt.modeColor(mode), r0.h_2.d(1366858996, new DialogContentFactory(2, group), composer2), composer2, 384, 1);
                    Long version = policy.version;
                    // The version is passed as the named argument version to the
                    // groups.policyVersion string.
                    args[0] = new h4.f_2("version", version);
                    String versionText = AppTheme.getString("groups.policyVersion", args, composer2);
                    long fontSize = q2.s_2.h(13);
                    g0.j2_2.b(versionText, null, AppColors.muted, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 3072, 0, 131058);
                    ComponentsKt.ModeSelector(mode, policy.permissions, composer2, 0);
                    String str2 = (String) actionError.getValue();
                    composer2.Z(-16717451);
                    // A pending action error wins over the stored result; only when it is null is
                    // a message derived from the GroupResult, and with both null ErrorText
                    // receives null.
                    if (str2 == null) {
                        GroupResult groupResult = (GroupResult) result.getValue();
                        str2 = groupResult == null ? null : GroupScreensKt.groupErrorMessage(groupResult, composer2);
                    }
                    composer2.q(false);
                    ComponentsKt.ErrorText(str2, composer2, 0);
                    // q(true) closes the node started by c0(), after the group around the error
                    // choice was closed with q(false).
                    composer2.q(true);
                }
                return h4.m_2.a;
            case 2:
                s.t_2 BoxWithConstraints = (s.t_2) obj;
                j0.q_2 composer3 = (j0.q_2) obj2;
                int intValue3 = ((Number) obj3).intValue();
                // Here second is onSave and third is onSelect, matching how the three-argument
                // constructor stored them.
                u4.c_2 onSave = (u4.c_2) this.second;
                u4.c_2 onSelect2 = (u4.c_2) this.third;
                String selected2 = (String) this.first;
                v4.j_2.e(BoxWithConstraints, "$this$BoxWithConstraints");
                // If bits 1 and 2 of the flags are clear, 4 is added when
                // composer.g(BoxWithConstraints) returns true and 2 otherwise, then the result is
                // masked with 19. Flags 16 with g false give 18, so the body can be skipped if
                // composer.D() is true; flags 0 give 2 or 4 and the body is always drawn.
                if ((((intValue3 & 6) == 0 ? intValue3 | (composer3.g(BoxWithConstraints) ? 4 : 2) : intValue3) & 19) == 18 && composer3.D()) {
                    composer3.U();
                } else {
                    composer3.Z(-1746271574);
                    // The shared onClick is rebuilt when the selected mode or either callback
                    // differs; the results are joined with | rather than || so g is called for
                    // every input.
                    boolean changed5 = composer3.g(selected2) | composer3.g(onSelect2) | composer3.g(onSave);
                    Object next5 = composer3.O();
                    j0.t0_2 empty5 = j0.l_2.a;
                    if (changed5 || next5 == empty5) {
                        // EventLambda kind 4 bundles selected, onSelect and onSave into the single
                        // handler that every card calls.
                        next5 = new EventLambda(selected2, onSelect2, onSave, 4);
                        composer3.j0(next5);
                    }
                    u4.c_2 onClick = (u4.c_2) next5;
                    composer3.q(false);
                    // Wide layouts show the mode cards side by side, narrow ones stack them
                    if (Float.compare(BoxWithConstraints.a(), 560) >= 0) {
                        composer3.Z(-338363255);
                        s.f1_2 rowPolicy = s.d1_2.a(s.j_2.g(12), v0.c_2.m, composer3, 6);
                        // This node's key hash comes from Long.hashCode of composer3.S, not from
                        // j0.b_2.n as in the policy dialog.
                        int hashCode = Long.hashCode(composer3.S);
                        j0.l1_2 localMap2 = composer3.m();
                        v0.r_2 modifier2 = v0.a_2.c(composer3, v0.o_2.a);
                        t1.k_2.c.getClass();
                        t1.i_2 nodeFactory2 = t1.j_2.b;
                        composer3.c0();
                        if (composer3.R) {
                            composer3.l(nodeFactory2);
                        } else {
                            composer3.m0();
                        }
                        j0.b_2.v(composer3, rowPolicy, t1.j_2.f);
                        j0.b_2.v(composer3, localMap2, t1.j_2.e);
                        t1.h_2 setKeyHash2 = t1.j_2.g;
                        if (composer3.R || !v4.j_2.a(composer3.O(), hashCode)) {
                            androidx.lifecycle.n0_2.v(hashCode, composer3, hashCode, setKeyHash2);
                        }
                        j0.b_2.v(composer3, modifier2, t1.j_2.d);
                        composer3.Z(-149664941);
                        // One ModeCard per entry of GroupPolicy.MODES, in list order; a card is
                        // marked selected when its value equals selected2, so a selected value not
                        // in the list marks none.
                        for (String value : (List<String>) GroupPolicy.MODES) {
                            boolean isSelected = v4.j_2.a(selected2, value);
                            composer3.Z(-1633490746);
                            // Each card's handler is remembered inside its own Z/q group, keyed on
                            // onClick and the mode value.
                            boolean changed6 = composer3.g(onClick) | composer3.g(value);
                            Object next6 = composer3.O();
                            if (changed6 || next6 == empty5) {
                                // SaveNameAction kind 1 binds onClick to this card's value; the
                                // stacked layout below uses kind 2 for the same binding.
                                next6 = new SaveNameAction(onClick, value, 1);
                                composer3.j0(next6);
                            }
                            u4.a_2 onCardClick = (u4.a_2) next6;
                            composer3.q(false);
                            if (!(1.0F > 0.0)) {
                                t.a_2.a("invalid weight; must be greater than zero");
                            }
                            // LayoutWeightElement with weight 1 and fill true gives every card an
                            // equal share of the row width, e.g. three modes each take one third
                            // of what remains after the two 12-wide gaps.
                            GroupScreensKt.ModeCard(value, isSelected, onCardClick, new LayoutWeightElement(1.0F, true), composer3, 0, 0);
                        }
                        // These three calls close, in order, the loop group, the row node started
                        // by c0(), and the branch group opened by Z(-338363255).
                        composer3.q(false);
                        composer3.q(true);
                        composer3.q(false);
                    } else {
                        composer3.Z(-338356938);
                        s.v_2 columnPolicy2 = s.u_2.a(s.j_2.g(12), v0.c_2.p, composer3, 6);
                        int hashCode2 = Long.hashCode(composer3.S);
                        j0.l1_2 localMap3 = composer3.m();
                        v0.r_2 modifier3 = v0.a_2.c(composer3, v0.o_2.a);
                        t1.k_2.c.getClass();
                        t1.i_2 nodeFactory3 = t1.j_2.b;
                        composer3.c0();
                        if (composer3.R) {
                            composer3.l(nodeFactory3);
                        } else {
                            composer3.m0();
                        }
                        j0.b_2.v(composer3, columnPolicy2, t1.j_2.f);
                        j0.b_2.v(composer3, localMap3, t1.j_2.e);
                        t1.h_2 setKeyHash3 = t1.j_2.g;
                        if (composer3.R || !v4.j_2.a(composer3.O(), hashCode2)) {
                            androidx.lifecycle.n0_2.v(hashCode2, composer3, hashCode2, setKeyHash3);
                        }
                        j0.b_2.v(composer3, modifier3, t1.j_2.d);
                        composer3.Z(-159719740);
                        for (String value2 : (List<String>) GroupPolicy.MODES) {
                            boolean isSelected2 = v4.j_2.a(selected2, value2);
                            composer3.Z(-1633490746);
                            boolean changed7 = composer3.g(onClick) | composer3.g(value2);
                            Object next7 = composer3.O();
                            if (changed7 || next7 == empty5) {
                                next7 = new SaveNameAction(onClick, value2, 2);
                                composer3.j0(next7);
                            }
                            u4.a_2 onCardClick2 = (u4.a_2) next7;
                            composer3.q(false);
                            // Stacked cards get a null modifier and a last argument of 8 instead
                            // of the weight modifier used in the row.
                            GroupScreensKt.ModeCard(value2, isSelected2, onCardClick2, null, composer3, 0, 8);
                        }
                        // Closes the loop group, the column node and the branch group opened by
                        // Z(-338356938), mirroring the row branch.
                        composer3.q(false);
                        composer3.q(true);
                        composer3.q(false);
                    }
                }
                return h4.m_2.a;
            case 3:
                s.g1_2 OdDialog2 = (s.g1_2) obj;
                j0.q_2 composer4 = (j0.q_2) obj2;
                int intValue4 = ((Number) obj3).intValue();
                v4.j_2.e(OdDialog2, "$this$OdDialog");
                if ((intValue4 & 17) == 16 && composer4.D()) {
                    composer4.U();
                } else {
                    // For this kind first is the cancel callback, second the confirm label and
                    // third the confirm callback; the cancel button gets no tag or style.
                    ComponentsKt.ActionButton(AppTheme.getString("common.cancel", new h4.f_2[0], composer4), (u4.a_2) this.first, null, null, false, 0.0f, 0, null, false, null, composer4, 0, 1020);
                    v0.r_2 confirmModifier = androidx.compose.ui.platform.a_2.a(v0.o_2.a, "confirm");
                    // Confirm is styled ButtonStyle.DANGER and tagged confirm.
                    ComponentsKt.ActionButton((String) this.second, (u4.a_2) this.third, confirmModifier, ButtonStyle.DANGER, false, 0.0f, 0, null, false, null, composer4, 384, 1008);
                }
                return h4.m_2.a;
            default:
                s.w_2 OdDialog3 = (s.w_2) obj;
                j0.q_2 composer6 = (j0.q_2) obj2;
                int intValue6 = ((Number) obj3).intValue();
                // For this kind first is the PortMappingSnapshot, possibly null, second the holder
                // passed to the list content as onLoad, and third the observable SessionState.
                j0.x0_2 onLoad = (j0.x0_2) this.second;
                PortMappingSnapshot portMappingSnapshot = (PortMappingSnapshot) this.first;
                j0.o2_2 sessionState = (j0.x0_2) this.third;
                v4.j_2.e(OdDialog3, "$this$OdDialog");
                if ((intValue6 & 17) == 16 && composer6.D()) {
                    composer6.U();
                } else {
                    // The cleanup warning is shown first, before any status, error or result text.
                    ComponentsKt.HighlightText(AppTheme.getString("network.mappingCleanupWarning", new h4.f_2[0], composer6), null, true, composer6, 384, 2);
                    composer6.Z(876393356);
                    // While busy, the deleting flag picks the text: true shows the deleting
                    // message, false the generic loading one.
                    if (((SessionState) sessionState.getValue()).busy) {
                        g0.j2_2.b(AppTheme.getString(((SessionState) sessionState.getValue()).deleting ? "network.mappingCleanupDeleting" : "common.loading", new h4.f_2[0], composer6), null, AppColors.secondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131066);
                    }
                    composer6.q(false);
                    SelectionError error = ((SessionState) sessionState.getValue()).error;
                    composer6.Z(876398258);
                    if (error != null) {
                        // Error ordinals map to messages: 0 unavailable, 1 busy, 2, 3 and 6
                        // expired, and any other ordinal, such as 4 or 5, load failed.
                        int ordinal = error.ordinal();
                        ComponentsKt.ErrorText(AppTheme.getString(ordinal != 0
                                ? ordinal != 1
                                ? ordinal != 2 && ordinal != 3 && ordinal != 6 ? "network.mappingCleanupLoadFailed"
                                : "network.mappingCleanupExpired" : "network.mappingCleanupBusy"
                                : "network.mappingCleanupUnavailable", new h4.f_2[0], composer6), composer6, 0);
                    }
                    composer6.q(false);
                    PortMappingCleanupResult result2 = ((SessionState) sessionState.getValue()).result;
                    composer6.Z(876417174);
                    if (result2 != null) {
                        // Three named arguments, deleted, skipped and failed, fill the result
                        // message; failed is an int boxed to Integer here, while deleted and
                        // skipped are already Integer fields.
                        h4.f_2[] counts = new h4.f_2[3];
                        int failed = result2.failed;
                        Integer deleted = result2.deleted;
                        counts[0] = new h4.f_2("deleted", deleted);
                        Integer skipped = result2.skipped;
                        counts[1] = new h4.f_2("skipped", skipped);
                        Integer failedCount = failed;
                        counts[2] = new h4.f_2("failed", failedCount);
                        String resultText = AppTheme.getString("network.mappingCleanupResult", counts, composer6);
                        // Any failure switches the summary color, e.g. 5 deleted and 0 failed uses
                        // AppColors.success, while 5 deleted and 1 failed uses AppColors.error.
                        long color = failed > 0 ? AppColors.error : AppColors.success;
                        g0.j2_2.b(resultText, androidx.compose.ui.platform.a_2.a(v0.o_2.a, "router-mappings-result"), color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 48, 0, 131064);
                        // A second, smaller line says, based on retried, whether a retry already
                        // happened or waits for the next connection.
                        g0.j2_2.b(AppTheme.getString(result2.retried ? "network.mappingCleanupRetried" : "network.mappingCleanupRetryNextConnection", new h4.f_2[0], composer6), null, AppColors.secondary, q2.s_2.h(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 3072, 0, 131058);
                    }
                    composer6.q(false);
                    // Without a snapshot the list and its notes are omitted; only the warning,
                    // status, error and result can appear.
                    if (portMappingSnapshot != null) {
                        composer6.Z(876433549);
                        // An incomplete snapshot gets an extra highlighted note that the list is
                        // partial.
                        if (!portMappingSnapshot.complete) {
                            ComponentsKt.HighlightText(AppTheme.getString("network.mappingCleanupPartialList", new h4.f_2[0], composer6), null, true, composer6, 384, 2);
                        }
                        composer6.q(false);
                        composer6.Z(876436719);
                        // An empty entry list shows a message, yet the list component below is
                        // still emitted.
                        if (portMappingSnapshot.entries.isEmpty()) {
                            g0.j2_2.b(AppTheme.getString("network.mappingCleanupEmpty", new h4.f_2[0], composer6), null, AppColors.secondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131066);
                        }
                        composer6.q(false);
                        v0.r_2 listModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.c_2.b(v0.o_2.a, 1.0f), 0.0f, 380, 1), "router-mappings-list");
                        composer6.Z(-1746271574);
                        // The list content is rebuilt when the snapshot, onLoad or sessionState
                        // changes; the snapshot is checked with composer.i while the other two use
                        // composer.g.
                        boolean changed11 = composer6.i(portMappingSnapshot) | composer6.g(onLoad) | composer6.g(sessionState);
                        Object next11 = composer6.O();
                        if (changed11 || next11 == j0.l_2.a) {
                            next11 = new EventLambda(portMappingSnapshot, onLoad, sessionState, 5);
                            composer6.j0(next11);
                        }
                        u4.c_2 listContent = (u4.c_2) next11;
                        composer6.q(false);
                        // listContent and listModifier, tagged router-mappings-list, are handed to
                        // q2.v_2.a to draw the entries.
                        q2.v_2.a(6, 510, composer6, null, null, null, null, null, listContent, null, listModifier, false);
                    }
                }
                return h4.m_2.a;
        }
    }
}
