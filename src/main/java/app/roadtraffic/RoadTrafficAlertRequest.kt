/*
 * Request body that sends the user's road traffic alerts under the userRoadTrafficAlerts key.
 */
package app.roadtraffic

import com.google.gson.annotations.SerializedName

data class RoadTrafficAlertRequest(@SerializedName("userRoadTrafficAlerts") private var userRoadTrafficAlerts: List<Any?>)
