/*
 * Puts the selected support's card id, as multipart, under the CSN key, replacing any earlier
 * entry.
 */
package com.`is`.android.billetique.nfc.sav.ui.sender

import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import okhttp3.RequestBody

internal suspend fun SavContactViewModel.addCsnToRequest(requestPart: MutableMap<String, RequestBody>) {
    requestPart[SavApiKey.CSN.param] = getCardId(selectedSupport.type).toMultipart()
}
