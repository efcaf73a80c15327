package com.qualetro.controller

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log
import app.hold.BackgroundKey
import app.hold.HoldState
import app.hold.SessionNotifications
import app.hold.SessionPlan
import app.log.AppLogger

/**
 * Foreground service that keeps a session held while the app is in the background. Each start
 * reads the shared holdState, and a null state stops the service.
 */
class SessionHoldService : Service() {
    private var startId = 0
    private var wakeLock: PowerManager.WakeLock? = null

    private fun releaseWakeLock() {
        val lock = wakeLock
        if (lock != null && lock.isHeld) lock.release()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Both onTimeout overloads end here. The live session is ended only if video is playing, the
     * app is not in the foreground and the session is live.
     */
    private fun onHoldTimedOut() {
        AppLogger.info("QualetroHold", "the short foreground service timed out")
        holdState = null
        val systemHold = (application as QualetroApp).container()
        val actionContainer = systemHold.session
        systemHold.plan = SessionPlan.cleared(systemHold.plan)
        val serviceState = systemHold.appState
        if (serviceState.videoPlaying && !serviceState.foreground && actionContainer.status.state.value.isLive()) {
            AppLogger.info("QualetroApp", "the foreground service timed out in the background; ending the session")
            actionContainer.refreshNetwork(false)
        }
        releaseWakeLock()
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onTimeout(startId: Int) {
        onHoldTimedOut()
    }

    override fun onTimeout(startId: Int, fgsType: Int) {
        onHoldTimedOut()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        this.startId = startId
        instance = this
        val container = (application as QualetroApp).container()
        // The disconnect action returns before startForeground, so this path never posts the hold
        // notification.
        if (intent?.action == "com.qualetro.controller.action.DISCONNECT_HELD_SESSION") {
            val session = container.session
            if (session.status.state.value.isLive()) {
                AppLogger.info("QualetroApp", "session kept in the background ended from its notification")
                session.refreshNetwork(true)
            }
            return START_NOT_STICKY
        }

        // holdState is read once so the whole call works on one snapshot.
        val state = holdState
        try {
            val notification = SessionNotifications.notification(this, state ?: SessionNotifications)
            // From Android 14 the hold runs as a short service, and the system ends it through
            // onTimeout.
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
            AppLogger.record('E', "QualetroHold", "the session hold could not start", error)
            if (state != null) container.stopBackgroundService()
            stopSelf(startId)
            return START_NOT_STICKY
        }
        // With no hold, the notification just posted is removed at once.
        if (state == null) {
            releaseWakeLock()
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf(this.startId)
            return START_NOT_STICKY
        }
        when (state) {
            SessionNotifications -> releaseWakeLock()
            is BackgroundKey -> {
                val lock = wakeLock ?: getSystemService(PowerManager::class.java)
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Qualetro:sessionHold")
                    .also {
                        // The lock is not reference-counted, so each acquire resets its timeout
                        // and one release frees it.
                        it.setReferenceCounted(false)
                        wakeLock = it
                    }
                // Keep the CPU awake until the hold deadline, plus a short margin.
                val remaining = state.deadline - SystemClock.elapsedRealtime()
                // For a deadline 30000 ms ahead, the lock is acquired for 40000 ms. A passed
                // deadline gives 10000 ms.
                lock.acquire((if (remaining < 0L) 0L else remaining) + 10_000L)
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        releaseWakeLock()
        // The instance is cleared only if a newer start has not replaced it.
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        @JvmField
        var holdState: HoldState? = null

        @JvmField
        var instance: SessionHoldService? = null
    }
}
