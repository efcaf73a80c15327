/*
 * The controls of the on-screen gamepad, each with its size in layout units: w wide and h high at
 * scale 1. Circles are as wide as they are high; the shoulder and menu buttons are rectangles.
 */
package app.net2;

public enum PlacementKey {
    LT(96.0, 36.0),
    LB(96.0, 36.0),
    RT(96.0, 36.0),
    RB(96.0, 36.0),
    Y(46.0, 46.0),
    A(46.0, 46.0),
    X(46.0, 46.0),
    B(46.0, 46.0),
    DPad(98.0, 98.0),
    Back(64.0, 30.0),
    Guide(64.0, 30.0),
    Start(64.0, 30.0),
    LeftStick(112.0, 112.0),
    RightStick(112.0, 112.0);

    public final double w;
    public final double h;

    PlacementKey(double w, double h) {
        this.w = w;
        this.h = h;
    }
}
