/*
 * In mode 0, draws a square checkbox-like box with a check mark; in any other mode, places stacked
 * children. The six untyped arguments are cast per mode, so a caller must pass the matching types
 * for the chosen mode or a ClassCastException follows. Mode 0 reads its colors and fractions from
 * State objects, so a change to them triggers a redraw. A PathHolder supplies reusable path
 * objects. Placement relies on sizes written into IntRefs during measurement.
 */
package app.update

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.util.lerp
import app.layout.StackMeasurePolicy
import app.layout.placeChild
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.max

/**
 * 按 [mode] 区分的合并 lambda：0 绘制边框与勾选标记，其他值摆放子 Placeable。
 */
internal class BorderDrawScope(
    private val mode: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val fourth: Any,
    private val fifth: Any,
    private val sixth: Any
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                val drawScope = arg as DrawScope
                // The stroke width is rounded down to whole pixels, so 2.75px becomes 2px. Every
                // stroke and inset below uses this value.
                val strokeWidth = floor(drawScope.toPx(BorderStrokeWidth))
                val start = (first as State<Color>).value
                val end = (second as State<Color>).value
                val cornerRadius = drawScope.toPx(BorderCornerRadius)
                val halfStroke = strokeWidth / 2.0f
                val outerStroke = Stroke(width = strokeWidth)
                // Only width is read and every size is width by width, so a non-square canvas
                // still gets a square box.
                val width = drawScope.size.width

                // Equal colors need no separate border, so a single fill covers the whole square.
                if (start == end) {
                    drawScope.drawRoundRect(
                        color = start,
                        size = Size(width, width),
                        cornerRadius = CornerRadius(cornerRadius),
                        style = Fill
                    )
                } else {
                    // Draw inner box (start color)
                    val offset = Offset(strokeWidth, strokeWidth)
                    // Width 20 and stroke 2 give a 16 by 16 fill at (2, 2). Its corner radius is
                    // reduced by the stroke and clamped at zero.
                    val insetWidth = width - 2 * strokeWidth
                    drawScope.drawRoundRect(
                        color = start,
                        topLeft = offset,
                        size = Size(insetWidth, insetWidth),
                        cornerRadius = CornerRadius(max(0.0f, cornerRadius - strokeWidth)),
                        style = Fill
                    )

                    // Draw outer border (end color)
                    val outerOffset = Offset(halfStroke, halfStroke)
                    // A stroke is centered on its outline, so insetting by half the stroke keeps
                    // it inside the canvas. Width 20 and stroke 2 give an 18 square at (1, 1)
                    // whose stroke spans 0 to 20.
                    val outerSize = Size(width - strokeWidth, width - strokeWidth)
                    drawScope.drawRoundRect(
                        color = end,
                        topLeft = outerOffset,
                        size = outerSize,
                        cornerRadius = CornerRadius(cornerRadius - halfStroke),
                        style = outerStroke
                    )
                }

                // Draw check mark, trimmed to the current progress
                val indicatorColorValue = (third as State<Color>).value
                // fourth sets how much of the mark is drawn, and fifth morphs its shape.
                val measureFraction = (fourth as State<*>).value as Number
                val progressValue = measureFraction.toFloat()
                val animatedFraction = ((fifth as State<*>).value as Number).toFloat()
                val holder = sixth as PathHolder

                val oStroke = Stroke(
                    width = strokeWidth,
                    cap = StrokeCap.Square
                )

                val canvasWidth = drawScope.size.width
                // At animatedFraction 0, the points are (0.2w, 0.5w), (0.4w, 0.7w) and (0.8w,
                // 0.3w), which form a check. At 1, all three sit at height 0.5w, giving a flat
                // line from 0.2w to 0.8w. x2 stays 0.5 and serves as the start point's y.
                val x1 = lerp(0.4f, 0.5f, animatedFraction)
                val y1 = lerp(0.7f, 0.5f, animatedFraction)
                val x2 = lerp(0.5f, 0.5f, animatedFraction)
                val y2 = lerp(0.3f, 0.5f, animatedFraction)

                // The holder's paths are reused on every draw, so both are reset before
                // rebuilding; otherwise old segments would accumulate.
                holder.checkPath.reset()
                val checkPath = holder.checkPath
                checkPath.moveTo(0.2f * canvasWidth, x2 * canvasWidth)
                checkPath.lineTo(x1 * canvasWidth, y1 * canvasWidth)
                checkPath.lineTo(canvasWidth * 0.8f, y2 * canvasWidth)

                val pathMeasure = holder.pathMeasure
                pathMeasure.setPath(checkPath, false)
                val segmentPath = holder.pathToDraw
                segmentPath.reset()

                val length = pathMeasure.length
                // Progress 0.5 draws the first half of the path length, 0 draws nothing, and 1
                // draws the whole mark.
                val endDistance = length * progressValue
                pathMeasure.getSegment(0.0f, endDistance, segmentPath)
                drawScope.drawPath(segmentPath, indicatorColorValue, style = oStroke)
            }
            else -> {
                val scope = arg as Placeable.PlacementScope
                // Entries must be non-null and line up by index with measurables. A null entry
                // fails the cast below.
                val placeables = first as Array<Placeable?>
                val measurables = second as List<Measurable>
                val measureScope = third as MeasureScope
                // The box size is written during measurement and read here at placement time.
                val boxWidth = fourth as Ref.IntRef
                val boxHeight = fifth as Ref.IntRef
                val policy = sixth as StackMeasurePolicy
                var index = 0
                for (placeable in placeables) {
                    placeable as Placeable
                    placeChild(
                        scope,
                        placeable,
                        measurables[index],
                        measureScope.layoutDirection,
                        boxWidth.element,
                        boxHeight.element,
                        policy.alignment
                    )
                    index++
                }
            }
        }
    }
}
