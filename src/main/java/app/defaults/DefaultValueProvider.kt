/*
 * Provides a zero-argument function whose `kind` chooses the value returned on each call: clock
 * readings, fresh Compose state holders, icon vectors, validated manifests, random
 * numbers or a new socket. Values that are objects are built anew on every call, so the state
 * holders and sockets are never shared between callers. Any `kind` without a branch falls through
 * to 0.0.
 */
package app.defaults

import android.os.SystemClock
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp
import app.net2.FeatureManifest
import app.net2.ManifestValidator
import app.ui2.Circle
import app.ui2.IconShapes
import app.ui2.PathShape
import app.ui2.RoundedRect
import app.ui2.Shape
import app.ui2.SectionKind
import java.net.Socket
import java.security.SecureRandom

class DefaultValueProvider(
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // Kinds 0, 1, 16 and 26 returned CodecSource, SourceHolder (written, with no instance),
            // a ToggleFlags and Presets.load(); PortMappingConfig's clock, once 26 (no clock), is 2.
            // Integer division of nanoseconds by 1,000,000 gives whole milliseconds from an
            // arbitrary origin. For example, 2,500,000 ns becomes 2.
            2 -> return System.nanoTime() / (1000 * 1000)
            3 -> return Unit
            4 -> return false
            // Unlike `currentTimeMillis` below, this clock cannot be changed by the user and keeps
            // counting through deep sleep.
            5 -> return SystemClock.elapsedRealtime()
            6 -> return System.currentTimeMillis()
            7 -> return true
            8 -> return mutableStateOf(SectionKind.COMPUTERS)
            9 -> return mutableStateOf(false)
            10 -> return mutableStateOf<Any?>(null)
            11 -> return mutableStateOf("")
            12 -> return mutableStateOf(false)
            13 -> return SystemClock.elapsedRealtime()
            14 -> return mutableStateOf<Any?>(null)
            // Maps each icon key to a 24×24 vector in which every shape is stroked in black at
            // width 2, with round caps and joins.
            15 -> return IconShapes.definitions.mapValues { (key, shapes) ->
                val builder = ImageVector.Builder(
                    name = "qualetro-$key",
                    defaultWidth = 24.dp,
                    defaultHeight = 24.dp,
                    viewportWidth = 24f,
                    viewportHeight = 24f,
                )
                for (shape in shapes as List<Shape>) {
                    // Each shape is turned into SVG path data first.
                    val pathData = when (shape) {
                        is PathShape -> shape.pathData
                        is Circle -> {
                            // The circle is drawn as two half arcs, from the leftmost point to the
                            // rightmost and back. With centre (12,12) and radius 4, the path runs
                            // from (8,12) to (16,12) and returns to (8,12).
                            val cx = shape.cx
                            val r = shape.r
                            val startX = cx - r
                            val cy = shape.cy
                            "M$startX ${cy}A$r $r 0 1 0 ${cx + r} ${cy}A$r $r 0 1 0 $startX ${cy}Z"
                        }
                        is RoundedRect -> {
                            // The path goes clockwise: a straight edge between the corner insets,
                            // then a quarter arc at each corner. With x 2, y 4, width 20, height
                            // 16 and radius 3, it starts at (5,4), runs to (19,4) and arcs to
                            // (22,7).
                            val left = shape.x
                            val right = shape.width + left
                            val top = shape.y
                            val bottom = shape.height + top
                            val r = shape.radius
                            val innerLeft = left + r
                            val innerRight = right - r
                            val innerTop = top + r
                            val innerBottom = bottom - r
                            "M$innerLeft ${top}H${innerRight}A$r $r 0 0 1 $right ${innerTop}V${innerBottom}" +
                                "A$r $r 0 0 1 $innerRight ${bottom}H${innerLeft}A$r $r 0 0 1 $left ${innerBottom}" +
                                "V${innerTop}A$r $r 0 0 1 $innerLeft ${top}Z"
                        }
                    }
                    builder.addPath(
                        pathData = addPathNodes(pathData),
                        stroke = SolidColor(Color.Black),
                        strokeLineWidth = 2f,
                        strokeLineCap = StrokeCap.Round,
                        strokeLineJoin = StrokeJoin.Round,
                    )
                }
                builder.build()
            }
            17 -> return mutableStateOf(false)
            18 -> return mutableStateOf(true)
            19 -> return mutableStateOf(false)
            20 -> return mutableStateOf(false)
            // Kind 21 always throws, so any call that reaches it fails instead of returning a
            // value.
            21 -> throw IllegalStateException("Strings not provided")
            22 -> {
                val schema = "schema" to 1
                // Each triple becomes a map of name, role and versions. If validation yields no
                // manifest, `checkNotNull` throws IllegalStateException.
                val features = listOf(
                    Triple("file.oddf", "initiate", 4),
                    Triple("input.gamepad", "initiate", 1),
                    Triple("input.lock-state", "initiate", 1),
                    Triple("microphone.pcm48-mono10", "initiate", 1),
                    Triple("video.frame-rate", "initiate", 1),
                    Triple("video.pause", "initiate", 1),
                    Triple("video.stream-config-ack", "initiate", 1),
                ).map { (name, role, version) ->
                    mapOf(
                        "name" to name,
                        "role" to role,
                        "versions" to listOf(version),
                    )
                }
                // The limits map holds a single entry capping `video.max-fps` at 480.
                val limits = mapOf("video.max-fps" to 480)
                return checkNotNull(
                    ManifestValidator.parse(
                        mapOf(schema, "features" to features, "limits" to limits)
                    ).manifest
                )
            }
            23 -> {
                val base = (ManifestValidator.baseManifest.value as FeatureManifest).toMap()
                val features = base["features"] as List<Any?>
                // Adding the extra feature to the list creates a new list, and `base + ("features"
                // to extended)` replaces only that key in a new map.
                val extended = features + mapOf(
                    "name" to "nat.birthday-punch",
                    "role" to "initiate",
                    "versions" to listOf(1),
                )
                return checkNotNull(ManifestValidator.parse(base + ("features" to extended)).manifest)
            }
            24 -> return Math.random()
            // `nextInt(40000)` yields 0 to 39999, so the result lies between 20000 and 59999.
            25 -> return SecureRandom().nextInt(40000) + 20000
            // Unlike kind 2, this keeps fractional milliseconds. For example, 1,500,000 ns becomes
            // 1.5.
            27 -> return System.nanoTime().toDouble() / 1e6
            // Each call creates a new socket that is not yet connected.
            28 -> return Socket()
        }
        // Kinds outside 2 to 28 return 0.0 rather than failing.
        return 0.0
    }
}
