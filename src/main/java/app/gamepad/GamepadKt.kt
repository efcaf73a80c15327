/*
 * Computes and edits the on-screen gamepad overlay and supplies the Compose screens around it,
 * together with standalone helpers for packed text ranges, coroutine start-up, pointer selection,
 * font metadata, bundles and JSON. Layout data flows from defaultControls, which places every
 * control in frame pixels, through drawLinesOrList, which overlays saved placements stored as
 * fractions of the frame, to buildButtons, which turns placements into hit shapes. toDisplayRect
 * and toFrameMap convert pixel placements back to fractions, and moveControl resizes one control
 * and returns an updated map. clampAxis and computeInnerBounds keep controls inside the frame's
 * inset area whenever they fit. Text ranges are Longs with start in the high 32 bits and end in
 * the low 32 bits, written by packRange and read back here by clampTextRange.
 */
package app.gamepad

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import core.RouterController
import core.InputKind
import java.io.FileInputStream
import java.io.IOException
import java.io.Serializable
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.CancellationException
import java.util.regex.Matcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.roundToInt
import model.ButtonInput
import app.session.Circle
import model.Control
import model.ControlButton
import app.session.CoordinatorErrorExplanation
import app.session.Frame
import app.session.GamepadLayouts
import app.session.GroupScope
import app.session.ItemKey
import model.OControl
import app.session.PlacedControl
import model.PortMapping
import model.Rect2
import app.session.Renderable
import app.session.ScreenArea
import app.session.Stick
import model.TriggerInput
import model.isFiniteNumber
import model.jsonNumber
import model.jsonValue
import model.parseDimensions
import okhttp3.TlsVersion
import ui.AccentColor
import ui.AppDialog
import ui.BorderColor
import ui.ButtonStyle
import ui.FaintTextColor
import ui.LayoutActionButtons
import app.ui2.LayoutEditState
import ui.MappingCleanupButtons
import ui.MappingCleanupConfirmButtons
import ui.MappingCleanupConfirmText
import ui.MappingCleanupList
import ui.MutedTextColor
import ui.NameDialogButtons
import ui.NameDialogField
import ui.PanelColor
import ui.PanelShape
import ui.PillButton
import app.session.ScriptValues
import ui.SelectionMark
import ui.TextColor
import ui.TrackColor
import ui.WarningColor
import ui.localized
import util.normalizedName
import util.stringOrNull
import util.toValidatedName
import widgets.OptionDropdown

/**
 * Unpacks start from the high 32 bits and end from the low 32 bits, then clamps each into 0..max
 * on its own. For example, max 5 with start 2 and end 9 gives packRange(2, 5). Start and end are
 * not reordered, so a reversed range stays reversed.
 */
internal fun clampTextRange(max: Int, range: Long): Long {
    val rangeStart = (range shr 32).toInt()
    val rangeEnd = (range and 0xffffffffL).toInt()

    val validatedRangeStart = rangeStart.coerceAtLeast(0).coerceAtMost(max)
    val validatedRangeEnd = rangeEnd.coerceAtLeast(0).coerceAtMost(max)

    // When neither bound moved, the original Long is returned as is, so an in-range value goes
    // through without being repacked.
    return if (validatedRangeStart != rangeStart || validatedRangeEnd != rangeEnd) {
        packRange(validatedRangeStart, validatedRangeEnd)
    } else {
        range
    }
}

/** Returns true if the point lies inside [rect], all edges inclusive. */
fun containsPoint(rect: b1.c_2, x: Float, y: Float): Boolean {
    return x <= rect.c && rect.a <= x && y <= rect.d && rect.b <= y
}

/**
 * Blocks of type n4.a_2 create their own continuation through m. Any other block is wrapped, and
 * the wrapper chosen depends only on whether the completion's context is EmptyCoroutineContext.
 * Both wrappers get the same completion, receiver and block.
 */
internal fun interceptContinuation(
    receiver: Continuation<*>,
    completion: Continuation<Any?>,
    block: Function2<Any?, Any?, Any?>,
): Continuation<*> {
    if (block is n4.a_2) return block.m(receiver, completion)
    val context = completion.context
    return if (context === EmptyCoroutineContext) {
        m4.b_2(completion, receiver, block)
    } else {
        m4.c_2(completion, context, block, receiver)
    }
}

/**
 * Returns the parsed pair only when the width is 640..16384 and the height is 480..8640, both
 * inclusive. Otherwise, or when parseDimensions returns null, the result is null. For example,
 * (1920, 1080) passes and (600, 800) fails on the width. The two values are never swapped, so
 * portrait sizes are checked against the same limits.
 */
fun parseResolution(resolution: String): Pair<Int, Int>? {
    val size = parseDimensions(resolution)
    if (size != null && size.first in 640..16384 && size.second in 480..8640) return size
    return null
}

/**
 * Maps the Java protocol names exactly, including case. Any other name throws
 * IllegalArgumentException instead of returning null, so callers must only pass one of these five
 * names.
 */
internal fun tlsVersionOf(javaName: String): TlsVersion =
    when (javaName) {
        "TLSv1.3" -> TlsVersion.TLS_1_3
        "TLSv1.2" -> TlsVersion.TLS_1_2
        "TLSv1.1" -> TlsVersion.TLS_1_1
        "TLSv1" -> TlsVersion.TLS_1_0
        "SSLv3" -> TlsVersion.SSL_3_0
        else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
    }

/**
 * Pairs the label with the receiver after toValidatedName, whatever type the receiver has.
 */
internal fun Any?.wrapLabeledValue(label: String) = CoordinatorErrorExplanation(label, toValidatedName(this))

internal val KeyEvent.keyEventKey: Key get() = Key(keyCode)

/** Maps the Android key action to the key event type: 2 for down, 1 for up, 0 otherwise. */
internal fun KeyEvent.keyActionType(): Int = when (action) {
    KeyEvent.ACTION_DOWN -> 2
    KeyEvent.ACTION_UP -> 1
    else -> 0
}

/** Returns the cached intercepted continuation, creating and caching it on first use. */
internal fun Continuation<Any?>.interceptedOf(): Continuation<Any?> {
    // Only n4.c_2 instances have a cache slot. Any other continuation is returned unchanged on
    // every call.
    val impl = this as? n4.c_2 ?: return this
    val cached = impl.f
    if (cached != null) return cached
    val interceptor = impl.context[ContinuationInterceptor]
    // With no interceptor in the context, the continuation itself is cached. Later calls then
    // return it at once without looking up the context again.
    val intercepted = if (interceptor != null) k5.f_2(interceptor as f5.s_2, impl) else impl
    // Storing the result means the interceptor is consulted at most once for each continuation, as
    // long as the slot is not cleared elsewhere.
    impl.f = intercepted
    return intercepted
}

