/*
 * Stores and reads bitmaps in the app's private files under a fixed name prefix, so both functions
 * must receive the same key to reach one photo.
 */
package app.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

fun Context.loadPhoto(file: String): Bitmap? {
    try {
        // Any failure, including a missing file, makes the result null.
        val inputStream: FileInputStream = openFileInput("altetro_photo_" + file)
        val bitmap = BitmapFactory.decodeStream(inputStream)
        inputStream.close()
        return bitmap
    } catch (e: Exception) {
        return null
    }
}

fun Context.savePhoto(photo: Bitmap, file: String) {
    try {
        val finalFileName = "altetro_photo_" + file
        // Deleting first lets a new save replace the old file; mode 0 is MODE_PRIVATE.
        deleteFile(finalFileName)
        var outputStream: FileOutputStream? = openFileOutput(finalFileName, 0)
        photo.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        if (outputStream != null) {
            outputStream.close()
        }
    } catch (e: IOException) {
    }
}
