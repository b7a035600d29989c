/*
 * Context extensions that write and read a PNG photo in app-private storage, with the file named
 * by the fixed prefix plus the given key.
 */
package com.`is`.android.stif.authentication.dal.local.iomanager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.calberio.log.Timber
import java.io.IOException

/**
 * Every photo file name is this prefix plus the key, e.g. "altetro_photo_" + email.
 */
private const val userPhotoPath = "altetro_photo_"

fun Context.savePhoto(photo: Bitmap, file: String) {

    try {
        // Any earlier file under this name is removed before writing; only IOException is caught
        // and logged, so other failures propagate.
        deleteFile("$userPhotoPath$file")
        val fos = openFileOutput("$userPhotoPath$file", Context.MODE_PRIVATE)
        photo.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos?.close()
    } catch (e: IOException) {
        Timber.w(e)
    }
}

fun Context.getSavedPhoto(file: String): Bitmap? {

    return try {
        val fis = openFileInput("$userPhotoPath$file")
        val bm = BitmapFactory.decodeStream(fis)
        fis.close()
        bm
    } catch (e: Exception) {
        // Any failure, including a missing file, is logged and gives a null result.
        Timber.d("Error in photo retrieving ! $e")
        null
    }
}
