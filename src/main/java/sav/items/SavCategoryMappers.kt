package sav.items

import app.sav2.SavPassItem
import app.sav2.SavPhoneItem
import app.sav2.SavSamsungWatchItem
import app.sav2.Token
import com.`is`.android.R

/**
 * The menu keys of the support arrays (GetSavItemsUseCase) to the items each screen shows.
 */
object SavCategoryMappers {

    /** The pass screen's items. */
    fun mapCategory(key: String): SavPassItem? = when (key) {
        "INVOICE" -> SavPassItem(R.string.sav_item_invoice, Token.Invoice)
        "REFILL" -> SavPassItem(R.string.sav_item_recharge, Token.Refill)
        "REFUND" -> SavPassItem(R.string.sav_item_refund, Token.Refund)
        "OTHER" -> SavPassItem(R.string.sav_item_other, Token.Other)
        else -> null
    }

    /** The watch screen's items. */
    fun mapTicketCategory(key: String): SavSamsungWatchItem? = when (key) {
        "INITIALISATION" -> SavSamsungWatchItem(R.string.sav_item_initialisation, Token.Initialisation, checkInit = false)
        "RECHARGE_FAQ" -> SavSamsungWatchItem(R.string.sav_item_recharge_samsung_watch, Token.RechargeFaq)
        "DYSVAL" -> SavSamsungWatchItem(R.string.sav_item_validation, Token.DysvalChoice)
        "INVOICE" -> SavSamsungWatchItem(R.string.sav_item_invoice, Token.Invoice)
        "REFUND" -> SavSamsungWatchItem(R.string.sav_item_refund, Token.Refund)
        "CREATE_BACKUP" -> SavSamsungWatchItem(R.string.sav_item_save_contract, Token.CreateBackup)
        "SECOND_CONTACT" -> SavSamsungWatchItem(R.string.sav_item_second_contact, Token.SecondContact)
        "LORRI_REN" -> SavSamsungWatchItem(R.string.sav_item_lorri_ren, Token.LorriRen)
        "OTHER" -> SavSamsungWatchItem(R.string.sav_item_other, Token.Other)
        else -> null
    }
}

/** The phone screen's items. */
fun mapSubCategory(key: String): SavPhoneItem? = when (key) {
    "INITIALISATION" -> SavPhoneItem(R.string.sav_item_initialisation, Token.Initialisation)
    "REFILL" -> SavPhoneItem(R.string.sav_item_recharge, Token.Refill)
    "INVOICE" -> SavPhoneItem(R.string.sav_item_invoice, Token.Invoice)
    "REFUND" -> SavPhoneItem(R.string.sav_item_refund, Token.Refund)
    "CREATE_BACKUP" -> SavPhoneItem(R.string.sav_item_save_contract, Token.CreateBackup)
    "LORRI_REN" -> SavPhoneItem(R.string.sav_item_restore_contract, Token.LorriRen)
    "SECOND_CONTACT" -> SavPhoneItem(R.string.sav_item_second_contact, Token.SecondContact)
    "PERSONAL_INFO" -> SavPhoneItem(R.string.sav_item_user_account, Token.PersonalInfo)
    "OTHER" -> SavPhoneItem(R.string.sav_item_other, Token.Other)
    else -> null
}
