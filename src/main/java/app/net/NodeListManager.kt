/*
 * Keeps a signed relay-node list and its trust keys, loading both from a JSON cache at
 * construction and rewriting that cache when a list is accepted or a website check starts. Every
 * incoming list, whether from the website, a bridge key file or a caller, goes through
 * applyNodeList, which leaves verification to ManifestRules and bumps generation and changeCount
 * on acceptance. enabledNodes turns the current list into sorted RelayNode objects.
 * refreshNodeNames probes those nodes concurrently and keeps the results only if the list did not
 * change meanwhile. selectNode ranks candidates using those results and cycles through them with
 * NodeSelector, starting a new round once every candidate is excluded.
 */
package app.net

import app.coroutine.TypedWrapper
import app.net2.BuiltInKeys
import app.net2.JsCoercion
import app.net2.JsonParser
import app.net2.KeyRecord
import app.net2.LocalizedRegion
import app.net2.ManifestRules
import app.net2.ParseError
import app.net2.Pick
import app.net2.Probe2
import app.net2.RelayNode
import app.net2.SelectionMode
import app.net2.rankCandidates
import app.net2.toJsonString
import app.selection.NodeSelector
import app.session.CodecHandle
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.io.FileNotFoundException
import java.io.Serializable
import java.util.concurrent.CancellationException

