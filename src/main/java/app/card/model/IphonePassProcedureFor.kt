package app.card.model

/**
 * The procedure shown for a pass held on an iPhone: declaring it lost or stolen, or recovering its
 * tickets on another device.
 */
enum class IphonePassProcedureFor {
    REPORT_LOST_STOLEN,
    DEVICE_RECOVERY
}
