/*
 * The records of the file transfer with the host that TransferSession keeps: the browser state,
 * the phase of a transfer row, a download being received and a download requested from the host.
 */
package app.transfer

import android.net.Uri
import app.net2.FileEntry
import app.net2.ListEntry
import app.net2.StorageRoot
import java.nio.channels.FileChannel
import text.search.StringUtils

/** Phase of one transfer row; COMPLETED, FAILED and CANCELLED are final. */
enum class LoadState {
    WAITING,
    PREPARING,
    TRANSFERRING,
    COMPLETED,
    FAILED,
    CANCELLED,
}

/**
 * The host's storage as browsed: with no path the roots are listed, otherwise the entries of that
 * folder. active is true while a listing is under way; error and statusCode hold the host's
 * answer.
 */
data class BrowserState(
    @JvmField val path: String? = null,
    @JvmField val active: Boolean = false,
    @JvmField val entries: List<ListEntry> = emptyList(),
    @JvmField val roots: List<StorageRoot> = emptyList(),
    @JvmField val statusCode: Int? = null,
    @JvmField val error: Int? = null,
    @JvmField val refreshing: Boolean = false,
    @JvmField val writable: Boolean = false,
)

/** A name conflict the host reports for file index of the upload whose key is path. */
data class ConflictInfo(@JvmField val index: Int, @JvmField val path: String, @JvmField val name: String)

/** One chunk of a download: its file index, offset and length, with the frame payload holding it. */
class ChunkTransfer(@JvmField val index: Int, @JvmField val offset: Long, @JvmField val data: ByteArray, @JvmField val size: Int)

/** A pending Downloads item being written, positionally through its channel. */
class FileSource(@JvmField val uri: Uri, @JvmField val channel: FileChannel)

/** Set to stop the preparation of an upload. */
class Progress {
    @Volatile
    @JvmField
    var cancelled = false
}

/** A download asked of the host by its 16-byte id, waiting for the host's first offer. */
class PendingRequest(@JvmField val id: ByteArray, @JvmField val names: List<String>) {
    @JvmField
    var cancelled = false
}

/**
 * A download being received: the offered entries in order, then once all are known the open
 * Downloads items, the chunk slots filled so far and the bytes received per file.
 */
class ActiveEntry(@JvmField val token: ByteArray, @JvmField val fileCount: Int, @JvmField val allowedNames: List<String>) {
    @JvmField val key: String = StringUtils.key(token)
    @JvmField val entries = ArrayList<FileEntry>()
    @JvmField var files: Array<FileSource?> = arrayOf()
    @JvmField var chunks: Array<BooleanArray> = arrayOf()
    @JvmField var received = LongArray(0)
    @JvmField var isActive = false
    @JvmField var verifying = false
    @JvmField var manifestHash: ByteArray? = null
}

/** The row with the given fields replaced; the direction stays. */
internal fun TransferRow.copy(
    key: String = this.key,
    name: String = this.name,
    status: LoadState = this.phase,
    message: String? = this.detail,
    error: Int? = this.reason,
    transferred: Long = this.doneBytes,
    total: Long = this.totalBytes,
) = TransferRow(key, upload, name, total, transferred, status, message, error)

/** The state with the given parts replaced. */
internal fun UiState.copy(
    browser: BrowserState = this.browser,
    transfers: List<*> = this.transfers,
    conflict: ConflictInfo? = this.conflict,
) = UiState(browser, transfers, conflict)
