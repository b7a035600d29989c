/*
 * Draws route geometry onto a MapDelegate. Each method builds one PolylineOptions per path
 * segment, takes colours and widths from app resources (or from the data passed in), and adds it
 * through addPolyline2. Car, flight and route paths are plain lines, walk paths are dotted or
 * dashed, and exit directions are dashed. Transport, bike and extended-mode paths place a darker,
 * wider stroke under a coloured line at zIndex 2, which forms a border. The object holds no state.
 * Most methods return the created polylines so callers can remove them later, but
 * addExtendedPolylines, addExitDirectionPolylines and addFullPathMarkers return nothing.
 */
package app.map

import android.content.Context
import android.graphics.Color
import app.config3.ColorIds
import app.config3.DimenIds
import app.map.camera.MapDelegate
import app.marker.resolveModeColor
import app.ui.design.darkenColor
import app.util.getColor
import app.walkpath.obstacle.WalkPathObstacle
import geo.PathPoints
import maps.Dash
import maps.Dot
import maps.Gap
import maps.LatLng
import maps.MarkerOptions
import com.calberio.maps.model.Marker
import maps.PatternItem
import maps.Overlay as Polyline
import maps.PolylineOptions
import maps.RoundCap
import obstacle.adapter.createObstacleMarker
import app.resources4.ThemeColorIds
import app.line3.TransportMode
import timber.log.Timber

/**
 * A Route Polyline renderer object that contains a functions that will draw polyline itenaries based on mode on the map
 */
object RoutePolylineRenderer {
    // region CAR polyline and markers
    fun carPolylines(
        map: MapDelegate,
        pathsPointsCar: List<PathPoints>,
        c: Context,
    ): List<Polyline> {
        // Draws one polyline per PathPoints entry, all in the colorIdD colour and dimenResUpperI
        // width. An empty list draws nothing and returns an empty list.
        val colorInt = getColor(c, ColorIds.colorIdD)
        val widthPx = c.resources.getDimensionPixelSize(DimenIds.dimenResUpperI).toFloat()
        val res = ArrayList<Polyline>()
        for (i in pathsPointsCar) {
            val options = PolylineOptions()
            options.color(colorInt)
            options.width(widthPx)
            options.addAll(i)
            val p = map.addPolyline2(options)
            res.add(p)
        }
        return res
    }

    fun addMarkers(
        map: MapDelegate,
        points: List<WalkPathObstacle>,
        context: Context
    ): List<Marker> {
        val res = ArrayList<Marker>()
        for (point in points) {
            // addMarker may return null. Such obstacles get no tag and are left out of the result,
            // so the returned list can be shorter than points.
            val marker = map.addMarker(point.createObstacleMarker(context))
            // Stores the WalkPathObstacle on the marker so it can be read back from the marker's
            // tag.
            marker?.tag = point
            marker?.let { res.add(it) }
        }
        return res
    }

    // region WALK polyline and markers
    fun addWalkPolylines(
        map: MapDelegate,
        pathsPointsWalk: List<PathPoints>,
        c: Context,
    ): List<Polyline> {
        // Same colour and width as addDashedWalkPolylines, but drawn as a repeating dot followed
        // by a Gap(10f).
        val colorInt = getColor(c, ColorIds.colorIdP)
        val res = ArrayList<Polyline>()
        for (i in pathsPointsWalk) {
            val options = PolylineOptions()
            options.color(colorInt)
            val widthPx = c.resources.getDimensionPixelSize(DimenIds.dimenResUpperI).toFloat()
            options.width(widthPx)
            options.addAll(i)
            options.setPattern(listOf(Dot, Gap(10f)))
            val p = map.addPolyline2(options)
            res.add(p)
        }
        return res
    }