/**
 * Compares field i of each change with 2 and returns false at the first mismatch. An empty change
 * list yields true.
 */
internal val n1.l_2.allSucceeded: Boolean
    get() {
        val changes = a as List<n1.t_2>
        for (i in changes.indices) {
            if (changes[i].i != 2) return false
        }
        return true
    }

/**
 * Opens the URI read-only through the content resolver and maps the whole file read-only from
 * offset 0 to its size.
 */
internal fun Context.mapUriToBuffer(uri: Uri): MappedByteBuffer? {
    val cr = contentResolver
    return try {
        // The descriptor and the stream are both closed by use before returning. A mapped buffer
        // stays usable after its channel is closed.
        cr.openFileDescriptor(uri, "r", null)?.use { pfd ->
            FileInputStream(pfd.fileDescriptor).use { fi ->
                val fileChannel = fi.channel
                fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, fileChannel.size())
            }
        }
    } catch (e: IOException) {
        // A missing file or a read failure yields null. Exceptions that are not IOException, such
        // as SecurityException, are not caught.
        null
    }
}

/**
 * Builds the full effective placement list and picks the entry for control. Both the default list
 * and the merged list hold one entry for every Control value, so first always finds a match.
 */
fun controlFrame(controls: Map<Control, PlacedControl>?, control: Control, frame: Frame): OControl =
    controls.drawLinesOrList(frame).first { it.control == control }

/**
 * Stores the center as fractions of the frame width and height, and the size as heightUnits times
 * scale divided by the shorter frame side. For example, scale 1.5 and heightUnits 40 on a
 * 2000x1000 frame give size 0.06. drawLinesOrList reverses this. A frame with zero width or height
 * divides by zero, which is why toFrameMap checks the frame first.
 */
fun OControl.toDisplayRect(frame: Frame): PlacedControl =
    PlacedControl(
        x / frame.width,
        y / frame.height,
        control.heightUnits * scale / min(frame.width, frame.height),
        hidden,
    )

/** Closes groups until [index] lies inside the current parent group. */
internal fun drawLines(writer: j0.d2_2, applier: j0.c_2, index: Int) {
    while (true) {
        val parent = writer.v
        // The exit test is strict against the parent value and writer.u. The only exception is
        // index 0 while the parent is 0, which is how the loop stops at the root.
        if (index > parent && index < writer.u || parent == 0 && index == 0) return
        writer.L()
        if (writer.x(writer.v)) {
            applier.r()
        }
        writer.j()
    }
}

/** Reads the emoji metadata table from the font's `meta` table. */
@Throws(IOException::class)
fun readMetadata(data: MappedByteBuffer): l3.b_2 {
    // Works on a duplicate, so the caller's position and byte order are not changed while the
    // content is shared.
    val file = data.duplicate()
    file.order(ByteOrder.BIG_ENDIAN)
    // Skips the 4-byte sfnt version, then reads the table count as an unsigned 16-bit value.
    file.position(file.position() + 4)
    val tableCount = file.short.toInt() and 0xffff
    // A file that claims more than 100 tables is rejected before any table record is read.
    if (tableCount > 100) {
        throw IOException("Cannot read metadata.")
    }
    // Skips searchRange, entrySelector and rangeShift, 6 bytes in all, to reach the first table
    // record.
    file.position(file.position() + 6)

    var recordStart = -1L
    for (i in 0 until tableCount) {
        // Each table record is 16 bytes: tag, checksum, offset and length. Only the tag and the
        // offset are kept, and the offset is read as unsigned.
        val type = file.int
        file.position(file.position() + 4)
        val offset = file.int.toLong() and 0xffffffffL
        file.position(file.position() + 4)

        // 'meta'
        if (type == 1835365473) {
            recordStart = offset
            break
        }
    }

    // When no matching table was found, control falls through to the IOException at the end.
    if (recordStart != -1L) {
        // This moves the buffer to the absolute table offset recordStart.
        file.position(file.position() + (recordStart - file.position()).toInt())
        // Skips the table's version, flags and reserved fields, 12 bytes in all, then reads the
        // number of data maps.
        file.position(file.position() + 12)
        val count = file.int.toLong() and 0xffffffffL
        var i = 0
        // Each data map is 12 bytes: tag, data offset and data length. The length is read only to
        // advance the position. Only the first map with either accepted tag is used.
        while (i < count) {
            val id = file.int
            val offset = file.int.toLong() and 0xffffffffL
            file.int

            // 'Emji' or 'emji'
            if (id != 1164798569 && id != 1701669481) {
                i++
                continue
            }
            // Data offsets are relative to the start of the table, so recordStart is added.
            file.position((offset + recordStart).toInt())
            val image = l3.b_2()
            // The payload is read as little-endian, and the buffer stays in that order after it is
            // stored on the returned object.
            file.order(ByteOrder.LITTLE_ENDIAN)

            // The int at the payload start is an offset added to its own position. The int found
            // there is then subtracted to reach a second position, whose first 16-bit value is
            // stored as well.
            val startPos = file.position() + file.getInt(file.position())
            image.g = file
            image.d = startPos

            val dataOffset = startPos - file.getInt(startPos)
            image.e = dataOffset
            image.f = (image.g as ByteBuffer).getShort(dataOffset).toInt()
            return image
        }
    }

    throw IOException("Cannot read metadata.")
}

/**
 * Sets the scale of one control. d is a multiplier on the frame scale, clamped to MIN..MAX. It is
 * then capped so the control fits inside the inset area on both axes. Example: frame scale 2 and d
 * 3 give 2 * 2 = 4. An inset width of 400 with widthUnits 120 caps this at 3.33, so 3.33 is used.
 * The control's current center is kept, clamped, and converted back to fractions.
 */
fun Map<Control, PlacedControl>.moveControl(
    control: Control,
    d: Double,
    f: Frame,
): Map<Control, PlacedControl> {
    val oControl = controlFrame(this, control, f)

    val e1 = computeInnerBounds(f)
    val maxByWidth = (e1.right - e1.left) / control.widthUnits
    val maxByHeight = (e1.bottom - e1.top) / control.heightUnits
    val newDisplay = min(d.coerceIn(MIN, MAX) * f.scale, min(maxByWidth, maxByHeight))

    val updatedControl = oControl.resizeControl(oControl.x, oControl.y, newDisplay, f).toDisplayRect(f)

    // Returns a new map with this control's entry replaced, or added if it was missing. The
    // receiver is not changed.
    return this + Pair(control, updatedControl)
}

/**
 * Text yields its own value and ItemKey yields the looked-up value, which must be a String or the
 * cast throws. Any other Renderable throws NoWhenBranchMatchedException.
 */
