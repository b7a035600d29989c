package app.image.transition

import android.graphics.drawable.Drawable
import image.target.TargetCallbacks

/**
 * Exposes the current drawable, which a crossfade uses as its starting image.
 */
interface Target2: TargetCallbacks {

    /** Get the current drawable. */
    val drawable2: Drawable?
}
