/*
 * Fills a dropdown menu with the actions for one group member. An always-present first item comes
 * first. Share, host-only and terminate-sessions entries follow, each gated by the member's state
 * and the caller's GroupPermissions. A divider and two more items are added only when
 * permissions.removeMembers is set. Each click handler is an action object built from the stored
 * labels, arguments, callbacks and the menuExpanded holder, and it is reused from composer.rememberedValue()
 * unless one of its inputs reports a change; every item shares enabled = !disabled, and each
 * composer.Z call is closed by a composer.endReplaceGroup(), including around branches that draw nothing.
 */
package app.ui2;


import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.platform.TestTagKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import app.net2.GroupMember;
import app.net2.GroupPermissions;
import app.ui3.UiHelpers;

/**
 * Holds everything the menu body needs as final fields captured once at construction; f is then
 * invoked with the menu scope, the composer and a changed-bits number.
 */
public final class GroupOptionsMenu implements Function3 {
    public final String firstLabel;
    /**
     * Handed unchanged to every action object, so all click handlers share the same expanded-state
     * holder.
     */
    public final MutableState menuExpanded;
    public final Function1 onAction;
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
    public final Function2 onMemberAction;
    public final String secondLabel;
    public final String secondArgument;
    public final String lastLabel;
    public final String lastArgument;

