/*
 * Maps each walk path obstacle type to its icon and its display name, then uses them in two views
 * of an obstacle: a dialog and a map marker. The dialog inflates its own layout, loads the
 * obstacle photo into it, and builds its description from the name resource. The marker turns the
 * icon into a pin-shaped drawable tinted with the obstacle color, converts it to a bitmap
 * descriptor, and places it at the obstacle's position.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.obstacles

import android.content.Context
import android.view.LayoutInflater

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import coil.Coil
import coil.request.ImageRequest

import com.calberio.core.R
import com.calberio.core.data.transport.BorderType
import com.calberio.core.data.transport.getDrawableMap
import dialog.createDialog
import com.calberio.instantbase.model.trip.results.obstacle.step.WalkPathObstacle
import com.calberio.instantbase.model.trip.results.obstacle.step.WalkPathObstacleType
import com.calberio.maps.model.BitmapDescriptorFactory
import com.calberio.maps.model.MarkerOptions
import com.`is`.android.databinding.ObstacleDialogLayoutBinding
import app.bitmap.toBitmap

/**
 * The when has no else branch, so every obstacle type needs its own entry here for this expression
 * to compile.
 */
@DrawableRes
fun WalkPathObstacle.getIconRes(): Int = when (type) {
  WalkPathObstacleType.CONSTRUCTION_ELEMENT -> R.drawable.ic_construction_element_obstacle
  WalkPathObstacleType.HOLE -> R.drawable.ic_hole_obstacle
  WalkPathObstacleType.PAVERS -> R.drawable.ic_pavers_obstacle
  WalkPathObstacleType.BIKE -> R.drawable.ic_bike_obstacle
  WalkPathObstacleType.POLE -> R.drawable.ic_pole_obstacle
  WalkPathObstacleType.GARBAGE -> R.drawable.ic_garbage_obstacle
  WalkPathObstacleType.STAIRS -> R.drawable.ic_stairs_obstacle
  WalkPathObstacleType.SCOOTER -> R.drawable.ic_scooter_obstacle
  WalkPathObstacleType.KICK_SCOOTER -> R.drawable.ic_kick_scooter_obstacle
  WalkPathObstacleType.CAR -> R.drawable.ic_car_obstacle
  WalkPathObstacleType.CURB_PROTRUSION -> R.drawable.ic_curb_protrusion_obstacle
  WalkPathObstacleType.NARROW_CURB -> R.drawable.ic_narrow_curb_obstacle
}

/**
 * Same branch rule as the icon mapping; the string it returns is inserted into the dialog's
 * description.
 */
@StringRes
fun WalkPathObstacle.getNameRes(): Int = when (type) {
  WalkPathObstacleType.CONSTRUCTION_ELEMENT -> R.string.construction_element_obstacle
  WalkPathObstacleType.HOLE -> R.string.hole_obstacle
  WalkPathObstacleType.PAVERS -> R.string.pavers_obstacle
  WalkPathObstacleType.BIKE -> R.string.bike_obstacle
  WalkPathObstacleType.POLE -> R.string.pole_obstacle
  WalkPathObstacleType.GARBAGE -> R.string.garbage_obstacle
  WalkPathObstacleType.STAIRS -> R.string.stairs_obstacle
  WalkPathObstacleType.SCOOTER -> R.string.scooter_obstacle
  WalkPathObstacleType.KICK_SCOOTER -> R.string.kick_scooter_obstacle
  WalkPathObstacleType.CAR -> R.string.car_obstacle
  WalkPathObstacleType.CURB_PROTRUSION -> R.string.curb_protrusion_obstacle
  WalkPathObstacleType.NARROW_CURB -> R.string.narrow_curb_obstacle
}

/**
 * Inflates with a null parent because the dialog has no parent view yet; the root is handed to the
 * dialog block's argument, and show runs on the result of createDialog.
 */
fun WalkPathObstacle.displayObstacleDialog(context: Context) {
  context.createDialog {
    val binding = ObstacleDialogLayoutBinding.inflate(LayoutInflater.from(context), null, false)
    val image = binding.image
    // The Coil request is enqueued asynchronously, so the photo can appear after the dialog is
    // already showing.
    Coil.imageLoader(image.context).enqueue(
      ImageRequest.Builder(image.context).data(photo).target(image).build()
    )
    // The qualified this selects the obstacle rather than any receiver of the dialog block.
    binding.obstacle.text =
      context.getString(R.string.obstacle_description, context.getString(this@displayObstacleDialog.getNameRes()))
    it.setView(binding.root)
  }.show()
}

fun WalkPathObstacle.getMarker(context: Context): MarkerOptions {
  return MarkerOptions().apply {
    val color = context.getColor(R.color.obstacle_color)
    // The icon is drawn over the obstacle color background with a pin border; getDrawableMap may
    // return null, and then no descriptor is produced.
    val drawable = getDrawableMap(
      context = context,
      resource = this@getMarker.getIconRes(),
      backgroundColor = color,
      BorderType.Pin,
      false
    )
    val descriptor = drawable?.toBitmap()?.let {
      BitmapDescriptorFactory.fromBitmap(it)
    }
    position(this@getMarker.position)
    // Anchoring at horizontal middle and bottom edge puts the tip of the pin on the obstacle
    // position.
    anchor(0.5f, 1f)
    icon(descriptor!!)
  }
}
