/*
 * Implements a camera-mode state machine driven by MapAction and turns each mode into a Google
 * Maps CameraUpdate. The function next dispatches on the current mode to a private transition
 * table. The function cameraUpdateFor dispatches to a private per-mode builder. The two are
 * independent: next only picks the following mode, and cameraUpdateFor only builds the update for
 * the mode it is called on. Following modes target the user location at a given zoom, free modes
 * keep the current target and zoom, and CenterJourney fits the journey bounds; 2D updates use tilt
 * 0 and 3D updates use tilt 40.
 */
package camera

import app.geo.bounds.latLngBounds
import app.guidance2.GuidanceData
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.calberio.emy.core.model.geo.LatLng
import maps.geo.toGoogleLatLng
import maps.geo.toGoogleLatLngBounds

/**
 * Same table as FollowingUser2D, Free2D and CenterJourney. Because each when is exhaustive over
 * the sealed MapAction, adding an action fails compilation until every table handles it.
 */
private fun CameraMode.UnknownMode.nextFromUnknown(action: MapAction): CameraMode =
    when (action) {
        is MapAction.CenterJourneyAction -> CameraMode.CenterJourneyMode
        is MapAction.LocateMeAction -> CameraMode.FollowingUser2DMode
        is MapAction.MovingMapAction -> CameraMode.Free2DMode
        is MapAction.SwitchRenderTypeAction -> CameraMode.FollowingUser3DMode
    }

private fun CameraMode.FollowingUser2DMode.nextFromFollowingUser2D(action: MapAction): CameraMode =
    when (action) {
        is MapAction.CenterJourneyAction -> CameraMode.CenterJourneyMode
        is MapAction.LocateMeAction -> CameraMode.FollowingUser2DMode
        is MapAction.MovingMapAction -> CameraMode.Free2DMode
        is MapAction.SwitchRenderTypeAction -> CameraMode.FollowingUser3DMode
    }

/**
 * The 3D following mode stays in 3D for LocateMe and MovingMap. SwitchRenderType drops to
 * FollowingUser2D.
 */
private fun CameraMode.FollowingUser3DMode.nextFromFollowingUser3D(action: MapAction): CameraMode =
    when (action) {
        is MapAction.CenterJourneyAction -> CameraMode.CenterJourneyMode
        is MapAction.LocateMeAction -> CameraMode.FollowingUser3DMode
        is MapAction.MovingMapAction -> CameraMode.Free3DMode
        is MapAction.SwitchRenderTypeAction -> CameraMode.FollowingUser2DMode
    }

private fun CameraMode.Free2DMode.nextFromFree2D(action: MapAction): CameraMode =
    when (action) {
        is MapAction.CenterJourneyAction -> CameraMode.CenterJourneyMode
        is MapAction.LocateMeAction -> CameraMode.FollowingUser2DMode
        is MapAction.MovingMapAction -> CameraMode.Free2DMode
        is MapAction.SwitchRenderTypeAction -> CameraMode.FollowingUser3DMode
    }

/**
 * SwitchRenderType goes to Free2D, so the mode stays free. From Free2D the same action instead
 * goes to FollowingUser3D.
 */
private fun CameraMode.Free3DMode.nextFromFree3D(action: MapAction): CameraMode =
    when (action) {
        is MapAction.CenterJourneyAction -> CameraMode.CenterJourneyMode
        is MapAction.LocateMeAction -> CameraMode.FollowingUser3DMode
        is MapAction.MovingMapAction -> CameraMode.Free3DMode
        is MapAction.SwitchRenderTypeAction -> CameraMode.Free2DMode
    }

private fun CameraMode.CenterJourneyMode.nextFromCenterJourney(action: MapAction): CameraMode =
    when (action) {
        is MapAction.CenterJourneyAction -> CameraMode.CenterJourneyMode
        is MapAction.LocateMeAction -> CameraMode.FollowingUser2DMode
        is MapAction.MovingMapAction -> CameraMode.Free2DMode
        is MapAction.SwitchRenderTypeAction -> CameraMode.FollowingUser3DMode
    }

/**
 * Example: Free3D followed by SwitchRenderType gives Free2D, and SwitchRenderType again gives
 * FollowingUser3D rather than Free3D.
 */
