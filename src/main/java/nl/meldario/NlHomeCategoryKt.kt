/*
 * Maps each home category to a title string resource, an icon drawable, a tracking tag string and
 * an optional payment kind for alerts. Each function is an exhaustive when over the sealed
 * interface, so a new category will not compile until every mapping covers it.
 */
package nl.meldario

import app.payment.PaymentKind
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.resources4.CommonDrawableIds
import design.compose.common.AppIconRes
import tracking.TrackingTag

fun NlHomeCategory.nlHomeTitle() : Int = when(this) {
    NlHomeCategory.PreferencesCategory -> ResourceIds2.preferencesTitle
    NlHomeCategory.BillsCategory -> ResourceIds2.billsTitle
    NlHomeCategory.PaymentMeansCategory -> ResourceIds2.paymentMeansTitle
    NlHomeCategory.ContractCategory -> ResourceIds2.contractTitle
    NlHomeCategory.SavingsCategory -> ResourceIds2.savingsTitle
}

/**
 * Icons come from three different resource holders, depending on the category.
 */
fun NlHomeCategory.nlHomeIcon() : Int = when(this) {
    NlHomeCategory.PreferencesCategory -> AppIconRes.preferencesIcon
    NlHomeCategory.BillsCategory -> DrawableIds.billsIcon
    NlHomeCategory.PaymentMeansCategory -> DrawableIds.paymentMeansIcon
    NlHomeCategory.ContractCategory -> DrawableIds.contractIcon
    NlHomeCategory.SavingsCategory -> CommonDrawableIds.savingsIcon
}


/**
 * Savings maps to NL_SAV, while the other four map to NL_CLICK tags.
 */
fun NlHomeCategory.nlHomeTag() : String = when(this) {
    NlHomeCategory.PreferencesCategory -> TrackingTag.NL_CLICK_PREFERENCES.value
    NlHomeCategory.BillsCategory -> TrackingTag.NL_CLICK_BILLS.value
    NlHomeCategory.PaymentMeansCategory -> TrackingTag.NL_CLICK_PAYMENT_MEANS.value
    NlHomeCategory.ContractCategory -> TrackingTag.NL_CLICK_CONTRACT.value
    NlHomeCategory.SavingsCategory -> TrackingTag.NL_SAV.value
}

/**
 * Preferences and savings map to null, and the other three each map to a payment kind.
 */
fun NlHomeCategory.nlHomeAlertCategory() : PaymentKind? = when(this) {
    NlHomeCategory.PreferencesCategory -> null
    NlHomeCategory.BillsCategory -> PaymentKind.INVOICE
    NlHomeCategory.PaymentMeansCategory -> PaymentKind.PAYMENT_MEAN
    NlHomeCategory.ContractCategory -> PaymentKind.CONTRACT
    NlHomeCategory.SavingsCategory -> null
}
