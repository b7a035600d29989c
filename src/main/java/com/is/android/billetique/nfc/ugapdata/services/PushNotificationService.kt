/*
 * Retrofit contract for mobile-notification enrollment: one call creates or updates a device's
 * enrollment, and the other reads it back by device token. Both return the raw Response, so
 * callers must check the HTTP status.
 */
package com.`is`.android.billetique.nfc.ugapdata.services

import enrollment.DeviceRegistration
import enrollment.EnrollmentResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PushNotificationService {

    @POST("/mobile-notifications/enrollments")
    suspend fun createOrUpdateEnrollment(
        @Body subscribePushBody: DeviceRegistration
    ): Response<EnrollmentResponse>

    /**
     * The token is sent as a URL path segment, so Retrofit percent-encodes it and does not send it
     * as a query.
     */
    @GET("/mobile-notifications/enrollments/{deviceToken}")
    suspend fun getEnrollmentStatus(
        @Path("deviceToken") deviceToken: String
    ): Response<EnrollmentResponse>
}
