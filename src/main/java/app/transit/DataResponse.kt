package app.transit

import n00.c_2

/**
 * type, id and the three Boolean flags have no defaults, so every instance must supply them; all
 * other fields may be null.
 */
data class DataResponse(
    @c_2("type") val type: String,
    @c_2("id") val id: String,
    @c_2("name") val name: String?,
    @c_2("lat") val lat: Double?,
    @c_2("lon") val lon: Double?,
    @c_2("hasChanged") val hasChanged: Boolean,
    @c_2("isDeprecated") val isDeprecated: Boolean,
    @c_2("newid") val newid: String?,
    @c_2("extid") val extid: String?,
    @c_2("newetype") val newtype: String?,
    @c_2("newextid") val newextid: String?,
    @c_2("newname") val newname: String?,
    @c_2("newlat") val newlat: Double?,
    @c_2("newlon") val newlon: Double?,
    @c_2("lName") val lName: String?,
    @c_2("operatorId") val operatorId: String?,
    @c_2("toDelete") val toDelete: Boolean
)
