/*
 * Keeps update state for the running version. fetchManifest downloads and verifies the channel
 * manifest under a mutex and stores it, then refresh derives the advertised package and
 * publishes a new UpdateState through a StateFlow. maybeAutoUpdate and startUpdate call
 * startDownload, which either flags missing install permission or launches a PackageDownloadJob;
 * markFailed reports a failed download. State changes use compare-and-set loops, so concurrent
 * writers never overwrite each other. Automatic attempts are throttled by per-version timestamps
 * kept in SharedPreferences.
 */
package app.update2

import app.connection.CodecDescriptor
import app.connection.DownloadClient
import app.update.PackageDownloadJob
import app.net2.KeyRecord
import app.net2.KeyRecord2
import app.net2.ManifestRules
import app.net2.ManifestVerifier
import app.net2.UpdatePackage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.settings.ui.sanitizeNotifyMode

// Update checks, downloads and install handoff. The signed manifest is verified
// before its android entry (version, url, size, sha256) is trusted.
class UpdateManager(
    @JvmField val currentVersion: String,
    @JvmField val keys: () -> List<KeyRecord>,
    @JvmField val preferences: UpdateRecords,
    @JvmField val manifestClient: DownloadClient,
    @JvmField val fileStore: DownloadClient,
    @JvmField val connectivity: CodecDescriptor,
    @JvmField val scope: CoroutineScope,
    @JvmField val log: (String) -> Unit,
) {
    /**
     * Milliseconds; used for lastCheckedAt and the daily auto-update throttle.
     */
    @Suppress("UNCHECKED_CAST")
    private val clock: () -> Long = CurrentTimeMillisReference.CURRENT_TIME_MILLIS as () -> Long
    /**
     * Null when the verifier lists no "release" channel; fetchManifest then returns at once and
     * the state's channel stays null.
     */
    @JvmField val channel = ManifestVerifier.channels.firstOrNull { it == "release" }
    /**
     * availableVersion starts as the running version; the policy comes from the stored
     * "updatePolicy" string, which is null when never set.
     */
    @JvmField val stateFlow = MutableStateFlow(
        UpdateState(
            channel,
            sanitizeNotifyMode(
                sanitizeNotifyMode(
                    preferences.first.getString("updatePolicy", null),
                ),
            ),
            currentVersion,
            null, null, false, DownloadPhase.IDLE, 0, null, false, false, false, null,
        ),
    )
    /**
     * Read-only view for observers; all writes go through stateFlow.
     */
    @JvmField val stateHolder: StateFlow<UpdateState> = stateFlow.asStateFlow()
    private val state get() = stateFlow.value
    /**
     * Retries until no other writer changed the value between the read and the write, so transform
     * may run several times and must not have side effects.
     */
    private fun updateState(transform: (UpdateState) -> UpdateState) {
        while (true) { val s = stateFlow.value; if (stateFlow.compareAndSet(s, transform(s))) return }
    }

    /**
     * Serializes fetchManifest so two fetches never interleave their reads and saves of the
     * manifest.
     */
    private val mutex = Mutex()
    /**
     * Last verified manifest, passed to the verifier as the previous one and compared before
     * saving.
     */
    @JvmField var heldManifest: KeyRecord2? = null
    /**
     * Parsed manifest contents that applyManifest reads.
     */
    @JvmField var manifestEntries: Map<String, Any?>? = null
    /**
     * Set by the controller's one-time restore of the held manifest and pending install; the
     * start paths act only once it is set.
     */
    @JvmField var enabled = false
    @JvmField var lastCheckedAt: Long? = null
    @JvmField var retryAfter: Long? = null
    /**
     * Lets applyManifest cancel a superseded download, and lets the start paths skip while one is
     * active.
     */
    @JvmField var downloadHandle: Job? = null
    @JvmField var autoUpdate: Boolean = false

    // Cleared when a download fails; the flag records whether a download held
    // back for install permission was confirmed.
    @JvmField var pendingUpdate: InstallLauncher? = null
    @JvmField var forceUpdate = false
    @JvmField var fetchInProgress = false

    /** Fetches the release channel's signed manifest, verifies and applies it.
     *  A failed fetch keeps the prior manifest and marks the state offline. */
    suspend fun fetchManifest() {
        val channel = channel ?: return
        mutex.withLock {
            // Raised before the network call; every exit below lowers it again.
            updateState { it.copy(checking = true) }
            // The manifest is verified from its raw bytes, so fetch it into memory.
            val bytes = try {
                manifestClient.downloadBytes(ManifestVerifier.manifestUrl(channel))
            } catch (ex: CancellationException) {
                updateState { it.copy(checking = false) }
                throw ex
            } catch (ex: Exception) {
                log(
                    "update manifest fetch failed (${ex::class.java.simpleName})",
                )
                null
            }
            // Stamped even when the fetch failed, so it records attempts, not successes.
            lastCheckedAt = clock()
            if (bytes == null) {
                updateState { it.copy(offline = true, checking = false) }
                return
            }
            val result = ManifestVerifier.applyManifest(
                heldManifest,
                bytes,
                keys(),
                channel,
            )
            val fresh = result.manifest
            // "accepted" logs the serial, "unchanged" stays silent, and any other status logs its
            // issuedAt and reason.
            if (result.status == "accepted") {
                log("update manifest accepted: serial ${fresh?.timestamp}")
            } else if (result.status != "unchanged") {
                log(
                    "update manifest ignored: ${result.status}${
                        result.issuedAt?.let { " at $it" } ?: ""
                    } (${result.reason})",
                )
            }
            // Save only on a real change: for two records, a differing timestamp, key or value
            // bytes (contentEquals compares contents); otherwise only when exactly one of them is
            // null.
            if (
                if (fresh != null && heldManifest != null) {
                    fresh.timestamp != heldManifest!!.timestamp ||
                        fresh.key != heldManifest!!.key ||
                        !(fresh.value as ByteArray).contentEquals(heldManifest!!.value as ByteArray)
                } else {
                    fresh != heldManifest
                }
            ) {
                preferences.saveManifest(fresh)
            }
            // Replaced with the verifier's result even when unchanged or null.
            heldManifest = result.manifest
            manifestEntries = result.map
            updateState { it.copy(offline = false, checking = false) }
            // Runs while the lock is held, so state.available below already reflects this
            // manifest.
            refresh()
            // Keep only the cached package of the available update.
            fileStore.deleteOtherVersions(state.available?.version)
        }
        // A new version may now be available; start it if automatic update is on.
        maybeAutoUpdate()
    }

    /** Records an automatic-update attempt for the version and drops the
     *  records of other versions. */
    fun recordAutoAttempt(update: UpdatePackage) {
        val version = update.version
        val at = clock()
        val prefs = preferences.first
        val edit = prefs.edit()
        // Entries for other versions are removed in the same edit, so at most one autoAttempt key
        // remains.
        for (key in prefs.all.keys) {
            if (key.startsWith("autoAttempt.") && key != "autoAttempt.$version") {
                edit.remove(key)
            }
        }
        // This is the time that maybeAutoUpdate reads back for its daily throttle.
        edit.putLong("autoAttempt.$version", at).apply()
    }

    fun startDownload(update: UpdatePackage, confirmed: Boolean) {
        // Without install permission, remember the request and flag the
        // permission as needed instead of downloading.
        if (!connectivity.canInstallPackages()) {
            // Keeps the confirmed flag of the request that is waiting for permission.
            forceUpdate = confirmed
            updateState { it.copy(needsPermission = true) }
            return
        }
        updateState { it.copy(problem = null, needsPermission = false) }
        // The job gets this manager and the confirmed flag; its handle is what the isActive checks
        // test.
        downloadHandle = scope.launch { PackageDownloadJob(this@UpdateManager, update, confirmed).download(this) }
    }

    fun markFailed(problem: UpdateProblem?) {
        // A failure drops any pending install and resets progress to zero.
        pendingUpdate = null
        updateState {
            it.copy(
                phase = DownloadPhase.FAILED,
                progress = 0,
                problem = problem,
            )
        }
    }

    /** Starts an automatic update of the available version when enabled, at
     *  most once a day per version by its recorded attempt time. */
    fun maybeAutoUpdate() {
        val current = state
        // Acts only when the manager is enabled, the policy is "auto" and the auto-update switch
        // is on.
        if (!enabled || current.policy != "auto" || !autoUpdate) return
        val update = current.available ?: return
        val version = update.version
        // While permission is pending, no new request is started.
        if (current.needsPermission) return
        // CONFIRMING counts as busy even when no job is active.
        if (downloadHandle?.isActive == true || current.phase == DownloadPhase.CONFIRMING) return

        val now = clock()
        val lastRaw = preferences.first
            .getLong("autoAttempt.$version", -1L)
        // -1 means no attempt was recorded for this version.
        val last = if (lastRaw < 0) null else lastRaw
        // A stored attempt time in the future counts as no attempt.
        if (last == null || now < last || now - last >= 86_400_000L) {
            log("automatic update to $version")
            startDownload(update, false)
        }
    }

    /** Publishes the update the current manifest advertises for the running
     *  version, and whether it is a security update. */
    fun refresh() {
        // Null when the manifest has no android entry for the running version.
        val androidUpdate = ManifestVerifier.androidUpdateFor(manifestEntries, currentVersion)
        // Accept the entry only when every field is present and well-formed.
        val candidate: UpdatePackage? = androidUpdate?.let {
            val version = it["version"] as? String
            val url = it["url"] as? String
            val size = ManifestVerifier.asSafeLong(it["size"])
            val sha256 = it["sha256"] as? String
            // Size must be 1 to 1,073,741,824 bytes, the version and hash must match the
            // verifier's formats, and the url must start with the fixed https download prefix.
            if (version != null && url != null && size != null && sha256 != null &&
                ManifestVerifier.isAndroidVersion(version) &&
                ManifestVerifier.asSafeLong(size) in 1L..1_073_741_824L &&
                ManifestVerifier.sha256Pattern.matches(sha256) &&
                url.startsWith("https://download.exampleapp.example/")
            ) UpdatePackage(version, url, size, sha256) else null
        }
        // True when compareVersions of the manifest's minimumSupported android version against
        // currentVersion returns 1; a missing or non-string field gives false.
        val securityUpdate = candidate != null && androidUpdate?.let {
            ManifestVerifier.compareVersions(
                (manifestEntries?.get("minimumSupported") as? Map<*, *>)?.get("android") as? String
                    ?: return@let false,
                currentVersion,
            ) == 1
        } ?: false
        // A different update supersedes the one being downloaded, so cancel
        // that download.
        if (state.available != candidate) {
            // Only an active job is cancelled.
            if (downloadHandle?.isActive == true) {
                downloadHandle?.cancel()
                log("a newer manifest replaced the update in progress")
            }
        }
        // Its own compare-and-set loop, so the phase is always computed from the snapshot that is
        // replaced.
        while (true) {
            val current = stateFlow.value
            val transfer = current.phase == DownloadPhase.DOWNLOADING ||
                current.phase == DownloadPhase.CONFIRMING
            val phase = if (candidate == null) {
                DownloadPhase.IDLE
            } else if (
                current.available == candidate &&
                (transfer || current.phase == DownloadPhase.FAILED)
            ) {
                current.phase
            } else {
                val file = fileStore.getApkFile(candidate.version)
                // Only a file of exactly the advertised size counts, e.g. 4,999,000 bytes against
                // a size of 5,000,000 gives IDLE.
                if (file.isFile && file.length() == candidate.size) {
                    DownloadPhase.DOWNLOADED
                } else {
                    DownloadPhase.IDLE
                }
            }
            val next = current.copy(
                phase = phase,
                available = candidate,
                security = securityUpdate,
                progress = if (phase == DownloadPhase.DOWNLOADING) current.progress else 0,
                manifestIssuedAt = (manifestEntries?.get("issuedAt") as? String)
                    ?.takeIf { ManifestRules.isValidIssuedAt(it) },
                problem = if (phase == DownloadPhase.FAILED) current.problem else null,
                needsPermission = current.needsPermission && candidate != null,
            )
            if (stateFlow.compareAndSet(current, next)) break
        }
    }

    /** Stores the update mode chosen on the settings page under "updatePolicy" and publishes it;
     *  a change to "auto" may start the available update at once. */
    fun setPolicy(policy: String) {
        preferences.first.edit().putString("updatePolicy", policy).apply()
        updateState { it.copy(policy = sanitizeNotifyMode(policy)) }
        maybeAutoUpdate()
    }

    /** Starts a confirmed download of the available update unless one is
     *  already running. */
    fun startUpdate() {
        if (!enabled) return
        val update = state.available ?: return
        // Prevents a second concurrent download of the same package.
        if (downloadHandle?.isActive == true) return
        startDownload(update, true)
    }

    companion object {
        /**
         * "auto" is the only value on which maybeAutoUpdate acts.
         */
        @JvmField val updatePolicyValues = listOf("auto", "notify", "never")
    }
}

/**
 * The named-argument form of UpdateState.copy: every field not given keeps this state's value.
 */
internal fun UpdateState.copy(
    policy: String = this.policy,
    manifestIssuedAt: String? = this.manifestIssuedAt,
    available: UpdatePackage? = this.available,
    security: Boolean = this.security,
    phase: DownloadPhase = this.phase,
    progress: Int = this.progress,
    problem: UpdateProblem? = this.problem,
    offline: Boolean = this.offline,
    checking: Boolean = this.checking,
    needsPermission: Boolean = this.needsPermission,
    updatedTo: String? = this.updatedTo,
): UpdateState = UpdateState.copy(
    this, policy, manifestIssuedAt, available, security, phase, progress, problem,
    offline, checking, needsPermission, updatedTo, 0,
)
