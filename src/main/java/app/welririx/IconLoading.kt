package app.welririx

import android.widget.ImageView
import app.marker.getCachedDrawable
import coil.Coil
import coil.request.ImageRequest

/**
 * Shows [iconRes] tinted with [color]; with an [imageUrl], that image is loaded over it (the icon
 * stays as placeholder and on failure).
 */
internal fun ImageView.loadIconDefault(imageUrl: String?, iconRes: Int, color: Int) {
    val placeholder = getCachedDrawable(context, iconRes, color)
    if (imageUrl.isNullOrBlank()) {
        setImageDrawable(placeholder)
        return
    }
    Coil.imageLoader(context).enqueue(
        ImageRequest.Builder(context).data(imageUrl).target(this).placeholder(placeholder).error(placeholder).build()
    )
}
