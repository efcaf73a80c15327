/*
 * Immutable stick input holding two axis values and a click value, compared and hashed by all
 * three.
 */
package app.net2;

public final class StickState extends InputType {

    public final int axisX;
    public final int axisY;
    public final int click;

    public StickState(int i, int i2, int i3) {
        this.axisX = i;
        this.axisY = i2;
        this.click = i3;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StickState)) {
            return false;
        }
        StickState stickState = (StickState) obj;
        // Two sticks are equal only when axisX, axisY and click all match.
        return this.axisX == stickState.axisX && this.axisY == stickState.axisY && this.click == stickState.click;
    }

    public final int hashCode() {
        return Integer.hashCode(this.click) + (Integer.hashCode(this.axisX) * 31 + Integer.hashCode(this.axisY)) * 31;
    }

    /**
     * The text form is labelled Stick rather than StickState.
     */
    public final String toString() {
        int i = this.axisX;
        int i2 = this.axisY;
        int i3 = this.click;
        StringBuilder sbT = new StringBuilder("Stick(axisX=").append(i).append(", axisY=").append(i2).append(", click=");
        sbT.append(i3);
        sbT.append(")");
        return sbT.toString();
    }
}
