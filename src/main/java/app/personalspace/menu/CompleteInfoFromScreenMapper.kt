/*
 * Maps each CompleteInfoFromScreen entry to the resources the completion flow shows: the back
 * button content and the success subtitle.
 */
package app.personalspace.menu

import app.common.resources.IconResources
import app.personalspace.resources.StringResources

/**
 * Both when expressions have no else branch, so a new enum entry fails to compile until it is
 * mapped here.
 */
fun CompleteInfoFromScreen.backButtonResId() = when (this) {
    CompleteInfoFromScreen.MY_SPACE -> StringResources.backToMySpace
    CompleteInfoFromScreen.CONTACT -> StringResources.backToContact
    // LINK_DEVICE gets an icon resource instead of a text label.
    CompleteInfoFromScreen.LINK_DEVICE -> IconResources.back
    CompleteInfoFromScreen.PURCHASE -> StringResources.backToPurchase
}

fun CompleteInfoFromScreen.successUpdateSubTitle() = when (this) {
    CompleteInfoFromScreen.MY_SPACE -> StringResources.successUpdateMySpace
    // CONTACT and LINK_DEVICE share the generic success message.
    CompleteInfoFromScreen.CONTACT,
    CompleteInfoFromScreen.LINK_DEVICE -> StringResources.successUpdateInfo

    CompleteInfoFromScreen.PURCHASE -> StringResources.successUpdatePurchase
}
