package app.sav2

/**
 * Matching is exact and case-sensitive, and an unmatched string returns null.
 */
fun String.findCategory(): Token.BaseToken? {
    return when (this) {
        "VOYAGE" -> Token.Voyage
        "USER_ACCOUNT" -> Token.UserAccount
        "MY_LOST_ITEMS" -> Token.MyLostItems
        "ACHAT" -> Token.Achat
        "OTHER_MOBILITIES" -> Token.OtherMobilities
        else -> null
    }
}
