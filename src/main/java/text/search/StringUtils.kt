/*
 * Helpers of the file transfer: the key a 16-byte transfer id is filed under, and the error code
 * reported to the host for a failed local write.
 */
package text.search

import android.system.ErrnoException
import android.system.OsConstants
import java.io.IOException

object StringUtils {
    /** The id in lowercase hex, two digits a byte. */
    @JvmStatic
    fun key(id: ByteArray): String = id.joinToString("") { "%02x".format(it) }

    /** Index in ErrorCodes.codes: 3 (diskFull) when the storage is full, 6 (accessDenied), or 1. */
    @JvmStatic
    fun errorCode(error: Throwable?): Int {
        var cause = error
        while (cause != null) {
            if (cause is ErrnoException && cause.errno == OsConstants.ENOSPC) return 3
            if (cause is IOException && cause.message?.contains("ENOSPC") == true) return 3
            if (cause is SecurityException) return 6
            cause = cause.cause
        }
        return 1
    }
}
