package com.`is`.android.billetique.nfc.ticketing.home

import ticketing.R

/**
 * Represents a message item related to the eSE (embedded Secure Element) installation.
 */
internal data object InstallEse : SupportMessageItem(
    title = R.string.ticketing_settings_other_install_ese_title,
    description = R.string.ticketing_settings_other_install_ese_subtitle,
    supportIcon = R.drawable.generic_ese_pictogram,
    supportType = R.string.ticketing_transport_hub_sav,
    bottomMessage = R.string.ticketing_home_message_warning_title,
)
