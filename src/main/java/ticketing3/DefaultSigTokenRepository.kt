/*
 * Serves the app token through a Store5 store keyed by Unit. Reads come from AppKeyDao. On a
 * fetch, the store calls the remote source, converts a success with toAuthToken and writes it back
 * through insert. A remote Result.Error is rethrown with error(), so the store sees a failed fetch
 * rather than a value.
 */
package ticketing3

import app.auth.toAuthToken
import app.token.TokenResponse
import app.services.contracts.ProgressRepository
import app.cyririo.datasource.AppKeyDao
import app.cyririo.datasource.RemoteCardSource
import com.calberio.core.utilities.result.Result
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

class DefaultSigTokenRepository(
    private val local: AppKeyDao,
    private val remote: RemoteCardSource,
) : ProgressRepository {

    override fun observeRecords(): Store<Unit, TokenResponse> = store

    private val store = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit -> requestAppToken() },
        sourceOfTruth = SourceOfTruth.of(
            reader = { local.getTokens() },
            writer = { _, token -> local.insert(token) },
            delete = { local.clear() },
            deleteAll = { local.clear() }
        )
    ).build()

    private suspend fun requestAppToken(): TokenResponse =
        when (val result = remote.fetch()) {
            is Result.Success -> result.data.toAuthToken()
            is Result.Error -> error(result.toString())
        }
}
