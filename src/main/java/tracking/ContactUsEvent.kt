package tracking

/**
 * The contact-us events a menu entry reports when it is opened.
 */
enum class ContactUsEvent(val value: String) {
    MYSPACE_ASK_OPINION("myspace_ask_opinion"),
    MYSPACE_POINT_OF_SALE("myspace_point_of_sale"),
    MYSPACE_FAQ("myspace_faq"),
}
