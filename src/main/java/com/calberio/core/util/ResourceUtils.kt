/*
 * Formats distances into localized strings and copies content URIs into local temporary files.
 */
package com.calberio.core.util

import android.content.Context
import android.net.Uri
import resources.StringIds
import java.io.File

fun Int?.formatDistance(context: Context): String = when {
    this == null -> context.getString(StringIds.distanceUnavailable)
    // Values from 0 to 999 are shown in meters. Negative values and values of 1000 or more are
    // shown in kilometers, so 1500 becomes "1.5".
    this in 0..999 -> context.getString(StringIds.distanceInMeters, this.toString())
    else -> context.getString(StringIds.distanceInKilometers, (this.toDouble() / 1000).toString())
}

/**
 * Any exception gives null. A null input stream still returns the empty temp file.
 */
fun copyUriToTempFile(ctx: Context, uri: Uri): File? = runCatching {
    val name = FileUtils.getDisplayName(ctx, uri)
    val extension = name.substringAfterLast(".")
    // createTempFile needs a prefix of at least three characters. For example, "a.mp4" gives the
    // prefix "a__" and the suffix ".mp4".
    val videoFile = File.createTempFile(name.substringBeforeLast(".").padEnd(3, '_'), ".$extension")

    ctx.contentResolver.openInputStream(uri)?.use { input ->
        videoFile.outputStream().use { output ->
            input.copyTo(output)
        }
    }
    videoFile
}.getOrNull()
