/*
 * Turns the primitive values a Java caller can pass (floats for dp, packed longs for colours and
 * text units, ints for enum-like choices) into Compose types, and forwards them to Compose
 * modifiers, composables, draw calls and Material defaults. The private decoders color, textUnit,
 * textAlign, textOverflow and role are shared by the public wrappers and hold no state, so any
 * wrapper can be called in any order. The draw helpers either take a DrawScope directly or return
 * a DrawScope lambda that converts dp to pixels only when it runs. set updates a node through the
 * Composer only when a value is new or changed.
 */
@file:JvmName("ComposeCalls")

package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

// Java-callable wrappers of Compose functions whose JVM names hold a dash (Dp, Color, TextUnit
// parameters) or that Java could only reach through a synthetic default constructor. Dp is passed
// as float, Color as its packed long, TextUnit as its packed long (TextUnitKt.getSp), TextAlign,
// TextOverflow and Role as their int values. Where the Java caller passes a defaults mask, the
// wrapper's own default values stand for the library's.

private fun color(v: Long) = Color(v.toULong())
/**
 * The unit tag sits in bits 32 to 39 and the float's raw bits in the low 32 bits. For example,
 * 0x141800000L has tag 0x1 and low bits 0x41800000, which is 16f, so it gives 16.sp. A value of
 * 0L, or any other tag, gives TextUnit.Unspecified.
 */
private fun textUnit(v: Long): TextUnit = when (v and 0xFF00000000L) {
    0x100000000L -> Float.fromBits(v.toInt()).sp
    0x200000000L -> Float.fromBits(v.toInt()).em
    else -> TextUnit.Unspecified
}
/**
 * Only an Int from 1 to 6 matches. Any other value, including null or a Long, gives null, which
 * lets Text use its style's alignment.
 */
private fun textAlign(v: Any?) = when (v) {
    1 -> TextAlign.Left; 2 -> TextAlign.Right; 3 -> TextAlign.Center; 4 -> TextAlign.Justify
    5 -> TextAlign.Start; 6 -> TextAlign.End; else -> null
}
/**
 * Codes 2 to 5 pick the named overflow, and every other code, including Text's default of 1, falls
 * back to Clip.
 */
private fun textOverflow(v: Int) = when (v) {
    2 -> TextOverflow.Ellipsis; 3 -> TextOverflow.Visible; 4 -> TextOverflow.StartEllipsis
    5 -> TextOverflow.MiddleEllipsis; else -> TextOverflow.Clip
}
/**
 * Codes 0 to 6 pick a semantics role. null or any other value gives null, so the element is
 * announced without a role.
 */
private fun role(v: Any?) = when (v) {
    0 -> Role.Button; 1 -> Role.Checkbox; 2 -> Role.Switch; 3 -> Role.RadioButton; 4 -> Role.Tab
    5 -> Role.Image; 6 -> Role.DropdownList; else -> null
}

/**
 * The argument is in dp. The call resolves to the library overload taking Dp, not back to this
 * wrapper.
 */
fun RoundedCornerShape(radius: Float) = RoundedCornerShape(radius.dp)
/**
 * Behaves like a node updater. On the first composition, or when value differs (by !=) from the
 * remembered one, it stores value and has the Composer apply block to the current node.
 */
@Suppress("UNCHECKED_CAST")
fun <V> set(composer: Composer, value: V, block: Function2<*, V, Unit>) {
    // An equal value on recomposition skips both the store and the block, so block must be safe to
    // skip when nothing changed.
    if (composer.inserting || composer.rememberedValue() != value) {
        composer.updateRememberedValue(value)
        // block is cast to a receiver lambda so the Composer can call it with the node as
        // receiver. Its receiver type is not checked here.
        composer.apply(value, block as Any?.(V) -> Unit)
    }
}
fun spacedBy(space: Float) = Arrangement.spacedBy(space.dp)
fun width(modifier: Modifier, width: Float) = modifier.width(width.dp)
fun height(modifier: Modifier, height: Float) = modifier.height(height.dp)
fun size(modifier: Modifier, size: Float) = modifier.size(size.dp)
fun size(modifier: Modifier, width: Float, height: Float) = modifier.size(width.dp, height.dp)
fun widthIn(modifier: Modifier, max: Float) = modifier.widthIn(max = max.dp)
/**
 * Mask bit 1 leaves min unspecified and bit 2 leaves max unspecified, ignoring the float passed
 * for that side. For example, mask 1 with max 200 gives heightIn(Unspecified, 200.dp).
 */
