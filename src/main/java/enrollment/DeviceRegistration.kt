/*
 * Gson-mapped device token with a device type that defaults to "ANDROID".
 */
package enrollment

import com.google.gson.annotations.SerializedName

class DeviceRegistration(
    @SerializedName("deviceToken") val deviceToken: String,
    @SerializedName("deviceType") val deviceType: String = "ANDROID"
)
