package app.ui2;

/**
 * Shows MicrophoneStatus with a remembered RecordAudioPermissionCallback built from onClick,
 * enabled and onChange.
 */
public final class ToggleContent2 implements u4.e_2 {
    public final app.connection.SettingsStore settings;
    public final app.session.ControllerSettings device;
    public final boolean enabled;
    public final u4.c_2 onClick;
    public final c.m_2 onChange;

    public ToggleContent2(app.connection.SettingsStore groupSettingsStore2, app.session.ControllerSettings group2, boolean enabled, u4.c_2 function, c.m_2 function1) {
        this.settings = groupSettingsStore2;
        this.device = group2;
        this.enabled = enabled;
        this.onClick = function;
        this.onChange = function1;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        Object invoke;
        j0.q_2 composer = (j0.q_2) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 3) == 2 && composer.D()) {
            composer.U();
            invoke = h4.m_2.a;
            return invoke;
        }

        // Any microphone value other than "disabled" counts as on, including unknown ones.
        // microphone must not be null here.
        boolean z = !this.device.microphone.equals("disabled");

        composer.Z(-1746271574);

        boolean arg1 = this.enabled;
        boolean need1$iv = composer.g(this.onClick);
        boolean need2$iv = composer.h(arg1);
        // Uses | rather than ||, so every composer check runs each time and none is skipped.
        boolean need3$iv = need1$iv | need2$iv;

        c.m_2 arg2 = this.onChange;
        boolean need4$iv = composer.i(arg2);

        // The callback captures all three values. Leaving any of them out of this check would keep
        // a stale instance after it changes.
        boolean recordAudioNeedsUpdate = need3$iv | need4$iv;

        Object record_audio$iv = composer.O();
        if (recordAudioNeedsUpdate || record_audio$iv == j0.l_2.a) {
            u4.c_2 callback = this.onClick;
            c.m_2 launcher = this.onChange;
            record_audio$iv = new RecordAudioPermissionCallback(callback, arg1, launcher);
            composer.j0(record_audio$iv);
        }

        u4.c_2 recordAudio = (u4.c_2) record_audio$iv;

        // This pairs with Z(-1746271574) above.
        composer.q(false);

        app.groups.security.GroupScreensKt.MicrophoneStatus(this.settings, z, this.enabled, recordAudio, composer, 0);

        invoke = h4.m_2.a;
        return invoke;
    }
}