fun heightIn(modifier: Modifier, min: Float, max: Float, mask: Int) =
    modifier.heightIn(if (mask and 1 != 0) androidx.compose.ui.unit.Dp.Unspecified else min.dp, if (mask and 2 != 0) androidx.compose.ui.unit.Dp.Unspecified else max.dp)
fun padding(modifier: Modifier, all: Float) = modifier.padding(all.dp)
fun padding(modifier: Modifier, horizontal: Float, vertical: Float) = modifier.padding(horizontal.dp, vertical.dp)
/**
 * Mask bit 1 zeroes the horizontal padding and bit 2 the vertical. With mask 3, both floats are
 * ignored.
 */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int) =
    modifier.padding(if (mask and 1 != 0) 0.dp else horizontal.dp, if (mask and 2 != 0) 0.dp else vertical.dp)
fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float) = modifier.padding(start.dp, top.dp, end.dp, bottom.dp)
/**
 * Bits 1, 2, 4 and 8 zero start, top, end and bottom in that order. For example, mask 8 keeps
 * start, top and end and sets bottom to 0.dp.
 */
fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int) = modifier.padding(
    if (mask and 1 != 0) 0.dp else start.dp, if (mask and 2 != 0) 0.dp else top.dp,
    if (mask and 4 != 0) 0.dp else end.dp, if (mask and 8 != 0) 0.dp else bottom.dp)
fun background(modifier: Modifier, color: Long, shape: Shape) = modifier.background(color(color), shape)
fun border(modifier: Modifier, width: Float, color: Long, shape: Shape) = modifier.border(width.dp, color(color), shape)
/**
 * Mask bit 4 forces enabled to true and ignores the passed flag. No other mask bit is read, so
 * source, indication and role are always used as passed.
 */
fun clickable(modifier: Modifier, source: MutableInteractionSource?, indication: Indication?, enabled: Boolean, role: Any?, onClick: () -> Unit, mask: Int) =
    modifier.clickable(interactionSource = source, indication = indication, enabled = if (mask and 4 != 0) true else enabled, role = role(role), onClick = onClick)
/**
 * Here mask bit 1 is the one that forces enabled to true. label and role are always used as
 * passed.
 */
fun clickable(modifier: Modifier, enabled: Boolean, label: String?, role: Any?, onClick: () -> Unit, mask: Int) =
    modifier.clickable(enabled = if (mask and 1 != 0) true else enabled, onClickLabel = label, role = role(role), onClick = onClick)
/**
 * Returns the packed long of color drawn over background, so the Java caller gets a colour value
 * back rather than a Color.
 */
fun compositeOver(color: Long, background: Long) = color(color).compositeOver(color(background)).value.toLong()
/**
 * Keeps the colour's components and sets only alpha. The result is packed back into a long.
 */
fun copy(color: Long, alpha: Float) = color(color).copy(alpha = alpha).value.toLong()

/**
 * The defaults decode to the library's own: 0L for sizes becomes Unspecified, overflow 1 becomes
 * Clip, and a null modifier or style is replaced by Modifier or the current LocalTextStyle.
 */
@Composable
fun Text(
    text: String, modifier: Modifier? = Modifier, color: Long = Color.Unspecified.value.toLong(), fontSize: Long = 0L,
    fontWeight: FontWeight? = null, fontFamily: FontFamily? = null, letterSpacing: Long = 0L, textAlign: Any? = null,
    lineHeight: Long = 0L, overflow: Int = 1, softWrap: Boolean = true, maxLines: Int = Int.MAX_VALUE, minLines: Int = 1,
    style: TextStyle? = LocalTextStyle.current,
) = Text(text, modifier ?: Modifier, color = color(color), fontSize = textUnit(fontSize), fontWeight = fontWeight,
    fontFamily = fontFamily, letterSpacing = textUnit(letterSpacing), textAlign = textAlign(textAlign), lineHeight = textUnit(lineHeight),
    overflow = textOverflow(overflow), softWrap = softWrap, maxLines = maxLines, minLines = minLines, style = style ?: LocalTextStyle.current)

/**
 * strokeCap 0 keeps the library's indeterminate cap, and any other value gives StrokeCap.Round.
 * strokeWidth is in dp.
 */
@Composable
fun CircularProgressIndicator(
    modifier: Modifier, color: Long, strokeWidth: Float,
    trackColor: Long = ProgressIndicatorDefaults.circularIndeterminateTrackColor.value.toLong(),
    strokeCap: Int = 0,
) = CircularProgressIndicator(modifier, color(color), strokeWidth.dp, color(trackColor),
    if (strokeCap == 0) ProgressIndicatorDefaults.CircularIndeterminateStrokeCap else StrokeCap.Round)

