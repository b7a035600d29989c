/*
 * Adds HTTP Basic authorization to every request. Client id and secret are chosen per
 * `SigEnvironment` from `Secrets`, looked up with the package name of the `Secrets` class, joined
 * as "id:secret" and Base64 encoded, freshly on each call.
 */
package interceptors

import com.calberio.repository.core.Secrets
import environment.SigEnvironment
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.runBlocking
import com.calberio.repository.core.util.safeProceed
import okhttp3.Interceptor
import okhttp3.Response

class SigBasicAuthInterceptor(
    private val sigEnvironment: SigEnvironment
) : Interceptor {
    /**
     * The `when` covers every `SigEnvironment` as an expression, so a new enum value will not
     * compile until it is mapped here; PTF_SIS shares the REC pair.
     */
    @OptIn(ExperimentalEncodingApi::class)
    private fun buildBasicCredentials(): String {
        // `!!` throws if the `Secrets` class reports no package.
        val packageName = Secrets()::class.java.`package`!!.name
        val (id, secret) = when (sigEnvironment) {
            SigEnvironment.DEV -> Secrets().getSigClientIdDev(packageName!!) to Secrets().getSigClientSecretDev(
                packageName
            )
            SigEnvironment.REC -> Secrets().getSigClientIdRec(packageName!!) to Secrets().getSigClientSecretRec(
                packageName
            )
            SigEnvironment.PTF_SIS -> Secrets().getSigClientIdRec(packageName!!) to Secrets().getSigClientSecretRec(
                packageName
            )
            SigEnvironment.PPROD -> Secrets().getSigClientIdPprod(packageName!!) to Secrets().getSigClientSecretPprod(
                packageName
            )
            SigEnvironment.PROD -> Secrets().getSigClientIdProd(packageName!!) to Secrets().getSigClientSecretProd(
                packageName
            )
        }

        // Standard Base64 of the UTF-8 bytes, e.g. "a:b" encodes to "YTpi".
        return Base64.encode("$id:$secret".encodeToByteArray())
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val basic = buildBasicCredentials()
        runBlocking {
            // `header` replaces any Authorization header the request already had.
            request = request.newBuilder()
                .header("Authorization", "Basic $basic")
                .build()
        }
        return chain.safeProceed(request)
    }
}
