package app.connection

import app.net2.UpdatePackage
import app.ui2.DeferredTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Buffer
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

/**
 * The updater's downloads: a manifest into memory, and update packages into their directory, one
 * APK per version. Pruning keeps the given version and the pinned one.
 */
class DownloadClient(updatesDir: File) {
    /** The directory the packages are stored in. */
    @JvmField
    val payload: File = updatesDir

    @Volatile
    private var pinned: String? = null

    private val client = OkHttpClient.Builder()
        .connectTimeout(10L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .build()

    fun getApkFile(version: String): File = File(payload, "Qualetro-$version.apk")

    /** The version whose package survives deleteOtherVersions, or null for none. */
    fun setPinned(version: String?) {
        pinned = version
    }

    /** Deletes every stored file but the package of version and the pinned package. */
    fun deleteOtherVersions(version: String?) {
        val keep = listOfNotNull(version, pinned).map { getApkFile(it).name }.toSet()
        payload.listFiles()?.forEach { if (it.name !in keep) it.delete() }
    }

    /** Downloads a package, checking its length and SHA-256; progress is reported in whole percent. */
    suspend fun fetchApk(pkg: UpdatePackage, onProgress: (Int) -> Unit): File {
        val call = client.newCall(Request.Builder().url(pkg.url).build())
        return withContext(Dispatchers.IO) {
            cancelling(call) { DeferredTask(this@DownloadClient, call, pkg, onProgress, 6).invoke() as File }
        }
    }

    /** The body of a successful GET, at most MAX_BYTES long. */
    suspend fun downloadBytes(url: String): ByteArray {
        val call = client.newCall(Request.Builder().url(url).build())
        return withContext(Dispatchers.IO) {
            cancelling(call) {
                call.execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP " + response.code)
                    val source = response.body?.source() ?: throw IOException("no body")
                    val buffer = Buffer()
                    while (source.read(buffer, 8192L) != -1L) {
                        if (buffer.size > MAX_BYTES) throw IOException("more than $MAX_BYTES bytes")
                    }
                    buffer.readByteArray()
                }
            }
        }
    }

    // A cancelled coroutine cancels the call, which ends a read blocked on the network.
    @OptIn(InternalCoroutinesApi::class)
    private suspend fun <T> cancelling(call: Call, block: () -> T): T {
        val handle = coroutineContext.job.invokeOnCompletion(onCancelling = true) { call.cancel() }
        try {
            return block()
        } catch (e: IOException) {
            // A read ended by that cancel is the coroutine's cancellation, as the callers expect.
            coroutineContext.ensureActive()
            throw e
        } finally {
            handle.dispose()
        }
    }

    companion object {
        private const val MAX_BYTES = 1L shl 20
    }
}
