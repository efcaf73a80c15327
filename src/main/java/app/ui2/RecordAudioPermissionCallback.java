/*
 * Handles a Boolean result. False sends ValueMapper(9) to onResult. True with showRationale sends
 * ValueMapper(10). True without it calls Y on permissionLauncher with
 * android.permission.RECORD_AUDIO.
 */
package app.ui2;

public final class RecordAudioPermissionCallback implements u4.c_2 {
    public final u4.c_2 onResult;
    public final boolean showRationale;
    public final c.m_2 permissionLauncher;

    public RecordAudioPermissionCallback(u4.c_2 onResult, boolean showRationale, c.m_2 permissionLauncher) {
        this.onResult = onResult;
        this.showRationale = showRationale;
        this.permissionLauncher = permissionLauncher;
    }

    @Override
    public final Object h(Object value) {
        // value must be a non-null Boolean; unboxing null throws NullPointerException.
        boolean booleanValue = (Boolean) value;
        u4.c_2 onResult = this.onResult;
        if (!booleanValue) {
            onResult.h(new ValueMapper(9));
        } else if (showRationale) {
            onResult.h(new ValueMapper(10));
        } else {
            this.permissionLauncher.Y("android.permission.RECORD_AUDIO");
        }
        return h4.m_2.a;
    }
}
