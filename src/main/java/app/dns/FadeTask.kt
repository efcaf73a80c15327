package app.dns

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that passes both strings and the flag on to the updater
 * and yields its result.
 */
internal fun updateTask(
    updater: Updater,
    first: String,
    second: String,
    flag: Boolean
): suspend CoroutineScope.() -> Any? = {
    updater.update(first, second, flag)
}

/**
 * Coroutine body that animates the alpha to fully shown or fully hidden,
 * then notifies the listener.
 */
internal fun fadeTask(
    alpha: Animatable<Float, AnimationVector1D>,
    animate: Boolean,
    spec: AnimationSpec<Float>,
    listener: () -> Unit
): suspend CoroutineScope.() -> Unit = {
    alpha.animateTo(if (animate) 1f else 0f, spec)
    listener()
}
