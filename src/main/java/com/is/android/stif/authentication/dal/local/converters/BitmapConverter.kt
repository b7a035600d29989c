/*
 * Room type converter that stores bitmaps as Base64 text of their PNG bytes and turns that text
 * back into a bitmap; null maps to null both ways.
 */
package com.`is`.android.stif.authentication.dal.local.converters

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.room.TypeConverter
import java.io.ByteArrayOutputStream

class BitmapConverter {

    @TypeConverter
    fun fromBase64StringToBitmap(imageString: String?): Bitmap? {
        return imageString?.let {
            val byteArray = Base64.decode(it, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        }
    }

    @TypeConverter
    fun fromBitmapToBase64String(bitmap: Bitmap?): String? {
        return bitmap?.let {
            val outputStream = ByteArrayOutputStream()
            it.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            val byteArray = outputStream.toByteArray()
            // The source bitmap is recycled once its bytes are captured, so callers must not draw
            // or reuse it after converting it.
            it.recycle()
            Base64.encodeToString(byteArray, Base64.DEFAULT)
        }
    }
}
