/*
 * Builds the body of a join dialog in one of two layouts, chosen by mode, which each constructor
 * fixes. The fields change meaning with mode. In mode 0, invitation is a PublicGroup, groupId a
 * String, group a GroupsViewModel, consentState a Boolean, invitationState an error String,
 * passwordState the password text and errorState a GroupResult. In mode 1, invitation is a
 * j0.d1_2, consentState holds the typed code, invitationState a CurrentGroup, passwordState the
 * consent Boolean, groupId an invalid-invitation Boolean and group a GroupResult. Each layout
 * emits one node spaced by s.j_2.g(12) and ends with its error texts.
 */
package app.ui2;

import app.groups.security.GroupScreensKt;
import app.groups.security.GroupSecurityKt;
import app.session.CurrentGroup;
import app.session.GroupLookupResult;
import app.session.GroupPolicy;
import app.session.GroupResult;
import app.session.PublicGroup;
import java.util.Set;

public final class GroupJoinContent implements u4.f_2 {
    // 0: joining a listed group, 1: joining by code or link
    public final int mode;
    /**
     * These fields are typed Object because each mode stores a different type in them, so the
     * casts in d must match the constructor that was used.
     */
    public final Object invitation;
    public final Object groupId;
    public final Object group;
    public final j0.x0_2 consentState;
    public final j0.x0_2 invitationState;
    public final j0.x0_2 passwordState;
    public final j0.x0_2 errorState;

    /**
     * Mode-0 constructor for joining a listed PublicGroup; group supplies joinResult, which is the
     * last source tried for the error text.
     */
    public GroupJoinContent(PublicGroup invitation, String groupId, GroupsViewModel group, j0.x0_2 consentState, j0.x0_2 invitationState, j0.x0_2 passwordState, j0.x0_2 errorState) {
        this.mode = 0;
        this.invitation = invitation;
        this.groupId = groupId;
        this.group = group;
        this.consentState = consentState;
        this.invitationState = invitationState;
        this.passwordState = passwordState;
        this.errorState = errorState;
    }

