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


import androidx.compose.runtime.MutableIntState;

import androidx.compose.ui.unit.TextUnitKt;
import kotlin.collections.CollectionsKt;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;

import app.net.LookupAction;
import app.net2.ControllerSettings;
import app.net2.GroupLookupResult;
import app.net2.GroupPolicy;
import app.net2.GroupResult;
import app.net2.PolicyState;
import app.net2.PublicGroup;
import app.settings.ui.StreamSettingsKt;
import app.ui.AppUiKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;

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
    public GroupScreenContent(ControllerSettings controllerSettings, Function1 function1, ComposableLambda composableLambda, String string, Function1 function12, Function0 function0, ComposableLambda composableLambda2) {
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
    public GroupScreenContent(PublicGroup publicGroup, String string, GroupSearchViewModel viewModel, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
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
    public GroupScreenContent(MutableIntState counterRef, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6) {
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
        Object empty = Composer.Companion.getEmpty();
        switch (this.branch) {
            case 0: {
                ColumnScopeInstance columnScope = (ColumnScopeInstance)o;
                Composer composer = (Composer)o2;
                int n = ((Number)o3).intValue();
                Function1 function1 = (Function1)this.model;
                Intrinsics.checkNotNullParameter(columnScope, "$this$SettingsPanel");
                // The body is skipped only when the changed bits under mask 17 equal 16 and
                // composer.getSkipping() allows skipping. Otherwise every item below is emitted again.
                if ((n & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String string = GroupTheme.localize("settings.languageDescription", new Pair[0], composer);
                    String title = GroupTheme.localize("settings.language", new Pair[0], composer);
                    // Each dropdown option pairs a stored value (auto, zh-CN or en-US) with its
                    // localized label. The current selection is the language held in the settings.
                    Pair[] options = new Pair[3];
                    options[0] = new Pair("auto", GroupTheme.localize("settings.languageAuto", new Pair[0], composer));
                    options[1] = new Pair("zh-CN", GroupTheme.localize("settings.languageSimplifiedChinese", new Pair[0], composer));
                    options[2] = new Pair("en-US", GroupTheme.localize("settings.languageEnglish", new Pair[0], composer));
                    List list = CollectionsKt.listOf(options);
                    String language = ((ControllerSettings)this.settingsRef).language;
                    // semantics for the language selector, keyed on its description
                    composer.startReplaceGroup(5004770);
                    boolean changed = composer.changed(string);
                    Object object5 = composer.rememberedValue();
                    // The LookupAction is recreated only when the description text differs from
                    // the one cached in the slot, or when the slot is still empty.
                    if (changed || object5 == empty) {
                        object5 = new LookupAction(string, 5);
                        composer.updateRememberedValue(object5);
                    }
                    Function1 function12 = (Function1)object5;
                    // composer.endReplaceGroup() closes the group that composer.Z opened above. Every Z in
                    // this method is paired with exactly one q, and the pairs must stay balanced
                    // on both sides of each if.
                    composer.endReplaceGroup();
                    Modifier modifier = SemanticsModifierKt.semantics(Modifier.Companion, false, function12);
                    composer.startReplaceGroup(5004770);
                    // The selection handler is cached the same way but keyed on the callback
                    // instance. A new function1 rebuilds SelectionHandler, while an unchanged one
                    // keeps the cached wrapper.
                    boolean changed2 = composer.changed(function1);
                    Object object6 = composer.rememberedValue();
                    if (changed2 || object6 == empty) {
                        object6 = (Function1) value -> {
                            function1.invoke(value);
                            return Unit.INSTANCE;
                        };
                        composer.updateRememberedValue(object6);
                    }
                    Function1 onSelect = (Function1)object6;
                    composer.endReplaceGroup();
                    StreamSettingsKt.dropdownSetting(title, null, list, language, "language", false, modifier, null, onSelect, composer, 221232, 128);
                    // The device-name content is a DialogContent built from the text and the two
                    // callbacks set by the branch-0 constructor, wrapped by r0.j_2.d under a fixed
                    // key. The injected passwordText composable then runs between this item and
                    // the diagnostics item.
                    ButtonComponents.SettingsItem(GroupTheme.localize("android.deviceName", new Pair[0], composer),
                            GroupTheme.localize("android.deviceNameDescription", new Pair[0], composer), null, false, 0L,
                            ComposableLambdaKt.rememberComposableLambda(-1500458107, true, deviceNameField((String)this.initialValue, (Function1)this.joinConsent, (Function0)this.policyState), composer, 0), composer, 196608,
                            28);
                    ((ComposableLambda)this.passwordText).invoke(composer, 0);
                    // The diagnostics content wraps the composable held in dialogState in a
                    // ComposeBlock with selector 0.
                    ButtonComponents.SettingsItem(GroupTheme.localize("android.diagnostics", new Pair[0], composer),
                            GroupTheme.localize("android.exportDiagnosticsDescription", new Pair[0], composer), null, false, 0L,
                            ComposableLambdaKt.rememberComposableLambda(-1031609682, true, new ComposeBlock(0, (ComposableLambda)this.dialogState), composer, 0), composer, 196608, 28);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ColumnScopeInstance columnScope = (ColumnScopeInstance)o;
                Composer composer = (Composer)o2;
                int n = ((Number)o3).intValue();
                Intrinsics.checkNotNullParameter(columnScope, "$this$OdDialog");
                if ((n & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The column's modifier and an arrangement with spacing 12 are prepared before
                    // the node is emitted.
                    Modifier modifier = ScrollKt.verticalScroll(Modifier.Companion, ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false);
                    Arrangement.HorizontalOrVertical arrangement = ComposeCalls.spacedBy(12);
                    PublicGroup publicGroup = (PublicGroup)this.settingsRef;
                    String groupKey = (String)this.initialValue;
                    GroupSearchViewModel viewModel = (GroupSearchViewModel)this.model;
                    State consentState = (MutableState)this.joinConsent;
                    State errorState = (MutableState)this.passwordText;
                    MutableState passwordState = (MutableState)this.dialogState;
                    State failureState = (MutableState)this.policyState;
                    // emit the Column layout node
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(arrangement, Alignment.Companion.getStart(), composer, 6);
                    // The composition key hash is read before the node starts, so it can be
                    // compared with the cached value further down.
                    int n2 = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap localScope = composer.getCurrentCompositionLocalMap();
                    Modifier modifier2 = ComposedModifierKt.materializeModifier(composer, modifier);
                                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    // A new node is created through the factory only while composer.getInserting() is set.
                    // Otherwise the existing node is reused and only its properties are written
                    // below.
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeCalls.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeCalls.set(composer, localScope, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 keyHashSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // The key hash is written only for a new node, or when it differs from the
                    // value the slot returns.
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), n2)) {
                        composer.updateRememberedValue(n2); composer.apply(n2, keyHashSetter);
                    }
                    ComposeCalls.set(composer, modifier2, ComposeUiNode.Companion.getSetModifier());
                    String name = publicGroup.name;
                    Pair[] versionArgs = new Pair[1];
                    GroupPolicy policy = publicGroup.policy;
                    String mode = policy.mode;
                    // The first text line puts the name on its own line, then the group id, a
                    // middle dot and the online count. For example, name Team, id g1 and 3 online
                    // give "Team\ng1 · 3 online".
                    ButtonComponents.InfoText(name + "\n" + publicGroup.groupId + " \u00b7 " + GroupTheme.localize("groups.onlineCount", new Pair[]{new Pair("count", (long) publicGroup.onlineMembers)}, composer), null, false, composer, 0, 6);
                    Long version = Long.valueOf(policy.version);
                    // The policy version fills the version placeholder of the resource string, and
                    // a null version is passed along as it is.
                    versionArgs[0] = new Pair("version", version);
                    String string = GroupTheme.localize("groups.policyVersion", versionArgs, composer);
                    long fontSize = TextUnitKt.getSp(13);
                    ComposeCalls.Text(string, null, Palette.mutedColor, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 16370);
                    ButtonComponents.PolicySummary(mode, policy.permissions, composer, 0);
                    composer.startReplaceGroup(417366879);
                    // Only the exact mode string private selects the private-transition rule. Any
                    // other mode, including a different casing, gets the non-private rule.
                    String consentRule = GroupTheme.localize(mode.equals("private") ? "groups.privateTransitionConsentRule"
                            : "groups.nonPrivateConsentRule", new Pair[0], composer);
                    composer.endReplaceGroup();
                    ButtonComponents.InfoText(consentRule, null, false, composer, 0, 6);
                    String consentLabel = GroupTheme.localize("groups.acceptJoinPolicy", new Pair[0], composer);
                    boolean bl = (Boolean)consentState.getValue();
                    composer.startReplaceGroup(-1746271574);
                    // The consent callback is keyed on the group key. Switching groups rebuilds
                    // ActionLambda3 with the new key, while it keeps writing to the same consent
                    // and error states.
                    boolean changed = composer.changed(groupKey);
                    Object object4 = composer.rememberedValue();
                    if (changed || object4 == empty) {
                        object4 = new ActionLambda3(groupKey, consentState, errorState, 2);
                        composer.updateRememberedValue(object4);
                    }
                    Function1 onConsentChange = (Function1)object4;
                    composer.endReplaceGroup();
                    ButtonComponents.CheckboxRow(consentLabel, bl, onConsentChange, TestTagKt.testTag(Modifier.Companion, "join-consent"), composer, 3072, 0);
                    composer.startReplaceGroup(5004770);
                    Object object5 = composer.rememberedValue();
                    // This is cached with no key, so the password resetter handed to ClearOnPause
                    // is built once for this slot. The setter for the password field below is
                    // cached the same way.
                    if (object5 == empty) {
                        object5 = (Function0) () -> {
                            passwordState.setValue("");
                            return Unit.INSTANCE;
                        };
                        composer.updateRememberedValue(object5);
                    }
                    Function0 clearPassword = (Function0)object5;
                    composer.endReplaceGroup();
                    AppUiKt.ClearOnBackground(clearPassword, composer, 6);
                    String password = (String)passwordState.getValue();
                    composer.startReplaceGroup(5004770);
                    Object object6 = composer.rememberedValue();
                    if (object6 == empty) {
                        object6 = new StateSetter(passwordState, 14);
                        composer.updateRememberedValue(object6);
                    }
                    Function1 onPasswordChange = (Function1)object6;
                    composer.endReplaceGroup();
                    ButtonComponents.TextInput(password, onPasswordChange, null, GroupTheme.localize("groups.password", new Pair[0], composer), null,
                            GroupTheme.localize("groups.joinPasswordPlaceholder", new Pair[0], composer), true, 0, false,
                            "join-password", 0.0f, composer, 806879280, 0, 1428);
                    String message = (String)errorState.getValue();
                    composer.startReplaceGroup(2055314379);
                    // The shown message follows a fixed order: the error state first, then text
                    // built from the failure details, then a localized message for the view
                    // model's lookup result, with groups.operationFailed as the fallback key. For
                    // example, error null, details null and a lookup result present give the
                    // lookup message. If all three are null, shownMessage stays null.
                    String shownMessage = null;
                    if (message == null) {
                        GroupResult details = (GroupResult)failureState.getValue();
                        if (details == null) {
                            message = null;
                        } else {
                            message = AppUiKt.describeError(details, composer, 0);
                        }
                    }
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(2055314490);
                    if (message == null) {
                        GroupLookupResult lookupResult = (GroupLookupResult)viewModel.lookupResult.getValue();
                        if (lookupResult != null) {
                            shownMessage = FailureReasons.getGroupLookupMessage(lookupResult, "groups.operationFailed", (Localizer) composer.consume(GroupTheme.LocalLocalizer));
                        }
                    } else {
                        shownMessage = message;
                    }
                    composer.endReplaceGroup();
                    ButtonComponents.ErrorText(shownMessage, composer, 0);
                    // composer.endNode() closes the column node started above, after all of its
                    // children.
                    composer.endNode();
                }
                return Unit.INSTANCE;
            }
            default: {
                ColumnScopeInstance columnScope = (ColumnScopeInstance)o;
                Composer composer = (Composer)o2;
                int n = ((Number)o3).intValue();
                Intrinsics.checkNotNullParameter(columnScope, "$this$OdDialog");
                if ((n & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-1224400529);
                    MutableIntState counterRef = (MutableIntState)this.settingsRef;
                    MutableState codeState = (MutableState)this.model;
                    MutableState previewState = (MutableState)this.joinConsent;
                    MutableState consentState = (MutableState)this.passwordText;
                    MutableState detailsState = (MutableState)this.dialogState;
                    Object object4 = composer.rememberedValue();
                    // This is cached once with no key. ActionThunk gets the counter and four
                    // states, so a single cleanup passed to ClearOnPause covers all of them.
                    if (object4 == empty) {
                        object4 = new ActionThunk(counterRef, codeState, previewState, consentState, detailsState);
                        composer.updateRememberedValue(object4);
                    }
                    Function0 clearStates = (Function0)object4;
                    composer.endReplaceGroup();
                    AppUiKt.ClearOnBackground(clearStates, composer, 6);
                    Modifier modifier = ScrollKt.verticalScroll(Modifier.Companion, ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false);
                    Arrangement.HorizontalOrVertical arrangement = ComposeCalls.spacedBy(12);
                    State policyPreview = (MutableState)this.joinConsent;
                    MutableState codeInput = (MutableState)this.model;
                    MutableState consentInput = (MutableState)this.passwordText;
                    State invalidState = (MutableState)this.initialValue;
                    State failureState = (MutableState)this.policyState;
                    // emit the Column layout node
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(arrangement, Alignment.Companion.getStart(), composer, 6);
                    // Here the key hash comes from Long.hashCode of composer.getCompositeKeyHashCode() rather than the
                    // helper used in branch 1. It is compared and written in the same way.
                    int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap localScope = composer.getCurrentCompositionLocalMap();
                    Modifier modifier2 = ComposedModifierKt.materializeModifier(composer, modifier);
                                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeCalls.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeCalls.set(composer, localScope, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 keyHashSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), hashCode)) {
                        composer.updateRememberedValue(hashCode); composer.apply(hashCode, keyHashSetter);
                    }
                    ComposeCalls.set(composer, modifier2, ComposeUiNode.Companion.getSetModifier());
                    // With no preview yet, the dialog shows only the code-or-link input. Once the
                    // preview state holds a PolicyState, the input is replaced by the group name,
                    // the policy summary and the consent checkbox.
                    if ((PolicyState)policyPreview.getValue() == null) {
                        composer.startReplaceGroup(774884541);
                        String code = (String)codeInput.getValue();
                        composer.startReplaceGroup(5004770);
                        Object object5 = composer.rememberedValue();
                        if (object5 == empty) {
                            object5 = new StateSetter(codeInput, 15);
                            composer.updateRememberedValue(object5);
                        }
                        Function1 onCodeChange = (Function1)object5;
                        composer.endReplaceGroup();
                        ButtonComponents.TextInput(code, onCodeChange, null, GroupTheme.localize("groups.security.codeOrLink", new Pair[0], composer), null, null,
                                false, 0, false, null, 0.0f, composer, 48, 0, 2036);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1748278688);
                        PolicyState preview = (PolicyState)policyPreview.getValue();
                        // The preview is read again here, and the null check leaves the block
                        // empty if this second read returns null.
                        if (preview != null) {
                            ComposeCalls.Text(preview.groupName, null, Palette.emphasisColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                    composer, 384, 0, 16378);
                            GroupPolicy policy = preview.policy;
                            ButtonComponents.PolicySummary(policy.mode, policy.permissions, composer, 0);
                            String consentLabel = GroupTheme.localize("groups.acceptJoinPolicy", new Pair[0], composer);
                            boolean bl = (Boolean)consentInput.getValue();
                            composer.startReplaceGroup(5004770);
                            Object object5 = composer.rememberedValue();
                            if (object5 == empty) {
                                object5 = new StateSetter(consentInput, 16);
                                composer.updateRememberedValue(object5);
                            }
                            Function1 onConsentChange = (Function1)object5;
                            composer.endReplaceGroup();
                            ButtonComponents.CheckboxRow(consentLabel, bl, onConsentChange, null, composer, 384, 8);
                        }
                        composer.endReplaceGroup();
                    }
                    composer.startReplaceGroup(774895764);
                    // After either view, the invalid-invitation error appears when that flag is
                    // true, followed by the failure-details text when present. Both can show at
                    // the same time.
                    if ((Boolean)invalidState.getValue()) {
                        ButtonComponents.ErrorText(GroupTheme.localize("groups.security.invalidInvitation", new Pair[0], composer), composer, 0);
                    }
                    composer.endReplaceGroup();
                    GroupResult details = (GroupResult)failureState.getValue();
                    composer.startReplaceGroup(774898491);
                    if (details != null) {
                        ButtonComponents.ErrorText(AppUiKt.describeError(details, composer, 0), composer, 0);
                    }
                    composer.endReplaceGroup();
                    composer.endNode();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The device-name row's content: the name field (tag device-name) and its save button (tag
     * save-device-name). Edits go to onChange; save runs onSave.
     */
    static Function2 deviceNameField(String name, Function1 onChange, Function0 onSave) {
        return (Function2<Composer, Integer, Unit>) (composer, flags) -> {
            if ((flags & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                ButtonComponents.TextInput(name, onChange, TestTagKt.testTag(Modifier.Companion, "device-name"), null, null, null,
                        false, 0, false, null, 0.0f, composer, 0, 0, 2040);
                ButtonComponents.ActionButton(GroupTheme.localize("common.save", new Pair[0], composer), onSave,
                        TestTagKt.testTag(Modifier.Companion, "save-device-name"), null, false, 0.0F, 0, null, false, null, composer, 0, 1016);
            }
            return Unit.INSTANCE;
        };
    }
}