/**
 * Must be called from composition, because CheckboxDefaults.colors reads the current theme for the
 * colours it does not set.
 */
@Composable
fun checkboxColors(checkedColor: Long, uncheckedColor: Long, checkmarkColor: Long) =
    CheckboxDefaults.colors(checkedColor = color(checkedColor), uncheckedColor = color(uncheckedColor), checkmarkColor = color(checkmarkColor))

/**
 * The sixteen colours are passed by position, so their order must match SwitchDefaults.colors.
 * Each group of four is thumb, track, border and icon, for checked, unchecked, disabled checked
 * and disabled unchecked.
 */
@Composable
fun switchColors(
    checkedThumb: Long, checkedTrack: Long, checkedBorder: Long, checkedIcon: Long,
    uncheckedThumb: Long, uncheckedTrack: Long, uncheckedBorder: Long, uncheckedIcon: Long,
    disabledCheckedThumb: Long, disabledCheckedTrack: Long, disabledCheckedBorder: Long, disabledCheckedIcon: Long,
    disabledUncheckedThumb: Long, disabledUncheckedTrack: Long, disabledUncheckedBorder: Long, disabledUncheckedIcon: Long,
): SwitchColors = SwitchDefaults.colors(
    color(checkedThumb), color(checkedTrack), color(checkedBorder), color(checkedIcon),
    color(uncheckedThumb), color(uncheckedTrack), color(uncheckedBorder), color(uncheckedIcon),
    color(disabledCheckedThumb), color(disabledCheckedTrack), color(disabledCheckedBorder), color(disabledCheckedIcon),
    color(disabledUncheckedThumb), color(disabledUncheckedTrack), color(disabledUncheckedBorder), color(disabledUncheckedIcon))
/**
 * width is in dp and is turned into pixels with the scope's density. The rectangle starts at the
 * top-left corner and spans the full height.
 */
fun drawRect(scope: androidx.compose.ui.graphics.drawscope.DrawScope, color: Long, width: Float) = scope.drawRect(color(color), size = androidx.compose.ui.geometry.Size(with(scope) { width.dp.toPx() }, scope.size.height))
/**
 * Unlike the overload above, left, top, width and height are already pixels and are not converted.
 */
fun drawRect(scope: androidx.compose.ui.graphics.drawscope.DrawScope, color: Long, left: Float, top: Float, width: Float, height: Float) = scope.drawRect(color(color), androidx.compose.ui.geometry.Offset(left, top), androidx.compose.ui.geometry.Size(width, height))
/**
 * Fills the whole draw area with the colour.
 */
fun drawRect(scope: androidx.compose.ui.graphics.drawscope.DrawScope, color: Long) = scope.drawRect(color(color))
fun width(scope: androidx.compose.ui.graphics.drawscope.DrawScope) = scope.size.width
/**
 * Returned as Any so that the Java caller gets a boxed IntOffset object.
 */
fun IntOffset(x: Int, y: Int): Any = androidx.compose.ui.unit.IntOffset(x, y)
fun toggleable(modifier: Modifier, value: Boolean, enabled: Boolean, role: Any?, onValueChange: (Boolean) -> Unit) = modifier.toggleable(value, enabled = enabled, role = role(role), onValueChange = onValueChange)
fun TextStyle(color: Long, fontSize: Long) = TextStyle(color = color(color), fontSize = textUnit(fontSize))
fun SolidColor(color: Long) = androidx.compose.ui.graphics.SolidColor(color(color))
/**
 * Codes 2 to 9 pick a keyboard type, and any other code gives KeyboardType.Text.
 */
fun KeyboardOptions(autoCorrect: Boolean, keyboardType: Int) = androidx.compose.foundation.text.KeyboardOptions(autoCorrectEnabled = autoCorrect, keyboardType = when (keyboardType) { 2 -> androidx.compose.ui.text.input.KeyboardType.Ascii; 3 -> androidx.compose.ui.text.input.KeyboardType.Number; 4 -> androidx.compose.ui.text.input.KeyboardType.Phone; 5 -> androidx.compose.ui.text.input.KeyboardType.Uri; 6 -> androidx.compose.ui.text.input.KeyboardType.Email; 7 -> androidx.compose.ui.text.input.KeyboardType.Password; 8 -> androidx.compose.ui.text.input.KeyboardType.NumberPassword; 9 -> androidx.compose.ui.text.input.KeyboardType.Decimal; else -> androidx.compose.ui.text.input.KeyboardType.Text })
/**
 * Sets only thumb, track and border by name. Icon colours and all disabled colours stay at the
 * theme's defaults.
 */
