package com.calberio.pribevio.ui.home

import android.content.Context
import androidx.core.graphics.drawable.DrawableCompat
import maps.LatLng2 as Coordinates
import maps.MarkerOptions as MarkerBuilder
import maps.BitmapDescriptorFactory as MarkerIcons
import app.map.camera.MapDelegate
import app.resources4.DrawableIds
import app.resources4.AttrIds
import app.util.dpToPx
import app.util.getAttrColorStateList
import app.util.getDrawableCompat
import app.util.toBitmap

/** Adds a custom position marker ("pin") on the map at the given position, optionally moving the camera there. */
class CustomPositionMarkerCoroutine(
    private val showMoveCamera: Boolean,
    private val viewModel: HomeMapViewModel,
    private val position: Coordinates,
    private val context: Context,
)  {
    suspend operator fun invoke(map: MapDelegate) {
        val positionMarker = MarkerBuilder().apply {
            position(this@CustomPositionMarkerCoroutine.position)
            // Anchored at bottom centre so the tip of the pin, not its middle, sits on the
            // coordinates.
            anchor(0.5f, 1f)
        }
        // The pin is tinted with the theme's marker tint and sized 38 dp square; a drawable that
        // fails to load throws here.
        val position = positionMarker.icon(
            MarkerIcons.fromBitmap(
                context.getDrawableCompat(DrawableIds.customPositionPin)?.apply {
                    DrawableCompat.setTintList(
                        this,
                        context.getAttrColorStateList(AttrIds.markerTint)
                    )
                }?.toBitmap(context.dpToPx(38), context.dpToPx(38))!!
            )
        )

        // If the map returns no marker, the previous position marker stays in place.
        map.addMarker(position)?.let {
            viewModel.bigMarker = it
        }

        if (showMoveCamera) {
            viewModel.moveCameraTo(this.position, null)
        }
    }
}
