package app.map.shape

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import maps.ClusterItem
import maps.LatLng2
import maps.LatLngBounds2
import maps.Tile
import java.io.ByteArrayOutputStream
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan

/**
 * Draws the polylines of the given [MapShape]s into square PNG map tiles.
 *
 * Converts the tile's coordinate bounds to pixel space, draws each polyline whose
 * shape is visible at the tile's zoom onto a [android.graphics.Canvas], and returns
 * the result as a [Tile].
 */
class TileRenderer(
    private val shapes: List<MapShape>,
) : ClusterItem {

    private val tileSize = 1024

    override fun getTile(
        x: Int,
        y: Int,
        zoom: Int,
    ): Tile {
        val bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val tileSwBounds = tileBounds(x, y, zoom)

        // Maps zoom onto a 0 to 100 scale where 21 gives 100. For example, zoom 10 gives about
        // 47.6. The multiplication is done in Int before the float division.
        val mapZoom = (zoom * 100) / 21f

        shapes.forEach { shape ->
            shape.latLng.forEach { geo ->
                val path = Path()
                // The first point starts the path and the rest join it, so each decoded line is
                // one open stroke.
                geo.forEachIndexed { i, p ->
                    val pt = projectPoint(p, tileSwBounds)
                    if (i == 0) path.moveTo(pt.x, pt.y) else path.lineTo(pt.x, pt.y)
                }
                if (shape.isVisibleAtZoom(mapZoom)) {
                    val paint = Paint().apply {
                        color = shape.color
                        style = Paint.Style.STROKE
                        strokeWidth = shape.width
                        isAntiAlias = true
                    }
                    canvas.drawPath(path, paint)
                }
            }
        }

        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return Tile(tileSize, tileSize, stream.toByteArray())
    }

    fun projectPoint(
        latLng: LatLng2,
        bounds: LatLngBounds2,
    ): PointF {
        // Interpolates longitude linearly in degrees and latitude linearly in Mercator units
        // between the tile corners. y counts down from the north
        // edge to match bitmap rows. Points outside the tile fall beyond 0 to tileSize and are
        // clipped by the canvas.
        val x =
            ((latLng.longitude - bounds.southwest.longitude) / (bounds.northeast.longitude - bounds.southwest.longitude) * tileSize).toFloat()
        val y =
            ((mercatorY(bounds.northeast.latitude) - mercatorY(latLng.latitude)) / (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) * tileSize).toFloat()
        return PointF(x, y)
    }

    private fun mercatorY(latitude: Double): Double = ln(tan(Math.PI / 4 + Math.toRadians(latitude) / 2))

    /** Web Mercator bounds of the tile at ([x], [y]) for the given [zoom]. */
    fun tileBounds(
        x: Int,
        y: Int,
        zoom: Int,
    ): LatLngBounds2 {
        // n is the tile count per axis. For example, at zoom 1, n is 2 and x = 0 spans longitude
        // -180 to 0.
        val n = 2.0.pow(zoom)
        val lngMin = x / n * 360 - 180
        val lngMax = (x + 1) / n * 360 - 180
        // Inverse Mercator. At y = 0 the top edge is about 85.05 degrees north, not 90.
        val latMax = Math.toDegrees(atan(sinh(Math.PI * (1 - 2 * y / n))))
        val latMin = Math.toDegrees(atan(sinh(Math.PI * (1 - 2 * (y + 1) / n))))
        return LatLngBounds2(LatLng2(latMin, lngMin), LatLng2(latMax, lngMax))
    }
}
