/*
 * Puts placeholder, result and error drawables on a view and keeps any animatable drawable in step
 * with the owner's lifecycle. Each load callback goes through applyDrawable, which stops the
 * outgoing animation, swaps in the drawable, then starts it only while started. onStart and onStop
 * flip that flag and apply it again to the current drawable.
 */
package image.target

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.image.transition.Target2

internal abstract class LifecycleImageTarget<T : View> : ViewTarget<T>, Target2, DefaultLifecycleObserver {

    /**
     * False until onStart is called, so drawables set before then stay stopped.
     */
    private var isStarted = false

    override fun onResourceReady(result: Drawable) {
        applyDrawable(result)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        applyDrawable(placeholder)
    }

    override fun onLoadFailed(error: Drawable?) {
        applyDrawable(error)
    }

    private fun updateAnimation() {
        (drawable2 as? Animatable)?.apply {
            if (isStarted) {
                start()
            } else {
                stop()
            }
        }
    }

    private fun applyDrawable(drawable: Drawable?) {
        (drawable2 as? Animatable)?.stop()
        setDrawable(drawable)
        updateAnimation()
    }

    abstract override val drawable2: Drawable?

    /**
     * @param drawable May be `null`.
     */
    abstract fun setDrawable(drawable: Drawable?)

    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        updateAnimation()
    }
}
