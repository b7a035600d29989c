/*
 * Decorates every OkHttp request with SDK headers (API key, bearer token, device and Firebase
 * identifiers, application id, locale) and logs each header, masking the key and token. For any
 * request whose path has no "login" segment, it first checks the stored JWT. When that token is
 * expired or undecodable, it runs a login through LoginService and blocks the network thread on a
 * lock and condition until a login callback fires, then rereads the token from DbManager. After
 * the call, an unsuccessful JSON response is read from a cloned buffer to parse its "error" and
 * "fault" fields, and the response is still returned with its body intact.
 */
package com.cysafen.sdk.ugap.common.http.interceptor

import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.util.DeviceUtils
import com.cysafen.sdk.ugap.common.util.MetadataHelper
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.common.util.jwt.DecodeException
import com.cysafen.sdk.ugap.common.util.jwt.JWT
import com.cysafen.sdk.ugap.login.service.LoginService
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

/**
 * The interceptor used to add request headers and log them.
 */
class BaseRequestInterceptor : Interceptor {

    /**
     * The flag for log activation.
     */
    val log = true

    /**
     * The lock used to wait that login sdk api consumes before relaunching request.
     */
    private val lock = ReentrantLock()

    /**
     * The condition signalled when the login attempt ends.
     */
    private val condition: Condition = lock.newCondition()

    /**
     * We add specifics headers in this method.
     *
     * @param chain The chain interceptor.
     * @return The response sent by the interceptor chain.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val apiKey = MetadataHelper.getApiKey()
        val token = DbManager.secureUnstoreString(DbKey.JWT_TOKEN)
        val fireBaseToken = ContextProvider.fireBaseToken
        // The !! throws if applicationContext has not been set. Dots become hyphens, so a package
        // "a.b.c" is sent as "a-b-c".
        val applicationId = ContextProvider.applicationContext!!.packageName.replace('.', '-')
        val androidId = DeviceUtils.getAndroidID()
        // Locale.toString uses underscores, e.g. "fr_FR", not the hyphenated "fr-FR" form.
        val acceptLanguage = Locale.getDefault().toString()
        // Only whole path segments match: "/v1/login/x" counts as login, while "/v1/logins" does
        // not. Login requests send the stored token as is, without attempting a refresh.
        val isLogin = chain.request().url.pathSegments.contains("login")
        val isEvent = chain.request().url.pathSegments.contains("event")
        // A null token from either branch is interpolated as the text "Bearer null".
        val auth = "Bearer ${
            if (isLogin) {
                token
            } else {
                refreshTokenWhenExpired(token)
            }
        }"

        if (isEvent) {
            builder.addHeader("Content-Transfer-Encoding", "Base64")
        }

        builder.addHeader("x-ugap-api-key", apiKey)
        // Only the leading half of the key, rounded up, is logged. A 36-character key keeps 36 -
        // 18 = 18 characters, and a 5-character key keeps 5 - 2 = 3.
        UGAPLogger.info("x-ugap-api-key : ${apiKey.subSequence(0, apiKey.length - apiKey.length / 2)}-xxxx-xxxx-xxxx-xxxxxxxxxxxx")

        builder.addHeader("x-ugap-sdk-version", "5.3.5")
        UGAPLogger.info("x-ugap-sdk-version : 5.3.5")

        builder.addHeader("Authorization", auth)
        UGAPLogger.info("Authorization : Bearer xxxx")

        builder.addHeader("X-IDFM-RegistrationId", androidId)
        UGAPLogger.info("X-IDFM-RegistrationId : $androidId")

        // The header is skipped when no Firebase token is known, yet the log line below runs
        // regardless and then prints null.
        if (fireBaseToken != null) {
            builder.addHeader("x-registration-id", fireBaseToken)
        }
        UGAPLogger.info("x-registration-id : $fireBaseToken")

        builder.addHeader("x-ugap-applicationid", applicationId)
        UGAPLogger.info("x-ugap-applicationid : $applicationId")

        builder.addHeader("Accept-Language", acceptLanguage)
        UGAPLogger.info("Accept-Language : $acceptLanguage")

        builder.addHeader("Accept", "application/json")
        UGAPLogger.info("Accept : application/json")

        val response = chain.proceed(builder.build())

        if (response.isSuccessful) {
            return response
        } else if (response.body?.contentType()?.subtype != null) {
            // The subtype is lowercased, so both "application/json" and "application/JSON" are
            // parsed.
            val subtype = response.body?.contentType()!!.subtype.lowercase()
            if (subtype == "json") {
                val source = response.body?.source()
                // Requesting Long.MAX_VALUE makes the source load the whole body into its buffer.
                // Reading a clone of that buffer leaves the original bytes for whoever consumes
                // the returned response.
                source?.request(Long.MAX_VALUE)
                val buffer = source?.buffer
                // When the content type carries no charset, UTF-8 is used.
                val charset = response.body?.contentType()!!.charset(Charset.forName("UTF-8"))
                val responseBodyString = charset?.run { buffer?.clone()?.readString(this) }
                try {
                    // A malformed JSON body makes the parser throw, and the exception is caught
                    // below so the response is still returned.
                    val jsonObject = JsonParser().parse(responseBodyString)

                    var code = ""
                    var message = ""

                    // Values are read with asString. A value Gson cannot render as a string, such
                    // as a nested object, throws a RuntimeException that the catch below logs.
                    if (jsonObject is JsonObject && jsonObject.has("error")) {
                        code = jsonObject.get("error").asString
                    }
                    if (jsonObject is JsonObject && jsonObject.has("fault")) {
                        message = jsonObject.get("fault").asString
                    }

                    if (!isLogin && (code != "" || message != "")) {

                    }
                } catch (e: RuntimeException) {
                    UGAPLogger.info("Error body could not be read : $e")
                }
            }
        }

        // Failed responses are returned unchanged, whether or not their body was parsed.
        return response
    }

    /**
     * Checks the JWT token validity and refreshes it if needs to.
     */
    private fun refreshTokenWhenExpired(jwtTokenFull: String?): String? {
        // The outer handler covers both the expiry check and any refresh, and it rethrows. A
        // failure here therefore propagates out of intercept, and the request is never sent.
        try {
            try {
                // A token that JWT cannot decode ends in the DecodeException branch, which also
                // runs a login, so both paths wait on the same refresh.
                if (JWT(jwtTokenFull).isExpired(90)) {                          // If the current token is expired
                    UGAPLogger.info("JWT token was expired")
                    refreshToken()                                              // Then refresh the token
                }
            } catch (e: DecodeException) {
                UGAPLogger.info("JWT token was missing or corrupted")
                refreshToken()
            }
        } catch (e: Throwable) {
            DbManager.secureUnstoreString(DbKey.JWT_TOKEN)
            throw e
        }
        // The token is read again from storage rather than reused, so whatever the store holds
        // after any refresh is what goes into the header.
        return DbManager.secureUnstoreString(DbKey.JWT_TOKEN)
    }

