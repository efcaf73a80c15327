/*
 * Builds the foreground notification for the session hold service and starts that service. The
 * object itself is the HoldState for a plain hold. A ResultMessage state instead gets a
 * device-named title, a countdown to its deadline and a disconnect action. notification reads the
 * language setting and localized strings from the app container on every call and re-creates the
 * channel before building. startHoldService stores the state in SessionHoldService.holdState
 * before the start and clears it again if the start is refused.
 */
package app.hold

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.LocaleList
import android.os.SystemClock
import android.util.Log
import app.diagnostics.DiagnosticsCollector
import app.session.DisplayMode
import app.session.resolveLanguage
import com.qualetro.controller.QualetroApp
import com.qualetro.controller.MainActivity
import com.qualetro.controller.R
import com.qualetro.controller.SessionHoldService
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/** Foreground-service notification for held sessions; this object is also the plain "held" state. */
object SessionNotifications : HoldState {
    /**
     * The same id is used to create the channel and to build each notification, so the two must
     * match.
     */
    private const val channelId = "session"

    /** Whole rates print without decimals, others with two; non-finite values print as they are. */
    private fun rateText(value: Double): String =
        if (!value.isFinite()) {
            // NaN and the infinities print as, for example, "NaN", because roundToInt would throw
            // on NaN.
            value.toString()
        } else if (abs(value - value.roundToInt()) < 0.005) {
            value.roundToInt().toString()
        } else {
            // Locale.ROOT keeps a dot as the decimal separator whatever the device locale is.
            String.format(Locale.ROOT, "%.2f", value)
        }

    fun modeSummary(mode: DisplayMode?, displayHz: Double): String {
        // A null mode prints as "?", for example "mode ? display 60 Hz".
        val text = mode?.let { modeText(it) } ?: "?"
        return "mode $text display ${rateText(displayHz)} Hz"
    }

    fun modeText(mode: DisplayMode): String {
        val prefix = if (mode.modeId != 0) "#${mode.modeId} " else ""
        return "$prefix${mode.width}x${mode.height}@${rateText(mode.refreshRate)}"
    }

    fun notification(service: SessionHoldService, state: HoldState): Notification {
        // The application context is cast to QualetroApp to reach the container that holds the
        // settings and strings.
        val container = (service.applicationContext as QualetroApp).container()
        // The stored language setting is resolved against the first system locale's tag, which is
        // null when that list is empty.
        val language = resolveLanguage(
            container.settingsStore.settings.value.language,
            LocaleList.getDefault().get(0)?.toLanguageTag(),
        )
        val strings = container.strings
        val manager: NotificationManager = service.getSystemService(NotificationManager::class.java)
        // Creating a channel that already exists updates its name, so this call keeps the channel
        // name in the current language.
        manager.createNotificationChannel(NotificationChannel(channelId, strings.localize(language, "android.sessionChannel", emptyMap()), NotificationManager.IMPORTANCE_LOW))
        val builder = Notification.Builder(service, channelId).setSmallIcon(R.drawable.ic_notification).setOngoing(true).setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
        // Tapping the notification opens MainActivity the way the launcher does, reusing an
        // existing task where there is one.
        val contentIntent = PendingIntent.getActivity(service, 1, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(service, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        builder.setContentIntent(contentIntent)
        when (state) {
            SessionNotifications -> builder.setContentTitle(strings.localize(language, "android.sessionHoldTitle", emptyMap())).setContentText(strings.localize(language, "android.sessionHoldText", emptyMap()))
            is ResultMessage -> {
                // A null or blank device name falls back to the localized generic remote-device
                // label.
                val device = state.deviceName?.ifBlank { null } ?: strings.localize(language, "connection.remoteDevice", emptyMap())
                // Time left until the held session ends, shown as a countdown.
                val left = (state.deadline - SystemClock.elapsedRealtime()).coerceAtLeast(0)
                // The time left is added to the wall clock so the chronometer counts down, for
                // example from 1:30 when 90 000 ms remain. The action sends the disconnect action
                // to SessionHoldService.
                builder.setContentTitle(strings.localize(language, "android.sessionBackgroundTitle", mapOf("device" to device))).setContentText(strings.localize(language, "android.sessionBackgroundText", emptyMap())).setWhen(System.currentTimeMillis() + left).setShowWhen(true).setUsesChronometer(true).setChronometerCountDown(true).addAction(Notification.Action.Builder(Icon.createWithResource(service, R.drawable.ic_notification), strings.localize(language, "android.sessionDisconnect", emptyMap()), PendingIntent.getService(service, 2, Intent(service, SessionHoldService::class.java).setAction("com.qualetro.controller.action.DISCONNECT_HELD_SESSION"), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)).build())
            }
        }
        return builder.build()
    }

    /**
     * Starts [SessionHoldService] in the foreground for [state]; returns false and clears the
     * state when the system refuses the start.
     */
    fun startHoldService(context: QualetroApp, state: HoldState): Boolean {
        // The state is set before the start so the service can read it once it runs.
        SessionHoldService.holdState = state
        return try {
            context.startForegroundService(Intent(context, SessionHoldService::class.java))
            true
        } catch (e: IllegalStateException) {
            // The system may refuse a foreground service start at this moment.
            Log.e("QualetroHold", "no foreground service allowed now", e)
            DiagnosticsCollector.log('E', "QualetroHold", "no foreground service allowed now", e)
            // Clearing the state keeps a refused start from leaving a hold state behind with no
            // service running.
            SessionHoldService.holdState = null
            false
        }
    }
}
