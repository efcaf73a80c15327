/*
 * Turns a boolean result into one of three outcomes. False passes ValueMapper(15) to onResult.
 * True with showRationale passes ValueMapper(13). True without showRationale launches the
 * record-audio permission request instead of calling onResult.
 */
package app.ui2;

import androidx.activity.result.ActivityResultLauncher;

public final class RecordAudioPermissionHandler implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.functions.Function1 onResult;
    public final boolean showRationale;
    public final ActivityResultLauncher activity;

    public RecordAudioPermissionHandler(kotlin.jvm.functions.Function1 onResult, boolean showRationale, ActivityResultLauncher activity) {
        this.onResult = onResult;
        this.showRationale = showRationale;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg) {
        boolean boolValue = ((Boolean) arg).booleanValue();
        kotlin.jvm.functions.Function1 function1 = this.onResult;
        if (!boolValue) {
            function1.invoke(new ValueMapper(15));
        } else if (this.showRationale) {
            function1.invoke(new ValueMapper(13));
        } else {
            this.activity.launch("android.permission.RECORD_AUDIO");
        }
        return kotlin.Unit.INSTANCE;
    }
}
