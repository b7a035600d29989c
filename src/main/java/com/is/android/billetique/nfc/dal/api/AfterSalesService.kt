/*
 * Retrofit suspend endpoints for after-sales support: blacklisting a card on a mobility account,
 * listing a user's cases, and fetching one case's details, each returning the raw Response.
 */
package com.`is`.android.billetique.nfc.dal.api

import blacklist.BlacklistReasonBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import usercases.UserCase
import usercases.UserCaseDetails

/**
 * The blacklist path starts with a slash, so Retrofit resolves it from the host root while the
 * others append to the base URL path; its connectId fills {accountId}.
 */
interface AfterSalesService {
    // ------------------ After sale  ------------------

    @PATCH("/after-sales/mobility-account/{accountId}/cards/{calypsoId}/blacklist")
    suspend fun blacklistSupport(
            @Path("accountId") connectId: String,
            @Path("calypsoId") calypsoId: String,
            @Body blacklistReasonBody: BlacklistReasonBody
    ): Response<Unit>

    @GET("after-sales/{connectId}/user-cases")
    suspend fun usercasesSupport(@Path("connectId") connectId: String): Response<List<UserCase>>

    @GET("after-sales/{connectId}/user-cases/{caseNumber}/details")
    suspend fun usercasesDetailsSupport(@Path("connectId") connectId: String, @Path("caseNumber") caseNumber: Int): Response<UserCaseDetails>

    // ------------------ After sale (end)  ------------------
}
