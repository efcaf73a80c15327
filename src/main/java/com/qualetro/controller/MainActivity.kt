package com.qualetro.controller

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import app.display.SessionContent
import app.display.SessionController
import app.net2.ValueParser
import net.HostAddress

class MainActivity : ComponentActivity() {
    @JvmField
    val screenRoute = mutableStateOf<String?>(null)

    /**
     * A handler that returns true consumes the motion event. A null handler, or one that returns
     * false, falls through to the default dispatch.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        val sourceHandler = appContainer().uiModel
        if (sourceHandler?.invoke(event) == true) return true
        return super.dispatchGenericMotionEvent(event)
    }

    /**
     * Key events follow the same rule: true from the key handler consumes the event, anything else
     * goes to the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val sourceHandler = appContainer().linkSession
        if (sourceHandler?.invoke(event) == true) return true
        return super.dispatchKeyEvent(event)
    }

    fun appContainer(): SessionController {
        return (application as QualetroApp).container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // A missing data string is parsed as empty. The data is cleared after parsing so this
        // intent yields the link only once.
        screenRoute.value = ValueParser.normalizeCode(intent?.dataString ?: "")
        intent?.setData(null)
        val container = appContainer()
        setContent {
            SessionContent(container, this@MainActivity, 2).invoke(currentComposer, 0)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        screenRoute.value = ValueParser.normalizeCode(intent.dataString ?: "")
        intent.setData(null)
    }

    override fun onResume() {
        super.onResume()

        val statusHolder = appContainer().statusHolder
        val holder = HostAddress()
        holder.activity = this
        // Order matters here. The running probe is stopped and the previous window gets its
        // preference back before the new holder is installed, so only one window stays attached.
        statusHolder.stopProbe("another window")
        statusHolder.window?.let(statusHolder::restorePreference)
        statusHolder.window = holder
        // A positive session rate starts a session on this holder. Zero or below only starts a
        // probe.
        if (statusHolder.sessionCount > 0) {
            statusHolder.startSession(holder)
        } else {
            statusHolder.startProbe()
        }
    }

    /**
     * Teardown runs before super.onPause, so the session loses its window while the activity is
     * still valid.
     */
    override fun onPause() {
        val statusHolder = appContainer().statusHolder
        statusHolder.stopProbe("the app left the front")
        statusHolder.window?.let(statusHolder::restorePreference)
        statusHolder.window = null
        super.onPause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            appContainer().statusHolder.startProbe()
        }
        if (hasFocus) {
            appContainer().playbackService.pushLocal()
        }
    }
}
