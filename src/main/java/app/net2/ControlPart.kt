/*
 * The buttons each control of the on-screen gamepad is made of, as PlacementView draws and
 * hit-tests them: a bar for the shoulder and menu buttons, a circle for a face button or stick,
 * four circles for the pad. Sizes are in layout units times the control's unit.
 */
@file:JvmName("ControlPart")

package app.net2

fun buttons(controls: List<PlacedControl>): List<ControlButton> = controls.flatMap { placed ->
    val d = placed.unit
    when (placed.control) {
        PlacementKey.LT -> listOf(bar(placed, Trigger(4), "LT"))
        PlacementKey.LB -> listOf(bar(placed, Button(9), "LB"))
        PlacementKey.RT -> listOf(bar(placed, Trigger(5), "RT"))
        PlacementKey.RB -> listOf(bar(placed, Button(10), "RB"))
        PlacementKey.Y -> listOf(circle(placed, d, Button(3), "Y", 23.0))
        PlacementKey.A -> listOf(circle(placed, d, Button(0), "A", 23.0))
        PlacementKey.X -> listOf(circle(placed, d, Button(2), "X", 23.0))
        PlacementKey.B -> listOf(circle(placed, d, Button(1), "B", 23.0))
        // The pad's arrows sit 30 units from its centre; they are the hat buttons 11 to 14.
        PlacementKey.DPad -> listOf(
            circle(placed, d, Button(11), "\u25b2", 19.0, dy = -30.0),
            circle(placed, d, Button(12), "\u25bc", 19.0, dy = 30.0),
            circle(placed, d, Button(13), "\u25c0", 19.0, dx = -30.0),
            circle(placed, d, Button(14), "\u25b6", 19.0, dx = 30.0),
        )
        PlacementKey.Back -> listOf(bar(placed, Button(4), "Back"))
        PlacementKey.Guide -> listOf(bar(placed, Button(5), "\u2299"))
        PlacementKey.Start -> listOf(bar(placed, Button(6), "Start"))
        // A stick is a ring; pressing it is button 7 or 8.
        PlacementKey.LeftStick -> listOf(circle(placed, d, StickState(0, 1, 7), "", 56.0))
        PlacementKey.RightStick -> listOf(circle(placed, d, StickState(2, 3, 8), "", 56.0))
    }
}

private fun circle(placed: PlacedControl, d: Double, input: InputType, label: String, r: Double, dx: Double = 0.0, dy: Double = 0.0) =
    ControlButton(placed.control, input, label, Circle(dx * d + placed.x, dy * d + placed.y, r * d))

private fun bar(placed: PlacedControl, input: InputType, label: String) =
    ControlButton(
        placed.control,
        input,
        label,
        Box(placed.x - placed.halfWidth, placed.y - placed.halfHeight, placed.x + placed.halfWidth, placed.y + placed.halfHeight),
    )
