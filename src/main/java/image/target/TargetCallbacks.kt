package image.target

import android.graphics.drawable.Drawable

/**
 * Image load callbacks; each has an empty default so implementers override only what they need.
 */
public interface TargetCallbacks {

    /**
     * Called when the request completes successfully.
     *
     * @param result The loaded [Drawable].
     */
    public fun onResourceReady(result: Drawable) {}

    /**
     * Called when the request is started.
     *
     * @param placeholder The placeholder drawable to use. Set to `null` to clear any existing drawable.
     */
    public fun onLoadStarted(placeholder: Drawable?) {}

    /**
     * Called if an error occurred while executing the request.
     *
     * @param error The error drawable to use. Set to `null` to clear any existing drawable.
     */
    public fun onLoadFailed(error: Drawable?) {}
}
