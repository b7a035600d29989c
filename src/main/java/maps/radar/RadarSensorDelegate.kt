/*
 * Shows the device position and compass heading on a map as two markers: a rotating arrow and a
 * circle drawn on top of it. Sensor events are turned into an azimuth in degrees, filtered by a
 * threshold into headingState, debounced, and handed to AngleAnimator, whose frames set the
 * arrow's rotation. Lifecycle callbacks drive the order. onCreate starts the heading pipeline,
 * onResume registers sensors and follows the location flow to create or move the markers, onPause
 * stops the sensors, animation and location job, and onDestroy removes the markers.
 */
package maps.radar

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.bitmap.toBitmap
import app.map.camera.MapDelegate
import app.map.camera.R
import app.res.DrawableResources
import com.calberio.maps.model.Marker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import maps.BitmapDescriptorFactory
import maps.LatLng
import maps.MarkerOptions
import kotlin.math.abs

internal class RadarSensorDelegate(
    context: Context,
    private val scope: CoroutineScope,
    private val map: MapDelegate,
    private val location: StateFlow<LatLng?>,
    private val samplingPeriod: Int = SensorManager.SENSOR_DELAY_UI
) : SensorEventListener, DefaultLifecycleObserver {
    private var circleMarker: Marker? = null

    /**
     * Smallest change in degrees, compared with the last published heading, that is passed on to
     * headingState.
     */
    private val headingThreshold = context.resources.getInteger(R.integer.radar_heading_threshold)

    private val arrowIconSize = context.resources.getDimensionPixelSize(R.dimen.mylocation_arrow_size)
    private val arrowIcon =
        DrawableResources.getDrawable(context, R.drawable.mylocation_arrow)?.toBitmap(arrowIconSize, arrowIconSize)?.let {
            BitmapDescriptorFactory.fromBitmap(it)
        }

    private val circleIconSize = context.resources.getDimensionPixelSize(R.dimen.mylocation_circle_size)
    private val circleIcon =
        DrawableResources.getDrawable(context, R.drawable.mylocation_circle)?.toBitmap(circleIconSize, circleIconSize)?.let {
            BitmapDescriptorFactory.fromBitmap(it)
        }

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * Holds the latest published heading in degrees; as a StateFlow it drops a value equal to the
     * current one.
     */
    private val headingState = MutableStateFlow(0F)
    /**
     * 50 ms rotation animation; each frame rotates only the arrow marker, and does nothing while
     * no marker exists.
     */
    private val rotationAnimator = AngleAnimator(50) {
        rotateDirection(it)
    }

    private var directionMarker: Marker? = null

    private fun rotateDirection(angle: Float) {
        directionMarker?.rotation = angle
    }

    private var sensorJob: Job? = null

    /**
     * Latest readings from the fallback sensors; a heading can be computed only once both are
     * non-null.
     */
    private var accelerometerValues: FloatArray? = null
    private var magnetometerValues: FloatArray? = null
    /**
     * Last heading actually published, not the last one received, so slow drift builds up until it
     * passes the threshold.
     */
    private var lastHeading: Float? = null

    /**
     * Creates both markers only on the first position; later positions move them instead. Centre
     * anchors keep the location point under the middle of each icon and its rotation pivot.
     */
    private fun createMarkers(position: LatLng) {
        if (directionMarker == null) {
            directionMarker = map.addMarker(
                MarkerOptions()
                    .flat(true)
                    .zIndex(2F)
                    .position(position)
                    .anchor(0.5F, 0.5F)
                    .icon(arrowIcon)
            )
            circleMarker = map.addMarker(
                MarkerOptions()
                    .flat(true)
                    .zIndex(3F)
                    .position(position)
                    .anchor(0.5F, 0.5F)
                    .icon(circleIcon)
            )
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
        // Gestures are disabled for the whole lifetime of the map handled here; nothing in this
        // class turns them back on.
        map.setAllGesturesEnabled(false)

        // Animate the marker rotation from debounced heading updates
        headingState.debounce(50)
            .onEach {
                // Debouncing by 50 ms means only a heading that stays for that long restarts the
                // animation, so bursts of sensor events don't restart it on every sample.
                rotationAnimator.animateTo(it)
            }
            .launchIn(scope)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * Markers are cleared to null so that a later location update would create them again rather
     * than touch removed markers.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        directionMarker?.remove()
        directionMarker = null
        circleMarker?.remove()
        circleMarker = null
        super<DefaultLifecycleObserver>.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        sensorManager.unregisterListener(this)
        rotationAnimator.cancel()
        sensorJob?.cancel()
        super<DefaultLifecycleObserver>.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        // Unregistering first prevents a second registration, and doubled events, if onResume runs
        // again without an onPause in between.
        sensorManager.unregisterListener(this)

        val rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        if (rotationSensor != null) {
            // Use rotation-vector when available
            sensorManager.registerListener(
                this,
                rotationSensor,
                samplingPeriod
            )
        } else {
            // Fallback when no rotation-vector sensor exists: heading is computed from
            // magnetometer and accelerometer readings together.
            sensorManager.registerListener(
                this,
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                samplingPeriod
            )
            sensorManager.registerListener(
                this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                samplingPeriod
            )
        }

        // Cancelling any earlier job keeps a single location collector, so markers are not updated
        // twice per position.
        sensorJob?.cancel()
        sensorJob = location.onEach {
            // Null locations are ignored, leaving markers where they were or not creating them
            // yet.
            it?.let { latLng ->
                if (directionMarker == null) {
                    createMarkers(latLng)
                } else {
                    directionMarker?.position = latLng
                    circleMarker?.position = latLng
                }
            }
        }.launchIn(scope)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // Publish the heading only when it moved past the threshold
        fun updateHeading(degree: Float) {
            val last = lastHeading
            // Example with a threshold of 2: after publishing 10, a reading of 11.5 is dropped and
            // 12.5 is published. Near the ±180 wrap, going from -179 to 179 gives a raw difference
            // of 358, so it is published.
            if (last == null || abs(degree - last) > headingThreshold) {
                headingState.update { degree }
                lastHeading = degree
            }
        }

        event?.let {
            when (it.sensor.type) {
                Sensor.TYPE_ROTATION_VECTOR -> {
                    // getOrientation puts the azimuth, in radians from -π to π, at index 0; it is
                    // turned into degrees from -180 to 180.
                    val degree =
                        FloatArray(9).apply { SensorManager.getRotationMatrixFromVector(this, it.values) }
                            .let { SensorManager.getOrientation(it, FloatArray(3)) }[0]
                            .let { radians -> Math.toDegrees(radians.toDouble()).toFloat() }

                    updateHeading(degree)
                    // Returning here skips the fallback computation below, which is only for
                    // accelerometer and magnetometer events.
                    return
                }
                Sensor.TYPE_ACCELEROMETER -> accelerometerValues = it.values
                Sensor.TYPE_MAGNETIC_FIELD -> magnetometerValues = it.values
            }

            // Update heading using rotation matrix
            accelerometerValues?.let {
                magnetometerValues?.let { magnetic ->
                    val rotationMatrix = FloatArray(9)
                    // The heading is updated only when getRotationMatrix reports success;
                    // otherwise this event leaves headingState unchanged.
                    if (SensorManager.getRotationMatrix(rotationMatrix, FloatArray(9), it, magnetic)) {
                        val degree = SensorManager.getOrientation(rotationMatrix, FloatArray(3))[0].let { radians ->
                            Math.toDegrees(radians.toDouble()).toFloat()
                        }
                        updateHeading(degree)
                    }
                }
            }
        }
    }

    companion object {}
}
