/*
 * Turns a default menu item into a TargetAction by passing along its target's action and its
 * navigation or redirector fields, then adding the item's identifier and an analytics event tag
 * chosen from that identifier. The tag lookup is a private mapping on a nullable receiver, so
 * items with a null or unlisted identifier get a null tagEvent.
 */
@file:JvmName("TargetActionKt")

package com.app.idfm.myspace.menu.domain.model

import com.calberio.model.menu.MenuIdentifier
import com.calberio.model.menu.MenuItem
import com.calberio.sdktagmanager.events.BatchEvents

/**
 * Mapper for target action object
 */
fun MenuItem.Default.toTargetAction(): TargetAction {
    // Arguments are positional and must follow the TargetAction constructor order: action,
    // fragment navigation, fragment redirector, activity redirector, intent navigation, source
    // identifier, tag.
    return TargetAction(
        target.action,
        target.fragmentNavigation,
        target.fragmentRedirector,
        target.activityRedirector,
        target.intentNavigation,
        this.menuIdentifier,
        this.menuIdentifier.toTagEvent()
    )
}

/**
 * Method to get the right event tag, according to the menuItem
 * @receiver menu identifier of the item, may be null
 */
private fun MenuIdentifier?.toTagEvent(): String? {
    // A null receiver matches no branch and falls to else, returning null; for example FAQ_18
    // yields the value of BatchEvents.MYSPACE_FAQ.
    return when (this) {
        MenuIdentifier.BOOKINGS_18 -> BatchEvents.MYSPACE_BOOKINGS.value
        MenuIdentifier.LAST_VALIDATION_18 -> BatchEvents.MYSPACE_LAST_VALIDATIONS.value
        MenuIdentifier.LAST_PURCHASE_18 -> BatchEvents.MYSPACE_LAST_PURCHASES.value
        MenuIdentifier.MEANS_OF_PAYMENT_18 -> BatchEvents.MYSPACE_MEANS_OF_PAYMENT.value
        MenuIdentifier.PERSONAL_INFO_18 -> BatchEvents.MYSPACE_PERSONAL_INFORMATIONS.value
        MenuIdentifier.SUPPORT_18 -> BatchEvents.MYSPACE_PASSES.value
        MenuIdentifier.FAVORITES -> BatchEvents.MYSPACE_SHUTTER_FAV_PLACE.value
        MenuIdentifier.TRAVEL_PREFERENCES_18 -> BatchEvents.MYSPACE_TRAVEL_PREFERENCES.value
        MenuIdentifier.LANGUAGE_ACCESSIBILITY_18 -> BatchEvents.MYSPACE_LANGUAGE_AND_ACCESSIBILITY.value
        MenuIdentifier.BETA_18 -> BatchEvents.MYSPACE_LE_LAB.value
        MenuIdentifier.CONTACT_18 -> BatchEvents.MYSPACE_CONTACT_US.value
        MenuIdentifier.MY_DEMANDS_18 -> BatchEvents.MYSPACE_REQUESTS.value
        MenuIdentifier.LOCATE_SAV_POINT -> BatchEvents.MYSPACE_LOCATE_SAV_POINT.value
        MenuIdentifier.FAQ_18 -> BatchEvents.MYSPACE_FAQ.value
        MenuIdentifier.LINKED_SERVICES_18 -> BatchEvents.MYSPACE_BURGER_SERVICES.value
        MenuIdentifier.NOTIFICATIONS_18 -> BatchEvents.MYSPACE_NOTIFICATIONS.value
        else -> null
    }
}
