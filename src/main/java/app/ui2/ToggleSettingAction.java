package app.ui2;

/**
 * Reads the boolean in valueState at call time and passes it to scheduleRetry. Index 0 gives 3,
 * index 1 gives 2, and any other index gives 1.
 */
public final class ToggleSettingAction implements u4.a_2 {
    public final int index;
    public final app.transfer.TransferManager settings;
    public final j0.x0_2 valueState;

    @Override
    public final Object a() {
        switch (this.index) {
            case 0:
                boolean booleanValue = ((Boolean) this.valueState.getValue()).booleanValue();
                this.settings.scheduleRetry(3, booleanValue);
                break;
            case 1:
                boolean booleanValue2 = ((Boolean) this.valueState.getValue()).booleanValue();
                this.settings.scheduleRetry(2, booleanValue2);
                break;
            default:
                boolean booleanValue3 = ((Boolean) this.valueState.getValue()).booleanValue();
                this.settings.scheduleRetry(1, booleanValue3);
                break;
        }
        return h4.m_2.a;
    }

    public ToggleSettingAction(app.transfer.TransferManager transferManager, j0.x0_2 mutableState, int i) {
        this.index = i;
        this.settings = transferManager;
        this.valueState = mutableState;
    }
}
