/*
 * Retrofit interface posting an eligibility request to eli/checkeli and returning an Observable of
 * the decoded eligibility response.
 */
package com.cysafen.sdk.ugap.eligibility.http

import com.cysafen.sdk.ugap.eligibility.entity.ExternalCardCheckEligibilityResponse
import com.cysafen.sdk.ugap.eligibility.entity.ExternalCardCheckEligibilityRequest
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface ExternalCardCheckEligiblityRemoteApi {

    @POST("eli/checkeli")
    fun checkeligility(@Body externalCardCheckEligibilityRequest: ExternalCardCheckEligibilityRequest?): Observable<ExternalCardCheckEligibilityResponse>

}
