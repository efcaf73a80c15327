/*
 * The member menu's host-only item: closes the menu and asks for set-member-host-only with the
 * member's device id and the value the item sets.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import app.net2.GroupMember;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HostOnlyAction implements Function0 {
    public final GroupMember member;
    public final Boolean hostOnly;
    public final Function2 onMemberAction;
    public final MutableState menuExpanded;

    public HostOnlyAction(GroupMember member, Boolean hostOnly, Function2 onMemberAction, MutableState menuExpanded) {
        this.member = member;
        this.hostOnly = hostOnly;
        this.onMemberAction = onMemberAction;
        this.menuExpanded = menuExpanded;
    }

    @Override
    public final Object invoke() {
        this.menuExpanded.setValue(false);
        this.onMemberAction.invoke("set-member-host-only",
                MapsKt.mapOf(new Pair("targetDeviceId", this.member.deviceId), new Pair("hostOnly", this.hostOnly)));
        return Unit.INSTANCE;
    }
}
