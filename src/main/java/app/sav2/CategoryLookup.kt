/*
 * Maps five exact, case-sensitive strings to tokens, and any other string gives null.
 */
package app.sav2

fun String.findCategory(): Token.BaseToken? {
    return when (this) {
        "VOYAGE" -> Token.ContactForm
        "USER_ACCOUNT" -> Token.UserAccount
        "MY_LOST_ITEMS" -> Token.LostItems
        "ACHAT" -> Token.Ticketing
        "OTHER_MOBILITIES" -> Token.ContactMsp
        else -> null
    }
}