fun Renderable.resolveText(values: ScriptValues): String =
    when (this) {
        is app.session.Text -> value
        is ItemKey -> values.lookup(key) as String
        else -> throw NoWhenBranchMatchedException()
    }

/** Applies the saved placements in this map on top of the default layout for [frame]. */
fun Map<Control, PlacedControl>?.drawLinesOrList(frame: Frame): ArrayList<OControl> {
    val _zoom = frame.scale
    val safeH = frame.height
    val safeW = frame.width

    val defaults = defaultControls(frame)
    // With no saved map, or a frame of zero or negative size, the defaults are returned unchanged,
    // which avoids dividing by the frame size.
    if (this == null || safeW <= 0.0 || safeH <= 0.0) return defaults

    val result = ArrayList<OControl>(defaults.size)
    for (c in defaults) {
        // Controls with no saved entry keep their default placement.
        val r = this[c.control]
        var item = c
        if (r != null) {
            val control = c.control
            val x = r.x * safeW
            val y = r.y * safeH
            // Reverses toDisplayRect: the fractions are multiplied back by the frame size, and
            // size is multiplied back by the shorter side.
            val zoom = min(safeW, safeH) * r.size
            val heightUnits = control.heightUnits
            val widthUnits = control.widthUnits
            val frameW = frame.width
            val frameH = frame.height
            val maxAllowed = min((frameW - 0.0) / widthUnits, (frameH - 0.0) / heightUnits)
            // Dividing by heightUnits and frame scale recovers the multiplier, which is clamped to
            // MIN..MAX and scaled back. Example: frame scale 2, zoom 240 and heightUnits 60 give
            // 240 / 120 = 2, so the scale is 4. It is then capped so the control fits the whole
            // frame, not only the inset area.
            val zoomFinal = min((zoom / (heightUnits * _zoom)).coerceIn(MIN, MAX) * _zoom, maxAllowed)

            // Here clampAxis uses the full frame, 0 to width, as its edges, so a saved placement
            // may sit inside the insets. moveControl and resizeControl, by contrast, clamp to the
            // inset area.
            item = c.copy(
                x = clampAxis(x, widthUnits * zoomFinal / 2, 0.0, frameW, frame.width),
                y = clampAxis(y, heightUnits * zoomFinal / 2, 0.0, frameH, frame.height),
                scale = zoomFinal,
                hidden = r.hidden,
            )
        }
        result.add(item)
    }
    return result
}

/** Moves the control to ([d], [e]) at scale [newDisplay], kept inside the frame's safe area. */
fun OControl.resizeControl(d: Double, e: Double, newDisplay: Double, f: Frame): OControl {
    val h = computeInnerBounds(f)
    // Each half extent is units times scale divided by two. If the inset area is narrower than the
    // control, clampAxis falls back to the whole frame, and then to the frame center.
    val x = clampAxis(d, control.widthUnits * newDisplay / 2, h.left, h.right, f.width)
    val y = clampAxis(e, control.heightUnits * newDisplay / 2, h.top, h.bottom, f.height)

    return copy(
        x = x,
        y = y,
        scale = newDisplay,
    )
}

/**
 * Removes the right and bottom insets from the frame size, then passes safeLeft, safeTop, width
 * minus safeRight and height minus safeBottom in that order. Example: width 1000, safeLeft 40 and
 * safeRight 50 give a horizontal span of 40..950.
 */
fun computeInnerBounds(f: Frame): ScreenArea {
    val center2 = f.width - f.safeRight
    val center = f.height - f.safeBottom
    val top = f.safeLeft
    val bottom = f.safeTop

    // The comparisons are strict, so an empty or inverted area falls back to the whole frame.
    if (center2 > top && center > bottom) {
        return ScreenArea(top, bottom, center2, center)
    }
    return ScreenArea(0.0, 0.0, f.width, f.height)
}

/**
 * Runs [block] in [scope] without dispatching and returns its result, or
 * [COROUTINE_SUSPENDED] when the scope did not complete right away.
 */
internal fun runAndResume(
    scope: k5.q_2,
    alwaysRethrow: Boolean,
    receiver: k5.q_2,
    block: Function2<Any?, Any?, Any?>,
): Any? {
    val result = try {
        // Blocks that are not n4.a_2 go through invokeWithCompletion, which wraps scope before the
        // call.
        if (block !is n4.a_2) {
            block.invokeWithCompletion(receiver, scope)
        } else {
            block.invoke(receiver, scope)
        }
    } catch (e: f5.e0) {
        val cause = e.d
        scope.S(f5.p_2(cause, false))
        throw cause
    } catch (e: Throwable) {
        f5.p_2(e, false)
    }
    // A block that suspended returns the marker before scope is touched.
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

    val resumed = scope.T(result)
    // When scope.T reports f5.z_2.e, the caller also sees the suspension marker, and scope.i0 is
    // not called.
    if (resumed === f5.z_2.e) return COROUTINE_SUSPENDED
    scope.i0()

    if (resumed is f5.p_2) {
        // a timeout raised by this very scope is handed back instead of rethrown
        if (!alwaysRethrow) {
            val cause = resumed.a
            if (cause is f5.q1_2 && cause.d === scope) {
                if (result is f5.p_2) throw result.a
                return result
            }
        }
        // Outside that case, a failure held in the resumed value is always thrown.
        throw resumed.a
    }
    // A successful value is unwrapped through f5.z_2.v before it is returned.
    return f5.z_2.v(resumed)
}

/**
 * MIN and MAX bound the scale multiplier relative to the frame scale. The toolbar slider repeats
 * 0.75f..2.0f as literals, so both places must change together.
 */
private const val MIN = 0.75
private const val MAX = 2.0

/** Xors the bytes under [cursor] with [key], repeating the key over the whole buffer. */
fun xorWithKey(cursor: c6.g_2, key: ByteArray) {
    val keyLength = key.size
    // keyIndex is carried across segments, so the key continues across segment boundaries instead
    // of restarting. Applying the same key twice restores the original bytes.
    var keyIndex = 0
    do {
        val data = cursor.h
        var i = cursor.i
        val end = cursor.j
        if (data != null) {
            while (i < end) {
                // The index wraps before each use, so every key byte is used in turn.
                keyIndex %= keyLength
                data[i] = (data[i].toInt() xor key[keyIndex].toInt()).toByte()
                i++
                keyIndex++
            }
        }
        check(cursor.g != cursor.d!!.e) { "no more bytes" }
        val offset = cursor.g
    } while (cursor.c(if (offset == -1L) 0L else offset + (cursor.j - cursor.i)) != -1)
}

