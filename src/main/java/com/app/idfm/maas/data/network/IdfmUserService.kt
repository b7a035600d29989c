package com.app.idfm.maas.data.network

import com.app.idfm.maas.data.enterprise.support.response.IncentiveResponse
import com.app.idfm.maas.data.enterprise.support.response.IncentivesResponse
import com.app.idfm.maas.data.enterprise.support.response.ReceiptsResponse
import com.app.idfm.maas.data.enterprise.support.request.ReceiptsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Idfm user informations service
 */
interface IdfmUserService
{
  /**
   * Retrieve incentives
   */
  @GET("incentives")
  suspend fun incentives(@Query("key") networkId: Int): Response<IncentivesResponse>

  /**
   * Retrieve incentive details by incentive id [incentiveId]
   */
  @GET("incentives/{incentiveId}")
  suspend fun incentive(@Path("incentiveId") incentiveId: String, @Query("key") networkId: Int): Response<IncentiveResponse>

  /**
   * Send receipts to Idfm
   */
  @POST("incentives/{incentiveId}/subscription/metadata")
  suspend fun sendReceipts(@Path("incentiveId") incentiveId: String, @Query("key") networkId: Int, @Body receiptsRequest: ReceiptsRequest)
      : Response<ReceiptsResponse>
}
