/*
 * Retrofit interface that posts a list of frontend tag requests as one body to a batch endpoint
 * scoped by network id, returning only the HTTP response.
 */
package com.calberio.repository.bicollector.api

import frontendtags.FrontendTagRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface BIService {
    @POST("networks/{networkId}/frontendTags/batch")
    suspend fun sendBatch(
        @Path("networkId") networkId: Int,
        @Body request: List<FrontendTagRequest>,
    ): Response<Unit>
}
