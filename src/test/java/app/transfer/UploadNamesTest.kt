package app.transfer

import android.net.Uri
import com.qualetro.controller.QualetroApp
import java.io.File
import java.security.MessageDigest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UploadNamesTest {
    /**
     * Picked files are offered under names the host can store: characters it refuses become '_',
     * a reserved device name gets a leading '_', and a name met again (in any case) gets " (2)"
     * before its extension. Size and SHA-256 are those of the bytes read.
     */
    @Test
    fun pickedFilesGetSafeUniqueNames() {
        val app = RuntimeEnvironment.getApplication() as QualetroApp
        val transfer = app.container.downloader
        val picked = ArrayList<PickedSource>()
        for ((folder, name) in listOf("1" to "a.tar.gz", "2" to "A.tar.gz", "3" to "con.txt", "4" to "x<y>.txt")) {
            val file = File(app.cacheDir, "$folder/$name").apply { parentFile!!.mkdirs(); writeText(name) }
            picked.add(PickedSource(transfer, Uri.fromFile(file)))
        }
        val entries = transfer.prepareFiles(picked, Progress()).map { it.entry }
        assertEquals(listOf("a.tar.gz", "A (2).tar.gz", "_con.txt", "x_y_.txt"), entries.map { it.path })
        assertEquals(8L, entries[0].size)
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("con.txt".toByteArray()), entries[2].sha256)
    }
}
