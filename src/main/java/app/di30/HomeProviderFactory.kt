package app.di30

import com.`is`.android.billetique.nfc.ticketing.home.NlPresentationRouter
import parameter.ParametersHolder
import scope.ScopeContext

class HomeProviderFactory : Function2<ScopeContext, ParametersHolder, Any> {
    override operator fun invoke(
        scope: ScopeContext,
        parameters: ParametersHolder
    ): Any {
        // Each call returns a new NlPresentationRouter. The `is` package segment in its import
        // needs backticks because `is` is a Kotlin keyword.
        return NlPresentationRouter()
    }
}
