/*
 * Declares a Retrofit GET call that sends the Android version and device model as query parameters
 * and parses the reply into CheckEligibilityResponse.
 */
package com.selbevia.libhce.interfaces;

import com.selbevia.libhce.model.CheckEligibilityResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CheckElegibilityService {

    @GET("information/card-emulation/check-phone-compatibility")
    Call<CheckEligibilityResponse> serviceStatus(@Query("android-version") String androidVersion, @Query("model") String model);
}