/** Returns [range] adjusted for the removal of the text in [deleted]. */
fun shiftRangeForDeletion(range: Long, deleted: Long): Long {
    var start = e2.k0_2.e(range)
    var end = e2.k0_2.d(range)
    if (e2.k0_2.e(deleted) < e2.k0_2.d(range) && e2.k0_2.e(range) < e2.k0_2.d(deleted)) {
        if (e2.k0_2.e(deleted) <= e2.k0_2.e(range) && e2.k0_2.d(range) <= e2.k0_2.d(deleted)) {
            start = e2.k0_2.e(deleted)
            end = start
        } else if (e2.k0_2.e(range) <= e2.k0_2.e(deleted) && e2.k0_2.d(deleted) <= e2.k0_2.d(range)) {
            end -= e2.k0_2.c(deleted)
        } else if (start >= e2.k0_2.d(deleted) || e2.k0_2.e(deleted) > start) {
            end = e2.k0_2.e(deleted)
        } else {
            start = e2.k0_2.e(deleted)
            end -= e2.k0_2.c(deleted)
        }
    } else if (end > e2.k0_2.e(deleted)) {
        start -= e2.k0_2.c(deleted)
        end -= e2.k0_2.c(deleted)
    }
    return packRange(start, end)
}

/**
 * Returns a center coordinate for an object of the given half extent. When the span between the
 * edges fits the diameter, the point is clamped inside that span. When only the whole axis fits,
 * it is clamped inside 0..frameAxis. Otherwise the object is centered on the axis. Example: point
 * 10, radius 30 and edges 40..950 give 70.
 */
fun clampAxis(point: Double, displayRadius: Double, leftEdge: Double, rightEdge: Double, frameAxis: Double): Double {
    val diameter = 2 * displayRadius
    return when {
        rightEdge - leftEdge >= diameter ->
            point.coerceIn(leftEdge + displayRadius, rightEdge - displayRadius)
        frameAxis >= diameter ->
            point.coerceIn(displayRadius, frameAxis - displayRadius)
        else ->
            frameAxis / 2
    }
}

/**
 * Wraps completion in one of two n4.a_2 types depending on whether its context is
 * EmptyCoroutineContext, then invokes the block with the receiver and the wrapper.
 */
fun Function2<Any?, Any?, Any?>.invokeWithCompletion(receiver: Any?, completion: Continuation<Any?>): Any? {
    val context = completion.context
    val wrapper: n4.a_2 = if (context === EmptyCoroutineContext) m4.d_2(completion) else m4.e_2(completion, context)
    return invoke(receiver, wrapper)
}

@Composable
fun LoadedStateContent(state: o.j_2, onClick: () -> Unit, modifier: Modifier = Modifier, extra: a1.m_2) {
    val value = state.a.value as o.i_2
    // Nothing is drawn unless the state's current value is an o.h_2.
    if (value !is o.h_2) return
    // The painter is keyed on the value, so it is rebuilt only when the value changes.
    val painter = remember(value) { o.d_2(q2.l_2.h(value.a)) }
    o.l_2.c(painter, onClick, extra)
}

@Composable
fun StateBox(
    state: o.j_2,
    onClick: () -> Unit,
    extra: a1.m_2,
    modifier: Modifier = Modifier,
    clickable: Boolean,
    onLongPress: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The handler is remembered on state and onLongPress, so recomposition reuses it until either
    // one changes.
    val boxModifier = if (clickable) {
        val handler = remember(state, onLongPress) { b0.o_2(21, onLongPress, state) }
        n1.d0_2.a(o.c_2.a, d0.b0_2(handler, 1))
    } else {
        Modifier
    }
    // propagateMinConstraints passes the Box's minimum size to both children. LoadedStateContent
    // comes second, so it is drawn over content.
    Box(boxModifier, contentAlignment = v0.c_2.d, propagateMinConstraints = true) {
        content()
        LoadedStateContent(state, onClick, extra = extra)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GamepadLayoutSection(
    supported: Boolean,
    shown: Boolean,
    onToggle: () -> Unit,
    layouts: GamepadLayouts,
    onSelect: (String) -> Unit,
    onEdit: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    knownUnsupported: Boolean,
) {
    // The header and toggle are always shown. When the feature is unsupported, an explanatory text
    // is shown and the function returns before the layout picker.
    val saved = layouts.layouts
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(localized("android.gamepadLayout"), color = TextColor, fontSize = 15.sp, fontWeight = i2.k_2.g)
        PillButton(
            localized(if (shown) "android.hideGamepad" else "android.showGamepad"),
            onToggle,
            Modifier.fillMaxWidth().testTag("session-gamepad"),
            enabled = supported,
            height = 38.dp,
            fontSize = 14,
            selected = supported && shown,
        )
        if (!supported) {
            Text(
                localized(if (knownUnsupported) "android.featureGamepadUnavailable" else "android.featureSupportUnconfirmed"),
                color = MutedTextColor,
                fontSize = 12.sp,
            )
        }
    }
    if (!supported) return

    // The fixed "classic" entry always comes first, followed by the saved layouts as id and name
    // pairs.
    val options = listOf("classic" to localized("android.gamepadLayoutClassic")) +
        saved.map { it.id to it.name }
    // The wrapper is remembered on onSelect, so the dropdown gets the same lambda until the
    // callback changes.
    val selectLayout = remember(onSelect) { { id: String -> onSelect(id) } }
    OptionDropdown(null, null, options, layouts.selectedId, "gamepad-layout", onSelect = selectLayout)

    val custom = layouts.selectedCustom() != null
    // at most 20 saved layouts while the classic one is selected
    val limitReached = !custom && saved.size >= 20
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        LayoutActionButtons(onEdit, limitReached, onRename, custom, onDelete)
    }
    // The limit text uses the same 20 as limitReached, so the two values must change together.
    if (limitReached) {
        Text(
            localized("android.gamepadLayoutLimit", "count" to 20),
            Modifier.testTag("gamepad-layout-limit"),
            color = MutedTextColor,
            fontSize = 12.sp,
            lineHeight = 16.sp,
        )
    } else if (!custom) {
        Text(
            localized("android.gamepadLayoutClassicHint"),
            color = MutedTextColor,
            fontSize = 12.sp,
            lineHeight = 16.sp,
        )
    }
}

@Composable
fun NameDialog(
    title: String,
    initial: String,
    error: String?,
    saving: Boolean = false,
    onSave: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The field state is keyed on initial, so a new initial value resets whatever the user typed.
    val text = remember(initial) { mutableStateOf(initial) }
    // The name is normalized on every recomposition, and NameDialogButtons gets the normalized
    // form rather than the raw text.
    val name = normalizedName(text.value)
    AppDialog(
        title,
        onDismiss,
        buttons = { NameDialogButtons(onDismiss, onSave, name, saving) },
    ) {
        NameDialogField(text, saving, error)
    }
}