class NodeListManager(
  seedKeys: BuiltInKeys,
  private val cacheFile: TypedWrapper,
  private val fetcher: HttpsFetchCallback?,
  internal val httpClient: NodeProber,
  private val log: (String) -> Unit,
  private val seedHttpClient: NodeProber?
) {

  /**
   * Used only to stamp websiteCheckedAt; the other timing checks use times passed in by callers.
   */
  val clock: () -> Long = { System.currentTimeMillis() }

  private val domain: String = ".coordinator.nodes.example"

  /**
   * If ManifestRules rejects the built-in pair, the manager falls back to an empty BuiltInKeys, so
   * verification can then only use keys restored from the cache or learned from key files.
   */
  private val builtInKeys: BuiltInKeys = verifySeedKeys(seedKeys)
  /**
   * Reassigned in init when a usable cache is found. keys mirrors its key list and is republished
   * after every state change, so readers see the current keys through the volatile field.
   */
  private var trustStore: CodecHandle = CodecHandle(builtInKeys, null, domain)
  @Volatile
  var keys: List<KeyRecord> = trustStore.state.keys
    private set

  /**
   * Probe results by node id; cleared on every accepted list so results for replaced nodes never
   * feed rankCandidates.
   */
  @JvmField var nodeNames: Map<String, Probe2> = emptyMap()

  /**
   * Incremented on every accepted list; refreshNodeNames compares it before and after probing.
   */
  @JvmField var generation: Long = 0L

  var websiteCheckedAt: Long? = null
    private set

  /**
   * Throttles key-file fetches in applyWithKeyRefresh and is kept only in memory.
   */
  var lastKeyFetchAt: Long? = null

  @JvmField var stickyId: String? = null

  @JvmField var nodeSelector: NodeSelector

  var changeCount: Int = 0
    private set

  /**
   * Null means a probe round is due; reset on acceptance so a new list is probed at once.
   */
  @JvmField var lastAttemptAt: Long? = null

  private fun verifySeedKeys(seedKeys: BuiltInKeys): BuiltInKeys {
    return try {
      ManifestRules.validate(seedKeys, null, domain)
      seedKeys
    } catch (error: IllegalArgumentException) {
      log("built-in node-list keys refused: " + error.message)
      BuiltInKeys(null, null)
    }
  }

  init {
    // A missing file is silent, while any other read error is logged; both leave the built-in
    // trust state.
    val raw = try {
      cacheFile.atomicFile.readFully()
    } catch (error: FileNotFoundException) {
      null
    } catch (error: Exception) {
      log("node-list cache unreadable (" + error.javaClass.simpleName + "); starting from the built-in keys")
      null
    }
    if (raw != null) {
      // Oversized caches are not parsed.
      val parsed: Any? = if (raw.size <= 2293760) {
        val text = String(raw, Charsets.UTF_8)
        try {
          val parser = JsonParser(text)
          parser.skipWhitespace()
          val value = parser.parseValue(0)
          parser.skipWhitespace()
          // Any bytes after the first JSON value make the whole cache unusable rather than partly
          // loaded.
          if (parser.position < text.length) {
            parser.fail("Unexpected trailing content")
          }
          value
        } catch (error: ParseError) {
          null
        }
      } else {
        null
      }
      val cache = parsed as? Map<String, Any?>
      val version = cache?.get("version")
      // Only version 2 caches are restored, and the version is compared as a double, so 2 and 2.0
      // both match.
      if (cache != null && version is Number && JsCoercion.toNumber(version) == 2.0) {
        trustStore = CodecHandle(builtInKeys, cache["trust"] as? Map<String, Any?>, domain)
        keys = trustStore.state.keys
        // A sticky id that fails idPattern is dropped instead of being passed to the selector.
        stickyId = (cache["stickyId"] as? String)?.takeIf(ManifestRules.idPattern::matches)
        val checkedAt = cache["websiteCheckedAt"]
        // A negative or non-numeric timestamp becomes null, and fractions are truncated, so 1500.9
        // becomes 1500.
        websiteCheckedAt = if (checkedAt is Number && JsCoercion.toNumber(checkedAt) >= 0.0) {
          JsCoercion.toNumber(checkedAt).toLong()
        } else {
          null
        }
      } else {
        log("node-list cache unusable; starting from the built-in keys")
      }
    }
    // Built only after stickyId is known, so a restored sticky id reaches the selector.
    nodeSelector = NodeSelector(stickyId)
  }

  fun applyNodeList(list: Any?, source: String): String {
    // The returned state is stored whatever the verdict, and the verdict string is handed back to
    // the caller unchanged.
    val result = ManifestRules.applyUpdate(trustStore.state, list, trustStore.domain)
    trustStore.state = result.state
    val verdict = result.verdict
    val reason = result.reason
    val field = result.field
    keys = trustStore.state.keys
    return when (verdict) {
      "accepted" -> {
        changeCount += 1
        generation += 1
        nodeNames = emptyMap()
        lastAttemptAt = null
        // The cache is written only on acceptance, so ignored or unchanged lists never touch the
        // file.
        writeCache()
        val serial = trustStore.state.list?.get("serial")
        log("node list from " + source + " accepted: serial " + serial + ", " + enabledNodes().size + " enabled node(s)")
        verdict
      }
      "unchanged" -> verdict
      else -> {
        log("node list from " + source + " ignored: " + verdict + (field?.let { " at $it" } ?: "") + " (" + reason + ")")
        verdict
      }
    }
  }

  /**
   * Returns the "lists" array of a bridge file. A failed fetch, a non-object, a missing array or
   * more than 16 entries all give null.
   */
  suspend fun loadBridgeLists(javaURL: String): List<*>? {
    val text = fetchNodeListBytes(javaURL) ?: return null
    val parsed = ManifestRules.decodeNodeList(text) as? Map<*, *>
    val embedded = parsed?.get("lists") as? List<*>
    if (embedded == null || embedded.size > 16) {
      log("bridge file from " + javaURL + " ignored: not a bridge file")
      return null
    }
    return embedded
  }

  fun enabledNodes(): List<RelayNode> {
    val list = trustStore.state.list ?: return emptyList<RelayNode>()
    // These unchecked casts and !! rely on every stored node having these fields with these types;
    // a missing or mistyped field throws.
    val nodes = list["nodes"] as List<Map<String, Any?>>
    return nodes.filter { node -> node["enabled"] == true }.map { node ->
      val region = node["region"] as Map<*, *>
      RelayNode(
        node["id"] as String,
        LocalizedRegion(region["en"] as String, region["zh-CN"] as String),
        node["host"] as String,
        ManifestRules.asInteger(node["port"])!!.toInt(),
        ArrayList((node["spkiSha256"] as List<*>).map { key -> key as String }),
        node["enabled"] as Boolean,
        ManifestRules.asInteger(node["weight"])!!.toInt(),
      )
    }.sortedWith(compareBy<RelayNode> { it.weight }.thenBy { it.id }).toMutableList().also { nodes ->
      val pinned = nodes.indexOfFirst { node -> node.id == stickyId }
      if (pinned > 0) nodes.add(0, nodes.removeAt(pinned))
    }
  }

  private suspend fun fetchNodeListBytes(javaURL: String): ByteArray? {
    return try {
      // Gives null when there is no fetcher. Cancellation is rethrown so coroutine cancellation is
      // not turned into an ordinary logged failure.
      fetcher?.fetchText(javaURL) as ByteArray?
    } catch (ce: CancellationException) {
      throw ce
    } catch (error: Exception) {
      log("node list fetch from " + javaURL + " failed (" + error.javaClass.simpleName + ")")
      null
    }
  }

  suspend fun applyWithKeyRefresh(list: Any?, source: String, nowMs: Long): String {
    var verdict = applyNodeList(list, source)
    // Only an unknown-key verdict triggers a key fetch; every other verdict returns after one
    // apply.
    if (verdict != "unknown-key") return verdict
    val lastFetch = lastKeyFetchAt
    // Key files are fetched at most once an hour.
    if (lastFetch != null && nowMs - lastFetch < 3_600_000L) return verdict
    // Stamped before fetching, so a failed fetch also starts the hour: after a fetch at 0, a call
    // at 1,800,000 returns without fetching.
    lastKeyFetchAt = nowMs
    for (keysUrl in listOf("https://nodes.example/nodes-keys.json", "https://download.nodes.example/nodes-keys.json")) {
      val bridgeLists = loadBridgeLists(keysUrl)
      if (bridgeLists != null) {
        for (bridgeList in bridgeLists) {
          // Each bridge list's own verdict is ignored; the lists only serve to update keys before
          // the original list is retried.
          applyNodeList(bridgeList, keysUrl)
        }
        verdict = applyNodeList(list, source)
        if (verdict == "accepted" || verdict == "unchanged") return verdict
      }
    }
    return verdict
  }

  suspend fun refreshWebsiteNodeLists(nowMs: Long): Boolean {
    if (fetcher == null) return false
    val startedChanges = changeCount
    // Stamped and saved before any fetch, so the check time persists even if every mirror fails.
    websiteCheckedAt = clock()
    writeCache()
    for (javaURL in listOf("https://nodes.example/nodes.json", "https://download.nodes.example/nodes.json")) {
      val text = fetchNodeListBytes(javaURL) ?: continue
      val raw = ManifestRules.decodeNodeList(text)
      if (raw == null) {
        log("node list from " + javaURL + " ignored: not JSON or too large")
        continue
      }
      val verdict = applyWithKeyRefresh(raw, javaURL, nowMs)
      // Stops at the first mirror whose list is accepted or unchanged. The result is true only if
      // this call accepted at least one list, including bridge lists.
      if (verdict == "accepted" || verdict == "unchanged") return changeCount != startedChanges
    }
    return changeCount != startedChanges
  }

  suspend fun fetchSeedNodeList(): Serializable? {
    return try {
      // Gives null without a seed client, when there is no response, or when decoding fails.
      val c = seedHttpClient ?: return null
      c.fetchNodes("https://coordinator.example:7800/nodes.json")?.let { ManifestRules.decodeNodeList(it) }
    } catch (ce: CancellationException) {
      throw ce
    } catch (error: Exception) {
      log("seed node-list request failed (" + error.javaClass.simpleName + ")")
      null
    }
  }

  fun hasEnabledNodes(): Boolean {
    // Uses safe casts, so a malformed list yields false instead of throwing as enabledNodes would.
    return (trustStore.state.list?.get("nodes") as? List<*>)?.any { node ->
      (node as? Map<String, Any?>)?.get("enabled") == true
    } == true
  }

  // Node probes are repeated at most every ten minutes.
  fun isRefreshDue(nowMs: Long): Boolean {
    val last = lastAttemptAt
    return last == null || nowMs - last >= 600_000L
  }

  fun findNode(id: String): RelayNode? = enabledNodes().find { node -> node.id == id }

  fun selectNode(currentId: String?): Pick {
    val selector = nodeSelector
    val candidates = candidatesFor(currentId)
    val excluded = selector.excluded
    val ordered = NodeSelector.orderCandidates(candidates)
    val fresh = ordered.find { id -> id !in excluded }
    // For example, with candidates a and b: nothing excluded picks a with RETRY, and a excluded
    // picks b with SWITCH. With both excluded, the set is cleared, round is incremented and a is
    // returned with RETRY. ordered must not be empty.
    val mode = if (excluded.isEmpty()) SelectionMode.RETRY else SelectionMode.SWITCH
    if (fresh != null) return Pick(fresh, mode, selector.round)
    // Every candidate has been tried: start a new round.
    excluded.clear()
    selector.round += 1
    return Pick(ordered[0], SelectionMode.RETRY, selector.round)
  }

  suspend fun refreshNodeNames(now: () -> Long) {
    val startedGeneration = generation
    val nodes = enabledNodes()
    if (nodes.isEmpty()) return
    val health = coroutineScope {
      // coroutineScope waits for every probe, and one failing probe cancels the rest and
      // propagates out of this call.
      nodes.map { node -> async { probeNode(node) } }.awaitAll()
    }
    // Results for a list that has since been replaced are dropped.
    if (startedGeneration == generation) {
      nodeNames = health.toMap()
      lastAttemptAt = now()
    }
  }

  private fun candidatesFor(currentId: String?): List<String> {
    // Ranking combines the enabled ids, the latest probe results, the sticky id and the caller's
    // current id.
    return rankCandidates(enabledNodes().map { node -> node.id }, nodeNames, stickyId, currentId)
  }

  fun writeCache() {
    val state = trustStore.state
    // Rebuilds the whole cache in the version 2 layout that init reads back.
    val cache = linkedMapOf(
      "version" to 2L,
      "trust" to linkedMapOf(
        "version" to 2L,
        "list" to state.list,
        "rotations" to state.rotations,
        "keys" to state.keys.map { key -> linkedMapOf(
          "id" to key.id,
          "publicKey" to key.publicKey,
          "role" to key.role,
          "status" to key.status,
          "lastSerial" to key.lastSerial
        ) }
      ),
      "stickyId" to stickyId,
      "websiteCheckedAt" to websiteCheckedAt
    )
    try {
      val bytes = (toJsonString(cache) + "\n").toByteArray(Charsets.UTF_8)
      // Locking on cacheFile keeps two writes from interleaving their start and finish calls.
      synchronized(cacheFile) {
        val stream = cacheFile.atomicFile.startWrite()
        try {
          stream.write(bytes)
          cacheFile.atomicFile.finishWrite(stream)
        } catch (error: Exception) {
          // failWrite discards the partial write, so the previous cache file stays readable.
          cacheFile.atomicFile.failWrite(stream)
          throw error
        }
      }
    } catch (error: Exception) {
      // A write failure is only logged; the in-memory state stays as updated.
      log("node-list cache not written (" + error.javaClass.simpleName + ")")
    }
  }
}
