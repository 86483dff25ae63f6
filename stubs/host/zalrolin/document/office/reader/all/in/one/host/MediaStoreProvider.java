/*
 * Stand-in for Android's MediaStore provider (authority "media"), which Robolectric lacks: answers a
 * query of MediaStore.Files.getContentUri("external") from the real files under external storage.
 */
package zalrolin.document.office.reader.all.in.one.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "mime_type", "_size", "date_added", "date_modified", "title"};

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Selection is not applied (main passes none); sortOrder is "column ASC|DESC[, ...]". */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.equals(MediaStore.Files.getContentUri("external"))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Every file under external storage is listed live on each query, unlike the real
        // MediaStore, which lists only media it has indexed.
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        files.sort(Comparator.comparing(File::getPath));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (File file : files) {
            // Ids are positions in path order, recomputed on each query, not the stable row ids of
            // the real MediaStore.
            rows.add(row(rows.size() + 1, file));
        }
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            rows.sort(comparator(sortOrder));
        }
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                if (!row.containsKey(columns[i])) {
                    throw new IllegalArgumentException("No such column: " + columns[i]);
                }
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    collect(child, files);
                } else {
                    files.add(child);
                }
            }
        }
    }

    private static Map<String, Object> row(int id, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        long seconds = file.lastModified() / 1000;
        Map<String, Object> row = new HashMap<>();
        row.put("_id", id);
        row.put("_data", file.getAbsolutePath());
        row.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        row.put("_size", file.length());
        // The real date_added is when the file entered the store, not its modification time.
        row.put("date_added", seconds);
        row.put("date_modified", seconds);
        row.put("title", dot < 0 ? name : name.substring(0, dot));
        return row;
    }

    @SuppressWarnings("unchecked")
    private static Comparator<Map<String, Object>> comparator(String sortOrder) {
        Comparator<Map<String, Object>> result = null;
        for (String term : sortOrder.trim().split("\\s*,\\s*")) {
            String[] parts = term.split("\\s+");
            String column = parts[0];
            // The real provider accepts any SQLite ORDER BY clause; here only column names with an
            // optional ASC or DESC pass.
            if (!Arrays.asList(COLUMNS).contains(column) || parts.length > 2
                    || parts.length == 2 && !parts[1].matches("(?i)ASC|DESC")) {
                throw new IllegalArgumentException("Bad sort order: " + sortOrder);
            }
            Comparator<Map<String, Object>> byColumn = Comparator.comparing(
                    row -> (Comparable<Object>) row.get(column), Comparator.nullsFirst(Comparator.naturalOrder()));
            if (parts.length == 2 && parts[1].equalsIgnoreCase("DESC")) {
                byColumn = byColumn.reversed();
            }
            result = result == null ? byColumn : result.thenComparing(byColumn);
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/file";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The real MediaStore accepts inserts, updates and deletes.
        throw new UnsupportedOperationException("The MediaStore stand-in is read-only.");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The MediaStore stand-in is read-only.");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The MediaStore stand-in is read-only.");
    }
}
