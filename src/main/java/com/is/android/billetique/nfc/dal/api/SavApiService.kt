/*
 * Posts a multipart contact form to recordForm/{savCode} with API key and identification headers,
 * named text parts and file parts.
 */
package com.`is`.android.billetique.nfc.dal.api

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
    /**
     * JvmSuppressWildcards keeps the map's value type as plain RequestBody, which Retrofit needs;
     * each map key names a part.
     */
    @Multipart
    @POST("recordForm/{savCode}")
    suspend fun contactAsync(
            @Header("APIKEY")
            apiKey: String,
            @Header("X-IDFM-Identification")
            app: String,
            @Path("savCode")
            savCode: Int,
            @PartMap
            map: Map<String, @JvmSuppressWildcards RequestBody>,
            @Part
            files: List<MultipartBody.Part>
    ): Response<Unit>
}
