package phone.mask

/**
 * Countries a phone number can be entered for, by ISO code, each with its dialling code (leading
 * plus included). The list is the one the sign-up form offers.
 */
enum class Country(val code: String) {
    FR("+33"),
    ES("+34"),
    IT("+39"),
    BE("+32"),
    DE("+49"),
    NL("+31"),
    AT("+43"),
    GB("+44"),
    PT("+351"),
    LU("+352"),
    CH("+41");

    companion object {
        /** The country whose dialling code is exactly [code], e.g. "+33" gives FR; else null. */
        fun find(code: String): Country? = entries.firstOrNull { it.code == code }
    }
}
