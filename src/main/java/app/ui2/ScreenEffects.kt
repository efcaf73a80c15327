package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The device reload feedback: a reload finishes as "updated" once the coordinator sends a newer
 * device list (or goes offline, or 10 s pass), and "updated" returns to idle after 1.5 s.
 */
fun reloadEffect(state: app.net.AgentState, feedback: MutableState<app.net2.ReloadFeedback>): suspend CoroutineScope.() -> Unit = {
    val current = feedback.value
    when (current.phase) {
        app.net2.LoadState.RELOADING -> {
            if (state.deviceLists == current.lists && state.isOnline) {
                kotlinx.coroutines.delay((10_000L - (android.os.SystemClock.elapsedRealtime() - current.since)).coerceAtLeast(0L))
            }
            feedback.value = app.net2.ReloadFeedback(app.net2.LoadState.UPDATED, android.os.SystemClock.elapsedRealtime(), state.deviceLists)
        }
        app.net2.LoadState.UPDATED -> {
            kotlinx.coroutines.delay(1_500L)
            feedback.value = app.net2.ReloadFeedback.initial
        }
        else -> Unit
    }
}

/**
 * The diagnostics export: writes the report (DiagnosticsCoroutine kind 4) off the main thread and
 * offers the file through MediaFacts' share sheet titled [title]. [exporting] holds while it runs;
 * a failure sets [failed].
 */
fun exportDiagnostics(
    scope: CoroutineScope, exporting: MutableState<Boolean>, failed: MutableState<Boolean>,
    context: android.content.Context, controller: app.display.SessionController, title: String,
): () -> Unit = {
    exporting.value = true
    failed.value = false
    scope.launch {
        try {
            @Suppress("UNCHECKED_CAST")
            val write = app.session.DiagnosticsCoroutine(context, controller, null, 4) as suspend CoroutineScope.() -> Any?
            val file = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { write() } as java.io.File
            app.diagnostics.MediaFacts.shareFile(context, file, title)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            logging.Logger.warn("Diagnostics", "export failed", e)
            failed.value = true
        } finally {
            exporting.value = false
        }
    }
}

/**
 * The screen's refresh: while the computers tab is shown, the screen is started and no session
 * streams, checks every 5 s whether the ZeroTier app is installed (EnvironmentProbe kind 1) and
 * reads the router port mapping's state from [mapper] (its status, ports, whether the lease holds,
 * and "table-full" when the router's table refused it).
 */
fun refreshEffect(
    tab: androidx.compose.runtime.State<*>, started: androidx.compose.runtime.State<*>,
    connection: androidx.compose.runtime.State<*>, context: android.content.Context, installed: MutableState<Any?>,
    mapper: app.net2.PortMapper, mapping: MutableState<Any?>,
): suspend CoroutineScope.() -> Unit = {
    while (tab.value == SectionKind.COMPUTERS && started.value == true &&
        !(connection.value as app.session2.SessionState).isInListedStatus()) {
        @Suppress("UNCHECKED_CAST")
        val probe = app.transfer.EnvironmentProbe(context, null, 1) as suspend CoroutineScope.() -> Any?
        installed.value = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { probe() }
        mapping.value = synchronized(mapper.lock) {
            val link = mapper.mapping
            app.net2.PortMappingView(mapper.status, null, link?.internalPort, link?.externalPort,
                link != null && mapper.lookupSnapshot(link, 0).usable, null, mapper.statusDetail)
        }
        kotlinx.coroutines.delay(5_000L)
    }
}

/**
 * Keeps the group search in step with the agent: while the screen is started, every new agent
 * state goes to the view model. Online in a group whose policy is accepted, it also reports this
 * device's ZeroTier [observation] to the group (group-zerotier-state, ActionLambda3 kind 0).
 */
fun observeEffect(
    viewModel: GroupSearchViewModel, started: androidx.compose.runtime.State<*>, tab: androidx.compose.runtime.State<*>,
    agent: androidx.compose.runtime.State<*>, controller: app.display.SessionController, observation: app.net2.ZeroTierObservation,
): suspend CoroutineScope.() -> Unit = {
    val scope = (agent.value as app.net.AgentState).groups.scope
    if (started.value == true && (agent.value as app.net.AgentState).isOnline && scope.groupId != null && scope.policyAccepted) launch {
        @Suppress("UNCHECKED_CAST")
        controller.coordinatorSession.sendRequest(ActionLambda3(scope.groupId, observation.networkConfig, observation, 0) as (app.net2.DeviceIdentity) -> Map<String, Any?>)
    }
    androidx.compose.runtime.snapshotFlow { agent.value }.collect { if (started.value == true) viewModel.onState(it as app.net.AgentState) }
}

/**
 * Forgets the pinned identity of the coordinator [endpointKey] and starts the link again (a
 * changed key blocks it until then); the controller pins the official key again at its next start.
 */
fun resetCoordinatorIdentity(controller: app.display.SessionController, endpointKey: String?): () -> Unit = {
    controller.coordinatorSession.scope.launch {
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            if (endpointKey != null) controller.keyPinStore.remove(endpointKey)
        }
        controller.coordinatorSession.start()
    }
}

/**
 * The join-by-id action: looks the id up through the view model on [scope]; a failure key goes to
 * [error], and a found group opens its join dialog through [onDialog].
 */
fun joinById(
    scope: CoroutineScope, viewModel: GroupSearchViewModel, input: androidx.compose.runtime.State<*>,
    agent: app.net.AgentState, busy: MutableState<Any?>, error: MutableState<Any?>, onDialog: (Any?) -> Unit,
): () -> Unit = {
    busy.value = true
    error.value = null
    scope.launch {
        try {
            val failure = viewModel.joinGroup(input.value as String, agent)
            val selected = viewModel.uiState.selected
            if (failure != null) error.value = failure
            else if (selected != null) onDialog(GroupJoinKey(selected.groupId, false))
        } finally {
            busy.value = false
        }
    }
}

/** Joins the group chosen in the view model on [scope], then closes the dialog through [onDialog]. */
fun joinSelected(scope: CoroutineScope, viewModel: GroupSearchViewModel, onDialog: (Any?) -> Unit): () -> Unit = {
    scope.launch {
        viewModel.joinSelected()
        onDialog(null)
    }
}

/** Asks the router-mappings tracker again, whenever the snapshot or the availability changes. */
fun refreshMappings(tracker: app.session2.AvailabilityTracker): suspend CoroutineScope.() -> Unit = {
    tracker.refreshAvailability()
}
