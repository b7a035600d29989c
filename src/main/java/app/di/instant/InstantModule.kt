/*
 * Registers Koin singletons for a set of base URLs and two Retrofit services. Each base URL joins
 * the custom address from NetworkConfig with a fixed service path, and each is wrapped in its own
 * BaseUrls type so that Koin tells them apart by type. The two Retrofit factories resolve an
 * OkHttpClient and one of those wrappers from the same Koin graph, so both must be resolvable
 * there when a service is first requested.
 */
package app.di.instant

import app.map.AddressLookup
import android.content.Context
import com.`is`.android.data.remote.InstantCoreService
import com.`is`.android.data.remote.InstantCoreV2Service
import app.config3.NetworkConfig
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Koin module providing the Instant base URLs, the Retrofit services built on them
 * and the [AddressLookup].
 */
val instantModule = module(false) { registerDefinitions(this) }

/**
 * Joins domain and path with no separator, so the domain needs its own trailing slash: a domain
 * "X/" gives "X/InstantCore/v1/". Every path passed here ends in "/", which Retrofit requires of a
 * base URL. The domain is read on each call, but a singleton keeps the value read when it was
 * first built.
 */
fun buildUrl(context: Context, path: String): String {
    val domain = NetworkConfig.getCustomAddress(context)
    return "$domain$path"
}

/**
 * Each single is built lazily on first lookup and then shared. Its key is its return type, so
 * UserBaseUrl and KasBaseUrl are separate instances even though they share a path. The order of
 * registration does not affect resolution.
 */
private fun registerDefinitions(module: Module) {
    module.single { createInstantCoreV1(this) }
    module.single { createInstantCoreV2(this) }
    module.single { createInstantCoreV3(this) }
    module.single { createInstantCoreV4(this) }
    module.single { createInstantUser(this) }
    module.single { createInstantTicketing(this) }
    module.single { createStore(this) }
    module.single { createInstantNotification(this) }
    module.single { createApplicationSessionManager(this) }
    module.single { createAddress(this) }
    module.single { createKas(this) }

    module.single { createInstantCoreService(this) }
    module.single { createInstantCoreV2Service(this) }

    module.single { createContextHelper(this) }
}

private fun createInstantCoreV1(scope: Scope): BaseUrls.InstantCoreBaseUrl {
    return BaseUrls.InstantCoreBaseUrl(buildUrl(scope.androidContext(), "InstantCore/v1/"))
}

// InstantCoreService is served from the InstantCore v3 base URL
private fun createInstantCoreService(scope: Scope): InstantCoreService {
    val okHttpClient: OkHttpClient = scope.get()
    val baseUrl: BaseUrls.V3BaseUrl = scope.get()
    // Retrofit tries converter factories in the order they are added. ResponseBodyConverterFactory
    // therefore gets the first chance at each type, and the Gson converter, which accepts any
    // type, acts as the fallback and must stay last.
    return Retrofit.Builder()
        .baseUrl(baseUrl.url())
        .addConverterFactory(ResponseBodyConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
        .client(okHttpClient)
        .build()
        .create(InstantCoreService::class.java)
}

/**
 * Built the same way as InstantCoreService, but on the InstantCore v2 base URL.
 */
private fun createInstantCoreV2Service(scope: Scope): InstantCoreV2Service {
    val okHttpClient: OkHttpClient = scope.get()
    val baseUrl: BaseUrls.InstantCoreV2BaseUrl = scope.get()
    return Retrofit.Builder()
        .baseUrl(baseUrl.url())
        .addConverterFactory(ResponseBodyConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
        .client(okHttpClient)
        .build()
        .create(InstantCoreV2Service::class.java)
}

/**
 * AddressLookup receives the Android Context registered with Koin.
 */
private fun createContextHelper(scope: Scope): AddressLookup {
    return AddressLookup(scope.androidContext())
}

private fun createInstantCoreV2(scope: Scope): BaseUrls.InstantCoreV2BaseUrl {
    return BaseUrls.InstantCoreV2BaseUrl(buildUrl(scope.androidContext(), "InstantCore/v2/"))
}

private fun createInstantCoreV3(scope: Scope): BaseUrls.V3BaseUrl {
    return BaseUrls.V3BaseUrl(buildUrl(scope.androidContext(), "InstantCore/v3/"))
}

private fun createInstantCoreV4(scope: Scope): BaseUrls.InstantCoreV4BaseUrl {
    return BaseUrls.InstantCoreV4BaseUrl(buildUrl(scope.androidContext(), "InstantCore/v4/"))
}

private fun createInstantUser(scope: Scope): BaseUrls.UserBaseUrl {
    return BaseUrls.UserBaseUrl(buildUrl(scope.androidContext(), "InstantUser/v1/"))
}

private fun createInstantTicketing(scope: Scope): BaseUrls.InstantTicketingBaseUrl {
    return BaseUrls.InstantTicketingBaseUrl(buildUrl(scope.androidContext(), "InstantTicketing/v3/"))
}

private fun createInstantNotification(scope: Scope): BaseUrls.InstantNotificationBaseUrl {
    return BaseUrls.InstantNotificationBaseUrl(buildUrl(scope.androidContext(), "InstantNotification/v3/"))
}

private fun createStore(scope: Scope): BaseUrls.StoreBaseUrl {
    return BaseUrls.StoreBaseUrl(buildUrl(scope.androidContext(), "store/v1/"))
}

private fun createApplicationSessionManager(scope: Scope): BaseUrls.ApplicationSessionManagerBaseUrl {
    return BaseUrls.ApplicationSessionManagerBaseUrl(buildUrl(scope.androidContext(), "ApplicationSessionManager/v1/"))
}

private fun createAddress(scope: Scope): BaseUrls.AddressBaseUrl {
    return BaseUrls.AddressBaseUrl(buildUrl(scope.androidContext(), "address/"))
}

// The KAS account routes (networks/{networkId}/kas/...) sit beside the user routes: the sign-in
// configuration is read from both bases.
private fun createKas(scope: Scope): BaseUrls.KasBaseUrl {
    // Uses the same path as createInstantUser, so both wrappers hold the same string.
    return BaseUrls.KasBaseUrl(buildUrl(scope.androidContext(), "InstantUser/v1/"))
}
