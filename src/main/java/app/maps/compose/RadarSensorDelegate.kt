/*
 * Derives a compass heading from the rotation-vector sensor, or from the magnetometer and
 * accelerometer together when that sensor is absent. Lifecycle callbacks drive it: onResume
 * registers the sensors and starts collecting a debounced state flow in the given scope, and
 * onPause unregisters them and cancels the collection. Each sensor event yields an azimuth, and
 * updateHeading passes it to the flow only when it has moved enough.
 */
package app.maps.compose

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.`is`.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.abs

/**
 * The Compose maps' form of maps.radar.RadarSensorDelegate: it turns the device orientation into a
 * compass heading (degrees, -180 to 180) and hands it to [onHeading] instead of rotating a marker;
 * the composable draws the user's arrow from it. Sensors are registered while resumed.
 */
class RadarSensorDelegate(
    context: Context,
    private val scope: CoroutineScope,
    private val onHeading: (Float) -> Unit,
    private val samplingPeriod: Int = SensorManager.SENSOR_DELAY_UI,
) : SensorEventListener, DefaultLifecycleObserver {

    /**
     * Minimum change in degrees before a new heading is published, read once from resources.
     */
    private val headingThreshold = context.resources.getInteger(R.integer.radar_heading_threshold)
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val headingState = MutableStateFlow<Float?>(null)
    private var headingJob: Job? = null

    /**
     * Latest readings of the fallback sensors; a heading needs both to have arrived at least once.
     */
    private var accelerometerValues: FloatArray? = null
    private var magnetometerValues: FloatArray? = null
    private var lastHeading: Float? = null

    override fun onResume(owner: LifecycleOwner) {
        // Unregistering first keeps a repeated resume from registering this listener twice.
        sensorManager.unregisterListener(this)
        val rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        if (rotationSensor != null) {
            sensorManager.registerListener(this, rotationSensor, samplingPeriod)
        } else {
            sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.let { sensorManager.registerListener(this, it, samplingPeriod) }
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let { sensorManager.registerListener(this, it, samplingPeriod) }
        }
        headingJob?.cancel()
        // Delivers a heading once changes pause for 50 ms and skips the initial null. Because
        // headingState keeps its value, the last heading is delivered again shortly after each
        // resume.
        headingJob = headingState.debounce(50).onEach { it?.let(onHeading) }.launchIn(scope)
    }

    override fun onPause(owner: LifecycleOwner) {
        sensorManager.unregisterListener(this)
        headingJob?.cancel()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent?) {
        event ?: return
        val rotationMatrix = FloatArray(9)
        when (event.sensor.type) {
            Sensor.TYPE_ROTATION_VECTOR -> SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
            else -> {
                // The readings are copied, so the stored values are independent of the event
                // object's array.
                if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) accelerometerValues = event.values.clone()
                if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) magnetometerValues = event.values.clone()
                val gravity = accelerometerValues ?: return
                val magnetic = magnetometerValues ?: return
                // getRotationMatrix returns false when it cannot build a matrix from the readings;
                // that event then gives no heading.
                if (!SensorManager.getRotationMatrix(rotationMatrix, null, gravity, magnetic)) return
            }
        }
        // Index 0 of the orientation is the azimuth in radians, from -π to π, so the heading runs
        // from -180 to 180 degrees.
        val radians = SensorManager.getOrientation(rotationMatrix, FloatArray(3))[0]
        updateHeading(Math.toDegrees(radians.toDouble()).toFloat())
    }

    /** Publishes the heading only when it moved past the threshold (no wrap, as the map's radar). */
    private fun updateHeading(degree: Float) {
        val last = lastHeading
        // With a threshold of 5 and a last heading of 10, a reading of 13 is held back but 16 is
        // published. lastHeading is kept across a pause, so the first reading after a resume is
        // compared with it.
        if (last == null || abs(degree - last) > headingThreshold) {
            headingState.value = degree
            lastHeading = degree
        }
    }
}
