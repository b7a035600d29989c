package nfc.ugapdomain.usecases

import app.services.contracts.MediaApi
import app.token.DefaultValues
import app.token.TokenDataSource
import com.calberio.core.utilities.result.Result
import core.option.getOrThrow
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * Sends a SAV support request with optional file attachments.
 *
 * Input:
 * @param savCode SAV code, sent as a number; a failure is returned when it is missing.
 * @param requestMap Request parts sent with the attachments.
 * @param filesPart List of multipart attachments to upload.
 *
 * Output:
 * @return [Result] Unit wrapper indicating success or failure.
 */
class SendSavRequestUseCase(
    private val repository: MediaApi, private val tokenRepository: TokenDataSource
) {
    suspend fun sendSavRequest(
        savCode: String?,
        requestMap: Map<String, RequestBody>,
        filesPart: List<MultipartBody.Part>
    ): Result<Unit> {
        if (savCode == null) {
            return Result.Error(IllegalStateException("SAV code missing"))
        }
        // toInt throws NumberFormatException for a non-numeric code, and that exception propagates
        // instead of becoming a Result.Error.
        return savCode.toInt().run {
            // Refreshes the token store entry first; a failure here does not stop the request.
            runCatching {
                tokenRepository.sessionFlow
                    .fresh(tokenRepository.sessionFlow.get(DefaultValues.empty()).getOrThrow().refreshToken)
            }
            // Runs whether the refresh above succeeded or not; this is the parsed SAV code.
            repository.uploadSavAttachments(this, requestMap, filesPart)
        }
    }
}
