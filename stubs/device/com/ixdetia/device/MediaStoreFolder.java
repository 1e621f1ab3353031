// The device's media store with photos in it: MediaScanner that also lists the image files under one folder, each folder an album.
package com.ixdetia.device;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaStoreFolder extends MediaScanner {
    private static final String[] COLUMNS = {"_id", "_size", "_data", "orientation", "bucket_id", "bucket_display_name"};

    private File folder;

    /** Registers it under the media store's authority, listing the images under the folder as a phone's media scanner would. */
    public static MediaStoreFolder register(File folder) {
        MediaStoreFolder provider = Robolectric.setupContentProvider(MediaStoreFolder.class, MediaStore.AUTHORITY);
        provider.folder = folder;
        return provider;
    }

    /** Ids follow the sorted paths, album ids the album's path in the folder; "bucket_id = ?" keeps one album; "... DESC" lists the highest ids first. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> files = new ArrayList<File>();
        collect(folder, files);
        Collections.sort(files);
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        // Sorts by id only, ignoring the named column.
        boolean descending = sortOrder != null && sortOrder.endsWith("DESC");
        for (int n = 0; n < files.size(); n++) {
            int i = descending ? files.size() - 1 - n : n;
            File file = files.get(i);
            File album = file.getParentFile();
            long bucketId = album.getAbsolutePath().substring(folder.getAbsolutePath().length()).hashCode();
            // Any selection filters by bucket_id on its first argument; the device's provider runs
            // the SQL.
            if (selection != null && !String.valueOf(bucketId).equals(selectionArgs[0])) {
                continue;
            }
            cursor.newRow().add("_id", i + 1).add("_size", file.length()).add("_data", file.getAbsolutePath())
                    .add("orientation", 0).add("bucket_id", bucketId).add("bucket_display_name", album.getName());
        }
        return cursor;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir != null ? dir.listFiles() : null;
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else if (child.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp)")) {
                files.add(child);
            }
        }
    }
}
