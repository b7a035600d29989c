/*
 * Telemetry subscriber whose payload is an empty JSON object whatever report it receives.
 */
package telemetry

import app.telemetry.processing.TelemetryReport
import config.JourneyRepository
import device.DeviceInfo
import log.Logger
import org.json.JSONObject

/**
 * Local telemetry subscriber; the payload it builds is always empty.
 */
class LocalTelemetrySubscriber(
    deviceInfo: DeviceInfo,
    configuration: JourneyRepository
) : TelemetrySubscriber(deviceInfo, configuration) {

    private val logger = Logger("TelemetryLocalSubscriber")

    /**
     * Each call returns a new object and reads no fields from the report.
     */
    override fun buildPayload(telemetryReport: TelemetryReport): JSONObject {
        return JSONObject()
    }

}
