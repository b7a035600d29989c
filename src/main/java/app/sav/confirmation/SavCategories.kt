package app.sav.confirmation

import com.calberio.core.util.FileUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.sav2.SavCategory

/**
 * Holds the same ids as requestCategories.
 */
val refundCategories = listOf(
    SavCategory.LOST.id,
    SavCategory.SECOND_REQUEST.id,
    SavCategory.RMB_KO.id,
    SavCategory.RMB_OK.id,
    SavCategory.RMB_EMPTY.id,
    SavCategory.REQUEST_RECEIPE.id
)

val requestCategories = listOf(
    SavCategory.LOST.id,
    SavCategory.SECOND_REQUEST.id,
    SavCategory.RMB_KO.id,
    SavCategory.RMB_OK.id,
    SavCategory.RMB_EMPTY.id,
    SavCategory.REQUEST_RECEIPE.id
)

val installCategories = listOf(
    SavCategory.INSTALL.id,
    SavCategory.HCE_INSTALL_KO.id,
    SavCategory.LOST.id,
    SavCategory.CHGT_INSTALL_KO.id,
    SavCategory.RMB_OK.id,
    SavCategory.SECOND_REQUEST.id,
    SavCategory.DYSVAL_RMB_OK.id,
    SavCategory.REQUEST_RECEIPE.id
)

val secondRequestCategory = listOf(
    SavCategory.SECOND_REQUEST.id
)

/**
 * Categories that isSavCategory reports as false.
 */
val nonSavCategories = listOf(
    SavCategory.TRAJET_HORARIES.id,
    SavCategory.TITRES.id,
    SavCategory.FORFAIT_ALTETRO.id,
    SavCategory.FORFAIT_IMAGINR.id,
    SavCategory.FORFAIT_SOLIDARITE_TRANSPORT.id,
    SavCategory.ESPACE_PERSONNEL.id,
    SavCategory.SUSPRESSION_COMPTE.id,
    SavCategory.SERVICES_ALTETRO.id,
    SavCategory.ACCESSIBILITE_TRANSPORT.id,
    SavCategory.REPORT.id,
    SavCategory.RECLAMATION.id
)

/**
 * Each text part is sent with the multipart/form-data content type.
 */
fun String.toRequestBody(): RequestBody =
    this.toRequestBody("multipart/form-data".toMediaTypeOrNull())

/**
 * The part is named "file" and keeps the file's own name. okhttp reads the file only when the
 * request is written, so the file must still exist then.
 */
fun File.toMultipartPart(): MultipartBody.Part {
    // A MIME string that cannot be parsed gives null, and the part is sent without a content type.
    val mediaType = FileUtils.getMimeType(this).toMediaTypeOrNull()
    val requestFile = this.asRequestBody(mediaType)
    return MultipartBody.Part.createFormData(
        name = "file",
        filename = this.name,
        body = requestFile
    )
}

/**
 * True for null and for any id in neither list. SECOND_REQUEST returns false even though the
 * refund lists include it.
 */
fun isSavCategory(category: String?): Boolean {
    return !nonSavCategories.contains(category) && !secondRequestCategory.contains(category)
}