@Composable
fun GamepadLayoutToolbar(
    name: String,
    state: LayoutEditState,
    canSaveAs: Boolean,
    onScale: (Double) -> Unit,
    onHidden: (Boolean) -> Unit,
    onReset: () -> Unit,
    onSaveAs: () -> Unit,
    onMove: () -> Unit,
    onCancel: () -> Unit,
    onDone: () -> Unit,
    modifier: Modifier,
) {
    Column(
        modifier
            .widthIn(max = 460.dp)
            .background(PanelColor, PanelShape)
            .border(1.dp, BorderColor, PanelShape)
            .padding(horizontal = 10.dp, vertical = 8.dp)
            .testTag("gamepad-layout-toolbar"),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // The first row is always shown. Save-as appears only when canSaveAs is true, and Done
        // uses the primary style.
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = v0.c_2.n) {
            Text(
                name,
                Modifier.weight(1f, fill = false).widthIn(max = 120.dp).testTag("gamepad-layout-name-label"),
                color = TextColor,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            PillButton("\u21c5", onMove, Modifier.testTag("gamepad-layout-move"), height = 34.dp, fontSize = 14)
            PillButton(
                localized("android.gamepadLayoutReset"),
                onReset,
                Modifier.testTag("gamepad-layout-reset"),
                height = 34.dp,
                fontSize = 13,
            )
            if (canSaveAs) {
                PillButton(
                    localized("android.gamepadLayoutSaveAs"),
                    onSaveAs,
                    Modifier.testTag("gamepad-layout-save-as"),
                    height = 34.dp,
                    fontSize = 13,
                )
            }
            PillButton(
                localized("common.cancel"),
                onCancel,
                Modifier.testTag("gamepad-layout-cancel"),
                height = 34.dp,
                fontSize = 13,
            )
            PillButton(
                localized("android.gamepadLayoutDone"),
                onDone,
                Modifier.testTag("gamepad-layout-done"),
                ButtonStyle.PRIMARY,
                height = 34.dp,
                fontSize = 13,
            )
        }
        val scale = state.scale
        // Size and hide controls need both a selected control and a known scale. Otherwise only
        // the hint text is shown.
        if (state.selected != null && scale != null) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = v0.c_2.n) {
                // The scale is shown as a rounded percent, for example 1.25 as 125.
                Text(
                    localized("android.gamepadLayoutSize", "percent" to (scale * 100).roundToInt()),
                    Modifier.width(92.dp),
                    color = TextColor,
                    fontSize = 13.sp,
                )
                val changeScale = remember(onScale) { { value: Float -> onScale(value.toDouble()) } }
                // The slider range matches MIN..MAX. Values come back as Float and are converted
                // to Double by changeScale.
                g0.q1_2.a(
                    scale.toFloat(),
                    changeScale,
                    Modifier.width(200.dp).testTag("gamepad-layout-size"),
                    false,
                    0.75f..2.0f,
                    SliderDefaults.colors(
                        thumbColor = AccentColor,
                        activeTrackColor = AccentColor,
                        inactiveTrackColor = TrackColor,
                    ),
                    null,
                )
                // The lambda is keyed on state as well, so it always inverts the current hidden
                // flag.
                val toggleHidden = remember(onHidden, state) { { onHidden(!state.hidden) } }
                PillButton(
                    localized(if (state.hidden) "android.gamepadLayoutShow" else "android.gamepadLayoutHide"),
                    toggleHidden,
                    Modifier.testTag("gamepad-layout-hide"),
                    height = 34.dp,
                    fontSize = 13,
                )
            }
        } else {
            Text(
                localized("android.gamepadLayoutHint"),
                color = MutedTextColor,
                fontSize = 12.sp,
                lineHeight = 16.sp,
            )
        }
    }
}

@Composable
fun MappingRow(mapping: PortMapping, selected: Boolean, selectionEnabled: Boolean, onToggle: (Boolean) -> Unit) {
    val inactive = mapping.inactive
    // Only inactive mappings can be selected, and only while selection is enabled. Active mappings
    // show a warning line instead.
    val selectable = selectionEnabled && inactive
    Row(
        Modifier
            .fillMaxWidth()
            .toggleable(value = selected, enabled = selectable, role = Role.Checkbox, onValueChange = onToggle)
            .padding(vertical = 10.dp)
            .testTag("router-mapping-" + mapping.id),
        verticalAlignment = v0.c_2.m,
    ) {
        SelectionMark(selected, selectable)
        Spacer(Modifier.width(8.dp))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
            val description = mapping.description
            Text(
                if (description.isEmpty()) localized("network.mappingCleanupUnnamed") else description,
                color = TextColor,
                fontWeight = i2.k_2.g,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Text(
                localized("network.mappingCleanupProtocolPort") + ": " + mapping.protocol + " / " + mapping.externalPort,
                color = MutedTextColor,
                fontSize = 13.sp,
            )
            Text(
                localized("network.mappingCleanupDevice") + ": " + mapping.internalClient + ":" + mapping.internalPort,
                color = MutedTextColor,
                fontSize = 13.sp,
            )
            // A lease of 0 seconds is shown as permanent. Any other value is shown as a number of
            // seconds.
            val lease = if (mapping.leaseSeconds == 0L) {
                localized("network.mappingCleanupPermanent")
            } else {
                localized("network.mappingCleanupLeaseSeconds", "seconds" to mapping.leaseSeconds)
            }
            Text(localized("network.mappingCleanupLease") + ": " + lease, color = MutedTextColor, fontSize = 13.sp)
            val remoteLabel = localized("network.mappingCleanupRemoteHost")
            val remoteHost = mapping.remoteHost
            // An empty remote host is shown as the any-remote label, and an empty description at
            // the top as the unnamed label.
            val remote = if (remoteHost.isEmpty()) localized("network.mappingCleanupAnyRemote") else remoteHost
            Text("$remoteLabel: $remote", color = FaintTextColor, fontSize = 12.sp)
            if (!mapping.enabled) {
                Text(localized("network.mappingCleanupDisabled"), color = FaintTextColor, fontSize = 12.sp)
            }
            if (!inactive) {
                Text(localized("network.mappingCleanupActive"), color = WarningColor, fontSize = 12.sp)
            }
        }
    }
}

fun createInstance(): q.i_2 = q.i_2()

/**
 * Each Long holds two floats' bits: the high 32 bits for x or width, the low 32 bits for y or
 * height. The rectangle is built as left, top, left plus width, top plus height. Example: offset
 * (10, 20) with size (30, 40) gives 10, 20, 40, 60.
 */
