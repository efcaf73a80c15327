/*
 * Starts the session-hold foreground service and builds the ongoing notification it shows, with
 * all text taken from the controller's localized strings. startHoldService stores the requested
 * HoldState in SessionHoldService.pendingHold before asking for the service, and clears it
 * again if the platform refuses the start. buildNotification shows a fixed title and text for
 * Foreground, and for Background a countdown to the hold deadline plus a disconnect action sent
 * back to the service. The remaining functions pack a stream request into an int array and format
 * display modes as short text for logs.
 */
package app.display

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.LocaleList
import android.os.SystemClock
import android.util.Log
import com.qualetro.controller.QualetroApp
import com.qualetro.controller.MainActivity
import com.qualetro.controller.R
import com.qualetro.controller.SessionHoldService
import app.net2.DisplayMode
import app.net2.StreamRequest
import app.net2.AddressUtils
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt
import logging.Logger

object SessionHoldNotifications {
    /** Hold state used while the session is kept alive in the foreground. */
    object Foreground : HoldState

    /**
     * Returns true once the start request is accepted, and false when the platform throws
     * IllegalStateException. In the failing case the stored state is reset to null, so no hold
     * state is left behind for a service that never started.
     */
    fun startHoldService(app: QualetroApp, value: HoldState): Boolean {
        // Set before the start call so the value is already in place when the service runs.
        SessionHoldService.pendingHold = value
        return try {
            app.startForegroundService(Intent(app, SessionHoldService::class.java))
            true
        } catch (e: IllegalStateException) {
            Log.e("QualetroHold", "no foreground service allowed now", e)
            Logger.record('E', "QualetroHold", "no foreground service allowed now", e)
            SessionHoldService.pendingHold = null
            false
        }
    }

    /**
     * The "session" channel is created again on every call. Creating a channel whose id already
     * exists updates its name, so the label follows the current language.
     */
    fun buildNotification(service: SessionHoldService, value: HoldState): Notification {
        val app = service.applicationContext as QualetroApp
        val controller = app.container
        // The system locale list may be empty, and then an empty tag is passed to resolveLanguage
        // together with the language setting.
        val locale: Locale? = LocaleList.getDefault().get(0)
        val language = AddressUtils.resolveLanguage(controller.deviceInfo.state.value.language, locale?.toLanguageTag() ?: "")
        val strings = controller.catalogs
        service.getSystemService(NotificationManager::class.java)!!
            .createNotificationChannel(NotificationChannel("session", strings.format(language, "android.sessionChannel", emptyMap<String, Any>()), 2))
        // Tapping the notification opens MainActivity the way the launcher would.
        val pendingIntent = PendingIntent.getActivity(
            service, 1,
            Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER")
                .setClass(service, MainActivity::class.java).addFlags(270532608),
            201326592
        )
        val builder = Notification.Builder(service, "session")
            .setSmallIcon(R.drawable.ic_notification)
            .setOngoing(true)
            .setForegroundServiceBehavior(1)
            .setContentIntent(pendingIntent)
        when (value) {
            Foreground -> {
                builder.setContentTitle(strings.format(language, "android.sessionHoldTitle", emptyMap<String, Any>()))
                    .setContentText(strings.format(language, "android.sessionHoldText", emptyMap<String, Any>()))
            }
            is Background -> {
                // Blank device names fall back to the generic label
                val device = value.device?.takeIf { !it.isBlank() }
                    ?: strings.format(language, "connection.remoteDevice", emptyMap<String, Any>())
                // This is the remaining hold time on the elapsed-realtime clock, clamped at zero
                // so a passed deadline never counts into the past. Example: a deadline of 90000
                // with elapsedRealtime at 60000 gives 30000 ms.
                val expRefTime = value.deadline - SystemClock.elapsedRealtime()
                val relTime = if (expRefTime < 0L) 0L else expRefTime
                // The disconnect button sends this action back to SessionHoldService. Request code
                // 2 keeps it apart from the content intent, which uses code 1.
                val disconnectIntent = PendingIntent.getService(
                    service, 2,
                    Intent(service, SessionHoldService::class.java)
                        .setAction("com.qualetro.controller.action.DISCONNECT_HELD_SESSION"),
                    201326592
                )
                // The remaining time is added to System.currentTimeMillis because setWhen and the
                // countdown chronometer work in wall-clock time. With 30000 ms left, the
                // chronometer reaches zero 30 s from now.
                builder.setContentTitle(strings.format(language, "android.sessionBackgroundTitle", mapOf("device" to device)))
                    .setContentText(strings.format(language, "android.sessionBackgroundText", emptyMap<String, Any>()))
                    .setWhen(System.currentTimeMillis() + relTime)
                    .setShowWhen(true)
                    .setUsesChronometer(true)
                    .setChronometerCountDown(true)
                    .addAction(
                        Notification.Action.Builder(
                            Icon.createWithResource(service, R.drawable.ic_notification),
                            strings.format(language, "android.sessionDisconnect", emptyMap<String, Any>()),
                            disconnectIntent
                        ).build()
                    )
            }
        }
        return builder.build()
    }

    /**
     * Packs the request into 16 ints in a fixed order, with booleans written as 1 or 0, so readers
     * must use the same order. A 17th slot holds encoderFpsLimit only when it is above zero. A
     * length of 16 therefore means no limit is set.
     */
    fun packSettings(client: StreamRequest): IntArray {
        val packed = intArrayOf(
            client.width,
            client.height,
            client.refreshRate,
            client.codec,
            if (client.softwareDecoder) 1 else 0,
            client.bitrate,
            client.dpi,
            client.audioMinimumMs,
            client.audioMaximumMs,
            client.generation,
            client.resolutionRevision,
            client.streamRefreshRate,
            client.streamRevision,
            if (client.established) 1 else 0,
            if (client.presented) 1 else 0,
            if (client.fixedSize) 1 else 0
        )
        // The encoder limit is only appended when one is set
        if (client.encoderFpsLimit > 0) {
            // copyOf(17) keeps the 16 values and adds one zero slot, which the next line fills.
            val extended = packed.copyOf(17)
            extended[16] = client.encoderFpsLimit
            return extended
        }
        return packed
    }

    /**
     * Produces text such as "mode #3 1920x1080@60 display 59.94 Hz". A null mode prints "?" in
     * place of the resolution.
     */
    fun describeRefreshMode(value: DisplayMode?, streamMHz: Double): String {
        val details: String = value?.let { describeResolution(it) } ?: "?"
        val quantPlan: String = if (streamMHz.isFinite()) {
            // Values within 0.005 of a whole number print as integers, so 60.001 gives "60" while
            // 59.94 gives "59.94". Non-finite values are printed as they are, since roundToInt
            // throws on NaN.
            if (abs(streamMHz - streamMHz.roundToInt()) < 0.005) streamMHz.roundToInt().toString()
            else "%.2f".format(Locale.ROOT, streamMHz)
        } else {
            streamMHz.toString()
        }
        return "mode " + details + " display " + quantPlan + " Hz"
    }

    fun describeResolution(mode: DisplayMode): String {
        // A mode id of 0 is left out, giving just "1920x1080@60".
        val componentPlan: String = if (mode.id != 0) "#" + mode.id + " " else ""
        val rate = mode.refreshRate
        val ratePlan: String = if (rate.isFinite()) {
            if (abs(rate - rate.roundToInt()) < 0.005) rate.roundToInt().toString()
            else "%.2f".format(Locale.ROOT, rate)
        } else {
            rate.toString()
        }
        return componentPlan + mode.width + "x" + mode.height + "@" + ratePlan
    }
}
