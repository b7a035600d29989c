/*
 * Parses the request code into a numeric type id and tries to refresh the session. It then stamps
 * the caller's map with the app package name and the current time. Finally the request builder
 * assembles the multipart request, and its callback uploads it.
 */
package app.sav4

import android.app.Application
import app.services.contracts.MediaApi
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import app.sav3.SavFile
import app.sav3.SavRequestBuilder
import app.token.TokenDataSource
import app.token.defaultUserStoreKey
import com.calberio.core.utilities.result.Result
import core.option.getOrThrow
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Complète les données de la requête SAV puis l'envoie en multipart.
 */
class SavSendRequestUseCase(
    application: Application,
    private val savRepository: MediaApi,
    private val tokenRepository: TokenDataSource,
    private val buildRequest: SavRequestBuilder,
) {

    private val packageName: String = application.packageName

    suspend fun sendRequest(
        savCode: String,
        data: MutableMap<String, String>,
        files: List<SavFile>,
    ): Result<Unit> {
        // A non-numeric code such as "abc" returns an error before any refresh or map change.
        val idDemandeType = savCode.toIntOrNull()
            ?: return Result.Error(IllegalStateException("SAV code missing"))

        // Un échec ici est ignoré : la requête est envoyée dans tous les cas.
        runCatching {
            // The cached user's refresh token feeds the refresh; a missing user makes getOrThrow
            // throw, which runCatching swallows.
            val session = tokenRepository.sessionFlow
            val cachedUser = tokenRepository.sessionFlow.get(defaultUserStoreKey())
            session.fresh(cachedUser.getOrThrow().refreshToken)
        }

        // These writes overwrite any values already under the same keys, and the caller sees them.
        data[SavApiKey.ID_APP.param] = packageName
        data[SavApiKey.REQUEST_DATE.param] =
            SimpleDateFormat("dd/MM/yyyy - HH:mm", Locale.FRANCE).format(Date())

        // The upload uses the parsed integer id, not the raw code string.
        return buildRequest.buildSavRequest(
            savCode = savCode,
            map = data,
            files = files,
            addInfos = { _, _ -> },
            processRequest = { req, parts ->
                savRepository.uploadSavAttachments(idDemandeType, req, parts)
            },
        )
    }
}
