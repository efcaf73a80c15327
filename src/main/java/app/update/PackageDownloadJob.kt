/*
 * Downloads an update package, steps the manager's shared download state through its phases, and
 * may then start installation. A cached APK is reused only when its size matches the package.
 * Otherwise the phase is set to DOWNLOADING and the APK is fetched. Every state change is made in
 * a compareAndSet retry loop on the manager's state flow, so a write from another coroutine is
 * never overwritten. After the download, the job stops if a different package is now available. If
 * not, it marks the phase DOWNLOADED and, with auto-update on, maps the install launch result onto
 * the manager's state.
 */
package app.update

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import app.connection.ConnectionTask
import app.net.MultiCallback
import app.net2.UpdatePackage
import app.update2.DownloadPhase
import app.update2.LaunchResult
import app.update2.UpdateException
import app.update2.UpdateManager
import app.update2.UpdateProblem
import app.update2.copy
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Handles one package. The forced flag decides the forceUpdate value on the permission path,
 * whether fetchInProgress is set when auto-update is off, and the target of the overlay fade.
 */
internal class PackageDownloadJob(
    private val manager: UpdateManager,
    private val pkg: UpdatePackage,
    private val forced: Boolean,
) {
    suspend fun download(scope: CoroutineScope): Unit {
        val log = manager.log
        val client = manager.manifestClient
        val stateFlow = manager.stateFlow
        // Reuse a previously downloaded APK only if it is complete.
        var cached: File? = client.getApkFile(pkg.version)
        // A file whose length differs from pkg.size is treated as incomplete and downloaded again,
        // for example a 3000-byte file for a 5000-byte package.
        if (!cached!!.isFile || cached.length() != pkg.size) {
            cached = null
        }
        if (cached == null) {
            try {
                // compareAndSet fails if another writer changed the value after it was read, so
                // the copy is rebuilt from the fresh value until a write succeeds.
                while (true) {
                    val current = stateFlow.value
                    if (
                        stateFlow.compareAndSet(
                            current,
                            current.copy(phase = DownloadPhase.DOWNLOADING, progress = 0),
                        )
                    ) {
                        break
                    }
                }
                @Suppress("UNCHECKED_CAST")
                cached = client.fetchApk(pkg, MultiCallback(15, manager) as (Int) -> Unit)
            } catch (e: CancellationException) {
                // Leave the downloading phase before propagating the cancellation.
                while (true) {
                    val snapshot = stateFlow.value
                    var next = snapshot
                    // Only a DOWNLOADING phase is reset. If something else already changed the
                    // phase, the snapshot is written back unchanged.
                    if (next.phase == DownloadPhase.DOWNLOADING) {
                        next = next.copy(phase = DownloadPhase.IDLE, progress = 0)
                    }
                    if (stateFlow.compareAndSet(snapshot, next)) break
                }
                throw e
            } catch (e: UpdateException) {
                // ensureActive throws if the scope has been cancelled, so a failure caused by
                // cancellation is not recorded as an attempt or a failure.
                scope.ensureActive()
                log("update download failed: ${e.message}")
                manager.recordAutoAttempt(pkg)
                manager.markFailed(e.problem)
                return
            } catch (e: Exception) {
                scope.ensureActive()
                log("update download failed (${e.javaClass.simpleName})")
                manager.recordAutoAttempt(pkg)
                // Any other exception is reported as a NETWORK problem, and the job then returns.
                manager.markFailed(UpdateProblem.NETWORK)
                return
            }
        }
        val file = cached!!
        // Another update may have been offered while this one was downloading.
        if (manager.stateHolder.value.available != pkg) return
        while (true) {
            val snapshot = stateFlow.value
            // progress is reset to 0 together with the move to DOWNLOADED.
            val next = snapshot.copy(phase = DownloadPhase.DOWNLOADED, progress = 0)
            if (stateFlow.compareAndSet(snapshot, next)) break
        }
        if (manager.autoUpdate) {
            val connectivity = manager.connectivity
            // The install session (ConnectionTask 4) runs on the context held in
            // connectivity.third, and this method suspends until it returns.
            @Suppress("UNCHECKED_CAST")
            val result = withContext(
                connectivity.third as CoroutineContext,
                ConnectionTask(connectivity, file, pkg, null, 4) as suspend CoroutineScope.() -> LaunchResult,
            )
            // Every result except NEEDS_PERMISSION is recorded as an automatic attempt for this
            // package.
            if (result != LaunchResult.NEEDS_PERMISSION) {
                manager.recordAutoAttempt(pkg)
            }
            when (result) {
                LaunchResult.FAILED -> manager.markFailed(UpdateProblem.INSTALL)
                LaunchResult.REJECTED -> manager.markFailed(UpdateProblem.VERIFICATION)
                LaunchResult.NEEDS_PERMISSION -> {
                    // The forced flag is copied to the manager before needsPermission is set.
                    manager.forceUpdate = forced
                    while (true) {
                        val snapshot = stateFlow.value
                        if (
                            stateFlow.compareAndSet(
                                snapshot,
                                snapshot.copy(needsPermission = true),
                            )
                        ) {
                            break
                        }
                    }
                }
                LaunchResult.STARTED -> {
                    // The version is saved as pending before the phase changes, and the phase
                    // becomes CONFIRMING only if it is still DOWNLOADED.
                    manager.preferences.setPendingInstall(pkg.version)
                    while (true) {
                        val snapshot = stateFlow.value
                        var next = snapshot
                        if (next.phase == DownloadPhase.DOWNLOADED) {
                            next = next.copy(phase = DownloadPhase.CONFIRMING)
                        }
                        if (stateFlow.compareAndSet(snapshot, next)) break
                    }
                }
            }
        } else if (forced) {
            // With auto-update off, only a forced job sets fetchInProgress. A job that is not
            // forced ends with the phase at DOWNLOADED.
            manager.fetchInProgress = true
        }
    }

    /**
     * Animates the layer to 1 when forced and to 0 otherwise. onDone runs only after animateTo
     * returns, so it is skipped if the animation throws.
     */
    suspend fun fadeOverlay(renderer: Animatable<Float, AnimationVector1D>, layer: AnimationSpec<Float>, onDone: () -> Unit) {
        renderer.animateTo(if (forced) 1f else 0f, layer)
        onDone()
    }
}
