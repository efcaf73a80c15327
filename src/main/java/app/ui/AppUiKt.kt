/*
 * Provides the UI-layer helpers and Compose screens for the app's remote-session and group
 * features. Many small functions pack two Float or Int values into one Long, with the first value
 * in the upper 32 bits and the second in the lower 32, and later unpack, clamp or compare them.
 * The security and invitation composables keep their busy flag, error, shown invite and request
 * counter in remembered holders. They pass those holders to plain click handlers, which set busy
 * before launching work on the remembered coroutine scope. Password and invite views clear
 * themselves when the window loses focus or the lifecycle pauses. The first commit's copies of
 * Compose code that R8 placed here (Constraints packing, CornerRadius text, scroll capture, the
 * dialog host, text-selection adjustment) are dropped: nothing in the app calls them.
 */
@file:JvmName("AppUiKt")

package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.os.PersistableBundle
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.util.Size
import android.util.SizeF
import android.view.inputmethod.ExtractedText
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.toAndroidDragEvent
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.isSecondaryPressed
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.access.HostResolverGate
import app.display.SessionController
import app.net.AgentState
import app.net.CoordinatorPinnedTrustManager
import app.net.GateDns
import app.net.GateInterceptor
import app.net.PinnedHostnameVerifier
import app.net.SniSocketFactory
import app.net.downloadBytes
import app.core.PasswordPolicy
import app.net.ConnectionContinuation2
import app.net.GroupActionTask
import app.net.GroupJoinAction
import app.net.LookupAction
import app.net2.GroupManagement
import app.net2.GroupPermissions
import app.net2.DeviceIdentity
import app.net2.GroupResult
import app.net2.PublicGroup
import app.net2.Invitations
import app.net2.LayoutCalculator
import app.net2.PolicyIdentity
import app.net2.PolicyState
import app.net2.KeyboardShortcuts
import app.net2.Shortcut
import app.net2.Sticky
import app.net2.TextResolver
import app.net2.Toolbar2
import app.net2.UsageKey
import app.session2.SessionState
import app.settings.ui.StreamSettingsKt
import app.text.formatTimestamp
import app.text.splitEntries
import app.ui2.GroupScreenContent
import app.ui2.GroupSearchViewModel
import app.ui2.GroupSecurityContent
import app.ui2.JoinGroupDialogContent
import app.ui2.NetworkScreenContent
import app.ui2.TextInput
import app.ui2.LoadInviteStateContinuation
import app.ui2.StringResolver
import app.control.TouchMode
import app.ui2.ActionButton
import app.ui2.AppDialog
import app.ui2.ButtonStyle
import app.ui2.CheckRow
import app.ui2.ErrorText
import app.ui2.LocalLocalizer
import app.ui2.Notice
import app.ui2.Palette
import app.ui2.Panel
import app.ui2.SwitchRow
import app.ui2.tr
import java.io.Serializable
import java.net.Proxy
import java.security.SecureRandom
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Dns
import okhttp3.OkHttpClient

/**
 * Puts value on the system clipboard as plain text; an empty string returns at once and leaves the
 * clipboard untouched.
 */
fun copyToClipboard(context: Context, value: String) {
    if (value.length <= 0) return
    (context.getSystemService("clipboard") as ClipboardManager).setPrimaryClip(
        ClipData.newPlainText("Relaydesk", value).apply {
            // The IS_SENSITIVE extra on the clip description asks the system to hide the content
            // in clipboard previews, so a copied password is not shown on screen.
            description.extras = PersistableBundle().apply {
                putBoolean("android.content.extra.IS_SENSITIVE", true)
            }
        },
    )
}

fun areLongsEqual(identifier: Long, index: Long): Boolean {
    return identifier == index
}

