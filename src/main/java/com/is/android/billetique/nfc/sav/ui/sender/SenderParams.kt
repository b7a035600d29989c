/*
 * Lists support-request category ids that decide which extra data a request leaves out, and adds
 * helpers that turn strings and files into OkHttp multipart pieces. shouldRequestVersion reads two
 * of these lists. The remaining lists are public top-level values checked by id membership.
 */
package com.`is`.android.billetique.nfc.sav.ui.sender

import com.calberio.core.util.FileUtils
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds exactly the same six ids as noMobileNFCData.
 */
val noSdkData = listOf(
    SavApiCategory.LOST.id,
    SavApiCategory.SECOND_REQUEST.id,
    SavApiCategory.RMB_KO.id,
    SavApiCategory.RMB_OK.id,
    SavApiCategory.RMB_EMPTY.id,
    SavApiCategory.REQUEST_RECEIPE.id,
)

val noMobileNFCData = listOf(
    SavApiCategory.LOST.id,
    SavApiCategory.SECOND_REQUEST.id,
    SavApiCategory.RMB_KO.id,
    SavApiCategory.RMB_OK.id,
    SavApiCategory.RMB_EMPTY.id,
    SavApiCategory.REQUEST_RECEIPE.id,
)

val noHistoryData = listOf(
    SavApiCategory.INSTALL.id,
    SavApiCategory.HCE_INSTALL_KO.id,
    SavApiCategory.LOST.id,
    SavApiCategory.CHGT_INSTALL_KO.id,
    SavApiCategory.RMB_OK.id,
    SavApiCategory.SECOND_REQUEST.id,
    SavApiCategory.DYSVAL_RMB_OK.id,
    SavApiCategory.REQUEST_RECEIPE.id,
)

val noSupportNfcData = listOf(
    SavApiCategory.SECOND_REQUEST.id
)

val noAdditionalData = listOf(
    SavApiCategory.TRAJET_HORARIES.id,
    SavApiCategory.TITRES.id,
    SavApiCategory.FORFAIT_ALTETRO.id,
    SavApiCategory.FORFAIT_IMAGINR.id,
    SavApiCategory.FORFAIT_SOLIDARITE_TRANSPORT.id,
    SavApiCategory.ESPACE_PERSONNEL.id,
    SavApiCategory.SUSPRESSION_COMPTE.id,
    SavApiCategory.SERVICES_ALTETRO.id,
    SavApiCategory.ACCESSIBILITE_TRANSPORT.id,
    SavApiCategory.REPORT.id,
    SavApiCategory.RECLAMATION.id,
)

/**
 * Returns true only when the category is in neither noAdditionalData nor noSupportNfcData. For
 * example, SECOND_REQUEST's id is found in noSupportNfcData, so it gives false. An id found in no
 * list gives true.
 */
internal fun shouldRequestVersion(category: String?): Boolean {
    return !noAdditionalData.contains(category) && !noSupportNfcData.contains(category)
}

/**
 * Wraps the string as a form-field body whose media type is fixed to multipart/form-data rather
 * than text.
 */
internal fun String.toMultipart() = this.toRequestBody(
    "multipart/form-data".toMediaTypeOrNull()
)

/**
 * Builds the part under the fixed field name "file", using the file's own name as the filename. If
 * FileUtils.getMimeType returns a string OkHttp cannot parse, the body carries no media type.
 */
internal fun File.prepareFilePart(): MultipartBody.Part {
    val requestFile =
        this.asRequestBody(FileUtils.getMimeType(this).toMediaTypeOrNull())
    return MultipartBody.Part.createFormData("file", name, requestFile)
}
