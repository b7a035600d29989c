/*
 * Turns a replay quality change into a serializable record: create converts the reason to a fixed
 * string, the quality level to its enum name, and the connection type to a network status whose
 * number is stored.
 */
package com.solraren.android.api.bridge.xpf.model

import app.builders.PreferencesUtil
import en.ReplayQualityReason
import com.solraren.android.core.features.config.model.QualityLevel
import xk.ConnectionType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snapshot of the session replay quality level at the moment the change happens.
 */
@Serializable
internal data class NorlaVoQualityChanged(
    val reason: String,
    @SerialName("quality_level") val qualityLevel: String,
    @SerialName("connection_type") val connectionType: Int
) {
    companion object {
        /**
         * Each argument passes through one of the extension functions below, so the event holds
         * only strings and an integer.
         */
        fun create(
            reason: ReplayQualityReason,
            qualityLevel: QualityLevel,
            connectionType: ConnectionType
        ): NorlaVoQualityChanged =
            NorlaVoQualityChanged(
                reason = reason.toReasonName(),
                qualityLevel = qualityLevel.toQualityLevelName(),
                connectionType = connectionType.toNetworkStatus().getNumber()
            )

        fun ConnectionType.toNetworkStatus(): PreferencesUtil =
            when (this) {
                ConnectionType.WIFI -> PreferencesUtil.NETWORK_STATUS_WIFI
                // Offline and connectivity errors share one offline status; every type other than
                // these and WIFI counts as cellular.
                ConnectionType.OFFLINE, ConnectionType.CONNECTIVITY_ERROR -> PreferencesUtil.NETWORK_STATUS_OFFLINE
                else -> PreferencesUtil.NETWORK_STATUS_CELLULAR
            }

        fun QualityLevel.toQualityLevelName(): String = name

        // Maps the reason by its declaration order to the name used on the bridge.
        fun ReplayQualityReason.toReasonName(): String =
            when (ordinal) {
                // Ordinals 0 to 2 map to names; any later constant throws while the event is
                // created.
                0 -> "configApplied"
                1 -> "networkChanged"
                2 -> "cpuUsageChanged"
                else -> throw NoWhenBranchMatchedException()
            }
    }
}
