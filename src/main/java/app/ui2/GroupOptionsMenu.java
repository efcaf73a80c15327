/*
 * Fills a dropdown menu with the actions for one group member. An always-present first item comes
 * first. Share, host-only and terminate-sessions entries follow, each gated by the member's state
 * and the caller's GroupPermissions. A divider and two more items are added only when
 * permissions.canManage is set. Each click handler is an action object built from the stored
 * labels, arguments, callbacks and the menuExpanded holder, and it is reused from composer.O()
 * unless one of its inputs reports a change; every item shares enabled = !disabled, and each
 * composer.Z call is closed by a composer.q(false), including around branches that draw nothing.
 */
package app.ui2;

import app.net2.GroupMember;
import app.net2.GroupPermissions;
import app.net2.Patterns;
import app.ui3.UiHelpers;

/**
 * Holds everything the menu body needs as final fields captured once at construction; f is then
 * invoked with the menu scope, the composer and a changed-bits number.
 */
public final class GroupOptionsMenu implements w4.f_2 {
    public final String firstLabel;
    /**
     * Handed unchanged to every action object, so all click handlers share the same expanded-state
     * holder.
     */
    public final j0.y0_2 menuExpanded;
    public final w4.c_2 onAction;
    /**
     * Paired with firstLabel for the first DeviceMemberAction; secondArgument and lastArgument
     * pair with their labels the same way.
     */
    public final String firstArgument;
    public final GroupMember member;
    public final boolean disabled;
    public final GroupPermissions permissions;
    /**
     * Used by the share, host-only and terminate actions, while onAction serves the three
     * label-and-argument items.
     */
    public final w4.e_2 onMemberAction;
    public final String secondLabel;
    public final String secondArgument;
    public final String lastLabel;
    public final String lastArgument;

    public GroupOptionsMenu(String firstLabel, j0.y0_2 menuExpanded, w4.c_2 onAction, String firstArgument,
            GroupMember member, boolean disabled, GroupPermissions permissions, w4.e_2 onMemberAction,
            String secondLabel, String secondArgument, String lastLabel, String lastArgument) {
        this.firstLabel = firstLabel;
        this.menuExpanded = menuExpanded;
        this.onAction = onAction;
        this.firstArgument = firstArgument;
        this.member = member;
        this.disabled = disabled;
        this.permissions = permissions;
        this.onMemberAction = onMemberAction;
        this.secondLabel = secondLabel;
        this.secondArgument = secondArgument;
        this.lastLabel = lastLabel;
        this.lastArgument = lastArgument;
    }

