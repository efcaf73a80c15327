package app.ui2

import app.net.AgentState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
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

/**
 * Composable content shared by three screens, chosen by [mode]:
 * 0 lays out the section picker next to or above the content,
 * 1 draws the leave / accept buttons of the policy consent dialog,
 * 2 draws a device entry with its approve / reject buttons.
 */
class ConsentContentLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Chooses which of the three bodies d draws. Only the constructors set it, and it never
     * changes afterwards.
     */
    @JvmField
    val mode: Int

    /**
     * Mode 0 keeps the selected section here and compares it by identity with the ConsentContent
     * entries. Mode 1 keeps a Boolean here, and while it is true both buttons are disabled. Mode 2
     * only passes it on to DeviceDecisionLambda.
     */
    @JvmField
    val acceptedState: MutableState<Any?>

    /**
     * The untyped fields hold a different type in each mode: a SessionController in modes 0 and 1,
     * and the device map in mode 2. d casts them back, so each constructor and its branch in d
     * must agree on which value goes into which field.
     */
    @JvmField
    val account: Any?

    @JvmField
    val group: Any?

    @JvmField
    val store: Any?

    @JvmField
    val enabledState: MutableState<Any?>

    @JvmField
    val listener: Any?

    @JvmField
    val extra: Any?

    @JvmField
    val reviewState: MutableState<Any?>

    /**
     * Holds a state in modes 0 and 2 and a coroutine scope in mode 1.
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
        // Mode 0 keeps every argument in the field of the same name.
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
        // Mode 1 reuses fields: policy goes in group, newPolicy in store, details in listener,
        // policyId in extra and the scope in dataState.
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
        // Mode 2 reuses fields: device goes in account, the scope in group, decide in listener and
        // counter in extra.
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
     * p1 is the layout scope, p2 the composer and p3 the change bits. Every mode returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                val scope = p1 as s.t_2
                val composer = p2 as j0.q_2
                var changed = (p3 as Number).toInt()
                val start = v0.c_2.p
                val top = v0.c_2.m
                if (changed and 6 == 0) {
                    changed = changed or if (composer.g(scope)) 4 else 2
                }
                // The mask 19 keeps bits 1, 2 and 16. Only the value 18 (16 + 2), with D() true,
                // skips the body and calls U() instead.
                if (changed and 19 != 18 || !composer.D()) {
                    // A width of exactly 640 already counts as wide.
                    val wide = scope.a().compareTo(640f) >= 0
                    // This is the width left for the content after the sidebar and a 16 gap. For
                    // example, at a scope width of 800 it is 784 minus PANEL_WIDTH. On narrow
                    // screens the full width is used.
                    val split = if (wide) scope.a() - NetworkScreen.PANEL_WIDTH - 16 else scope.a()
                    // For example, a narrow width of 600 still gives wide rows, because 600 ≥ 480.
                    val wideRows = split.compareTo(480f) >= 0
                    val rows = SettingRows(true, wideRows)
                    // Built once and placed by both branches with weight 1, so it fills whatever
                    // the sidebar or section row leaves.
                    val layout: r0.c_2 = r0.h_2.d(
                        -1175858532,
                        ConsentBodyLambda(
                            acceptedState,
                            rows,
                            account as SessionController,
                            group as ControllerSettings,
                            store as AgentState,
                            enabledState,
                            listener as u4.a_2,
                            extra as r0.c_2,
                            reviewState,
                            dataState as j0.x0_2,
                        ),
                        composer,
                    )
                    val sections = ConsentContent.entries
                    val base = v0.o_2.a
                    val empty = j0.l_2.a
                    if (wide) {
                        // Wide screens: section list in a fixed-width column left of the content.
                        composer.Z(753726920)
                        val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                        val rowMeasurePolicy = s.d1_2.a(s.j_2.g(16f), top, composer, 6)
                        val rowHash = composer.S.hashCode()
                        val rowLocals = composer.m()
                        val rowModifier = v0.a_2.c(composer, fill)
                        val factory = t1.j_2.b
                        composer.c0()
                        if (composer.R) {
                            composer.l(factory)
                        } else {
                            composer.m0()
                        }
                        val setMeasurePolicy = t1.j_2.f
                        j0.b_2.v(composer, rowMeasurePolicy, setMeasurePolicy)
                        val setLocals = t1.j_2.e
                        j0.b_2.v(composer, rowLocals, setLocals)
                        val setHash = t1.j_2.g
                        if (composer.R || composer.O() != rowHash) {
                            androidx.lifecycle.n0_2.v(rowHash, composer, rowHash, setHash)
                        }
                        val setModifier = t1.j_2.d
                        j0.b_2.v(composer, rowModifier, setModifier)
                        // Same width as the one subtracted when split is computed, so the content
                        // gets exactly the rest of the row.
                        val sidebar = androidx.compose.foundation.layout.c_2.m(base, NetworkScreen.PANEL_WIDTH)
                        val columnMeasurePolicy = s.u_2.a(s.j_2.g(2f), start, composer, 6)
                        val columnHash = composer.S.hashCode()
                        val columnLocals = composer.m()
                        val columnModifier = v0.a_2.c(composer, sidebar)
                        composer.c0()
                        if (composer.R) {
                            composer.l(factory)
                        } else {
                            composer.m0()
                        }
                        j0.b_2.v(composer, columnMeasurePolicy, setMeasurePolicy)
                        j0.b_2.v(composer, columnLocals, setLocals)
                        if (composer.R || composer.O() != columnHash) {
                            androidx.lifecycle.n0_2.v(columnHash, composer, columnHash, setHash)
                        }
                        j0.b_2.v(composer, columnModifier, setModifier)
                        composer.Z(-1690526607)
                        // One chip per section, in enum order.
                        for (section in sections) {
                            val label: String = AppTheme.getString(section.labelKey, emptyArray<h4.f_2>(), composer)
                            val selected: Boolean = acceptedState.getValue() === section
                            val icon: String = section.icon
                            val fullWidth = androidx.compose.foundation.layout.c_2.b(base, 1.0f)
                            composer.Z(-1633490746)
                            // The callback is rebuilt only when the state or the section ordinal
                            // changes. Otherwise the stored callback is reused across
                            // recompositions.
                            val changed3: Boolean = composer.g(acceptedState) or composer.e(section.ordinal)
                            var rememberComposition: Any? = composer.O()
                            if (changed3 || rememberComposition === empty) {
                                rememberComposition = SelectSectionLambda(section, acceptedState, 0)
                                composer.j0(rememberComposition)
                            }
                            val callback = rememberComposition as u4.a_2
                            composer.q(false)
                            NetworkScreen.SelectableChip(
                                label,
                                selected,
                                icon,
                                fullWidth,
                                callback,
                                composer,
                                3072,
                                0,
                            )
                        }
                        // These closes match, in reverse order, the opens made for the chip loop,
                        // the column and the row. Reordering them unbalances the groups.
                        composer.q(false)
                        composer.q(true)
                        val single: Float = 1.0f
                        // The weight must be positive. 1.0 always passes, so t.a_2.a is not
                        // reached here.
                        if (!(single > 0.0f)) {
                            t.a_2.a("invalid weight; must be greater than zero")
                        }
                        // With fill true, the content takes all the width left beside the fixed
                        // sidebar.
                        layout.d(
                            LayoutWeightElement(single, true),
                            composer,
                            48,
                        )
                        composer.q(true)
                        composer.q(false)
                    } else {
                        // Narrow screens: scrollable row of sections above the content.
                        composer.Z(754280363)
                        val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                        val columnMeasurePolicy = s.u_2.a(s.j_2.c, start, composer, 0)
                        val columnHash = composer.S.hashCode()
                        val columnLocals = composer.m()
                        val columnModifier = v0.a_2.c(composer, fill)
                        val factory = t1.j_2.b
                        composer.c0()
                        if (composer.R) {
                            composer.l(factory)
                        } else {
                            composer.m0()
                        }
                        val setMeasurePolicy = t1.j_2.f
                        j0.b_2.v(composer, columnMeasurePolicy, setMeasurePolicy)
                        val setLocals = t1.j_2.e
                        j0.b_2.v(composer, columnLocals, setLocals)
                        val setHash = t1.j_2.g
                        if (composer.R || composer.O() != columnHash) {
                            androidx.lifecycle.n0_2.v(columnHash, composer, columnHash, setHash)
                        }
                        val setModifier = t1.j_2.d
                        j0.b_2.v(composer, columnModifier, setModifier)
                        val tabs = x4.a_2.Y(
                            androidx.compose.foundation.layout.c_2.b(base, 1.0f),
                            x4.a_2.S(composer),
                            false,
                        )
                        val rowMeasurePolicy = s.d1_2.a(s.j_2.g(4f), top, composer, 6)
                        val rowHash = composer.S.hashCode()
                        val rowLocals = composer.m()
                        val rowModifier = v0.a_2.c(composer, tabs)
                        composer.c0()
                        if (composer.R) {
                            composer.l(factory)
                        } else {
                            composer.m0()
                        }
                        j0.b_2.v(composer, rowMeasurePolicy, setMeasurePolicy)
                        j0.b_2.v(composer, rowLocals, setLocals)
                        if (composer.R || composer.O() != rowHash) {
                            androidx.lifecycle.n0_2.v(rowHash, composer, rowHash, setHash)
                        }
                        j0.b_2.v(composer, rowModifier, setModifier)
                        composer.Z(-2052272159)
                        for (key in sections) {
                            val label2: String = AppTheme.getString(key.labelKey, emptyArray<h4.f_2>(), composer)
                            val selected2: Boolean = acceptedState.getValue() === key
                            val icon2: String = key.icon
                            composer.Z(-1633490746)
                            val changed4: Boolean = composer.g(acceptedState) or composer.e(key.ordinal)
                            var rememberComposition2: Any? = composer.O()
                            if (changed4 || rememberComposition2 === empty) {
                                rememberComposition2 = SelectSectionLambda(key, acceptedState, 1)
                                composer.j0(rememberComposition2)
                            }
                            val callback3 = rememberComposition2 as u4.a_2
                            composer.q(false)
                            // Unlike the wide branch, no full-width modifier is passed, so each
                            // chip keeps its own width inside the scrolling row.
                            NetworkScreen.SelectableChip(
                                label2,
                                selected2,
                                icon2,
                                null,
                                callback3,
                                composer,
                                0,
                                8,
                            )
                        }
                        composer.q(false)
                        composer.q(true)
                        // 12 of vertical space between the section row and the content.
                        s.b_2.d(
                            composer,
                            androidx.compose.foundation.layout.c_2.d(base, 12f),
                        )
                        val single2: Float = 1.0f
                        if (!(single2 > 0.0f)) {
                            t.a_2.a("invalid weight; must be greater than zero")
                        }
                        layout.d(
                            LayoutWeightElement(single2, true),
                            composer,
                            48,
                        )
                        composer.q(true)
                        composer.q(false)
                    }
                } else {
                    composer.U()
                }
                return Unit
            }

            1 -> {
                val newPolicy = store as GroupPolicy
                val row = p1 as RowScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val controller = account as SessionController
                val coroutineScope = dataState as CoroutineScope
                // 0x11 keeps bits 1 and 16. The body is skipped only for 16 while the composer is skipping.
                if (changed and 0x11 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val leaveLabel = GroupTheme.localize("groups.leave", emptyArray<Pair<String, Any?>>(), composer)
                    composer.startReplaceGroup(-1224400529)
                    val leaveChanged = composer.changedInstance(coroutineScope) or composer.changedInstance(controller)
                    var onLeave: Any? = composer.rememberedValue()
                    val empty = Composer.Empty
                    // Rebuilt when the scope or the controller changes, so the callback never
                    // holds an earlier one.
                    if (leaveChanged || onLeave === empty) {
                        onLeave = LeaveGroupLambda(coroutineScope, acceptedState, enabledState, reviewState, controller)
                        composer.updateRememberedValue(onLeave)
                    }
                    val leaveCallback = onLeave as Function0<*>
                    composer.endReplaceGroup()
                    val base: Modifier = Modifier
                    val leaveModifier = base.testTag("consent-leave")
                    // Both buttons read the same state, so leave and accept are enabled or
                    // disabled together. The cast throws if the state holds anything but a
                    // Boolean.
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
                    composer.startReplaceGroup(-1224400529)
                    val policy = group as GroupPolicy
                    val details = listener as CurrentGroup
                    val policyId = extra as String
                    // The accept callback captures both policies, the details and the id. Any
                    // change to them rebuilds it, so it cannot accept an outdated policy.
                    val inputsChanged = composer.changedInstance(policy) or composer.changedInstance(newPolicy) or
                        composer.changedInstance(details) or composer.changed(policyId)
                    val acceptChanged = composer.changedInstance(coroutineScope) or inputsChanged or
                        composer.changedInstance(controller)
                    var onAccept: Any? = composer.rememberedValue()
                    if (acceptChanged || onAccept === empty) {
                        onAccept = AcceptPolicyLambda(
                            coroutineScope,
                            details,
                            policy,
                            newPolicy,
                            enabledState,
                            acceptedState,
                            reviewState,
                            policyId,
                            controller,
                        )
                        composer.updateRememberedValue(onAccept)
                    }
                    val acceptCallback = onAccept as Function0<*>
                    composer.endReplaceGroup()
                    val acceptModifier = base.testTag("consent-accept")
                    val acceptEnabled = !(acceptedState.value as Boolean)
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
                val column = p1 as s.w_2
                val composer = p2 as j0.q_2
                val changed = (p3 as Number).toInt()
                val device = account as Map<*, *>
                // Same skip rule as mode 1: bits 1 and 16 of the mask, with 16 and D() true
                // skipping.
                if (changed and 0x11 == 16 && composer.D()) {
                    composer.U()
                } else {
                    // A missing or non-string name shows as an empty title.
                    val name = device["name"] as? String ?: ""
                    g0.j2_2.b(
                        name, null, OdTextStyles.title, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131066,
                    )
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
                    // Uses the default locale and time zone.
                    val dateFormat = DateFormat.getDateTimeInstance()
                    // Read as epoch milliseconds. A missing or non-numeric createdAt makes the
                    // cast throw.
                    val createdAt = (device["createdAt"] as Number).toLong()
                    g0.j2_2.b(
                        "$platformName \u00b7 ${dateFormat.format(Date(createdAt))}", null, OdTextStyles.subtitle,
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066,
                    )
                    val spacing = s.j_2.g(8f)
                    val appState = store as AgentState
                    val coroutineScope = group as f5.w_2
                    val decide = listener as u4.f_2
                    val counter = extra as j0.d1_2
                    val progress = dataState as j0.x0_2
                    val rowMeasurePolicy = s.d1_2.a(spacing, v0.c_2.m, composer, 6)
                    val rowHash = j0.b_2.n(composer)
                    val rowLocals = composer.m()
                    val rowModifier = v0.a_2.c(composer, v0.o_2.a)
                    val factory = t1.j_2.b
                    composer.c0()
                    if (composer.R) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    j0.b_2.v(composer, rowMeasurePolicy, t1.j_2.f)
                    j0.b_2.v(composer, rowLocals, t1.j_2.e)
                    val setHash = t1.j_2.g
                    if (composer.R || composer.O() != rowHash) {
                        androidx.lifecycle.n0_2.v(rowHash, composer, rowHash, setHash)
                    }
                    j0.b_2.v(composer, rowModifier, t1.j_2.d)
                    val approveLabel = AppTheme.getString("groups.security.approve", emptyArray<h4.f_2>(), composer)
                    composer.Z(-1224400529)
                    val approveInputs = composer.i(appState) or composer.i(coroutineScope) or composer.i(decide)
                    val approveChanged = approveInputs or composer.g(acceptedState) or composer.i(device)
                    var onApprove: Any? = composer.O()
                    val empty = j0.l_2.a
                    val busy = enabledState
                    val done = reviewState
                    if (approveChanged || onApprove === empty) {
                        // The two callbacks are identical except for the final argument: 0 here, 1
                        // for reject.
                        onApprove = DeviceDecisionLambda(
                            device, appState, coroutineScope, counter, busy, done, decide, acceptedState, progress, 0,
                        )
                        composer.j0(onApprove)
                    }
                    val approveCallback = onApprove as u4.a_2
                    composer.q(false)
                    // Disabled while busy is true. The reject button reads the same state.
                    OdButtons.OdButton(
                        approveLabel,
                        approveCallback,
                        null,
                        null,
                        !w5.k_2.h(busy),
                        0.0f,
                        0,
                        null,
                        false,
                        null,
                        composer,
                        0,
                        1004,
                    )
                    val rejectLabel = AppTheme.getString("groups.security.reject", emptyArray<h4.f_2>(), composer)
                    composer.Z(-1224400529)
                    val rejectChanged = composer.i(appState) or composer.i(coroutineScope) or composer.i(decide) or
                        composer.g(acceptedState) or composer.i(device)
                    var onReject: Any? = composer.O()
                    if (rejectChanged || onReject === empty) {
                        onReject = DeviceDecisionLambda(
                            device, appState, coroutineScope, counter, busy, done, decide, acceptedState, progress, 1,
                        )
                        composer.j0(onReject)
                    }
                    val rejectCallback = onReject as u4.a_2
                    composer.q(false)
                    OdButtons.OdButton(
                        rejectLabel,
                        rejectCallback,
                        null,
                        null,
                        !(busy.getValue() as Boolean),
                        0.0f,
                        0,
                        null,
                        false,
                        null,
                        composer,
                        0,
                        1004,
                    )
                    // Closes the button row opened above.
                    composer.q(true)
                }
                return Unit
            }
        }
    }
}
