package com.`is`.android.billetique.nfc.ticketing.config.install

/**
 * Used to differentiate which start point launched [InstallHceFragment], since it's used by different start points.
 *
 * @see InstallHceFragment
 */
enum class InstallRoute {
    /**
     * Once the wallet exists, FIRST_LAUNCH opens GetStatusFragment and OTHER opens
     * InitialisationFragment.
     */
    FIRST_LAUNCH,
    OTHER
}
