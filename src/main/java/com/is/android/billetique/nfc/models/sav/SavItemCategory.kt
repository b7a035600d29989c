package com.`is`.android.billetique.nfc.models.sav

/**
 * Codes must match exactly and are case-sensitive. Unknown codes give null, which callers must
 * drop or default.
 */
fun String.toGalriTiaCategory(): SavItemCategory.GalriTiaCategory? = when (this) {
    "VOYAGE" -> SavItemCategory.VOYAGE
    "USER_ACCOUNT" -> SavItemCategory.USER_ACCOUNT
    "JO_2024" -> SavItemCategory.JO_2024
    "ACHAT" -> SavItemCategory.ACHAT
    "OTHER_MOBILITIES" -> SavItemCategory.OTHER_MOBILITIES
    else -> null
}

/**
 * SECOND, INVOICE and OTHER give the same constants as the dematerialized-ticket mapping below.
 */
fun String.toSavRceCategory(): SavItemCategory.SavPassCategory? = when (this) {
    "SECOND" -> SavItemCategory.SECOND
    "INVOICE" -> SavItemCategory.INVOICE
    "OTHER" -> SavItemCategory.OTHER
    "DYSRCE" -> SavItemCategory.DYSRCE
    else -> null
}

/**
 * DYSRCE is unknown here and gives null.
 */
fun String.toSavDematTicketCategory(): SavItemCategory.SavDematTicketsCategory? = when (this) {
    "RMBFOR" -> SavItemCategory.RMBFOR
    "SECOND" -> SavItemCategory.SECOND
    "INVOICE" -> SavItemCategory.INVOICE
    "TITLES_NOT_FOUND" -> SavItemCategory.TITLES_NOT_FOUND
    "OTHER" -> SavItemCategory.OTHER
    "DYSVAL" -> SavItemCategory.DYSVAL
    else -> null
}
