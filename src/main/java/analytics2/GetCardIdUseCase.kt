package analytics2

import app.action.Action

/**
 * The card an action belongs to, read from the label key the server gave it; null for a label that
 * names no tracked card.
 */
object GetCardIdUseCase {

    operator fun invoke(action: Action): CardId? = when (action.labelKey.labelKey) {
        "ABOUT_MSP", "SERVICE_DESCRIPTION", "VELIGO_LOCATION_DESCRIPTION", "IDFM_RIDESHARING_DESCRIPTION",
        "RIDESHARING_IDFM_DESCRIPTION", "COMMUNAUTO_DESCRIPTION_UNLINKED" -> CardId.INFO
        "MORE_INFO" -> CardId.MORE_INFORMATION
        "SUBSCRIBE", "SUBSCRIBE_VELIGO_LOCATION", "MANAGE_SUBSCRIPTION" -> CardId.SUBSCRIPTION
        "OPEN_NORNETOR_NAVIGATION", "START_NORNETOR_NAVIGATION" -> CardId.NORNETOR
        "TOD_BOOKING" -> CardId.TOD_BOOK
        "PHONE_NUMBER" -> CardId.TOD_CALL
        "CONTACT_US", "CONTACT_MSP" -> CardId.CONTACT_US
        "SEE_FAQ", "FAQ_VELIGO", "FAQ_VELIGO_LOCATION", "FAQ_IDFM_RIDESHARING" -> CardId.FAQ
        "OPEN_EXTERNAL_APP" -> CardId.RIDESHARING_APP
        else -> null
    }
}
