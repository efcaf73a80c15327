/*
 * Holds group discovery state in one mutable GroupFilter and drives search, paging, lookup and
 * join requests for it. Because the filter is changed in place, changes are followed by
 * bumpGeneration, and readers go through filter to subscribe. Before suspending or launching work,
 * each path captures requestId, sessionId and its own counter, and late results are dropped once
 * any of them moved on. refresh enters the FIND phase, selectGroup or a successful lookup switch
 * to JOIN, reset closes discovery, and onStateChanged turns epoch, age and connection changes into
 * automatic reloads.
 */
package app.ui2

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.session.DirectoryResult
import app.session.DiscoveryState
import app.session.FollowState
import app.session.GroupCodeFormat
import app.session.GroupCodes
import app.session.GroupFilter
import app.session.GroupLookupResult
import app.session.SearchMode
import app.session.SearchRequest
import app.signal.AgentState
import app.signal.DeviceSessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class GroupsViewModel(
    private val client: DeviceSessionManager,
    private val scope: CoroutineScope,
) {
    private val clock: () -> Long = { System.currentTimeMillis() }
    /**
     * The methods mutate this one GroupFilter in place rather than replace it.
     */
    private var model = GroupFilter()
    /**
     * Compose int state incremented after model changes; only the change matters, not the value.
     */
    private val generation = mutableIntStateOf(0)
    private val event = mutableStateOf<DirectoryResult?>(null)
    private val lookupResult = mutableStateOf<GroupLookupResult?>(null)
    private val joinResult = mutableStateOf<GroupLookupResult?>(null)
    /**
     * Captured before each fetch; lookupGroup and joinGroup discard a result if it changed while
     * awaiting, and load hands the snapshot to SearchTask.
     */
    internal var requestId = 0
    /**
     * Incremented when the discovery context changes (reset, forced refresh, selection, successful
     * lookup), so lookups and joins started earlier stop applying results.
     */
    private var sessionId = 0
    /**
     * lookupCount and joinCount let only the newest lookup or join apply; an older call returning
     * late sees a larger count and stops.
     */
    private var lookupCount = 0
    private var joinCount = 0
    private var searchJob: Job? = null
    private var lastState: AgentState? = null
    /**
     * The first refresh always does a full reset, even without force.
     */
    private var firstLoad = true

    // Signals observers that the model has changed.
    private fun bumpGeneration() {
        generation.intValue = generation.intValue + 1
    }

    fun reset() {
        // Already closed: nothing is cleared and no generation bump happens.
        if (model.phase == DiscoveryState.CLOSED) return
        sessionId++
        setEvent(null)
        lookupResult.value = null
        joinResult.value = null
        searchJob?.cancel()
        searchJob = null
        val gFilter = model
        gFilter.phase = DiscoveryState.CLOSED
        gFilter.current = null
        gFilter.dirty = false
        bumpGeneration()
    }

    fun onStateChanged(state: AgentState) {
        lastState = state
        val gFilter = model
        val epoch = state.groups.epoch
        val connected = state.isConnected()
        val now = clock()
        // When closed, neither a reload nor a join refresh happens, though the generation is still
        // bumped.
        val follow = if (gFilter.phase == DiscoveryState.CLOSED) {
            FollowState(null, false)
        } else {
            var refreshJoined = false
            if (epoch != gFilter.currentEpoch) {
                gFilter.currentEpoch = epoch
                if (epoch != gFilter.resultsEpoch) {
                    gFilter.stale = true
                    if (gFilter.phase == DiscoveryState.JOIN && gFilter.current != null) {
                        // joinEpoch only grows: at 5 with a new epoch 4 it stays 5.
                        gFilter.joinEpoch = maxOf(gFilter.joinEpoch, epoch)
                        refreshJoined = true
                    }
                }
            }
            val failedAt = gFilter.failedAt
            // lastLoadedAt 10000 and now 55000 differ by exactly 45000, which already counts as
            // due.
            val due = now - gFilter.lastLoadedAt >= 45000L
            // After a failure, wait a moment and for a connection before trying again.
            val blocked = failedAt != null && (now - failedAt < 2000L || !connected)
            // Reload needs an idle, non-dirty filter that is not blocked, plus staleness, age or a
            // past failure; failedAt 1000 blocks until now reaches 3000, longer while
            // disconnected. A query differing from the searched one gets a new search, otherwise
            // loaded pages are reloaded.
            val mode = if (!gFilter.loading && !gFilter.dirty && !blocked && (gFilter.stale || due || failedAt != null)) {
                if (gFilter.searchedQuery != gFilter.query) SearchMode.SEARCH else SearchMode.REFRESH
            } else {
                null
            }
            FollowState(mode, refreshJoined)
        }
        if (follow.refreshJoined) {
            // The join refresh runs in its own coroutine, so this handler does not suspend on the
            // network.
            scope.launch { joinGroup() }
        }
        follow.mode?.let { mode -> load(mode, false) }
        bumpGeneration()
    }

    // Reads the generation so that observers track changes to the model.
    val filter: GroupFilter
        get() {
            check(generation.intValue >= 0)
            return model
        }

    fun load(mode: SearchMode, launchSession: Boolean) {
        val gFilter = model
        // MORE is ignored while loading, while the query has unsearched edits, when no cursor
        // remains, or when the query differs from the searched one.
        val more = mode == SearchMode.MORE
        val next = if (more && (gFilter.loading || gFilter.dirty || gFilter.nextCursor == null || gFilter.searchedQuery != gFilter.query)) {
            null
        } else {
            val id = ++gFilter.requestCounter
            SearchRequest(
                id = id,
                mode = mode,
                query = if (more) gFilter.searchedQuery!! else gFilter.query,
                page = if (mode == SearchMode.REFRESH) maxOf(1, gFilter.pageCount) else 1,
                cursor = if (more) gFilter.nextCursor else null,
                groups = if (more) gFilter.results.toMutableList() else ArrayList(),
                loadedPages = if (more) gFilter.pageCount else 0,
                remoteEpoch = gFilter.resultsEpoch,
            ).also {
                // Only a search or refresh clears staleness; fetching more keeps it.
                if (!more) gFilter.stale = false
                gFilter.loading = true
            }
        }
        if (next == null) return
        val currentRequestId = requestId
        if (launchSession) client.launchSessionJob()
        val currentSessionId = sessionId
        setEvent(null)
        bumpGeneration()
        scope.launch(block = SearchTask(this, next, currentRequestId, currentSessionId))
    }

    /**
     * Returns a message key on failure, or null when the group opened or the lookup was
     * superseded.
     */
    suspend fun lookupGroup(
        text: String,
        state: AgentState,
    ): String? {
        client.launchSessionJob()
        val currentLookup = ++lookupCount
        val currentSession = sessionId
        lookupResult.value = null
        var code: String? = GroupCodeFormat.canonical(GroupCodeFormat.clean(text))
        if (!GroupCodes.codePattern.matches(code!!)) {
            code = null
        }
        if (code == null) {
            return "groups.lookupInvalid"
        }
        // The scope counts as membership only when its kind is "group"; looking up that group's
        // own code gives the already-member key.
        var membership = state.groups.scope
        if (membership.kind != "group") {
            membership = null
        }
        if (code == membership?.id) {
            return "groups.lookupAlreadyMember"
        }
        val currentRequest = requestId
        val result = client.fetchGroup(code)
        // If requestId moved during the fetch, nothing is stored and the generic failure key is
        // returned; if only the session or lookup count moved, null is returned.
        if (currentRequest == requestId) {
            if (currentSession != sessionId || currentLookup != lookupCount) {
                return null
            }
            val group = result.joined
            if (result.success && group != null) {
                val gFilter = model
                gFilter.current = group
                // Missing epochs count as -1: resultsEpoch null and currentEpoch 7 give 7.
                gFilter.joinEpoch = maxOf(gFilter.resultsEpoch ?: -1L, gFilter.currentEpoch ?: -1L)
                gFilter.phase = DiscoveryState.JOIN
                // Bumped after the checks above, so this lookup still applies while earlier
                // pending lookups and joins are invalidated.
                sessionId++
                setEvent(null)
                lookupResult.value = null
                joinResult.value = null
                bumpGeneration()
                return null
            }
            lookupResult.value = result
            if (result.error == "group_not_found") {
                return "groups.lookupNotFound"
            }
        }
        return "groups.operationFailed"
    }

    fun refresh(
        force: Boolean,
        state: AgentState,
    ) {
        lastState = state
        if (force) {
            client.launchSessionJob()
            sessionId++
            setEvent(null)
            lookupResult.value = null
            joinResult.value = null
        }
        // A forced or first call drops all results, paging and epoch bookkeeping and searches the
        // empty query.
        val fullReset = force || firstLoad
        if (fullReset) {
            searchJob?.cancel()
            searchJob = null
        }
        val gFilter = model
        val epoch = state.groups.epoch
        if (fullReset) {
            gFilter.query = ""
            gFilter.results = emptyList()
            gFilter.searchedQuery = null
            gFilter.pageCount = 0
            gFilter.nextCursor = null
            gFilter.resultsEpoch = null
            gFilter.currentEpoch = epoch
            gFilter.stale = false
            gFilter.failedAt = null
            gFilter.dirty = false
        }
        gFilter.phase = DiscoveryState.FIND
        gFilter.current = null
        // Without a full reset, a search runs if nothing was searched yet or the query changed; if
        // the last search matches, onStateChanged decides whether to reload.
        var mode: SearchMode? = SearchMode.SEARCH
        if (!fullReset) {
            val searched = gFilter.searchedQuery
            if (searched != null) {
                if (searched != gFilter.query) {
                    // dirty is cleared because a search for the current query starts right away.
                    gFilter.dirty = false
                } else {
                    mode = null
                }
            }
        }
        firstLoad = false
        if (mode != null) {
            searchJob?.cancel()
            searchJob = null
            load(mode, false)
        } else {
            onStateChanged(state)
        }
        bumpGeneration()
    }

    /**
     * Only groups in the loaded results can be selected; an unknown id leaves the phase as it was
     * and returns false, though the generation still bumps.
     */
    fun selectGroup(groupId: String): Boolean {
        val gFilter = model
        val group = gFilter.results.firstOrNull { it.id == groupId }
        val selected = if (group == null) {
            false
        } else {
            gFilter.current = group
            // Records the epoch of the results the group came from, -1 if unknown.
            gFilter.joinEpoch = gFilter.resultsEpoch ?: -1L
            gFilter.phase = DiscoveryState.JOIN
            true
        }
        if (selected) {
            client.launchSessionJob()
            sessionId++
            setEvent(null)
            lookupResult.value = null
            joinResult.value = null
        }
        bumpGeneration()
        return selected
    }

    /**
     * Refetches the group shown in JOIN; the result applies only if no newer request, join or
     * session started and the same group is still shown.
     */
    suspend fun joinGroup() {
        val target = model.current ?: return
        val targetGroupId = target.id
        val currentSession = sessionId
        val currentJoin = ++joinCount
        joinResult.value = null
        val currentRequest = requestId

        val result = client.fetchGroup(targetGroupId)

        if (currentRequest != requestId ||
            currentJoin != joinCount ||
            currentSession != sessionId ||
            model.phase != DiscoveryState.JOIN ||
            model.current?.id != targetGroupId
        ) return

        if (result.success) {
            val joined = result.joined!!
            // The fetched group replaces current only when its id matches the one shown.
            if (model.phase == DiscoveryState.JOIN && model.current?.id == joined.id) {
                model.current = joined
                bumpGeneration()
            }
        } else if (result.error == "group_not_found") {
            // A group that no longer exists is cleared from the JOIN view without storing an
            // error.
            if (model.phase == DiscoveryState.JOIN) model.current = null
            bumpGeneration()
        } else {
            joinResult.value = result
            bumpGeneration()
        }
    }

    fun setEvent(event: DirectoryResult?) {
        this.event.value = event
    }

    /**
     * Normalises the typed text and, if it differs from the query, marks the filter dirty and
     * starts a search in place of the previous one.
     */
    fun updateQuery(text: String) {
        val gFilter = model
        // Control characters become spaces.
        val cleaned = StringBuilder(text.length)
        for (ch in text) {
            // Characters below space and DEL become a space, so "a\tb" becomes "a b".
            cleaned.append(if (ch < ' ' || ch == '\u007f') ' ' else ch)
        }
        val source = cleaned.toString()
        // Takes up to 64 characters or surrogate pairs, dropping unpaired surrogates.
        val builder = StringBuilder()
        var index = 0
        var count = 0
        while (index < source.length && count < 64) {
            val ch = source[index]
            // A valid surrogate pair counts as one of the 64; an unpaired surrogate is dropped but
            // still uses a slot.
            if (Character.isHighSurrogate(ch) && index + 1 < source.length && Character.isLowSurrogate(source[index + 1])) {
                builder.append(ch)
                builder.append(source[index + 1])
                index += 2
            } else {
                if (!Character.isSurrogate(ch)) {
                    builder.append(ch)
                }
                index++
            }
            count++
        }
        val queryKey = builder.toString()
        // Unchanged normalised text does nothing, so typing past 64 characters has no effect.
        if (queryKey == gFilter.query) return
        gFilter.query = queryKey
        gFilter.dirty = true
        client.launchSessionJob()
        setEvent(null)
        bumpGeneration()
        searchJob?.cancel()
        // Launched through a job so later calls can cancel it before load runs.
        searchJob = scope.launch { load(SearchMode.SEARCH, false) }
    }
}
