/*
 * Creates the Retrofit implementation of IdfmUserService from the scope's OkHttpClient, the user
 * base URL and the app Gson instance used for JSON conversion.
 */
package com.app.idfm.maas.koin

import com.app.idfm.maas.data.network.IdfmUserService
import com.calberio.sdk.data.commons.BaseUrlString
import network.json.GsonFactory
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal val IdfmUserServiceFactory = { scope: Scope, _: ParametersHolder ->
    val client = scope.get<OkHttpClient>()
    val url = scope.get<BaseUrlString.User>().url
    val retrofit = Retrofit.Builder()
        .baseUrl(url)
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.gson))
        .client(client)
        .build()
    retrofit.create(IdfmUserService::class.java)
}
