package app.logging

import com.`is`.android.logger.models.ISLoggerEvent

/** The body of one upload of logged events: the sending device and the events. */
data class EventBatch(
    val deviceInfo: DeviceInfo,
    val events: List<ISLoggerEvent>,
)
