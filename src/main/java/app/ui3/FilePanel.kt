/*
 * The files panel of a session (UiHelpers.showFilePanel): the host's storage as the session's
 * TransferSession browses it (ActionLambda3 kind 1: its roots, or the entries of the folder opened,
 * here under a row back up; DeviceRowContent's rows select entries for the download), the upload
 * button while the host accepts uploads, and the transfer rows with their progress in a list of their
 * own (DispatchLambda kind 8); an unfinished transfer can be cancelled, and a name conflict of an
 * upload is answered in a dialog.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.connection.CapturedAction
import app.net.DispatchLambda
import app.net2.StorageRoot
import app.transfer.ConflictInfo
import app.transfer.LoadState
import app.transfer.TransferRow
import app.transfer.TransferSession
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.ui2.ActionButton
import app.ui2.ActionLambda3
import app.ui2.ButtonComponents
import app.ui2.ErrorText
import app.ui2.KeyAction
import app.ui2.Palette
import app.ui2.PickSource
import app.ui2.ScreenContent3
import app.ui2.tr
import kotlinx.coroutines.launch

@Composable
internal fun FilePanel(session: TransferSession, deviceName: String, onPick: (PickSource) -> Unit, onClose: () -> Unit) {
    val uiState = session.state.collectAsState()
    val state = uiState.value
    val browser = state.browser
    val path = browser.path
    Column(
        Modifier.fillMaxSize().background(color(Palette.surface)).padding(16.dp, 12.dp).testTag("files-panel"),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(deviceName, Modifier.weight(1f), color = color(Palette.textPrimary), fontSize = 17.sp,
                fontWeight = FontWeight.Bold, maxLines = 1)
            ActionButton(tr("common.close"), onClose, Modifier.testTag("files-close"))
        }
        val selected = remember(path) { SnapshotStateList<String>() }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (browser.writable) UiHelpers.showUploadButton(onPick, currentComposer, 0)
            if (selected.isNotEmpty()) {
                @Suppress("UNCHECKED_CAST")
                ActionButton(tr("files.download", "count" to selected.size), CapturedAction(8, session, selected) as () -> Unit,
                    Modifier.testTag("files-download"))
            }
        }
        LazyColumn(Modifier.weight(1f).fillMaxWidth().testTag("files-list")) {
            if (path != null) {
                item {
                    UiHelpers.EntryRow("..", path, true, false, { browse(session, parentPath(path, browser.roots)) }, {},
                        currentComposer, 0)
                }
            }
            // The roots, or the entries of the folder opened (ActionLambda3 kind 1).
            @Suppress("UNCHECKED_CAST")
            (ActionLambda3(browser, session, selected, 1) as (LazyListScope) -> Unit).invoke(this)
        }
        if (browser.active) UiHelpers.statusText(tr("common.loading"), currentComposer, 0)
        if (browser.error != null) ErrorText(tr("files.browseFailed"))
        // The transfers, newest first, in a list of their own (DispatchLambda kind 8).
        if (state.transfers.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            LazyColumn(Modifier.weight(1f).fillMaxWidth().testTag("files-transfers"),
                content = DispatchLambda(8, uiState, session) as LazyListScope.() -> Unit)
        }
        state.conflict?.let { ConflictPrompt(session, it) }
    }
}

/** Offers the three sources of an upload (photos, videos, any file) in a menu (ScreenContent3 kind 8). */
@Composable
internal fun UploadButton(onPick: (PickSource) -> Unit) {
    val open = remember { mutableStateOf(false) }
    Box {
        ActionButton(tr("files.upload"), { open.value = true }, Modifier.testTag("files-upload"))
        DropdownMenu(open.value, { open.value = false }) {
            ScreenContent3(8, onPick, open).invoke(this, currentComposer, 0)
        }
    }
}

/** One transfer: its name, direction and phase, the bytes done, and a cancel button (KeyAction) until it ends. */
@Composable
internal fun TransferLine(session: TransferSession, row: TransferRow) {
    Column(Modifier.fillMaxWidth().testTag("transfer-" + row.key)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text((if (row.upload) "\u2191 " else "\u2193 ") + row.name, Modifier.weight(1f), color = color(Palette.textPrimary),
                fontSize = 14.sp, maxLines = 1)
            if (!row.isFinished()) {
                @Suppress("UNCHECKED_CAST")
                ActionButton(tr("common.cancel"), KeyAction(session, row, 2) as () -> Unit, Modifier.testTag("transfer-cancel"),
                    height = 32.dp, fontSize = 13)
            }
        }
        val phase = row.phase ?: LoadState.WAITING
        Text(tr("files.status." + phase.name.lowercase()) + " \u00b7 " + UiHelpers.formatSize(row.doneBytes) + " / " +
            UiHelpers.formatSize(row.totalBytes), color = color(Palette.textSecondary), fontSize = 12.sp)
        if (phase == LoadState.TRANSFERRING && row.totalBytes > 0) {
            LinearProgressIndicator({ (row.doneBytes.toFloat() / row.totalBytes).coerceIn(0f, 1f) }, Modifier.fillMaxWidth())
        }
    }
}

/**
 * A name the host already holds for a file being uploaded, in a dialog over the panel (ScreenContent3
 * kinds 7 and 6): the host's path and an apply-to-all box, then skip the file, keep both or replace it
 * (TransferSession.answerConflict modes 3, 2 and 1). It stays until answered.
 */
@Composable
private fun ConflictPrompt(session: TransferSession, conflict: ConflictInfo) {
    val applyAll = remember(conflict) { mutableStateOf(false) }
    val buttons: @Composable RowScope.() -> Unit = { ScreenContent3(6, session, applyAll).invoke(this, currentComposer, 0) }
    val content: @Composable ColumnScope.() -> Unit = { ScreenContent3(7, conflict, applyAll).invoke(this, currentComposer, 0) }
    // Not dismissible: no close button, and a tap outside or back leaves it up.
    ButtonComponents.AppDialog(tr("files.upload"), {}, null, false, false, false, null, null, buttons as ComposableLambda,
        content as ComposableLambda, currentComposer, 0, 0)
}

private fun browse(session: TransferSession, path: String?) {
    session.scope.launch { session.startSession(path) }
}

/**
 * The folder [name] inside [path], with the host's separator: a backslash when the path uses
 * backslashes only, else a slash.
 */
internal fun childPath(path: String, name: String): String {
    val separator = if (path.contains('\\') && !path.contains('/')) '\\' else '/'
    return if (path.endsWith(separator)) path + name else path + separator + name
}

/**
 * The folder above [path], or null (the list of roots) when [path] is a root. A parent that is a
 * root keeps its trailing separator, as the host lists it.
 */
internal fun parentPath(path: String, roots: List<StorageRoot>): String? {
    if (roots.any { it.path == path }) return null
    val trimmed = path.trimEnd('/', '\\')
    val cut = trimmed.lastIndexOfAny(charArrayOf('/', '\\'))
    if (cut < 0) return null
    val withSeparator = trimmed.substring(0, cut + 1)
    return if (cut == 0 || roots.any { it.path == withSeparator }) withSeparator else trimmed.substring(0, cut)
}

private fun color(value: Long): Color = Color(value.toULong())
