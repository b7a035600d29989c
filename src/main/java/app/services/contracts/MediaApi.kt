/*
 * Declares suspend calls that unlink or blacklist a media identified by calypsoId, and one that
 * uploads multipart form fields and file parts under an integer savCode, each returning
 * Result<Unit>.
 */
package app.services.contracts

import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason
import com.calberio.core.utilities.result.Result
import okhttp3.MultipartBody
import okhttp3.RequestBody

interface MediaApi {
    suspend fun unlinkMedia(calypsoId: String, connectId: String): Result<Unit>
    suspend fun blacklistMedia(calypsoId: String, mediaBlacklistReason: MediaBlacklistReason): Result<Unit>
    suspend fun uploadSavAttachments(
        savCode: Int,
        map: Map<String, RequestBody>,
        files: List<MultipartBody.Part>,
    ): Result<Unit>
}
