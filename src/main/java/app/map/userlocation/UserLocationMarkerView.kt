/*
 * Draws the user's position on a Google map as two flat markers (a base and a rotating arrow) plus
 * an accuracy circle, and keeps the camera following it. attach must run first: it stores the map
 * and view, reads zoom values from GuidanceOptions, jumps the camera to the user and creates the
 * markers. Until the map reports its first idle, cameraReady stays false and later camera moves
 * are skipped, though markers still move. Location changes run ValueAnimators that move markers
 * and circle together and, depending on CameraMode, drag the camera along each frame. Padding,
 * zoom and the low-accuracy fade are kept in fields and applied to the same map.
 */
package app.map.userlocation

import android.animation.Animator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.core.content.ContextCompat
import app.bitmap.toBitmap
import app.guidance.GuidanceWalkingViewModel
import app.guidance.UserLocationState
import app.guidance2.GuidanceData
import app.guidance2.GuidanceOptions
import app.units.dpToPx
import camera.CameraMode
import camera.cameraUpdateFor
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import com.calberio.emy.core.model.geo.LatLng as EmyLatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import maps.geo.toEmyLatLng
import maps.geo.toGoogleLatLng

class UserLocationMarkerView(
    private val context: Context
) : UserLocationMarkerApi {

    /**
     * Icon size converted to pixels once; cameraUpdateFor receives it on every camera computation.
     */
    private val sizePx = GuidanceWalkingViewModel.userLocationIconSize.dpToPx(context.resources)
    private var baseMarker: Marker? = null
    private var arrowMarker: Marker? = null
    private var accuracyCircle: Circle? = null
    /**
     * Both paddings stay 0 until onPaddingChanged receives two non-zero values.
     */
    private var topPadding: Int = 0
    private var bottomPadding: Int = 0
    private var map: GoogleMap? = null
    private var mapView: MapView? = null
    /**
     * Set only by the camera idle listener, so it turns true after the first idle following
     * attach's initial moveCamera and never goes back to false.
     */
    private var cameraReady = false
    private var readyCallback: (() -> Unit)? = null
    private var cameraMoving = false
    /**
     * Running marker animators, kept so cancelAnimations can stop them before a new update starts;
     * the end listeners reset them to null.
     */
    private var bearingAnimator: ValueAnimator? = null
    private var positionAnimator: ValueAnimator? = null
    private var accuracyAnimator: ValueAnimator? = null
    private var isLowAccuracy = false
    /**
     * tiltAngle is likewise replaced in attach; updateCameraBearing uses it as the camera zoom.
     */
    private var zoomLevel: Float = 17f // default; overridden by options on attach
    private var tiltAngle: Float = 17.2f

    /**
     * Starts at 0 and is only written by the camera move listener, so collectors see 0 until the
     * camera first moves.
     */
    private val zoomStateFlow = MutableStateFlow(0f)
    override val zoomState: StateFlow<Float> = zoomStateFlow

    override fun updateGesturesEnabled(cameraState: CameraMode) {
        // Despite the method name, only the map's 3D buildings layer is switched: on in the two 3D
        // modes, off in every other mode.
        when (cameraState) {
            is CameraMode.FollowingUser3DMode,
            is CameraMode.Free3DMode -> map?.isBuildingsEnabled = true

            else -> map?.isBuildingsEnabled = false
        }
    }

    override fun attach(
        map: GoogleMap,
        mapView: MapView,
        userLocationState: UserLocationState,
        options: GuidanceOptions
    ) {
        this.map = map
        this.mapView = mapView
        // Both values must be set before the moveCamera below, which already uses zoomLevel.
        zoomLevel = options.followingUser2DZoomLevel
        tiltAngle = options.followingUser3DZoomLevel

        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                userLocationState.position.toGoogleLatLng(),
                zoomLevel
            )
        )
        // Listeners go on before the markers are created; the idle they report is what later
        // enables camera following.
        setupMapListeners(map)
        initMarkers(map, userLocationState, options)
    }

    override fun updatePadding(cameraState: CameraMode) {
        // In 3D following mode the top padding is 60% of the map view height, e.g. a 2000 px view
        // gets 1200 px, which pushes the followed point toward the bottom; the stored topPadding
        // is ignored then. If the view is missing, the top padding is 0.
        if (cameraState is CameraMode.FollowingUser3DMode) {
            map?.setPadding(0, ((mapView?.height ?: 0) * 0.6f).toInt(), 0, bottomPadding)
        } else {
            applyPadding()
        }
    }

    override fun onUserLocationUpdate(
        userLocationState: UserLocationState,
        cameraState: CameraMode,
        data: GuidanceData,
    ) {
        // Ignored until the first camera idle, so this camera animation cannot start before the
        // map is ready.
        if (!cameraReady) return
        val position = userLocationState.position
        val rotation = userLocationState.rotation
        // cameraUpdateFor may return null, in which case nothing is cancelled or animated;
        // otherwise running marker animations are cancelled and the camera animates for 500 ms.
        cameraUpdateFor(cameraState, map?.cameraPosition!!, position, rotation, data, sizePx, zoomLevel, tiltAngle)?.let {
            cancelAnimations()
            map?.animateCamera(it, 500, null)
        }
    }

    override fun onUserLocationChanged(
        userLocationState: UserLocationState,
        cameraState: CameraMode,
    ) {
        val position = userLocationState.position
        val rotation = userLocationState.rotation

        // Animations are cancelled before the marker checks, so a call made without markers still
        // stops earlier animations.
        cancelAnimations()
        val base = baseMarker ?: return
        val arrow = arrowMarker ?: return
        val circle = accuracyCircle ?: return

        // The exact 40 degree tilt is the one updateCameraBearing sets, so the fixed-zoom path is
        // chosen only once that camera setup is in place; any other tilt falls back to
        // animateToLocation.
        val is3dActive = cameraState is CameraMode.FollowingUser3DMode
                && map?.cameraPosition?.tilt == 40f
        if (is3dActive) {
            animateToLocationFixedZoom(arrow, base, circle, position, rotation)
        } else {
            animateToLocation(arrow, base, circle, position, rotation, cameraState)
        }
    }

    override fun resetBearing() {
        val position = map?.cameraPosition ?: return
        // Keeps target, zoom and tilt and sets only the bearing to 0, i.e. north up.
        val newPosition = CameraPosition(position.target, position.zoom, position.tilt, 0f)
        cancelAnimations()
        // Before the first idle, running animations are still cancelled but the camera is left as
        // it is.
        if (cameraReady) {
            map?.animateCamera(CameraUpdateFactory.newCameraPosition(newPosition))
        }
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun setupMapListeners(map: GoogleMap) {
        map.setOnCameraMoveListener {
            // Publishes the live zoom and keeps the base marker's rotation equal to the camera
            // bearing on every camera frame.
            zoomStateFlow.update { map.cameraPosition.zoom }
            baseMarker?.rotation = map.cameraPosition.bearing
        }

        map.setOnCameraMoveStartedListener { reason ->
            cameraMoving = true
            // Only user gestures call the ready callback; camera moves started by this class or by
            // the app do not.
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                readyCallback?.invoke()
            }
        }

        map.setOnCameraIdleListener {
            cameraReady = true
            cameraMoving = false
        }
    }


    private fun initMarkers(
        map: GoogleMap,
        userLocationState: UserLocationState,
        options: GuidanceOptions,
    ) {
        // If a drawable cannot be loaded, its marker stays null and onUserLocationChanged returns
        // before animating anything.
        val baseBitmap = ContextCompat.getDrawable(context, options.baseMarkerOptions.iconRes)
            ?.toBitmap(options.baseMarkerOptions.size, options.baseMarkerOptions.size)

        val arrowBitmap = ContextCompat.getDrawable(context, options.arrowMarkerOptions.iconRes)
            ?.toBitmap(options.arrowMarkerOptions.size, options.arrowMarkerOptions.size)

        baseMarker = baseBitmap?.let { base ->
            val baseConfig = options.baseMarkerOptions
            map.addMarker(
                MarkerOptions()
                    .rotation(this.map?.cameraPosition?.bearing ?: 0f)
                    .position(userLocationState.position.toGoogleLatLng())
                    .icon(BitmapDescriptorFactory.fromBitmap(base))
                    .anchor(baseConfig.anchor.x, baseConfig.anchor.y)
                    .flat(true)
                    .zIndex(baseConfig.zIndex)
            )
        }

        arrowMarker = arrowBitmap?.let { arrow ->
            val arrowConfig = options.arrowMarkerOptions
            map.addMarker(
                MarkerOptions()
                    .position(userLocationState.position.toGoogleLatLng())
                    .icon(BitmapDescriptorFactory.fromBitmap(arrow))
                    .rotation(userLocationState.rotation)
                    .anchor(arrowConfig.anchor.x, arrowConfig.anchor.y)
                    .flat(true)
                    .zIndex(arrowConfig.zIndex)
            )
        }

        val circleConfig = options.lowAccuracyCircleOptions
        accuracyCircle = map.addCircle(
            CircleOptions()
                .center(userLocationState.position.toGoogleLatLng())
                .radius(0.0)
                .strokeColor(circleConfig.strokeColor.toArgb())
                .fillColor(circleConfig.fillColor.toArgb())
                .strokeWidth(2f)
        )
    }

    override fun setLowAccuracy(isLowAccuracy: Boolean, accuracy: Float?) {
        // Repeated calls with the same flag are ignored, so a changed accuracy value alone does
        // not resize the circle.
        if (this.isLowAccuracy == isLowAccuracy) return
        this.isLowAccuracy = isLowAccuracy
        this.accuracyAnimator?.cancel()

        this.accuracyAnimator = if (isLowAccuracy) {
            // Radius in metres, 150 when no accuracy is given. Fading out reuses the last radius,
            // so the circle shrinks from the size it grew to.
            accuracyRadius = accuracy ?: 150f
            ValueAnimator.ofFloat(0f, 1f)
        } else {
            ValueAnimator.ofFloat(1f, 0f)
        }

        // Over one second the fraction drives updateAccuracyFade: entering low accuracy grows the
        // circle while the markers fade out; leaving reverses both.
        accuracyAnimator?.apply {
            duration = 1000
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { updateAccuracyFade(it) }
            start()
        }
    }

    override fun onPaddingChanged(
        bottomPadding: Int,
        topPadding: Int,
        userLocationState: UserLocationState,
        cameraState: CameraMode,
        data: GuidanceData
    ) {
        // A zero in either padding means the layout is not measured yet, so nothing is stored or
        // applied.
        if (bottomPadding == 0 || topPadding == 0) return
        if (this.bottomPadding != bottomPadding || this.topPadding != topPadding) {
            this.topPadding = topPadding
            this.bottomPadding = bottomPadding
            updatePadding(cameraState)

            // Re-frames the camera for the new padding, but only once the camera has become ready.
            if (cameraReady) {
                onUserLocationUpdate(
                    userLocationState = userLocationState,
                    cameraState = cameraState,
                    data = data
                )
            }
        }
    }

    override fun setReadyCallback(callback: () -> Unit) {
        this.readyCallback = callback
    }

    private fun applyPadding() {
        map?.setPadding(0, topPadding, 0, bottomPadding)
    }

    fun animateToLocation(
        arrow: Marker,
        base: Marker,
        circle: Circle,
        finalPosition: EmyLatLng,
        finalBearing: Float,
        cameraState: CameraMode
    ) {
        // Bearing (200 ms, linear) and position (500 ms) run in parallel here; only the position
        // animator is stored in the field.
        val bearingAnimator = createBearingAnimator(
            initialBearing = arrow.rotation,
            finalBearing = finalBearing,
        )
        bearingAnimator.addUpdateListener {
            updateArrowBearing(arrow, it)
        }

        val positionAnimator = createPositionAnimator(
            marker = arrow,
            finalPosition = finalPosition.toGoogleLatLng(),
        )

        positionAnimator.addUpdateListener {
            // The camera mode captured here stays in effect for the whole animation even if the
            // mode changes meanwhile.
            updateArrowPosition(cameraState, arrow, base, circle, it)
        }

        positionAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                // Clears the field when the animation ends; Android also calls onAnimationEnd
                // after a cancel.
                this@UserLocationMarkerView.positionAnimator = null
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })


        bearingAnimator.start()
        // Stored before starting so a later cancelAnimations can reach it.
        this.positionAnimator = positionAnimator
        positionAnimator.start()
    }

    fun animateToLocationFixedZoom(
        arrow: Marker,
        base: Marker,
        circle: Circle,
        finalPosition: EmyLatLng,
        finalBearing: Float
    ) {
        // In fixed-zoom 3D mode the steps run in sequence: the camera and arrow turn first, and
        // the position animator starts only when the bearing animator ends.
        val bearingAnimator = createBearingAnimator(
            initialBearing = arrow.rotation,
            finalBearing = finalBearing
        )
        bearingAnimator.addUpdateListener { animation ->
            updateCameraBearing(arrow, animation)
        }

        val positionAnimator = createPositionAnimator(
            marker = arrow,
            finalPosition = finalPosition.toGoogleLatLng()
        )

        positionAnimator.addUpdateListener { animation ->
            updateCameraPosition(arrow, base, circle, animation)
        }

        // Hands off from the bearing animator to the position animator and updates the fields to
        // match.
        bearingAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                this@UserLocationMarkerView.bearingAnimator = null
                this@UserLocationMarkerView.positionAnimator = positionAnimator
                positionAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        positionAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                this@UserLocationMarkerView.positionAnimator = null
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })

        this.bearingAnimator = bearingAnimator
        bearingAnimator.start()
    }

    private fun updateArrowBearing(arrowMarker: Marker, animation: ValueAnimator) {
        arrowMarker.rotation = animation.animatedValue as Float
    }

    private fun updateArrowPosition(
        cameraState: CameraMode,
        arrowMarker: Marker,
        baseMarker: Marker,
        accuracyCircle: Circle,
        animation: ValueAnimator,
    ) {
        val position = (animation.animatedValue as LatLng)
        // Only in 2D following mode with a ready camera does the camera jump along each frame;
        // other modes move just the markers. Parameters not named here take cameraUpdateFor's
        // defaults.
        if (cameraState is CameraMode.FollowingUser2DMode && cameraReady) {
            cameraUpdateFor(
                mode = cameraState,
                currentCameraPosition = map?.cameraPosition!!,
                position = position.toEmyLatLng(),
                iconSizePx = sizePx,
                zoomLevel = zoomLevel,
                tiltAngle = tiltAngle,
            )?.let {
                map?.moveCamera(it)
            }
        }
        // Arrow, base and circle share one position, so they never drift apart during the
        // animation.
        arrowMarker.position = position
        baseMarker.position = position
        accuracyCircle.center = position
    }

    private fun updateCameraBearing(marker: Marker, animation: ValueAnimator) {
        val rotation = animation.animatedValue as Float
        // The camera is rebuilt around the arrow with tilt 40, which is what onUserLocationChanged
        // checks to pick the fixed-zoom path, and with zoom taken from tiltAngle.
        map?.let { googleMap ->
            val newCameraPos = CameraPosition.Builder()
                .target(marker.position)
                .tilt(40f)
                .zoom(tiltAngle)
                .bearing(rotation)
                .build()
            if (cameraReady) {
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(newCameraPos))
            }
        }
        // The arrow turns even when the camera is not ready yet.
        marker.rotation = rotation
    }

    private fun updateCameraPosition(
        marker: Marker,
        baseMarker: Marker,
        accuracyCircle: Circle,
        animation: ValueAnimator
    ) {
        val position = animation.animatedValue as LatLng
        map?.let { googleMap ->
            val currentCameraPos = googleMap.cameraPosition
            // Copies the current camera so zoom, tilt and bearing stay as they are and only the
            // target follows the marker.
            val newCameraPos = CameraPosition.Builder(currentCameraPos)
                .target(position)
                .build()
            if (cameraReady) {
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(newCameraPos))
            }
        }
        marker.position = position
        baseMarker.position = position
        accuracyCircle.center = position
    }

    private fun createBearingAnimator(
        initialBearing: Float,
        finalBearing: Float
    ): ValueAnimator {
        // The evaluator uses the bearings given to its constructor; they are the same values
        // passed here as start and end.
        return ValueAnimator.ofObject(
            BearingEvaluator(initialBearing, finalBearing),
            initialBearing,
            finalBearing
        ).apply {
            interpolator = LinearInterpolator()
            duration = 200
        }
    }

    private fun createPositionAnimator(
        marker: Marker,
        finalPosition: LatLng,
    ): ValueAnimator {
        // Starts from the marker's current position, so an animation that was cut short continues
        // from wherever the marker stopped.
        return ValueAnimator.ofObject(
            TypeEvaluator<LatLng> { fraction, startLatLng, endLatLng ->
                interpolateLatLng(fraction, startLatLng, endLatLng)
            },
            marker.position,
            finalPosition
        ).apply {
            // When no interpolator is set, Android's default accelerate-decelerate curve applies.
            duration = ANIMATION_DURATION
        }
    }

    private fun interpolateLatLng(fraction: Float, start: LatLng, end: LatLng): LatLng {
        // Interpolates along the great circle between the two points rather than linearly in
        // latitude and longitude.
        return SphericalUtil.interpolate(start, end, fraction.toDouble())
    }

    private class BearingEvaluator(
        private val startBearing: Float,
        private val endBearing: Float
    ) : TypeEvaluator<Float> {

        override fun evaluate(fraction: Float, startValue: Float, endValue: Float): Float {
            return interpolateBearing(startBearing, endBearing, fraction)
        }

        private fun interpolateBearing(
            start: Float,
            end: Float,
            fraction: Float
        ): Float {
            // Takes the shorter way round. From 350 to 10 the raw difference is -340, which
            // becomes +20, so at fraction 0.5 the result is 360 and at 1 it is 370. The result is
            // not wrapped back into 0..360.
            var difference = end - start
            when {
                difference > 180 -> difference -= 360
                difference < -180 -> difference += 360
            }
            return start + difference * fraction
        }
    }

    private fun updateAccuracyFade(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        // The fraction runs from 0 to 1. With a 40 m accuracy at fraction 0.5, the circle is 20 m
        // and both markers are at alpha 0.5.
        val radius = (accuracyRadius * fraction)
        val markerAlpha = (1f - fraction)

        arrowMarker?.alpha = markerAlpha
        baseMarker?.alpha = markerAlpha
        accuracyCircle?.radius = radius.toDouble()
    }

    private fun cancelAnimations() {
        // Only running animators are cancelled, but both fields are cleared either way; the
        // accuracy fade is not affected.
        bearingAnimator?.takeIf { it.isRunning }?.cancel()
        positionAnimator?.takeIf { it.isRunning }?.cancel()
        bearingAnimator = null
        positionAnimator = null
    }

    private var accuracyRadius = 150f

    /**
     * Converts Compose colour channels in 0..1 to 0..255 by truncating, e.g. 0.5 becomes 127.
     */
    private fun ComposeColor.toArgb(): Int = Color.argb(
        alpha.times(255).toInt(),
        red.times(255).toInt(),
        green.times(255).toInt(),
        blue.times(255).toInt()
    )

    private companion object {
        // Length of each marker position animation in milliseconds. It matches the 500 ms camera
        // animation in onUserLocationUpdate.
        const val ANIMATION_DURATION = 500L
    }
}
