/*
 * Fixed order of the five home categories that menu item states are built from.
 */
package nl.meldario

val categories = listOf(
    NlHomeCategory.PreferencesCategory,
    NlHomeCategory.BillsCategory,
    NlHomeCategory.PaymentMeansCategory,
    NlHomeCategory.ContractCategory,
    NlHomeCategory.SavingsCategory
)
