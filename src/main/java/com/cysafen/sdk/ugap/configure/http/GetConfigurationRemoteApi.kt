/*
 * Retrofit interface that fetches the configuration by placing the configuration key in the
 * init/config path, returning an Observable of GetConfigurationResponse.
 */
package com.cysafen.sdk.ugap.configure.http

import com.cysafen.sdk.ugap.configure.entity.GetConfigurationResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface GetConfigurationRemoteApi {

    @GET("init/config/{configKey}")
    @Headers("Content-Type:application/json")
    fun getConfiguration(@Path("configKey") configKey: String): Observable<GetConfigurationResponse>

}
