/*
 * Manages JavaScript tag files in the app's files directory. A coroutine on the IO dispatcher
 * deletes every cached .js file except tag.js. A validator rejects tag text that is too large or
 * holds control characters, and reports the reason to telemetry. A direct call deletes tag.js
 * itself.
 */
package app.webview.asset

import app.autostart.AutostartManager
import log.Logger
import app.sdk.BuildInfo
import app.telemetry.TelemetryManager
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import net.jalvovia.HttpConnection
import java.io.File
import java.io.FileFilter
import java.io.IOException

class WebViewTagDownloader {

    private val httpConnection = HttpConnection()
    private val buildConfig = BuildInfo()
    /**
     * Null when the autostart manager or its context is unavailable, in which case
     * removeOldTagFiles finds no directory and deletes nothing.
     */
    private val cacheDir = AutostartManager.getInstance()?.context?.filesDir?.path
    private val scope =
        CoroutineScope(Dispatchers.IO) + CoroutineName("WebViewTagDownloader")
    private val logger = Logger("WebViewTagDownloader")

    companion object {
        // Any cached .js file except the current "tag.js" is considered stale.
        private fun isOldTagFile(file: File) = when {
            file.isFile.not() -> false
            file.name.endsWith(".js").not() -> false
            file.name == "tag.js" -> false
            else -> true
        }
    }

    fun removeOldTagFiles() {
        // Returns before any file is deleted, and the result of each delete is not checked.
        scope.launch {
            cacheDir
                ?.takeIf { it.isNotEmpty() }
                ?.let(::File)
                ?.listFiles(FileFilter {
                    isOldTagFile(it)
                })?.forEach {
                    it.delete()
                }
        }
    }

    fun isSafeTag(tag: String): Boolean {
        // The limit counts encoded bytes, not characters, so 400,000 three-byte characters give
        // 1,200,000 bytes and are rejected.
        val tagBytes = tag.toByteArray()
        val tagByteSize = tagBytes.size
        val threshold = 1_000_000
        if (tagByteSize > threshold) {
            logger.error("Attempting to download a WebView tag that is exceedingly large.")
            TelemetryManager.instance.trackCustomEvent(
                "webview_tag_sanitization_failed",
                mapOf("reason" to "size_exceeded", "size_bytes" to tagByteSize.toString())
            )
            return false
        }

        for (charIndex in tag.indices) {
            val char = tag[charIndex]
            // Only characters below space are rejected, apart from tab, newline and carriage
            // return, so DEL and higher characters pass.
            if (char < ' ' && char != '\t' && char != '\n' && char != '\r') {
                logger.error("Attempting to download a WebView tag that contains control characters.")
                TelemetryManager.instance.trackCustomEvent(
                    "webview_tag_sanitization_failed",
                    mapOf("reason" to "control_characters")
                )
                return false
            }
        }
        // An empty tag passes both checks.
        return true
    }

    fun deleteCachedTag() {
        val path = cacheDir + File.separator + "tag.js"
        try {
            val gsonFile = File(path)
            // A missing file is skipped without logging.
            if (gsonFile.exists()) {
                gsonFile.delete()
                logger.info("Deleted cached tag")
            }
        } catch (e: IOException) {
            logger.error("Failed to delete tag data")
        }
    }
}
