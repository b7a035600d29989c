/*
 * Resolves and checks files in the app's external documents directory from
 * `Context.getExternalFilesDir(DIRECTORY_DOCUMENTS)`, and extracts file extensions. The by-name
 * variants first reduce the argument to its last path segment, then defer to the by-path variants.
 * Each existence check builds the `File` through the matching getter and calls `exists()`.
 */
package app.map;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DocumentFiles {
    public static String getFileExtension(String fileName) {
        // The `> 0` test returns "" for a name with no dot and for a leading-dot name such as
        // ".config". For "a.tar.gz" it returns "gz", and for "file." it returns "".
        int lastIndexOf = fileName.lastIndexOf('.');
        return lastIndexOf > 0 ? fileName.substring(lastIndexOf + 1) : "";
    }

    public static File getDocumentFileByName(Context context, String path) {
        // When there is no '/', `lastIndexOf` gives -1, so `substring(0)` keeps the whole string;
        // "docs/x/map.pdf" becomes "map.pdf".
        return getDocumentFileByPath(context, path.substring(path.lastIndexOf('/') + 1));
    }

    public static File getDocumentFileByPath(Context context, String path) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), path);
    }

    public static boolean hasDocumentFileByName(Context context, String path) {
        return getDocumentFileByName(context, path).exists();
    }

    public static boolean hasDocumentFileByPath(Context context, String path) {
        return getDocumentFileByPath(context, path).exists();
    }
}
