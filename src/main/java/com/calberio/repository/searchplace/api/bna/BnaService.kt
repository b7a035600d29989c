/*
 * Retrofit API for the place search endpoint whose reply BnaResponse models.
 */
package com.calberio.repository.searchplace.api.bna

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface BnaService {
    /**
     * Retrofit leaves null lat and lon out of the query, and the leading slash resolves against
     * the base URL's host root.
     */
    @GET("/search")
    suspend fun search(
        @Query("q") q: String,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
        @Query("type") type : String = "housenumber",
    ): Response<BnaResponse>
}
