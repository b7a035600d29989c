package app.roadtraffic

import n00.c_2

/**
 * Elements are typed Any?, so any element shape, including null, can be sent.
 */
data class RoadTrafficAlertRequest(@c_2("userRoadTrafficAlerts") private var userRoadTrafficAlerts: List<Any?>)
