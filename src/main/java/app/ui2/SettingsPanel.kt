package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** What a settings panel draws (ContentLambda4 kind 1): its switches, each a key, a label and whether it is on. */
class SettingsState(@JvmField val switches: List<Triple<String, String, Boolean>>)

/**
 * A settings panel (ContentLambda4 kind 1): one switch per entry of [settings], whose flip goes to
 * [onToggle] with the entry's key. [onChange] is the caller's action handler as kind 1 wraps it;
 * no switch reports through it.
 */
@Composable
fun SettingsPanel(settings: SettingsState, onToggle: (String, Boolean) -> Unit, @Suppress("UNUSED_PARAMETER") onChange: (Any?) -> Unit) {
    for ((key, label, on) in settings.switches) SwitchRow(label, on, { onToggle(key, it) }, Modifier.testTag("setting-$key"))
}
