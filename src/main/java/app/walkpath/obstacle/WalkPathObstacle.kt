/*
 * Holds one obstacle on a walking path, with id, photo, type and position, readable by Gson
 * through the serialized names and passable through a Parcel via the generated Parcelable code.
 * Equality and hashing use all four fields.
 */
package app.walkpath.obstacle

import android.os.Parcelable
import maps.LatLng
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

// Parcelable so that a WalkStep holding obstacles can be written to a parcel.
@Parcelize
class WalkPathObstacle(
    @field:SerializedName("id") private val id: String,
    @field:SerializedName("photo") private val photo: String,
    @field:SerializedName("type") private val type: ObstacleType,
    @field:SerializedName("position") private val position: LatLng,
) : Parcelable {
    /**
     * Fields are private, so these getters are the only read access.
     */
    fun getId(): String = id
    fun getPhoto(): String = photo
    fun getPosition(): LatLng = position
    fun getType(): ObstacleType = type

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WalkPathObstacle) return false

        if (id != other.id) return false
        if (photo != other.photo) return false
        if (type != other.type) return false
        if (position != other.position) return false

        return true
    }

    /**
     * Combines the four field hashes with the multiplier 31, so obstacles that are equal hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + photo.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + position.hashCode()
        return result
    }

    override fun toString(): String {
        return "WalkPathObstacle(id=$id, photo=$photo, type=$type, position=$position)"
    }
}
