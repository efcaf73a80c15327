package app.ui2;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.Composer;

import app.net2.ControllerSettings;
import app.session2.SessionState;
import app.ui.AppUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Shows the microphone toggle of the session menu with a remembered RecordAudioPermissionHandler
 * built from onSettings, permissionGranted and launcher.
 */
public final class SecurityCheckContent implements Function2 {
    public final SessionState state;
    public final ControllerSettings settings;
    public final boolean permissionGranted;
    public final Function1 onSettings;
    public final ActivityResultLauncher launcher;

    public SecurityCheckContent(SessionState state, ControllerSettings settings, boolean permissionGranted, Function1 onSettings, ActivityResultLauncher launcher) {
        this.state = state;
        this.settings = settings;
        this.permissionGranted = permissionGranted;
        this.onSettings = onSettings;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object invoke;
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            invoke = Unit.INSTANCE;
            return invoke;
        }

        // Any microphone value other than "disabled" counts as on, including unknown ones.
        // microphone must not be null here.
        boolean z = !this.settings.microphone.equals("disabled");

        composer.startReplaceGroup(-1746271574);

        boolean arg1 = this.permissionGranted;
        boolean need1$iv = composer.changed(this.onSettings);
        boolean need2$iv = composer.changed(arg1);
        // Uses | rather than ||, so every composer check runs each time and none is skipped.
        boolean need3$iv = need1$iv | need2$iv;

        ActivityResultLauncher arg2 = this.launcher;
        boolean need4$iv = composer.changedInstance(arg2);

        // The callback captures all three values. Leaving any of them out of this check would keep
        // a stale instance after it changes.
        boolean recordAudioNeedsUpdate = need3$iv | need4$iv;

        Object record_audio$iv = composer.rememberedValue();
        if (recordAudioNeedsUpdate || record_audio$iv == Composer.Companion.getEmpty()) {
            Function1 callback = this.onSettings;
            ActivityResultLauncher launcher = this.launcher;
            record_audio$iv = new RecordAudioPermissionHandler(callback, arg1, launcher);
            composer.updateRememberedValue(record_audio$iv);
        }

        Function1 recordAudio = (Function1) record_audio$iv;

        // This pairs with startReplaceGroup(-1746271574) above.
        composer.endReplaceGroup();

        AppUiKt.MicrophoneToggle(this.state, z, this.permissionGranted, recordAudio, composer, 0);

        invoke = Unit.INSTANCE;
        return invoke;
    }
}
