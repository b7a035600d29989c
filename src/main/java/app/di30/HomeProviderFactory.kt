/*
 * Returns a fresh NlPresentationRouter on every call; it needs nothing from the scope, so no
 * lookup can fail here.
 */
package app.di30

import com.`is`.android.billetique.nfc.ticketing.home.NlPresentationRouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HomeProviderFactory : Function2<Scope, ParametersHolder, Any> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Any {
        return NlPresentationRouter()
    }
}
