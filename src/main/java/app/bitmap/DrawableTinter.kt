package app.bitmap

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** Tints a drawable with a colour state list; a null list clears the tint, a null drawable is left alone. */
object DrawableTinter {

    fun tint(drawable: Drawable?, tint: ColorStateList?) {
        drawable ?: return
        DrawableCompat.setTintList(drawable, tint)
    }
}
