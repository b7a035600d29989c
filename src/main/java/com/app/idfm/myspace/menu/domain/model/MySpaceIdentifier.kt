/*
 * Lists the menu groups of the user space and maps some of them to a group header string resource,
 * returning null for groups without a header.
 */
package com.app.idfm.myspace.menu.domain.model

import com.app.idfm.R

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
     * WELCOME_HEADER, AUTHENTICATION, SECONDARY_ITEMS and LOGOUT fall to the else branch and yield
     * null, while both service groups share one title resource.
     */
    fun getHeaderTitle(): Int? {
        return when (this) {
            MY_ALTETRO -> R.string.my_space_groupe_my_altetro
            MY_SERVICES_HIGHLIGHT -> R.string.my_space_groupe_my_service
            MY_SERVICES -> R.string.my_space_groupe_my_service
            MANAGE_MY_ACCOUNT -> R.string.my_space_groupe_manage_my_account
            MY_TRIPS -> R.string.my_space_groupe_my_trips
            SETTINGS -> R.string.my_space_groupe_settings
            HELP -> R.string.my_space_groupe_need_help
            else -> null
        }
    }
}
