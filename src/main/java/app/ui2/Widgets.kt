package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.connection.CapturedAction
import app.display.SessionController
import app.net.AgentState
import app.net2.Announcement
import app.net2.ControllerSettings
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

/**
 * The general settings pane: GroupScreenContent's settings panel (language, device name, the
 * diagnostics export in [diagnostics]); a language applies at once, a device name when saved.
 */
@Composable
fun GeneralSettings(controller: SessionController, settings: ControllerSettings, diagnostics: ComposableLambda) {
    val name = rememberSaveable(settings.deviceName) { mutableStateOf(settings.deviceName) }
    val panel = GroupScreenContent(
        settings,
        { language: Any? -> controller.updateState(null, settingsChange(language as String, null)); Unit },
        rememberComposableLambda(-1500458108, true) { _: Composer, _: Int -> },
        name.value,
        { value: Any? -> name.value = value as String; Unit },
        { controller.updateState(null, settingsChange(null, name.value.trim())); Unit },
        diagnostics,
    )
    ButtonComponents.Header(GroupTheme.localize("settings.generalHeading", arrayOf(), currentComposer), null, null,
        rememberComposableLambda(-1500458109, true, panel), currentComposer, 3072, 6)
}

/** A settings transform that sets the language or the device name, whichever is given. */
private fun settingsChange(language: String?, deviceName: String?): (Any?) -> Any = { current ->
    ControllerSettings.copy(current as ControllerSettings, null, 0, language, deviceName, null, null, 0, null, 0, false, 0, 0, null, null,
        0.0, 0.0, 0.0, false, false, null, null, 0x1FFFFF and (if (language != null) 4 else 8).inv())
}

/**
 * The coordinator's announcement, unless its id was dismissed: title and body in the screen's
 * language (else the first that the announcement carries), an open button for its portal link
 * (SessionActions 1) and a dismiss button that records the id (CapturedAction 2).
 */
@Composable
fun AnnouncementBanner(state: AgentState, controller: SessionController) {
    val announcement = state.announcement ?: return
    val store = controller.announcementNoticeStore
    val dismissed = store.dismissed.collectAsState().value as Set<*>
    if (announcement.id in dismissed) return
    val language = (GroupTheme.LocalLocalizer.current as Localizer).language
    fun pick(texts: Map<*, *>): String =
        (texts[language] ?: Announcement.locales.firstNotNullOfOrNull { texts[it] }) as? String ?: ""
    val context = LocalContext.current
    val tint = if (announcement.level == "warning") Palette.warning else Palette.accent
    Column(Modifier.fillMaxWidth().testTag("announcement").padding(vertical = 4.dp)
        .border(1.dp, Color(tint.toULong()), Palette.cardShape).padding(12.dp)) {
        Text(pick(announcement.title), color = Color(tint.toULong()), fontSize = 15.sp, fontWeight = FontWeight.Bold)
        Text(pick(announcement.body), color = Color(Palette.textPrimary.toULong()), fontSize = 13.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            val link = announcement.link
            if (link != null) {
                ButtonComponents.ActionButton(GroupTheme.localize("common.open", arrayOf(), currentComposer),
                    { SessionActions(context, 1).invoke(link); Unit }, Modifier.testTag("announcement-open"), null, false, 0f, 0, null,
                    false, null, currentComposer, 0, 1016)
            }
            ButtonComponents.ActionButton(GroupTheme.localize("common.close", arrayOf(), currentComposer),
                { CapturedAction(2, store, announcement).invoke(); Unit }, Modifier.testTag("announcement-dismiss"), null, false, 0f, 0,
                null, false, null, currentComposer, 0, 1016)
        }
    }
}

/**
 * A line icon: the 24x24 vector IconShapes draws for [name] (IconShapes.defaultIcon), in [color] at [size];
 * a name without a shape draws nothing.
 */
@Composable
fun LineIcon(name: String, color: Long, modifier: Modifier = Modifier, size: Float = 24f) {
    val vector = (IconShapes.defaultIcon.value as Map<*, *>)[name] as ImageVector? ?: return
    Icon(vector, null, modifier.size(size.dp), Color(color.toULong()))
}

/** A short label on a tinted pill, as the group label row marks the administrator. */
@Composable
fun Badge(text: String, modifier: Modifier) {
    Text(text, modifier.background(Color(Palette.accentContainer.toULong()), RoundedCornerShape(50))
        .padding(horizontal = 8.dp, vertical = 2.dp), color = Color(Palette.accent.toULong()), fontSize = 12.sp)
}
