/*
 * Renders one of three group-screen pieces from a single function object whose three constructors
 * each fix variant and store their arguments in shared, loosely typed fields. invoke takes a
 * modifier or scope receiver, a composer and a changed-flags integer, casts the fields back to the
 * types its variant expects, and returns Unit. Variant 0 lays out a scrollable column and hands
 * most fields to GroupScreenBody under the provided screen style. Variant 1 shows the creator, the
 * remaining time and a delete button, and variant 2 shows cancel and a preview-or-join button.
 * Both button variants build their click action once and keep it in the composer until its inputs
 * change.
 */
package app.ui2

import app.api.ApiClient
import app.groups.GroupService
import app.model.GroupPreview
import app.model.GroupStore

/**
 * Composable content of the group screens; [variant] selects the scrolling screen body (0),
 * the invitation details (1) or the dialog buttons (2).
 */
class GroupSecurityContent : (Any?, Any?, Any?) -> Any? {
    val variant: Int
    /**
     * This field and those below it change meaning by variant, so every read in invoke must cast
     * to that variant's type; subject, for instance, holds the f5.w_2 scope for variant 2, the
     * ScreenStyle for 0 and the details map for 1.
     */
    val callback: Function<*>
    val subject: Any
    val service: Any
    val valueState: j0.x0_2
    val pendingState: j0.x0_2
    val resultState: j0.x0_2
    val target: Any
    val busyState: j0.x0_2
    val client: Any
    val holder: Any

    /**
     * Builds the dialog-button variant (2); target receives the j0.d1_2 counter, while client and
     * holder keep state objects that later feed CreateTask and the confirm-enabled check.
     */
    constructor(
        scope: f5.w_2,
        valueState: j0.x0_2,
        pendingState: j0.x0_2,
        resultState: j0.x0_2,
        busyState: j0.x0_2,
        client: j0.x0_2,
        holder: j0.x0_2,
        target: j0.d1_2,
        onDismiss: () -> Unit,
        service: GroupService,
    ) {
        variant = 2
        callback = onDismiss
        subject = scope
        this.service = service
        this.valueState = valueState
        this.pendingState = pendingState
        this.resultState = resultState
        this.target = target
        this.busyState = busyState
        this.client = client
        this.holder = holder
    }

    /**
     * Builds the screen-body variant (0); service stays a GroupService and target holds the
     * GroupStore, and both are later passed on to GroupScreenBody.
     */
    constructor(
        valueState: j0.x0_2,
        style: ScreenStyle,
        service: GroupService,
        store: GroupStore,
        client: ApiClient,
        pendingState: j0.x0_2,
        onDismiss: () -> Unit,
        content: r0.c_2,
        resultState: j0.x0_2,
        busyState: j0.x0_2,
    ) {
        variant = 0
        this.valueState = valueState
        subject = style
        this.service = service
        target = store
        this.client = client
        this.pendingState = pendingState
        callback = onDismiss
        holder = content
        this.resultState = resultState
        this.busyState = busyState
    }

