/*
 * A pinch on the selected control: the two pointer ids, their distance when the pinch began and
 * the control's scale at that moment.
 */
package app.net2;

public final class PinchState {
    public final int firstId;
    public final int secondId;
    public final double initialDistance;
    public final double initialScale;

    public PinchState(int firstId, int secondId, double initialDistance, double initialScale) {
        this.firstId = firstId;
        this.secondId = secondId;
        this.initialDistance = initialDistance;
        this.initialScale = initialScale;
    }
}
