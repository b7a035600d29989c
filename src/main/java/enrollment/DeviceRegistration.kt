package enrollment

import serialization.JsonName

/**
 * deviceType defaults to "ANDROID" when the caller passes only a token.
 */
class DeviceRegistration(
    @JsonName("deviceToken") val deviceToken: String,
    @JsonName("deviceType") val deviceType: String = "ANDROID"
)
