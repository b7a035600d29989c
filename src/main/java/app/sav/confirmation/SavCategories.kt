/*
 * Groups SAV category ids into fixed lists, builds OkHttp multipart parts for form text and
 * attached files, and decides whether a category counts as SAV. The predicate at the end reads
 * only two of the lists, the non-SAV list and the second-request list; the other lists are public
 * values for other code.
 */
package app.sav.confirmation

import com.calberio.core.util.FileUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory

val refundCategories = listOf(
    SavApiCategory.LOST.id,
    SavApiCategory.SECOND_REQUEST.id,
    SavApiCategory.RMB_KO.id,
    SavApiCategory.RMB_OK.id,
    SavApiCategory.RMB_EMPTY.id,
    SavApiCategory.REQUEST_RECEIPE.id
)

val requestCategories = listOf(
    SavApiCategory.LOST.id,
    SavApiCategory.SECOND_REQUEST.id,
    SavApiCategory.RMB_KO.id,
    SavApiCategory.RMB_OK.id,
    SavApiCategory.RMB_EMPTY.id,
    SavApiCategory.REQUEST_RECEIPE.id
)

val installCategories = listOf(
    SavApiCategory.INSTALL.id,
    SavApiCategory.HCE_INSTALL_KO.id,
    SavApiCategory.LOST.id,
    SavApiCategory.CHGT_INSTALL_KO.id,
    SavApiCategory.RMB_OK.id,
    SavApiCategory.SECOND_REQUEST.id,
    SavApiCategory.DYSVAL_RMB_OK.id,
    SavApiCategory.REQUEST_RECEIPE.id
)

val secondRequestCategory = listOf(
    SavApiCategory.SECOND_REQUEST.id
)

val nonSavCategories = listOf(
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
    SavApiCategory.RECLAMATION.id
)

/**
 * Each text field gets the multipart/form-data media type; toMediaTypeOrNull yields null if that
 * string cannot be parsed, and the body then has no content type.
 */
fun String.toRequestBody(): RequestBody =
    this.toRequestBody("multipart/form-data".toMediaTypeOrNull())

fun File.toMultipartPart(): MultipartBody.Part {
    // The MIME type comes from FileUtils; if it cannot be parsed as a media type, the file body is
    // sent with a null content type.
    val mediaType = FileUtils.getMimeType(this).toMediaTypeOrNull()
    val requestFile = this.asRequestBody(mediaType)
    // The part is always sent under the form field "file", and its filename is File.name, which is
    // the last path segment without directories.
    return MultipartBody.Part.createFormData(
        name = "file",
        filename = this.name,
        body = requestFile
    )
}

/**
 * A null or unknown id is in neither list, so it returns true; for example the SECOND_REQUEST id
 * returns false because it is in secondRequestCategory.
 */
fun isSavCategory(category: String?): Boolean {
    return !nonSavCategories.contains(category) && !secondRequestCategory.contains(category)
}