fun CameraMode.next(action: MapAction): CameraMode =
    when (this) {
        is CameraMode.UnknownMode -> nextFromUnknown(action)
        is CameraMode.FollowingUser2DMode -> nextFromFollowingUser2D(action)
        is CameraMode.Free2DMode -> nextFromFree2D(action)
        is CameraMode.FollowingUser3DMode -> nextFromFollowingUser3D(action)
        is CameraMode.Free3DMode -> nextFromFree3D(action)
        is CameraMode.CenterJourneyMode -> nextFromCenterJourney(action)
    }

/**
 * Returns null when guidanceData or the padding is missing. From cameraUpdateFor only guidanceData
 * can be null, since that caller's padding is non-null.
 */
private fun CameraMode.CenterJourneyMode.buildJourneyCameraUpdate(
    guidanceData: GuidanceData?,
    journeyMapPadding: Int?,
): CameraUpdate? =
    if (guidanceData == null || journeyMapPadding == null) null
    else {
        // Flattens the border points of every shape into one list, then adds the journey start and
        // end so both fall inside the bounds.
        val shapes = buildList {
            guidanceData.shape.forEach {
                addAll(it.shape.border)
            }
        }
        // No update when the bounds of the journey cannot be computed
        latLngBounds(shapes.plus(guidanceData.from).plus(guidanceData.to))
            .getOrNull()
            ?.let { CameraUpdateFactory.newLatLngBounds(it.toGoogleLatLngBounds(), journeyMapPadding) }
    }

/**
 * Keeps the current bearing so following the user does not rotate the map, and forces tilt to 0.
 * The CameraPosition arguments are target, zoom, tilt and bearing.
 */
private fun CameraMode.FollowingUser2DMode.followingUser2DUpdate(
    target: LatLng,
    cameraPosition: CameraPosition,
    zoomLevel: Float,
): CameraUpdate =
    CameraUpdateFactory.newCameraPosition(
        CameraPosition(
            target.toGoogleLatLng(),
            zoomLevel,
            0f,
            cameraPosition.bearing
        )
    )

/**
 * Bearing comes from the user rotation, which defaults to 0 in cameraUpdateFor (north up) when the
 * caller omits it. Tilt is fixed at 40.
 */
private fun CameraMode.FollowingUser3DMode.followingUser3DUpdate(
    target: LatLng,
    rotation: Float,
    zoomLevel: Float,
): CameraUpdate =
    CameraUpdateFactory.newCameraPosition(
        CameraPosition(
            target.toGoogleLatLng(),
            zoomLevel,
            40f,
            rotation
        )
    )

/**
 * Keeps the target, zoom and bearing the user left the map at, and only flattens the tilt to 0.
 */
private fun CameraMode.Free2DMode.free2DUpdate(
    cameraPosition: CameraPosition,
): CameraUpdate = CameraUpdateFactory.newCameraPosition(
    CameraPosition(
        cameraPosition.target,
        cameraPosition.zoom,
        0f,
        cameraPosition.bearing
    )
)

/**
 * Same as free2DUpdate except that the tilt is set to 40.
 */
private fun CameraMode.Free3DMode.free3DUpdate(
    cameraPosition: CameraPosition,
): CameraUpdate = CameraUpdateFactory.newCameraPosition(
    CameraPosition(
        cameraPosition.target,
        cameraPosition.zoom,
        40f,
        cameraPosition.bearing
    )
)

/**
 * Returns null for UnknownMode, and for CenterJourney when guidance data is absent or its bounds
 * cannot be computed. The zoom levels are used only by the following modes, and guidanceData and
 * the padding only by CenterJourney.
 */
fun CameraMode.cameraUpdateFor(
    cameraPosition: CameraPosition,
    userLocation: LatLng,
    userRotation: Float = 0f,
    guidanceData: GuidanceData? = null,
    journeyMapPadding: Int,
    zoomLevel2D: Float,
    zoomLevel3D: Float,
    ): CameraUpdate? =
    when (this) {
        is CameraMode.UnknownMode -> null
        is CameraMode.FollowingUser2DMode -> followingUser2DUpdate(
            userLocation,
            cameraPosition,
            zoomLevel2D
        )

        is CameraMode.Free2DMode -> free2DUpdate(cameraPosition)
        is CameraMode.FollowingUser3DMode -> followingUser3DUpdate(
            userLocation,
            userRotation,
            zoomLevel3D
        )

        is CameraMode.Free3DMode -> free3DUpdate(cameraPosition)
        is CameraMode.CenterJourneyMode -> buildJourneyCameraUpdate(
            guidanceData,
            journeyMapPadding
        )
    }
