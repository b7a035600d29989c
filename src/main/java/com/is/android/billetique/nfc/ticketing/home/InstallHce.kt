package com.`is`.android.billetique.nfc.ticketing.home

import ticketing.R

/**
 * Represents a message item related to the HCE (Host Card Emulation) installation.
 */
internal data object InstallHce : SupportMessageItem(
    title = R.string.ticketing_settings_other_install_ese_title,
    description = R.string.ticketing_settings_other_install_ese_subtitle,
    supportIcon = R.drawable.generic_hce_pictogram,
    supportType = R.string.ticketing_settings_other_install_ese_support_type,
    bottomMessage = R.string.ticketing_home_message_warning_prerequisite,
    warningMessage = R.string.ticketing_home_message_warning_battery,
)
