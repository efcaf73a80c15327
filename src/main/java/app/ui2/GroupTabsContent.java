/*
 * Renders the tabbed body of a group dialog. It builds four localized tab labels, shows them in
 * GroupDialogs.SegmentedButtons bound to tabState, then draws the page for the index tabState
 * holds. Each page's callbacks are cached through composer.rememberedValue and rebuilt only when
 * the instances they capture change. Each page sits in its own replace group with its own key, so
 * switching tabs drops the previous page's remembered values. The Boolean in bansState goes to the
 * first three pages. bansState, securityState, savedState, innerContent and viewModel go into the
 * ZeroTierReply.startClean lambda and into both ZeroTierActionHandler instances.
 */
package app.ui2;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.net.AgentState;
import app.net2.GroupManagement;
import app.net2.Toolbar;
import app.ui.AppUiKt;
import app.ui3.ZeroTierReply;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import java.util.List;
import java.util.Map;

public final class GroupTabsContent implements Function3 {
    public final MutableState tabState;
    public final AgentState tabsContent;
    public final Function3 innerContent;
    public final GroupManagement groupState;
    public final Toolbar inviteState;
    public final CoroutineScope viewModel;
    public final Function2 navigator;
    public final MutableState membersState;
    public final MutableState bansState;
    public final MutableState permissionsState;
    public final MutableState securityState;
    public final MutableState passwordState;
    public final MutableState dismissState;
    /** The dialog's saved mark, which this build's ZeroTierActionHandler and startClean set after an action. */
    public final MutableState savedState;

