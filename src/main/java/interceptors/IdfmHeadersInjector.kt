/*
 * Adds identification and versioning headers to every outgoing OkHttp request before it is sent.
 * `intercept` first lets `routeByTag` add a registration id when the request carries the
 * registration tag, then copies that request and adds the session access token when one is
 * available. It also adds an app id derived from the package name, an API key label for the
 * current environment, values from the companion session and OS details. Last, it picks the API
 * version from a stored preference and hands the result to `safeProceed`.
 */
package interceptors

import android.content.Context
import android.os.Build
import app.companion.WatchCompanionSession
import app.services.contracts.NfcSupportRepository
import app.token.DefaultValues
import app.token.TokenDataSource
import app.util.getStringPref
import com.calberio.core.utilities.result.getOrNull
import environment.Env
import core.option.getOrNull
import environment.EnvironmentLabelProvider
import kotlinx.coroutines.runBlocking
import com.calberio.repository.core.util.safeProceed
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.mobilenativefoundation.store.store5.impl.extensions.get as read
import com.`is`.android.billetique.nfc.dal.api.RegistrationIdTag as RequestTag

class IdfmHeadersInjector(
    private val repository: TokenDataSource,
    private val ugapRepository: NfcSupportRepository,
    private val context: Context,
    private val initStatusDelegate: WatchCompanionSession,
    private val env: Env,
    private val envKeyProvider: EnvironmentLabelProvider,
) : Interceptor {

    /**
     * `runBlocking` bridges OkHttp's synchronous callback to the suspend calls below, blocking the
     * network thread until the session read and registration lookup finish.
     */
    override fun intercept(chain: Interceptor.Chain): Response = runBlocking {
        var request: Request = chain.request()
        // Tag routing runs first so the registration header is already on the request that the
        // builder below copies.
        request = routeByTag(request)

        request = request.newBuilder().apply {

            // When `getOrNull` yields null, no identification header is sent and the request
            // continues anonymously.
            val user = repository.sessionFlow.read(DefaultValues.empty()).getOrNull()
            user?.let {
                addHeader("X-IDFM-Identification", it.accessToken)
            }

            // `getPackageIdentifier` turns dots into dashes, e.g. "com.example.app" becomes
            // "com-example-app".
            addHeader("X-IDFM-ApplicationId", getPackageIdentifier(context))
            addHeader("X-IDFM-DeviceId", getPackageIdentifier(context))
            addHeader("X-IDFM-ApiKey", envKeyProvider.provideLabel(env))
            addHeader("X-IDFM-DeviceName", initStatusDelegate.sessionId)
            addHeader("X-IDFM-OsName", "Android")
            addHeader("X-IDFM-OsVersion", Build.VERSION.RELEASE)

            initStatusDelegate.deviceName?.let {
                addHeader("X-IDFM-Target", it)
            }

            // Header to opt-in to the new API version
            val apiType = context.getStringPref("SIS_NEW_API_VERSION", "V3") ?: "V3"

            // A missing or null preference both fall back to "V3".
            if (apiType == "V3") {
                // V3 is requested through the Accept header instead of a dedicated header
                chain.request().header("Accept")?.let { currentAccept ->
                    if (!currentAccept.contains("version=")) {
                        // `header` replaces rather than adds, so "application/json" becomes
                        // "application/json; version=3".
                        header("Accept", appendVersion(this, currentAccept, apiType))
                    }
                }
            } else {
                // Any other stored value, e.g. "V2", is sent verbatim in its own header.
                addHeader("X-IDFM-Apiversion", apiType)
            }
        }.build()

        chain.safeProceed(request)
    }

    private fun appendVersion(builder: Request.Builder, currentHeader: String, apiVersion: String): String =
        when (apiVersion) {
            "V3" -> "$currentHeader; version=3"
            else -> currentHeader
        }

    private suspend fun routeByTag(request: Request): Request {
        // Untagged requests get null from `tag` and pass through unchanged.
        return when (request.tag(RequestTag::class.java)) {
            RequestTag.REGISTRATION_ID -> addRegistrationIdToRequest(request)
            else -> request
        }
    }

    private suspend fun addRegistrationIdToRequest(request: Request): Request {
        // Any exception from the lookup falls back to the untouched request so the call still
        // proceeds.
        return try {
            val builder = request.newBuilder()
            // When no registration id is available the header is simply omitted.
            fetchUgapRegistrationId(ugapRepository)?.let {
                builder.header("X-IDFM-RegistrationId", it)
            }
            builder.build()
        } catch (e: Throwable) {
            request
        }
    }

    private fun getPackageIdentifier(context: Context): String = context.packageName.replace(".", "-")

    private suspend fun fetchUgapRegistrationId(ugapRepository: NfcSupportRepository): String? =
        ugapRepository.getInfo().getOrNull()?.registrationId
}
