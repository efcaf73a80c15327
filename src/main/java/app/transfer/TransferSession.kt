/*
 * Runs file transfers over one peer connection: browsing the peer's storage, receiving offered
 * files into the shared Downloads collection, and tracking uploads and downloads as rows in a
 * UiState flow. Connection changes observed in init start discovery on connect and fail everything
 * on disconnect. Incoming frames enter through dispatchMessage, which keys each frame's 16-byte
 * path and routes it to outgoing transfers (activeTransfers), incoming downloads (pendingRequests)
 * or waiting upload requests (pendingUploads). Offers build a download in handleOffer, chunks land
 * in writeChunk, and a complete download passes verifyAndComplete before finishTransfer. Every
 * outgoing frame goes through sendMessage, which adds the 36-byte header and retries while the
 * link stays up.
 */
package app.transfer

import android.content.ContentResolver
import android.content.ContentValues
import android.os.Environment
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.qualetro.controller.QualetroApp
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.transfer.ChunkTransfer
import protocol.ConflictNotice
import app.net2.ErrorCodes
import app.net2.FileEntry
import protocol.FileOffer
import app.net2.ListEntry
import app.net2.PathUtil
import protocol.PeerInfo
import protocol.ServerInfo
import app.net2.StorageRoot
import app.net2.TransferFrame
import app.session2.QualetroConnection
import app.session2.HandshakeState
import app.session2.SessionState
import text.search.StringUtils

/**
 * Holds all per-connection transfer state; the app supplies the content resolver and the
 * connection supplies its state flow and file-message sender.
 */
class TransferSession(app: QualetroApp, connection: QualetroConnection) {

    /**
     * Watched in init for connect and disconnect edges, and checked by sendMessage and
     * dispatchMessage before each send or dispatch.
     */
    val session: StateFlow<SessionState> = connection.stateFlow
    /**
     * Returns false when the frame could not be handed to the connection; sendMessage retries on
     * false while the handshake is still connected.
     */
    val sender: (ByteArray, Boolean) -> Boolean = connection::sendFileMessage
    @JvmField
    val resolver: ContentResolver = app.contentResolver
    val random = SecureRandom()