    public GroupTabsContent(MutableState tabState, AgentState tabsContent, Function3 innerContent, GroupManagement groupState, Toolbar inviteState, CoroutineScope viewModel, Function2 navigator, MutableState membersState, MutableState bansState, MutableState permissionsState, MutableState securityState, MutableState passwordState, MutableState dismissState, MutableState savedState) {
        this.tabState = tabState;
        this.tabsContent = tabsContent;
        this.innerContent = innerContent;
        this.groupState = groupState;
        this.inviteState = inviteState;
        this.viewModel = viewModel;
        this.navigator = navigator;
        this.membersState = membersState;
        this.bansState = bansState;
        this.permissionsState = permissionsState;
        this.securityState = securityState;
        this.passwordState = passwordState;
        this.dismissState = dismissState;
        this.savedState = savedState;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        ColumnScope dialogScope = (ColumnScope) receiver;
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        Intrinsics.checkNotNullParameter(dialogScope, "$this$OdDialog");
        // With bit 16 set and bit 1 clear, as in changedArg 16, skipToGroupEnd replaces the whole
        // body while the composer is skipping; changedArg 0 or 17 always redraws.
        if ((intValue & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The list order must follow the tab index tabState holds, because both the selected
            // index and the switch below use it: 0 members, 1 bans, 2 settings, 3 security.
            // Each label is paired with a tag such as "tab-members".
            Pair[] tabs = new Pair[4];
            String string = GroupTheme.localize("groups.members", new Pair[0], composer);
            tabs[0] = new Pair(string, "tab-members");
            String string2 = GroupTheme.localize("groups.bans", new Pair[0], composer);
            tabs[1] = new Pair(string2, "tab-bans");
            String string3 = GroupTheme.localize("groups.permissions", new Pair[0], composer);
            tabs[2] = new Pair(string3, "tab-settings");
            String string4 = GroupTheme.localize("groups.security.protection", new Pair[0], composer);
            tabs[3] = new Pair(string4, "tab-security");
            List list = CollectionsKt.listOf(tabs);
            MutableState tabState = this.tabState;
            // tabState must hold a non-null Integer; unboxing null throws before the buttons are
            // drawn.
            int ordinal = (Integer) tabState.getValue();
            // Every startReplaceGroup here must be matched by endReplaceGroup on the same path, or
            // the composer's groups go out of step.
            composer.startReplaceGroup(5004770);
            boolean tabChanged = composer.changed(tabState);
            Object rememberedTab = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The setter is rebuilt when a different tabState instance arrives, so it never writes
            // into a state the dialog no longer uses.
            if (tabChanged || rememberedTab == empty) {
                rememberedTab = new StateSetter(tabState, 22);
                composer.updateRememberedValue(rememberedTab);
            }
            Function1 onTabSelected = (Function1) rememberedTab;
            composer.endReplaceGroup();
            GroupDialogs.SegmentedButtons(list, ordinal, onTabSelected, composer, 0);
            MutableState securityState = this.securityState;
            MutableState bansState = this.bansState;
            Function3 innerContent = this.innerContent;
            CoroutineScope viewModel = this.viewModel;
            // An index without a page goes to default and throws NoWhenBranchMatchedException
            // instead of drawing an empty page.
            switch ((Integer) tabState.getValue()) {
                case 0: {
                    composer.startReplaceGroup(-668520530);
                    // The Boolean in bansState is read fresh on each pass and must be non-null,
                    // since it is unboxed.
                    boolean booleanValue = (Boolean) bansState.getValue();
                    composer.startReplaceGroup(5004770);
                    Object rememberedValue = composer.rememberedValue();
                    // This callback is created once and tied to permissionsState; unlike the
                    // member action below, it is not rebuilt when viewModel or innerContent
                    // change.
                    if (rememberedValue == empty) {
                        MutableState permissionsState = this.permissionsState;
                        rememberedValue = new StateSetter(permissionsState, 1);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function1 actionCallback = (Function1) rememberedValue;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-1224400529);
                    // The non-short-circuit | makes both changedInstance calls run every time, so
                    // each keeps its stored instance current; with || the second call would be
                    // skipped whenever the first reported a change.
                    boolean changed = composer.changedInstance(viewModel) | composer.changedInstance(innerContent);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changed || rememberedValue2 == empty) {
                        MutableState savedState = this.savedState;
                        // Forwards each member action name and its field map, together with the
                        // captured states, to ZeroTierReply.startClean; an action that is not a
                        // String, or fields that are not a Map, throw ClassCastException.
                        rememberedValue2 = (Function2) (action, fields) -> {
                            ZeroTierReply.startClean(viewModel, bansState, securityState, savedState, innerContent, (String) action, (Map) fields);
                            return Unit.INSTANCE;
                        };
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    Function2 memberAction = (Function2) rememberedValue2;
                    composer.endReplaceGroup();
                    GroupDialogs.MembersTab(this.tabsContent, this.groupState, this.inviteState, booleanValue, actionCallback, memberAction, composer, 24576);
                    composer.endReplaceGroup();
                    break;
                }
                case 1: {
                    composer.startReplaceGroup(-668515252);
                    boolean booleanValue2 = (Boolean) bansState.getValue();
                    composer.startReplaceGroup(-1224400529);
                    boolean changed2 = composer.changedInstance(viewModel) | composer.changedInstance(innerContent);
                    Object rememberedValue3 = composer.rememberedValue();
                    if (changed2 || rememberedValue3 == empty) {
                        // The final argument is 0 here and 1 on the settings page, giving two
                        // ZeroTierActionHandler instances over the same states; each is rebuilt
                        // only when viewModel or innerContent change.
                        ZeroTierActionHandler networkActionCallback = new ZeroTierActionHandler(viewModel, bansState, securityState, this.savedState, innerContent, 0);
                        composer.updateRememberedValue(networkActionCallback);
                        rememberedValue3 = networkActionCallback;
                    }
                    Function1 actionCallback = (Function1) rememberedValue3;
                    composer.endReplaceGroup();
                    GroupDialogs.BansTab(this.groupState, this.inviteState, booleanValue2, actionCallback, composer, 0);
                    composer.endReplaceGroup();
                    break;
                }
                case 2: {
                    MutableState membersState = this.membersState;
                    composer.startReplaceGroup(-668509922);
                    boolean booleanValue3 = (Boolean) bansState.getValue();
                    MutableState passwordState = this.passwordState;
                    // passwordState holds a String at this point and is passed straight to
                    // SettingsTab.
                    String str = (String) passwordState.getValue();
                    composer.startReplaceGroup(-1224400529);
                    boolean changed3 = composer.changedInstance(viewModel) | composer.changedInstance(innerContent);
                    Object rememberedValue4 = composer.rememberedValue();
                    if (changed3 || rememberedValue4 == empty) {
                        rememberedValue4 = new ZeroTierActionHandler(viewModel, bansState, securityState, this.savedState, innerContent, 1);
                        composer.updateRememberedValue(rememberedValue4);
                    }
                    Function1 actionCallback2 = (Function1) rememberedValue4;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-1224400529);
                    // Rebuilt when viewModel, navigator or groupState changes; the bansState,
                    // securityState and passwordState captured on the first build are kept for as
                    // long as those three stay the same.
                    boolean changed4 = composer.changedInstance(this.viewModel) | composer.changedInstance(this.navigator) | composer.changedInstance(this.groupState);
                    Object rememberedValue5 = composer.rememberedValue();
                    if (changed4 || rememberedValue5 == empty) {
                        Function0 connectionAction = GroupDialogs.revealPassword(this.viewModel, bansState, securityState, this.navigator, this.groupState, passwordState);
                        composer.updateRememberedValue(connectionAction);
                        rememberedValue5 = connectionAction;
                    }
                    Function0 callback = (Function0) rememberedValue5;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    Object m = composer.rememberedValue();
                    if (m == empty) {
                        m = new StateToggleAction(passwordState, 7);
                        composer.updateRememberedValue(m);
                    }
                    Function0 callback2 = (Function0) m;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    Object m2 = composer.rememberedValue();
                    if (m2 == empty) {
                        // The security page builds an identical membersState toggle, but each
                        // page's replace group keeps its own copy.
                        m2 = new StateToggleAction(membersState, 1);
                        composer.updateRememberedValue(m2);
                    }
                    Function0 callback3 = (Function0) m2;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    Object rememberedValue6 = composer.rememberedValue();
                    if (rememberedValue6 == empty) {
                        MutableState dismissState = this.dismissState;
                        rememberedValue6 = new StateToggleAction(dismissState, 1);
                        composer.updateRememberedValue(rememberedValue6);
                    }
                    Function0 callback4 = (Function0) rememberedValue6;
                    composer.endReplaceGroup();
                    // The section body gets the same tabsContent, viewModel, innerContent,
                    // bansState, securityState and savedState as this tab's callbacks: the
                    // group's ZeroTier network id.
                    ComposableLambda sectionContent = ComposableLambdaKt.rememberComposableLambda(1902627364, true, new UpdateStatusContent(this.tabsContent, this.viewModel, this.innerContent, bansState, securityState, this.savedState, 0), composer, 54);
                    // Argument order matters: the four Function0 values go in as the
                    // revealPassword action, the passwordState toggle, the membersState toggle and
                    // the dismissState toggle, followed last by sectionContent.
                    GroupDialogs.SettingsTab(this.groupState, this.inviteState, booleanValue3, str, actionCallback2, callback, callback2, callback3, callback4, (Function2) sectionContent, composer, 920125440);
                    composer.endReplaceGroup();
                    break;
                }
                case 3: {
                    MutableState membersState = this.membersState;
                    // Key -668524388 differs from the other pages' keys, so this page's remembered
                    // toggle never mixes with theirs.
                    composer.startReplaceGroup(-668524388);
                    composer.startReplaceGroup(5004770);
                    Object rememberedValue7 = composer.rememberedValue();
                    if (rememberedValue7 == empty) {
                        rememberedValue7 = new StateToggleAction(membersState, 1);
                        composer.updateRememberedValue(rememberedValue7);
                    }
                    Function0 callback = (Function0) rememberedValue7;
                    composer.endReplaceGroup();
                    AppUiKt.GroupSecurityPanel(this.tabsContent, innerContent, callback, composer, 384);
                    composer.endReplaceGroup();
                    break;
                }
                default:
                    // The empty group is opened and closed before the throw, so the start and end
                    // calls stay paired.
                    composer.startReplaceGroup(-668524420);
                    composer.endReplaceGroup();
                    throw new NoWhenBranchMatchedException();
            }
        }
        return Unit.INSTANCE;
    }
}
