package app.transfer

import android.net.Uri
import android.provider.MediaStore
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.connection.CapturedAction
import app.control.HostLink
import app.net2.FileEntry
import app.net2.PathUtil
import app.ui3.parentPath
import app.ui2.KeyAction
import com.qualetro.controller.QualetroApp
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FileTransferTest {
    private fun buffer(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)

    /** A file message as the host sends it: the 36-byte header, then the payload. */
    private fun frame(type: Int, flags: Int, id: ByteArray, payload: ByteArray): ByteArray =
        buffer(36 + payload.size).putInt(1178879055).putShort(4).putShort(type.toShort()).putInt(flags).putInt(0)
            .putInt(payload.size).put(id).put(payload).array()

    /** The next file message of the given type the app sent to the host. */
    private fun sent(link: HostLink, type: Int): ByteBuffer {
        while (true) {
            val message = ByteBuffer.wrap(link.next(1)).order(ByteOrder.LITTLE_ENDIAN)
            if (message.getShort(6).toInt() == type) return message
        }
    }

    private fun id(message: ByteBuffer) = ByteArray(16).also { message.position(20); message.get(it) }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    private fun sha256(data: ByteArray) = MessageDigest.getInstance("SHA-256").digest(data)

    /** Browse the host's storage roots and folders, then download a file into Downloads/Qualetro. */
    @Test
    fun browsesTheHostAndDownloadsAFileIntoDownloads() {
        val media = Robolectric.setupContentProvider(DownloadsProvider::class.java, "media")
        val controller = (RuntimeEnvironment.getApplication() as QualetroApp).container
        val transfer = controller.downloader
        HostLink(controller.playbackController).use { link ->
            val host = controller.playbackController.receiver!!
            // On connect the roots are asked for; the host answers with one root.
            val rootsToken = id(sent(link, 34))
            fun roots(label: ByteArray) = frame(4, 0, rootsToken, buffer(40 + label.size).putShort(0).putShort(1).putInt(1).putInt(0)
                .putInt(0).putInt(1).putLong(1000).putLong(2000).putShort(label.size.toShort()).put(0).put(0).put(label).array())
            // A message of another version is dropped.
            host(roots("/old".toByteArray()).also { it[4] = 3 })
            host(roots("/srv".toByteArray()))
            await { transfer.state.value.browser.roots.isNotEmpty() }
            assertEquals("/srv", transfer.state.value.browser.roots[0].path)

            // Opening a folder lists its files alone, and the roots stay known for its ".." row.
            fun open(path: String, file: String) {
                transfer.scope.launch { transfer.startSession(path) }
                val request = sent(link, 3)
                val name = file.toByteArray()
                host(frame(35, 0, id(request), buffer(4 + 28 + name.size).putShort(1).putShort(0).putInt(1).putInt(0).putLong(5)
                    .putLong(0).putShort(name.size.toShort()).putShort(0).put(name).array()))
                host(frame(36, 0, id(request), buffer(4).putInt(0).array()))
                await { transfer.state.value.browser.entries.any { it.name == file } }
            }
            open("/srv/docs", "b.txt")
            open("/srv", "a.txt")
            assertEquals(listOf("a.txt"), transfer.state.value.browser.entries.map { it.name })
            assertEquals(null, parentPath("/srv", transfer.state.value.browser.roots))
            val name = "a.txt".toByteArray()

            // The download button asks for the selected file by its full path.
            val selected = SnapshotStateList<String>().apply { add("a.txt") }
            CapturedAction(8, transfer, selected).invoke()
            val request = sent(link, 6)
            val requestId = id(request)
            assertEquals(1, request.getInt(36))
            assertEquals("/srv/a.txt", String(request.array(), 42, request.getShort(40).toInt()))

            // The host offers it under a transfer id of its own, sends the chunk and the manifest.
            val content = "hello".toByteArray()
            val transferId = ByteArray(16).also { it[0] = 7 }
            host(frame(10, 0x23, transferId, buffer(60 + name.size + 16).putInt(0).putInt(1).putLong(5).putLong(0)
                .putShort(name.size.toShort()).put(0).put(0).put(sha256(content)).put(name).put(requestId).array()))
            sent(link, 11)
            host(frame(13, 0, transferId, buffer(16 + content.size).putInt(0).putInt(content.size).putLong(0).put(content).array()))
            // The manifest is the entries' digest, the rule uploads send by.
            host(frame(18, 0, transferId, PathUtil.entryDigest(arrayListOf(FileEntry("a.txt", 5, 0, false, sha256(content))))))
            sent(link, 19)
            await { (transfer.state.value.transfers.single() as TransferRow).phase == LoadState.COMPLETED }

            val item = media.items[1L]!!
            assertEquals("a.txt", item.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
            assertEquals("Download/Qualetro", item.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
            assertEquals(0, item.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
            assertArrayEquals(content, media.file(1L).readBytes())
        }
    }

    /** The host's leave to write (a type 2 message) outlasts a folder's listing, so uploads stay offered. */
    @Test
    fun theHostsLeaveToWriteOutlastsAListing() {
        val controller = (RuntimeEnvironment.getApplication() as QualetroApp).container
        val transfer = controller.downloader
        HostLink(controller.playbackController).use { link ->
            val host = controller.playbackController.receiver!!
            sent(link, 34)
            host(frame(2, 0, ByteArray(16), buffer(8).putInt(2).putInt(0).array()))
            await { transfer.state.value.browser.writable }
            transfer.scope.launch { transfer.startSession("/srv") }
            val request = sent(link, 3)
            val name = "a.txt".toByteArray()
            host(frame(35, 0, id(request), buffer(4 + 28 + name.size).putShort(1).putShort(0).putInt(1).putInt(0).putLong(5)
                .putLong(0).putShort(name.size.toShort()).putShort(0).put(name).array()))
            await { transfer.state.value.browser.entries.isNotEmpty() }
            assertEquals(true, transfer.state.value.browser.writable)
        }
    }

    /** An upload cancelled from its row (KeyAction) is called off on the host and shows as cancelled. */
    @Test
    fun aCancelledUploadIsCalledOffOnTheHost() {
        val controller = (RuntimeEnvironment.getApplication() as QualetroApp).container
        val transfer = controller.downloader
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "notes.txt").apply { writeText("notes") }
        HostLink(controller.playbackController).use { link ->
            sent(link, 34)
            transfer.sendFiles(listOf(Uri.fromFile(file)))
            val uploadId = id(sent(link, 10))
            KeyAction(transfer, transfer.state.value.transfers.single() as TransferRow, 2).invoke()
            val cancel = sent(link, 17)
            assertArrayEquals(uploadId, id(cancel))
            assertEquals(9, cancel.getInt(36))
            await { (transfer.state.value.transfers.single() as TransferRow).phase == LoadState.CANCELLED }
        }
    }

    /** A name conflict the host reports for an upload, answered "skip" for all, leaves that file out. */
    @Test
    fun aSkippedConflictUploadsNothingOfThatFile() {
        val controller = (RuntimeEnvironment.getApplication() as QualetroApp).container
        val transfer = controller.downloader
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "notes.txt").apply { writeText("notes") }
        HostLink(controller.playbackController).use { link ->
            val host = controller.playbackController.receiver!!
            sent(link, 34)
            transfer.sendFiles(listOf(Uri.fromFile(file)))
            val offer = sent(link, 10)
            val uploadId = id(offer)
            assertEquals("notes.txt", String(offer.array(), 96, offer.getShort(60).toInt()))

            val name = "notes.txt".toByteArray()
            host(frame(43, 0, uploadId, buffer(6 + name.size).putInt(0).putShort(name.size.toShort()).put(name).array()))
            await { transfer.state.value.conflict != null }
            assertEquals("notes.txt", transfer.state.value.conflict!!.name)
            transfer.answerConflict(3, true)
            // The answer: file 0, mode 3 (skip), for all.
            val answer = sent(link, 44)
            assertEquals(listOf(0, 3, 1), listOf(answer.getInt(36), answer.getInt(40), answer.getInt(44)))
            assertEquals(null, transfer.state.value.conflict)

            // Accepted, the upload sends no chunk, only the manifest.
            host(frame(11, 0, uploadId, ByteArray(0)))
            assertEquals(18, ByteBuffer.wrap(link.next(1)).order(ByteOrder.LITTLE_ENDIAN).getShort(6).toInt())
            host(frame(19, 0, uploadId, ByteArray(0)))
            await { (transfer.state.value.transfers.single() as TransferRow).phase == LoadState.COMPLETED }
        }
    }
}
