/*
 * Turns an obstacle's type into its icon and label resources and uses them to build two views of
 * the obstacle: a dialog with its photo and description, and map MarkerOptions. Both type mappings
 * are `when` expressions without else. Because of that, adding an ObstacleType value stops
 * compilation until both handle it. showObstacleAlert delegates the dialog's content to
 * buildObstacleAlert and then shows the result.
 */
package obstacle.adapter

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import app.marker.BorderType
import app.marker.buildBorderedIcon
import app.resources6.BikeResIds
import app.resources6.ColorResources
import app.resources6.StringIds2
import app.ui.binding.ImageTextBinding
import dialog.DialogBuilder
import dialog.createDialog
import app.util.drawableToBitmap
import app.walkpath.obstacle.ObstacleType
import app.walkpath.obstacle.WalkPathObstacle
import coil.load
import maps.BitmapDescriptorFactory
import maps.MarkerOptions

/**
 * The dialog builder lambda receives the builder as it, and buildObstacleAlert sets its custom
 * view before show is called.
 */
fun WalkPathObstacle.showObstacleAlert(
    context: Context
) {
    context.createDialog {
        buildObstacleAlert(context, this@showObstacleAlert, it)
    }
        .show()
}

fun buildObstacleAlert(
    context: Context,
    walkPath: WalkPathObstacle,
    builder: DialogBuilder<DialogInterface>
) {
    // There is no parent yet, so the view is inflated with a null root; the dialog becomes its
    // container through setView.
    val binding = ImageTextBinding.inflate(
        LayoutInflater.from(context),
        null,
        false
    )
    // Coil loads the photo asynchronously, so the dialog can appear before the image fills in.
    binding.itemImage.load(walkPath.getPhoto())
    binding.itemText.text = context.getString(
        StringIds2.obstacleDescription,
        context.getString(walkPath.getObstacleLabelRes())
    )
    builder.setView(binding.root)
}

fun WalkPathObstacle.getObstacleIconRes(): Int =
    when (getType()) {
        ObstacleType.CONSTRUCTION_ELEMENT -> BikeResIds.icObstacleConstructionElement
        ObstacleType.HOLE -> BikeResIds.icObstacleHole
        ObstacleType.PAVERS -> BikeResIds.icObstaclePavers
        ObstacleType.BIKE -> BikeResIds.icObstacleBike
        ObstacleType.POLE -> BikeResIds.icObstaclePole
        ObstacleType.GARBAGE -> BikeResIds.icObstacleGarbage
        ObstacleType.STAIRS -> BikeResIds.icObstacleStairs
        ObstacleType.SCOOTER -> BikeResIds.icObstacleScooter
        ObstacleType.KICK_SCOOTER -> BikeResIds.icObstacleTalnoTor
        ObstacleType.CAR -> BikeResIds.icObstacleCar
        ObstacleType.CURB_PROTRUSION -> BikeResIds.icObstacleCurbProtrusion
        ObstacleType.NARROW_CURB -> BikeResIds.icObstacleNarrowCurb
    }

fun WalkPathObstacle.createObstacleMarker(context: Context): MarkerOptions {
    val markerOptions = MarkerOptions()
    markerOptions.position(getPosition())
    // Anchor (0.5, 1.0) places the bottom-centre of the icon on the position, so the pin's tip
    // marks the obstacle rather than the icon's middle.
    markerOptions.anchor(0.5f, 1.0f)
    // The same type icon shown in list rows is wrapped in a pin-shaped border tinted with the
    // obstacle marker colour.
    val drawable = buildBorderedIcon(
        context,
        getObstacleIconRes(),
        context.getColor(ColorResources.obstacleMarkerColor),
        BorderType.Pin,
        false
    )
    // Marker icons take a BitmapDescriptor, so the bordered drawable is rasterised to a bitmap
    // first.
    val bitmap = drawable?.drawableToBitmap()
    return markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap!!))
}

fun WalkPathObstacle.getObstacleLabelRes(): Int =
    when (getType()) {
        ObstacleType.CONSTRUCTION_ELEMENT -> StringIds2.obstacleConstructionElement
        ObstacleType.HOLE -> StringIds2.obstacleHole
        ObstacleType.PAVERS -> StringIds2.obstaclePavers
        ObstacleType.BIKE -> StringIds2.obstacleBike
        ObstacleType.POLE -> StringIds2.obstaclePole
        ObstacleType.GARBAGE -> StringIds2.obstacleGarbage
        ObstacleType.STAIRS -> StringIds2.obstacleStairs
        ObstacleType.SCOOTER -> StringIds2.obstacleScooter
        ObstacleType.KICK_SCOOTER -> StringIds2.obstacleTalnoTor
        ObstacleType.CAR -> StringIds2.obstacleCar
        ObstacleType.CURB_PROTRUSION -> StringIds2.obstacleCurbProtrusion
        ObstacleType.NARROW_CURB -> StringIds2.obstacleNarrowCurb
    }
