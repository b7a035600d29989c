/*
 * Gson model of one elevator's raw strings; toElevatorItem turns blank situation and direction
 * into "-", a state fromValue can't match into NO_INFO, and parses the three dates.
 */
package app.elevators.data

import com.google.gson.annotations.SerializedName

data class ElevatorResponse(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("label")
    val label: String? = null,

    @SerializedName("situation")
    val situation: String? = null,

    @SerializedName("direction")
    val direction: String? = null,

    @SerializedName("state")
    val state: String? = null,

    @SerializedName("stateUpdate")
    val stateUpdate: String? = null,

    @SerializedName("stateEndPrevision")
    val stateEndPrevision: String? = null,

    @SerializedName("stateChangeUpdate")
    val stateChangeUpdate: String? = null
)
