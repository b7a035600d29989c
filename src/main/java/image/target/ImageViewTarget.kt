/*
 * Shows load results in an ImageView: the drawable is read from the view and set on the view, and
 * two targets are equal, with the same hash, when they wrap the same view.
 */
package image.target

import android.graphics.drawable.Drawable
import android.widget.ImageView

internal open class ImageViewTarget(override val view: ImageView) : LifecycleImageTarget<ImageView>() {

    override val drawable2: Drawable?
        get() = view.drawable

    override fun setDrawable(drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is ImageViewTarget && view == other.view
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }
}
