@file:JvmName("PolicyWidgets")

package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

// The group policy's widgets that ContentLambda4 draws (kinds 3 and 4).

/** The border colour of a group mode's policy section: private green, managed amber, custom the accent. */
fun modeColor(mode: String): Long = when (mode) {
    "private" -> Palette.success
    "managed" -> Palette.warning
    else -> Palette.accent
}

/** One group mode to pick: its label, marked selected when it is the chosen mode. */
@Composable
fun ModeChip(mode: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) =
    ActionButton(tr("groups.mode.$mode"), onClick, modifier.testTag("policy-mode-$mode"), selected = selected)
