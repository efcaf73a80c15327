/*
 * Runs one of two suspending jobs chosen by mode. It either animates one of an AnimationHost's two
 * Animatables or scrolls vertically through a ScrollTarget's semantics action. The secondary
 * constructor fixes mode 2, which leaves value unused.
 */
package app.update

import androidx.compose.ui.geometry.Offset
import app.scroll.ScrollTarget
import app.semantics.ScrollActions
import app.semantics.ScrollProperties

/**
 * 按 [mode] 区分的合并挂起 lambda：0/1 把宿主的某个 Animatable 动画到 [value]，
 * 其他值以纵向偏移调用滚动动作并返回结果的纵向分量。
 */
internal class ValueAnimationJob(
    private val target: Any,
    private val value: Float,
    private val mode: Int,
) : suspend (Any?) -> Any? {

    constructor(target: ScrollTarget) : this(target, 0.0f, 2)

    override suspend fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val host = target as AnimationHost
                val animatable = host.primaryAnimatable
                // A null animatable is skipped and the call returns at once. Otherwise animateTo
                // suspends until the animation ends or is cancelled, using the spec picked by
                // usesFirstSpec.
                if (animatable != null) {
                    animatable.animateTo(
                        value,
                        if (host.usesFirstSpec) androidx.compose.material3.a_2.f else androidx.compose.material3.a_2.g
                    )
                }
                return Unit
            }
            1 -> {
                val host = target as AnimationHost
                val animatable = host.secondaryAnimatable
                if (animatable != null) {
                    animatable.animateTo(
                        value,
                        if (host.usesFirstSpec) androidx.compose.material3.a_2.f else androidx.compose.material3.a_2.g
                    )
                }
                return Unit
            }
            else -> {
                val node = (target as ScrollTarget).node
                // checkNotNull throws IllegalStateException when the node has no scrollByOffset
                // action.
                val scrollBy = checkNotNull(
                    node.config.entries[ScrollActions.scrollByOffset] as (suspend (Offset) -> Offset)?
                )
                node.config[ScrollProperties.axisRange]
                // arg must be a Float. The x offset is always 0, so only vertical scrolling
                // happens.
                val result = scrollBy(Offset(0.0f, arg as Float))
                return result.y
            }
        }
    }
}