@Composable fun switchColors(checkedThumb: Long, checkedTrack: Long, checkedBorder: Long, uncheckedThumb: Long, uncheckedTrack: Long, uncheckedBorder: Long): SwitchColors = SwitchDefaults.colors(checkedThumbColor = color(checkedThumb), checkedTrackColor = color(checkedTrack), checkedBorderColor = color(checkedBorder), uncheckedThumbColor = color(uncheckedThumb), uncheckedTrackColor = color(uncheckedTrack), uncheckedBorderColor = color(uncheckedBorder))
/**
 * Unlike the DrawScope overload, this returns a lambda, so width is turned into pixels with the
 * density of whichever scope later runs it.
 */
fun drawRect(color: Long, width: Float): androidx.compose.ui.graphics.drawscope.DrawScope.() -> Unit = { drawRect(color(color), size = androidx.compose.ui.geometry.Size(width.dp.toPx(), size.height)) }
/**
 * Draws a 1dp horizontal line across the full width, along the bottom edge when bottom is true and
 * along the top edge otherwise.
 */
fun drawLine(color: Long, bottom: Boolean): androidx.compose.ui.graphics.drawscope.DrawScope.() -> Unit = { val y = if (bottom) size.height else 0f; drawLine(color(color), androidx.compose.ui.geometry.Offset(0f, y), androidx.compose.ui.geometry.Offset(size.width, y), 1.dp.toPx()) }
fun spacedBy(space: Float, alignment: androidx.compose.ui.Alignment.Horizontal) = Arrangement.spacedBy(space.dp, alignment)
/**
 * A border is always set, so a caller that wants none must pass a zero width or a transparent
 * colour.
 */
@Composable fun Surface(modifier: Modifier, shape: Shape, color: Long, borderWidth: Float, borderColor: Long, content: @Composable () -> Unit) = androidx.compose.material3.Surface(modifier, shape, color(color), border = androidx.compose.foundation.BorderStroke(borderWidth.dp, color(borderColor)), content = content)
fun RoundedCornerShape(topStart: Float, topEnd: Float, bottomEnd: Float, bottomStart: Float) = RoundedCornerShape(topStart.dp, topEnd.dp, bottomEnd.dp, bottomStart.dp)
/**
 * Draws a 1dp vertical line at x equal to the full width, which is the right edge whatever the
 * layout direction.
 */
fun drawEndLine(color: Long): androidx.compose.ui.graphics.drawscope.DrawScope.() -> Unit = { drawLine(color(color), androidx.compose.ui.geometry.Offset(size.width, 0f), androidx.compose.ui.geometry.Offset(size.width, size.height), 1.dp.toPx()) }
/**
 * Pads for the safe drawing insets at the top and bottom, plus the start side when start is true
 * and the end side otherwise.
 */
@Composable fun safeDrawingPadding(modifier: Modifier, start: Boolean) = modifier.windowInsetsPadding(androidx.compose.foundation.layout.WindowInsets.safeDrawing.only(androidx.compose.foundation.layout.WindowInsetsSides.Vertical + if (start) androidx.compose.foundation.layout.WindowInsetsSides.Start else androidx.compose.foundation.layout.WindowInsetsSides.End))
fun <T> mutableStateOf(value: T) = androidx.compose.runtime.mutableStateOf(value)
@Composable fun DropdownMenu(expanded: Boolean, onDismissRequest: () -> Unit, modifier: Modifier, content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) = androidx.compose.material3.DropdownMenu(expanded, onDismissRequest, modifier, content = content)
/**
 * Tick colours are fixed to transparent, so ticks never show. start and end become the slider's
 * value range.
 */
@Composable fun Slider(value: Float, onValueChange: (Float) -> Unit, modifier: Modifier, start: Float, end: Float, thumb: Long, activeTrack: Long, inactiveTrack: Long) = androidx.compose.material3.Slider(value, onValueChange, modifier, valueRange = start..end, colors = androidx.compose.material3.SliderDefaults.colors(thumbColor = color(thumb), activeTrackColor = color(activeTrack), inactiveTrackColor = color(inactiveTrack), activeTickColor = Color.Transparent, inactiveTickColor = Color.Transparent))
/**
 * A null onLongClick adds no long-click action, so only onClick is handled.
 */
fun combinedClickable(modifier: Modifier, onClick: () -> Unit, onLongClick: (() -> Unit)?) = modifier.combinedClickable(onLongClick = onLongClick, onClick = onClick)
fun copy(style: TextStyle, color: Long) = style.copy(color = color(color))
fun copy(style: TextStyle, fontWeight: FontWeight?) = style.copy(fontWeight = fontWeight)
/**
 * fontSize and lineHeight use the same packed encoding as Text, so 0L leaves either one
 * unspecified.
 */
