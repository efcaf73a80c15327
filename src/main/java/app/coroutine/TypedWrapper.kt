/*
 * Pairs an integer type code with one value and gives it behaviour by casting value to whatever
 * that code holds. The constructors pick the code and build the value, and each method assumes the
 * matching constructor was used, throwing ClassCastException otherwise. The groups are: a value
 * given as is (the codec's video capabilities), the sealed device identity and the node-list file
 * under a directory, and package installer sessions through the application object. An install
 * calls createSession2, then writeSessionApk, then commitSession with the same session id. The
 * first commit's other groups (animation specs, draw transforms, a text handle, accessibility
 * nodes, system bar appearance, a colour lookup, a flow block, emoji loading) were library code R8
 * merged in; nothing in the app builds them.
 */
package app.coroutine

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.util.AtomicFile
import com.qualetro.controller.QualetroApp
import com.qualetro.controller.update.InstallResultReceiver
import storage.SealedFileStore
import java.io.File
import java.io.IOException
import java.io.OutputStream

/**
 * Holds a [type] tag and a [value] whose meaning depends on that tag.
 */
class TypedWrapper {
    /**
     * The code the constructor chose; the methods ignore it and depend only on the cast of value.
     */
    @JvmField
    val type: Int

    @JvmField
    var value: Any? = null

    constructor(type: Int, value: Any?) {
        this.type = type
        this.value = value
    }

    /**
     * Type 7 stores an AtomicFile over node-list.json in directory; any other type stores a
     * SealedFileStore over device-identity.enc with 0 as its second argument.
     */
    constructor(directory: File, type: Int) {
        this.type = type
        when (type) {
            7 -> value = AtomicFile(File(directory, "node-list.json"))
            else -> value = SealedFileStore(File(directory, "device-identity.enc"), 0)
        }
    }

    constructor(context: Context) {
        type = 20
        // Keeps the application context rather than the passed context.
        value = context.applicationContext
    }

    /** The node-list file of a type-7 wrapper. */
    val atomicFile: AtomicFile
        get() = value as AtomicFile

    /**
     * Writes size bytes from source into an entry named base.apk in an existing session. fsync
     * runs before the stream closes, so the data reaches storage before any commit. use closes
     * both the stream and the session even when an IOException is thrown.
     */
    @Throws(IOException::class)
    fun writeSessionApk(sessionId: Int, size: Long, source: (OutputStream) -> Unit) {
        installer.openSession(sessionId).use { session ->
            session.openWrite("base.apk", 0L, size).use { stream ->
                source(stream)
                session.fsync(stream)
            }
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
        installer.openSession(sessionId).use { session ->
            session.commit(broadcast.intentSender)
        }
    }

    @Throws(IOException::class)
    fun createSession2(size: Long, packageName: String?): Int {
        // The mode, size, target package, install reason and user-action setting are all fixed
        // before creation. writeSessionApk and commitSession must later open the returned id.
        val params = PackageInstaller.SessionParams(1)
        params.setAppPackageName(packageName)
        params.setSize(size)
        params.setInstallReason(4)
        params.setRequireUserAction(1)
        return installer.createSession(params)
    }

    val installer: PackageInstaller
        // Requires value to be the application object; createSession2, writeSessionApk and
        // commitSession all reach the installer through this property.
        get() = (value as QualetroApp).packageManager.packageInstaller
}
