/*
 * Declares the contract for the cached app token Store, keyed by Unit.
 */
package keycloak

import app.token.AuthToken
import org.mobilenativefoundation.store.store5.Store

interface KeycloakRepository {
    val appToken: Store<Unit, AuthToken>
}
