/*
 * Builds image cache keys for files from their path.
 */
package cachekey

import app.image.request.Options
import java.io.File

class FileKeyGenerator(val includeLastModified: Boolean) : CacheKeyGenerator<File> {

    override fun generateKey(data: File, options: Options): String {
        // When this is enabled, the key becomes "path:lastModified", so a rewritten file gets a
        // new key.
        if (includeLastModified) return data.path + ':' + data.lastModified()
        return data.path
    }
}
