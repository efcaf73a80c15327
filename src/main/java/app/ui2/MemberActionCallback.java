package app.ui2;

import java.util.Map;

/**
 * Sends one member command chosen by kind. Kind 0 sends "transfer-administrator", kind 1 sends
 * "remove-member" and any other value sends "ban-member". Every payload holds the target member's
 * deviceId under "targetDeviceId".
 */
public final class MemberActionCallback implements u4.a_2 {
    public final u4.c_2 onCommand;
    public final app.session.GroupMember device;
    public final String deviceId;
    public final String memberId;
    public final int kind;
    public final j0.x0_2 pending;

    public MemberActionCallback(String deviceId, String memberId, app.session.GroupMember device, u4.c_2 onCommand, j0.x0_2 state, int i) {
        this.kind = i;
        this.deviceId = deviceId;
        this.memberId = memberId;
        this.device = device;
        this.onCommand = onCommand;
        this.pending = state;
    }

    @Override
    public final Object a() {
        Object invoke;

        switch (this.kind) {

            case 0:

                String targetDeviceId = this.device.deviceId;
                Map payload = i4.y_2.l0(new h4.f_2("targetDeviceId", targetDeviceId));
                String groupId = this.deviceId;
                String deviceId = this.memberId;
                // this.deviceId is used as the group id and appears as both the first and the
                // third argument. this.memberId is passed as the device id.
                SessionData command = new SessionData(groupId, deviceId, groupId, "transfer-administrator", payload);

                // pending is cleared before onCommand runs, so it stays FALSE even if onCommand
                // throws.
                this.pending.setValue(Boolean.FALSE);
                u4.c_2 onCommand = this.onCommand;
                onCommand.h(command);

                invoke = h4.m_2.a;
                return invoke;

            case 1:

                String targetDeviceId2 = this.device.deviceId;
                Map payload2 = i4.y_2.l0(new h4.f_2("targetDeviceId", targetDeviceId2));
                String groupId2 = this.deviceId;
                String deviceId2 = this.memberId;
                SessionData command2 = new SessionData(groupId2, deviceId2, groupId2, "remove-member", payload2);

                this.pending.setValue(Boolean.FALSE);
                u4.c_2 onCommand2 = this.onCommand;
                onCommand2.h(command2);

                invoke = h4.m_2.a;
                return invoke;

            default:

                String targetDeviceId3 = this.device.deviceId;
                Map payload3 = i4.y_2.l0(new h4.f_2("targetDeviceId", targetDeviceId3));
                String groupId3 = this.deviceId;
                String deviceId3 = this.memberId;
                SessionData command3 = new SessionData(groupId3, deviceId3, groupId3, "ban-member", payload3);

                this.pending.setValue(Boolean.FALSE);
                u4.c_2 onCommand3 = this.onCommand;
                onCommand3.h(command3);

                invoke = h4.m_2.a;

                return invoke;

        }
    }
}