    fun addTransportPolylines(
        map: MapDelegate,
        pathsPointsTC: Map<String, List<PathPoints>?>,
        c: Context,
    ): List<Polyline> {
        val res = ArrayList<Polyline>()
        for (key in pathsPointsTC.keys) {
            // Entries whose value is null are skipped and draw nothing.
            val points = pathsPointsTC[key]
            points?.let {
                // The colour is read from the text after the first "##" up to the next '#'. For
                // example, "bus##FF0000#12" gives str "FF0000#12" and colorString "FF0000", which
                // parses as #FF0000. A key with no "##" makes indexOf return -1, so the substring
                // starts at index 1.
                val str = key.substring(key.indexOf("##") + 2)
                val colorString = str.substringBefore('#')
                // An empty colour string, such as from a key ending in "##", falls back to black.
                // So does text that parseColor rejects, such as "XYZ".
                val colorInt = if (colorString.isNotEmpty() && colorString.startsWith("#").not()) {
                    try {
                        Color.parseColor("#$colorString")
                    } catch (e: IllegalArgumentException) {
                        Timber.e(e)
                        Color.BLACK
                    }
                } else {
                    Color.BLACK
                }
                // Each segment is drawn twice: a darker line wider by the dimenResUpperH width,
                // then the coloured line at zIndex 2 above it, which leaves a visible border.
                // Both lines of each segment are returned, so callers can remove them.
                val borderWidthPx = c.resources.getDimensionPixelSize(DimenIds.dimenResUpperI)
                    .toFloat()
                val polyWidthPx = c.resources.getDimensionPixelSize(DimenIds.dimenResUpperH)
                val strokeColorInt = colorInt.darkenColor(0.5f)
                for (i in points) {
                    val optionsBorder = PolylineOptions()
                    optionsBorder.color(strokeColorInt)
                    optionsBorder.width(borderWidthPx + polyWidthPx)
                    optionsBorder.addAll(i)
                    res.add(map.addPolyline2(optionsBorder))
                    val optionsColor = PolylineOptions()
                    optionsColor.color(colorInt)
                    optionsColor.setZIndex(2f)
                    optionsColor.width(borderWidthPx)
                    optionsColor.addAll(i)
                    res.add(map.addPolyline2(optionsColor))
                }
            }
        }
        return res
    }

    fun addFullPathMarkers(map: MapDelegate, pathFullPoints: List<MarkerOptions>?) {
        pathFullPoints?.let {
            it.mapNotNull { it2 -> it2.takeIf { it2.position != null } }
                .onEach { map.addMarker(it) }
        }
    }

    /**
     * Each segment gets a darker stroke line and a coloured line at zIndex 2 above it. Only the
     * coloured line is added to res; the stroke line is drawn but not returned.
     */
    fun bikePolylines(
        map: MapDelegate,
        pathsPointsBike: List<PathPoints>,
        c: Context,
    ): List<Polyline> {
        val colorInt = getColor(c, ColorIds.colorIdB)
        val strokeColorInt = colorInt.darkenColor(0.5f)
        val widthPx = c.resources.getDimensionPixelSize(DimenIds.dimenResUpperI).toFloat()
        val widthStrokePx = c.resources.getDimensionPixelSize(DimenIds.dimenResUpperH)
        val res = ArrayList<Polyline>()
        for (points in pathsPointsBike) {
            val optionsStroke = PolylineOptions()
            optionsStroke.color(strokeColorInt)
            optionsStroke.width(widthPx + widthStrokePx)
            optionsStroke.addAll(points)
            map.addPolyline2(optionsStroke)
            val optionsColor = PolylineOptions()
            optionsColor.color(colorInt)
            optionsColor.width(widthPx)
            optionsColor.addAll(points)
            optionsColor.setZIndex(2f)
            val polyline = map.addPolyline2(optionsColor)
            res.add(polyline)
        }
        return res
    }

    fun addFlightPolylines(
        map: MapDelegate,
        pathPointsFlight: List<PathPoints>,
        c: Context,
    ): List<Polyline> {
        // The colour comes from ThemeColorIds instead of ColorIds. The lines are plain, with no
        // pattern and no border.
        val colorInt = getColor(c, ThemeColorIds.colorIdY)
        val widthPx = c.resources.getDimensionPixelSize(DimenIds.dimenResUpperI).toFloat()
        val res = ArrayList<Polyline>()
        for (points in pathPointsFlight) {
            val optionsColor = PolylineOptions()
            optionsColor.color(colorInt)
            optionsColor.width(widthPx)
            optionsColor.addAll(points)
            val polyline = map.addPolyline2(optionsColor)
            res.add(polyline)
        }
        return res
    }
    // endregion

    fun addRoutePolylines(
        map: MapDelegate,
        path: List<PolylineData>,
        context: Context,
    ): List<Polyline> {
        // The colour comes from each PolylineData rather than from resources. Only the width is
        // shared, using dimenResUpperI.
        val widthPx = context.resources.getDimensionPixelSize(DimenIds.dimenResUpperI).toFloat()
        val res = ArrayList<Polyline>()
        for (pathPolylineData in path) {
            val optionsColor = PolylineOptions()
            optionsColor.color(pathPolylineData.color)
            optionsColor.width(widthPx)
            optionsColor.addAll(pathPolylineData.path)
            val polyline = map.addPolyline2(optionsColor)
            res.add(polyline)
        }
        return res
    }

