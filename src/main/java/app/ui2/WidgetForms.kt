package app.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// The shared widgets (ButtonComponents) in the form Kotlin screens call them: named arguments with
// defaults, and the text accessor of the current string table.

/** The string table of the screens (GroupTheme.LocalLocalizer). */
@Suppress("UNCHECKED_CAST")
val LocalLocalizer: ProvidableCompositionLocal<Localizer> = GroupTheme.LocalLocalizer as ProvidableCompositionLocal<Localizer>

/** The text of [key] in the current language, with its placeholders filled from [args]. */
@Composable
fun tr(key: String, vararg args: Pair<String, Any?>): String =
    GroupTheme.localize(key, arrayOf(*args), currentComposer)

@Composable
fun ActionButton(
    text: String, onClick: () -> Unit, modifier: Modifier = Modifier, style: ButtonStyle = ButtonStyle.DEFAULT,
    enabled: Boolean = true, height: Dp = 40.dp, fontSize: Int = 15, selected: Boolean? = null, loading: Boolean = false,
) = ButtonComponents.ActionButton(
    text, onClick, modifier, style, enabled, height.value, fontSize, selected, loading, emptyList<String>(), currentComposer, 0, 0,
)

/** A highlighted notice; a warning is drawn active. */
@Composable
fun Notice(text: String, warning: Boolean = false) = ButtonComponents.InfoText(text, Modifier, warning, currentComposer, 0, 0)

/** A bordered card around [content]. */
@Composable
fun Panel(content: @Composable ColumnScope.() -> Unit) =
    ButtonComponents.StatusBanner(Modifier, Palette.outline, composableLambda(content), currentComposer, 0, 0)

/** An error line; null (or an empty text) draws nothing. */
@Composable
fun ErrorText(message: Any?) = ButtonComponents.ErrorText(message?.toString()?.takeIf { it.isNotEmpty() }, currentComposer, 0)

@Composable
fun CheckRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) =
    ButtonComponents.CheckboxRow(label, checked, onCheckedChange, modifier, currentComposer, 0, 0)

@Composable
fun SwitchRow(
    label: String, checked: Boolean, onChange: (Boolean) -> Unit, modifier: Modifier = Modifier, description: String? = null,
    enabled: Boolean = true,
) = ButtonComponents.SwitchRow(label, checked, onChange, modifier, description, enabled, currentComposer, 0, 0)

/** A one-line text field; a password field hides what is typed. */
@Composable
fun TextInput(value: String, onValueChange: (String) -> Unit, label: String, testTag: String? = null, password: Boolean = false) =
    ButtonComponents.TextInput(value, onValueChange, null, label, null, null, password, 0, true, testTag, 0f, currentComposer, 0, 0, 1460)

/** A dialog with [buttons] in its bottom row; a scrollable dialog takes the expanded card. */
@Composable
fun AppDialog(
    title: String, onDismiss: () -> Unit, subtitle: String? = null, scrollable: Boolean = false,
    buttons: @Composable RowScope.() -> Unit, content: @Composable ColumnScope.() -> Unit,
) = ButtonComponents.AppDialog(
    title, onDismiss, subtitle, true, false, scrollable, null, null, composableLambda(buttons), composableLambda(content),
    currentComposer, 0, 0,
)

/** A Kotlin composable lambda is a ComposableLambda at run time, which the Java widgets take. */
private fun composableLambda(content: Any) = content as androidx.compose.runtime.internal.ComposableLambda
