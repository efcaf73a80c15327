/*
 * No-argument action that writes the stored SettingsSection into the stored MutableState when
 * invoked.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectCategory implements Function0 {
    public final MutableState state;
    public final SettingsSection value;
    public final int mode;

    public SelectCategory(SettingsSection settingValue, MutableState mutableState, int mode) {
        this.mode = mode;
        this.value = settingValue;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Both modes set the same state to the same value, so mode does not change the effect, and
        // repeated calls write that value again.
        switch (this.mode) {
            case 0: {
                this.state.setValue(this.value);
                return Unit.INSTANCE;
            }
            default: {
                this.state.setValue(this.value);
                return Unit.INSTANCE;
            }
        }
    }
}
