package tag

/** The tag a product distribution call puts on its request to ask for the device id. */
enum class DeviceTagKind {
    DEVICE_ID
}
