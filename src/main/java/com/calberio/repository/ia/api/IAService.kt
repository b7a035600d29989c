/*
 * Retrofit declares one suspend POST here, to networks/{networkId}/ia/disruptions/recap with the
 * recap request as body; the reply comes wrapped in Response, so a non-2xx status returns rather
 * than throws.
 */
package com.calberio.repository.ia.api

import app.schedule.disruption.DisruptionsRecapRequest
import app.schedule.disruption.DisruptionsRecapResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface IAService {

    /**
     * A written summary of the disruptions on a trip's lines.
     */
    @POST("networks/{networkId}/ia/disruptions/recap")
    suspend fun getDisruptionsRecap(
        @Path("networkId") networkId: Int,
        @Body request: DisruptionsRecapRequest,
    ): Response<DisruptionsRecapResponse>
}
