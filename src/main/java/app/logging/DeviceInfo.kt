package app.logging

/** The device that sends a batch of logged events (the logger module fills it once at start). */
class DeviceInfo {
    var id: String? = null
    var model: String? = null
    var applicationId: String? = null
    var os: String? = null
    var versionName: String? = null
    var build: String? = null
}