    /**
     * A view of the IO pool with parallelism 1, so coroutines launched on scope run one at a time
     * rather than in parallel.
     */
    val ioLimiter = Dispatchers.IO.limitedParallelism(1)
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + ioLimiter)

    /**
     * The writable source of truth; every change goes through update so concurrent copies are not
     * lost, and publicState exposes it read-only.
     */
    @JvmField
    val state = MutableStateFlow(UiState(BrowserState(), emptyList<TransferRow>(), null))
    val publicState: StateFlow<UiState> = state.asStateFlow()

    /**
     * Id of the last retry handled; scheduleRetry ignores a repeat of it unless reload is set.
     */
    @JvmField
    var lastId: Int = -1

    /**
     * Id of the current browse session; browse replies (types 8, 4, 5, 35, 36) are applied only
     * when their path equals it, so replies to an earlier session are dropped.
     */
    var token: ByteArray? = null
    /**
     * Watches for loss of connectivity after a browse request; cancelled whenever a new session
     * starts, the listing ends or the session resets.
     */
    @JvmField
    var pendingJob: Job? = null
    /**
     * While true, startSession marks the browser inactive with error 11 and sends nothing; only
     * startDiscovery sets it back to false.
     */
    @JvmField
    var cancelled = false

    /**
     * Outgoing transfers keyed by StringUtils.key of their frame id; entries leave through
     * completePeer.
     */
    val activeTransfers = HashMap<String, TransferSession2>()
    /**
     * Progress handles that disconnectAll cancels and marks failed as "offline".
     */
    val offlineHolds = HashMap<String, Progress>()
    /**
     * Incoming downloads keyed like activeTransfers; finishTransfer is the only remover, and later
     * checks use its absence to detect a finished transfer.
     */
    val pendingRequests = HashMap<String, ActiveEntry>()

    /**
     * Upload requests waiting for the peer's first offer frame, matched on their 16-byte id in
     * handleOffer or refused by a type-12 frame.
     */
    val pendingUploads = ArrayList<PendingRequest>()
    /**
     * Ids already refused once in reply to a non-empty type-16 frame, so each unknown id gets a
     * single type-17 answer; cleared by startDiscovery.
     */
    val claimedNames = HashSet<String>()

    /** Lets one received frame at a time through handleFileMessage, in the order they arrived. */
    val lock = Mutex()

    init {
        // The connection hands each file message the host sends to handleFileMessage, in order.
        connection.receiver = { data -> scope.launch { handleFileMessage(data) } }
        scope.launch {
            // Starts false, so an initial disconnected emission changes nothing and only real
            // transitions act.
            var connected = false
            session.collect { current ->
                val up = current.status == HandshakeState.CONNECTED
                // Repeated emissions with the same connected state are skipped, so startDiscovery
                // runs once per connect and resetSession once per drop.
                if (up == connected) return@collect
                connected = up
                if (up) startDiscovery(false) else resetSession()
            }
        }
    }

    /**
     * Draws 16 random bytes and retries until at least one byte is nonzero, so a token is never
     * all zeros.
     */
    fun newToken(): ByteArray {
        while (true) {
            val t = ByteArray(16)
            random.nextBytes(t)
            for (b in t) {
                if (b.toInt() != 0) {
                    return t
                }
            }
        }
    }

    /**
     * Runs on scope and restarts the browse session at the current path; a repeated id is ignored
     * unless reload is set.
     */
    fun scheduleRetry(id: Int, reload: Boolean) {
        scope.launch {
            if (!reload && id == lastId) return@launch
            lastId = id
            startSession(state.value.browser.path)
        }
    }

    /**
     * Answers the host's name conflict of an upload (state.conflict) on scope: mode 3 skips the
     * file, 2 keeps both, 1 replaces the host's file and 4 cancels the upload; applyAll gives the
     * same answer to the upload's later conflicts.
     */
    fun answerConflict(mode: Int, applyAll: Boolean) {
        scope.launch { ConnectionCloser(this@TransferSession, mode, applyAll).invoke(this) }
    }

    /**
     * Null slots belong to directories and are skipped. Close errors are swallowed; with
     * deleteOnFail the MediaStore row is also deleted so a half-written pending file does not
     * remain.
     */
    fun closeStreams(files: Array<FileSource?>, deleteOnFail: Boolean) {
        for (s in files) {
            if (s == null) continue
            runCatching { s.channel.close() }
            if (deleteOnFail) {
                runCatching { resolver.delete(s.uri, null, null) }
            }
        }
    }

    /**
     * Creates one pending Downloads item per file entry at the same index, leaving null for
     * directories. If any insert or open fails, the items already created are closed and deleted
     * before the exception is rethrown, so the caller never sees a partial set.
     */
    fun openDownloadStreams(entries: ArrayList<FileEntry>): Array<FileSource?> {
        val out = arrayOfNulls<FileSource>(entries.size)
        try {
            val itr = entries.iterator()
            var i = 0
            while (itr.hasNext()) {
                val e = itr.next()
                if (!e.directory) {
                    // For "photos/2020/a.jpg" dir is "photos/2020" and leaf "a.jpg"; for "a.jpg"
                    // dir is empty and the file goes straight into the app subfolder of Downloads.
                    val slash = e.path.substringBeforeLast('/', "")
                    val leaf = e.path.substringAfterLast('/', e.path)
                    val cv = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, leaf)
                        put(
                            MediaStore.MediaColumns.RELATIVE_PATH,
                            Environment.DIRECTORY_DOWNLOADS + "/Qualetro" + if (slash.isEmpty()) "" else "/$slash"
                        )
                        // The MIME type comes from the lowercased extension; no extension or an
                        // unknown one gives application/octet-stream.
                        put(
                            MediaStore.MediaColumns.MIME_TYPE,
                            MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension(leaf.substringAfterLast('.', "").lowercase(Locale.ROOT))
                                ?: "application/octet-stream"
                        )
                        // Keeps the item pending until verifyAndComplete clears the flag after the
                        // content is verified.
                        put(MediaStore.MediaColumns.IS_PENDING, 1)
                    }
                    val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cv)
                        ?: throw IllegalStateException("insert failed")
                    val pfd = resolver.openFileDescriptor(uri, "rw")
                        ?: throw IllegalStateException("open failed")
                    // The channel is kept for positional writes, since chunks may arrive in any
                    // order.
                    val channel = ParcelFileDescriptor.AutoCloseOutputStream(pfd).channel
                    out[i] = FileSource(uri, channel)
                }
                // Advances for directories too, keeping out aligned with entries by index.
                i++
            }
            return out
        } catch (t: Exception) {
            closeStreams(out, true)
            throw t
        }
    }

    /**
     * Builds up to 4096 upload entries: each picked source is read fully to get its SHA-256 and
     * its real byte count, its name is made safe and unique, and its time is converted. The cancel
     * flag on m is checked before each file and before each read, and a set flag aborts by
     * throwing.
     */
    fun prepareFiles(picked: ArrayList<PickedSource>, m: Progress): List<PreparedFile> {
        val taken = HashSet<String>()
        // 4096 matches the file-count limit handleOffer enforces on incoming offers.
        return picked.take(4096).map { u ->
            if (m.cancelled) throw IllegalStateException("cancelled")
            val (name, modified) = u.describe()
            val md = MessageDigest.getInstance("SHA-256")
            val input = u.owner.resolver.openInputStream(u.uri)
                ?: throw IllegalStateException("unreadable")
            // The size sent is the number of bytes actually read, not a size reported by the
            // source.
            val written = input.use {
                val buf = ByteArray(262144)
                var total = 0L
                while (true) {
                    if (m.cancelled) throw IllegalStateException("cancelled")
                    val n = it.read(buf)
                    if (n < 0) break
                    md.update(buf, 0, n)
                    total += n
                }
                total
            }
            // Replace characters that are not allowed in file names
            val cleaned = name.map { c -> if ("<>:\"/\\|?*".contains(c) || c < ' ') '_' else c }.joinToString("")
            // Trailing dots and spaces are stripped; a name left empty, "." or ".." becomes
            // "file".
            var safe = cleaned.trimEnd('.', ' ')
            if (safe.isEmpty() || safe == "." || safe == "..") safe = "file"
            // The part before the first dot is uppercased and checked against PathUtil.reserved; a
            // match gets a leading underscore.
            val stem = safe.substringBefore('.').uppercase(Locale.ROOT)
            if (PathUtil.reservedNames.contains(stem)) safe = "_$safe"
            // Drops one character at a time until the UTF-8 form fits in 255 bytes; this can cut
            // into the extension.
            while (PathUtil.toUtf8Bytes(safe).size > 255) {
                safe = safe.dropLast(1)
            }
            var path = safe
            // On a case-insensitive clash " (n)" goes before the first dot: "a.tar.gz" becomes "a
            // (2).tar.gz", then "a (3).tar.gz". A leading dot (".rc") puts the suffix at the end,
            // giving ".rc (2)". If every n up to 10000 is taken the name stays unchanged.
            if (taken.contains(safe.lowercase(Locale.ROOT))) {
                val dot = safe.indexOf('.')
                val stemEnd = if (dot > 0) dot else safe.length
                for (n in 2..10000) {
                    val cand = safe.substring(0, stemEnd) + " (" + n + ")" + safe.substring(stemEnd)
                    if (!taken.contains(cand.lowercase(Locale.ROOT))) {
                        path = cand
                        break
                    }
                }
            }
            // Stored lowercased so "A.txt" and "a.txt" count as the same name.
            taken.add(path.lowercase(Locale.ROOT))
            // Convert milliseconds since 1970 to 100 ns ticks since 1601
            val mtime = (modified.coerceIn(-11644473600000L, 910692730085477L) + 11644473600000L) * 10000L
            PreparedFile(u, FileEntry(path, written, mtime, false, md.digest()))
        }
    }

    /**
     * Uploads the picked documents: a row shows the upload while the files are read and hashed
     * (its hold in offlineHolds lets a cancel or a disconnect stop that), then one offer frame
     * (type 10) goes out per file, the first with flag 1 and the last with flag 2, and the host's
     * type 11 starts the chunks.
     */
    fun sendFiles(uris: List<Uri>) {
        if (uris.isEmpty()) return
        scope.launch {
            val id = newToken()
            val key = StringUtils.key(id)
            val hold = Progress()
            offlineHolds[key] = hold
            updateState(TransferRow(key, true, "", 0L, LoadState.PREPARING, 64))
            val picked = ArrayList(uris.map { PickedSource(this@TransferSession, it) })
            val prepared = withContext(Dispatchers.IO) {
                runCatching {
                    val opened = ArrayList<TransferItem>()
                    try {
                        prepareFiles(picked, hold).mapTo(opened) { p ->
                            val pfd = resolver.openFileDescriptor(p.source.uri, "r") ?: throw IllegalStateException("unreadable")
                            TransferItem(FileSource(p.source.uri, ParcelFileDescriptor.AutoCloseInputStream(pfd).channel), p.entry)
                        }
                    } catch (t: Throwable) {
                        opened.forEach { runCatching { it.transfer.channel.close() } }
                        throw t
                    }
                }
            }
            // A cancel or a disconnect has already taken the hold and marked the row.
            if (offlineHolds.remove(key) == null) {
                prepared.getOrNull()?.forEach { runCatching { it.transfer.channel.close() } }
                return@launch
            }
            val items = prepared.getOrNull()
            if (items.isNullOrEmpty()) {
                updatePendingItem(key) { row -> row.copy(status = LoadState.FAILED, message = "read") }
                return@launch
            }
            val transfer = TransferSession2(id, items)
            activeTransfers[key] = transfer
            // One name shows as itself, several as the first plus the count of the others.
            val label = if (items.size == 1) items[0].file.path else "${items[0].file.path} +${items.size - 1}"
            updatePendingItem(key) { row -> row.copy(name = label, total = transfer.totalSize, transferred = 0L, status = LoadState.WAITING) }
            for ((index, item) in items.withIndex()) {
                val entry = item.file
                val name = PathUtil.toUtf8Bytes(entry.path)
                val flags = (if (index == 0) 1 else 0) or (if (index == items.size - 1) 2 else 0)
                // The offer header handleOffer reads: index, count, size, modified, name length,
                // directory byte, a pad byte and the SHA-256, then the name.
                val payload = PathUtil.littleEndianBuffer(60 + name.size)
                    .putInt(index).putInt(items.size).putLong(entry.size).putLong(entry.modifiedTime)
                    .putShort(name.size.toShort()).put(0).put(0).put(entry.sha256).put(name).array()
                if (!sendMessage(TransferFrame(10, 0, flags, id, payload), false) { !transfer.cancelled }) {
                    if (!transfer.cancelled) completePeer(transfer, LoadState.FAILED, "offline", null)
                    items.forEach { runCatching { it.transfer.channel.close() } }
                    return@launch
                }
            }
        }
    }

    /**
     * Fails every transfer as "offline". The maps are copied with toList first because
     * completePeer and finishTransfer remove from them during the loop. Cancelled upload requests
     * are dropped without touching their rows.
     */
    suspend fun disconnectAll() {
        for (status in activeTransfers.values.toList()) {
            completePeer(status, LoadState.FAILED, "offline", null)
        }
        for ((key, value) in offlineHolds) {
            value.cancelled = true
            updatePendingItem(key) { row -> row.copy(status = LoadState.FAILED, message = "offline") }
        }
        offlineHolds.clear()
        for (h in pendingRequests.values.toList()) {
            finishTransfer(h, LoadState.FAILED, "offline", true, null)
        }
        val itr = pendingUploads.iterator()
        while (itr.hasNext()) {
            val u = itr.next()
            if (!u.cancelled) {
                updatePendingItem(StringUtils.key(u.id)) { row -> row.copy(status = LoadState.FAILED, message = "offline") }
            }
        }
        pendingUploads.clear()
    }

    /**
     * Marks the transfer inactive and cancels its upload job, then removes it from
     * activeTransfers. A conflict prompt belonging to it is cleared, and its row gets the final
     * status, message and peer error code.
     */
    fun completePeer(status: TransferSession2, k: LoadState, i: String?, remoteStatus: Int?) {
        status.cancelled = true
        status.job?.cancel(null)
        activeTransfers.remove(status.idHex)
        val conflict = state.value.conflict
        if (conflict?.path == status.idHex) {
            state.update { s -> s.copy(conflict = null) }
        }
        updatePendingItem(status.idHex) { row -> row.copy(status = k, message = i, error = remoteStatus) }
    }

    /**
     * Ends the current listing: cancels the disconnect watcher, marks the browser inactive and
     * sorts roots non-removable first (false sorts before true; the removable byte is kept in
     * ready), then by name. Called for frames 5 and 36.
     */
    fun clearCompleted() {
        pendingJob?.cancel(null)
        state.update { s ->
            s.copy(
                browser = s.browser.copy(
                    active = false,
                    roots = s.browser.roots.sortedWith(compareBy<StorageRoot>({ it.ready }, { it.name }))
                )
            )
        }
    }

    /**
     * Applies u to every row whose key equals path; with no match the state is unchanged.
     */
    fun updatePendingItem(path: String, u: (TransferRow) -> TransferRow) {
        state.update { s -> s.copy(transfers = s.transfers.map { p -> if ((p as TransferRow).key == path) u(p) else p }) }
    }

    /**
     * Removal comes first so frames arriving during the IO switch, and the recheck in
     * verifyAndComplete, already see the download as gone. With force set, the partial files are
     * deleted as well as closed.
     */
    suspend fun finishTransfer(h: ActiveEntry, status: LoadState, message: String?, force: Boolean, remoteStatus: Int?) {
        pendingRequests.remove(h.key)
        withContext(Dispatchers.IO) {
            closeStreams(h.files, force)
        }
        updatePendingItem(h.key) { row -> row.copy(status = status, message = message, error = remoteStatus) }
    }

    /**
     * Clearing token makes any late browse reply for the old session fail the token check.
     */
    suspend fun resetSession() {
        pendingJob?.cancel(null)
        token = null
        disconnectAll()
        state.update { s -> s.copy(browser = BrowserState(), conflict = null) }
    }

    /**
     * Replaces the browse session: an active old session is closed with a type-37 frame, and a
     * fresh token plus browser state are set before the request is sent. A null path sends type 34
     * and clears the roots; otherwise type 3 carries int 200, a short byte length and the UTF-8
     * path, e.g. "Docs" gives a 10-byte payload.
     */
    suspend fun startSession(path: String?) {
        val prevToken = token
        if (prevToken != null && state.value.browser.active) {
            sendMessage(TransferFrame(37, 0, 0, prevToken, ByteArray(0)), false)
        }
        val next = newToken()
        token = next
        pendingJob?.cancel(null)
        state.update { s ->
            val blocked = cancelled
            s.copy(
                browser = s.browser.copy(
                    path = path,
                    active = !blocked,
                    entries = emptyList(),
                    roots = if (path == null) emptyList() else s.browser.roots,
                    statusCode = null,
                    error = if (blocked) 11 else null,
                    refreshing = false
                )
            )
        }
        // When blocked, the state above already shows error 11 and nothing is sent.
        if (cancelled) return
        val picker = if (path == null) {
            TransferFrame(34, 0, 0, next, ByteArray(0))
        } else {
            val bytes = PathUtil.toUtf8Bytes(path)
            TransferFrame(
                3, 0, 0, next,
                PathUtil.littleEndianBuffer(bytes.size + 6).putInt(200).putShort(bytes.size.toShort()).put(bytes).array()
            )
        }
        if (sendMessage(picker, false)) {
            pendingJob = scope.launch {
                session.first { it.status != HandshakeState.CONNECTED }
                // Identity check: a later startSession installs a new token, so a stale watcher
                // leaves the newer session alone.
                if (token === next) {
                    state.update { s -> s.copy(browser = s.browser.copy(active = false, error = 11)) }
                }
            }
            return
        }
        // statusCode -1 records that the request could not be sent at all.
        state.update { s -> s.copy(browser = s.browser.copy(active = false, statusCode = -1)) }
    }

    fun updateState(row: TransferRow) {
        state.update { s -> s.copy(transfers = s.transfers + row) }
    }

    /**
     * Frames larger than 262108 payload bytes are refused by require, so a full frame is at most
     * 262108 + 36 = 262144 bytes. Each attempt rechecks canSend and the connection. A refused send
     * while the handshake is still connected waits 5 ms and retries; any other refusal returns
     * false.
     */
    suspend fun sendMessage(frame: TransferFrame, force: Boolean, canSend: () -> Boolean = { true }): Boolean {
        val payload = frame.payload
        require(payload.size <= 262108)
        // 36-byte header: magic, version, type, flags, aux, payload length, 16-byte id
        val f = PathUtil.littleEndianBuffer(payload.size + 36)
            .putInt(1178879055).putShort(4.toShort()).putShort(frame.type.toShort()).putInt(frame.flags)
            .putInt(frame.offset).putInt(payload.size).put(frame.transferId).put(payload)
            .array()
        while (true) {
            if (!canSend()) return false
            if (session.value.status != HandshakeState.CONNECTED) return false
            if (sender(f, force)) return true
            if (session.value.status != HandshakeState.CONNECTED) return false
            delay(5L)
        }
    }

    /**
     * Chunk payload: int index, int length, long offset (little-endian), then the data. Accepted
     * only with length > 0, a payload of exactly length + 16 bytes and an offset on a 245760
     * boundary. Example: a 500000-byte file has slots 0..2, and the last chunk must sit at 491520
     * with length 8480.
     */
    suspend fun writeChunk(h: ActiveEntry, c: TransferFrame) {
        if (!h.isActive) return
        val data = c.payload
        val chunk: ChunkTransfer? = if (data.size >= 16) {
            val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
            val index = buffer.int
            val length = buffer.int
            val offset = buffer.long
            if (index >= 0 && length > 0 && data.size == length + 16 && offset >= 0L && offset % 245760 == 0L) {
                ChunkTransfer(index, offset, data, length)
            } else {
                null
            }
        } else {
            null
        }
        if (chunk == null) return
        var offset = chunk.offset
        val length = chunk.size
        val index = chunk.index
        val idx = h.entries.getOrNull(index) ?: return
        val total = idx.size
        val file = h.files.getOrNull(index) ?: return
        val slot = (offset / 245760L).toInt()
        val done = h.chunks[index]
        // Directories have zero slots, so any chunk for them is dropped, as are offsets past the
        // last slot.
        if (idx.directory || slot >= done.size) return
        val expected = length.toLong()
        // The length must be a full 245760 or exactly the remainder at the end, so short middle
        // chunks are dropped.
        if (expected != minOf(245760L, total - offset)) return
        // A repeated chunk is not rewritten, but it still gets an acknowledgement below, so
        // resends are answered.
        if (!done[slot]) {
            val result = runCatching {
                val buffer = ByteBuffer.wrap(chunk.data, 16, length)
                while (buffer.hasRemaining()) {
                    // Positional writes can be partial, so the loop advances offset until the
                    // buffer is drained.
                    offset += file.channel.write(buffer, offset).toLong()
                }
            }
            // Tells the peer with a type-17 frame carrying the error code and deletes the partial
            // files; only code 3 is kept as the row's error.
            if (result.isFailure) {
                val code = StringUtils.errorCode(result.exceptionOrNull())
                sendMessage(makeRequest(h.token, 17, code), false)
                finishTransfer(h, LoadState.FAILED, "write", true, if (code == 3) code else null)
                return
            }
            done[slot] = true
            h.received[index] += expected
        }
        // Counts leading done slots. Example: slots [T,T,F,T] on an 800000-byte file give prefix 2
        // and contiguous 491520; slot 2 leaves bit 0 clear and slot 3 sets bit 1, so bits = 2.
        var prefix = 0
        while (prefix < done.size && done[prefix]) prefix++
        val contiguous = minOf(total, prefix * 245760L)
        // Bitmap of the next 64 chunks after the contiguous prefix
        var bits = 0L
        for (bit in 0 until 64) {
            val next = prefix + bit
            if (next >= done.size) break
            if (done[next]) bits = bits or (1L shl bit)
        }
        // 24-byte acknowledgement: index, zero, contiguous offset, bitmap; dispatchMessage reads
        // the same layout for type 14.
        val ack = PathUtil.littleEndianBuffer(24).putInt(index).putInt(0).putLong(contiguous).putLong(bits).array()
        sendMessage(TransferFrame(14, 0, 0, h.token, ack), false)
        updatePendingItem(h.key) { row -> row.copy(transferred = h.received.sum()) }
        // Runs after every chunk, so completion is detected as soon as the last slot is filled.
        verifyAndComplete(h)
    }

    /**
     * Runs only once both the manifest hash (type 18) and every chunk are present, whichever
     * arrives last. The verifying flag stops a second run while the first is suspended.
     */
    suspend fun verifyAndComplete(h: ActiveEntry) {
        val expected = h.manifestHash
        if (expected == null || !h.isActive || h.verifying) return
        for (chunks in h.chunks) {
            for (done in chunks) {
                if (!done) return
            }
        }
        h.verifying = true
        updatePendingItem(h.key) { row -> row.copy(transferred = row.totalBytes) }
        val verified = withContext(Dispatchers.IO) {
            runCatching {
                // Each stored file is reread and compared with its offered hash; the entries'
                // digest (PathUtil.entryDigest, as uploads send it) must equal the manifest. Any
                // exception counts as a failed check.
                for ((index, entry) in h.entries.withIndex()) {
                    val source = h.files[index]
                    if (!entry.directory && source != null) {
                        val md = MessageDigest.getInstance("SHA-256")
                        resolver.openInputStream(source.uri)?.use { input ->
                            val buf = ByteArray(262144)
                            while (true) {
                                val n = input.read(buf)
                                if (n < 0) break
                                md.update(buf, 0, n)
                            }
                        }
                        if (!md.digest().contentEquals(entry.sha256)) return@runCatching false
                    }
                }
                PathUtil.entryDigest(h.entries).contentEquals(expected)
            }.getOrDefault(false)
        }
        // The download may have been cancelled or failed while hashing; finishTransfer has already
        // cleaned up in that case.
        if (!pendingRequests.containsKey(h.key)) return
        if (!verified) {
            sendMessage(makeRequest(h.token, 20, 12), false)
            finishTransfer(h, LoadState.FAILED, "verify", true, null)
            return
        }
        // Forces each file to storage, then clears IS_PENDING so it becomes visible in Downloads.
        val published = withContext(Dispatchers.IO) {
            runCatching {
                for (source in h.files) {
                    if (source == null) continue
                    source.channel.force(true)
                    val cv = ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }
                    resolver.update(source.uri, cv, null, null)
                }
            }
        }
        if (published.isFailure) {
            val code = StringUtils.errorCode(published.exceptionOrNull())
            sendMessage(makeRequest(h.token, 20, code), false)
            finishTransfer(h, LoadState.FAILED, "write", true, if (code == 3) code else null)
            return
        }
        // Type 19 confirms success; streams are closed without deleting the now-published files.
        sendMessage(TransferFrame(19, 0, 0, h.token, ByteArray(0)), false)
        finishTransfer(h, LoadState.COMPLETED, "Download/Qualetro", false, null)
    }

    /**
     * Reads one received file message: the 36-byte header sendMessage writes (magic, version 4,
     * type, flags, aux, payload length, 16-byte id) and the payload. A message with another magic
     * or version, or whose length disagrees with its size, is dropped.
     */
    suspend fun handleFileMessage(data: ByteArray) {
        if (data.size < 36) return
        val buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        if (buf.int != 1178879055 || buf.short.toInt() != 4) return
        val type = buf.short.toInt() and 0xffff
        val flags = buf.int
        val aux = buf.int
        if (buf.int != data.size - 36) return
        val id = ByteArray(16)
        buf.get(id)
        val frame = TransferFrame(type, aux, flags, id, data.copyOfRange(36, data.size))
        lock.withLock { dispatchMessage(frame) }
    }

    suspend fun dispatchMessage(c: TransferFrame) {
        // Frames are dropped while disconnected; id is the key used by all three transfer
        // collections.
        if (session.value.status != HandshakeState.CONNECTED) return
        val id = StringUtils.key(c.transferId)
        when (c.type) {
            // An 8-byte payload sets writable from bit 1 of its first little-endian int; other
            // sizes are ignored.
            2 -> {
                val data = c.payload
                if (data.size == 8) {
                    val writable = (ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).int and 2) != 0
                    state.update { s -> s.copy(browser = s.browser.copy(writable = writable)) }
                }
            }

            // Needs at least 20 bytes: name length, a short that must be 0, two ignored ints, a
            // code, the name, then a trailing int, with exactly nameLength + 4 bytes after the
            // header. A parse failure leaves error 1 and no status code; an empty name keeps the
            // current path.
            8 -> {
                val t = token
                if (t != null && t.contentEquals(c.transferId)) {
                    val data = c.payload
                    val info: ServerInfo? = run {
                        if (data.size < 20) return@run null
                        val buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
                        val nameLength = buf.short.toInt() and 0xffff
                        val extra = buf.short.toInt() and 0xffff
                        buf.int
                        buf.int
                        val code = buf.int
                        if (extra != 0 || buf.remaining() != nameLength + 4) return@run null
                        val name = PathUtil.readString(buf, nameLength)
                        ServerInfo(code, buf.int, name)
                    }
                    state.update { s ->
                        val browser = s.browser
                        val name = info?.name?.takeIf { it.isNotEmpty() } ?: browser.path
                        s.copy(browser = browser.copy(path = name, statusCode = info?.code, error = info?.error ?: 1))
                    }
                }
            }

            // Conflict notice for an outgoing transfer: int index, short name length, then the
            // name. It is shown only when the index names one of that transfer's files, and it
            // replaces any earlier prompt.
            43 -> {
                val transfer = activeTransfers[id] ?: return
                val data = c.payload
                val notice: ConflictNotice? = if (data.size >= 6) {
                    val buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
                    val index = buf.int
                    val length = buf.short.toInt() and 0xffff
                    if (length != 0 && data.size == length + 6) {
                        ConflictNotice(PathUtil.readString(buf, length), index)
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (notice == null) return
                if (notice.index >= 0 && notice.index < transfer.files.size) {
                    state.update { s -> s.copy(conflict = ConflictInfo(notice.index, id, notice.name)) }
                }
            }

            // Type 14 sends contiguous offset + popcount(bitmap) * 245760: contiguous 491520 with
            // bitmap 0b101 gives 983040. Type 55 sends an offset directly. The value is capped at
            // the file size and progress never goes down.
            14, 55 -> {
                val transfer = activeTransfers[id] ?: return
                val type = c.type
                val data = c.payload
                val buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
                val ack: Pair<Int, Long>? = if (type == 14 && data.size == 24 && buf.getInt(4) == 0) {
                    // Contiguous offset plus the chunks flagged in the bitmap
                    Pair(buf.getInt(0), buf.getLong(16).countOneBits().toLong() * 245760 + buf.getLong(8))
                } else if (type == 55 && data.size == 16 && buf.getInt(4) == 0) {
                    Pair(buf.getInt(0), buf.getLong(8))
                } else {
                    null
                }
                if (ack == null) return
                val (index, acked) = ack
                if (index >= 0 && index < transfer.progress.size) {
                    val size = (transfer.files[index] as TransferItem).file.size
                    transfer.progress[index] = maxOf(transfer.progress[index], minOf(acked, size))
                    updatePendingItem(id) { row -> row.copy(transferred = transfer.progress.sum()) }
                }
            }

            // Peer description: a 16-byte header (name length, root count, version, flag, limit),
            // the name, then per root 24 fixed bytes (id, free, capacity, label length, removable
            // byte, padding) and the label. Any short read drops the whole frame; parsed roots are
            // appended to the existing list.
            4 -> {
                val t = token
                if (t != null && t.contentEquals(c.transferId)) {
                    val data = c.payload
                    val info: PeerInfo = run {
                        if (data.size < 16) return@run null
                        val buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
                        val nameLength = buf.short.toInt() and 0xffff
                        val rootCount = buf.short.toInt() and 0xffff
                        val version = buf.int
                        val flag = buf.int != 0
                        val limit = buf.int
                        if (buf.remaining() < nameLength) return@run null
                        val name = PathUtil.readString(buf, nameLength)
                        val roots = ArrayList<StorageRoot>(rootCount)
                        for (k in 0 until rootCount) {
                            if (buf.remaining() < 24) return@run null
                            val rootId = buf.int
                            val free = buf.long
                            val capacity = buf.long
                            val labelLength = buf.short.toInt() and 0xffff
                            val removable = buf.get().toInt() != 0
                            buf.get()
                            if (buf.remaining() < labelLength) return@run null
                            val label = PathUtil.readString(buf, labelLength)
                            roots.add(StorageRoot(rootId, removable, capacity, free, label, label))
                        }
                        PeerInfo(name, version, flag, limit, roots)
                    } ?: return
                    state.update { s ->
                        val browser = s.browser
                        val name = if (info.name.isEmpty()) browser.path else info.name
                        s.copy(browser = browser.copy(path = name, roots = browser.roots + info.roots))
                    }
                }
            }

            5 -> {
                val t = token
                if (t != null && t.contentEquals(c.transferId)) {
                    // Ends the listing in the same way as a type-36 frame.
                    clearCompleted()
                }
            }

            // Listing page: count and a second short, then 28-byte records (kind, flag, size,
            // modified, name length, target length) each followed by name and target. A short read
            // drops the page; entries with kind 0 are left out and the rest are appended, with the
            // flag as the directory mark and the kind as the attributes; the target is not kept.
            35 -> {
                val t = token
                if (t != null && t.contentEquals(c.transferId)) {
                    val data = c.payload
                    val buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
                    val page: Pair<Int, List<ListEntry>> = run {
                        if (data.size < 4) return@run null
                        val count = buf.short.toInt() and 0xffff
                        val more = buf.short.toInt() and 0xffff
                        val entries = ArrayList<ListEntry>(count)
                        for (k in 0 until count) {
                            if (buf.remaining() < 28) return@run null
                            val kind = buf.int
                            val flag = buf.int != 0
                            val size = buf.long
                            val modified = buf.long
                            val nameLength = buf.short.toInt() and 0xffff
                            val targetLength = buf.short.toInt() and 0xffff
                            if (buf.remaining() < nameLength + targetLength) return@run null
                            val name = PathUtil.readString(buf, nameLength)
                            val target = PathUtil.readString(buf, targetLength)
                            entries.add(ListEntry(name, flag, size, modified, kind))
                        }
                        Pair(more, entries)
                    } ?: return
                    val result = page.second.filter { it.attributes != 0 }
                    state.update { s ->
                        s.copy(browser = s.browser.copy(entries = s.browser.entries + result))
                    }
                }
            }

            // A nonzero code is shown as the browser error; the listing ends either way.
            36 -> {
                val t = token
                if (t != null && t.contentEquals(c.transferId)) {
                    val code = ErrorCodes.readCode(c.payload)
                    if (code != 0) {
                        state.update { s -> s.copy(browser = s.browser.copy(error = code)) }
                    }
                    clearCompleted()
                }
            }

            10 -> handleOffer(c)

            // The peer accepted an outgoing transfer; the job null check makes the upload start
            // only once, and never after completePeer. The job runs on Dispatchers.IO, outside
            // scope's single-parallelism view.
            11 -> {
                val transfer = activeTransfers[id]
                if (transfer != null && transfer.job == null && !transfer.cancelled) {
                    updatePendingItem(transfer.idHex) { row -> row.copy(total = transfer.totalSize) }
                    transfer.job = scope.launch(Dispatchers.IO) {
                        transfer.upload(this@TransferSession)
                    }
                }
            }

            // Peer refusal: fails a matching outgoing transfer and drops a matching waiting
            // request; cancelled requests keep their rows untouched.
            12 -> {
                val code = ErrorCodes.readCode(c.payload)
                val transfer = activeTransfers[id]
                if (transfer != null) {
                    completePeer(transfer, LoadState.FAILED, null, code)
                }
                val request = pendingUploads.firstOrNull { it.id.contentEquals(c.transferId) }
                if (request != null) {
                    pendingUploads.remove(request)
                    if (!request.cancelled) {
                        updatePendingItem(id) { row -> row.copy(status = LoadState.FAILED, error = code) }
                    }
                }
            }

            13 -> {
                val h = pendingRequests[id]
                if (h != null) {
                    writeChunk(h, c)
                }
            }

            // An empty type-15 payload pauses and an empty type-16 payload resumes an upload.
            15 -> {
                if (c.payload.isEmpty()) {
                    activeTransfers[id]?.paused = true
                }
            }

            16 -> {
                if (c.payload.isEmpty()) {
                    activeTransfers[id]?.paused = false
                } else if (!activeTransfers.containsKey(id) && !pendingRequests.containsKey(id) && claimedNames.add(id)) {
                    sendMessage(makeRequest(c.transferId, 17, 1), false)
                }
            }

            17 -> {
                val code = ErrorCodes.readCode(c.payload)
                // Code 9 is shown as cancelled and anything else as failed; both directions are
                // closed, and partial downloads are deleted.
                val status = if (code == 9) LoadState.CANCELLED else LoadState.FAILED
                val transfer = activeTransfers[id]
                if (transfer != null) {
                    completePeer(transfer, status, null, code)
                }
                val h = pendingRequests[id]
                if (h != null) {
                    finishTransfer(h, status, null, true, code)
                }
            }

            18 -> {
                val h = pendingRequests[id] ?: return
                val data = c.payload
                // The manifest must be 32 bytes, one SHA-256 digest; anything else is answered
                // with type 20 code 12 and fails the download.
                if (data.size != 32) {
                    sendMessage(makeRequest(c.transferId, 20, 12), false)
                    finishTransfer(h, LoadState.FAILED, "verify", true, null)
                    return
                }
                h.manifestHash = data
                verifyAndComplete(h)
            }

            19 -> {
                // Every type 19 is acknowledged with type 56. An outgoing transfer completes with
                // full progress; otherwise only the row is marked completed.
                sendMessage(TransferFrame(56, 0, 0, c.transferId, ByteArray(0)), false)
                val transfer = activeTransfers[id]
                if (transfer != null) {
                    updatePendingItem(id) { row -> row.copy(transferred = row.totalBytes) }
                    completePeer(transfer, LoadState.COMPLETED, null, null)
                    return
                }
                updatePendingItem(id) { row -> row.copy(status = LoadState.COMPLETED, error = null) }
            }

            // Peer-reported failure: ends a matching outgoing transfer, or else marks the row
            // failed with the code.
            20 -> {
                val code = ErrorCodes.readCode(c.payload)
                val transfer = activeTransfers[id]
                if (transfer != null) {
                    completePeer(transfer, LoadState.FAILED, null, code)
                    return
                }
                updatePendingItem(id) { row -> row.copy(status = LoadState.FAILED, error = code) }
            }

            else -> Unit
        }
    }

    /**
     * Offer layout: a 60-byte header (index, count, size, modified, name length, directory byte,
     * pad, 32-byte hash), then the name, an optional note on the first frame with flag 8, and an
     * optional 16-byte request id with flag 0x20. Frames arrive one per entry and build the
     * download in order; the last carries flag 2.
     */
    suspend fun handleOffer(c: TransferFrame) {
        val path = c.transferId
        val payload = c.payload
        val flags = c.flags
        val id = StringUtils.key(path)
        val offer: FileOffer? = run {
            if (payload.size < 60) return@run null
            val buf = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN)
            val index = buf.int
            val count = buf.int
            val size = buf.long
            val modified = buf.long
            val nameLength = buf.short.toInt() and 0xffff
            val directory = buf.get().toInt() != 0
            buf.get()
            val hash = ByteArray(32)
            buf.get(hash)
            // count must be 1..4096 and index inside it.
            if (count <= 0 || count > 4096 || index < 0 || index >= count || buf.remaining() < nameLength) {
                return@run null
            }
            val name = PathUtil.readString(buf, nameLength)
            val first = (flags and 1) != 0
            val hasRequest = (flags and 0x20) != 0
            // A request id is allowed only on the first frame, and the bytes after the name must
            // match the optional note and id exactly.
            if (hasRequest && !first) return@run null
            val tail = if (hasRequest) 16 else 0
            val note: String?
            if (first && (flags and 8) != 0) {
                if (buf.remaining() < 2) return@run null
                val noteLength = buf.short.toInt() and 0xffff
                if (buf.remaining() != tail + noteLength) return@run null
                note = PathUtil.readString(buf, noteLength)
            } else {
                if (buf.remaining() != tail) return@run null
                note = null
            }
            val requestId = if (hasRequest) ByteArray(16).also { buf.get(it) } else null
            // Names must be non-empty, at most 1024 UTF-8 bytes and relative. Each segment rejects
            // empty, ".", "..", a trailing dot or space, ':', '\\', control characters and
            // reserved stems, so "a//b" and "../x" both fail.
            if (name.isEmpty() || PathUtil.toUtf8Bytes(name).size > 1024 || name.startsWith('/') || name.endsWith('/')) {
                return@run null
            }
            // Reject unsafe path segments
            for (part in name.split('/')) {
                if (part.isEmpty() || part == "." || part == ".." || part.endsWith('.') || part.endsWith(' ')) {
                    return@run null
                }
                for (ch in part) {
                    if (ch == ':' || ch == '\\' || ch < ' ') return@run null
                }
                if (PathUtil.reservedNames.contains(part.substringBefore('.').uppercase(Locale.ROOT))) return@run null
            }
            // Directories must report size 0, and negative sizes are rejected.
            if ((directory && size != 0L) || size < 0L) return@run null
            FileOffer(index, count, FileEntry(name, size, modified, directory, hash), note, requestId)
        }
        var entry: ActiveEntry? = pendingRequests[id]
        // Bit 0 marks the first frame of a transfer; a first frame for an id already downloading
        // is ignored.
        if ((flags and 1) != 0) {
            if (entry != null) return
            val requestId = offer?.requestId
                ?: if ((flags and 0x21) == 33 && payload.size >= 76) {
                    payload.copyOfRange(payload.size - 16, payload.size)
                } else {
                    null
                }
            val request = if (requestId != null) {
                pendingUploads.firstOrNull { it.id.contentEquals(requestId) }
            } else {
                null
            }
            // The first frame must carry index 0; otherwise the whole offer is refused with code
            // 11.
            if (offer == null || offer.index != 0) {
                sendMessage(makeRequest(path, 12, 11), false)
                if (request != null) {
                    pendingUploads.remove(request)
                    if (!request.cancelled) {
                        updatePendingItem(StringUtils.key(request.id)) { row -> row.copy(status = LoadState.FAILED, error = 11) }
                    }
                }
                return
            }
            if (request == null || request.cancelled) {
                if (request != null) {
                    pendingUploads.remove(request)
                }
                // Offers with no matching request are refused with code 1; cancelled requests with
                // code 9.
                sendMessage(makeRequest(path, 12, if (request != null) 9 else 1), false)
                return
            }
            pendingUploads.remove(request)
            // The requested names become allowedNames, and the row is rekeyed from the request id
            // to the transfer id so later frames find it.
            val created = ActiveEntry(path, offer.count, request.names)
            pendingRequests[id] = created
            entry = created
            state.update { s ->
                s.copy(transfers = s.transfers.map { row ->
                    row as TransferRow
                    if (row.key == StringUtils.key(request.id)) row.copy(key = id, status = LoadState.WAITING) else row
                })
            }
        }
        val current = entry ?: return
        // Once the streams are open, further offers for this id are ignored.
        if (current.isActive) return
        if (offer != null) {
            val file = offer.file
            val index = offer.index
            // Entries must arrive in order: index equal to the current count appends, a lower
            // index is a repeat and is ignored, and a gap or a changed count falls through to the
            // refusal at the end.
            if (offer.count == current.fileCount && index <= current.entries.size) {
                if (index < current.entries.size) return
                // The first path segment must be one of the requested names; "photos/a.jpg" needs
                // "photos".
                val top = file.path.substringBefore('/')
                if (!current.allowedNames.contains(top)) {
                    sendMessage(makeRequest(current.token, 12, 6), false)
                    finishTransfer(current, LoadState.FAILED, null, false, 6)
                    return
                }
                current.entries.add(file)
                if ((flags and 2) == 0 || current.entries.size != current.fileCount) return
                val opened = withContext(Dispatchers.IO) {
                    runCatching { openDownloadStreams(current.entries) }
                }
                val files = opened.getOrNull()
                // The download may have been finished or replaced while the streams opened; the
                // new files are then deleted.
                if (pendingRequests[id] !== current) {
                    if (files != null) {
                        withContext(Dispatchers.IO) {
                            closeStreams(files, true)
                        }
                    }
                    return
                }
                if (files != null) {
                    current.files = files
                    current.chunks = Array(current.entries.size) { i ->
                        val size = current.entries[i].size
                        // Slot count is ceil(size / 245760): 245760 gives 1, 245761 gives 2, and 0
                        // gives 0.
                        BooleanArray(if (size == 0L) 0 else ((size - 1L) / 245760 + 1L).toInt())
                    }
                    current.received = LongArray(current.entries.size)
                    current.isActive = true
                    updatePendingItem(id) { row -> row.copy(total = current.entries.sumOf { it.size }) }
                    // Type 11 tells the peer to start sending. Checking completion immediately
                    // lets a transfer with no chunks finish if its manifest arrived first.
                    if (!sendMessage(TransferFrame(11, 0, 0, current.token, ByteArray(0)), false)) {
                        finishTransfer(current, LoadState.FAILED, "offline", true, null)
                    }
                    verifyAndComplete(current)
                    return
                }
                // openDownloadStreams has already deleted whatever it created; only code 3 is kept
                // as the row's error.
                val code = StringUtils.errorCode(opened.exceptionOrNull())
                sendMessage(makeRequest(current.token, 12, code), false)
                finishTransfer(current, LoadState.FAILED, "write", false, if (code == 3) code else null)
                return
            }
        }
        // Reached on a parse failure, a count mismatch or an index gap; the whole download is
        // refused with code 11.
        sendMessage(makeRequest(current.token, 12, 11), false)
        finishTransfer(current, LoadState.FAILED, null, false, 11)
    }

    /**
     * Resets the UI to a fresh browser, keeping only finished rows, and clears the refusal and
     * block flags. It then sends a type-2 frame carrying ints 4 and 0 and opens a browse session
     * at the top level.
     */
    suspend fun startDiscovery(enabled: Boolean) {
        state.update { s -> UiState(BrowserState(writable = enabled), s.transfers.filter { (it as TransferRow).isFinished() }, null) }
        claimedNames.clear()
        cancelled = false
        val zero = ByteArray(16)
        val size = PathUtil.littleEndianBuffer(8).putInt(4).putInt(0).array()
        sendMessage(TransferFrame(2, 0, 0, zero, size), false)
        startSession(null)
    }

    companion object {

        /**
         * dirStatus is used as the frame type, dirId as the frame id and force as the single
         * 4-byte int payload.
         */
        fun makeRequest(dirId: ByteArray, dirStatus: Int, force: Int): TransferFrame {
            val size = PathUtil.littleEndianBuffer(4).putInt(force).array()
            return TransferFrame(dirStatus, 0, 0, dirId, size)
        }
    }
}

