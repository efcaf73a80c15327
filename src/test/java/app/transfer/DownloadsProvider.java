package app.transfer;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Shadows;

/** Test helper: the "media" provider's inserted items, each a file with its column values. */
public final class DownloadsProvider extends ContentProvider {
    /**
     * Column values per item id; tests read these directly to check what was inserted or updated.
     */
    public final Map<Long, ContentValues> items = new HashMap<>();

    public File file(long id) {
        return new File(getContext().getCacheDir(), "media-" + id);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Ids count the items held, so the first insert gets 1, the key the download test reads.
        long id = items.size() + 1;
        // The stored copy keeps later changes to the caller's values out of the recorded item.
        items.put(id, new ContentValues(values));
        Uri item = ContentUris.withAppendedId(uri, id);
        // Robolectric can't close a descriptor on this JDK (java.io is not opened to it), so the item
        // is read back straight from its file.
        Shadows.shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(item, () -> {
            try {
                return new FileInputStream(file(id));
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return item;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            File file = file(ContentUris.parseId(uri));
            // Opening for reading still works on an item never written, since an empty file is
            // created when none exists.
            file.createNewFile();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        } catch (IOException e) {
            // Any I/O failure is reported as FileNotFoundException, the only checked exception
            // this method may throw.
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Update merges the new columns into the stored ones, so a later update to IS_PENDING
        // keeps DISPLAY_NAME and RELATIVE_PATH.
        items.get(ContentUris.parseId(uri)).putAll(values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        file(ContentUris.parseId(uri)).delete();
        // The returned count is 1 only when an item with that id was held.
        return items.remove(ContentUris.parseId(uri)) != null ? 1 : 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
