/*
 * Holds the body of one of three column-scoped composable blocks, chosen by the constructor that
 * ran. One is a settings panel with language, device-name and diagnostics items. One is a join
 * dialog for a public group, with a consent checkbox, a password field and an error line. One is
 * an invitation-code dialog that switches to a policy preview with consent once its preview state
 * is set. The arguments go into shared Object fields whose meaning depends on the branch, and
 * invoke casts them back. Callbacks built during invoke are cached in composer slots, so
 * recomposition reuses them until their key changes.
 */
package app.ui2;

import app.net.LookupAction;
import app.net2.ControllerSettings;
import app.net2.GroupLookupResult;
import app.net2.GroupPolicy;
import app.net2.PolicyDetails;
import app.net2.PolicyModes;
import app.net2.PolicyState;
import app.net2.PublicGroup;
import app.settings.ui.StreamSettingsKt;
import app.ui.AppUiKt;
import j4.Unit;
import v0.Modifier;
import w4.Function0;
import w4.Function1;
import w4.Function3;
import app.collections.Intrinsics;
import z4.ComposeComponents;

import java.util.List;
import java.util.Set;

public final class GroupScreenContent implements Function3 {

    /**
     * Selects the body in invoke: 0 for the settings constructor, 1 for the public-group
     * constructor and 2 for the counter constructor. The switch handles any value other than 0 and
     * 1 the same way as 2.
     */
    public final int branch;
    /**
     * These seven fields hold different contents in each branch. For example, passwordText is a
     * composable lambda in branch 0, the error-message state in branch 1 and the consent state in
     * branch 2. Every cast in invoke must therefore match the constructor that set branch.
     */
    public final Object settingsRef;
    public final Object model;
    public final Object passwordText;
    public final Object initialValue;
    public final Object joinConsent;
    public final Object policyState;
    public final Object dialogState;


    /**
     * Branch 0 takes the controller settings and the language selection callback. It also takes a
     * composable inserted between the two items, the device-name text with the two callbacks
     * handed to DialogContent, and the composable placed inside the diagnostics item.
     */
    public GroupScreenContent(ControllerSettings controllerSettings, Function1 function1, r0.e_2 composableLambda, String string, Function1 function12, Function0 function0, r0.e_2 composableLambda2) {
        this.branch = 0;
        this.settingsRef = controllerSettings;
        this.model = function1;
        this.passwordText = composableLambda;
        this.initialValue = string;
        this.joinConsent = function12;
        this.policyState = function0;
        this.dialogState = composableLambda2;
    }

    /**
     * Branch 1 takes a public group, its key, the search view model and four states that invoke
     * reads as consent, error message, password and failure details.
     */
    public GroupScreenContent(PublicGroup publicGroup, String string, GroupSearchViewModel viewModel, j0.y0_2 mutableState, j0.y0_2 mutableState2, j0.y0_2 mutableState3, j0.y0_2 mutableState4) {
        this.branch = 1;
        this.settingsRef = publicGroup;
        this.initialValue = string;
        this.model = viewModel;
        this.joinConsent = mutableState;
        this.passwordText = mutableState2;
        this.dialogState = mutableState3;
        this.policyState = mutableState4;
    }