    public GroupOptionsMenu(String firstLabel, MutableState menuExpanded, Function1 onAction, String firstArgument,
            GroupMember member, boolean disabled, GroupPermissions permissions, Function2 onMemberAction,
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
    public final Object invoke(Object scopeValue, Object composerValue, Object changedValue) {
        ColumnScopeInstance scope = (ColumnScopeInstance) scopeValue;
        Composer composer = (Composer) composerValue;
        int changed = ((Number) changedValue).intValue();
        Intrinsics.checkNotNullParameter(scope, "$this$DropdownMenu");
        // With changed = 16, 16 & 0x11 is 16, so if composer.getSkipping() also returns true the whole body
        // is replaced by composer.skipToGroupEnd(); a value with bit 0x01 set, such as 17, always runs the
        // body.
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(-1224400529);
            MutableState expanded = menuExpanded;
            boolean expandedChanged = composer.changed(expanded);
            Function1 onAction = this.onAction;
            // A change in the expanded holder, the callback, the label or the argument forces a
            // fresh first action; member is checked through composer.i while the others go through
            // composer.g.
            boolean labelChanged = expandedChanged | composer.changed(onAction) | composer.changed(this.firstLabel)
                    | composer.changed(firstArgument);
            GroupMember member = this.member;
            boolean firstInvalid = labelChanged | composer.changedInstance(member);
            Object firstCached = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // A cached value equal to Composer.Companion.getEmpty() means nothing was stored yet, so an action is built
            // even when no input changed.
            if (firstInvalid || firstCached == empty) {
                DeviceMemberAction action = new DeviceMemberAction(this.firstLabel, firstArgument, this.member,
                        this.onAction, expanded, 0);
                composer.updateRememberedValue(action);
                firstCached = action;
            }
            Function0 firstClick = (Function0) firstCached;
            composer.endReplaceGroup();
            boolean enabled = !disabled;
            UiHelpers.menuItem(this.firstLabel, firstClick, enabled, null, false, composer, 0, 24);
            composer.startReplaceGroup(-1822691173);
            GroupPermissions permissions = this.permissions;
            boolean canShare = permissions.manageSharing;
            Function2 onMemberAction = this.onMemberAction;
            // The share entry appears only for a connected member when sharing is permitted, and
            // its label flips with member.sharing.
            if (canShare && member.online) {
                String label = GroupTheme.localize(member.sharingEnabled ? "groups.disableSharing" : "groups.enableSharing",
                        new Pair[0], composer);
                composer.startReplaceGroup(-1746271574);
                boolean shareInvalid = composer.changed(expanded) | composer.changed(onMemberAction) | composer.changedInstance(member);
                Object shareCached = composer.rememberedValue();
                if (shareInvalid || shareCached == empty) {
                    // Variant 0 separates this share action from the terminate action, which
                    // builds the same class with 1.
                    shareCached = new MemberSessionAction(member, onMemberAction, expanded, 0);
                    composer.updateRememberedValue(shareCached);
                }
                Function0 shareClick = (Function0) shareCached;
                composer.endReplaceGroup();
                UiHelpers.menuItem(label, shareClick, enabled, null, false, composer, 0, 24);
            }
            composer.endReplaceGroup();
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
            composer.startReplaceGroup(-1822670743);
            Modifier.Companion modifier = Modifier.Companion;
            if (hostOnlyTarget != null) {
                String label = GroupTheme.localize(
                        hostOnlyTarget.booleanValue() ? "groups.setHostOnly" : "groups.clearHostOnly",
                        new Pair[0], composer);
                composer.startReplaceGroup(-1224400529);
                // hostOnlyTarget is part of the check, so the cached action is rebuilt when the
                // entry switches between set and clear.
                boolean hostInvalid = composer.changed(expanded) | composer.changed(onMemberAction) | composer.changedInstance(member)
                        | composer.changed(hostOnlyTarget);
                Object hostCached = composer.rememberedValue();
                if (hostInvalid || hostCached == empty) {
                    hostCached = new HostOnlyAction(member, hostOnlyTarget, onMemberAction, expanded);
                    composer.updateRememberedValue(hostCached);
                }
                Function0 hostClick = (Function0) hostCached;
                composer.endReplaceGroup();
                // Unlike the other items, this one passes a modifier built with the string
                // "member-host-only-switch", along with the flags 3072 and 16 instead of 0 and 24.
                UiHelpers.menuItem(label, hostClick, enabled,
                        TestTagKt.testTag(modifier, "member-host-only-switch"), false, composer,
                        3072, 16);
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1822658138);
            // Terminate has its own permission flag and also requires a connected member,
            // independent of canShare.
            if (permissions.terminateSessions && member.online) {
                String label = GroupTheme.localize("groups.terminateSessions", new Pair[0], composer);
                composer.startReplaceGroup(-1746271574);
                boolean terminateInvalid = composer.changed(expanded) | composer.changed(onMemberAction) | composer.changedInstance(member);
                Object terminateCached = composer.rememberedValue();
                if (terminateInvalid || terminateCached == empty) {
                    terminateCached = new MemberSessionAction(member, onMemberAction, expanded, 1);
                    composer.updateRememberedValue(terminateCached);
                }
                Function0 terminateClick = (Function0) terminateCached;
                composer.endReplaceGroup();
                UiHelpers.menuItem(label, terminateClick, enabled, null, false, composer, 0, 24);
            }
            composer.endReplaceGroup();
            // The management items are preceded by a divider row drawn through s.p_2.a with
            // Palette.divider as its colour.
            if (permissions.removeMembers) {
                BoxKt.Box(ComposeCalls.background(ComposeCalls.height(
                        ComposeCalls.padding(SizeKt.fillMaxWidth(modifier,
                                1.0F), 0.0F, 4, 1), 1), Palette.divider, RectangleShapeKt.getRectangleShape()), composer, 6);
                composer.startReplaceGroup(-1224400529);
                boolean secondInvalid = composer.changed(expanded) | composer.changed(onAction) | composer.changed(secondLabel)
                        | composer.changed(secondArgument) | composer.changedInstance(member);
                Object secondCached = composer.rememberedValue();
                if (secondInvalid || secondCached == empty) {
                    // Variants 1 and 2 of DeviceMemberAction distinguish the second and last items
                    // from the first, which uses 0.
                    secondCached = new DeviceMemberAction(secondLabel, secondArgument, this.member, this.onAction,
                            expanded, 1);
                    composer.updateRememberedValue(secondCached);
                }
                Function0 secondClick = (Function0) secondCached;
                composer.endReplaceGroup();
                UiHelpers.menuItem(secondLabel, secondClick, enabled, null, false, composer, 0, 24);
                composer.startReplaceGroup(-1224400529);
                boolean lastInvalid = composer.changed(expanded) | composer.changed(onAction) | composer.changed(lastLabel)
                        | composer.changed(lastArgument) | composer.changedInstance(member);
                Object lastCached = composer.rememberedValue();
                if (lastInvalid || lastCached == empty) {
                    DeviceMemberAction action = new DeviceMemberAction(lastLabel, lastArgument, this.member,
                            this.onAction, expanded, 2);
                    composer.updateRememberedValue(action);
                    lastCached = action;
                }
                Function0 lastClick = (Function0) lastCached;
                composer.endReplaceGroup();
                // Only the last item passes true and the flags 24576 and 8.
                UiHelpers.menuItem(lastLabel, lastClick, enabled, null, true, composer, 24576, 8);
            }
        }
        return Unit.INSTANCE;
    }
}
