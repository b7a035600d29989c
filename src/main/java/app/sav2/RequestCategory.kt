package app.sav2

import app.sav2.ContactUsSource

fun SavCategory.toCategory(): ContactUsSource {
    // Any category not listed here maps to UNKNOWN.
    return when (this) {
        SavCategory.RMB_OK, SavCategory.RMB_KO, SavCategory.RMB_REFUNDABLE -> ContactUsSource.USER_REQUEST
        SavCategory.DYSVAL_RMB_OK, SavCategory.DYSVAL_RMB_KO -> ContactUsSource.DYSFUNCTION_VALIDATION
        else -> ContactUsSource.UNKNOWN
    }
}
