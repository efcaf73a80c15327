/*
 * Runs a foreground service whose behaviour is steered by the companion fields. Each
 * onStartCommand either handles the notification's disconnect action, or posts a notification
 * chosen from pendingHold and then holds or drops a partial wake lock, depending on whether that
 * state is Foreground or a Background with a deadline. When the system times out the short
 * service, onHoldTimedOut clears pendingHold and removes the service from the container's plan. It
 * may also end a session still running with no UI shown. The wake lock is shared by release, the
 * timeout path and onDestroy.
 */
package com.qualetro.controller

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log
import app.display.Background
import app.display.HoldState
import app.display.SessionHoldNotifications
import app.display.SessionPlan
import app.session2.PortMapperCoroutine
import app.session2.SessionWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Foreground service that keeps a session held while the app is in the background. Each start
 * reads the shared pendingHold, and a null state stops the service.
 */
class SessionHoldService : Service() {
    /**
     * Records the id of the latest start so that the null-state path stops the service through
     * this start.
     */
    @JvmField
    var startId = 0
    /**
     * Created on the first Background state and reused by later starts; it stays null until then.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Releases the lock only when it exists and is held, so the repeated calls from the timeout
     * path, a Foreground state and onDestroy do nothing extra.
     */
    fun release() {
        val lock = wakeLock
        if (lock != null && lock.isHeld) lock.release()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Clears pendingHold first so that a later start finds no hold and stops. The session is ended
     * only when it is active, no UI is shown and the controller's state is a listed status.
     */
    private fun onHoldTimedOut() {
        Logger.info("QualetroHold", "the short foreground service timed out")
        pendingHold = null
        val systemHold = (application as QualetroApp).container
        val actionContainer = systemHold.playbackController
        systemHold.plan = SessionPlan.withoutService(systemHold.plan)
        val serviceState = systemHold.sessionFlags
        if (serviceState.sessionActive && !serviceState.uiShown && actionContainer.state.value.isInListedStatus()) {
            Logger.info("QualetroApp", "the foreground service timed out in the background; ending the session")
            endHeldSession(actionContainer, false)
        }
        release()
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * Both timeout overloads go to the same handler, whatever the startId or service type.
     */
    override fun onTimeout(startId: Int) {
        onHoldTimedOut()
    }

    override fun onTimeout(startId: Int, fgsType: Int) {
        onHoldTimedOut()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        this.startId = startId
        // Set on every start; onDestroy clears it only while it still points at this instance.
        instance = this
        val container = (application as QualetroApp).container
        // The disconnect action returns before the notification or the wake lock is touched.
        if (intent?.action == "com.qualetro.controller.action.DISCONNECT_HELD_SESSION") {
            val session = container.playbackController
            if (session.state.value.isInListedStatus()) {
                Logger.info("QualetroApp", "session kept in the background ended from its notification")
                // The user's Disconnect ends it as the session menu does: a local end, final to the host.
                session.scope.launch(block = PortMapperCoroutine(3, null, session) as suspend CoroutineScope.() -> Unit)
            }
            return START_NOT_STICKY
        }

        // pendingHold is read once so the whole call works on one snapshot.
        val state = pendingHold
        // If startForeground throws, a pending hold is ended through the container and this start
        // is stopped, so the background session does not go on without the service.
        try {
            // A null state still builds the Foreground notification, so startForeground runs for
            // every start before the null case below stops the service.
            val notification = SessionHoldNotifications.buildNotification(this, state ?: SessionHoldNotifications.Foreground)
            // On API 34 and above a service type is required, and the short-service type is the
            // one for which the system calls onTimeout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(
                    1,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE,
                )
            } else {
                @Suppress("DEPRECATION")
                startForeground(1, notification)
            }
        } catch (error: RuntimeException) {
            Log.e("QualetroHold", "the session hold could not start", error)
            Logger.record('E', "QualetroHold", "the session hold could not start", error)
            if (state != null) container.endBackgroundSession()
            stopSelf(startId)
            return START_NOT_STICKY
        }
        if (state == null) {
            release()
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf(this.startId)
            return START_NOT_STICKY
        }
        when (state) {
            // A Foreground hold drops any wake lock left over from an earlier Background start.
            SessionHoldNotifications.Foreground -> release()
            is Background -> {
                val lock = wakeLock ?: getSystemService(PowerManager::class.java)!!
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Qualetro:sessionHold")
                    .also {
                        // Without reference counting, each acquire replaces the previous timeout
                        // instead of stacking, and one release frees the lock.
                        it.setReferenceCounted(false)
                        wakeLock = it
                    }
                // Keep the CPU awake until the hold deadline, plus a short margin.
                val remaining = state.deadline - SystemClock.elapsedRealtime()
                // A deadline 30000 ms away gives a 40000 ms timeout, while a deadline already
                // passed gives 10000 ms.
                lock.acquire((if (remaining < 0L) 0L else remaining) + 10_000L)
            }
        }
        // Every path returns START_NOT_STICKY, so the system does not restart the service with a
        // null intent after it is killed.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        release()
        // The identity check keeps a newer instance from being cleared by an older one being
        // destroyed.
        if (instance === this) instance = null
        super.onDestroy()
    }

    /**
     * Ends the held session the way the controller does when its hold runs out, through the
     * connection's watcher job (variant 0), which ends a session still held in the background.
     */
    @Suppress("UNCHECKED_CAST")
    private fun endHeldSession(connection: app.session2.QualetroConnection, label: Boolean) {
        connection.scope.launch(block = SessionWatcher(connection, label, null, 0) as suspend CoroutineScope.() -> Unit)
    }

    companion object {
        /**
         * Written outside this class before a start, read once per start here, and cleared on
         * timeout; null means the service stops.
         */
        @JvmField
        var pendingHold: HoldState? = null

        @JvmField
        var instance: SessionHoldService? = null
    }
}
