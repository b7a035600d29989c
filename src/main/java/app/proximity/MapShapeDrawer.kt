/*
 * Draws polygons, polylines and circles for feed shapes on a MapDelegate. drawShape dispatches on
 * the Shape subtype, draws it through the matching helper and stores the created map object in the
 * caller's list for that kind. It also widens an optional LatLngBounds builder with the shape's
 * coordinates. Any list or the builder may be null; the drawing call still runs, but nothing is
 * recorded there.
 */
package app.proximity

import android.content.Context
import app.feed.items.Shape
import app.map.RoutePolylineRenderer
import app.map.camera.MapDelegate
import com.calberio.maps.model.Circle
import geometry.coordinatesOf
import logging.Logger2
import maps.CircleOptions
import maps.Dash
import maps.Gap
import maps.LatLng2
import maps.LatLngBounds2
import maps.Marker2
import maps.Overlay
import maps.PatternItem
import maps.PolygonOptions

class MapShapeDrawer(private val applicationContext: Context) {

  /**
   * The circle is created hidden through setVisible(false), so the caller must make it visible
   * later, typically through the list it was added to.
   */
  private fun drawCircle(map: MapDelegate, target: MutableList<Circle>?, center: LatLng2, radius: Double, strokeColor: Int, fillColor: Int) {
    val circle = map.addCircle2(CircleOptions()
            .setCenter(center)
            .setFillColor(fillColor)
            .setStrokeColor(strokeColor)
            .setRadius(radius)
            .setVisible(false))
    // With a null target the circle is still on the map, but no reference is kept to show or
    // remove it.
    target?.add(circle)
  }
    /**
     * By default a dashed line repeats a 40-unit dash and a 20-unit gap; the pattern is only
     * passed along, and dashed decides whether it is used.
     */
    fun drawPolyline(
      map: MapDelegate,
      polylines: MutableList<Overlay>?,
      points: List<LatLng2>,
      strokeColor: Int,
      dashed: Boolean = false,
      dashPattern: List<PatternItem> = listOf(Dash(40f), Gap(20f))
  ) {
        // createPolyline may return null, and then nothing is added to the list.
        RoutePolylineRenderer.createPolyline(
            map = map,
            c = applicationContext,
            routes = points,
            color = strokeColor,
            dashed = dashed,
            dashPattern = dashPattern
        )?.let { polylines?.add(it) }
    }

    /**
     * Every polygon gets a fixed stroke width of 5, whatever the shape specifies.
     */
    private fun drawPolygon(map: MapDelegate, target: MutableList<Marker2>?, polygon: Shape.Polygon) {
        Logger2.log("Drawing a polygon on the map")
        val mapPolygon = map.addPolygon2(PolygonOptions()
                .setClickable(polygon.clickListener != null) // Only polygons carrying a tag can be clicked.
                .addAll(polygon.points)
                .setStrokeColor(polygon.strokeColor)
                .setStrokeWidth(5f)
                .setFillColor(polygon.fillColor))
        // The click listener is stored as the map object's tag, so a polygon-click handler can
        // read it back from the clicked polygon.
        mapPolygon.tag = polygon.clickListener
        target?.add(mapPolygon)
    }
    /**
     * Draws the shape on the map and includes its coordinates in [bounds].
     */
    fun drawShape(
        map: MapDelegate,
        shape: Shape,
        bounds: LatLngBounds2.Builder?,
        circleCollection : MutableList<Circle>?,
        lineCollection: MutableList<Overlay>?,
        polyCollection : MutableList<Marker2>?
    ) {

        // Each branch draws first and then adds the shape's coordinatesOf points to bounds; with a
        // null builder the bounds step does nothing.
        when (shape) {
            is Shape.Polygon -> {
                drawPolygon(map, polyCollection, shape)
                for (point in shape.coordinatesOf)
                    bounds?.include(point)
            }
            is Shape.Line -> {
                drawPolyline(map, lineCollection, shape.points, shape.strokeColor, shape.dashed, shape.dashPattern)
                for (point in shape.coordinatesOf)
                    bounds?.include(point)
            }
            is Shape.Circle -> {
                drawCircle(map, circleCollection, shape.center, shape.radius, shape.strokeColor, shape.fillColor)
                for (point in shape.coordinatesOf)
                    bounds?.include(point)
            }
        }
    }
}
