/*
 * Reads json/bottom_menu.json from the app assets and parses it with Gson into a
 * BottomMenuItemsResponse. The result is null when the file is absent, reads no bytes, or any
 * throwable occurs, and each case is logged through Logger2.
 */
package app.menu

import android.content.res.Resources
import logging.Logger2
import com.google.gson.Gson

class BottomMenuLoader(private val resources: Resources) {

    fun loadBottomMenu(): BottomMenuItemsResponse? {
        val path = "json"
        val responseType = BottomMenuItemsResponse::class.java
        val filename = "bottom_menu.json"
        var response: BottomMenuItemsResponse? = null
        try {
            val files = resources.assets.list(path)
            // The folder listing is checked first, so a missing file is logged as missing instead
            // of surfacing as an exception from open.
            if (files != null && files.contains(filename)) {
                val fs = "${path}/${filename}"
                val it = resources.assets.open(fs)
                // The result is only kept once the stream has been closed successfully
                response = it.use {
                    // The buffer is sized from available() and filled by a single read; an empty
                    // asset gives a zero-length buffer, read returns 0, and the else branch yields
                    // null.
                    val buffer = ByteArray(it.available())
                    val r = it.read(buffer)
                    if (r > 0) {
                        val json = String(buffer, charset("UTF-8"))
                        Gson().fromJson(json, responseType)
                    } else {
                        Logger2.Companion.info("Could not load json assets ${path}/${filename}: couldn't read.")
                        null
                    }
                }
            } else {
                Logger2.Companion.info("Could not load json asset ${path}/${filename}: not in folder.")
            }
        } catch (t: Throwable) {
            // This also catches Gson parse errors thrown inside use, in which case response is
            // never assigned and stays null.
            Logger2.Companion.error(t)
        }
        return response
    }
}
