/*
 * Reads a bundled JSON asset and parses it with Gson into a MySpaceGroupsResponse. It returns null
 * when the asset is missing, reads as empty, or any step throws.
 */
package app.config

import android.content.res.Resources
import app.myspace.MySpaceGroupsResponse
import com.google.gson.Gson
import logging.Logger2

class ResourceConfigLoader(val resources: Resources) {
    fun loadConfig(): MySpaceGroupsResponse? {
        val assetManager = resources.assets
        val folderName = "json"
        val fileName = "my_space.json"

        // Any Throwable from listing, opening, reading or parsing is logged and turned into null.
        return try {
            // first, check that the asset exists before opening it
            var exists =
                assetManager.list(folderName)?.any { s: String -> s == fileName } ?: false

            if (!exists) {
                Logger2.i("Could not load json asset $folderName/$fileName: not in folder.")
                // This returns from loadConfig itself, skipping the open.
                return null
            }

            assetManager.open("$folderName/$fileName").use { inputStream ->
                val size: Int = inputStream.available()
                // The buffer is sized from available(), and a single read is expected to fill it.
                val buffer = ByteArray(size)
                val readSize = inputStream.read(buffer)
                // A read count of 0 or -1 takes the else branch.
                if (readSize > 0) {
                    val gson = Gson()
                    val qInString = String(buffer)
                    // This value becomes the result of the use block and so of the function.
                    gson.fromJson(
                        qInString,
                        MySpaceGroupsResponse::class.java
                    )
                } else {
                    Logger2.i("Could not load json assets $folderName/$fileName: couldn't read.")
                    null
                }
            }
        } catch (e: Throwable) {
            Logger2.p(e)
            null
        }
    }
}