    /**
     * Builds the invitation-details variant (1); here service holds a StringResolver rather than a
     * GroupService, and target holds the scope.
     */
    constructor(
        details: Map<*, *>,
        strings: StringResolver,
        client: ApiClient,
        scope: f5.w_2,
        onDeleted: Function3<*, *, *, *>,
        valueState: j0.x0_2,
        counter: j0.d1_2,
        pendingState: j0.x0_2,
        resultState: j0.x0_2,
        busyState: j0.x0_2,
    ) {
        variant = 1
        subject = details
        service = strings
        this.client = client
        target = scope
        callback = onDeleted
        this.valueState = valueState
        holder = counter
        this.pendingState = pendingState
        this.resultState = resultState
        this.busyState = busyState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The button variants compare what composer.O() returns against this reference, and when
        // they are the same object they build and store a new action.
        val emptySlot = j0.l_2.a
        when (variant) {
            0 -> {
                val modifier = p1 as v0.r_2
                val composer = p2 as j0.q_2
                val changed = (p3 as Number).toInt()
                // When bits 1–2 of changed are clear, the modifier check sets them:
                // composer.g(modifier) true adds 4 and false adds 2. For example, changed 0 with g
                // false gives dirty 2, which masked with 0x13 is 2, not 18, so the body is
                // emitted.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.g(modifier)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.D()) {
                    composer.U()
                } else {
                    composer.V(-423648989, 0, valueState.value as GroupEntry?, null)
                    val scrollState = x4.a_2.S(composer)
                    composer.q(false)
                    val columnModifier = androidx.compose.foundation.layout.a_2.j(
                        x4.a_2.Y(modifier.c(androidx.compose.foundation.layout.c_2.b), scrollState, true),
                        0.0f, 0.0f, 0.0f, 24.0f, 7
                    )
                    val spacing = s.j_2.g(14.0f)
                    val style = subject as ScreenStyle
                    val groupService = service as GroupService
                    val store = target as GroupStore
                    val apiClient = client as ApiClient
                    val onDismiss = callback as () -> Unit
                    val content = holder as r0.c_2
                    val columnPolicy = s.u_2.a(spacing, v0.c_2.p, composer, 6)
                    val keyHash = composer.S.hashCode()
                    val localMap = composer.m()
                    val materialized = v0.a_2.c(composer, columnModifier)
                    val factory = t1.j_2.b
                    composer.c0()
                    if (composer.R) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    j0.b_2.v(composer, columnPolicy, t1.j_2.f)
                    j0.b_2.v(composer, localMap, t1.j_2.e)
                    val setHash = t1.j_2.g
                    if (composer.R || composer.O() != keyHash) {
                        androidx.lifecycle.n0_2.v(keyHash, composer, keyHash, setHash)
                    }
                    j0.b_2.v(composer, materialized, t1.j_2.d)
                    j0.b_2.a(
                        ComponentsKt.LocalScreenStyle.a(style),
                        r0.h_2.d(
                            1195474770,
                            GroupScreenBody(apiClient, store, pendingState, resultState, busyState, valueState, content, onDismiss, groupService),
                            composer
                        ),
                        composer,
                        56
                    )
                    composer.q(true)
                }
            }
            1 -> {
                p1 as s.w_2
                val composer = p2 as j0.q_2
                val changed = (p3 as Number).toInt()
                val details = subject as Map<*, *>
                // Same test as variant 0 but on the raw flags: changed 16 masks with 0x11 to 16,
                // and if composer.D() is true then only composer.U() runs.
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.U()
                } else {
                    // A missing or non-String creatorName is shown as empty text rather than
                    // failing.
                    val creatorName = details["creatorName"] as? String
                    g0.j2_2.b(creatorName ?: "", null, AppColors.textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 131066)
                    // expiresAt is required, because a missing or non-numeric entry makes this
                    // cast throw.
                    val expiresAt = (details["expiresAt"] as Number).toLong()
                    val strings = service as StringResolver
                    // Remaining time, rounded up to whole minutes.
                    var minutesLeft = (expiresAt - System.currentTimeMillis() + 59999) / 60000
                    // For example, 90,000 ms left gives (90000 + 59999) / 60000 = 2 minutes, while
                    // a past time gives a negative count that is clamped to 0 and so falls into
                    // the expired text.
                    if (minutesLeft < 0L) {
                        minutesLeft = 0L
                    }
                    // Each larger unit also rounds up: 1500 minutes shows (1500 + 1439) / 1440 = 2
                    // days, and 61 minutes shows (61 + 59) / 60 = 2 hours.
                    val expiryText = if (minutesLeft >= 1440L) {
                        strings.format("groups.security.expiresDays", arrayOf(Pair("days", (minutesLeft + 1439) / 1440)))
                    } else if (minutesLeft >= 60L) {
                        strings.format("groups.security.expiresHours", arrayOf(Pair("hours", (minutesLeft + 59) / 60)))
                    } else if (minutesLeft > 0L) {
                        strings.format("groups.security.expiresMinutes", arrayOf(Pair("minutes", minutesLeft)))
                    } else {
                        strings.text("groups.security.expired")
                    }
                    g0.j2_2.b(expiryText, null, AppColors.textMuted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        131066)
                    val deleteLabel = AppTheme.getString("groups.security.deleteInvitation", arrayOf(), composer)
                    composer.Z(-1224400529)
                    val apiClient = client as ApiClient
                    val scope = target as f5.w_2
                    val onDeleted = callback as Function3<*, *, *, *>
                    // The delete action is rebuilt whenever any of client, scope, callback, value
                    // state or details reports a change, so it does not keep an old one of these.
                    val changedDeps = composer.i(apiClient) or composer.i(scope) or composer.i(onDeleted)
                    val deleteDeps = changedDeps or composer.g(valueState) or composer.i(details)
                    val counter = holder as j0.d1_2
                    var action = composer.O()
                    if (deleteDeps || action === emptySlot) {
                        action = GroupActions(details, apiClient, scope, counter, pendingState, resultState, onDeleted, valueState, busyState, 2)
                        composer.j0(action)
                    }
                    val onDelete = action as () -> Unit
                    composer.q(false)
                    ComponentsKt.ActionButton(deleteLabel, onDelete, null, null, !(pendingState.value as Boolean), 0.0f, 0, null, false, null,
                        composer, 0, 1004)
                }
            }
            else -> {
                val groupService = service as GroupService
                p1 as s.g1_2
                val composer = p2 as j0.q_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.D()) {
                    composer.U()
                } else {
                    ComponentsKt.ActionButton(AppTheme.getString("common.cancel", arrayOf(), composer), callback as () -> Unit, null, null,
                        false, 0.0f, 0, null, false, null, composer, 0, 1020)
                    val confirmLabel = AppTheme.getString(
                        if ((valueState.value as GroupPreview?) == null) "groups.security.preview" else "groups.joinGroup",
                        arrayOf(),
                        composer
                    )
                    composer.Z(-1224400529)
                    val scope = subject as f5.w_2
                    val onDismiss = callback as () -> Unit
                    val changedDeps = composer.i(scope) or composer.i(groupService) or composer.g(onDismiss)
                    val counter = target as j0.d1_2
                    val clientState = client as j0.x0_2
                    val holderState = holder as j0.x0_2
                    var action = composer.O()
                    // CreateTask captures the scope, every state object, the counter, the dismiss
                    // callback and the service, but only scope, service and onDismiss are checked
                    // for changes. As a result, new state objects passed in on their own do not
                    // rebuild it.
                    if (changedDeps || action === emptySlot) {
                        action = CreateTask(scope, pendingState, resultState, valueState, busyState, clientState, holderState, counter, onDismiss,
                            groupService)
                        composer.j0(action)
                    }
                    val onConfirm = action as () -> Unit
                    composer.q(false)
                    // Confirm needs busyState false and then either no preview yet or holderState
                    // true; for example, with a preview loaded and holderState false, the button
                    // gets false.
                    val confirmEnabled = !(busyState.value as Boolean) &&
                        ((valueState.value as GroupPreview?) == null || holderState.value as Boolean)
                    ComponentsKt.ActionButton(confirmLabel, onConfirm, null, ButtonStyle.PRIMARY, confirmEnabled, 0.0f, 0, null, false, null,
                        composer, 3072, 996)
                }
            }
        }
        // Every variant returns Unit, and the result carries no data.
        return Unit
    }
}
