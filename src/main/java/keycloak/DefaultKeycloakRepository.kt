/*
 * Exposes one cached app token through a Store: readers observe the local token source, and each
 * fetch requests a token remotely, maps it to an AuthToken and writes it back locally.
 */
package keycloak

import app.auth.toAuthToken
import app.token.TokenLocalDataSource
import app.token.AuthToken
import com.calberio.core.utilities.result.getOrNull
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

class DefaultKeycloakRepository(
    private val remote: KeycloakRemoteDataSource,
    private val local: TokenLocalDataSource
): KeycloakRepository {

    /**
     * The Unit key allows only a single entry, so delete and deleteAll both clear the same stored
     * token.
     */
    override val appToken: Store<Unit, AuthToken> = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit -> requestAppToken() },
        sourceOfTruth = SourceOfTruth.of(
            reader = { local.observeAppToken() },
            writer = { _, body -> local.saveAppToken(body) },
            delete = { local.deleteAppToken() },
            deleteAll = { local.deleteAppToken() },
        )
    ).build()

    private suspend fun requestAppToken(): AuthToken {
        return remote.appToken().getOrNull()?.toAuthToken()!!
    }
}
