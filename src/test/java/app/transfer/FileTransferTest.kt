package app.transfer

import android.provider.MediaStore
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.connection.CapturedAction
import app.control.HostLink
import com.qualetro.controller.QualetroApp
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

    /** J34: browse the host's storage roots and folders, then download a file into Downloads/Qualetro. */
    @Test
    fun browsesTheHostAndDownloadsAFileIntoDownloads() {
        val media = Robolectric.setupContentProvider(DownloadsProvider::class.java, "media")
        val controller = (RuntimeEnvironment.getApplication() as QualetroApp).container
        val transfer = controller.downloader
        HostLink(controller.playbackController).use { link ->
            val host = controller.playbackController.receiver!!
            // On connect the roots are asked for; the host answers with one root.
            val rootsToken = id(sent(link, 34))
            val label = "/srv".toByteArray()
            host(frame(4, 0, rootsToken, buffer(40 + label.size).putShort(0).putShort(1).putInt(1).putInt(0).putInt(0)
                .putInt(1).putLong(1000).putLong(2000).putShort(label.size.toShort()).put(0).put(0).put(label).array()))
            await { transfer.state.value.browser.roots.isNotEmpty() }
            assertEquals("/srv", transfer.state.value.browser.roots[0].path)

            // Opening the root lists its files.
            transfer.scope.launch { transfer.startSession("/srv") }
            val open = sent(link, 3)
            val name = "a.txt".toByteArray()
            host(frame(35, 0, id(open), buffer(4 + 28 + name.size).putShort(1).putShort(0).putInt(1).putInt(0).putLong(5)
                .putLong(0).putShort(name.size.toShort()).putShort(0).put(name).array()))
            host(frame(36, 0, id(open), buffer(4).putInt(0).array()))
            await { transfer.state.value.browser.entries.size == 1 }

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
            host(frame(18, 0, transferId, sha256(sha256(content))))
            sent(link, 19)
            await { (transfer.state.value.transfers.single() as TransferRow).phase == LoadState.COMPLETED }

            val item = media.items[1L]!!
            assertEquals("a.txt", item.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
            assertEquals("Download/Qualetro", item.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
            assertEquals(0, item.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
            assertArrayEquals(content, media.file(1L).readBytes())
        }
    }
}
