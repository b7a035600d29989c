package image.target

import android.view.View

/**
 * Load target tied to a view; implementers may report a null view.
 */
internal interface ViewTarget<out T : View> : TargetCallbacks {

    /** The managed [View]. May be `null`. */
    val view: T?
}
