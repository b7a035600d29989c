package app.walkpath.obstacle

import com.google.gson.annotations.SerializedName

/** Kind of obstacle reported on a walk path; the serialized names are the server's type codes. */
enum class ObstacleType {
    @SerializedName("construction_element") CONSTRUCTION_ELEMENT,
    @SerializedName("hole") HOLE,
    @SerializedName("pavers") PAVERS,
    @SerializedName("bike") BIKE,
    @SerializedName("pole") POLE,
    @SerializedName("garbage") GARBAGE,
    @SerializedName("stairs") STAIRS,
    @SerializedName("scooter") SCOOTER,
    @SerializedName("kick_scooter") KICK_SCOOTER,
    @SerializedName("car") CAR,
    @SerializedName("curb_protrusion") CURB_PROTRUSION,
    @SerializedName("narrow_curb") NARROW_CURB,
}
