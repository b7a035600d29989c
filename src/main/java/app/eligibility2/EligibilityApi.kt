/*
 * Lazily builds the eligibility remote API from the shared Retrofit instance on the first getApi
 * call, then returns that same stored instance on later calls.
 */
package app.eligibility2

import com.cysafen.sdk.ugap.eligibility.http.ExternalCardCheckEligiblityRemoteApi
import app.network7.ApiClientProvider

object EligibilityApi {
    private var api: ExternalCardCheckEligiblityRemoteApi? = null

    fun getApi(): ExternalCardCheckEligiblityRemoteApi {
        api = api ?: ApiClientProvider.getRetrofit().create(ExternalCardCheckEligiblityRemoteApi::class.java)

        return api as ExternalCardCheckEligiblityRemoteApi
    }

}
