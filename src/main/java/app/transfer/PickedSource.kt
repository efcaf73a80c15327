/*
 * The local files picked for an upload, read by TransferSession.prepareFiles.
 */
package app.transfer

import android.net.Uri
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import app.net2.FileEntry

/** A document or media item picked for an upload. */
class PickedSource(@JvmField val owner: TransferSession, @JvmField val uri: Uri) {
    /** Display name and last-modified time in milliseconds; 0 when the provider gives none. */
    fun describe(): Pair<String, Long> {
        var name: String? = null
        var modified = 0L
        owner.resolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameColumn >= 0) name = cursor.getString(nameColumn)
                val modifiedColumn = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED)
                if (modifiedColumn >= 0 && !cursor.isNull(modifiedColumn)) modified = cursor.getLong(modifiedColumn)
            }
        }
        return Pair(name ?: uri.lastPathSegment ?: "file", modified)
    }
}

/** A picked file with the entry, size and SHA-256 read from it, ready to be offered. */
class PreparedFile(@JvmField val source: PickedSource, @JvmField val entry: FileEntry)
