package com.qualetro.controller

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import app.hold.ScreenContent
import app.hold.SessionController
import net.HostAddress
import session.LinkParser

class MainActivity : ComponentActivity() {
    val linkState = mutableStateOf<String?>(null)

    /**
     * A handler that returns true consumes the motion event. A null handler, or one that returns
     * false, falls through to the default dispatch.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        val sourceHandler = appContainer().deviceIdentity
        if (sourceHandler?.invoke(event) == true) return true
        return super.dispatchGenericMotionEvent(event)
    }

    /**
     * Key events follow the same rule: true from the session source consumes the event, anything
     * else goes to the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val sourceHandler = appContainer().sessionSource
        if (sourceHandler?.invoke(event) == true) return true
        return super.dispatchKeyEvent(event)
    }

    fun appContainer(): SessionController {
        return (application as QualetroApp).container()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // A missing data string is parsed as empty. The data is cleared after parsing so this
        // intent yields the link only once.
        linkState.value = LinkParser.parse(intent?.dataString ?: "")
        intent?.setData(null)
        val container = appContainer()
        setContent {
            ScreenContent(container, this@MainActivity)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        linkState.value = LinkParser.parse(intent.dataString ?: "")
        intent.setData(null)
    }

    override fun onResume() {
        super.onResume()

        val sessionEvents = appContainer().sessionEvents
        val holder = HostAddress()
        holder.activity = this
        // Order matters here. The running work is interrupted and the previous host is detached
        // before the new holder is installed, so only one window host stays attached.
        sessionEvents.interrupt("another window")
        sessionEvents.windowHost?.let(sessionEvents::detachWindow)
        sessionEvents.windowHost = holder
        // A positive session rate starts a session on this holder. Zero or below only starts a
        // probe.
        if (sessionEvents.sessionRate > 0) {
            sessionEvents.startSession(holder)
        } else {
            sessionEvents.startProbe()
        }
    }

    /**
     * Teardown runs before super.onPause, so the session loses its window host while the activity
     * is still valid.
     */
    override fun onPause() {
        val sessionEvents = appContainer().sessionEvents
        sessionEvents.interrupt("the app left the front")
        sessionEvents.windowHost?.let(sessionEvents::detachWindow)
        sessionEvents.windowHost = null
        super.onPause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            appContainer().sessionEvents.startProbe()
        }
        if (hasFocus) {
            appContainer().videoController.refresh()
        }
    }
}
