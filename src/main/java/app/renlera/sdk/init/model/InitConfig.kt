/*
 * Mutable data class of settings; only channelId must be given, and every other field has a
 * default.
 */
package app.renlera.sdk.init.model

import androidx.annotation.Keep

/**
 * Stops code shrinking from removing or renaming this class.
 */
@Keep
data class InitConfig(
    var channelId: String,
    var visitorId: String? = null,
    var visitorProperties: HashMap<String, Any>? = null,
    var channelSettings: ChannelSettings? = null,
    var isFullMode: Boolean = false,
    var automaticScreenDetection: Boolean = false
)
