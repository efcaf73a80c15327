/*
 * The updater's records: the last verified manifest (its serial and key id in the "update"
 * preferences, its signed bytes in an AtomicFile under the files directory) and the version whose
 * install session is pending.
 */
package app.update2;

import android.content.SharedPreferences;
import android.util.AtomicFile;

import app.net2.KeyRecord2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class UpdateRecords {
    /** The "update" preferences: serial, keyId, pendingInstall, updatePolicy and autoAttempt.* */
    public final SharedPreferences first;
    /** The held manifest's signed bytes. */
    public final AtomicFile second;

    public UpdateRecords(File directory, SharedPreferences preferences) {
        this.first = preferences;
        this.second = new AtomicFile(new File(directory, "update-manifest.json"));
    }

    /**
     * Keeps the verified manifest, or forgets it when record is null. The bytes are written before
     * the serial and key id that make them count.
     */
    public synchronized void saveManifest(KeyRecord2 record) {
        if (record == null) {
            first.edit().remove("serial").remove("keyId").apply();
            second.delete();
            return;
        }
        FileOutputStream stream = null;
        try {
            stream = second.startWrite();
            stream.write((byte[]) record.value);
            second.finishWrite(stream);
        } catch (IOException e) {
            second.failWrite(stream);
            throw new IllegalStateException("update manifest not saved", e);
        }
        first.edit().putLong("serial", record.timestamp).putString("keyId", (String) record.key).apply();
    }

    /** Remembers the version handed to the installer, or clears it with null. */
    public void setPendingInstall(String version) {
        if (version == null) {
            first.edit().remove("pendingInstall").apply();
        } else {
            first.edit().putString("pendingInstall", version).apply();
        }
    }
}
