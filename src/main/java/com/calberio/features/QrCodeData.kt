package com.calberio.features

/**
 * Tells the scanner what to expect: a generic scan, or a specific ticket described by a title and
 * an optional subtitle.
 */
sealed class QrCodeData {

    /**
     * Default data for the QR code scan, with an optional [informationFragment].
     */
    data class Default(
        val informationFragment: String? = null
    ) : QrCodeData()

    /**
     * Data for the QR code scan we are looking for.
     * The given [allowHandwritten] value allows the user to input the data manually instead of scanning it
     */
    data class ValidTicket(
        val title: String,
        val subTitle: String? = null,
        val allowHandwritten: Boolean = false
    ) : QrCodeData()
}