    private fun refreshToken() {
        // done is local to this call, so concurrent requests each start their own login. signalAll
        // wakes every waiter, but each one keeps waiting until its own flag is set.
        var done = false
        // Both callbacks set done and signal under the lock, so the waiter below is released
        // whether login succeeds or fails.
        LoginService(
            success = {
                UGAPLogger.info("Login succeeded...")
                lock.withLock {
                    UGAPLogger.info("Notify Token lock...")
                    done = true
                    condition.signalAll()
                }
            },
            error = { failure: Failure, cause: Cause ->
                UGAPLogger.info("Login failed : $failure with cause $cause...")
                lock.withLock {
                    UGAPLogger.info("Notify Token lock...")
                    done = true
                    condition.signalAll()
                }
            }
        )
        lock.withLock {
            UGAPLogger.info("Token lock acquired")
            // Looping on done covers two cases: a callback that ran before this lock was taken, in
            // which case no wait happens, and spurious wakeups. await has no timeout, so the
            // thread stays blocked until a callback runs.
            while (!done) {
                condition.await()
            }
            UGAPLogger.info("Token lock released")
        }
    }

    /**
     * Convert [RequestBody] to [String].
     *
     * @return The body string, empty when there is no body.
     */
    fun RequestBody?.bodyToString(): String {
        return if (this == null) {
            ""
        } else {
            // writeTo copies the whole body into the buffer, which is then decoded as UTF-8
            // whatever the body's declared charset.
            val buffer = Buffer()
            this.writeTo(buffer)
            buffer.readUtf8()
        }
    }

}
