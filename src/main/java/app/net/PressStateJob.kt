/*
 * Delays the press indication of a clickable node inside a scrolling container, and animates a
 * semantics scroll frame by frame through ScrollingLogic. The file-level suppression allows use of
 * internal Compose foundation members.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.net

import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.animation.core.animate
import androidx.compose.foundation.AbstractClickableNode
import androidx.compose.foundation.TapIndicationDelay
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.ScrollableContainerNode
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.node.requireView
import androidx.compose.ui.node.traverseAncestors
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal suspend fun AbstractClickableNode.visitPressedAncestors(
    pressPosition: Offset,
    interactionSource: MutableInteractionSource,
) {
    var hasScrollable = false

    // Stop at the first enabled scrollable container among the ancestors.
    traverseAncestors(ScrollableContainerNode.TraverseKey) { node ->
        hasScrollable = hasScrollable || (node as ScrollableContainerNode).enabled
        // Returning false ends the traversal, so ancestors above the first enabled scrollable
        // container are not visited.
        !hasScrollable
    }

    // Otherwise look for a hosting view group that wants child press states delayed.
    val delayPressedState = hasScrollable || run {
        var parent: ViewParent? = requireView().parent
        var inScrollableViewGroup = false
        // The walk ends at a null parent or at the first parent that is not a ViewGroup.
        while (parent != null && parent is ViewGroup) {
            if (parent.shouldDelayChildPressedState()) {
                inScrollableViewGroup = true
                break
            }
            parent = parent.parent
        }
        inScrollableViewGroup
    }
    if (delayPressedState) {
        delay(TapIndicationDelay)
    }
    val press = PressInteraction.Press(pressPosition)
    interactionSource.emit(press)
    pressInteraction = press
}

private suspend fun NestedScrollScope.animateSemanticsScroll(
    scrollingLogic: ScrollingLogic,
    offset: Offset,
    previousValue: Ref.FloatRef,
) {
    val target = with(scrollingLogic) { offset.toFloat() }
    animate(0f, target) { currentValue, _ ->
        with(scrollingLogic) {
            // Only the consumed part is added to previousValue, so unconsumed distance is asked
            // for again next frame: with target 100 and frames at 30 then 70, consuming 20 of the
            // first 30 makes the second delta 50 instead of 40.
            val delta = currentValue - previousValue.element
            val consumed = scrollBy(delta.reverseIfNeeded().toOffset(), NestedScrollSource.UserInput)
                .toFloat()
                .reverseIfNeeded()
            previousValue.element += consumed
        }
    }
}
