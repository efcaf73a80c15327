/*
 * Payloads of the file-transfer frames that TransferSession reads from the host.
 */
package protocol

import app.net2.FileEntry
import app.net2.StorageRoot

/** Type 43: the upload's file at index meets an existing file called name. */
class ConflictNotice(@JvmField val name: String, @JvmField val index: Int)

/** Type 10: one entry of an offered download, with the note and request id of the first frame. */
class FileOffer(
    @JvmField val index: Int,
    @JvmField val count: Int,
    @JvmField val file: FileEntry,
    @JvmField val note: String?,
    @JvmField val requestId: ByteArray?,
)

/** Type 4: the host's name and version and its storage roots. */
class PeerInfo(
    @JvmField val name: String,
    @JvmField val version: Int,
    @JvmField val flag: Boolean,
    @JvmField val limit: Int,
    @JvmField val roots: List<StorageRoot>,
)

/** Type 8: the folder the host opened, with its status code and error. */
class ServerInfo(@JvmField val code: Int, @JvmField val error: Int, @JvmField val name: String)
