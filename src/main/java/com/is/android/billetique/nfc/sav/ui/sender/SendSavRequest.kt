/*
 * Sends the request code, the form parts and the file parts to sendSav, and returns its result
 * unchanged.
 */
package com.`is`.android.billetique.nfc.sav.ui.sender

import com.calberio.core.utilities.result.Result
import okhttp3.MultipartBody
import okhttp3.RequestBody

internal suspend fun SavContactViewModel.sendSavRequest(
    code: String,
    requestPart: Map<String, RequestBody>,
    filesPart: List<MultipartBody.Part>,
): Result<Unit> = sendSav(code, requestPart, filesPart)
