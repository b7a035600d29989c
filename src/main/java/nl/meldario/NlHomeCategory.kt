/*
 * A sealed set of five singleton categories, which lets each when over them omit an else branch.
 */
package nl.meldario

sealed interface NlHomeCategory {
    object PreferencesCategory : NlHomeCategory
    object BillsCategory : NlHomeCategory
    object PaymentMeansCategory : NlHomeCategory
    object ContractCategory : NlHomeCategory
    object SavingsCategory : NlHomeCategory
}