    /**
     * Draws a Dash(30F)/Gap(15F) pattern with round start and end caps and jointType(2), unlike
     * the dotted style of addWalkPolylines.
     */
    fun addDashedWalkPolylines(
        map: MapDelegate,
        pathsPointsWalk: List<PathPoints>,
        c: Context,
    ): List<Polyline> {
        val colorInt = getColor(c, ColorIds.colorIdP)
        val res = ArrayList<Polyline>()
        for (i in pathsPointsWalk) {
            val options = PolylineOptions()
            options.color(colorInt)
            val widthPx = c.resources.getDimensionPixelSize(DimenIds.dimenResUpperI).toFloat()
            options.width(widthPx)
            options.addAll(i)
            options.setPattern(listOf(Dash(30F), Gap(15F)))
            options.startCap(RoundCap())
            options.endCap(RoundCap())
            options.jointType(2)
            val p = map.addPolyline2(options)
            res.add(p)
        }
        return res
    }

    /**
     * Each mode's segments are flattened into one continuous polyline, so a straight line joins
     * the end of one segment to the start of the next. The LinkedHashMap keeps the modes in
     * insertion order.
     */
    fun addExtendedPolylines(
        map: MapDelegate,
        pathsExtendedPoints: LinkedHashMap<TransportMode, List<PathPoints>>,
        c: Context
    ) {
        val widthPx = c.resources.getDimensionPixelSize(DimenIds.dimenResUpperI).toFloat()
        val strokeWidthPx = c.resources.getDimensionPixelSize(DimenIds.dimenResUpperH).toFloat()

        for (entry in pathsExtendedPoints) {
            // A mode without a colour throws; no fallback is applied here.
            val colorInt = getColor(c, resolveModeColor(entry.key)!!)
            val strokeColorInt = colorInt.darkenColor(0.5f)

            val options = PolylineOptions()
            options.color(colorInt)
            options.width(widthPx)
            options.setZIndex(2f)
            options.jointType(2)
            options.endCap(RoundCap())
            options.startCap(RoundCap())
            options.addAll(entry.value.flatten())

            // The coloured line is added before its stroke. The stroke keeps the default zIndex
            // while the coloured line has zIndex 2, so the coloured line still stays on top.
            map.addPolyline2(options)

            // Paint outline of polyline.
            val optionsStroke = PolylineOptions()
            optionsStroke.color(strokeColorInt)
            optionsStroke.width(widthPx + strokeWidthPx)
            optionsStroke.jointType(2)
            optionsStroke.addAll(entry.value.flatten())
            optionsStroke.startCap(RoundCap())
            optionsStroke.endCap(RoundCap())

            map.addPolyline2(optionsStroke)
        }
    }

    /**
     * Adds a leading '#' only when it is missing: "FF0000" becomes "#FF0000", while "#FF0000" is
     * returned unchanged.
     */
    fun toHexColor(colorString: String): String {
        return if (!colorString.startsWith("#")) {
            "#$colorString"
        } else {
            colorString
        }
    }

    fun addExitDirectionPolylines(
        map: MapDelegate,
        pathsPointsExitDirection: List<PathPoints>,
        c: Context
    ) {
        // Nothing is returned, so these dashed Dash(10f)/Gap(10f) lines are not handed back to the
        // caller for later removal.
        val colorInt = getColor(c, ColorIds.colorIdF)
        val widthPx = c.resources.getDimensionPixelSize(DimenIds.dimenResUpperI).toFloat()

        for (points in pathsPointsExitDirection) {
            val optionsColor = PolylineOptions()
            optionsColor.color(colorInt)
            optionsColor.width(widthPx)
            optionsColor.addAll(points)
            optionsColor.jointType(2)
            optionsColor.setPattern(listOf(Dash(10f), Gap(10f)))
            map.addPolyline2(optionsColor)
        }
    }

    // region shared utils
    fun createPolyline(
        map: MapDelegate?,
        c: Context,
        routes: List<LatLng>,
        color: Int,
        dashed: Boolean = false,
        dashPattern: List<PatternItem> = listOf(
            Dash(
                40f,
            ), Gap(20f)
        ),
        tag: String? = null
    ): Polyline? {
        // Unlike the other methods, the width comes from dimenResUpperJ. dashPattern is applied
        // only when dashed is true. With a null map nothing is drawn and null is returned. The tag
        // is set on the new polyline so it can be identified later.
        val optionsColor = PolylineOptions()
        optionsColor.color(color)
        optionsColor.addAll(routes)
        val widthPx = c.resources.getDimensionPixelSize(DimenIds.dimenResUpperJ)
            .toFloat()
        optionsColor.width(widthPx)
        if (dashed) {
            optionsColor.setPattern(dashPattern)
        }
        val polyLine = map?.addPolyline2(optionsColor)
        polyLine?.setTag(tag)
        return polyLine
    }
    // endregion
}
