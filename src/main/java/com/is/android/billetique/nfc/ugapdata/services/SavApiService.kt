/*
 * Retrofit contract that posts a multipart contact form, with API-key and app identification
 * headers, to a path chosen by an integer code.
 */
package com.`is`.android.billetique.nfc.ugapdata.services

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path

interface SavApiService {

    @Multipart
    @POST("recordForm/{savCode}")
    suspend fun contactAsync(
        @Header("APIKEY") apiKey: String,
        @Header("X-IDFM-Identification") app: String,
        @Path("savCode") savCode: Int,
        @PartMap map: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part files: List<MultipartBody.Part>
    ): Response<Unit>
}
