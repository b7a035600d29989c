package map.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import app.core.result.CoroutinesDispatcherProvider
import app.map.shape.MapPoint
import app.map.shape.getRenderingDimensionPx
import app.map.shape.shouldShowLabel
import app.marker.getModeDrawable
import com.`is`.android.R
import dimens.DimenResIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import maps.BitmapDescriptor
import maps.BitmapDescriptorFactory
import proximity.clustering.ClusterDisplay
import proximity.clustering.RenderType
import transit.LevelType
import java.util.concurrent.ConcurrentHashMap

/**
 * Draws map point markers from the map_point_marker layout: the icon of the point's first mode,
 * its name where the rendering shows labels, its first logo and, in the renderings that show
 * lines, the icons of its lines. A REDUCE rendering is the mode icon alone. Line icons and logos
 * load once and stay cached here.
 */
class DefaultMapPointBitmapDelegate(
    val context: Context,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val layoutInflater: LayoutInflater,
) : MapPointBitmapDelegate {

    /** Line icons by line id. */
    val logoDrawables: MutableMap<String, Drawable> = ConcurrentHashMap()

    /** Logo images by URL. */
    val iconDrawables: MutableMap<String, Drawable> = ConcurrentHashMap()

    /** Runs the loads whose markers reach the caller through its callback. */
    private val loadScope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)

    /** The size line icons are loaded at. */
    fun readMarkerWidth(): Int = context.resources.getDimensionPixelSize(DimenResIds.small)

    override suspend fun MapPoint.loadBitmap(
        display: ClusterDisplay?,
        onMapPointBitmapLoaded: suspend (id: String, bitmapDescriptor: BitmapDescriptor) -> Unit,
    ): BitmapDescriptor {
        val renderType = display?.renderType
        val width = getRenderingDimensionPx(renderType, context)
        val pinIcon = modes.firstOrNull().getModeDrawable(context)
            ?: ContextCompat.getDrawable(context, R.drawable.default_marker)!!
        if (renderType == RenderType.REDUCE) {
            return withContext(dispatcherProvider.computation) {
                BitmapDescriptorFactory.fromBitmap(pinIcon.toBitmap(width, width))
            }
        }
        val title = if (shouldShowLabel(renderType)) name.orEmpty() else ""
        val shownLines = if (renderType == RenderType.LEVEL_3_LOGOS_LINES || renderType == RenderType.FULL) lines else listOf()
        val bitmap = callCreateStopPointMarker(
            cityName = title,
            pinType = R.layout.map_point_marker,
            pinIcon = pinIcon,
            pointLogoDrawable = logos.firstOrNull()?.let { iconDrawables[it] },
            lineImages = shownLines.mapNotNull { logoDrawables[it.id] },
            width = width,
            isHighlighted = false,
        )
        val point = this
        val delegate = this@DefaultMapPointBitmapDelegate
        // The marker again, with the images loaded since.
        val redraw: suspend (List<Drawable>) -> Unit = { lineImages ->
            if (pointType == LevelType.GROUPPOINT) {
                stopPointGroupDescriptorLoader(
                    delegate, shownLines, title, R.layout.map_point_marker, pinIcon, width, false,
                    onMapPointBitmapLoaded, point, lineImages,
                )
            } else {
                stopPointDescriptorLoader(
                    delegate, point, title, R.layout.map_point_marker, pinIcon, width, false,
                    onMapPointBitmapLoaded, lineImages,
                )
            }
        }
        val missingLogo = logos.firstOrNull()?.takeIf { it !in iconDrawables }
        if (missingLogo != null) {
            loadScope.launch {
                loadLogoImages(listOf(missingLogo), { redraw(shownLines.mapNotNull { logoDrawables[it.id] }) }, delegate, width)
            }
        }
        if (shownLines.any { it.id !in logoDrawables }) {
            loadScope.launch { loadLineImages(shownLines, redraw, delegate) }
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Draws the marker layout [pinType] with the given name (hidden when empty), icon, logo and
     * line icons; a highlighted marker is drawn in its selected state.
     */
    suspend fun callCreateStopPointMarker(
        cityName: String,
        pinType: Int,
        pinIcon: Drawable,
        pointLogoDrawable: Drawable?,
        lineImages: List<Drawable>,
        width: Int,
        isHighlighted: Boolean,
    ): Bitmap = withContext(dispatcherProvider.computation) {
        val view = layoutInflater.inflate(pinType, null)
        view.isSelected = isHighlighted
        view.findViewById<TextView>(R.id.map_point_title).apply {
            text = cityName
            isVisible = cityName.isNotEmpty()
        }
        view.findViewById<ImageView>(R.id.map_point_icon).apply {
            setImageDrawable(pinIcon)
            layoutParams = LinearLayout.LayoutParams(width, width)
        }
        view.findViewById<ImageView>(R.id.map_point_logo).apply {
            setImageDrawable(pointLogoDrawable)
            isVisible = pointLogoDrawable != null
        }
        val linesLayout = view.findViewById<LinearLayout>(R.id.map_point_lines)
        val lineSize = readMarkerWidth()
        for (lineImage in lineImages) {
            linesLayout.addView(ImageView(context).apply {
                setImageDrawable(lineImage)
                adjustViewBounds = true
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, lineSize)
            })
        }
        linesLayout.isVisible = lineImages.isNotEmpty()
        drawViewSuspend(view) {}
    }
}