/**
 * Sends the files the host accepted, in order, as type-13 chunks of 245760 bytes (index, length
 * and offset before the data, as writeChunk reads them), skipping the files a conflict answer put
 * in pending and waiting while the host holds the transfer paused; then the manifest (type 18)
 * carries the checksum of the entries. A file that can't be read fails the upload with a type-17
 * frame. The files are closed at the end either way.
 */
internal suspend fun TransferSession2.upload(session: TransferSession) {
    try {
        for ((index, item) in files.withIndex()) {
            item as TransferItem
            if (pending.contains(index)) continue
            val size = item.file.size
            var offset = 0L
            while (offset < size) {
                while (paused && !cancelled) delay(50L)
                if (cancelled) return
                val length = minOf(245760L, size - offset).toInt()
                val buffer = PathUtil.littleEndianBuffer(16 + length).putInt(index).putInt(length).putLong(offset)
                val read = runCatching {
                    while (buffer.hasRemaining()) {
                        if (item.transfer.channel.read(buffer, offset + buffer.position() - 16) < 0) {
                            throw IllegalStateException("changed")
                        }
                    }
                }
                if (read.isFailure) {
                    session.sendMessage(TransferSession.makeRequest(id, 17, StringUtils.errorCode(read.exceptionOrNull())), false)
                    withContext(session.ioLimiter) { session.completePeer(this@upload, LoadState.FAILED, "read", null) }
                    return
                }
                if (!session.sendMessage(TransferFrame(13, 0, 0, id, buffer.array()), false) { !cancelled }) return
                offset += length
            }
        }
        session.sendMessage(TransferFrame(18, 0, 0, id, checksum), false) { !cancelled }
    } finally {
        for (item in files) runCatching { (item as TransferItem).transfer.channel.close() }
    }
}
