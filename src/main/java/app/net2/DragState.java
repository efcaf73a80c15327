/*
 * A drag of one control by one pointer, with the offset from the finger to the control centre.
 */
package app.net2;

public final class DragState {
    public final int pointerId;
    public final PlacementKey key;
    public final double offsetX;
    public final double offsetY;

    public DragState(int pointerId, PlacementKey key, double offsetX, double offsetY) {
        this.pointerId = pointerId;
        this.key = key;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
