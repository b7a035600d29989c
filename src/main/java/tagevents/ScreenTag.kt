package tagevents

import app.tracking2.ValueSource

/**
 * The screens shown after a ticket was bought, as the analytics report them: how to validate it on
 * the phone's eSE, its HCE or the watch. Each value is the constant's name in lower case.
 */
enum class ScreenTag(override val value: String) : ValueSource {
    ACHAT_DISTRIB_OK_ESE("achat_distrib_ok_ese"),
    ACHAT_DISTRIB_OK_HCE("achat_distrib_ok_hce"),
    ACHAT_DISTRIB_OK_WATCH("achat_distrib_ok_watch"),
}