    @Override
    public final Object d(Object receiver, Object composerArg, Object changedArg) {
        int mode = this.mode;
        h4.m_2 unit = h4.m_2.a;
        Object group = this.group;
        Object groupId = this.groupId;
        j0.x0_2 passwordState = this.passwordState;
        j0.x0_2 consentState = this.consentState;
        j0.o2_2 invitationState = this.invitationState;
        v0.o_2 companion = v0.o_2.a;
        j0.t0_2 empty = j0.l_2.a;
        Object invitation = this.invitation;
        // Any mode other than 0 takes the default branch and casts the fields to the mode-1 types;
        // only the two constructors set mode, so only 0 and 1 occur.
        switch (mode) {
            case 0: {
                s.w_2 dialogScope = (s.w_2) receiver;
                j0.q_2 composer = (j0.q_2) composerArg;
                int intValue = ((Number) changedArg).intValue();
                v4.j_2.e(dialogScope, "$this$OdDialog");
                // With bit 16 set and bit 1 clear, as in changedArg 16, composer.U() stands in for
                // the whole body when composer.D() is true; changedArg 0 or 17 always draws.
                if ((intValue & 17) == 16 && composer.D()) {
                    composer.U();
                    break;
                } else {
                    v0.r_2 then = x4.a_2.Y(companion, x4.a_2.S(composer), true);
                    s.f_2 spacing = s.j_2.g(12);
                    PublicGroup publicGroup = (PublicGroup) invitation;
                    String joinGroupId = (String) groupId;
                    GroupsViewModel groupsViewModel = (GroupsViewModel) group;
                    s.v_2 rowMeasurePolicy = s.u_2.a(spacing, v0.c_2.p, composer, 6);
                    int compoundKeyHash = j0.b_2.n(composer);
                    j0.l1_2 currentCompositionLocalMap = composer.m();
                    v0.r_2 materialize = v0.a_2.c(composer, then);
                    t1.k_2.c.getClass();
                    t1.i_2 constructor = t1.j_2.b;
                    composer.c0();
                    if (composer.R) {
                        composer.l(constructor);
                    } else {
                        composer.m0();
                    }
                    j0.b_2.v(composer, rowMeasurePolicy, t1.j_2.f);
                    j0.b_2.v(composer, currentCompositionLocalMap, t1.j_2.e);
                    t1.h_2 setCompositeKeyHash = t1.j_2.g;
                    if (composer.R || !v4.j_2.a(composer.O(), compoundKeyHash)) {
                        androidx.lifecycle.n0_2.v(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash);
                    }
                    j0.b_2.v(composer, materialize, t1.j_2.d);
                    // Builds a two-line label: the name, a newline, then groupId, a middle dot and
                    // the localized mode label; for example, name Team, id abc and label Open give
                    // "Team\nabc · Open".
                    String str2 = publicGroup.name + "\n" + publicGroup.groupId + " \u00b7 " + GroupScreensKt.modeLabel(publicGroup.mode, composer);
                    GroupPolicy groupPolicy = publicGroup.policy;
                    String policyMode = groupPolicy.mode;
                    ComponentsKt.HighlightText(str2, null, false, composer, 0, 6);
                    // groupPolicy.version is passed as the named argument "version" of the
                    // groups.policyVersion string.
                    String string = AppTheme.getString("groups.policyVersion", new h4.f_2[]{new h4.f_2("version", groupPolicy.version)}, composer);
                    long fontSize = q2.s_2.h(13);
                    g0.j2_2.b(string, null, AppColors.Success, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
                    ComponentsKt.ModeSelector(policyMode, groupPolicy.permissions, composer, 0);
                    composer.Z(417366879);
                    // Only the exact lowercase value "private" selects the private-transition
                    // rule, and any other value, including "Private", selects the non-private
                    // rule; policyMode must be non-null or equals throws.
                    String str4 = AppTheme.getString(policyMode.equals("private") ? "groups.privateTransitionConsentRule" : "groups.nonPrivateConsentRule", new h4.f_2[0], composer);
                    composer.q(false);
                    ComponentsKt.HighlightText(str4, null, false, composer, 0, 6);
                    String string2 = AppTheme.getString("groups.acceptJoinPolicy", new h4.f_2[0], composer);
                    // consentState must hold a non-null Boolean in this mode, because unboxing
                    // null throws.
                    boolean booleanValue = (Boolean) consentState.getValue();
                    composer.Z(-1746271574);
                    boolean changed = composer.g(joinGroupId);
                    Object rememberedValue = composer.O();
                    // The consent handler is rebuilt whenever joinGroupId differs from the last
                    // composition, so the remembered handler always carries the current id along
                    // with consentState and invitationState.
                    if (changed || rememberedValue == empty) {
                        rememberedValue = new EventLambda(joinGroupId, consentState, invitationState, 2);
                        composer.j0(rememberedValue);
                    }
                    u4.c_2 onConsentChange = (u4.c_2) rememberedValue;
                    composer.q(false);
                    ComponentsKt.LabeledSwitch(string2, booleanValue, onConsentChange, androidx.compose.ui.platform.a_2.a(companion, "join-consent"), composer, 3072, 0);
                    composer.Z(5004770);
                    Object rememberedValue2 = composer.O();
                    // There is no change key here, so the action is created once and keeps the
                    // passwordState from the first composition even if a later one passes another
                    // instance; the password setter below behaves the same way.
                    if (rememberedValue2 == empty) {
                        rememberedValue2 = new SettingToggleAction(passwordState, 18);
                        composer.j0(rememberedValue2);
                    }
                    u4.a_2 onPause = (u4.a_2) rememberedValue2;
                    composer.q(false);
                    GroupSecurityKt.ClearOnPause(onPause, composer, 6);
                    String str5 = (String) passwordState.getValue();
                    composer.Z(5004770);
                    Object rememberedValue3 = composer.O();
                    if (rememberedValue3 == empty) {
                        rememberedValue3 = new StateSetterLambda(passwordState, 14);
                        composer.j0(rememberedValue3);
                    }
                    u4.c_2 onPasswordChange = (u4.c_2) rememberedValue3;
                    composer.q(false);
                    ComponentsKt.InputField(str5, onPasswordChange, null, AppTheme.getString("groups.password", new h4.f_2[0], composer), null, AppTheme.getString("groups.joinPasswordPlaceholder", new h4.f_2[0], composer), true, 0, false, "join-password", 0.0f, composer, 806879280, 0, 1428);
                    // The error text is chosen in order: invitationState's String wins; if it is
                    // null, the message for errorState's GroupResult is used; if that is null too,
                    // the joinResult lookup below is tried.
                    String str6 = (String) invitationState.getValue();
                    composer.Z(2055314379);
                    String groupErrorMessage = null;
                    if (str6 == null) {
                        GroupResult groupResult = (GroupResult) this.errorState.getValue();
                        if (groupResult == null) {
                            str6 = null;
                        } else {
                            str6 = GroupScreensKt.groupErrorMessage(groupResult, composer);
                        }
                    }
                    composer.q(false);
                    composer.Z(2055314490);
                    if (str6 == null) {
                        // This lookup runs only when neither state gave a message. A non-null
                        // joinResult is mapped through ConnectionErrorMapper, with
                        // groups.operationFailed as the fallback key and the resolver from
                        // AppTheme.LocalStrings. If all three sources are null, ErrorText receives
                        // null.
                        GroupLookupResult groupLookupResult = (GroupLookupResult) groupsViewModel.joinResult.getValue();
                        if (groupLookupResult != null) {
                            Set knownErrorCodes = ConnectionErrorMapper.knownErrorCodes;
                            groupErrorMessage = ConnectionErrorMapper.getErrorMessage(groupLookupResult, "groups.operationFailed", (StringResolver) composer.k(AppTheme.LocalStrings));
                        }
                    } else {
                        groupErrorMessage = str6;
                    }
                    composer.q(false);
                    ComponentsKt.ErrorText(groupErrorMessage, composer, 0);
                    composer.q(true);
                    break;
                }
            }
            default: {
                s.w_2 dialogScope = (s.w_2) receiver;
                j0.q_2 composer = (j0.q_2) composerArg;
                int intValue = ((Number) changedArg).intValue();
                v4.j_2.e(dialogScope, "$this$OdDialog");
                if ((intValue & 17) == 16 && composer.D()) {
                    composer.U();
                    break;
                } else {
                    // ClearOnPause is registered before the layout node opens. Its action is
                    // remembered once with frameQueue and all four states, so any new instances
                    // passed in later are not picked up.
                    composer.Z(-1224400529);
                    j0.d1_2 frameQueue = (j0.d1_2) invitation;
                    Object rememberedValue4 = composer.O();
                    if (rememberedValue4 == empty) {
                        rememberedValue4 = new ActionCallbackImpl(frameQueue, this.consentState, this.invitationState, this.passwordState, this.errorState);
                        composer.j0(rememberedValue4);
                    }
                    u4.a_2 onPause = (u4.a_2) rememberedValue4;
                    composer.q(false);
                    GroupSecurityKt.ClearOnPause(onPause, composer, 6);
                    v0.r_2 then = x4.a_2.Y(companion, x4.a_2.S(composer), true);
                    s.f_2 spacing = s.j_2.g(12);
                    // In this mode groupId and group are states, read at the end for the
                    // invalid-invitation flag and the GroupResult.
                    j0.o2_2 invalidInvitationState = (j0.x0_2) groupId;
                    j0.o2_2 groupResultState = (j0.x0_2) group;
                    s.v_2 rowMeasurePolicy = s.u_2.a(spacing, v0.c_2.p, composer, 6);
                    // Unlike mode 0, this mode takes the key hash from Long.hashCode(composer.S);
                    // the write below still happens only when composer.R is set or the stored
                    // value differs.
                    int hashCode = Long.hashCode(composer.S);
                    j0.l1_2 currentCompositionLocalMap = composer.m();
                    v0.r_2 materialize = v0.a_2.c(composer, then);
                    t1.k_2.c.getClass();
                    t1.i_2 constructor = t1.j_2.b;
                    composer.c0();
                    if (composer.R) {
                        composer.l(constructor);
                    } else {
                        composer.m0();
                    }
                    j0.b_2.v(composer, rowMeasurePolicy, t1.j_2.f);
                    j0.b_2.v(composer, currentCompositionLocalMap, t1.j_2.e);
                    t1.h_2 setCompositeKeyHash = t1.j_2.g;
                    if (composer.R || !v4.j_2.a(composer.O(), hashCode)) {
                        androidx.lifecycle.n0_2.v(hashCode, composer, hashCode, setCompositeKeyHash);
                    }
                    j0.b_2.v(composer, materialize, t1.j_2.d);
                    // While no CurrentGroup is present only the code-or-link field shows; once
                    // invitationState holds one, that field gives way to the group's name,
                    // ModeSelector and consent switch.
                    if ((CurrentGroup) invitationState.getValue() == null) {
                        composer.Z(774884541);
                        // In this mode consentState holds the typed code text, not a Boolean.
                        String str7 = (String) consentState.getValue();
                        composer.Z(5004770);
                        Object rememberedValue5 = composer.O();
                        if (rememberedValue5 == empty) {
                            rememberedValue5 = new StateSetterLambda(consentState, 15);
                            composer.j0(rememberedValue5);
                        }
                        u4.c_2 onCodeChange = (u4.c_2) rememberedValue5;
                        composer.q(false);
                        ComponentsKt.InputField(str7, onCodeChange, null, AppTheme.getString("groups.security.codeOrLink", new h4.f_2[0], composer), null, null, false, 0, false, null, 0.0f, composer, 48, 0, 2036);
                        composer.q(false);
                    } else {
                        composer.Z(-1748278688);
                        CurrentGroup currentGroup = (CurrentGroup) invitationState.getValue();
                        if (currentGroup != null) {
                            g0.j2_2.b(currentGroup.name, null, AppColors.TextPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                            GroupPolicy groupPolicy2 = currentGroup.policy;
                            ComponentsKt.ModeSelector(groupPolicy2.mode, groupPolicy2.permissions, composer, 0);
                            String string3 = AppTheme.getString("groups.acceptJoinPolicy", new h4.f_2[0], composer);
                            // passwordState must hold a non-null Boolean in this mode, since
                            // unboxing null throws.
                            boolean booleanValue2 = (Boolean) passwordState.getValue();
                            composer.Z(5004770);
                            Object rememberedValue6 = composer.O();
                            if (rememberedValue6 == empty) {
                                rememberedValue6 = new StateSetterLambda(passwordState, 16);
                                composer.j0(rememberedValue6);
                            }
                            u4.c_2 onConsentChange = (u4.c_2) rememberedValue6;
                            composer.q(false);
                            ComponentsKt.LabeledSwitch(string3, booleanValue2, onConsentChange, null, composer, 384, 8);
                        }
                        composer.q(false);
                    }
                    composer.Z(774895764);
                    // The state in groupId must hold a non-null Boolean; true adds the
                    // invalid-invitation text.
                    if ((Boolean) invalidInvitationState.getValue()) {
                        ComponentsKt.ErrorText(AppTheme.getString("groups.security.invalidInvitation", new h4.f_2[0], composer), composer, 0);
                    }
                    composer.q(false);
                    // Both error lines can appear together, with the invalid-invitation text first
                    // and the GroupResult message after it.
                    GroupResult groupResult = (GroupResult) groupResultState.getValue();
                    composer.Z(774898491);
                    if (groupResult != null) {
                        ComponentsKt.ErrorText(GroupScreensKt.groupErrorMessage(groupResult, composer), composer, 0);
                    }
                    composer.q(false);
                    composer.q(true);
                    break;
                }
            }
        }
        return unit;
    }

    /**
     * Mode-1 constructor. Its parameters run in a different order from the fields: groupId and
     * group take the last two states, which d reads as the invalid-invitation flag and the
     * GroupResult.
     */
    public GroupJoinContent(j0.d1_2 invitation, j0.x0_2 consentState, j0.x0_2 invitationState, j0.x0_2 passwordState, j0.x0_2 errorState, j0.x0_2 groupId, j0.x0_2 group) {
        this.mode = 1;
        this.invitation = invitation;
        this.consentState = consentState;
        this.invitationState = invitationState;
        this.passwordState = passwordState;
        this.errorState = errorState;
        this.groupId = groupId;
        this.group = group;
    }
}
