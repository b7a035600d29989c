/*
 * Builds an ApiHostResolver from the Context, SharedPreferences and EndpointProvider held by the
 * Koin scope. The three lookups run in order, and any missing binding throws before the resolver
 * is constructed.
 */
package app.di30

import android.content.Context
import android.content.SharedPreferences
import app.environment.EndpointProvider
import app.network3.ApiHostResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AccountStoreFactory : Function2<Scope, ParametersHolder, Any> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val context = scope.get<Context>(Context::class, null, null)
        val sharedPreferences = scope.get<SharedPreferences>(SharedPreferences::class, null, null)
        val endpointProvider = scope.get<EndpointProvider>(EndpointProvider::class, null, null)
        return ApiHostResolver(context, sharedPreferences, endpointProvider)
    }
}
