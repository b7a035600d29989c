/*
 * Reads the device heading (azimuth in degrees) while a lifecycle owner is resumed and passes it
 * to a callback. On resume it registers for the rotation-vector sensor, or for accelerometer plus
 * magnetometer when that sensor is absent, and on pause it unregisters. Each event becomes an
 * azimuth that is kept only if it differs from the last kept one by more than 10 degrees, then
 * written to a StateFlow. The collector started in onCreate samples that flow every 50 ms on the
 * given scope and calls onRotationChanged, so bursts of readings reach the callback as at most one
 * value per period.
 */
package radar

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.update
import kotlin.math.abs

class RadarSensorListener(context: Context, private val scope: CoroutineScope, val onRotationChanged: (Float) -> Unit) : SensorEventListener, DefaultLifecycleObserver {

    companion object {}

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Null when the device has no rotation-vector sensor, which sends onResume to the two-sensor
     * fallback.
     */
    private val rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    private val rotationFlow = MutableStateFlow(0f)

    /**
     * Null until the first kept reading, so the first reading always passes the threshold check.
     */
    private var lastAzimuth: Float? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)


        // sample(50) forwards only the newest value in each 50 ms window, and the collector lives
        // as long as scope, not the lifecycle.
        rotationFlow.sample(50).onEach { rotation ->
            onRotationChanged(rotation) // Call the provided rotation callback with the sampled value
        }
            .launchIn(scope)
    }

    override fun onSensorChanged(event: SensorEvent?) {
            event?.let {
                when (it.sensor.type) {
                    Sensor.TYPE_ROTATION_VECTOR -> {
                        // Rotation-vector path: the vector becomes a 3x3 rotation matrix, then
                        // azimuth, pitch and roll in radians, with azimuth in the range -180 to
                        // 180 after conversion.
                        val rotationMatrix = FloatArray(9)
                        SensorManager.getRotationMatrixFromVector(rotationMatrix, it.values)

                        val orientationAngles = FloatArray(3)
                        SensorManager.getOrientation(rotationMatrix, orientationAngles)

                        val azimuth =
                            Math.toDegrees(orientationAngles[0].toDouble()).toFloat() // Orientation contains: azimuth, pitch, roll

                        // Ignore changes of 10 degrees or less
                        val last = lastAzimuth
                        // Example: last 5°, new 12° differs by 7 and is dropped, new 16° is kept;
                        // the values are not wrapped, so 179° to -179° counts as a 358° change.
                        if (last != null && !(abs(azimuth - last) > 10.0f)) return
                        rotationFlow.update { azimuth }
                        lastAzimuth = azimuth
                        // Returning here keeps the two-sensor block below from running for
                        // rotation-vector events.
                        return
                    }
                    Sensor.TYPE_ACCELEROMETER -> accelerometerValues = it.values
                    Sensor.TYPE_MAGNETIC_FIELD -> magnetometerValues = it.values
                }

                if (accelerometerValues != null && magnetometerValues != null) {
                    val rotationMatrix = FloatArray(9)
                    // The discarded FloatArray(9) is the inclination matrix; when
                    // getRotationMatrix returns false no azimuth is produced for this event.
                    if (SensorManager.getRotationMatrix(
                            rotationMatrix,
                            FloatArray(9),
                            accelerometerValues,
                            magnetometerValues
                        )
                    ) {
                        val orientationAngles = FloatArray(3)
                        SensorManager.getOrientation(rotationMatrix, orientationAngles)
                        val azimuth =
                            Math.toDegrees(orientationAngles[0].toDouble())
                                .toFloat() // Orientation contains: azimuth, pitch, roll


                        // Same 10-degree rule as the rotation-vector branch, applied to the fused
                        // reading.
                        if (lastAzimuth == null || abs(azimuth - lastAzimuth!!) > 10.0f) {
                            rotationFlow.update { azimuth } // Emit the rotation value through the flow
                            lastAzimuth = azimuth  // Update the last azimuth value
                        }
                    }
                }
            }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // Not used
    }

    /**
     * Latest raw readings, filled only when the fallback sensors are registered; fusion waits
     * until both are non-null.
     */
    private var accelerometerValues: FloatArray? = null
    private var magnetometerValues: FloatArray? = null

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Unregistering first stops repeated resumes from stacking duplicate registrations of this
        // listener.
        sensorManager.unregisterListener(this)
        rotationSensor?.let {

        sensorManager.registerListener(
            this,
            it,
            SensorManager.SENSOR_DELAY_GAME
        )

    }?:run{
        // Fallback: both sensors deliver to onSensorChanged, which fuses them once each has
        // reported at least once.
        sensorManager.registerListener(
            this,
            sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
            SensorManager.SENSOR_DELAY_GAME
        )

        sensorManager.registerListener(
            this,
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_GAME
        )
        }

    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Stops sensor delivery while paused; the flow collector keeps running but receives no new
        // values.
        sensorManager.unregisterListener(this)
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }
}