fun TextStyle(color: Long, fontSize: Long, fontWeight: FontWeight?, lineHeight: Long) = TextStyle(color = color(color), fontSize = textUnit(fontSize), fontWeight = fontWeight, lineHeight = textUnit(lineHeight))
/**
 * Only these eighteen roles are set. Every other role in the scheme keeps the library's light
 * default.
 */
fun lightColorScheme(primary: Long, onPrimary: Long, primaryContainer: Long, onPrimaryContainer: Long, secondary: Long, background: Long, onBackground: Long, surface: Long, onSurface: Long, surfaceVariant: Long, onSurfaceVariant: Long, surfaceTint: Long, error: Long, outline: Long, outlineVariant: Long, surfaceContainerHigh: Long, surfaceContainerHighest: Long, surfaceContainerLow: Long) = androidx.compose.material3.lightColorScheme(primary = color(primary), onPrimary = color(onPrimary), primaryContainer = color(primaryContainer), onPrimaryContainer = color(onPrimaryContainer), secondary = color(secondary), background = color(background), onBackground = color(onBackground), surface = color(surface), onSurface = color(onSurface), surfaceVariant = color(surfaceVariant), onSurfaceVariant = color(onSurfaceVariant), surfaceTint = color(surfaceTint), error = color(error), outline = color(outline), outlineVariant = color(outlineVariant), surfaceContainerHigh = color(surfaceContainerHigh), surfaceContainerHighest = color(surfaceContainerHighest), surfaceContainerLow = color(surfaceContainerLow))
fun offset(modifier: Modifier, x: Float, y: Float) = modifier.offset(x.dp, y.dp)
/**
 * size must be an IntSize, or the cast throws ClassCastException.
 */
fun height(size: Any) = (size as androidx.compose.ui.unit.IntSize).height
/**
 * Returns the bound in dp as a plain float, not in pixels.
 */
fun maxWidth(scope: androidx.compose.foundation.layout.BoxWithConstraintsScope) = scope.maxWidth.value
fun maxHeight(scope: androidx.compose.foundation.layout.BoxWithConstraintsScope) = scope.maxHeight.value
fun slideInHorizontally(initialOffsetX: (Int) -> Int) = androidx.compose.animation.slideInHorizontally(initialOffsetX = initialOffsetX)
fun slideOutHorizontally(targetOffsetX: (Int) -> Int) = androidx.compose.animation.slideOutHorizontally(targetOffsetX = targetOffsetX)
fun fadeIn() = androidx.compose.animation.fadeIn()
fun fadeOut() = androidx.compose.animation.fadeOut()
/**
 * Returned as Any so that the Java caller gets a boxed Dp object rather than a raw float.
 */
fun Dp(value: Float): Any = value.dp
/**
 * These are pixel constraints. An unbounded width yields Constraints.Infinity, so callers check
 * hasBoundedWidth first.
 */
fun maxWidthPx(scope: androidx.compose.foundation.layout.BoxWithConstraintsScope) = scope.constraints.maxWidth
fun hasBoundedWidth(scope: androidx.compose.foundation.layout.BoxWithConstraintsScope) = scope.constraints.hasBoundedWidth
/**
 * Lays out the text with style and returns its width in pixels as a float.
 */
fun measureWidth(measurer: androidx.compose.ui.text.TextMeasurer, text: String, style: TextStyle) = measurer.measure(text, style).size.width.toFloat()
fun maxHeightPx(scope: androidx.compose.foundation.layout.BoxWithConstraintsScope) = scope.constraints.maxHeight
/**
 * Converts pixels to dp with the given density and returns the dp value as a float.
 */
fun toDp(density: androidx.compose.ui.unit.Density, px: Float) = with(density) { px.toDp().value }
@Composable fun menuItemColors(textColor: Long) = androidx.compose.material3.MenuDefaults.itemColors(textColor = color(textColor))
/**
 * role uses the same codes as clickable. A code outside 0 to 6 gives no role.
 */
fun selectable(modifier: Modifier, selected: Boolean, role: Int, onClick: () -> Unit) = modifier.selectable(selected = selected, role = role(role), onClick = onClick)
/**
 * progress is captured in the lambda once per call, so a new value reaches the indicator only when
 * this wrapper is called again.
 */
@Composable fun LinearProgressIndicator(progress: Float, modifier: Modifier) = androidx.compose.material3.LinearProgressIndicator(progress = { progress }, modifier = modifier)
