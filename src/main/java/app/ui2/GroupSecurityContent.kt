/*
 * Renders one of three group security blocks chosen by variant, casting the untyped constructor
 * values to what that block needs: a pending application with approve and reject buttons, an open
 * invitation with its remaining lifetime and a delete button, or cancel and join buttons. The
 * button handlers are DecideInvitationAction objects or the join step (invitationStep), created
 * inside remember. They receive the same shared MutableState holders, so the actions and this block
 * read and write one state.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.display.SessionController
import app.net.AgentState
import app.text.formatTimestamp
import app.ui.invitationStep
import kotlinx.coroutines.CoroutineScope

/**
 * Content blocks of the group security screens; [variant] selects the block:
 * 0 = pending application, 1 = open invitation, anything else = join dialog buttons.
 */
internal class GroupSecurityContent(
    private val variant: Int,
    private val `$info`: Any?,
    private val `$strings`: Any?,
    private val `$events`: Any?,
    private val `$scope`: CoroutineScope,
    private val `$onDismiss`: Any?,
    private val `$previewKey$delegate`: State<*>,
    private val `$lookup`: MutableIntState,
    private val `$preview$delegate`: MutableState<Boolean>,
    private val `$pattern$delegate`: MutableState<*>,
    private val `$revealed$delegate`: MutableState<*>,
)  {
    @Composable
    operator fun invoke(
        receiver: Any?,
    ) {
        when (variant) {
            0 -> {
                val map = `$info` as Map<*, *>
                val fingerprint = map["name"] as? String ?: ""
                Text(fingerprint, color = Color(Palette.primaryText.toULong()))
                val btnColors = map["platform"]
                // Known platform codes map to display names, so "darwin" becomes "macOS"; any
                // other string is shown unchanged, and a non-string value becomes empty.
                val platform = when {
                    btnColors == "win32" -> "Windows"
                    btnColors == "darwin" -> "macOS"
                    btnColors == "linux" -> "Linux"
                    btnColors == "android" -> "Android"
                    btnColors == "ios" -> "iOS / iPadOS"
                    else -> btnColors as? String ?: ""
                }
                // createdAt is cast without a null check, so a missing entry throws; the summary
                // line then reads as the platform, a dot, and the formatted time.
                val invite = map["createdAt"] as Number
                val people = formatTimestamp(invite.toLong(), (`$strings` as Localizer).language)
                val summary = platform + " · " + people
                Text(summary, color = Color(Palette.secondaryText.toULong()))
                if (map["untagged"] == true) {
                    Notice(tr("groups.security.untaggedApplication"), warning = true)
                }
                val events = `$events` as AgentState
                val onResult = `$onDismiss` as Function3<*, *, *, *>
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    val onSecond = tr("groups.security.approve")
                    // The action is rebuilt only when one of these keys changes; the last argument
                    // is 1 here, 2 for reject and 3 for delete, which tells DecideInvitationAction which
                    // button it serves.
                    val onApprove = remember(events, `$scope`, onResult, `$previewKey$delegate`, map) {
                        DecideInvitationAction(map, events, `$scope`, `$lookup`, `$preview$delegate`, `$pattern$delegate`, onResult, `$previewKey$delegate`, `$revealed$delegate`, 1)
                    }
                    // Both buttons are disabled while `$preview$delegate` holds true.
                    ActionButton(onSecond, onApprove, enabled = !`$preview$delegate`.value)
                    val onServer = tr("groups.security.reject")
                    val onReject = remember(events, `$scope`, onResult, `$previewKey$delegate`, map) {
                        DecideInvitationAction(map, events, `$scope`, `$lookup`, `$preview$delegate`, `$pattern$delegate`, onResult, `$previewKey$delegate`, `$revealed$delegate`, 2)
                    }
                    ActionButton(onServer, onReject, enabled = !`$preview$delegate`.value)
                }
            }
            1 -> {
                val map2 = `$info` as Map<*, *>
                val creatorName = map2["creatorName"] as? String ?: ""
                Text(creatorName, color = Color(Palette.primaryText.toULong()))
                val until = map2["expiresAt"] as Number
                val secondaryText = `$strings` as Localizer
                // Remaining time, rounded up to whole minutes.
                val ms = until.toLong() - System.currentTimeMillis()
                // This is ceiling division on milliseconds: 90,000 ms gives (90000 + 59999) /
                // 60000 = 2 minutes, while a past expiry gives zero or a negative count that the
                // next line clamps to 0.
                val minutes = (ms + 60000 - 1) / 60000
                val clampedMinutes = if(minutes < 0L) 0L else minutes
                // The thresholds pick the unit, and each unit again rounds up: 1,500 minutes shows
                // (1500 + 1439) / 1440 = 2 days, 61 minutes shows 2 hours, and 0 minutes shows the
                // expired text.
                val txt = if(clampedMinutes >= 1440L) {
                    secondaryText.translate("groups.security.expiresDays", Pair("days", (clampedMinutes + 1440 - 1) / 1440))
                } else {
                    if(clampedMinutes >= 60L) {
                        secondaryText.translate("groups.security.expiresHours", Pair("hours", (clampedMinutes + 60 - 1) / 60))
                    } else {
                        if(clampedMinutes > 0L) {
                            secondaryText.translate("groups.security.expiresMinutes", Pair("minutes", clampedMinutes))
                        } else {
                            secondaryText.get("groups.security.expired")
                        }
                    }
                }
                Text(txt, color = Color(Palette.secondaryText.toULong()))
                val invitation = tr("groups.security.deleteInvitation")
                val events = `$events` as AgentState
                val onResult = `$onDismiss` as Function3<*, *, *, *>
                val onDelete = remember(events, `$scope`, onResult, `$previewKey$delegate`, map2) {
                    DecideInvitationAction(map2, events, `$scope`, `$lookup`, `$preview$delegate`, `$pattern$delegate`, onResult, `$previewKey$delegate`, `$revealed$delegate`, 3)
                }
                ActionButton(invitation, onDelete, enabled = !`$preview$delegate`.value)
            }
            else -> {
                // In this branch `$strings` is the SessionController and `$info` is the cancel
                // callback, passed unchanged to the cancel button and to the join step.
                val session = `$strings` as SessionController
                val onCancel = `$info` as () -> Unit
                val second = tr("common.cancel")
                ActionButton(second, onCancel)
                // The primary label reads preview until `$previewKey$delegate` holds a value, and
                // join after that.
                val onFourth = tr(if(`$previewKey$delegate`.value == null) "groups.security.preview" else "groups.joinGroup")
                val events = `$events` as MutableState<*>
                val confirmed = `$onDismiss` as MutableState<*>
                // The action is keyed only on scope, session and the cancel callback; the state
                // holders are passed as objects, so the action sees later value changes without
                // being recreated.
                val onJoin = remember(`$scope`, session, onCancel) {
                    {
                        @Suppress("UNCHECKED_CAST")
                        invitationStep(`$scope`, session, `$pattern$delegate`.value as String, `$lookup`, `$revealed$delegate` as MutableState<Boolean>,
                            `$previewKey$delegate` as MutableState<Any?>, events as MutableState<Any?>, `$preview$delegate`, confirmed.value as Boolean, onCancel)
                    }
                }
                // Join is enabled while `$revealed$delegate` is false and either no preview key
                // exists yet or the confirmed state is true; confirmed must hold a Boolean or the
                // cast throws.
                val preview = !(`$revealed$delegate`.value as Boolean) &&
                    (`$previewKey$delegate`.value == null || confirmed.value as Boolean)
                val primary = ButtonStyle.PRIMARY
                ActionButton(onFourth, onJoin, style = primary, enabled = preview)
            }
        }
    }
}
