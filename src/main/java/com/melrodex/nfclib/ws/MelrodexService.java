/*
 * Retrofit interface with one POST per service id; the returned Call sends nothing until the
 * caller executes or enqueues it.
 */
package com.melrodex.nfclib.ws;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** The Melrodex platform's remote eligibility check. */
public interface MelrodexService {

    /**
     * Id 7 posts to "services/7/eligibility" under the base URL, and the String body goes through
     * the Gson converter.
     */
    @POST("services/{serviceId}/eligibility")
    Call<MelrodexResponse<EligibilityResponse>> checkEligibility(@Header("X-App-Package") String appPackage,
                                                                 @Path("serviceId") int serviceId,
                                                                 @Header("X-Device-Id") String deviceId,
                                                                 @Body String capabilityProfile);
}
