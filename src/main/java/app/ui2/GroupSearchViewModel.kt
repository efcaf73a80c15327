/*
 * Runs a group directory search and join flow on one shared GroupSearch object. It turns agent
 * state updates, typed text and user picks into paged search requests and group lookups through
 * CoordinatorClient. Each async task captures generation and epoch, and sometimes an attempt
 * counter, before it suspends, and drops its result if any of them has changed since. onState
 * decides whether to search again or refresh; requestPage builds the SearchQuery and requestTask
 * applies the reply. syncCounter is bumped after each change, because GroupSearch is mutated in
 * place and would not otherwise trigger recomposition.
 */
package app.ui2

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.net.AgentState
import app.net.CoordinatorClient
import app.net2.DirectoryResult
import app.net2.DiscoveryState
import app.net2.Follow
import app.net2.GroupLookupResult
import app.net2.GroupSearch
import app.net2.LinkPatterns
import app.net2.ListAction
import app.net2.PublicGroup
import app.net2.SearchQuery
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GroupSearchViewModel(private val client: CoordinatorClient, private val scope: CoroutineScope) {
    private val clock: () -> Long = { System.currentTimeMillis() }; private val syncCounter = mutableIntStateOf(0)
    private val search = GroupSearch(); private var generation = 0; private val effect = mutableStateOf<DirectoryResult?>(null); @JvmField val lookupResult = mutableStateOf<GroupLookupResult?>(null)
    /**
     * epoch is bumped by reset, sync starts, selections and a successful lookup, which invalidates
     * every in-flight task; searchAttempts and joinAttempts let only the newest call of each kind
     * take effect.
     */
    private val joinResult = mutableStateOf<GroupLookupResult?>(null); private var searchJob: Job? = null; private var lastState: AgentState? = null; private var epoch = 0; private var searchAttempts = 0; private var joinAttempts = 0; private var firstLoad = true
    fun incrementVersion() { syncCounter.intValue++ }

    /**
     * Does nothing when already closed; otherwise clears results, cancels the pending typed search
     * and bumps epoch so late replies are ignored.
     */
    fun reset() {
        if (search.state == DiscoveryState.CLOSED) return
        epoch++; setEffect(null); lookupResult.value = null; joinResult.value = null; searchJob?.cancel(); searchJob = null
        search.state = DiscoveryState.CLOSED; search.selected = null; search.pending = false; incrementVersion()
    }

    /**
     * A closed search never loads or looks anything up, but it still bumps the version.
     */
    fun onState(state: AgentState) {
        lastState = state
        val version = state.groups.directoryRevision; val online = state.isOnline(); val now = clock()
        val follow = if (search.state == DiscoveryState.CLOSED) Follow(null, false) else {
            var lookUpJoinGroup = false
            // lastSeen records each version once; returning to the version of the loaded page
            // (firstSeen) does not count as a change.
            if (version != search.requestedAt) {
                search.requestedAt = version
                if (version != search.firstSeen) {
                    search.active = true
                    if (search.state == DiscoveryState.JOIN && search.selected != null) { search.sequence = maxOf(search.sequence, version); lookUpJoinGroup = true }
                }
            }
            val deadline = search.deadline
            // A page older than 45 s forces a reload even with no version change.
            val stale = now - search.elapsed >= 45000L
            // A pending deadline holds loading back until it is 2 s old and the agent is online
            val waiting = deadline != null && !(now - deadline >= 2000L && online)
            // Example: query unchanged, not loading or paused, no deadline, loadedAt 50 s ago
            // gives stale, so REFRESH; had the query been edited, SEARCH.
            val load = if (!search.loading && !search.pending && !waiting && (search.active || stale || deadline != null)) {
                if (search.lastQuery != search.query) ListAction.SEARCH else ListAction.REFRESH
            } else null
            Follow(load, lookUpJoinGroup)
        }
        // The join lookup starts before the page request, and both run concurrently in scope.
        if (follow.lookUpJoinGroup) scope.launch { joinSelected() }
        follow.load?.let { requestPage(it, false) }
        incrementVersion()
    }

    /**
     * MORE is refused while loading, while paused, without a host cursor, or once the query
     * differs from the one the loaded pages belong to.
     */
    fun requestPage(mode: ListAction, sync: Boolean) {
        val more = mode == ListAction.MORE
        val next = if (more && (search.loading || search.pending || search.host == null || search.lastQuery != search.query)) null else {
            val id = ++search.retries
            val text = if (more) search.lastQuery!! else search.query
            // REFRESH refetches everything already shown in one request, e.g. port 3 gives pages =
            // 3; with port 0 it still asks for one page.
            val pages = if (mode == ListAction.REFRESH) maxOf(1, search.port) else 1
            val cursor = if (more) search.host else null
            val groups = if (more) ArrayList<Any?>(search.groups) else ArrayList<Any?>()
            val offset = if (more) search.port else 0
            val query = SearchQuery(id, mode, text, pages, cursor, groups, offset, search.firstSeen)
            // Clearing active here stops the version change that caused this load from causing
            // another.
            if (!more) search.active = false
            search.loading = true
            query
        }
        if (next == null) return
        // generation and epoch are read before launching so requestTask can tell if a reset or
        // selection happened meanwhile.
        val g = generation; if (sync) client.scheduleSync(); val e = epoch; setEffect(null); incrementVersion()
        scope.launch { requestTask(next, g, e) }
    }

    private suspend fun requestTask(query: SearchQuery, generation: Int, epoch: Int) {
        val result = client.searchGroups(query)
        if (generation != this.generation || epoch != this.epoch) { if (query.requestId == search.retries) { search.loading = false; incrementVersion() }; return }
        setEffect(search.applyPage(query, result, clock())); incrementVersion()
    }

    /**
     * Returns a string key for the error to show, or null on success or when superseded. Only a
     * UUID after cleaning and normalizing is accepted, and the group of the current scope is
     * rejected. If generation changed during the lookup, the result is discarded and
     * "groups.operationFailed" is returned.
     */
    suspend fun joinGroup(input: String, state: AgentState): String? {
        client.scheduleSync(); val attempt = ++searchAttempts; val e = epoch; lookupResult.value = null
        val id = normalizeId(cleanInput(input)).takeIf { LinkPatterns.uuidPattern.matches(it) }
            ?: return "groups.lookupInvalid"
        val owner = state.groups.scope.let { if (it.kind == "group") it.groupId else null }
        if (id == owner) return "groups.lookupAlreadyMember"
        val g = generation; val result = client.lookupGroup(id)
        if (g == generation) {
            if (e != epoch || attempt != searchAttempts) return null
            val group = result.group
            if (result.ok && group != null) {
                search.state = DiscoveryState.JOIN
                search.selected = group
                // With both firstSeen and lastSeen null, sequence becomes -1.
                search.sequence = maxOf(search.firstSeen ?: -1L, search.requestedAt ?: -1L)
                setEffect(null); lookupResult.value = null; joinResult.value = null; epoch++; incrementVersion(); return null
            }
            lookupResult.value = result
            if (result.code == "group_not_found") return "groups.lookupNotFound"
        }
        return "groups.operationFailed"
    }

    /**
     * sync or the very first call resets everything. lastSeen is set to the current version, so
     * only a later version marks the search active. Without a reset, the existing results are kept
     * and only an edited query forces a new SEARCH; otherwise onState decides.
     */
    fun startSearch(sync: Boolean, state: AgentState) {
        lastState = state; val reset = sync || firstLoad
        if (sync) { client.scheduleSync(); setEffect(null); epoch++; lookupResult.value = null; joinResult.value = null }
        if (reset) { searchJob?.cancel(); searchJob = null }
        val version = state.groups.directoryRevision
        if (reset) { search.query = ""; search.groups = emptyList<Any?>(); search.lastQuery = null; search.port = 0; search.host = null; search.firstSeen = null; search.requestedAt = version; search.active = false; search.deadline = null; search.pending = false }
        search.state = DiscoveryState.FIND; search.selected = null
        val initial = if (reset || search.lastQuery == null) ListAction.SEARCH else if (search.lastQuery != search.query) { search.pending = false; ListAction.SEARCH } else null
        firstLoad = false
        if (initial != null) { searchJob?.cancel(); searchJob = null; requestPage(initial, false) } else onState(state)
        incrementVersion()
    }

    /**
     * Only groups in the loaded results can be selected; an unknown id returns false and changes
     * nothing but the version.
     */
    fun selectGroup(groupId: String): Boolean {
        val group = search.groups.firstOrNull { (it as PublicGroup).groupId == groupId } as PublicGroup?
        if (group == null) { incrementVersion(); return false }
        search.selected = group; search.state = DiscoveryState.JOIN; search.sequence = search.firstSeen ?: -1L
        client.scheduleSync(); setEffect(null); lookupResult.value = null; joinResult.value = null; epoch++; incrementVersion(); return true
    }

    /**
     * Re-fetches the selected group. The result is dropped if generation, attempt, epoch, state or
     * the selected id changed while waiting. Success replaces the selection with the fresh copy,
     * "group_not_found" clears it, and any other failure is kept in joinResult.
     */
    suspend fun joinSelected() {
        val group = search.selected ?: return; val id = group.groupId; val e = epoch; val attempt = ++joinAttempts; joinResult.value = null
        val g = generation; val result = client.lookupGroup(id)
        if (g != generation || attempt != joinAttempts || e != epoch || search.state != DiscoveryState.JOIN || search.selected?.groupId != id) return
        if (result.ok) {
            val found = result.group!!
            if (search.state == DiscoveryState.JOIN && search.selected?.groupId == found.groupId) { search.selected = found; incrementVersion() }
        } else if (result.code == "group_not_found") { if (search.state == DiscoveryState.JOIN) search.selected = null; incrementVersion() }
        else { joinResult.value = result; incrementVersion() }
    }

    fun setEffect(result: DirectoryResult?) { effect.value = result }
    fun setSearchText(text: String) {
        // Control characters become spaces; at most 64 code points are kept and lone surrogates are dropped
        val cleaned = buildString(text.length) { for (c in text) append(if (c < ' ' || c == '\u007f') ' ' else c) }
        val next = buildString {
            var index = 0; var count = 0
            // A surrogate pair counts as one code point, and a dropped lone surrogate still counts
            // toward the 64.
            while (index < cleaned.length && count < 64) {
                val c = cleaned[index]
                if (c.isHighSurrogate() && index + 1 < cleaned.length && cleaned[index + 1].isLowSurrogate()) { append(c); append(cleaned[index + 1]); index += 2 }
                else { if (!c.isSurrogate()) append(c); index++ }
                count++
            }
        }
        // paused blocks onState loads and MORE until groupSearchTask clears it; cancelling
        // searchJob leaves only the newest edit to search.
        if (next == search.query) return; search.query = next; search.pending = true; client.scheduleSync(); setEffect(null); incrementVersion(); searchJob?.cancel(); searchJob = scope.launch { groupSearchTask() }
    }

    private suspend fun groupSearchTask() { search.pending = false; requestPage(ListAction.SEARCH, false) }

    /**
     * Reading syncCounter registers a state read, so each incrementVersion call invalidates
     * readers of uiState; the returned object is the live mutable GroupSearch.
     */
    val uiState: GroupSearch get() { check(syncCounter.intValue >= 0); return search }
}

/**
 * Takes in one page reply. A reply to an older request than the newest one sent is dropped. On
 * success the page's groups follow the ones already shown (MORE) or replace them, the cursor and
 * page count move on and the revision the list belongs to is kept; the result is null (nothing to
 * show). A failure records its time, so onState retries two seconds later once online, and is
 * returned for the screen to show.
 */
private fun GroupSearch.applyPage(query: SearchQuery, result: DirectoryResult, now: Long): DirectoryResult? {
    if (query.requestId != retries) return null
    loading = false
    if (!result.ok) { deadline = now; return result }
    val fetched = (result.groups as? List<*>).orEmpty()
    groups = ArrayList<Any?>(query.results).apply { addAll(fetched) }
    lastQuery = query.query
    host = result.nextCursor
    port = query.page + maxOf(1, query.limit)
    firstSeen = result.revision
    deadline = null
    elapsed = now
    return null
}

/** A pasted group id or link without spaces and control characters. */
private fun cleanInput(input: String): String = input.trim().filterNot { it.isWhitespace() || it.isISOControl() }

/** A group id as the coordinator writes it: lowercase hex without the UUID dashes. */
private fun normalizeId(input: String): String = input.substringAfterLast('/').replace("-", "").lowercase(Locale.ROOT)
