/*
 * Keeps update state for the running version. fetchManifest downloads and verifies the channel
 * manifest under a mutex and stores it, then applyManifest derives the advertised package and
 * publishes a new UpdateState through a StateFlow. maybeAutoUpdate and resumeDownload call
 * startDownload, which either flags missing install permission or launches a PackageDownloadJob;
 * markFailed reports a failed download. State changes use compare-and-set loops, so concurrent
 * writers never overwrite each other. Automatic attempts are throttled by per-version timestamps
 * kept in SharedPreferences.
 */
package app.update2

import android.content.SharedPreferences
import app.session.CodecHandle
import app.connection.CodecDescriptor
import app.connection.DownloadClient
import app.update.PackageDownloadJob
import app.ui2.AppStateProvider
import app.net2.ControllerHost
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
    private val runningVersion: String,
    private val publicKeys: AppStateProvider,
    private val preferences: CodecHandle,
    private val manifestClient: DownloadClient,
    private val fileStore: DownloadClient,
    private val connectivity: CodecDescriptor,
    private val scope: CoroutineScope,
    private val logger: ControllerHost,
) {
    /**
     * Milliseconds; used for lastCheckedAt and the daily auto-update throttle.
     */
    private val clock: () -> Long = CurrentTimeMillisReference.CURRENT_TIME_MILLIS
    /**
     * Null when the verifier lists no "release" channel; fetchManifest then returns at once and
     * the state's channel stays null.
     */
    private val releaseChannel = ManifestVerifier.channels.firstOrNull { it == "release" }

    /**
     * availableVersion starts as the running version; the policy comes from the stored
     * "updatePolicy" string, which is null when never set.
     */
    private val stateFlow = MutableStateFlow(
        UpdateState(
            channel = releaseChannel,
            policy = sanitizeNotifyMode(
                sanitizeNotifyMode(
                    (preferences.prefs as SharedPreferences).getString("updatePolicy", null),
                ),
            ),
            availableVersion = runningVersion,
        ),
    )
    /**
     * Read-only view for observers; all writes go through stateFlow.
     */
    val stateHolder: StateFlow<UpdateState> = stateFlow.asStateFlow()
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
    private var manifest: KeyRecord2? = null
    /**
     * Parsed manifest contents that applyManifest reads.
     */
    private var manifestMap: Map<String, Any?>? = null
    var enabled = false
    var lastCheckedAt: Long? = null
    var retryAfter: Long? = null
    /**
     * Lets applyManifest cancel a superseded download, and lets the start paths skip while one is
     * active.
     */
    private var downloadHandle: Job? = null
    var autoUpdateEnabled: Boolean = false

    // Cleared when a download fails; the flag records whether a download held
    // back for install permission was confirmed.
    var pendingUpdate: PendingInstall? = null
    var forceAfterPermission = false
    var fetchInFlight = false

    /** Fetches the release channel's signed manifest, verifies and applies it.
     *  A failed fetch keeps the prior manifest and marks the state offline. */
    suspend fun fetchManifest() {
        val channel = releaseChannel ?: return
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
                logger(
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
                manifest,
                bytes,
                publicKeys(),
                channel,
            )
            val fresh = result.manifest
            // "accepted" logs the serial, "unchanged" stays silent, and any other status logs its
            // issuedAt and reason.
            if (result.status == "accepted") {
                logger("update manifest accepted: serial ${fresh?.timestamp}")
            } else if (result.status != "unchanged") {
                logger(
                    "update manifest ignored: ${result.status}${
                        result.issuedAt?.let { " at $it" } ?: ""
                    } (${result.reason})",
                )
            }
            // Save only on a real change: for two records, a differing timestamp, key or value
            // bytes (contentEquals compares contents); otherwise only when exactly one of them is
            // null.
            if (
                if (fresh != null && manifest != null) {
                    fresh.timestamp != manifest!!.timestamp ||
                        fresh.key != manifest!!.key ||
                        !fresh.value.contentEquals(manifest!!.value)
                } else {
                    fresh != manifest
                }
            ) {
                preferences.saveManifest(fresh)
            }
            // Replaced with the verifier's result even when unchanged or null.
            manifest = result.manifest
            manifestMap = result.manifestMap
            updateState { it.copy(offline = false, checking = false) }
            // Runs while the lock is held, so state.available below already reflects this
            // manifest.
            applyManifest()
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
        val prefs = preferences.prefs as SharedPreferences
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
            forceAfterPermission = confirmed
            updateState { it.copy(needsPermission = true) }
            return
        }
        updateState { it.copy(problem = null, needsPermission = false) }
        // The job gets this manager and the confirmed flag; its handle is what the isActive checks
        // test.
        downloadHandle = scope.launch(block = PackageDownloadJob(this, update, confirmed))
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
        if (!enabled || current.policy != "auto" || !autoUpdateEnabled) return
        val update = current.available ?: return
        val version = update.version
        // While permission is pending, no new request is started.
        if (current.needsPermission) return
        // CONFIRMING counts as busy even when no job is active.
        if (downloadHandle?.isActive == true || current.phase == DownloadPhase.CONFIRMING) return

        val now = clock()
        val lastRaw = (preferences.prefs as SharedPreferences)
            .getLong("autoAttempt.$version", -1L)
        // -1 means no attempt was recorded for this version.
        val last = if (lastRaw < 0) null else lastRaw
        // A stored attempt time in the future counts as no attempt.
        if (last == null || now < last || now - last >= 86_400_000L) {
            logger("automatic update to $version")
            startDownload(update, false)
        }
    }

    /** Publishes the update the current manifest advertises for the running
     *  version, and whether it is a security update. */
    fun applyManifest() {
        // Null when the manifest has no android entry for the running version.
        val androidUpdate = ManifestVerifier.androidUpdateFor(manifestMap, runningVersion)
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
                url.startsWith("https://download.example/")
            ) UpdatePackage(version, url, size, sha256) else null
        }
        // True when compareVersions of the manifest's minimumSupported android version against
        // runningVersion returns 1; a missing or non-string field gives false.
        val securityUpdate = candidate != null && androidUpdate?.let {
            ManifestVerifier.compareVersions(
                (manifestMap?.get("minimumSupported") as? Map<*, *>)?.get("android") as? String
                    ?: return@let false,
                runningVersion,
            ) == 1
        } ?: false
        // A different update supersedes the one being downloaded, so cancel
        // that download.
        if (state.available != candidate) {
            // Only an active job is cancelled.
            if (downloadHandle?.isActive == true) {
                downloadHandle?.cancel()
                logger("a newer manifest replaced the update in progress")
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
                manifestIssuedAt = (manifestMap?.get("issuedAt") as? String)
                    ?.takeIf { ManifestRules.isValidIssuedAt(it) },
                problem = if (phase == DownloadPhase.FAILED) current.problem else null,
                needsPermission = current.needsPermission && candidate != null,
            )
            if (stateFlow.compareAndSet(current, next)) break
        }
    }

    /** Starts a confirmed download of the available update unless one is
     *  already running. */
    fun resumeDownload() {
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
        val updatePolicyValues = listOf("auto", "notify", "never")
    }
}
