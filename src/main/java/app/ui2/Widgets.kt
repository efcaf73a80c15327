package app.ui2

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** ActionButton's pressed effect: keeps [pressed] true while a press on [source] is held. */
fun pressedEffect(source: InteractionSource, pressed: MutableState<Boolean>): suspend CoroutineScope.() -> Unit = {
    source.interactions.collect { interaction ->
        when (interaction) {
            is PressInteraction.Press -> pressed.value = true
            is PressInteraction.Release, is PressInteraction.Cancel -> pressed.value = false
        }
    }
}
