/*
 * Gson wrapper read by toSeldeRen, which ignores timestamp and maps only elevatorInfo.
 */
package app.elevators.data

import com.google.gson.annotations.SerializedName

internal data class SeldeRenResponse(
    @SerializedName("timestamp")
    val timestamp: String? = null,

    @SerializedName("elevatorInfo")
    val elevatorInfo: ElevatorInfoResponse? = null
)
