package app.sdk

/** The NFC technology the card SDK puts first on this device (secure element or HCE, preferred or forced). */
enum class NfcTechnology { HCE, SE, FORCED_SE, FORCED_HCE }