    @Override
    public final Object f(Object scopeValue, Object composerValue, Object changedValue) {
        s.w_2 scope = (s.w_2) scopeValue;
        j0.q_2 composer = (j0.q_2) composerValue;
        int changed = ((Number) changedValue).intValue();
        x4.j_2.f(scope, "$this$DropdownMenu");
        // With changed = 16, 16 & 0x11 is 16, so if composer.D() also returns true the whole body
        // is replaced by composer.U(); a value with bit 0x01 set, such as 17, always runs the
        // body.
        if ((changed & 0x11) == 16 && composer.D()) {
            composer.U();
        } else {
            composer.Z(-1224400529);
            j0.y0_2 expanded = menuExpanded;
            boolean expandedChanged = composer.g(expanded);
            w4.c_2 onAction = this.onAction;
            // A change in the expanded holder, the callback, the label or the argument forces a
            // fresh first action; member is checked through composer.i while the others go through
            // composer.g.
            boolean labelChanged = expandedChanged | composer.g(onAction) | composer.g(this.firstLabel)
                    | composer.g(firstArgument);
            GroupMember member = this.member;
            boolean firstInvalid = labelChanged | composer.i(member);
            Object firstCached = composer.O();
            j0.u0_2 empty = j0.l_2.a;
            // A cached value equal to j0.l_2.a means nothing was stored yet, so an action is built
            // even when no input changed.
            if (firstInvalid || firstCached == empty) {
                DeviceMemberAction action = new DeviceMemberAction(this.firstLabel, firstArgument, this.member,
                        this.onAction, expanded, 0);
                composer.j0(action);
                firstCached = action;
            }
            w4.a_2 firstClick = (w4.a_2) firstCached;
            composer.q(false);
            boolean enabled = !disabled;
            UiHelpers.menuItem(this.firstLabel, firstClick, enabled, null, false, composer, 0, 24);
            composer.Z(-1822691173);
            GroupPermissions permissions = this.permissions;
            boolean canShare = permissions.canShare;
            w4.e_2 onMemberAction = this.onMemberAction;
            // The share entry appears only for a connected member when sharing is permitted, and
            // its label flips with member.sharing.
            if (canShare && member.connected) {
                String label = GroupTheme.localize(member.sharing ? "groups.disableSharing" : "groups.enableSharing",
                        new j4.f_2[0], composer);
                composer.Z(-1746271574);
                boolean shareInvalid = composer.g(expanded) | composer.g(onMemberAction) | composer.i(member);
                Object shareCached = composer.O();
                if (shareInvalid || shareCached == empty) {
                    // Variant 0 separates this share action from the terminate action, which
                    // builds the same class with 1.
                    shareCached = new MemberSessionAction(member, onMemberAction, expanded, 0);
                    composer.j0(shareCached);
                }
                w4.a_2 shareClick = (w4.a_2) shareCached;
                composer.q(false);
                UiHelpers.menuItem(label, shareClick, enabled, null, false, composer, 0, 24);
            }
            composer.q(false);
            f5.g_2 pattern = Patterns.regex;
            String platform = member.platform;
            // null hides the host-only entry
            Boolean hostOnlyTarget;
            // A host-only member always gets the clear entry. Otherwise platform must be non-null,
            // since equals is called on it, and only win32, darwin or linux give the set entry;
            // for example "linux" with hostOnly false yields TRUE and the setHostOnly label, while
            // any other platform hides the entry.
            if (member.hostOnly) {
                hostOnlyTarget = Boolean.FALSE;
            } else if (!platform.equals("win32") && !platform.equals("darwin") && !platform.equals("linux")) {
                hostOnlyTarget = null;
            } else {
                hostOnlyTarget = Boolean.TRUE;
            }
            composer.Z(-1822670743);
            v0.o_2 modifier = v0.o_2.a;
            if (hostOnlyTarget != null) {
                String label = GroupTheme.localize(
                        hostOnlyTarget.booleanValue() ? "groups.setHostOnly" : "groups.clearHostOnly",
                        new j4.f_2[0], composer);
                composer.Z(-1224400529);
                // hostOnlyTarget is part of the check, so the cached action is rebuilt when the
                // entry switches between set and clear.
                boolean hostInvalid = composer.g(expanded) | composer.g(onMemberAction) | composer.i(member)
                        | composer.g(hostOnlyTarget);
                Object hostCached = composer.O();
                if (hostInvalid || hostCached == empty) {
                    hostCached = new HostOnlyAction(member, hostOnlyTarget, onMemberAction, expanded);
                    composer.j0(hostCached);
                }
                w4.a_2 hostClick = (w4.a_2) hostCached;
                composer.q(false);
                // Unlike the other items, this one passes a modifier built with the string
                // "member-host-only-switch", along with the flags 3072 and 16 instead of 0 and 24.
                UiHelpers.menuItem(label, hostClick, enabled,
                        androidx.compose.ui.platform.a_2.a(modifier, "member-host-only-switch"), false, composer,
                        3072, 16);
            }
            composer.q(false);
            composer.Z(-1822658138);
            // Terminate has its own permission flag and also requires a connected member,
            // independent of canShare.
            if (permissions.canTerminateSessions && member.connected) {
                String label = GroupTheme.localize("groups.terminateSessions", new j4.f_2[0], composer);
                composer.Z(-1746271574);
                boolean terminateInvalid = composer.g(expanded) | composer.g(onMemberAction) | composer.i(member);
                Object terminateCached = composer.O();
                if (terminateInvalid || terminateCached == empty) {
                    terminateCached = new MemberSessionAction(member, onMemberAction, expanded, 1);
                    composer.j0(terminateCached);
                }
                w4.a_2 terminateClick = (w4.a_2) terminateCached;
                composer.q(false);
                UiHelpers.menuItem(label, terminateClick, enabled, null, false, composer, 0, 24);
            }
            composer.q(false);
            // The management items are preceded by a divider row drawn through s.p_2.a with
            // Palette.divider as its colour.
            if (permissions.canManage) {
                s.p_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.d(
                        androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.c_2.b(modifier,
                                1.0F), 0.0F, 4, 1), 1), Palette.divider, c1.a0_2.a), composer, 6);
                composer.Z(-1224400529);
                boolean secondInvalid = composer.g(expanded) | composer.g(onAction) | composer.g(secondLabel)
                        | composer.g(secondArgument) | composer.i(member);
                Object secondCached = composer.O();
                if (secondInvalid || secondCached == empty) {
                    // Variants 1 and 2 of DeviceMemberAction distinguish the second and last items
                    // from the first, which uses 0.
                    secondCached = new DeviceMemberAction(secondLabel, secondArgument, this.member, this.onAction,
                            expanded, 1);
                    composer.j0(secondCached);
                }
                w4.a_2 secondClick = (w4.a_2) secondCached;
                composer.q(false);
                UiHelpers.menuItem(secondLabel, secondClick, enabled, null, false, composer, 0, 24);
                composer.Z(-1224400529);
                boolean lastInvalid = composer.g(expanded) | composer.g(onAction) | composer.g(lastLabel)
                        | composer.g(lastArgument) | composer.i(member);
                Object lastCached = composer.O();
                if (lastInvalid || lastCached == empty) {
                    DeviceMemberAction action = new DeviceMemberAction(lastLabel, lastArgument, this.member,
                            this.onAction, expanded, 2);
                    composer.j0(action);
                    lastCached = action;
                }
                w4.a_2 lastClick = (w4.a_2) lastCached;
                composer.q(false);
                // Only the last item passes true and the flags 24576 and 8.
                UiHelpers.menuItem(lastLabel, lastClick, enabled, null, true, composer, 24576, 8);
            }
        }
        return j4.m_2.a;
    }
}
