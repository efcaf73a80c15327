package app.ui2

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** ActionButton's pressed effect: keeps [pressed] true while a press on [source] is held. */
fun pressedEffect(source: InteractionSource, pressed: MutableState<Boolean>): suspend CoroutineScope.() -> Unit = {
    source.interactions.collect { interaction ->
        when (interaction) {
            is PressInteraction.Press -> pressed.value = true
            is PressInteraction.Release, is PressInteraction.Cancel -> pressed.value = false
        }
    }
}

/** Shows [message] once through [show] (the screen's snackbar); nothing when it is null. */
fun messageEffect(message: String?, show: (String) -> Unit): suspend CoroutineScope.() -> Unit = {
    if (message != null) show(message)
}

/** The screen's message sink: each message goes to [host] as a snackbar, launched on [scope]. */
fun snackbarMessages(scope: CoroutineScope, host: androidx.compose.material3.SnackbarHostState): (String) -> Unit = { message ->
    scope.launch { host.showSnackbar(message) }
}

/** While [open] is true, selects [section] in [selected] and then reports it through [onOpened]. */
fun <T> openSectionEffect(open: Boolean, selected: MutableState<T>, section: T, onOpened: () -> Unit): suspend CoroutineScope.() -> Unit = {
    if (open) {
        selected.value = section
        onOpened()
    }
}
