/*
 * Pairs an integer type code with one value and gives it behaviour by casting value to whatever
 * that code holds. The constructors pick the code and build the value, and each method assumes the
 * matching constructor was used, throwing ClassCastException otherwise. The groups are: arrays of
 * a0_2 and m.r_2 entries (types 23 to 27), package installer sessions through the application
 * object, draw-context transforms, system bar appearance on a window, a colour lookup, a suspend
 * block run against a collector, and deferred emoji loading. An install calls createSession, then
 * writeApk, then commitSession with the same session id.
 */
package app.coroutine

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Bundle
import android.util.AtomicFile
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import c1.n_2
import com.qualetro.controller.QualetroApp
import com.qualetro.controller.update.InstallResultReceiver
import d0.z0_2
import text.style.m0_2
import app.update.t0_2
import app.update.v0_2
import app.update.w0_2
import app.net2.a6_2
import app.net2.q5_2
import j0.p2_2
import j0.t_2
import j2.w_2
import l.c0_2
import l.y_2
import m.a0_2
import m.q_2
import m.s1_2
import m.z_2
import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReadWriteLock
import kotlin.coroutines.coroutineContext
import z.d0_2

/**
 * Holds a [type] tag and a [value] whose meaning depends on that tag.
 */
class TypedWrapper : k3.f_2, k5.d_2, s1_2 {
    /**
     * animationAt and color branch on this code; the other methods ignore it and depend only on
     * the cast of value.
     */
    @JvmField
    val type: Int

    /**
     * May be null because the type-28 constructor leaves it unset.
     */
    @JvmField
    var value: Any? = null

    constructor(type: Int, value: Any?) {
        this.type = type
        this.value = value
    }

    constructor(source: q2.c_2) {
        type = 22
        value = y_2(c0_2.a, source)
    }

    /**
     * Type 7 stores an AtomicFile over node-list.json in directory; any other type stores an
     * e4.c_2 over device-identity.enc with 0 as its second argument.
     */
    constructor(directory: File, type: Int) {
        this.type = type
        when (type) {
            7 -> value = AtomicFile(File(directory, "node-list.json"))
            else -> value = e4.c_2(File(directory, "device-identity.enc"), 0)
        }
    }