fun rectFromOffsetAndSize(offset: Long, size: Long): b1.c_2 {
    val left = Float.fromBits((offset shr 32).toInt())
    val top = Float.fromBits((offset and 0xffffffffL).toInt())
    val right = Float.fromBits((size shr 32).toInt()) + left
    val bottom = Float.fromBits((size and 0xffffffffL).toInt()) + top
    return b1.c_2(left, top, right, bottom)
}

@Composable
fun RouterMappingsSection(controller: RouterController, visible: Boolean) {
    val state = controller.state.collectAsState()
    val showMappings = remember { mutableStateOf(false) }
    // Selection and the confirm flag are keyed on the device id, so switching devices clears both.
    val selected = remember(state.value.device?.id) { mutableStateOf(emptySet<String>()) }
    val confirm = remember(state.value.device?.id) { mutableStateOf(false) }

    // Stops the controller when this section leaves composition or a new controller replaces it.
    DisposableEffect(controller) {
        onDispose { controller.stop() }
    }
    LaunchedEffect(controller) {
        controller.refresh()
    }
    // Hiding the section closes the mappings dialog. Showing it again triggers a refresh.
    LaunchedEffect(visible) {
        if (!visible) showMappings.value = false else controller.refresh()
    }
    // Mappings reload whenever the device id or availability changes.
    LaunchedEffect(state.value.device?.id, state.value.available) {
        controller.loadMappings()
    }
    // All effects are declared before this return, so they keep running while the section is
    // hidden.
    if (!visible) return

    // The open button appears when the table is full, the dialog is open, or there is an error or
    // a notice. It is enabled only when the table is full and no work is in progress.
    if (state.value.tableFull || showMappings.value || state.value.error != null || state.value.notice != null) {
        if (state.value.tableFull) {
            Text(localized("network.upnpStatusTableFull"), color = WarningColor, fontSize = 13.sp)
        }
        val openMappings = remember(controller) {
            {
                showMappings.value = true
                controller.loadMappings()
            }
        }
        PillButton(
            localized("network.mappingCleanupOpen"),
            openMappings,
            Modifier.testTag("router-mappings-open"),
            enabled = state.value.tableFull && !state.value.busy,
        )
    }
    if (!showMappings.value) return

    val device = state.value.device
    val closeMappings = remember(controller) { { showMappings.value = false } }
    AppDialog(
        localized("network.mappingCleanupTitle"),
        closeMappings,
        buttons = { MappingCleanupButtons(confirm, device, controller, state, showMappings, selected) },
    ) {
        MappingCleanupList(device, selected, state)
    }
    // The confirmation dialog sits on top of the list dialog and needs a device. Its title shows
    // the selected count.
    if (confirm.value && device != null) {
        val dismissConfirm = remember(confirm) { { confirm.value = false } }
        AppDialog(
            localized("network.mappingCleanupConfirm", "count" to selected.value.size),
            dismissConfirm,
            buttons = { MappingCleanupConfirmButtons(confirm, controller, device, selected, state) },
        ) {
            MappingCleanupConfirmText()
        }
    }
}

/**
 * Puts start in the high 32 bits and end in the low 32 bits. Masking end keeps its sign bits out
 * of start. Example: (3, 7) gives 3 * 2^32 + 7 = 12884901895. Negative values are first reported
 * through k2.a_2.a.
 */
fun packRange(start: Int, end: Int): Long {
    if (start < 0 || end < 0) {
        k2.a_2.a("start and end cannot be negative. [start: $start, end: $end]")
    }
    return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
}

/** Waits for pointer events until every change in one event passes the check. */
suspend fun n1.f0_2.awaitAllMatching(): n1.l_2 {
    while (true) {
        val event = a(n1.m_2.Main)
        val changes = event.a as List<n1.t_2>
        var all = true
        // One failing change discards the whole event, and the loop waits for the next one. An
        // event with no changes is returned at once.
        for (i in changes.indices) {
            if (!n1.s_2.a(changes[i])) {
                all = false
                break
            }
        }
        if (all) return event
    }
}

fun findOrAddContainer(group: ViewGroup): f0.g_2 {
    // Only direct children are searched, and the first match is returned. Later calls reuse the
    // same container instead of adding another.
    for (i in 0 until group.childCount) {
        val child = group.getChildAt(i)
        if (child is f0.g_2) return child
    }
    // The new container uses the group's context and is appended after the existing children.
    val container = f0.g_2(group.context)
    group.addView(container)
    return container
}

fun findViewGroupParent(view: View): ViewGroup {
    var current: Any = view
    // A view that is already a ViewGroup is returned as is. Otherwise the parent chain is walked
    // upward.
    while (current !is ViewGroup) {
        val parent = (current as View).parent
        // The walk fails when a parent is not a View, such as a null parent on a detached view or
        // the root's non-View parent.
        if (parent !is View) {
            throw IllegalArgumentException(
                "Couldn't find a valid parent for $current. Are you overriding LocalView and providing a View that is not attached to the view hierarchy?"
            )
        }
        current = parent
    }
    return current
}

fun findMatch(matcher: Matcher, from: Int, input: CharSequence): d5.e_2? {
    // Matcher.find with an index resets the matcher and searches from that index. An index outside
    // the input throws IndexOutOfBoundsException.
    if (!matcher.find(from)) return null
    return d5.e_2(matcher, input)
}

/** Counts successive clicks, starts a selection with the matching adjustment and follows the drag. */
suspend fun n1.f0_2.trackClickSelection(observer: a2.l_2, clickCounter: c2.a_2, down: n1.l_2) {
    val viewConfiguration = clickCounter.d as u1.k2_2
    val previous = clickCounter.e as n1.t_2?
    val change = (down.a as List<n1.t_2>)[0]
    if (previous != null && change.b - previous.b < viewConfiguration.b()) {
        // mouse pointers use a scaled slop
        val slop = if (previous.i == 2) viewConfiguration.d() * p.z_2.a else viewConfiguration.d()
        if (b1.b_2.c(b1.b_2.f(previous.c, change.c)) < slop) {
            // A close, timely repeat raises the click count. A distant or late press, or the first
            // press, resets it to 1.
            clickCounter.c++
        } else {
            clickCounter.c = 1
        }
    } else {
        clickCounter.c = 1
    }
    // The current press is stored so that the next press can be compared with it.
    clickCounter.e = change

    val first = (down.a as List<n1.t_2>)[0]
    // One click, two clicks, and three or more clicks each select a different adjustment.
    val adjustment = when (clickCounter.c) {
        1 -> d0.s_2.d
        2 -> d0.s_2.e
        else -> d0.s_2.f
    }
    val position = first.c
    val manager = observer.e as d0.z0_2
    val layout = manager.d
    // A selection starts only when manager.i() holds, the text is non-empty, and layout and
    // layout.d() exist. Otherwise the function returns without tracking a drag.
    val started = if (manager.i() && manager.k().a.e.length != 0 && layout != null && layout.d() != null) {
        manager.l?.let { a1.t_2.b(it) }
        manager.o = position
        manager.t = -1
        manager.f(true)
        observer.A(manager.k(), manager.o, true, adjustment)
        true
    } else {
        false
    }
    if (!started) return

    val consumeUp = Ref.BooleanRef()
    // consumeUp starts true for anything but a single click, so repeated clicks consume the
    // pending changes after the drag.
    consumeUp.element = adjustment != d0.s_2.d
    val dragged = p.z_2.c(this, first.a, a1.m_2(observer, adjustment, consumeUp, 2))
    if (dragged && consumeUp.element) {
        val changes = i.v.a as List<n1.t_2>
        for (index in changes.indices) {
            val current = changes[index]
            if (n1.s_2.b(current)) {
                current.a()
            }
        }
    }
}

