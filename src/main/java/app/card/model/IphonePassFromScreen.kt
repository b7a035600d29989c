package app.card.model

/**
 * The screen an iPhone pass procedure was opened from, where its end returns: the user's supports
 * (MY_SUPPORT) or the after-sales screens (SAV).
 */
enum class IphonePassFromScreen {
    MY_SUPPORT,
    SAV
}
