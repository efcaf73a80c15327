/*
 * Submits the group id, label and token held in Compose state, then clears the store flag and
 * either runs the callback on success or keeps the failed result.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.session.OptionState
import app.session.SaveResult

internal class GroupLoadAction(
    private val submit: suspend (String, String, String, OptionState?) -> SaveResult,
    private val callback: () -> Unit,
    private val groupId: MutableState<String>,
    private val label: MutableState<String>,
    private val token: MutableState<String>,
    private val config: MutableState<OptionState?>,
    private val store: MutableState<Boolean>,
    private val failure: MutableState<SaveResult?>,
) {
    suspend operator fun invoke() {
        val groupId = groupId.value
        val label = label.value
        val token = token.value

        val result = submit(
            groupId,
            label,
            token,
            if (token == "custom") config.value else null,
        )

        // Cleared on both outcomes, before the branch.
        store.value = false
        if (result.success) {
            callback()
        } else {
            failure.value = result
        }
    }
}
