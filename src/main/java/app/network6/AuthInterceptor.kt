/*
 * Adds authentication and client headers to each outgoing OkHttp request, and before any non-login
 * call makes sure the stored JWT is usable. getValidToken re-logs in through waitForToken when the
 * token is expired or cannot be decoded. waitForToken starts a LoginPresenter and blocks the
 * request thread on tokenLock until a login callback sets tokenReady and signals tokenAvailable.
 * The token is then read again from PreferenceStore.
 */
package app.network6

import com.cysafen.sdk.ugap.common.util.jwt.JWT
import com.cysafen.sdk.ugap.common.db.DbKey
import app.prefs.PreferenceStore
import app.sdkutils.DeviceInfo
import app.sdkutils.EventReporter
import app.sdkutils.SecureElementConfig
import app.state4.AppState
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.x
import com.cysafen.sdk.ugap.common.util.jwt.DecodeException
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import login.LoginPresenter
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class AuthInterceptor : Interceptor {

    val enabled = true
    /**
     * tokenLock guards tokenReady, and tokenAvailable is signalled each time a login attempt ends.
     */
    val tokenLock: ReentrantLock = ReentrantLock()
    val tokenAvailable: Condition = tokenLock.newCondition()
    private var tokenReady = false

    /**
     * Success and failure both set tokenReady and signal, so a failed login still releases the
     * waiting thread.
     */
    private fun onLoginSuccess() {
        EventReporter.logMessage("Login succeeded...")
        tokenLock.withLock {
            tokenReady = true
            EventReporter.logMessage("Notify Token lock...")
            tokenAvailable.signal()
        }
    }

    private fun onLoginFailure(failure: x, cause: EntryPointCallback) {
        EventReporter.logMessage("Login failed : $failure with cause $cause...")
        tokenLock.withLock {
            tokenReady = true
            EventReporter.logMessage("Notify Token lock...")
            tokenAvailable.signal()
        }
    }

    // Starts a login and blocks until it reports success or failure
    fun waitForToken() {
        // The flag is reset before the login starts so that a true value left by an earlier
        // attempt cannot end the wait at once. The while loop also covers a callback that fires
        // before await is reached, because the flag is then already true.
        tokenLock.withLock { tokenReady = false }
        LoginPresenter(::onLoginSuccess, ::onLoginFailure)
        tokenLock.withLock {
            EventReporter.logMessage("Token lock acquired")
            while (!tokenReady) tokenAvailable.await()
            EventReporter.logMessage("Token lock released")
        }
    }

    /**
     * Returns the stored token after any needed re-login. After a failed login it returns whatever
     * the store still holds.
     */
    fun getValidToken(jwtToken: String?): String? {
        try {
            try {
                if (JWT(jwtToken).isExpired(90)) {
                    EventReporter.logMessage("JWT token was expired")
                    waitForToken()
                }
            } catch (ex: DecodeException) {
                EventReporter.logMessage("JWT token was missing or corrupted")
                waitForToken()
            }
        } catch (e: Throwable) {
            PreferenceStore.loadSecureString(DbKey.JWT_TOKEN)
            throw e
        }
        return PreferenceStore.loadSecureString(DbKey.JWT_TOKEN)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        val proxyHeader = SecureElementConfig.proxyApiKey
        val jwtToken = PreferenceStore.loadSecureString(DbKey.JWT_TOKEN)
        val regId = AppState.getName()
        // Dots become hyphens, so a.b.c is sent as a-b-c.
        val appId = AppState.getContext()!!.packageName.replace('.','-')
        val deviceId = DeviceInfo.getDeviceId()
        val language = Locale.getDefault().toString()
        // contains matches whole path segments only, so /api/login/refresh counts as a login
        // request and /api/logins does not. Login requests skip getValidToken and never wait for a
        // login.
        val isLoginRequest = chain.request().url.pathSegments.contains("login")
        val isEventRequest = chain.request().url.pathSegments.contains("event")
        val authHeader = "Bearer " + (if (isLoginRequest) jwtToken else getValidToken(jwtToken))

        if (isEventRequest) {
            requestBuilder.addHeader("Content-Transfer-Encoding", "Base64")
        }
        requestBuilder.addHeader("x-ugap-api-key", proxyHeader)
        // Only the first length - length/2 characters are logged, for example 18 of 36 or 4 of 7,
        // followed by a fixed mask.
        EventReporter.logMessage(
            "x-ugap-api-key : " + proxyHeader.subSequence(
                0,
                proxyHeader.length - proxyHeader.length / 2
            ) + "-xxxx-xxxx-xxxx-xxxxxxxxxxxx"
        )
        requestBuilder.addHeader("x-ugap-sdk-version", "5.6.0")
        EventReporter.logMessage("x-ugap-sdk-version : " + "5.6.0")
        requestBuilder.addHeader("Authorization", authHeader)
        EventReporter.logMessage("Authorization : Bearer xxxxxxxx")
        requestBuilder.addHeader("X-IDFM-RegistrationId", deviceId)
        EventReporter.logMessage("X-IDFM-RegistrationId : $deviceId")
        // The header is added only when a name is set, but the log line below runs either way.
        regId?.let { requestBuilder.addHeader("x-registration-id", it) }
        EventReporter.logMessage("x-registration-id : $regId")
        requestBuilder.addHeader("x-ugap-applicationid", appId)
        EventReporter.logMessage("x-ugap-applicationid : $appId")
        requestBuilder.addHeader("Accept-Language", language)
        EventReporter.logMessage("Accept-Language : $language")
        requestBuilder.addHeader("Accept", "application/json")
        EventReporter.logMessage("Accept : application/json")
        val response: Response = chain.proceed(requestBuilder.build())
        if (!response.isSuccessful && response.body?.contentType() != null && response.body?.contentType()?.subtype?.lowercase(
                Locale.ROOT
            ) == "json"
        ) {
            val buf = response.body!!.source()
            // The whole body is buffered and a clone of the buffer is read, so the response
            // returned below still has its full body.
            buf.request(Long.MAX_VALUE)
            // Uses the charset declared in the content type, or UTF-8 when none is given.
            val responseBody = response.body!!.contentType()!!.charset(Charset.forName("UTF-8"))?.let {
                buf.buffer.clone().readString(it)
            }
            val json: JsonElement = try {
                JsonParser().parse(responseBody)
            } catch (e: JsonParseException) {
                // Text that is not JSON falls back to an empty object, which makes both error and
                // fault empty strings.
                JsonObject()
            }
            // Only primitive values are read; an object or array under the key also gives an empty
            // string.
            val error = if (json is JsonObject && (json as JsonObject).has("error") && (json as JsonObject).get("error").isJsonPrimitive) ((json as JsonObject).get(
                "error"
            ).asString) else ""
            val fault = if (json is JsonObject && (json as JsonObject).has("fault") && (json as JsonObject).get("fault").isJsonPrimitive) ((json as JsonObject).get(
                "fault"
            ).asString) else ""

            if (!isLoginRequest && error == "" && fault == "") {
                // Errors without an error or fault code are left unhandled
            }
        }
        return response
    }
}
