package app.ui2;

import androidx.compose.runtime.MutableState;
import app.net2.GroupMember;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.Map;

/**
 * Asks to confirm one member command chosen by kind, handing onCommand a PendingAction. Kind 0 asks
 * for "transfer-administrator", kind 1 for "remove-member" and any other value for "ban-member".
 * Every payload holds the target member's deviceId under "targetDeviceId".
 */
public final class DeviceMemberAction implements Function0 {
    public final Function1 onCommand;
    public final GroupMember device;
    public final String deviceId;
    public final String memberId;
    public final int kind;
    public final MutableState pending;

    public DeviceMemberAction(String deviceId, String memberId, GroupMember device, Function1 onCommand, MutableState state, int i) {
        this.kind = i;
        this.deviceId = deviceId;
        this.memberId = memberId;
        this.device = device;
        this.onCommand = onCommand;
        this.pending = state;
    }

    @Override
    public final Object invoke() {
        Object invoke;

        switch (this.kind) {

            case 0:

                String targetDeviceId = this.device.deviceId;
                Map payload = MapsKt.mapOf(new Pair("targetDeviceId", targetDeviceId));
                String groupId = this.deviceId;
                String deviceId = this.memberId;
                // The pending action to confirm: this.deviceId is the menu label, used as its title
                // and its confirm button, and this.memberId is its text.
                PendingAction command = new PendingAction(groupId, deviceId, groupId, "transfer-administrator", payload, this.device.name);

                // pending is cleared before onCommand runs, so it stays FALSE even if onCommand
                // throws.
                this.pending.setValue(Boolean.FALSE);
                Function1 onCommand = this.onCommand;
                onCommand.invoke(command);

                invoke = Unit.INSTANCE;
                return invoke;

            case 1:

                String targetDeviceId2 = this.device.deviceId;
                Map payload2 = MapsKt.mapOf(new Pair("targetDeviceId", targetDeviceId2));
                String groupId2 = this.deviceId;
                String deviceId2 = this.memberId;
                PendingAction command2 = new PendingAction(groupId2, deviceId2, groupId2, "remove-member", payload2, this.device.name);

                this.pending.setValue(Boolean.FALSE);
                Function1 onCommand2 = this.onCommand;
                onCommand2.invoke(command2);

                invoke = Unit.INSTANCE;
                return invoke;

            default:

                String targetDeviceId3 = this.device.deviceId;
                Map payload3 = MapsKt.mapOf(new Pair("targetDeviceId", targetDeviceId3));
                String groupId3 = this.deviceId;
                String deviceId3 = this.memberId;
                PendingAction command3 = new PendingAction(groupId3, deviceId3, groupId3, "ban-member", payload3, this.device.name);

                this.pending.setValue(Boolean.FALSE);
                Function1 onCommand3 = this.onCommand;
                onCommand3.invoke(command3);

                invoke = Unit.INSTANCE;

                return invoke;

        }
    }
}