/** Starts a selection after a long press within the touch slop and follows the drag. */
suspend fun n1.f0_2.trackTouchSelection(observer: z.t0_2, down: n1.l_2) {
    try {
        val first = (down.a as List<n1.t_2>).first()
        // Without a long press the function returns without calling the observer.
        val longPress = p.z_2.b(this, first.a) ?: return
        val position = longPress.c
        val viewConfiguration = e()
        val slop = if (first.i == 2) viewConfiguration.d() * p.z_2.a else viewConfiguration.d()
        // A long press that ended outside the slop from the down position does not start a
        // selection.
        if (!(b1.b_2.c(b1.b_2.f(first.c, position)) < slop)) return
        observer.c(position)
        val dragged = p.z_2.c(this, longPress.a, d0.z_2(observer, 0))
        // After a finished drag, pending changes are consumed before the observer is told. A drag
        // that did not finish cancels the selection instead.
        if (dragged) {
            val changes = i.v.a as List<n1.t_2>
            for (index in changes.indices) {
                val current = changes[index]
                if (n1.s_2.b(current)) {
                    current.a()
                }
            }
            observer.a()
        } else {
            observer.onCancel()
        }
    } catch (e: CancellationException) {
        // Cancellation also cancels the selection, then is rethrown so that the coroutine still
        // ends.
        observer.onCancel()
        throw e
    }
}

/** Adds [exception] as suppressed, going through the fallback method on older runtimes. */
fun Throwable.addSuppressedCompat(exception: Throwable) {
    // Adding a throwable to itself is skipped, since Throwable.addSuppressed throws
    // IllegalArgumentException for self-suppression.
    if (this !== exception) {
        val version = q4.a_2.a
        // A null version, or a version of 19 or higher, uses the direct call. Otherwise the
        // fallback is invoked only when it is present.
        if (version == null || version >= 19) {
            addSuppressed(exception)
            return
        }
        p4.a_2.a?.invoke(this, exception)
    }
}

fun pairsToBundle(vararg pairs: Pair<String, Any?>): Bundle {
    val bundle = Bundle(pairs.size)
    for ((key, value) in pairs) {
        when (value) {
            // A null value is stored as a null String under the key.
            null -> bundle.putString(key, null)
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Short -> bundle.putShort(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is Array<*> -> {
                // Every array class has a component type, so the non-null assertion holds here.
                val componentType = value::class.java.componentType!!
                @Suppress("UNCHECKED_CAST")
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) ->
                        bundle.putParcelableArray(key, value as Array<Parcelable>)
                    // String arrays are checked before CharSequence arrays because String is a
                    // CharSequence.
                    String::class.java.isAssignableFrom(componentType) ->
                        bundle.putStringArray(key, value as Array<String>)
                    CharSequence::class.java.isAssignableFrom(componentType) ->
                        bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                    else -> {
                        // Other arrays are stored whole only when their element type is
                        // Serializable. For example, an Array<Int> goes to putSerializable, while
                        // an array of a non-serializable type throws.
                        if (!Serializable::class.java.isAssignableFrom(componentType)) {
                            val valueType = componentType.canonicalName
                            throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                        }
                        bundle.putSerializable(key, value)
                    }
                }
            }
            is Serializable -> bundle.putSerializable(key, value)
            is IBinder -> bundle.putBinder(key, value)
            is Size -> c3.a_2.a(bundle, key, value)
            is SizeF -> c3.a_2.b(bundle, key, value)
            else -> {
                // Any unsupported type throws IllegalArgumentException naming the type and the
                // key.
                val valueType = value.javaClass.canonicalName
                throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
            }
        }
    }
    return bundle
}

fun buildButtons(controls: List<OControl>): ArrayList<ControlButton> =
    controls.flatMapTo(ArrayList()) { placed ->
        val d = placed.scale
        // Each control yields one button, except DPad, which yields four. Buttons follow the order
        // of controls.
        when (placed.control) {
            Control.LT -> listOf(buildRectButton(placed, TriggerInput(4), "LT"))
            Control.LB -> listOf(buildRectButton(placed, ButtonInput(9), "LB"))
            Control.RT -> listOf(buildRectButton(placed, TriggerInput(5), "RT"))
            Control.RB -> listOf(buildRectButton(placed, ButtonInput(10), "RB"))

            Control.Y -> listOf(buildCircleButton(placed, d, ButtonInput(3), "Y", 23.0))
            Control.A -> listOf(buildCircleButton(placed, d, ButtonInput(0), "A", 23.0))
            Control.X -> listOf(buildCircleButton(placed, d, ButtonInput(2), "X", 23.0))
            Control.B -> listOf(buildCircleButton(placed, d, ButtonInput(1), "B", 23.0))

            // Arrow offsets of 30 are multiplied by the scale. Example: DPad at (200, 300) with
            // scale 2 puts the up arrow at (200, 240) with radius 38.
            Control.DPad -> listOf(
                buildCircleButton(placed, d, ButtonInput(11), "\u25b2", 19.0, d1 = -30.0),
                buildCircleButton(placed, d, ButtonInput(12), "\u25bc", 19.0, d1 = 30.0),
                buildCircleButton(placed, d, ButtonInput(13), "\u25c0", 19.0, d0 = -30.0),
                buildCircleButton(placed, d, ButtonInput(14), "\u25b6", 19.0, d0 = 30.0),
            )

            Control.Back -> listOf(buildRectButton(placed, ButtonInput(4), "Back"))
            Control.Guide -> listOf(buildRectButton(placed, ButtonInput(5), "\u2299"))
            Control.Start -> listOf(buildRectButton(placed, ButtonInput(6), "Start"))

            // sticks are drawn as rings only
            Control.LeftStick -> listOf(buildCircleButton(placed, d, Stick(0, 1, 7), "", 56.0))
            Control.RightStick -> listOf(buildCircleButton(placed, d, Stick(2, 3, 8), "", 56.0))
        }
    }

