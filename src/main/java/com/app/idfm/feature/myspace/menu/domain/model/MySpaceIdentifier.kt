/*
 * Names each group of the My Space menu, and maps most groups to a string resource for their
 * section header title.
 */
package com.app.idfm.feature.myspace.menu.domain.model

import com.app.idfm.feature.myspace.R

enum class MySpaceIdentifier {
    WELCOME_HEADER,
    AUTHENTICATION,
    MY_ALTETRO,
    MY_SERVICES,
    MY_SERVICES_HIGHLIGHT,
    MANAGE_MY_ACCOUNT,
    MY_TRIPS,
    SETTINGS,
    HELP,
    SECONDARY_ITEMS,
    LOGOUT;

    /**
     * MY_SERVICES and MY_SERVICES_HIGHLIGHT share one title, while WELCOME_HEADER, AUTHENTICATION,
     * SECONDARY_ITEMS and LOGOUT fall to the else branch and get null.
     */
    val headerTitle: Int?
        get() = when (this) {
            MY_ALTETRO -> R.string.my_space_groupe_my_altetro
            MY_SERVICES_HIGHLIGHT, MY_SERVICES -> R.string.my_space_groupe_my_service
            MANAGE_MY_ACCOUNT -> R.string.my_space_groupe_manage_my_account
            MY_TRIPS -> R.string.my_space_groupe_my_trips
            SETTINGS -> R.string.my_space_groupe_settings
            HELP -> R.string.my_space_groupe_need_help
            else -> null
        }
}
