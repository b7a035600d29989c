/*
 * Supplies a bitmap for a plain Android View by asking ViewSnapshotCache for a snapshot, passing
 * the node's drawing id and invalidation flag. The result is kept until getBitmap reads it.
 */
package bitmap

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import masking.BitmapProvider
import masking.ViewLight

internal class ViewBitmapProvider(
    val view: View,
    val viewLight: ViewLight,
    val viewCache: ViewSnapshotCache
) :
    BitmapProvider {
    override fun isComposeView(): Boolean = true

    var bitmap: Bitmap? = null

    override fun isSoftwareCapture(): Boolean {
        return false
    }

    override fun capture() {
        // Compose hosts are not captured here
        if(!view.javaClass.name.contains("AndroidComposeView")) {
            var y = viewLight.uniqueDrawingId()
            // A null invalidation state counts as not invalidated.
            var b = viewLight.isInvalidated() ?: false
            var snapshot = viewCache.getCapture(view, y, b)

            bitmap = snapshot.result.toBitmap()
        }

    }

    override fun getBackgroundColor():Int? {
        // Only a ViewGroup with a solid ColorDrawable background reports a color; every other case
        // returns null.
        if (view is ViewGroup) {
            if (view.background is ColorDrawable) {
                return (view.background as ColorDrawable).color
            }
        }
        return null
    }

    override fun getBitmap(): Bitmap? {
        return bitmap
    }

}
