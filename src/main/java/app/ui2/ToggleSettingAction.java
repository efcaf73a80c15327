/*
 * Supplies a no-argument callback that forwards one toggle value to a transfer session, with the
 * session, state and selector all fixed at construction.
 */
package app.ui2;

/**
 * Reads the boolean in valueState at call time and passes it to answerConflict. Index 0 gives 3,
 * index 1 gives 2, and any other index gives 1.
 */
public final class ToggleSettingAction implements kotlin.jvm.functions.Function0 {
    /**
     * Chooses the first argument passed to answerConflict; the value is never checked, so negative
     * or large values take the default branch.
     */
    public final int index;
    public final app.transfer.TransferSession settings;
    /**
     * Must hold a non-null Boolean, or the cast and unboxing in invoke throw.
     */
    public final androidx.compose.runtime.MutableState valueState;

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                boolean booleanValue = ((Boolean) this.valueState.getValue()).booleanValue();
                this.settings.answerConflict(3, booleanValue);
                break;
            case 1:
                boolean booleanValue2 = ((Boolean) this.valueState.getValue()).booleanValue();
                this.settings.answerConflict(2, booleanValue2);
                break;
            default:
                boolean booleanValue3 = ((Boolean) this.valueState.getValue()).booleanValue();
                this.settings.answerConflict(1, booleanValue3);
                break;
        }
        // Returns Unit because Function0 requires an Object result.
        return kotlin.Unit.INSTANCE;
    }

    public ToggleSettingAction(app.transfer.TransferSession transferManager, androidx.compose.runtime.MutableState mutableState, int i) {
        this.index = i;
        this.settings = transferManager;
        this.valueState = mutableState;
    }
}
