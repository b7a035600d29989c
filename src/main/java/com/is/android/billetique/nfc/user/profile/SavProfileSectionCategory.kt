/*
 * Kinds of profile section; each SavProfileSectionItem carries one.
 */
package com.`is`.android.billetique.nfc.user.profile

enum class SavProfileSectionCategory {
    PURCHASE,
    VALIDATION_HISTORY,
    PERSONAL_INFO,
    PAYMENT,
    NOTIFICATION
}
