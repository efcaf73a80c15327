/*
 * Turns a boolean result into one of three outcomes. False passes StateTransform(15) to onResult.
 * True with showRationale passes StateTransform(16). True without showRationale calls activity.W
 * with the record-audio permission name instead of calling onResult.
 */
package app.ui2;

public final class RecordAudioPermissionHandler implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.functions.Function1 onResult;
    public final boolean showRationale;
    public final c.m_2 activity;

    public RecordAudioPermissionHandler(kotlin.jvm.functions.Function1 onResult, boolean showRationale, c.m_2 activity) {
        this.onResult = onResult;
        this.showRationale = showRationale;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg) {
        boolean boolValue = ((Boolean) arg).booleanValue();
        kotlin.jvm.functions.Function1 function1 = this.onResult;
        if (!boolValue) {
            function1.invoke(new StateTransform(15));
        } else if (this.showRationale) {
            function1.invoke(new StateTransform(16));
        } else {
            this.activity.W("android.permission.RECORD_AUDIO");
        }
        return kotlin.Unit.INSTANCE;
    }
}