    /**
     * Builds one segment for each interval between consecutive times, so values needs times.size
     * rows. Each row is split into (x, y) pairs, and each pair becomes one m.r_2 that runs from
     * the start row to the end row over that interval. For example, 3 times and rows of 4 floats
     * give 2 segments of 2 entries each.
     */
    constructor(modes: IntArray, times: FloatArray, values: Array<FloatArray>) {
        type = 23
        val segmentCount = times.size - 1
        val segments = arrayOfNulls<Array<m.r_2?>>(segmentCount)
        var lastMode = 1
        var mode = 1
        for (index in 0 until segmentCount) {
            // Mode 3 alternates between 1 and 2; unknown modes keep the previous one
            when (modes[index]) {
                // Mode 0 becomes 3 without changing lastMode, so a later mode-3 entry continues
                // from the last 1 or 2 seen. For example, starting from lastMode 1, modes 3 and 3
                // give 2 and then 1.
                0 -> mode = 3
                1 -> {
                    lastMode = 1
                    mode = lastMode
                }
                2 -> {
                    lastMode = 2
                    mode = lastMode
                }
                3 -> {
                    lastMode = if (lastMode != 1) 1 else 2
                    mode = lastMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val startValues = values[index]
            val endValues = values[index + 1]
            val startTime = times[index]
            val endTime = times[index + 1]
            // Rounds up, so a row of 4 values gives 2 pairs, using indices 0-1 and 2-3.
            val pairCount = startValues.size / 2 + startValues.size % 2
            val segment = arrayOfNulls<m.r_2>(pairCount)
            for (pair in 0 until pairCount) {
                val x = pair * 2
                val y = x + 1
                segment[pair] = m.r_2(mode, startTime, endTime, startValues[x], startValues[y], endValues[x], endValues[y])
            }
            segments[index] = segment
        }
        value = segments
    }

    constructor(view: View) {
        type = 9
        // After construction, the helper's b is set to the same view.
        val helper = f3.h_2(view)
        helper.b = view
        value = helper
    }

    /**
     * Type 28 leaves value null. Types 3, 8, 14 and 16 build their own holders, and 14 receives
     * this wrapper. Every other code gets j0.b_2.s(false).
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            3 -> value = c1.a_2()
            8 -> {
                value = CopyOnWriteArrayList<Any>()
                HashMap<Any, Any>()
            }
            14 -> value = g3.j_2(this)
            16 -> value = a3.g_2(19, false)
            28 -> {}
            else -> value = j0.b_2.s(false)
        }
    }

    constructor(window: Window, view: View) {
        type = 11
        // The view is wrapped as a type-9 TypedWrapper and passed with the window to b0.q_2.
        // setLightStatusBars and setLightNavigationBars later read its e and f.
        val viewWrapper = TypedWrapper(view)
        value = b0.q_2(window, viewWrapper)
    }

    constructor(context: Context) {
        type = 20
        // Keeps the application context rather than the passed context.
        value = context.applicationContext
    }

    /**
     * h runs this suspend block with a wrapped collector as its receiver.
     */
    constructor(block: suspend k5.e_2.() -> Unit) {
        type = 21
        value = block
    }

    constructor(first: Float, second: Float, vector: q_2?) {
        type = 27
        // With a vector, each component gets its own a0_2 (type 24); without one, a single a0_2
        // serves every index (type 25). Either wrapper is passed to c4.m_2 together with 6.
        val animations = if (vector != null) TypedWrapper(vector, first, second) else TypedWrapper(first, second)
        value = c4.m_2(6, animations)
    }

    constructor(vector: q_2, first: Float, second: Float) {
        type = 24
        val size = vector.b()
        val specs = arrayOfNulls<a0_2>(size)
        for (index in 0 until size) {
            specs[index] = a0_2(first, second, vector.a(index))
        }
        value = specs
    }

    constructor(first: Float, second: Float) {
        type = 25
        // Uses a fixed third argument of 0.01f, where the vector constructor uses vector.a(index).
        value = a0_2(first, second, 0.01f)
    }

    fun translate(left: Float, top: Float) {
        (value as c4.h_2).n().i(left, top)
    }

    /**
     * Passes d0_2.Cursor to o when m0_2.b accepts the result of z0_2.a for this handle and
     * position, and d0_2.Selection otherwise.
     */
    fun updateHandleState(coordinates: w_2, position: Long, isStartHandle: Boolean, adjustment: d0.r_2) {
        val manager = value as z0_2
        manager.o(
            if (m0_2.b(z0_2.a(manager, coordinates, position, isStartHandle, false, adjustment, false))) d0_2.Cursor
            else d0_2.Selection
        )
    }

    /**
     * Writes size bytes from source into an entry named base.apk in an existing session. fsync
     * runs before the stream closes, so the data reaches storage before any commit. use closes
     * both the stream and the session even when an IOException is thrown.
     */
    @Throws(IOException::class)
    fun writeApk(sessionId: Int, size: Long, source: g4.k8) {
        packageInstaller().openSession(sessionId).use { session ->
            session.openWrite("base.apk", 0L, size).use { stream ->
                source.k(stream)
                session.fsync(stream)
            }
        }
    }

    override fun a(): Boolean {
        value as c4.m_2
        return false
    }

    override fun b(initial: q_2, target: q_2, velocity: q_2): Long {
        return (value as c4.m_2).b(initial, target, velocity)
    }

    override fun d(time: Long, initial: q_2, target: q_2, velocity: q_2): q_2 {
        return (value as c4.m_2).d(time, initial, target, velocity)
    }

    override fun e(callback: z4.a_2) {
        val threadFactory = q5_2("EmojiCompatInitializer", 1)
        // With a core size of 0, a maximum of 1 and core timeout allowed, at most one worker
        // thread runs, and it ends after 15 idle seconds. The a6_2 task receives this wrapper, the
        // callback and the executor itself.
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(), threadFactory)
        executor.allowCoreThreadTimeOut(true)
        executor.execute(a6_2(this, callback, executor, 3))
    }

    override fun f(time: Long, initial: q_2, target: q_2, velocity: q_2): q_2 {
        return (value as c4.m_2).f(time, initial, target, velocity)
    }

    fun addExtraData(id: Int, info: g3.i_2?, key: String?, arguments: Bundle?) {}

    override suspend fun h(collector: k5.e_2) {
        // The block sees a q_2 built from the collector and the current coroutine context. r runs
        // in finally, so it is called whether the block returns, throws or is cancelled.
        val safeCollector = l5.q_2(collector, coroutineContext)
        try {
            (value as suspend k5.e_2.() -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.r()
        }
    }

    @Throws(IOException::class)
    fun commitSession(sessionId: Int) {
        val context = value as QualetroApp
        val intent = Intent(context, InstallResultReceiver::class.java).setPackage(context.packageName)
            .setAction("com.qualetro.controller.update.INSTALL_RESULT")
        val broadcast = PendingIntent.getBroadcast(
            context, sessionId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        packageInstaller().openSession(sessionId).use { session ->
            session.commit(broadcast.intentSender)
        }
    }

    @Throws(IOException::class)
    fun createSession(size: Long, packageName: String?): Int {
        // The mode, size, target package, install reason and user-action setting are all fixed
        // before creation. writeApk and commitSession must later open the returned id.
        val params = PackageInstaller.SessionParams(1)
        params.setAppPackageName(packageName)
        params.setSize(size)
        params.setInstallReason(4)
        params.setRequireUserAction(1)
        return packageInstaller().createSession(params)
    }

    fun createNodeInfo(id: Int): g3.i_2? {
        return null
    }

    fun requireTarget() {
        value as t_2
    }

    fun findFocusedNode(focus: Int): g3.i_2? {
        return null
    }

    override fun p(initial: q_2, target: q_2, velocity: q_2): q_2 {
        return (value as c4.m_2).p(initial, target, velocity)
    }

    fun animationAt(index: Int): z_2 {
        // Type 24 indexes the per-component array. Type 25 returns the one shared a0_2 whatever
        // the index. Other types expect value itself to be a z_2.
        when (type) {
            24 -> return (value as Array<a0_2>)[index]
            25 -> return value as a0_2
            else -> return value as z_2
        }
    }

    fun loadedState(): p2_2 {
        // When c() reports 1, an already-true state is returned. Otherwise a false state is
        // returned at once and handed, together with this wrapper, to the h_2 callback.
        val emojiCompat = k3.g_2.a()
        if (emojiCompat.c() == 1) {
            return m2.l_2(true)
        }
        val loaded = j0.b_2.s(false)
        val callback = m2.h_2(loaded, this)
        (emojiCompat.a as ReadWriteLock).writeLock().lock()
        try {
            if (emojiCompat.c != 1 && emojiCompat.c != 2) {
                emojiCompat.b.add(callback)
            } else {
                val handler = emojiCompat.d
                val state = emojiCompat.c
                val callbacks = Arrays.asList(callback)
                handler.post(k3.e_2(callbacks, state, null))
            }
        } finally {
            (emojiCompat.a as ReadWriteLock).writeLock().unlock()
        }
        return loaded
    }

    fun packageInstaller(): PackageInstaller {
        // Requires value to be the application object; createSession, writeApk and commitSession
        // all reach the installer through this method.
        val packageInstaller = (value as QualetroApp).packageManager.packageInstaller
        return packageInstaller
    }

    /**
     * Reads the packed size from p() and subtracts the insets on each axis; a width of 100 with
     * left 10 and right 20 becomes 70. A negative result is reported through c1.t_2.a. B then
     * stores the new size, and the canvas is shifted by left and top.
     */
    fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        val drawContext = value as c4.h_2
        val canvas = drawContext.n()
        val width = Float.fromBits((drawContext.p() shr 32).toInt()) - (right + left)
        val height = Float.fromBits((drawContext.p() and 0xffffffffL).toInt()) - (bottom + top)
        // Width in the upper 32 bits, height in the lower 32 bits
        val size = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
        if (!(Float.fromBits((size shr 32).toInt()) >= 0f && Float.fromBits((size and 0xffffffffL).toInt()) >= 0f)) {
            c1.t_2.a("Width and height must be greater than or equal to zero")
        }
        drawContext.B(size)
        canvas.i(left, top)
    }

    fun color(): Long {
        when (type) {
            12 -> {
                val owner = value as g0.t_2
                // Checks the owner's w.u() first, then a t0_2 looked up with v0_2.b, and the first
                // of these that is not 16L is returned. If both are 16L, the n_2 under g0.r_2.a is
                // returned as it is.
                var color = owner.w.u()
                // 16L stands for an unset value: fall back to the values looked up from the owner
                if (color == 16L) {
                    val local = t1.f_2.i(owner, v0_2.b) as t0_2?
                    if (local != null) {
                        color = local.a
                        if (color != 16L) {
                            return color
                        }
                    }
                    color = (t1.f_2.i(owner, g0.r_2.a) as n_2).a
                }
                return color
            }
            else -> return (value as w0_2).c
        }
    }

    fun release() {}

    fun performAction(id: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
        // pivot holds x in the upper 32 bits and y in the lower 32 bits, both as float bits. The
        // order i(pivot), b(factors), i(-pivot) keeps the pivot point in place while scaling.
        val canvas = (value as c4.h_2).n()
        val pivotX = (pivot shr 32).toInt()
        val pivotY = (pivot and 0xffffffffL).toInt()
        canvas.i(Float.fromBits(pivotX), Float.fromBits(pivotY))
        canvas.b(scaleX, scaleY)
        canvas.i(-Float.fromBits(pivotX), -Float.fromBits(pivotY))
    }

    /**
     * Sets or clears the same bit in the decor view's flags when a window is present. The
     * controller's appearance is updated in both branches, so the two settings match.
     */
    fun setLightNavigationBars(light: Boolean) {
        val impl = value as b0.q_2
        val controller = impl.e as WindowInsetsController
        val window = impl.f as Window?
        if (light) {
            if (window != null) {
                val decorView = window.decorView
                decorView.systemUiVisibility = decorView.systemUiVisibility or 0x10
            }
            controller.setSystemBarsAppearance(16, 16)
            return
        }
        if (window != null) {
            val decorView = window.decorView
            decorView.systemUiVisibility = decorView.systemUiVisibility and 0x10.inv()
        }
        controller.setSystemBarsAppearance(0, 16)
    }

    /**
     * Follows the same pattern as setLightNavigationBars, with a different decor flag bit and
     * appearance mask.
     */
    fun setLightStatusBars(light: Boolean) {
        val impl = value as b0.q_2
        val controller = impl.e as WindowInsetsController
        val window = impl.f as Window?
        if (light) {
            if (window != null) {
                val decorView = window.decorView
                decorView.systemUiVisibility = decorView.systemUiVisibility or 0x2000
            }
            controller.setSystemBarsAppearance(8, 8)
            return
        }
        if (window != null) {
            val decorView = window.decorView
            decorView.systemUiVisibility = decorView.systemUiVisibility and 0x2000.inv()
        }
        controller.setSystemBarsAppearance(0, 8)
    }
}
