package app.tracking

import app.di12.AppContainer
import config.FeatureFlags
import device.DeviceInfo
import org.json.JSONArray
import java.util.Date

/**
 * Captures device details and a feature-flagged heatmap JSON in a builder, then freezes them into
 * a report. The builder reads everything from DeviceInfo, plus the current time, when it is
 * constructed. The caller then sets reportName and sessionIndex before passing the builder to
 * HeatmapReport. The report copies each value once, so later changes to the builder's vars are not
 * seen. touchEvents is the same JSONArray object in both, though, so events appended through
 * either one show up in the report.
 */
class HeatmapReport(builder: HeatmapReportBuilder) {

    val reportName = builder.reportName
    val sessionIndex = builder.sessionIndex

    val deviceId = builder.deviceId
    val manufacturer = builder.manufacturer
    val model = builder.model
    val osName = builder.osName
    val locale = builder.locale
    val timezone = builder.timezone
    val deviceJson = builder.deviceJson
    val heatmapJson = builder.heatmapJson
    val touchEvents = builder.touchEvents
    val timestamp = builder.timestamp

    class HeatmapReportBuilder(deviceInfo: DeviceInfo) {

        val deviceId = deviceInfo.deviceId()
        val manufacturer = deviceInfo.manufacturer()
        val model = deviceInfo.model()
        val osName = deviceInfo.osName()
        val locale = deviceInfo.locale()
        val timezone = deviceInfo.timezone()
        val deviceJson = deviceInfo.deviceJson()
        /**
         * Reads the "heatmap" flag through AppContainer.getInstance() at the moment the builder is
         * constructed, not when the report is built.
         */
        val heatmapJson = deviceInfo.heatmapJson(FeatureFlags.get(AppContainer.getInstance(), "heatmap"))
        val touchEvents = JSONArray()
        /**
         * Milliseconds since the epoch at builder construction.
         */
        val timestamp = Date().time

        var reportName: String? = null
        var sessionIndex = 0
    }
}