    /**
     * Branch 2 takes a counter reference and six states that invoke reads as code text, policy
     * preview, consent, details, invalid-invitation flag and failure details. The counter and the
     * first four states also go into the pause cleanup.
     */
    public GroupScreenContent(j0.e1_2 counterRef, j0.y0_2 mutableState, j0.y0_2 mutableState2, j0.y0_2 mutableState3, j0.y0_2 mutableState4, j0.y0_2 mutableState5, j0.y0_2 mutableState6) {
        this.branch = 2;
        this.settingsRef = counterRef;
        this.model = mutableState;
        this.joinConsent = mutableState2;
        this.passwordText = mutableState3;
        this.dialogState = mutableState4;
        this.initialValue = mutableState5;
        this.policyState = mutableState6;
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        // This is the marker for a composer slot that was never filled. A cached read equal to it
        // means the callback must be created and stored.
        j0.u0_2 empty = j0.l_2.a;
        switch (this.branch) {
            case 0: {
                s.w_2 columnScope = (s.w_2)o;
                j0.q_2 composer = (j0.q_2)o2;
                int n = ((Number)o3).intValue();
                Function1 function1 = (Function1)this.model;
                Intrinsics.checkNotNullParameter(columnScope, "$this$SettingsPanel");
                // The body is skipped only when the changed bits under mask 17 equal 16 and
                // composer.D() allows skipping. Otherwise every item below is emitted again.
                if ((n & 17) == 16 && composer.D()) {
                    composer.U();
                } else {
                    String string = GroupTheme.localize("settings.languageDescription", new j4.f_2[0], composer);
                    String title = GroupTheme.localize("settings.language", new j4.f_2[0], composer);
                    // Each dropdown option pairs a stored value (auto, zh-CN or en-US) with its
                    // localized label. The current selection is the language held in the settings.
                    j4.f_2[] options = new j4.f_2[3];
                    options[0] = new j4.f_2("auto", GroupTheme.localize("settings.languageAuto", new j4.f_2[0], composer));
                    options[1] = new j4.f_2("zh-CN", GroupTheme.localize("settings.languageSimplifiedChinese", new j4.f_2[0], composer));
                    options[2] = new j4.f_2("en-US", GroupTheme.localize("settings.languageEnglish", new j4.f_2[0], composer));
                    List list = k4.n_2.x0(options);
                    String language = ((ControllerSettings)this.settingsRef).language;
                    // semantics for the language selector, keyed on its description
                    composer.Z(5004770);
                    boolean changed = composer.g(string);
                    Object object5 = composer.O();
                    // The LookupAction is recreated only when the description text differs from
                    // the one cached in the slot, or when the slot is still empty.
                    if (changed || object5 == empty) {
                        object5 = new LookupAction(string, 5);
                        composer.j0(object5);
                    }
                    Function1 function12 = (Function1)object5;
                    // composer.q(false) closes the group that composer.Z opened above. Every Z in
                    // this method is paired with exactly one q, and the pairs must stay balanced
                    // on both sides of each if.
                    composer.q(false);
                    Modifier modifier = b2.l_2.a(v0.o_2.a, false, function12);
                    composer.Z(5004770);
                    // The selection handler is cached the same way but keyed on the callback
                    // instance. A new function1 rebuilds SelectionHandler, while an unchanged one
                    // keeps the cached wrapper.
                    boolean changed2 = composer.g(function1);
                    Object object6 = composer.O();
                    if (changed2 || object6 == empty) {
                        object6 = new SelectionHandler(function1, 0);
                        composer.j0(object6);
                    }
                    Function1 onSelect = (Function1)object6;
                    composer.q(false);
                    StreamSettingsKt.dropdownSetting(title, null, list, language, "language", false, modifier, null, onSelect, composer, 221232, 128);
                    // The device-name content is a DialogContent built from the text and the two
                    // callbacks set by the branch-0 constructor, wrapped by r0.j_2.d under a fixed
                    // key. The injected passwordText composable then runs between this item and
                    // the diagnostics item.
                    ButtonComponents.SettingsItem(GroupTheme.localize("android.deviceName", new j4.f_2[0], composer),
                            GroupTheme.localize("android.deviceNameDescription", new j4.f_2[0], composer), null, false, 0L,
                            r0.j_2.d(-1500458107, new DialogContent((String)this.initialValue, (Function1)this.joinConsent, (Function0)this.policyState), composer), composer, 196608,
                            28);
                    ((r0.e_2)this.passwordText).invoke(composer, 0);
                    // The diagnostics content wraps the composable held in dialogState in a
                    // ComposeBlock with selector 0.
                    ButtonComponents.SettingsItem(GroupTheme.localize("android.diagnostics", new j4.f_2[0], composer),
                            GroupTheme.localize("android.exportDiagnosticsDescription", new j4.f_2[0], composer), null, false, 0L,
                            r0.j_2.d(-1031609682, new ComposeBlock(0, (r0.e_2)this.dialogState), composer), composer, 196608, 28);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                s.w_2 columnScope = (s.w_2)o;
                j0.q_2 composer = (j0.q_2)o2;
                int n = ((Number)o3).intValue();
                Intrinsics.checkNotNullParameter(columnScope, "$this$OdDialog");
                if ((n & 17) == 16 && composer.D()) {
                    composer.U();
                } else {
                    // The column's modifier and an arrangement with spacing 12 are prepared before
                    // the node is emitted.
                    Modifier modifier = y5.k_2.V(v0.o_2.a, y5.k_2.U(composer), true);
                    s.f_2 arrangement = s.j_2.g(12);
                    PublicGroup publicGroup = (PublicGroup)this.settingsRef;
                    String groupKey = (String)this.initialValue;
                    GroupSearchViewModel viewModel = (GroupSearchViewModel)this.model;
                    j0.p2_2 consentState = (j0.y0_2)this.joinConsent;
                    j0.p2_2 errorState = (j0.y0_2)this.passwordText;
                    j0.y0_2 passwordState = (j0.y0_2)this.dialogState;
                    j0.p2_2 failureState = (j0.y0_2)this.policyState;
                    // emit the Column layout node
                    s.v_2 measurePolicy = s.u_2.a(arrangement, v0.c_2.p, composer, 6);
                    // The composition key hash is read before the node starts, so it can be
                    // compared with the cached value further down.
                    int n2 = j0.b_2.o(composer);
                    j0.m1_2 localScope = composer.m();
                    Modifier modifier2 = v0.a_2.c(composer, modifier);
                    t1.k_2.c.getClass();
                    t1.i_2 nodeFactory = t1.j_2.b;
                    composer.c0();
                    // A new node is created through the factory only while composer.R is set.
                    // Otherwise the existing node is reused and only its properties are written
                    // below.
                    if (composer.R) {
                        composer.l(nodeFactory);
                    } else {
                        composer.m0();
                    }
                    j0.b_2.w(composer, measurePolicy, t1.j_2.f);
                    j0.b_2.w(composer, localScope, t1.j_2.e);
                    t1.h_2 keyHashSetter = t1.j_2.g;
                    // The key hash is written only for a new node, or when it differs from the
                    // value the slot returns.
                    if (composer.R || !Intrinsics.areEqual(composer.O(), n2)) {
                        androidx.lifecycle.n0_2.v(n2, composer, n2, keyHashSetter);
                    }
                    j0.b_2.w(composer, modifier2, t1.j_2.d);
                    String name = publicGroup.name;
                    j4.f_2[] versionArgs = new j4.f_2[1];
                    GroupPolicy policy = publicGroup.policy;
                    String mode = policy.mode;
                    // The first text line puts the name on its own line, then the group id, a
                    // middle dot and the details. For example, name Team, id g1 and details text
                    // Open give "Team\ng1 · Open".
                    ButtonComponents.InfoText(name + "\n" + publicGroup.groupId + " \u00b7 " + ComposeComponents.describeDetails(publicGroup.details, composer), null, false, composer, 0, 6);
                    Long version = policy.version;
                    // The policy version fills the version placeholder of the resource string, and
                    // a null version is passed along as it is.
                    versionArgs[0] = new j4.f_2("version", version);
                    String string = GroupTheme.localize("groups.policyVersion", versionArgs, composer);
                    long fontSize = y5.k_2.H(13);
                    g0.l2_2.b(string, null, Palette.mutedColor, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0,
                            131058);
                    ButtonComponents.PolicySummary(mode, policy.transitionId, composer, 0);
                    composer.Z(417366879);
                    f5.g_2 modePattern = PolicyModes.modePattern;
                    // Only the exact mode string private selects the private-transition rule. Any
                    // other mode, including a different casing, gets the non-private rule.
                    String consentRule = GroupTheme.localize(mode.equals("private") ? "groups.privateTransitionConsentRule"
                            : "groups.nonPrivateConsentRule", new j4.f_2[0], composer);
                    composer.q(false);
                    ButtonComponents.InfoText(consentRule, null, false, composer, 0, 6);
                    String consentLabel = GroupTheme.localize("groups.acceptJoinPolicy", new j4.f_2[0], composer);
                    boolean bl = (Boolean)consentState.getValue();
                    composer.Z(-1746271574);
                    // The consent callback is keyed on the group key. Switching groups rebuilds
                    // ActionLambda3 with the new key, while it keeps writing to the same consent
                    // and error states.
                    boolean changed = composer.g(groupKey);
                    Object object4 = composer.O();
                    if (changed || object4 == empty) {
                        object4 = new ActionLambda3(groupKey, consentState, errorState, 2);
                        composer.j0(object4);
                    }
                    Function1 onConsentChange = (Function1)object4;
                    composer.q(false);
                    ButtonComponents.CheckboxRow(consentLabel, bl, onConsentChange, androidx.compose.ui.platform.a_2.a(v0.o_2.a, "join-consent"), composer, 3072, 0);
                    composer.Z(5004770);
                    Object object5 = composer.O();
                    // This is cached with no key, so the password resetter handed to ClearOnPause
                    // is built once for this slot. The setter for the password field below is
                    // cached the same way.
                    if (object5 == empty) {
                        object5 = new StateResetter(passwordState, 13);
                        composer.j0(object5);
                    }
                    Function0 clearPassword = (Function0)object5;
                    composer.q(false);
                    AppUiKt.ClearOnBackground(clearPassword, composer, 6);
                    String password = (String)passwordState.getValue();
                    composer.Z(5004770);
                    Object object6 = composer.O();
                    if (object6 == empty) {
                        object6 = new StateSetter(passwordState, 14);
                        composer.j0(object6);
                    }
                    Function1 onPasswordChange = (Function1)object6;
                    composer.q(false);
                    ButtonComponents.TextInput(password, onPasswordChange, null, GroupTheme.localize("groups.password", new j4.f_2[0], composer), null,
                            GroupTheme.localize("groups.joinPasswordPlaceholder", new j4.f_2[0], composer), true, 0, false,
                            "join-password", 0.0f, composer, 806879280, 0, 1428);
                    String message = (String)errorState.getValue();
                    composer.Z(2055314379);
                    // The shown message follows a fixed order: the error state first, then text
                    // built from the failure details, then a localized message for the view
                    // model's lookup result, with groups.operationFailed as the fallback key. For
                    // example, error null, details null and a lookup result present give the
                    // lookup message. If all three are null, shownMessage stays null.
                    String shownMessage = null;
                    if (message == null) {
                        PolicyDetails details = (PolicyDetails)failureState.getValue();
                        if (details == null) {
                            message = null;
                        } else {
                            message = ComposeComponents.policyDetailsText(details, composer);
                        }
                    }
                    composer.q(false);
                    composer.Z(2055314490);
                    if (message == null) {
                        GroupLookupResult lookupResult = (GroupLookupResult)viewModel.lookupResult.getValue();
                        if (lookupResult != null) {
                            Set knownReasons = FailureReasons.knownReasons;
                            shownMessage = FailureReasons.getGroupLookupMessage(lookupResult, "groups.operationFailed", (Localizer) composer.k(GroupTheme.LocalLocalizer));
                        }
                    } else {
                        shownMessage = message;
                    }
                    composer.q(false);
                    ButtonComponents.ErrorText(shownMessage, composer, 0);
                    // composer.q(true) closes the column node started above, after all of its
                    // children.
                    composer.q(true);
                }
                return Unit.INSTANCE;
            }
            default: {
                s.w_2 columnScope = (s.w_2)o;
                j0.q_2 composer = (j0.q_2)o2;
                int n = ((Number)o3).intValue();
                Intrinsics.checkNotNullParameter(columnScope, "$this$OdDialog");
                if ((n & 17) == 16 && composer.D()) {
                    composer.U();
                } else {
                    composer.Z(-1224400529);
                    j0.e1_2 counterRef = (j0.e1_2)this.settingsRef;
                    j0.y0_2 codeState = (j0.y0_2)this.model;
                    j0.y0_2 previewState = (j0.y0_2)this.joinConsent;
                    j0.y0_2 consentState = (j0.y0_2)this.passwordText;
                    j0.y0_2 detailsState = (j0.y0_2)this.dialogState;
                    Object object4 = composer.O();
                    // This is cached once with no key. ActionThunk gets the counter and four
                    // states, so a single cleanup passed to ClearOnPause covers all of them.
                    if (object4 == empty) {
                        object4 = new ActionThunk(counterRef, codeState, previewState, consentState, detailsState);
                        composer.j0(object4);
                    }
                    Function0 clearStates = (Function0)object4;
                    composer.q(false);
                    AppUiKt.ClearOnBackground(clearStates, composer, 6);
                    Modifier modifier = y5.k_2.V(v0.o_2.a, y5.k_2.U(composer), true);
                    s.f_2 arrangement = s.j_2.g(12);
                    j0.p2_2 policyPreview = (j0.y0_2)this.joinConsent;
                    j0.y0_2 codeInput = (j0.y0_2)this.model;
                    j0.y0_2 consentInput = (j0.y0_2)this.passwordText;
                    j0.p2_2 invalidState = (j0.y0_2)this.initialValue;
                    j0.p2_2 failureState = (j0.y0_2)this.policyState;
                    // emit the Column layout node
                    s.v_2 measurePolicy = s.u_2.a(arrangement, v0.c_2.p, composer, 6);
                    // Here the key hash comes from Long.hashCode of composer.S rather than the
                    // helper used in branch 1. It is compared and written in the same way.
                    int hashCode = Long.hashCode(composer.S);
                    j0.m1_2 localScope = composer.m();
                    Modifier modifier2 = v0.a_2.c(composer, modifier);
                    t1.k_2.c.getClass();
                    t1.i_2 nodeFactory = t1.j_2.b;
                    composer.c0();
                    if (composer.R) {
                        composer.l(nodeFactory);
                    } else {
                        composer.m0();
                    }
                    j0.b_2.w(composer, measurePolicy, t1.j_2.f);
                    j0.b_2.w(composer, localScope, t1.j_2.e);
                    t1.h_2 keyHashSetter = t1.j_2.g;
                    if (composer.R || !Intrinsics.areEqual(composer.O(), hashCode)) {
                        androidx.lifecycle.n0_2.v(hashCode, composer, hashCode, keyHashSetter);
                    }
                    j0.b_2.w(composer, modifier2, t1.j_2.d);
                    // With no preview yet, the dialog shows only the code-or-link input. Once the
                    // preview state holds a PolicyState, the input is replaced by the group name,
                    // the policy summary and the consent checkbox.
                    if ((PolicyState)policyPreview.getValue() == null) {
                        composer.Z(774884541);
                        String code = (String)codeInput.getValue();
                        composer.Z(5004770);
                        Object object5 = composer.O();
                        if (object5 == empty) {
                            object5 = new StateSetter(codeInput, 15);
                            composer.j0(object5);
                        }
                        Function1 onCodeChange = (Function1)object5;
                        composer.q(false);
                        ButtonComponents.TextInput(code, onCodeChange, null, GroupTheme.localize("groups.security.codeOrLink", new j4.f_2[0], composer), null, null,
                                false, 0, false, null, 0.0f, composer, 48, 0, 2036);
                        composer.q(false);
                    } else {
                        composer.Z(-1748278688);
                        PolicyState preview = (PolicyState)policyPreview.getValue();
                        // The preview is read again here, and the null check leaves the block
                        // empty if this second read returns null.
                        if (preview != null) {
                            g0.l2_2.b(preview.groupName, null, Palette.emphasisColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                                    composer, 384, 0, 131066);
                            GroupPolicy policy = preview.policy;
                            ButtonComponents.PolicySummary(policy.mode, policy.transitionId, composer, 0);
                            String consentLabel = GroupTheme.localize("groups.acceptJoinPolicy", new j4.f_2[0], composer);
                            boolean bl = (Boolean)consentInput.getValue();
                            composer.Z(5004770);
                            Object object5 = composer.O();
                            if (object5 == empty) {
                                object5 = new StateSetter(consentInput, 16);
                                composer.j0(object5);
                            }
                            Function1 onConsentChange = (Function1)object5;
                            composer.q(false);
                            ButtonComponents.CheckboxRow(consentLabel, bl, onConsentChange, null, composer, 384, 8);
                        }
                        composer.q(false);
                    }
                    composer.Z(774895764);
                    // After either view, the invalid-invitation error appears when that flag is
                    // true, followed by the failure-details text when present. Both can show at
                    // the same time.
                    if ((Boolean)invalidState.getValue()) {
                        ButtonComponents.ErrorText(GroupTheme.localize("groups.security.invalidInvitation", new j4.f_2[0], composer), composer, 0);
                    }
                    composer.q(false);
                    PolicyDetails details = (PolicyDetails)failureState.getValue();
                    composer.Z(774898491);
                    if (details != null) {
                        ButtonComponents.ErrorText(ComposeComponents.policyDetailsText(details, composer), composer, 0);
                    }
                    composer.q(false);
                    composer.q(true);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
