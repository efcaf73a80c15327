package app.ui2;

import app.groups.Refresher;
import app.groups.security.GroupScreensKt;
import app.groups.security.GroupSecurityKt;
import app.session.GroupManagement;
import app.session.OptionState;
import app.signal.AgentState;
import java.util.List;

/**
 * Group management dialog: four tabs and the page for the tab whose ordinal is held in tabState.
 */
public final class GroupTabsContent implements u4.f_2 {
    public final j0.x0_2 tabState;
    public final AgentState tabsContent;
    public final u4.f_2 innerContent;
    public final GroupManagement groupState;
    public final OptionState inviteState;
    public final f5.w_2 viewModel;
    public final u4.e_2 navigator;
    public final j0.x0_2 membersState;
    public final j0.x0_2 bansState;
    public final j0.x0_2 permissionsState;
    public final j0.x0_2 securityState;
    public final j0.x0_2 passwordState;
    public final j0.x0_2 dismissState;

    public GroupTabsContent(j0.x0_2 tabState, AgentState tabsContent, u4.f_2 innerContent, GroupManagement groupState, OptionState inviteState, f5.w_2 viewModel, u4.e_2 navigator, j0.x0_2 membersState, j0.x0_2 bansState, j0.x0_2 permissionsState, j0.x0_2 securityState, j0.x0_2 passwordState, j0.x0_2 dismissState) {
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
    }

