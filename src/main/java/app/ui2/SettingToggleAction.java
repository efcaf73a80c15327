/*
 * Zero-argument action that changes one state holder in a way chosen by caseIndex. Most cases set
 * it to TRUE, FALSE, null or an empty string; cases 8 and 23 flip it, and cases 14 and 15 also
 * write the shared AutoLabels.AUTO_LABEL first. The holder's stored value must fit the chosen
 * case, since cases 8, 20 and 23 cast what getValue returns.
 */
package app.ui2;

import app.connection.VectorIconUtils;
import app.session.AustraliaNode;

public final class SettingToggleAction implements u4.a_2 {
    /**
     * Cases run from 0 to 28; any larger or negative value takes the default branch, which sets
     * TRUE.
     */
    public final int caseIndex;
    public final j0.x0_2 state;

    /**
     * Fixes caseIndex at 15 and keeps only the state holder, so running the action writes
     * "australia" to AUTO_LABEL and then sets the holder to FALSE.
     */
    public SettingToggleAction(AustraliaNode australiaNode, j0.x0_2 mutableState) {
        this.caseIndex = 15;
        this.state = mutableState;
    }

    @Override
    public final Object a() {
        int i = this.caseIndex;
        h4.m_2 unit = h4.m_2.a;
        j0.x0_2 mutableState = this.state;
        switch (i) {
            case 0:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 1:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 2:
                mutableState.setValue(DeviceTab.COMPUTERS);
                return unit;
            case 3:
                mutableState.setValue(SettingsPage.NETWORK);
                return unit;
            case 4:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 5:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 6:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 7:
                float f = NetworkScreen.PANEL_WIDTH;
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 8:
                // Flips the stored Boolean, so TRUE becomes FALSE and FALSE becomes TRUE. A null
                // value throws on unboxing and a non-Boolean throws on the cast.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 9:
                float f2 = NetworkScreen.PANEL_WIDTH;
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 10:
                float f3 = NetworkScreen.PANEL_WIDTH;
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 11:
                // Cases 11 to 13 go through VectorIconUtils.setBooleanState instead of calling
                // setValue directly.
                VectorIconUtils.setBooleanState(mutableState, true);
                return unit;
            case 12:
                VectorIconUtils.setBooleanState(mutableState, false);
                return unit;
            case 13:
                VectorIconUtils.setBooleanState(mutableState, false);
                return unit;
            case 14:
                // Case 14 writes "auto" and case 15 "australia" to the shared AUTO_LABEL, and both
                // then set this holder to FALSE.
                AutoLabels.AUTO_LABEL.setValue("auto");
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 15:
                AutoLabels.AUTO_LABEL.setValue("australia");
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 16:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 17:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 18:
                mutableState.setValue("");
                return unit;
            case 19:
                mutableState.setValue(null);
                return unit;
            // Here the holder stores an action rather than a flag: this case runs it and leaves
            // the holder unchanged, and a null value throws.
            case 20:
                ((u4.a_2) mutableState.getValue()).a();
                return unit;
            case 21:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 22:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 23:
                // Same flip as case 8, with the same need for a non-null Boolean.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 24:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 25:
                mutableState.setValue(null);
                return unit;
            case 26:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 27:
                mutableState.setValue(null);
                return unit;
            case 28:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            default:
                mutableState.setValue(Boolean.TRUE);
                return unit;
        }
    }

    /**
     * General constructor: caseIndex is used exactly as given.
     */
    public SettingToggleAction(j0.x0_2 mutableState, int i) {
        this.caseIndex = i;
        this.state = mutableState;
    }
}
