/*
 * Reads the app version and the card dump before building the support request, but only when the
 * form's request code calls for them. Both reads store their results in the view model's
 * versionData and cardDump, and a failed version read leaves versionData as it was.
 */
package com.`is`.android.billetique.nfc.sav.ui.sender

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.models.errors.toTicketingException
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import com.`is`.android.billetique.nfc.models.status.FailureCode
import com.`is`.android.billetique.nfc.sav.commons.SavFile

internal suspend fun SavContactViewModel.sendSavFlow(formData: Map<String, String>, files: List<SavFile>) {
    // A missing CODE_SAV becomes an empty string here only for the version check, while
    // buildSavRequest below still gets the raw, possibly null, value.
    val req = formData[SavApiKey.CODE_SAV.param].orEmpty()
    if (shouldRequestVersion(req)) {
        when (val result = getVersion(true)) {
            is Result.Success -> versionData = result.data
            else -> {
                // Ignore
            }
        }
        when (val result = getDump(selectedSupport.type, null)) {
            is Result.Success -> cardDump = result.data
            is Result.Error -> {
                // The support must be initialised again before its dump can be read
                val dumpFailure = result.exception?.let { it as? UgapException }.toTicketingException().failure
                // Only this failure code leads to one re-initialisation and a second read, and if
                // that read also fails, cardDump becomes null.
                if (dumpFailure == FailureCode.UNAUTHORIZED_OPERATION) {
                    initSupport()
                    cardDump = getDump(selectedSupport.type, null).getOrNull()
                }
            }
            else -> {
                // Ignore
            }
        }
    }
    buildSavRequest(formData[SavApiKey.CODE_SAV.param], formData, files)
}
