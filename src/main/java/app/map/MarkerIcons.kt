/*
 * Helpers for map markers and display diagnostics. createMarkerIcon turns a drawable resource into
 * a square, scaled marker bitmap. logDisplayInfo writes the default display's name, size, metrics,
 * orientation and density bucket to the info log.
 */
package app.map

import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.DrawableRes
import app.config3.DimenIds
import app.util.loadBitmap
import app.util.scaleBitmap
import maps.BitmapDescriptor
import maps.BitmapDescriptorFactory
import timber.log.Timber

fun createMarkerIcon(context: Context, @DrawableRes vectorResId: Int, size: Int?): BitmapDescriptor {
    val bitmap = context.loadBitmap(vectorResId)
    // When loadBitmap yields null, the resource id is passed unscaled to fromResource. Otherwise
    // the bitmap is scaled to size by size, or to the dimenResR dimension in both axes when size
    // is null. For example, a dimension of 48.7 truncates to 48, giving a 48×48 icon.
    return bitmap?.run {
        val defaultSize = context.resources.getDimension(DimenIds.dimenResR).toInt()
        BitmapDescriptorFactory.fromBitmap(
            bitmap.scaleBitmap(
                size ?: defaultSize,
                size ?: defaultSize
            )
        )
    } ?: BitmapDescriptorFactory.fromResource(vectorResId)
}

@Suppress("DEPRECATION")
fun Context.logDisplayInfo() {
    // Returns without logging anything when the service is missing or is not a WindowManager.
    val wm = getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return

    val display = wm.defaultDisplay
    val displayName = display.name
    Timber.i("displayName  = %s", displayName)
    val point = Point()
    display.getSize(point)
    val width = point.x
    val height = point.y
    Timber.i("width        = $width")
    Timber.i("height       = $height")

    val metrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(metrics)
    val widthPixels = metrics.widthPixels
    val heightPixels = metrics.heightPixels
    val densityDpi = metrics.densityDpi
    val xDpi = metrics.xdpi
    val yDpi = metrics.ydpi
    Timber.i("widthPixels  = $widthPixels")
    Timber.i("heightPixels = $heightPixels")
    Timber.i("densityDpi   = $densityDpi")
    Timber.i("xdpi         = $xDpi")
    Timber.i("ydpi         = $yDpi")

    // The deprecated Display width and height getters are covered by the function-level
    // DEPRECATION suppression, as are getSize and getMetrics.
    val screenHeight = display.height
    val screenWidth = display.width
    Timber.i("screenHeight = $screenHeight")
    Timber.i("screenWidth  = $screenWidth")

    Timber.i("orientation  = ${resources.configuration.orientation}")

    // This reads the resources' display metrics, not the WindowManager metrics above. Any density
    // that is not one of the five listed buckets, such as 420 dpi, is logged as DENSITY_XXXHIGH.
    when (resources.displayMetrics.densityDpi) {
        DisplayMetrics.DENSITY_LOW -> Timber.i("density DENSITY_LOW")
        DisplayMetrics.DENSITY_MEDIUM -> Timber.i("density DENSITY_MEDIUM")
        DisplayMetrics.DENSITY_HIGH -> Timber.i("density DENSITY_HIGH")
        DisplayMetrics.DENSITY_XHIGH -> Timber.i("density DENSITY_XHIGH")
        DisplayMetrics.DENSITY_XXHIGH -> Timber.i("density DENSITY_XXHIGH")
        else -> Timber.i("density DENSITY_XXXHIGH")
    }
}
