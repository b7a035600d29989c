/*
 * Adds the IDFM identification headers to each outgoing OkHttp request before passing it down the
 * chain. intercept first adds the registration header when the request is tagged for it. It then
 * adds the cached user token if there is one, fixed application, device, API key and OS headers,
 * and the support target when the init delegate returns one. An Accept header with no version
 * parameter gets the stored SIS API version appended. The suspending lookups run inside
 * runBlocking, so the OkHttp thread waits for them.
 */
package com.`is`.android.billetique.nfc.dal.api.interceptors

import android.content.Context
import android.os.Build

import com.dropbox.android.external.store4.get
import com.calberio.core.utilities.option.orNull
import com.calberio.core.utilities.result.getOrNull
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.token.local
import com.calberio.repository.core.util.safeProceed
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.api.RegistrationIdTag
import com.`is`.android.billetique.nfc.dal.api.SISDeviceIdTag
import com.`is`.android.billetique.nfc.dal.api.SisEnvironment
import com.`is`.android.billetique.nfc.dal.api.SisEnvironmentKeyProvider
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.sharedextensions.getSharedString

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class IDFMHeadersInjector(
    private val repository: TokenRepository,
    private val ugapRepository: UgapRepository,
    private val context: Context,
    private val initStatusDelegate: InitStatusDelegate,
    private val env: SisEnvironment,
    private val envKeyProvider: SisEnvironmentKeyProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = runBlocking {
        // The registration step returns its own rebuilt request, and the other headers go on a
        // builder made from it, so the registration header is kept.
        val updatedRequest = addRegistrationIdIfNeeded(chain.request()).newBuilder()
        // The token is read with the local() policy; when orNull gives null, the identification
        // header is left off and the request still goes out.
        repository.getUserToken()
            .get(local())
            .orNull()
            ?.let { updatedRequest.addHeader(IDFMHeaders.TOKEN_KEY, it.accessToken) }
        // addHeader appends, so a header with the same name already on the incoming request stays
        // next to these values.
        updatedRequest.addHeader(IDFMHeaders.APP_KEY, context.getUgapPackageName())
        // The device id uses the same dashed package name as the application id, e.g.
        // com.example.app becomes com-example-app.
        updatedRequest.addHeader(IDFMHeaders.DEVICE_ID_KEY, context.getUgapPackageName())
        updatedRequest.addHeader(IDFMHeaders.API_KEY, envKeyProvider.provideKeyForEnv(env))
        updatedRequest.addHeader(IDFMHeaders.DEVICE_NAME_KEY, Build.MODEL)
        updatedRequest.addHeader(IDFMHeaders.OS_NAME_KEY, "Android")
        updatedRequest.addHeader(IDFMHeaders.OS_VERSION_KEY, Build.VERSION.RELEASE)
        initStatusDelegate.getSupportTarget()?.let {
            updatedRequest.addHeader(IDFMHeaders.SUPPORT_TARGET, it)
        }
        // Only the incoming request's Accept header is checked; a request without one keeps having
        // none.
        val originalAcceptHeader = chain.request().header("Accept")
        if (originalAcceptHeader != null && !originalAcceptHeader.contains("version=")) {
            // header replaces the old value, e.g. application/json becomes application/json;
            // version=3 when no version is stored.
            updatedRequest.header(
                "Accept",
                addApiVersionIfNeeded(
                    builder = updatedRequest,
                    currentHeader = originalAcceptHeader,
                    context
                )
            )
        }

        chain.safeProceed(updatedRequest.build())
    }

    /**
     * Add registration Id to the request header if the request is tag with [RegistrationIdTag.REGISTRATION_ID]
     */
    private suspend fun addRegistrationIdIfNeeded(request: Request): Request {
        var result = request

        val registrationIdTag: RegistrationIdTag? = request.tag(RegistrationIdTag::class.java)

        // Any other tag value, or no tag at all, returns the request unchanged.
        if (registrationIdTag == RegistrationIdTag.REGISTRATION_ID) {
            result = addRegistrationIdtoRequest(result)
        }

        return result
    }

    /**
     * Add the UGAP registration ID to the request header;
     * the original request is returned if this fails
     */
    private suspend fun addRegistrationIdtoRequest(request: Request): Request {
        // runCatching turns any exception thrown during the lookup or rebuild into the untouched
        // original request.
        return runCatching {
            val builder = request.newBuilder()
            // A null registration id leaves the header off but still returns a rebuilt request.
            getUgapRegistrationId(ugapRepository)?.let {
                builder.header(IDFMHeaders.REGISTRATION_KEY, it)
            }
            builder.build()
        }.getOrElse {
            request
        }
    }

    /**
     * Package name with dots replaced by dashes, used as application and device id
     */
    private fun Context.getUgapPackageName(): String = packageName.replace(".", "-")

    /**
     * Add deviceId to request header if request is tag with [SISDeviceIdTag.DEVICE_ID]
     */
    private fun addDeviceIdToRequestIfNeeded(request: Request): Request {
        var result = request

        val tagDeviceId: SISDeviceIdTag? = request.tag(SISDeviceIdTag::class.java)

        // header overwrites any device id already present with the dashed package name.
        if (tagDeviceId == SISDeviceIdTag.DEVICE_ID) {
            result = result.newBuilder()
                .header(IDFMHeaders.DEVICE_ID_KEY, context.getUgapPackageName())
                .build()
        }

        return result
    }

    /**
     * Retrieve the ugap registration ID (androidId of the ugap info), or null if unavailable
     */
    private suspend fun getUgapRegistrationId(ugapRepository: UgapRepository): String? {
        // A failed getInfo result and a missing androidId both give null.
        val registrationId: String? = ugapRepository.getInfo().getOrNull()?.androidId
        return registrationId
    }

    /**
     * Gives null when selected_support has never been stored.
     */
    private fun getSelectedSupport(context: Context): String? =
        context.getSharedString("selected_support", null)

    /**
     * Append the stored SIS API version to the given Accept header value
     */
    private fun addApiVersionIfNeeded(
        builder: Request.Builder,
        currentHeader: String,
        context: Context
    ): String {
        // The stored value is appended as is after a semicolon, so it must already contain the
        // version= prefix, as the default version=3 does.
        return "$currentHeader; ${context.getSharedString("SIS_API_VERSION", "version=3")}"
    }
}
