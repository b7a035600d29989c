/*
 * Holds user display data; photo and birth date default to null.
 */
package app.model2

import android.graphics.Bitmap
import java.util.Date

data class InfoUser(
    val firstName: String,
    val lastName: String,
    val initial: String,
    val photo :Bitmap? = null,
    val birthDate: Date? = null,
)
