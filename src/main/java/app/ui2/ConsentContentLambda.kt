/*
 * Renders one of three composable blocks; the constructor that is used fixes the mode. All three
 * blocks read shared untyped fields, whose contents change with the mode and are cast back in
 * invoke, plus three MutableState holders owned by the caller. invoke takes a scope, the Composer
 * and the changed bits. It uses the bits to decide whether the body may be skipped. Otherwise it
 * emits the layout, keeps its callbacks across recompositions through remember or the composer's
 * remembered slots, and returns Unit.
 */
package app.ui2

import app.net.AgentState
import androidx.compose.ui.platform.testTag
import app.net2.ControllerSettings
import app.net2.CurrentGroup
import app.net2.GroupPolicy
import java.text.DateFormat
import java.util.Date
import app.display.SessionController
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import b0.AcceptPolicyOrStreamEventTask
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Composable content shared by three screens, chosen by [mode]:
 * 0 lays out the section picker next to or above the content,
 * 1 draws the leave / accept buttons of the policy consent dialog,
 * 2 draws a device entry with its approve / reject buttons.
 */
class ConsentContentLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Fixed by the constructor as 0, 1 or 2; invoke treats any value other than 0 and 1 as mode 2.
     */
    @JvmField
    val mode: Int

    /**
     * In mode 0 it holds the selected SettingsSection, compared by identity; in mode 1 it must
     * hold a Boolean, and true disables both buttons; mode 2 hands it to the decision callbacks
     * and uses it as a remember key.
     */
    @JvmField
    val acceptedState: MutableState<Any?>

    /**
     * The SessionController in modes 0 and 1 and the device map in mode 2; each branch casts it
     * back to the type its constructor stored.
     */
    @JvmField
    val account: Any?

    @JvmField
    val group: Any?

    @JvmField
    val store: Any?

    @JvmField
    val enabledState: MutableState<Any?>

    /**
     * Holds unrelated values by mode: the content callback in mode 0, the CurrentGroup in mode 1
     * and the decision function in mode 2. group, store and extra are shared the same way, so in
     * modes 1 and 2 a field's name says little about what it holds.
     */
    @JvmField
    val listener: Any?

    @JvmField
    val extra: Any?

    @JvmField
    val reviewState: MutableState<Any?>

    /**
     * A MutableState in modes 0 and 2, but the CoroutineScope in mode 1.
     */
    @JvmField
    val dataState: Any?

    constructor(
        store: AgentState,
        group: ControllerSettings,
        acceptedState: MutableState<Any?>,
        enabledState: MutableState<Any?>,
        reviewState: MutableState<Any?>,
        dataState: MutableState<Any?>,
        extra: ComposableLambda,
        listener: Function0<Any?>,
        account: SessionController,
    ) {
        // Mode 0 stores every argument in the field of the same name.
        mode = 0
        this.acceptedState = acceptedState
        this.account = account
        this.group = group
        this.store = store
        this.enabledState = enabledState
        this.listener = listener
        this.extra = extra
        this.reviewState = reviewState
        this.dataState = dataState
    }

    /**
     * Mode 1 reuses the shared fields: scope goes into dataState, the current policy into group,
     * the new policy into store, details into listener and policyId into extra.
     */
    constructor(
        scope: CoroutineScope,
        details: CurrentGroup,
        policy: GroupPolicy,
        newPolicy: GroupPolicy,
        acceptedState: MutableState<Any?>,
        enabledState: MutableState<Any?>,
        reviewState: MutableState<Any?>,
        policyId: String,
        account: SessionController,
    ) {
        mode = 1
        this.dataState = scope
        this.account = account
        this.group = policy
        this.store = newPolicy
        this.listener = details
        this.extra = policyId
        this.acceptedState = acceptedState
        this.enabledState = enabledState
        this.reviewState = reviewState
    }

    /**
     * Mode 2 keeps device in account, scope in group, decide in listener and counter in extra.
     */
    constructor(
        device: Map<*, *>,
        store: AgentState,
        scope: CoroutineScope,
        decide: Function3<Any?, Any?, Any?, Any?>,
        acceptedState: MutableState<Any?>,
        counter: MutableIntState,
        enabledState: MutableState<Any?>,
        reviewState: MutableState<Any?>,
        dataState: MutableState<Any?>,
    ) {
        mode = 2
        this.account = device
        this.store = store
        this.group = scope
        this.listener = decide
        this.acceptedState = acceptedState
        this.extra = counter
        this.enabledState = enabledState
        this.reviewState = reviewState
        this.dataState = dataState
    }

    /**
     * p1 is the layout scope and is read only in mode 0; p2 is the Composer and p3 is the changed
     * bits as a Number. Every mode returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                // The cast fails if mode 0 is invoked from anything but a BoxWithConstraints
                // content block; maxWidth is read from this scope.
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                val start = Alignment.Start
                val top = Alignment.Top
                // When the caller left bits 2 and 4 clear, the composer is asked whether scope
                // changed: 4 if it did, 2 if not. For example, p3 16 with an unchanged scope
                // becomes 18, which the next test may skip, while p3 0 becomes 2 and always runs
                // the body.
                if (changed and 6 == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                // The mask 19 keeps bits 1, 2 and 16. Only the value 18 (16 + 2), with skipping true,
                // skips the body and calls skipToGroupEnd() instead.
                if (changed and 19 != 18 || !composer.skipping) {
                    // The rows, columns and texts below are composables, which Kotlin calls only from
                    // a composable: the body is a composable lambda, run on the composer passed in.
                    val body: @Composable () -> Unit = {
                        val wide = scope.maxWidth.compareTo(640.dp) >= 0
                        // This is the width left for the content after the sidebar and a 16 gap. For
                        // example, at a scope width of 800 it is 784 minus panelWidth. On narrow
                        // screens the full width is used.
                        val split = if (wide) scope.maxWidth - ScreensKt.panelWidth.dp - 16.dp else scope.maxWidth
                        val wideRows = split.compareTo(480.dp) >= 0
                        val rows = ScreenLayout(true, wideRows)
                        // Built once and placed by both branches with weight 1, so it fills whatever
                        // the sidebar or section row leaves. This build's settings body takes the three
                        // states, the content slot and the callback in the places SettingsScreenContent2
                        // gives its first ones; it has no controller argument (its footer reads the
                        // app's). Its general, network and footer slots and its other callbacks have no
                        // value here and stay null: only SettingsScreenContent2, which fills them, is
                        // called.
                        val layout: ComposableLambda = rememberComposableLambda(
                            -1175858532,
                            true,
                            SettingsBodyScreen(
                                acceptedState,
                                rows,
                                group as ControllerSettings,
                                enabledState,
                                listener as Function0<*>,
                                extra as ComposableLambda,
                                null, null, null, null,
                                store as AgentState,
                                reviewState,
                                dataState as MutableState<*>,
                                null, null, null, null, null,
                            ),
                        )
                        val sections = SettingsSection.entries
                        val base = Modifier
                        if (wide) {
                            // Wide screens: section list in a fixed-width column left of the content.
                            Row(base.fillMaxSize(), Arrangement.spacedBy(16.dp), top) {
                                // The section column is fixed at panelWidth dp, the same width
                                // subtracted when split was computed.
                                val sidebar = base.width(ScreensKt.panelWidth.dp)
                                Column(sidebar, Arrangement.spacedBy(2.dp), start) {
                                    for (section in sections) {
                                        val label: String = tr(section.titleKey)
                                        // Identity comparison is enough because each entry of the
                                        // enum is a single instance.
                                        val selected: Boolean = acceptedState.value === section
                                        val tag: String = section.testTag
                                        val fullWidth = base.fillMaxWidth(1.0f)
                                        // Keyed on the state holder and the section's ordinal, so
                                        // the callback survives recompositions and is rebuilt only
                                        // when one of them changes; the sidebar passes 0 where the
                                        // tab row passes 1.
                                        val callback = remember(acceptedState, section.ordinal) {
                                            SelectCategory(section, acceptedState, 0)
                                        }
                                        ScreensKt.MenuItem(
                                            label,
                                            selected,
                                            tag,
                                            fullWidth,
                                            callback,
                                            currentComposer,
                                            3072,
                                            0,
                                        )
                                    }
                                }
                                val single: Float = 1.0f
                                // The weight must be positive (weight() checks it). 1.0 always passes.
                                // With fill true, the content takes all the width left beside the fixed
                                // sidebar.
                                layout.invoke(
                                    base.weight(single, true),
                                    currentComposer,
                                    48,
                                )
                            }
                        } else {
                            // Narrow screens: scrollable row of sections above the content.
                            Column(base.fillMaxSize(), Arrangement.Top, start) {
                                // The tab row fills the width and scrolls sideways, so sections
                                // that do not fit stay reachable; rememberScrollState keeps the
                                // offset across recompositions.
                                val tabs = base.fillMaxWidth(1.0f).horizontalScroll(rememberScrollState())
                                Row(tabs, Arrangement.spacedBy(4.dp), top) {
                                    for (key in sections) {
                                        val label2: String = tr(key.titleKey)
                                        val selected2: Boolean = acceptedState.value === key
                                        val tag2: String = key.testTag
                                        val callback3 = remember(acceptedState, key.ordinal) {
                                            SelectCategory(key, acceptedState, 1)
                                        }
                                        ScreensKt.MenuItem(
                                            label2,
                                            selected2,
                                            tag2,
                                            null,
                                            callback3,
                                            currentComposer,
                                            0,
                                            8,
                                        )
                                    }
                                }
                                Spacer(base.height(12.dp))
                                // Inside this Column the weight applies to height, so the content
                                // takes whatever height is left below the tabs and the 12 dp
                                // spacer.
                                val single2: Float = 1.0f
                                layout.invoke(
                                    base.weight(single2, true),
                                    currentComposer,
                                    48,
                                )
                            }
                        }
                    }
                    (body as ComposableLambda).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                // The mode 1 constructor put the new policy in store and the coroutine scope in
                // dataState, which are read back here.
                val newPolicy = store as GroupPolicy
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val controller = account as SessionController
                val coroutineScope = dataState as CoroutineScope
                // 0x11 keeps bits 1 and 16. The body is skipped only for 16 while the composer is skipping.
                if (changed and 0x11 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The label is looked up through GroupTheme with no format arguments, on every
                    // run of this body.
                    val leaveLabel = GroupTheme.localize("groups.leave", emptyArray<Pair<String, Any?>>(), composer)
                    // The replace group gives the remembered callback a stable slot; one is opened
                    // and closed around each of the two remember steps.
                    composer.startReplaceGroup(-1224400529)
                    // or is used rather than || so that both changedInstance calls always run and
                    // each records its input, even when the first already reports a change.
                    val leaveChanged = composer.changedInstance(coroutineScope) or composer.changedInstance(controller)
                    var onLeave: Any? = composer.rememberedValue()
                    val empty = Composer.Empty
                    // Composer.Empty marks a slot that was never written, so the callback is built
                    // on the first composition and again whenever the scope or the controller is a
                    // new instance.
                    if (leaveChanged || onLeave === empty) {
                        onLeave = ActionThunk(coroutineScope, acceptedState, enabledState, reviewState, controller)
                        composer.updateRememberedValue(onLeave)
                    }
                    val leaveCallback = onLeave as Function0<*>
                    composer.endReplaceGroup()
                    val base: Modifier = Modifier
                    val leaveModifier = base.testTag("consent-leave")
                    // acceptedState must hold a Boolean here; while it is true the leave button is
                    // disabled, and the accept button below reads the same flag.
                    val leaveEnabled = !(acceptedState.value as Boolean)
                    ButtonComponents.ActionButton(
                        leaveLabel,
                        leaveCallback,
                        leaveModifier,
                        ButtonStyle.DANGER,
                        leaveEnabled,
                        0.0f,
                        0,
                        null,
                        false,
                        null,
                        composer,
                        3456,
                        992,
                    )
                    val acceptLabel = GroupTheme.localize("groups.acceptNewPolicy", emptyArray<Pair<String, Any?>>(), composer)
                    // Reusing the leave group's key works because the two groups are siblings,
                    // opened one after the other.
                    composer.startReplaceGroup(-1224400529)
                    val policy = group as GroupPolicy
                    val details = listener as CurrentGroup
                    val policyId = extra as String
                    // policyId goes through changed, an equality check, while the other inputs go
                    // through changedInstance, which compares references.
                    val inputsChanged = composer.changedInstance(policy) or composer.changedInstance(newPolicy) or
                        composer.changedInstance(details) or composer.changed(policyId)
                    // Any change among the six inputs rebuilds the accept callback, so the stored
                    // lambda captures the current policies, group details, id, scope and
                    // controller.
                    val acceptChanged = composer.changedInstance(coroutineScope) or inputsChanged or
                        composer.changedInstance(controller)
                    var onAccept: Any? = composer.rememberedValue()
                    if (acceptChanged || onAccept === empty) {
                        // AcceptPolicyLambda, built here in the first commit, stands in neither build:
                        // as the leave (ActionThunk mode 1) does, the accept marks busy, clears the other
                        // two states and launches group-accept-policy (b0.AcceptPolicyOrStreamEventTask kind 2) for the transition
                        // with the new policy's version.
                        onAccept = {
                            acceptedState.value = true
                            enabledState.value = null
                            reviewState.value = null
                            coroutineScope.launch(block = AcceptPolicyOrStreamEventTask(controller, policyId, newPolicy.version, acceptedState, reviewState, null, 2)
                                as suspend CoroutineScope.() -> Unit)
                        }
                        // Stored so that later recompositions with unchanged inputs reuse the same
                        // lambda instance.
                        composer.updateRememberedValue(onAccept)
                    }
                    val acceptCallback = onAccept as Function0<*>
                    composer.endReplaceGroup()
                    val acceptModifier = base.testTag("consent-accept")
                    val acceptEnabled = !(acceptedState.value as Boolean)
                    // Takes the same arguments as the leave button apart from the label, callback,
                    // test tag and the PRIMARY style.
                    ButtonComponents.ActionButton(
                        acceptLabel,
                        acceptCallback,
                        acceptModifier,
                        ButtonStyle.PRIMARY,
                        acceptEnabled,
                        0.0f,
                        0,
                        null,
                        false,
                        null,
                        composer,
                        3456,
                        992,
                    )
                }
                return Unit
            }

            else -> {
                // p1 is not read in mode 2.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // The map is read by the keys name, platform and createdAt. A missing name or
                // platform shows as an empty string, but a missing or non-numeric createdAt makes
                // its cast fail. createdAt is taken as epoch milliseconds and formatted with the
                // default locale's date-time format.
                val device = account as Map<*, *>
                // Same skip rule as mode 1: bits 1 and 16 of the mask, with 16 and skipping true
                // skipping.
                if (changed and 0x11 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // As in mode 0, the body is a composable lambda run on the composer passed in.
                    val body: @Composable () -> Unit = {
                        val name = device["name"] as? String ?: ""
                        Text(name, color = Color(Palette.primaryText.toULong()))
                        val platform = device["platform"]
                        // Human-readable name for the reported platform id.
                        val platformName = when (platform) {
                            "win32" -> "Windows"
                            "darwin" -> "macOS"
                            "linux" -> "Linux"
                            "android" -> "Android"
                            "ios" -> "iOS / iPadOS"
                            else -> platform as? String ?: ""
                        }
                        val dateFormat = DateFormat.getDateTimeInstance()
                        val createdAt = (device["createdAt"] as Number).toLong()
                        Text(
                            "$platformName \u00b7 ${dateFormat.format(Date(createdAt))}",
                            color = Color(Palette.secondaryText.toULong()),
                        )
                        val spacing = Arrangement.spacedBy(8.dp)
                        val appState = store as AgentState
                        val coroutineScope = group as CoroutineScope
                        val decide = listener as Function3<*, *, *, *>
                        val counter = extra as MutableIntState
                        val progress = dataState as MutableState<*>
                        Row(Modifier, spacing, Alignment.Top) {
                            // Approve and reject sit side by side, 8 dp apart.
                            val approveLabel = tr("groups.security.approve")
                            // Both buttons are disabled while enabledState holds true, so it must
                            // hold a Boolean when this row is drawn.
                            val busy = enabledState
                            val done = reviewState
                            // The two callbacks are identical except for the final argument: 1 here, 2
                            // for reject.
                            val approveCallback = remember(appState, coroutineScope, decide, acceptedState, device) {
                                // Remembered per app state, scope, decide function, acceptedState
                                // holder and device map, so a different device map yields fresh
                                // callbacks.
                                DecideInvitationAction(
                                    device, appState, coroutineScope, counter, busy, done, decide, acceptedState, progress, 1,
                                )
                            }
                            ActionButton(approveLabel, approveCallback, enabled = !(busy.value as Boolean))
                            val rejectLabel = tr("groups.security.reject")
                            val rejectCallback = remember(appState, coroutineScope, decide, acceptedState, device) {
                                DecideInvitationAction(
                                    device, appState, coroutineScope, counter, busy, done, decide, acceptedState, progress, 2,
                                )
                            }
                            ActionButton(rejectLabel, rejectCallback, enabled = !(busy.value as Boolean))
                        }
                    }
                    (body as ComposableLambda).invoke(composer, 0)
                }
                return Unit
            }
        }
    }
}