/**
 * The center is the placement's position plus d0 and d1 times d, and the radius is r times d.
 * buildButtons passes the placement's own scale as d.
 */
fun buildCircleButton(
    placed: OControl,
    d: Double,
    kind: InputKind,
    label: String,
    r: Double,
    d0: Double = 0.0,
    d1: Double = 0.0,
) = ControlButton(
    placed.control,
    kind,
    label,
    Circle(d0 * d + placed.x, d1 * d + placed.y, r * d),
)

/**
 * The rectangle spans the placement's half width and half height on each side of its center.
 */
fun buildRectButton(
    placed: OControl,
    kind: InputKind,
    label: String,
) = ControlButton(
    placed.control,
    kind,
    label,
    Rect2(
        placed.x - placed.halfWidth(),
        placed.y - placed.halfHeight(),
        placed.halfWidth() + placed.x,
        placed.halfHeight() + placed.y,
    ),
)

fun ArrayList<OControl>.toFrameMap(f: Frame): Map<Control, PlacedControl> {
    // An empty frame returns an empty map, because toDisplayRect divides by width and height. If
    // two entries share a control, associate keeps the last one.
    if (f.width <= 0.0 || f.height <= 0.0) return emptyMap()
    return associate { it.control to it.toDisplayRect(f) }
}

public inline fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
    // Bounds are checked first, so (-1, 5, 3) throws IndexOutOfBoundsException while (4, 2, 5)
    // throws IllegalArgumentException. fromIndex equal to toIndex is allowed, as is toIndex equal
    // to size.
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}

internal fun checkScrollConstraints(constraints: Long, orientation: p.x0_2) {
    // Only the axis that matches the orientation is checked. The other axis may be unbounded.
    if (orientation == p.x0_2.Vertical) {
        if (q2.a_2.g(constraints) == Int.MAX_VALUE) {
            r.b_2.c("Vertically scrollable " +
                "component was measured with an infinity maximum height " +
                "constraints, which is disallowed. One of the common reasons " +
                "is nesting layouts like LazyColumn and Column(Modifier" +
                ".verticalScroll()). If you want to add a header before the " +
                "list of items please add a header as a separate item() before" +
                " the main items() inside the LazyColumn scope. " +
                "There could be other reasons for this to happen: your ComposeView " +
                "was added into a LinearLayout with some weight, you applied " +
                "Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. " +
                "Please try to remove the source of infinite constraints in the " +
                "hierarchy above the scrolling container.")
        }
    } else {
        if (q2.a_2.h(constraints) == Int.MAX_VALUE) {
            r.b_2.c("Horizontally scrollable " +
                "component was measured with an infinity maximum width " +
                "constraints, which is disallowed. One of the common reasons " +
                "is nesting layouts like LazyRow and Row(Modifier" +
                ".horizontalScroll()). If you want to add a header before the " +
                "list of items please add a header as a separate item() before" +
                " the main items() inside the LazyRow scope. " +
                "There could be other reasons for this to happen: your ComposeView " +
                "was added into a LinearLayout with some weight, you applied " +
                "Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. " +
                "Please try to remove the source of infinite constraints in the " +
                "hierarchy above the scrolling container.")
        }
    }
}

/** Default placement of every control, in frame pixels. */
fun defaultControls(f: Frame): ArrayList<OControl> {
    val _zoom = f.scale
    // Positions are laid out in units divided by the frame scale and multiplied back at the end,
    // so the fixed offsets scale with the frame. Example: width 2000 and scale 2 give safeW 1000,
    // so RT sits at x 942, or 1884 pixels.
    val safeW = f.width / _zoom
    val safeH = f.height / _zoom

    // The face buttons and DPad are centered vertically at 48% of the scaled height.
    val faceY = safeH * 0.48

    val controls = ArrayList<OControl>(Control.entries.size)
    for (c in Control.entries) {
        val (xPos, yPos) = when (c) {
            Control.LT -> 58.0 to 69.0
            Control.LB -> 58.0 to 111.0
            Control.RT -> (safeW - 58) to 69.0
            Control.RB -> (safeW - 58) to 111.0
            Control.Y -> (safeW - 100) to (faceY - 44)
            Control.A -> (safeW - 100) to (faceY + 44)
            Control.X -> (safeW - 144) to faceY
            Control.B -> (safeW - 56) to faceY
            Control.DPad -> 100.0 to faceY
            Control.Back -> (safeW / 2 - 75) to (safeH - 35)
            Control.Guide -> (safeW / 2) to (safeH - 35)
            Control.Start -> (safeW / 2 + 75) to (safeH - 35)
            Control.LeftStick -> 116.0 to (safeH - 76)
            Control.RightStick -> (safeW - 226) to (safeH - 76)
        }
        // Every control starts visible, at exactly the frame scale.
        controls.add(OControl(c, xPos * _zoom, yPos * _zoom, _zoom, false))
    }
    return controls
}

internal fun groupScopeFromJson(obj: Any?): GroupScope {
    // Anything whose kind is not "group" maps to None, as does a group whose fields fail the
    // checks below.
    if (jsonValue(obj, "kind") != "group") return GroupScope.None

    val groupId = stringOrNull(jsonValue(obj, "groupId"))
    val roleValue = jsonValue(obj, "role")
    // Only the two listed roles are accepted. Any other value, including a missing role, leads to
    // None.
    val role = if (roleValue == "administrator" || roleValue == "member") roleValue as String else null
    val policyVersion = jsonNumber(jsonValue(obj, "policyVersion"))
    val acceptedPolicyVersion = jsonNumber(jsonValue(obj, "acceptedPolicyVersion"))

    // Both version numbers must be finite and at least 1, and both are truncated by toLong, so 2.7
    // becomes 2.
    if (groupId != null &&
        role != null &&
        isFiniteNumber(policyVersion) &&
        policyVersion >= 1.0 &&
        isFiniteNumber(acceptedPolicyVersion) &&
        acceptedPolicyVersion >= 1.0
    ) {
        return GroupScope(
            "group",
            groupId,
            role,
            policyVersion.toLong(),
            acceptedPolicyVersion.toLong(),
            acceptedPolicyVersion == policyVersion && jsonValue(obj, "policyAccepted") != false,
        )
    }
    return GroupScope.None
}
