package usefullinks

import links.UsefulLinkItem

/** The entries a screen hands to the useful-links sheet in its ARG_ITEMS argument. */
object UsefulLinkItems {
    /** Help for a traffic screen: customer service, the FAQ and the survey (shown when enabled). */
    fun defaults(): ArrayList<UsefulLinkItem> =
        arrayListOf(UsefulLinkItem.CUSTOMER_SERVICE, UsefulLinkItem.FAQ, UsefulLinkItem.RENLERA)
}