    @Override
    public final Object d(Object receiver, Object composerArg, Object changedArg) {
        s.w_2 dialogScope = (s.w_2) receiver;
        j0.q_2 composer = (j0.q_2) composerArg;
        int intValue = ((Number) changedArg).intValue();
        v4.j_2.e(dialogScope, "$this$OdDialog");
        if ((intValue & 17) == 16 && composer.D()) {
            composer.U();
        } else {
            // The list order must follow LayoutMode ordinals, because both the selected index and
            // the switch below use tabState's ordinal: 0 members, 1 bans, 2 settings, 3 security.
            // Each label is paired with a tag such as "tab-members".
            h4.f_2[] tabs = new h4.f_2[4];
            String string = AppTheme.getString("groups.members", new h4.f_2[0], composer);
            tabs[0] = new h4.f_2(string, "tab-members");
            String string2 = AppTheme.getString("groups.bans", new h4.f_2[0], composer);
            tabs[1] = new h4.f_2(string2, "tab-bans");
            String string3 = AppTheme.getString("groups.permissions", new h4.f_2[0], composer);
            tabs[2] = new h4.f_2(string3, "tab-settings");
            String string4 = AppTheme.getString("groups.security.protection", new h4.f_2[0], composer);
            tabs[3] = new h4.f_2(string4, "tab-security");
            List list = i4.n_2.b0(tabs);
            j0.x0_2 tabState = this.tabState;
            int ordinal = ((LayoutMode) tabState.getValue()).ordinal();
            composer.Z(5004770);
            // onTabSelected is rebuilt only when tabState itself changes.
            boolean tabChanged = composer.g(tabState);
            Object rememberedTab = composer.O();
            j0.t0_2 empty = j0.l_2.a;
            if (tabChanged || rememberedTab == empty) {
                rememberedTab = new StateSetterLambda(tabState, 22);
                composer.j0(rememberedTab);
            }
            u4.c_2 onTabSelected = (u4.c_2) rememberedTab;
            composer.q(false);
            GroupScreensKt.SegmentedButtons(list, ordinal, onTabSelected, composer, 0);
            j0.x0_2 securityState = this.securityState;
            j0.x0_2 bansState = this.bansState;
            u4.f_2 innerContent = this.innerContent;
            f5.w_2 viewModel = this.viewModel;
            // An ordinal without a page goes to default and throws f5.q_2 instead of drawing an
            // empty page.
            switch (((LayoutMode) tabState.getValue()).ordinal()) {
                case 0: {
                    composer.Z(-668520530);
                    boolean booleanValue = (Boolean) bansState.getValue();
                    composer.Z(5004770);
                    Object rememberedValue = composer.O();
                    if (rememberedValue == empty) {
                        j0.x0_2 permissionsState = this.permissionsState;
                        rememberedValue = new StateSetterLambda(permissionsState, 23);
                        composer.j0(rememberedValue);
                    }
                    u4.c_2 actionCallback = (u4.c_2) rememberedValue;
                    composer.q(false);
                    composer.Z(-1224400529);
                    // Callbacks that capture viewModel or innerContent are rebuilt when either one
                    // changes. Callbacks bound only to a state are built once.
                    boolean changed = composer.i(viewModel) | composer.i(innerContent);
                    Object rememberedValue2 = composer.O();
                    if (changed || rememberedValue2 == empty) {
                        rememberedValue2 = new ActionRenderer(viewModel, bansState, securityState, innerContent);
                        composer.j0(rememberedValue2);
                    }
                    u4.e_2 memberAction = (u4.e_2) rememberedValue2;
                    composer.q(false);
                    Refresher.renderMembers(this.tabsContent, this.groupState, this.inviteState, booleanValue, actionCallback, memberAction, composer, 24576);
                    composer.q(false);
                    break;
                }
                case 1: {
                    composer.Z(-668515252);
                    boolean booleanValue2 = (Boolean) bansState.getValue();
                    composer.Z(-1224400529);
                    boolean changed2 = composer.i(viewModel) | composer.i(innerContent);
                    Object rememberedValue3 = composer.O();
                    if (changed2 || rememberedValue3 == empty) {
                        NetworkActionCallback networkActionCallback = new NetworkActionCallback(viewModel, bansState, securityState, innerContent, 0);
                        composer.j0(networkActionCallback);
                        rememberedValue3 = networkActionCallback;
                    }
                    u4.c_2 actionCallback = (u4.c_2) rememberedValue3;
                    composer.q(false);
                    Refresher.renderSimple(this.groupState, this.inviteState, booleanValue2, actionCallback, composer, 0);
                    composer.q(false);
                    break;
                }
                case 2: {
                    j0.x0_2 membersState = this.membersState;
                    composer.Z(-668509922);
                    boolean booleanValue3 = (Boolean) bansState.getValue();
                    j0.x0_2 passwordState = this.passwordState;
                    String str = (String) passwordState.getValue();
                    composer.Z(-1224400529);
                    boolean changed3 = composer.i(viewModel) | composer.i(innerContent);
                    Object rememberedValue4 = composer.O();
                    if (changed3 || rememberedValue4 == empty) {
                        rememberedValue4 = new NetworkActionCallback(viewModel, bansState, securityState, innerContent, 1);
                        composer.j0(rememberedValue4);
                    }
                    u4.c_2 actionCallback2 = (u4.c_2) rememberedValue4;
                    composer.q(false);
                    composer.Z(-1224400529);
                    // Rebuilt when viewModel, navigator or groupState changes. The states it
                    // captures are fixed from the first build.
                    boolean changed4 = composer.i(this.viewModel) | composer.i(this.navigator) | composer.i(this.groupState);
                    Object rememberedValue5 = composer.O();
                    if (changed4 || rememberedValue5 == empty) {
                        ConnectionAction connectionAction = new ConnectionAction(this.viewModel, bansState, securityState, this.navigator, this.groupState, passwordState, 2);
                        composer.j0(connectionAction);
                        rememberedValue5 = connectionAction;
                    }
                    u4.a_2 callback = (u4.a_2) rememberedValue5;
                    Object m = androidx.lifecycle.n0_2.k(5004770, composer, false);
                    if (m == empty) {
                        m = new StateSetter(passwordState, 0);
                        composer.j0(m);
                    }
                    u4.a_2 callback2 = (u4.a_2) m;
                    Object m2 = androidx.lifecycle.n0_2.k(5004770, composer, false);
                    if (m2 == empty) {
                        m2 = new StateSetter(membersState, 1);
                        composer.j0(m2);
                    }
                    u4.a_2 callback3 = (u4.a_2) m2;
                    composer.q(false);
                    composer.Z(5004770);
                    Object rememberedValue6 = composer.O();
                    if (rememberedValue6 == empty) {
                        j0.x0_2 dismissState = this.dismissState;
                        rememberedValue6 = new StateSetter(dismissState, 2);
                        composer.j0(rememberedValue6);
                    }
                    u4.a_2 callback4 = (u4.a_2) rememberedValue6;
                    composer.q(false);
                    // The section body gets the same tabsContent, viewModel, innerContent,
                    // bansState and securityState as this tab's callbacks.
                    r0.c_2 sectionContent = r0.h_2.d(1902627364, new SectionContent(this.tabsContent, this.viewModel, this.innerContent, bansState, securityState, 0), composer);
                    Refresher.renderScreen(this.groupState, this.inviteState, booleanValue3, str, actionCallback2, callback, callback2, callback3, callback4, sectionContent, composer, 920125440);
                    composer.q(false);
                    break;
                }
                case 3: {
                    j0.x0_2 membersState = this.membersState;
                    composer.Z(-668524388);
                    composer.Z(5004770);
                    Object rememberedValue7 = composer.O();
                    if (rememberedValue7 == empty) {
                        rememberedValue7 = new SettingToggleAction(membersState, 29);
                        composer.j0(rememberedValue7);
                    }
                    u4.a_2 callback = (u4.a_2) rememberedValue7;
                    composer.q(false);
                    // The security page gets a callback built once and bound to membersState.
                    GroupSecurityKt.GroupSecurityScreen(this.tabsContent, innerContent, callback, composer, 384);
                    composer.q(false);
                    break;
                }
                default:
                    composer.Z(-668524420);
                    composer.q(false);
                    throw new f5.q_2(0);
            }
        }
        return h4.m_2.a;
    }
}
