package app.di30

import android.content.Context
import android.content.SharedPreferences
import endpoint.EndpointProvider
import app.network3.ApiHostResolver
import parameter.ParametersHolder
import scope.ScopeContext

/**
 * Builds ApiHostResolver, returned as Any. The Context is whatever the scope holds under
 * Context::class.
 */
class AccountStoreFactory : Function2<ScopeContext, ParametersHolder, Any> {
    override operator fun invoke(scope: ScopeContext, parameters: ParametersHolder): Any {
        val context = scope.get(Context::class, null, null) as Context
        val sharedPreferences = scope.get(SharedPreferences::class, null, null) as SharedPreferences
        val endpointProvider = scope.get(EndpointProvider::class, null, null) as EndpointProvider
        return ApiHostResolver(context, sharedPreferences, endpointProvider)
    }
}
