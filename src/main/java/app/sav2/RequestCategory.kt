/*
 * The three RMB_ values map to USER_REQUEST and the two DYSVAL_RMB_ values to
 * DYSFUNCTION_VALIDATION. Every other value falls to UNKNOWN through the else branch.
 */
package app.sav2

import com.`is`.android.billetique.nfc.models.sav.SavApiCategory

fun SavApiCategory.toCategory(): ContactUsSource {
    return when (this) {
        SavApiCategory.RMB_OK, SavApiCategory.RMB_KO, SavApiCategory.RMB_REFUNDABLE -> ContactUsSource.USER_REQUEST
        SavApiCategory.DYSVAL_RMB_OK, SavApiCategory.DYSVAL_RMB_KO -> ContactUsSource.DYSFUNCTION_VALIDATION
        else -> ContactUsSource.UNKNOWN
    }
}
