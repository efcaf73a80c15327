/*
 * Renders one of three group security blocks chosen by variant, casting the untyped constructor
 * values to what that block needs: a pending application with approve and reject buttons, an open
 * invitation with its remaining lifetime and a delete button, or cancel and join buttons. The
 * button handlers are InvitationAction or JoinGroupAction objects created inside remember. They
 * receive the same shared MutableState holders, so the actions and this block read and write one
 * state.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.display.SessionController
import app.net.AgentState
import app.text.formatTimestamp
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
    private val `$previewKey$delegate`: MutableState<*>,
    private val `$lookup`: MutableIntState,
    private val `$preview$delegate`: MutableState<Boolean>,
    private val `$pattern$delegate`: MutableState<*>,
    private val `$revealed$delegate`: MutableState<Boolean>,
)  {
    @Composable
    operator fun invoke(
        receiver: Any?,
    ) {
        when (variant) {
            0 -> {
                val map = `$info` as Map<*, *>
                val fingerprint = map["name"] as? String ?: ""
                Text(fingerprint, color = PrimaryTextColor)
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
                val people = formatTimestamp(invite.toLong(), (`$strings` as Strings).locale)
                val summary = platform + " · " + people
                Text(summary, color = SecondaryTextColor)
                if (map["untagged"] == true) {
                    NoticeChip(localizedString("groups.security.untaggedApplication"), warning = true)
                }
                val events = `$events` as AgentState
                val onResult = `$onDismiss` as Function3<*, *, *, *>
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    val onSecond = localizedString("groups.security.approve")
                    // The action is rebuilt only when one of these keys changes; the last argument
                    // is 1 here, 2 for reject and 3 for delete, which tells InvitationAction which
                    // button it serves.
                    val onApprove = remember(events, `$scope`, onResult, `$previewKey$delegate`, map) {
                        InvitationAction(map, events, `$scope`, `$lookup`, `$preview$delegate`, `$pattern$delegate`, onResult, `$previewKey$delegate`, `$revealed$delegate`, 1)
                    }
                    // Both buttons are disabled while `$preview$delegate` holds true.
                    AppButton(onSecond, onApprove, enabled = !`$preview$delegate`.value)
                    val onServer = localizedString("groups.security.reject")
                    val onReject = remember(events, `$scope`, onResult, `$previewKey$delegate`, map) {
                        InvitationAction(map, events, `$scope`, `$lookup`, `$preview$delegate`, `$pattern$delegate`, onResult, `$previewKey$delegate`, `$revealed$delegate`, 2)
                    }
                    AppButton(onServer, onReject, enabled = !`$preview$delegate`.value)
                }
            }
            1 -> {
                val map2 = `$info` as Map<*, *>
                val creatorName = map2["creatorName"] as? String ?: ""
                Text(creatorName, color = PrimaryTextColor)
                val until = map2["expiresAt"] as Number
                val secondaryText = `$strings` as Strings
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
                    secondaryText.format("groups.security.expiresDays", arrayOf(Pair("days", (clampedMinutes + 1440 - 1) / 1440)))
                } else {
                    if(clampedMinutes >= 60L) {
                        secondaryText.format("groups.security.expiresHours", arrayOf(Pair("hours", (clampedMinutes + 60 - 1) / 60)))
                    } else {
                        if(clampedMinutes > 0L) {
                            secondaryText.format("groups.security.expiresMinutes", arrayOf(Pair("minutes", clampedMinutes)))
                        } else {
                            secondaryText.text("groups.security.expired")
                        }
                    }
                }
                Text(txt, color = SecondaryTextColor)
                val invitation = localizedString("groups.security.deleteInvitation")
                val events = `$events` as AgentState
                val onResult = `$onDismiss` as Function3<*, *, *, *>
                val onDelete = remember(events, `$scope`, onResult, `$previewKey$delegate`, map2) {
                    InvitationAction(map2, events, `$scope`, `$lookup`, `$preview$delegate`, `$pattern$delegate`, onResult, `$previewKey$delegate`, `$revealed$delegate`, 3)
                }
                AppButton(invitation, onDelete, enabled = !`$preview$delegate`.value)
            }
            else -> {
                // In this branch `$strings` is the SessionController and `$info` is the cancel
                // callback, passed unchanged to the cancel button and to JoinGroupAction.
                val session = `$strings` as SessionController
                val onCancel = `$info` as () -> Unit
                val second = localizedString("common.cancel")
                AppButton(second, onCancel)
                // The primary label reads preview until `$previewKey$delegate` holds a value, and
                // join after that.
                val onFourth = localizedString(if(`$previewKey$delegate`.value == null) "groups.security.preview" else "groups.joinGroup")
                val events = `$events` as MutableState<*>
                val confirmed = `$onDismiss` as MutableState<*>
                // The action is keyed only on scope, session and the cancel callback; the state
                // holders are passed as objects, so the action sees later value changes without
                // being recreated.
                val onJoin = remember(`$scope`, session, onCancel) {
                    JoinGroupAction(`$scope`, `$preview$delegate`, `$pattern$delegate`, `$previewKey$delegate`, `$revealed$delegate`, events, confirmed, `$lookup`, onCancel, session)
                }
                // Join is enabled while `$revealed$delegate` is false and either no preview key
                // exists yet or the confirmed state is true; confirmed must hold a Boolean or the
                // cast throws.
                val preview = !`$revealed$delegate`.value &&
                    (`$previewKey$delegate`.value == null || confirmed.value as Boolean)
                val primary = ButtonStyle.PRIMARY
                AppButton(onFourth, onJoin, style = primary, enabled = preview)
            }
        }
    }
}
