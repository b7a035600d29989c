/*
 * Defines after-sales categories as parcelable singleton objects, each tagged with one or more
 * sealed marker interfaces that say which item lists may use it. Each item subtype types its
 * category with one marker, so SECOND can back a pass, ticket, phone or watch item, while PERTE
 * fits only phone lists. Three String extensions turn an exact category name into its object and
 * return null for any other text.
 */
package com.`is`.android.billetique.nfc.models.sav

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The kind of an after-sales item. Each list of items takes the categories of its own subtype
 * (phone, pass, dematerialized tickets, watch, ...); one category can stand in several lists.
 */
interface SavItemCategory : Parcelable {

    /** The after-sales home entries, shown under "contact us" (core) or "my demands". */
    sealed interface GalriTiaCategory : SavItemCategory
    sealed interface GalriTiaCoreCategory : GalriTiaCategory
    sealed interface GalriTiaMyDemandCategory : GalriTiaCategory

    /**
     * Being sealed, these markers get direct implementations only in this package and module, so a
     * when over a SavPassCategory value is exhaustive with INVOICE, SECOND, OTHER and DYSRCE.
     */
    sealed interface SavPassCategory : SavItemCategory
    sealed interface SavDematTicketsCategory : SavItemCategory
    sealed interface SavPhoneCategory : SavItemCategory
    sealed interface SavOtherCategory : SavItemCategory
    sealed interface SavNorreTroCategory : SavItemCategory
    sealed interface SavSamsungWatchCategory : SavItemCategory

    @Parcelize object VOYAGE : GalriTiaCoreCategory
    @Parcelize object OTHER_MOBILITIES : GalriTiaCoreCategory
    @Parcelize object JO_2024 : GalriTiaCoreCategory
    @Parcelize object USER_ACCOUNT : GalriTiaMyDemandCategory
    @Parcelize object ACHAT : GalriTiaMyDemandCategory

    @Parcelize object INVOICE : SavPassCategory, SavDematTicketsCategory, SavSamsungWatchCategory
    @Parcelize object SECOND : SavPassCategory, SavDematTicketsCategory, SavPhoneCategory, SavSamsungWatchCategory
    @Parcelize object OTHER : SavPassCategory, SavDematTicketsCategory, SavPhoneCategory, SavSamsungWatchCategory
    @Parcelize object DYSRCE : SavPassCategory, SavSamsungWatchCategory
    @Parcelize object DYSVAL : SavDematTicketsCategory, SavSamsungWatchCategory
    @Parcelize object RMBFOR : SavDematTicketsCategory
    @Parcelize object TITLES_NOT_FOUND : SavDematTicketsCategory
    @Parcelize object INTSERV : SavPhoneCategory, SavSamsungWatchCategory
    @Parcelize object PERTE : SavPhoneCategory
    @Parcelize object CHGT : SavPhoneCategory
    @Parcelize object SAVE_CONTRACT : SavPhoneCategory
    @Parcelize object RESTORE_CONTRACT : SavPhoneCategory
    /**
     * No String mapping in this file yields these four objects.
     */
    @Parcelize object PHONE : SavNorreTroCategory
    @Parcelize object PHONE_TITLES : SavNorreTroCategory
    @Parcelize object ALTETRO_TITLES : SavNorreTroCategory
    @Parcelize object SAMSUNG_WATCH : SavNorreTroCategory

    /** The "view more" / "view less" toggles of a list. */
    @Parcelize object MORE : SavOtherCategory
    /**
     * SavItem.isViewMore is true exactly for MORE and LESS.
     */
    @Parcelize object LESS : SavOtherCategory
}

/**
 * Matching is exact and case-sensitive: "VOYAGE" maps, while "voyage" or " VOYAGE" gives null; all
 * five home categories are covered.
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
 * Covers all four pass categories; ticket-only names such as "RMBFOR" return null here.
 */
fun String.toSavRceCategory(): SavItemCategory.SavPassCategory? = when (this) {
    "SECOND" -> SavItemCategory.SECOND
    "INVOICE" -> SavItemCategory.INVOICE
    "OTHER" -> SavItemCategory.OTHER
    "DYSRCE" -> SavItemCategory.DYSRCE
    else -> null
}

/**
 * Covers all six dematerialized-ticket categories; "DYSRCE" returns null because that object is
 * not a ticket category.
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
