package com.calberio.repository.authentication.api

import authconfig.ConfigurationResponse
import authconfig.ConfigurationSettingsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The sign-in server's configuration for a network: how to open its authorization page, and the
 * account pages (profile, password) the app shows once signed in.
 */
interface ConfigurationService {

    @GET("networks/{networkId}/authentication/configuration")
    suspend fun getConfigurationAsync(@Path("networkId") networkId: Int): Response<ConfigurationResponse>

    @GET("networks/{networkId}/authentication/settings")
    suspend fun getSettingsAsync(@Path("networkId") networkId: Int): Response<ConfigurationSettingsResponse>
}