/** Fast cube root: bit-level estimate refined by two Newton steps. */
fun cbrtApprox(value: Float): Float {
    val estimate: Float =
        Float.fromBits(((value.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
    // Each refinement is one Newton step for the cube root, x - (x - value/x²)/3; for value 8 an
    // estimate of 2 stays at 2 because 8/(2·2) = 2, and nearby estimates move toward it.
    val refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334f
    return refined - (refined - value / (refined * refined)) * 0.33333334f
}

/** Downloads [selfId] over TLS trusting only the certificates listed in [endpoint]; null on timeout or closed gate. */
suspend fun fetchTlsBytes(selfId: String, endpoint: String, gate: HostResolverGate?, onDone: Dns): ByteArray? {
    // A gate that is already closed ends the call before any client or TLS context is built.
    if (gate != null && !gate.isOpen()) {
        return null
    }
    // The trust manager accepts only the certificates parsed from endpoint, and the same instance
    // backs both the socket factory and the hostname verifier, so both checks use one list.
    val trustManager = CoordinatorPinnedTrustManager(splitEntries(endpoint))
    val sslContext = SSLContext.getInstance("TLS")
    sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
    val builder = OkHttpClient.Builder()
    builder.sslSocketFactory(SniSocketFactory(sslContext.socketFactory), trustManager)
    builder.hostnameVerifier(PinnedHostnameVerifier(trustManager))
    // NO_PROXY makes the client ignore any system proxy setting and connect directly.
    builder.proxy(Proxy.NO_PROXY)
    // With a gate, the interceptor gets a live isOpen check and DNS lookups go through GateDns;
    // without one, the supplied onDone resolver is used as the DNS.
    if (gate != null) {
        builder.addInterceptor(GateInterceptor { gate.isOpen() })
        builder.dns(GateDns(gate))
    } else {
        builder.dns(onDone)
    }
    // Connect, read and write are each capped at 10 seconds, and the whole download is also
    // wrapped in a 10000 ms coroutine timeout, so a slow server yields null instead of hanging.
    builder.connectTimeout(10L, TimeUnit.SECONDS)
    builder.readTimeout(10L, TimeUnit.SECONDS)
    builder.writeTimeout(10L, TimeUnit.SECONDS)
    // Redirects and automatic retries are off, so only the requested URL is contacted, once.
    builder.followRedirects(false)
    builder.followSslRedirects(false)
    builder.retryOnConnectionFailure(false)
    val client = builder.build()
    val bytes = withTimeoutOrNull(10000L) { downloadBytes(client, selfId) }
    // The gate is checked again after the download: if it closed meanwhile, the fetched bytes are
    // dropped and null is returned.
    if (bytes != null && (gate == null || gate.isOpen())) {
        return bytes
    }
    return null
}

/**
 * Reads the platform emoji consistency set by reflection, so the code also runs where that class
 * or method does not exist; any thrown error or a null result gives an empty set.
 */
@Suppress("UNCHECKED_CAST")
fun loadEmojiConsistencySet(): Set<Any?> {
    return try {
        val invoke = Class.forName("android.text.EmojiConsistency")
            .getMethod("getEmojiConsistencySet")
            .invoke(null)
        if (invoke == null) {
            return Collections.emptySet()
        }
        val set = invoke as Set<Any?>
        // Only a set made entirely of code point arrays is usable.
        for (item in set) {
            if (item !is IntArray) {
                return Collections.emptySet()
            }
        }
        set
    } catch (th: Throwable) {
        Collections.emptySet()
    }
}

/**
 * Returns null when the configuration holds no value for the key, instead of throwing.
 */
fun getSemanticsValue(config: SemanticsConfiguration, identifier: SemanticsPropertyKey<*>): Any? {
    return config.getOrNull(identifier)
}

/**
 * Packs the drag position with x's raw float bits in the upper 32 bits and y's in the lower 32;
 * masking y stops its sign extension from overwriting x.
 */
fun dragPositionPacked(event: DragAndDropEvent): Long {
    val dragEvent = event.toAndroidDragEvent()
    val x = dragEvent.x
    val y = dragEvent.y
    return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}

/**
 * Turns the stored setting string into a mode; inputModeSetting is its inverse for the three known
 * strings.
 */
fun parseInputMode(setting: String, configuration: Configuration): TouchMode {
    return when (setting) {
        "pointer" -> {
            TouchMode.POINTER
        }
        "virtual-mouse" -> {
            TouchMode.VIRTUAL_MOUSE
        }
        "direct-touch" -> {
            TouchMode.DIRECT_TOUCH
        }
        else -> {
            // Any other value, including an empty or unknown setting, falls back by screen size: a
            // smallest width below 600 dp gives the virtual mouse, so a 411 dp phone gets
            // VIRTUAL_MOUSE and an 800 dp tablet gets DIRECT_TOUCH.
            if (configuration.smallestScreenWidthDp < 600) {
                TouchMode.VIRTUAL_MOUSE
            } else {
                TouchMode.DIRECT_TOUCH
            }
        }
    }
}

fun lerpFloat(start: Float, stop: Float, fraction: Float): Float {
    // Fraction 0 returns start and 1 returns stop; start 10, stop 20 and fraction 0.25 give 12.5,
    // and fractions outside 0..1 extrapolate.
    return fraction * stop + (1 - fraction) * start
}

fun methodHasBody(method: String): Boolean {
    // Only GET and HEAD count as bodiless; the comparison is case-sensitive, so methods are
    // expected in upper case.
    return method != "GET" && method != "HEAD"
}

fun getMapList(
    key: String,
    root: Map<*, *>,
): List<Map<*, *>> {
    // A missing key or a value that is not a List gives an empty list, and elements that are not
    // maps are dropped.
    return (root[key] as? List<*>)?.mapNotNull { it as? Map<*, *> } ?: emptyList()
}

/** Converts a line height to pixels relative to [fontSize]; NaN for unspecified units. */
fun convertToPixels(sp: TextUnit, fontSize: Float, density: Density): Float {
    val scale: Float
    if (sp.type == TextUnitType.Sp) {
        // Sp values convert directly unless the font scale exceeds 1.05. Above that, the line
        // height is kept proportional to the font size: if fontSize equals 16 sp, a 24 sp line
        // height gives scale 1.5, so the result is 1.5 times fontSize in pixels.
        if (!(density.fontScale > 1.05)) {
            return with(density) { sp.toPx() }
        }
        val fontSizeSp = with(density) { fontSize.toSp() }
        scale = sp.value / fontSizeSp.value
    } else {
        // Em units multiply the font size directly, so 1.5 em at a 20 px font gives 30 px; any
        // other unit, such as Unspecified, yields NaN.
        if (sp.type != TextUnitType.Em) {
            return Float.NaN
        }
        scale = sp.value
    }
    return scale * fontSize
}

fun Spannable.applyColorSpan(color: Color, start: Int, end: Int) {
    // Unspecified colors add no span, so the text keeps whatever color it already has.
    if (color != Color.Unspecified) {
        setSpan(ForegroundColorSpan(color.toArgb()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun Spannable.applySizeSpan(sp: TextUnit, density: Density, start: Int, end: Int) {
    // Sp sizes become an absolute span in whole pixels (dip flag false); Em sizes become a
    // relative span, so 1.5 em scales the text by 1.5; any other unit adds nothing.
    if (sp.type == TextUnitType.Sp) {
        setSpan(
            AbsoluteSizeSpan(with(density) { sp.toPx() }.roundToInt(), false),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return
    }
    if (sp.type == TextUnitType.Em) {
        setSpan(RelativeSizeSpan(sp.value), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun Spannable.applyLocaleSpan(locales: LocaleList?, start: Int, end: Int) {
    // A null list adds no span; otherwise each locale is converted to its platform Locale, keeping
    // the order.
    if (locales == null) return
    val platformLocales = locales.map { it.platformLocale }.toTypedArray()
    setSpan(
        LocaleSpan(android.os.LocaleList(*platformLocales)),
        start,
        end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

/**
 * These strings must match the ones parseInputMode accepts and the option keys listed in
 * InputSettings.
 */
fun inputModeSetting(mode: TouchMode): String {
    return when (mode) {
        TouchMode.DIRECT_TOUCH -> "direct-touch"
        TouchMode.POINTER -> "pointer"
        TouchMode.VIRTUAL_MOUSE -> "virtual-mouse"
    }
}

fun shrinkSizeBy(size: Long, delta: Float): Long {
    // Each half is reduced by delta and clamped at zero: a 10 by 4 size shrunk by 5 becomes 5 by
    // 0.
    val width = max(0.0f, Float.fromBits((size shr 32).toInt()) - delta)
    val height = max(0.0f, Float.fromBits((size and 0xffffffffL).toInt()) - delta)
    return (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
}

fun newSettingPair(newValue: Any?, name: String): Pair<String, Any?> {
    // The name becomes the first element and the value the second, the reverse of the argument
    // order.
    return Pair(name, newValue)
}

/**
 * Reports the whole field to the input method as one full-text update.
 */
fun TextFieldValue.toExtractedText(): ExtractedText {
    return ExtractedText().apply {
        val value = this@toExtractedText.text
        this.text = value
        startOffset = 0
        partialEndOffset = value.length
        // A partialStartOffset of -1 marks the content as the complete text rather than a partial
        // change.
        partialStartOffset = -1
        val range = selection
        // min and max put the selection in order, so a backwards selection from 8 to 3 is reported
        // as 3..8.
        selectionStart = range.min
        selectionEnd = range.max
        // Flag value 1 is ExtractedText.FLAG_SINGLE_LINE and is set only when the text has no line
        // break.
        flags = if (!value.contains('\n')) 1 else 0
    }
}

@Composable
fun KeyChip(
    label: String,
    active: Boolean = false,
    accent: Boolean = false,
    testTag: String,
    onClick: () -> Unit,
) {
    val shape = Palette.smallShape
    // The fill follows active first, then accent, then the default chip color; the border changes
    // only when active.
    Box(
        modifier = Modifier
            .height(36.dp)
            .background(
                if (active) color(Palette.activeFill) else if (accent) color(Palette.accentFill) else color(Palette.chipFill),
                shape
            )
            .withBorder(1.dp, if (active) color(Palette.activeBorder) else color(Palette.chipBorder), shape)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 12.dp)
            .testTag(testTag),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            label,
            color = if (active) color(Palette.activeText) else color(Palette.primaryText),
            fontSize = 14.sp,
            maxLines = 1
        )
    }
}

@Composable
fun PasswordGenerator(password: String, onChange: (String) -> Unit) {
    // The clear lambda is remembered once, so it keeps calling the onChange from the first
    // composition.
    val clear = remember { { onChange("") } }
    ClearOnBackground(clear)
    val context = LocalContext.current
    val localizer = LocalLocalizer.current
    val error = remember { mutableStateOf<String?>(null) }
    // With no issues the ready message is shown; otherwise each issue is localized and joined with
    // a middle dot, so two issues read as "A · B".
    val issues = PasswordPolicy.findProblems(password)
    val status = if (issues.isEmpty()) {
        tr("groups.security.password.ready")
    } else {
        issues.joinToString(" \u00b7 ", transform = StringResolver(localizer, 0) as (String) -> String)
    }
    Text(status, color = color(Palette.secondaryText))
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ActionButton(
            tr("groups.security.generatePassword"),
            onClick = { GroupActionTask(onChange, error, localizer, 7).invoke() }
        )
        // Copying is disabled for an empty password, matching the early return in copyToClipboard.
        ActionButton(
            tr("groups.security.copyPassword"),
            onClick = { copyToClipboard(context, password) },
            enabled = password.length > 0
        )
    }
    ErrorText(error.value)
}

@Composable
fun GroupSecurityNotices(
    state: AgentState,
    onManage: () -> Unit,
    onChangePassword: () -> Unit,
    close: suspend (String) -> Unit,
) {
    val groups = state.groups
    // Every application gets a notice: status pending gives the pending message, and any other
    // status gives the rejected one.
    for (request in groups.applications.filterIsInstance<Map<*, *>>()) {
        val key = if (request["status"] == "pending") {
            "groups.security.pendingNamed"
        } else {
            "groups.security.rejectedNamed"
        }
        Notice(tr(key, "group" to request["groupName"]))
    }
    // Nothing below is shown when there is no current group.
    val group = groups.management ?: return
    val security = group.security
    val alert = security["wrongPasswordAlert"] as? Map<*, *>
    // The change-password action is offered only when the member's role allows changeSettings.
    WrongPasswordAlert(
        alert,
        permissionsOf(state, group).isAllowed("changeSettings"),
        onChangePassword,
        close
    )
    val events = security["events"] as? List<*>
    // Guessing events take precedence: while any exist, the applications button is not shown even
    // if requests are waiting.
    if (events != null && !events.isEmpty()) {
        Notice(tr("groups.security.guessingAlert"), warning = true)
        ActionButton(tr("groups.security.protection"), onManage)
    } else {
        val requests = security["requests"] as? List<*>
        if (requests != null && !requests.isEmpty()) {
            ActionButton(tr("groups.security.applications"), onManage)
        }
    }
}

/** Calls [onClear] when the window loses focus or the lifecycle pauses. */
@Composable
fun ClearOnBackground(onClear: () -> Unit) {
    // rememberUpdatedState keeps the newest onClear, so neither a restarted effect nor a pause
    // event calls a stale callback.
    val currentOnClear = rememberUpdatedState(onClear)
    val focused = LocalWindowInfo.current.isWindowFocused
    val wasFocused = remember { mutableStateOf(false) }
    // The effect restarts on every focus change; wasFocused survives those restarts and is passed
    // to clearWhenFocusLost with the new focus value.
    LaunchedEffect(focused) { clearWhenFocusLost(focused, wasFocused, currentOnClear) }
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) { currentOnClear.value() }
}

@Composable
fun GroupSecurityPanel(
    state: AgentState,
    administer: suspend (String, Map<String, Any?>) -> Any?,
    onChangePassword: () -> Unit,
) {
    // One hour in milliseconds, also used as the default invitation validity below.
    val hour = 3600000L
    val groups = state.groups
    val localizer = LocalLocalizer.current
    val group = groups.management ?: return
    val security = group.security
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<GroupResult?>(null) }
    val invite = remember { mutableStateOf<Map<*, *>?>(null) }
    // Counter passed to every action handler and to hideInvite; runSecurityAction reads its
    // current value when an action starts.
    val requestId = remember { mutableIntStateOf(0) }
    val currentState = rememberUpdatedState(state)
    val validity = remember { mutableStateOf(hour) }
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) { hideInvite(invite, requestId) }
    // A different coordinator node or group means another session, so an invite shown for the old
    // one is cleared.
    LaunchedEffect(state.coordinatorNode, groups.scope.groupId) { invite.value = null }
    // The shown invite is dropped, with an inactive-invitation error, once the security map no
    // longer lists it (ConnectionContinuation2 kind 8).
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(security, ConnectionContinuation2(group, invite, error, null, 8) as suspend CoroutineScope.() -> Unit)
    Column(
        Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        val alert = security["wrongPasswordAlert"] as? Map<*, *>
        // The alert block appears only when wrongPasswordAlert is a map; a missing or non-numeric
        // count becomes null in the message.
        if (alert != null) {
            val count = (alert["count"] as? Number)?.toLong()
            Notice(tr("groups.security.wrongPasswordAlert", "count" to count), warning = true)
            ActionButton(
                tr("groups.security.dismissAlert"),
                onClick = {
                    dismissWrongPasswordAlert(alert, state, scope, requestId, busy, error, administer, currentState, invite)
                },
                modifier = Modifier.testTag("security-wrong-password-close"),
                enabled = !isBusy(busy)
            )
        }
        if (!getMapList("events", security).isEmpty()) {
            Notice(tr("groups.security.guessingAlert"), warning = true)
            ActionButton(
                tr("groups.security.acknowledge"),
                onClick = {
                    acknowledgeGuessing(state, scope, requestId, busy, error, administer, currentState, invite)
                },
                enabled = !isBusy(busy)
            )
        }
        val policyVersion = security["passwordPolicyVersion"] as? Number
        // Any policy version other than exactly 1, including a missing one, is shown as a legacy
        // password.
        if (policyVersion == null || policyVersion.toInt() != 1) {
            Notice(tr("groups.security.legacyPassword"), warning = true)
        }
        // Only managers see the password change and the approval toggle; the approval box is
        // checked only for a literal true.
        if (groups.scope.role == "administrator") {
            ActionButton(tr("groups.changePassword"), onChangePassword, enabled = !isBusy(busy))
            val approvalRequired = security["approvalRequired"] == true
            CheckRow(
                tr("groups.security.enableApproval"),
                approvalRequired,
                onCheckedChange = { checked ->
                    setApprovalRequired(checked, busy, state, scope, requestId, error, administer, currentState, invite)
                }
            )
        }
        val secondary = color(Palette.secondaryText)
        Text(tr("groups.security.approvalDescription"), color = secondary)
        Text(tr("groups.security.applications"), color = color(Palette.primaryText))
        // Requests, like events and invitations, are read through getMapList, so malformed entries
        // are skipped instead of failing the panel.
        val requests = getMapList("requests", security)
        if (!requests.isEmpty()) {
            ActionButton(
                tr("groups.security.rejectAll"),
                onClick = {
                    rejectAllApplications(state, scope, requestId, busy, error, administer, currentState, invite)
                },
                enabled = !isBusy(busy)
            )
        }
        if (requests.isEmpty()) {
            Text(tr("groups.security.noApplications"), color = secondary)
        }
        for (request in requests) {
            Panel {
                GroupSecurityContent(0, request, localizer, state, scope, administer, currentState, requestId, busy, error, invite)(this)
            }
        }
        Text(tr("groups.security.invitations"), color = color(Palette.primaryText))
        // Validities in milliseconds: 86,400,000 is 24 hours and 604,800,000 is 7 days; the second
        // element is the suffix of the translation key.
        val durations = listOf(Pair(hour, "hour"), Pair(86400000L, "day"), Pair(604800000L, "week"))
        for (duration in durations) {
            val millis = duration.first
            // The rows act as one choice: a row is checked only when the stored validity equals
            // its duration.
            CheckRow(
                tr("groups.security." + duration.second),
                validity.value == millis,
                onCheckedChange = { _ -> selectValidity(millis, busy, validity) }
            )
        }
        ActionButton(
            tr("groups.security.generateInvitation"),
            onClick = {
                generateInvitation(validity, state, scope, requestId, busy, error, administer, currentState, invite)
            },
            enabled = !isBusy(busy)
        )
        val invitations = getMapList("invitations", security)
        if (invitations.isEmpty()) {
            Text(tr("groups.security.noInvitations"), color = color(Palette.secondaryText))
        }
        for (invitation in invitations) {
            Panel {
                GroupSecurityContent(1, invitation, localizer, state, scope, administer, currentState, requestId, busy, error, invite)(this)
            }
        }
        val failure = error.value
        if (failure != null) {
            ErrorText(describeError(failure))
        }
    }
    // The invitation dialog is composed outside the scrolling column, so it is not part of the
    // scrolled content.
    val shownInvite = invite.value
    if (shownInvite != null) {
        InvitationDialog(shownInvite, onDismiss = { invite.value = null })
    }
}

/** Marks the panel busy, clears the error and launches [action] through [administer]. */
fun runSecurityAction(
    state: AgentState,
    scope: CoroutineScope,
    requestId: MutableIntState,
    busy: MutableState<Boolean>,
    error: MutableState<GroupResult?>,
    administer: suspend (String, Map<String, Any?>) -> Any?,
    currentState: State<AgentState>,
    invite: MutableState<Map<*, *>?>,
    action: String,
    payload: Map<String, Any?>,
) {
    // The counter and group scope are captured before launching, so the coroutine gets the values
    // that were current when the action started, not whatever holds when it runs.
    val id = requestId.intValue
    val session = state.groups.scope
    // Busy is set at once, so the buttons disable on the next composition.
    busy.value = true
    error.value = null
    // LoadInviteStateContinuation reports the result: a failure goes to error, and a created
    // invitation is shown unless another action started or the group changed meanwhile.
    @Suppress("UNCHECKED_CAST")
    val run = LoadInviteStateContinuation(
        administer as suspend (String, Map<String?, Any?>) -> GroupResult, action, payload as Map<String?, Any?>, id, session,
        busy as MutableState<Boolean?>, error, requestId, currentState, invite as MutableState<Map<String?, Any?>?>,
    )
    scope.launch { run(this) }
}

fun isBusy(busy: MutableState<Boolean>): Boolean {
    return busy.value
}

@Composable
fun InputSettings(
    mode: TouchMode,
    onMode: (String) -> Unit,
    sensitivity: Double,
    onSensitivity: (Double) -> Unit,
    pointerSize: Double,
    onPointerSize: (Double) -> Unit,
    mouseSize: Double,
    onMouseSize: (Double) -> Unit,
    keyboardVisible: Boolean,
    captureMouse: Boolean,
    onCaptureMouse: (Boolean) -> Unit,
    onKeyboard: () -> Unit,
    extraContent: @Composable () -> Unit,
) {
    val modeLabel = tr("android.inputMode")
    // The option keys are the strings parseInputMode accepts, so the key from inputModeSetting
    // always matches one option.
    val modes = listOf(
        "direct-touch" to tr("android.inputDirectTouch"),
        "pointer" to tr("android.inputPointer"),
        "virtual-mouse" to tr("android.inputVirtualMouse"),
    )
    OptionSelector(
        modeLabel,
        options = modes,
        selected = inputModeSetting(mode),
        testTag = "input-mode",
        onSelect = { onMode(it) }
    )
    val helpKey = when (mode) {
        TouchMode.DIRECT_TOUCH -> "android.inputHelpDirectTouch"
        TouchMode.POINTER -> "android.inputHelpPointer"
        TouchMode.VIRTUAL_MOUSE -> "android.inputHelpVirtualMouse"
    }
    Text(tr(helpKey), color = color(Palette.hintText), fontSize = 12.sp, lineHeight = 16.sp)
    // Speed and pointer size apply to both pointer modes; only direct touch hides them.
    if (mode != TouchMode.DIRECT_TOUCH) {
        val speedLabel = tr("android.pointerSpeed")
        // Keys are Double.toString values, so the sensitivity shows as selected only when it
        // equals one of these doubles exactly: 1.0 gives the key "1.0" and the label "1.0×".
        val speeds = listOf(0.75, 1.0, 1.25, 1.5, 2.0, 3.0).map { it.toString() to "${it}\u00d7" }
        OptionSelector(
            speedLabel,
            options = speeds,
            selected = sensitivity.toString(),
            testTag = "pointer-speed",
            onSelect = { onSensitivity(it.toDouble()) }
        )
        val sizeLabel = tr("android.pointerSize")
        // Each size is labeled as a rounded percentage and keyed by its Double string, so a
        // hypothetical option 1.25 would show "125%" and match a stored "1.25".
        val sizes = sizeOptions.map { it.toDouble().toString() to "${(it.toDouble() * 100).roundToInt()}%" }
        OptionSelector(
            sizeLabel,
            options = sizes,
            selected = pointerSize.toString(),
            testTag = "pointer-size",
            onSelect = { onPointerSize(it.toDouble()) }
        )
    }
    // Mouse size matters only in the virtual mouse mode.
    if (mode == TouchMode.VIRTUAL_MOUSE) {
        val mouseLabel = tr("android.virtualMouseSize")
        val sizes = sizeOptions.map { it.toDouble().toString() to "${(it.toDouble() * 100).roundToInt()}%" }
        OptionSelector(
            mouseLabel,
            options = sizes,
            selected = mouseSize.toString(),
            testTag = "virtual-mouse-size",
            onSelect = { onMouseSize(it.toDouble()) }
        )
    }
    ActionButton(
        tr("android.showKeyboard"),
        onKeyboard,
        Modifier.fillMaxWidth(1.0f).testTag("session-keyboard"),
        height = 38.dp,
        fontSize = 14,
        selected = keyboardVisible
    )
    extraContent()
    SwitchRow(
        tr("android.captureMouse"),
        captureMouse,
        onCaptureMouse,
        Modifier.testTag("capture-mouse"),
        tr("android.captureMouseHelp")
    )
}

@Composable
fun InvitationDialog(invite: Map<*, *>, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val rows = Invitations.parseQrRows(invite["qrRows"])
    AppDialog(
        tr("groups.security.invite"),
        onDismiss,
        scrollable = true,
        buttons = { DialogCloseButton(onDismiss) },
        content = { InvitationQrContent(onDismiss, rows, invite, context) }
    )
}

@Composable
fun UseInvitationDialog(client: SessionController, code: String, autoJoin: Boolean, onClose: () -> Unit) {
    // Dialog state lives in plain remember holders, so it resets when the dialog leaves
    // composition; the button row and the content share all of it.
    val attempt = remember { mutableIntStateOf(0) }
    val codeText = remember { mutableStateOf(code) }
    val error = remember { mutableStateOf<Any?>(null) }
    val joining = remember { mutableStateOf(false) }
    val checked = remember { mutableStateOf(false) }
    val preview = remember { mutableStateOf<Any?>(null) }
    val scanning = remember { mutableStateOf(false) }
    val started = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // The prefill runs again whenever autoJoin or code changes, and it receives every holder it
    // may update.
    LaunchedEffect(autoJoin, code) {
        prefillInvitation(autoJoin, code, client, codeText, started, attempt, checked, error, preview, scanning)
    }
    AppDialog(
        tr("groups.security.useInvitation"),
        onClose,
        scrollable = true,
        buttons = { GroupSecurityContent(2, onClose, client, preview, scope, joining, error, attempt, scanning, codeText, checked)(this) },
        content = { UseInvitationContent(attempt, codeText, error, joining, checked, scanning, preview) }
    )
}

/**
 * Puts the code of an invitation link into the field; with [autoJoin] it asks once for the
 * invitation's preview, as the preview button would.
 */
suspend fun prefillInvitation(
    autoJoin: Boolean, code: String, client: SessionController, codeText: MutableState<String>, started: MutableState<Boolean>,
    attempt: MutableIntState, busy: MutableState<Boolean>, preview: MutableState<Any?>, failure: MutableState<Any?>,
    invalid: MutableState<Boolean>,
) {
    if (code.isEmpty()) return
    codeText.value = code
    if (!autoJoin || started.value) return
    started.value = true
    coroutineScope { invitationStep(this, client, codeText.value, attempt, busy, preview, failure, invalid, true, {}) }
}

/**
 * The dialog's content: the code or link input, or once previewed the group's name, its policy and
 * the consent box, then the invalid-code and failure lines (GroupScreenContent's invitation body).
 */
@Composable
fun ColumnScope.UseInvitationContent(
    attempt: MutableIntState, codeText: MutableState<String>, preview: MutableState<Any?>, consent: MutableState<Boolean>,
    busy: MutableState<Boolean>, invalid: MutableState<Boolean>, failure: MutableState<Any?>,
) {
    GroupScreenContent(attempt, codeText, preview, consent, busy, invalid, failure).invoke(this, currentComposer, 0)
}

/**
 * The join dialog of a public group picked in the lobby or found by its id: GroupScreenContent's
 * join body (policy, consent, password and errors) and JoinGroupDialogContent's row, whose submit
 * (SyncStateAction) sends group-join with the group's policy version (GroupJoinAction 1) once the
 * policy is accepted and the password meets the rules. The group is looked up again when the
 * dialog opens; a successful join closes it, a refusal stays in it.
 */
@Composable
fun JoinGroupDialog(client: SessionController, viewModel: GroupSearchViewModel, group: PublicGroup, onClose: () -> Unit) {
    val consent = remember(group.groupId) { mutableStateOf(false) }
    val error = remember(group.groupId) { mutableStateOf<String?>(null) }
    val password = remember(group.groupId) { mutableStateOf("") }
    val failure = remember(group.groupId) { mutableStateOf<GroupResult?>(null) }
    val busy = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val join: suspend (String, Long, String) -> GroupResult = remember(client) {
        { groupId, version, secret ->
            @Suppress("UNCHECKED_CAST")
            client.coordinatorSession.requestWithRetry(false, false,
                GroupJoinAction(groupId, secret, version) as Function2<DeviceIdentity, Function1<String, String?>, Map<String, Any?>>)
        }
    }
    // The policy shown is the one the consent was given to: a change of the selection's policy after it gives no version.
    val shown = remember(group.groupId, consent.value) { policyIdentity(group) }
    // The consent belongs to the policy it was given to: a new policy shown unticks the box.
    LaunchedEffect(policyIdentity(group)) { consent.value = false }
    LaunchedEffect(group.groupId) { viewModel.joinSelected() }
    AppDialog(
        tr("groups.join"),
        onClose,
        subtitle = group.name,
        scrollable = true,
        buttons = {
            // The policy shown must still be the selection's: a selection gone or changed gives no version.
            @Suppress("UNCHECKED_CAST")
            JoinGroupDialogContent(onClose, shown, viewModel.uiState.selected?.let(::policyIdentity),
                tr("groups.policyChanged"), tr("groups.acceptPolicyFirst"), tr("groups.invalidPassword"), scope,
                join as Function4<Any?, Any?, Any?, Any?, Any?>, group.groupId, onClose, viewModel, error, consent, password, busy, failure,
            ).invoke(this, currentComposer, 0)
        }
    ) {
        GroupScreenContent(group, group.groupId, viewModel, consent, error, password, failure).invoke(this, currentComposer, 0)
    }
}

private fun policyIdentity(group: PublicGroup) =
    PolicyIdentity(group.groupId, group.policy.mode, group.policy.version, group.policy.transitionId, group.policy.permissions)

/**
 * One step of the invitation dialog, launched on [scope]. Without a preview it asks the coordinator
 * for the invitation's group (group-invitation-preview) and shows its name and policy; with one and
 * [accepted], it joins with that policy's version (group-invitation-join) and calls [onJoined]. A
 * code that does not normalize marks the input invalid, a failed request goes to [failure], and a
 * result that arrives after the dialog was cleared (the attempt counter moved on) is dropped.
 */
fun invitationStep(
    scope: CoroutineScope, client: SessionController, text: String, attempt: MutableIntState, busy: MutableState<Boolean>,
    preview: MutableState<Any?>, failure: MutableState<Any?>, invalid: MutableState<Boolean>, accepted: Boolean,
    onJoined: () -> Unit,
) {
    if (busy.value) return
    val code = Invitations.normalizeCode(text)
    invalid.value = code == null
    if (code == null) return
    val shown = preview.value as PolicyState?
    if (shown != null && !accepted) return
    val id = attempt.intValue
    busy.value = true
    failure.value = null
    scope.launch {
        val coordinator = client.coordinatorSession
        @Suppress("UNCHECKED_CAST")
        val result = try {
            if (shown == null) {
                coordinator.sendRequest(LookupAction(code, 10) as Function1<DeviceIdentity, Map<String, Any?>>)
            } else {
                coordinator.requestWithRetry(false, false,
                    GroupJoinAction(0, shown.policy.version, code, shown.groupId) as Function2<DeviceIdentity, Function1<String, String?>, Map<String, Any?>>)
            }
        } finally {
            if (attempt.intValue == id) busy.value = false
        }
        if (attempt.intValue != id) return@launch
        if (!result.ok) {
            failure.value = result
        } else if (shown == null) {
            val invited = Invitations.parseGroup(result.invitationGroup)
            if (invited == null) {
                invalid.value = true
            } else {
                preview.value = PolicyState(invited.name, invited.policy, invited.session)
            }
        } else {
            onJoined()
        }
    }
}

/**
 * The leave-group confirmation; its buttons are NetworkScreenContent kind 5 (cancel, and leave
 * through ActionThunk's group-leave request), and a refused leave shows why.
 */
@Composable
fun LeaveGroupDialog(client: SessionController, groupName: String?, onClose: () -> Unit) {
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<GroupResult?>(null) }
    val scope = rememberCoroutineScope()
    AppDialog(
        tr("groups.leave"),
        onClose,
        subtitle = groupName,
        buttons = { NetworkScreenContent(onClose, scope, client, busy, error, 5).invoke(this, currentComposer, 0) }
    ) {
        Text(tr("groups.leaveConfirm"), color = color(Palette.secondaryText))
        val failure = error.value
        if (failure != null) ErrorText(describeError(failure))
    }
}

@Composable
fun MicrophoneToggle(
    state: SessionState,
    enabled: Boolean,
    permissionGranted: Boolean,
    onChange: (Boolean) -> Unit,
) {
    val features = state.features
    // The feature counts as supported only when its status is exactly 1.
    val supported = features.getFeatureValue("microphone.pcm48-mono10") == 1
    val description: String
    // Description precedence: an unsupported feature, then the setting turned off, then a missing
    // permission, then the live microphone state.
    if (!supported) {
        description = tr(
            if (features.state == "ready") "android.featureMicrophoneUnavailable"
            else "android.featureSupportUnconfirmed"
        )
    } else if (!enabled) {
        description = tr("settings.microphonePassthroughDescription")
    } else if (!permissionGranted) {
        description = tr("android.microphonePermission")
    } else {
        val microphoneEnabled = state.microphoneEnabled
        val status = state.microphoneStatus
        val captureActive = state.microphoneCapturing
        var key: String
        if (!microphoneEnabled) {
            key = "overlay.microphone"
        } else if (status?.missingReason == "no-user-session") {
            key = "overlay.microphoneNoUserSession"
        } else {
            key = "overlay.microphoneBridgeMissing"
            // Without an error, inactive capture comes before a missing status; the default-device
            // mode mapping applies only when usingDefault is true, and an unknown mode there gives
            // the plain ready message.
            if (status == null || status.missingReason == null) {
                if (!captureActive) {
                    key = "overlay.microphoneCaptureFailed"
                } else if (status == null) {
                    key = "overlay.microphoneConnecting"
                } else {
                    val microphoneMode = status.defaultInput
                    if (microphoneMode != null) {
                        key = when (microphoneMode) {
                            "active" -> "overlay.microphoneReadyDefault"
                            "restored" -> "overlay.microphoneDefaultRestored"
                            "user-overridden" -> "overlay.microphoneUserOverride"
                            "unavailable" -> "overlay.microphoneDefaultUnavailable"
                            else -> "overlay.microphoneReady"
                        }
                    } else {
                        key = "overlay.microphoneReady"
                    }
                }
            }
        }
        description = tr(key)
    }
    // The switch shows as on only when the setting is enabled and the feature is supported.
    SwitchRow(
        tr("overlay.microphone"),
        enabled && supported,
        onChange,
        Modifier.testTag("session-microphone"),
        description,
        supported
    )
}

@Composable
fun ShortcutBarRow(
    bar: Toolbar2,
    pressed: Set<Any?>,
    onToggleModifier: (Int) -> Unit,
    onKeys: (List<Int>) -> Unit,
    onHide: () -> Unit,
    modifier: Modifier,
) {
    val localizer = LocalLocalizer.current
    val label = StringResolver(localizer, 1) as (TextResolver) -> String
    // The 6 dp value sets both the vertical padding and the gap between chips; each 4 dp spacer
    // adds to that gap between the groups.
    val spacing = 6.dp
    Row(
        modifier = modifier
            .fillMaxWidth(1.0f)
            .background(color(Palette.barBackground), RectangleShape)
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 8.dp, vertical = spacing)
            .testTag("shortcut-bar"),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (sticky in bar.sticky.filterIsInstance<Sticky>()) {
            // A sticky chip is highlighted while its usage code is in pressed.
            KeyChip(
                label(sticky.label),
                active = pressed.contains(sticky.usage),
                testTag = "sticky-" + sticky.name,
                onClick = { onToggleModifier(sticky.usage) }
            )
        }
        Spacer(Modifier.width(4.dp))
        for (key in bar.keys.filterIsInstance<UsageKey>()) {
            // A plain key sends a one-element list with its usage code.
            KeyChip(
                key.label,
                testTag = "key-" + key.label,
                onClick = { onKeys(listOf(key.usage)) }
            )
        }
        Spacer(Modifier.width(4.dp))
        for (shortcut in bar.shortcuts.filterIsInstance<Shortcut>()) {
            // Shortcut test tags join the usage codes with dashes, so Ctrl (224) and C (6) give
            // "shortcut-224-6".
            val chord = shortcut.chord.filterIsInstance<Int>()
            KeyChip(
                label(shortcut.label),
                accent = true,
                testTag = "shortcut-" + chord.joinToString("-"),
                onClick = { onKeys(chord) }
            )
        }
        Spacer(Modifier.width(4.dp))
        KeyChip(label(KeyboardShortcuts.hideKeyboardAction), testTag = "hide-keyboard", onClick = onHide)
    }
}

/**
 * Start goes into the upper 32 bits and end into the lower 32, so start 3 and end 7 give
 * 0x0000000300000007; negative values are passed to the check first.
 */
fun packTextRange(start: Int, end: Int): Long {
    if (start < 0 || end < 0) {
        throw IllegalArgumentException("start and end cannot be negative. [start: $start, end: $end]")
    }
    return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
}

@Composable
fun WrongPasswordAlert(
    alert: Map<*, *>?,
    canChangePassword: Boolean,
    onChangePassword: () -> Unit,
    close: suspend (String) -> Unit,
) {
    // Without a string id, a numeric count and a numeric at, no alert is drawn.
    val id = alert?.get("id") as? String ?: return
    val count = alert["count"] as? Number ?: return
    val countValue = count.toLong()
    val at = alert["at"] as? Number ?: return
    val atValue = at.toLong()
    // The dismissed id is saveable, so a dismissal survives recreation, while an alert with a
    // different id shows again.
    val dismissed = rememberSaveable { mutableStateOf<String?>(null) }
    if (dismissed.value == id) {
        return
    }
    val scope = rememberCoroutineScope()
    val dismissLabel = tr("groups.security.dismissAlert")
    val time = formatTimestamp(atValue, LocalLocalizer.current.language)
    val shape = Palette.cardShape
    Row(
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .clip(shape)
            .background(color(Palette.alertBackground), RectangleShape)
            .withBorder(1.dp, color(Palette.alertBorder), shape)
            .padding(start = 14.dp, top = 12.dp, end = 4.dp, bottom = 12.dp)
            .testTag("wrong-password-alert"),
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            Modifier.weight(1.0f, true),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                tr("groups.security.wrongPasswordAlert", "count" to countValue),
                Modifier.testTag("wrong-password-alert-text"),
                color = color(Palette.alertText),
                fontSize = 14.sp,
                lineHeight = 20.sp
            )
            Text(
                tr("groups.security.wrongPasswordAlertTime", "time" to time),
                Modifier.testTag("wrong-password-alert-time"),
                color = color(Palette.mutedText),
                fontSize = 12.sp
            )
            if (canChangePassword) {
                ActionButton(
                    tr("groups.changePassword"),
                    onChangePassword,
                    Modifier.testTag("wrong-password-alert-change"),
                    ButtonStyle.PRIMARY,
                    height = 36.dp,
                    fontSize = 14
                )
            }
        }
        // The close box hides the alert locally first, then reports the id through close on the
        // remembered scope, so the alert disappears even while that call is pending.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(Palette.smallShape)
                .testTag("wrong-password-alert-close")
                .semantics(mergeDescendants = false) { contentDescription = dismissLabel }
                .clickable(role = Role.Button, onClick = {
                    dismissed.value = id
                    scope.launch { close(id) }
                }),
            contentAlignment = Alignment.Center,
        ) {
            Text("\u00d7", color = color(Palette.mutedText), fontSize = 22.sp)
        }
    }
    Spacer(Modifier.height(10.dp))
}

/** Waits for a pointer event whose changes all just went down while a secondary button is pressed. */
suspend fun AwaitPointerEventScope.awaitSecondaryDown(): PointerInputChange {
    while (true) {
        // Events are read in the Main pass; one with any change that is not a fresh press, or
        // without the secondary button, is skipped and waiting goes on.
        val event = awaitPointerEvent(PointerEventPass.Main)
        if (event.buttons.isSecondaryPressed && event.changes.all { it.changedToDown() }) {
            return event.changes[0]
        }
    }
}

fun bitsNeeded(value: Int): Int {
    // Bits needed to hold value: 5 gives 3, 0 gives 0, and any negative value gives 32.
    return 32 - Integer.numberOfLeadingZeros(value)
}

fun Modifier.withBorder(width: Dp, color: Color, shape: Shape): Modifier {
    // Draws a solid-color border of the given width along shape.
    return this.border(width, color, shape)
}

@Suppress("UNCHECKED_CAST")
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
    // The initial capacity matches the number of pairs.
    val bundle = Bundle(pairs.size)
    for (pair in pairs) {
        val key = pair.first
        val value = pair.second
        // Branch order matters: Bundle comes before Parcelable, and every array branch comes
        // before Serializable because Java arrays are themselves Serializable.
        when (value) {
            // A null value is stored as a null String, so the key is present with no value.
            null -> bundle.putString(key, null)
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Short -> bundle.putShort(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is Array<*> -> {
                // Object arrays are sorted by element class. A String array is stored as a string
                // array before the CharSequence test is reached; any other element type must be
                // Serializable, or an IllegalArgumentException names it.
                val componentType = value.javaClass.componentType!!
                if (Parcelable::class.java.isAssignableFrom(componentType)) {
                    bundle.putParcelableArray(key, value as Array<Parcelable>)
                } else if (String::class.java.isAssignableFrom(componentType)) {
                    bundle.putStringArray(key, value as Array<String>)
                } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                    bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(componentType)) {
                        val canonicalName = componentType.canonicalName
                        throw IllegalArgumentException("Illegal value array type $canonicalName for key \"$key\"")
                    }
                    bundle.putSerializable(key, value as Serializable)
                }
            }
            is Serializable -> bundle.putSerializable(key, value)
            is IBinder -> bundle.putBinder(key, value)
            is Size -> bundle.putSize(key, value)
            is SizeF -> bundle.putSizeF(key, value)
            else -> {
                // Unsupported values throw, naming the class and the key, rather than being
                // dropped silently.
                val canonicalName = value.javaClass.canonicalName
                throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
            }
        }
    }
    return bundle
}

/** Clamps both ends of the packed text [range] into 0..[max]. */
fun constrainRange(max: Int, range: Long): Long {
    val start = (range shr 32).toInt()
    // Example: max 5 and range (-2, 8) become (0, 5).
    var newStart = if (start < 0) 0 else start
    if (newStart > max) {
        newStart = max
    }
    val end = (0xffffffffL and range).toInt()
    var newEnd = if (end >= 0) end else 0
    if (newEnd > max) {
        newEnd = max
    }
    // An unchanged range returns the original Long without repacking.
    if (newStart == start && newEnd == end) {
        return range
    }
    return packTextRange(newStart, newEnd)
}

fun compareUnsigned(first: Int, second: Int): Int {
    // Adding Int.MIN_VALUE flips the sign bit, so signed comparison gives the unsigned order. For
    // -1 (all bits set) against 1, the shifted values are MAX_VALUE and MIN_VALUE+1, so -1
    // compares as larger.
    val shiftedFirst = first + Int.MIN_VALUE
    val shiftedSecond = second + Int.MIN_VALUE
    if (shiftedFirst < shiftedSecond) {
        return -1
    }
    if (shiftedFirst == shiftedSecond) {
        return 0
    }
    return 1
}

/** A palette colour, stored packed in a Long, as a Compose Color. */
private fun color(value: Long): Color = Color(value.toULong())

/** What the member may do in [group]: everything for the administrator, else the policy's permissions. */
fun permissionsOf(state: AgentState, group: GroupManagement): GroupPermissions =
    if (state.groups.scope.role == "administrator") GroupPermissions.allPermissions else group.policy.permissions

/** Calls the current clear action when the window had focus and has lost it. */
suspend fun clearWhenFocusLost(focused: Boolean, wasFocused: MutableState<Boolean>, onClear: State<() -> Unit>) {
    if (wasFocused.value && !focused) onClear.value()
    wasFocused.value = focused
}

/** Hides the shown invitation; the request counter moves on, so a running action no longer shows one. */
fun hideInvite(invite: MutableState<Map<*, *>?>, requestId: MutableIntState) {
    invite.value = null
    requestId.intValue++
}

fun dismissWrongPasswordAlert(
    alert: Map<*, *>, state: AgentState, scope: CoroutineScope, requestId: MutableIntState, busy: MutableState<Boolean>,
    error: MutableState<GroupResult?>, administer: suspend (String, Map<String, Any?>) -> Any?,
    currentState: State<AgentState>, invite: MutableState<Map<*, *>?>,
) = runSecurityAction(state, scope, requestId, busy, error, administer, currentState, invite,
    "close-wrong-password-alert", mapOf("alertId" to alert["id"]))

fun acknowledgeGuessing(
    state: AgentState, scope: CoroutineScope, requestId: MutableIntState, busy: MutableState<Boolean>,
    error: MutableState<GroupResult?>, administer: suspend (String, Map<String, Any?>) -> Any?,
    currentState: State<AgentState>, invite: MutableState<Map<*, *>?>,
) = runSecurityAction(state, scope, requestId, busy, error, administer, currentState, invite,
    "acknowledge-security-events", emptyMap())

fun setApprovalRequired(
    required: Boolean, busy: MutableState<Boolean>, state: AgentState, scope: CoroutineScope, requestId: MutableIntState,
    error: MutableState<GroupResult?>, administer: suspend (String, Map<String, Any?>) -> Any?,
    currentState: State<AgentState>, invite: MutableState<Map<*, *>?>,
) {
    if (busy.value) return
    runSecurityAction(state, scope, requestId, busy, error, administer, currentState, invite,
        "set-approval-required", mapOf("required" to required))
}

fun rejectAllApplications(
    state: AgentState, scope: CoroutineScope, requestId: MutableIntState, busy: MutableState<Boolean>,
    error: MutableState<GroupResult?>, administer: suspend (String, Map<String, Any?>) -> Any?,
    currentState: State<AgentState>, invite: MutableState<Map<*, *>?>,
) = runSecurityAction(state, scope, requestId, busy, error, administer, currentState, invite,
    "reject-applications", emptyMap())

fun selectValidity(millis: Long, busy: MutableState<Boolean>, validity: MutableState<Long>) {
    if (!busy.value) validity.value = millis
}

fun generateInvitation(
    validity: MutableState<Long>, state: AgentState, scope: CoroutineScope, requestId: MutableIntState,
    busy: MutableState<Boolean>, error: MutableState<GroupResult?>, administer: suspend (String, Map<String, Any?>) -> Any?,
    currentState: State<AgentState>, invite: MutableState<Map<*, *>?>,
) = runSecurityAction(state, scope, requestId, busy, error, administer, currentState, invite,
    "create-invitation", mapOf("lifetimeMs" to validity.value))

/**
 * The text of a failed group request: the coordinator's own message in the current language when
 * it sent one, else the generic failure text.
 */
@Composable
fun describeError(failure: GroupResult): String =
    failure.errorMessage?.localize(LocalLocalizer.current.language) ?: tr("groups.operationFailed")

/** A choice among [options] (key to label) as a settings dropdown. */
@Composable
fun OptionSelector(title: String, options: List<Pair<String, String>>, selected: String, testTag: String, onSelect: (String) -> Unit) =
    StreamSettingsKt.dropdownSetting(title, null, options, selected, testTag, true, Modifier, null, onSelect, currentComposer, 0, 0xe0)

/**
 * The pointer and virtual-mouse sizes the input settings offer: the scales the input view draws
 * (LayoutCalculator.isValidScale; any other size falls back there).
 */
@Suppress("UNCHECKED_CAST")
private val sizeOptions: List<Double> get() = LayoutCalculator.scaleOptions as List<Double>

@Composable
fun DialogCloseButton(onDismiss: () -> Unit) = ActionButton(tr("common.close"), onDismiss, Modifier.testTag("dialog-close"))

/** The invitation's QR code, drawn module by module, its code and a copy button. */
@Composable
fun InvitationQrContent(onDismiss: () -> Unit, rows: List<String>, invite: Map<*, *>, context: Context) {
    if (rows.isNotEmpty()) {
        Canvas(Modifier.size(240.dp).background(Color.White).testTag("invitation-qr")) {
            val cell = size.width / rows.size
            rows.forEachIndexed { y, row ->
                row.forEachIndexed { x, module ->
                    if (module == '1') {
                        drawRect(Color.Black, Offset(x * cell, y * cell), androidx.compose.ui.geometry.Size(cell, cell))
                    }
                }
            }
        }
    }
    val code = invite["code"] as? String ?: ""
    Text(code, Modifier.testTag("invitation-code"), color = color(Palette.primaryText))
    ActionButton(tr("groups.security.copyPassword"), onClick = { copyToClipboard(context, code) }, enabled = code.isNotEmpty())
}
