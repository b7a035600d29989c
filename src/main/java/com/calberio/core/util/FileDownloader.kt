/*
 * Builds a DownloadManager request for a web download, forwarding the WebView cookies for the URL
 * plus the given user agent and MIME type, and enqueues it with the system DownloadManager. The
 * file lands in the public Downloads folder, and a notification stays after completion.
 */
package com.calberio.core.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.URLUtil
import androidx.core.content.ContextCompat.getSystemService

interface FileDownloader {

    fun download(
        context: Context,
        url: String,
        mimetype: String, userAgent: String, contentDisposition: String
    ) {
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            val cookies = CookieManager.getInstance().getCookie(url)

            setMimeType(mimetype)
            addRequestHeader("User-Agent", userAgent)
            addRequestHeader("Cookie", cookies)

            // The guessed name serves as both the notification title and the saved file name.
            val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
            setTitle(fileName)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        }

        // When getSystemService returns null, nothing is enqueued and the download is dropped
        // without any message.
        getSystemService(context, DownloadManager::class.java)?.enqueue(request)
    }
}
