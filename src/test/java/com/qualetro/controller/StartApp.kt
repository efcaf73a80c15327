package com.qualetro.controller

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.InitializationProvider
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: the README's "Start" command. Starts the app as a device does, runs it in real time for -Dseconds
 * (default 10), draws the screen into target/start/screen.png, prints the texts on it and ends the activity.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().forEach { println(it.text) }
        node.children.forEach(::printTexts)
    }

    @Test
    fun start() {
        // QualetroApp is already the application (the manifest's); this is what its InitializationProvider does on a device.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.qualetro.controller.androidx-startup")
        val link = System.getProperty("link")
        val intent = if (link == null) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            else Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val screen = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The paused main looper and its clock follow the wall clock.
        val start = System.nanoTime()
        var ran = 0L
        while (ran < Integer.getInteger("seconds", 10) * 1000L) {
            Thread.sleep(50)
            val now = (System.nanoTime() - start) / 1_000_000
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - ran))
            ran = now
        }
        // Each window (the activity's, then dialogs') drawn where it stands on the screen.
        val windows = WindowManagerGlobal.getInstance().let { global -> global.viewRootNames.map { global.getRootView(it) } }
        val decor = screen.get().window.decorView
        val shot = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        windows.forEach { view ->
            val at = IntArray(2).also(view::getLocationOnScreen)
            Canvas(shot).apply { translate(at[0].toFloat(), at[1].toFloat()) }.let(view::draw)
        }
        File("target/start").mkdirs()
        File("target/start/screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        windows.mapNotNull(::findRoot).forEach { printTexts(it.semanticsOwner.unmergedRootSemanticsNode) }
        screen.pause().stop().destroy()
    }
}
