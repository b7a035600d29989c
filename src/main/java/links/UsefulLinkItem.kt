package links

/**
 * The entries a useful-links sheet can show. Screens hand the list of entries to show in their
 * arguments (ARG_ITEMS); each entry opens its own target when tapped.
 */
enum class UsefulLinkItem {
    ALERTE,
    CUSTOMER_SERVICE,
    FAQ,
    RENLERA,
    LOCATE_SAV,
    VALIDATE_WITH_PHONE_HCE,
    VALIDATE_WITH_PHONE_ESE,
    MANAGE_MULTIPLE_TICKETS,
    ASK_AI,
}
