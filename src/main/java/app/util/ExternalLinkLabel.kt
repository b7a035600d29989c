package app.util

import android.content.res.ColorStateList
import app.resources4.ColorIds
import app.resources4.DrawableIds
import com.google.android.material.button.MaterialButton

/**
 * Marks the button as opening an external link: the external-link icon after its text, in the
 * external-link tint (as the branded dialog marks its secondary and third actions).
 */
fun MaterialButton.setExternalLinkLabel() {
    setIconResource(DrawableIds.externalLinkIcon)
    iconTint = ColorStateList.valueOf(context.getColor(ColorIds.externalLinkTint))
    iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
}
