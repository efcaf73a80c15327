/*
 * Runs a group administrator's action (group-admin-action) for the manage-group dialog: clears the
 * last error and the saved mark, marks the dialog busy and sends the action through administer;
 * the answer clears busy and sets either the saved mark or the error.
 */
@file:JvmName("ZeroTierReply")

package app.ui3

import androidx.compose.runtime.MutableState
import app.net2.GroupResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun startClean(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    error: MutableState<GroupResult?>,
    saved: MutableState<Boolean>,
    administer: suspend (String, Map<String, Any?>) -> Any?,
    action: String,
    fields: Map<String, Any?>,
) {
    error.value = null
    saved.value = false
    busy.value = true
    scope.launch {
        val result = administer(action, fields) as GroupResult
        busy.value = false
        if (result.ok) saved.value = true else error.value = result
    }
}
