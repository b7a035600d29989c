package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

/**
 * Because Place is sealed, a when over it can be exhaustive without an else branch, and adding a
 * subtype stops such expressions compiling until they handle it.
 */
sealed class Place {

    data class ChargingStation(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = listOf(),
        override val description: String?,
        val evses: List<Evse>,
        val realTime: Boolean,
        val capacity: Int?,
        val availability: Int,
    ) : Place() {

        data class Evse(
            val id: String,
            val status: Status,
            val capabilities: List<Capabilities> = listOf(),
            val connectors: List<Connector> = listOf(),
        ) {

            enum class Capabilities {
                RFID_READER,
                REMOTE_START_STOP_CAPABLE
            }

            enum class Status {
                AVAILABLE,
                CHARGING,
                UNKNOWN,
                REMOVED,
                INOPERATIVE,
            }

            data class Connector(
                val id: String,
                val standard: Standard,
                val kwPower: Int,
                val powerType: PowerType,
            ) {

                enum class Standard {
                    DOMESTIC_E,
                    IEC_62196_T2,
                    IEC_62196_T3A,
                    CHADEMO,
                    COMBO,
                }

                enum class PowerType {
                    AC_1_PHASE,
                    AC_3_PHASE,
                }
            }
        }
    }
}
