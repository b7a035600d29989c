/*
 * A mutable holder for ten schedule fields, with equality, hashing and a readable string form
 * written out by hand. equals and hashCode cover the same ten fields, uid among them, so two
 * instances that agree on everything but uid are unequal and usually land in different hash
 * buckets. The four lateinit properties (id, name, type and mode) must all be set before any of
 * the three overrides runs, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.calberio.emy.core.database.iv.schedules.model

import com.calberio.emy.core.database.iv.journey.model.SubnetworkEntity
import mode.Mode
import schedule.ScheduleType

class RecentSchedulesEntity {

    var uid: Int = 0

    lateinit var id: String

    lateinit var name: String

    var subTitle: String? = null

    lateinit var type: ScheduleType

    lateinit var mode: Mode

    var color: Int? = null

    var textColor: Int? = null

    var sName: String? = null

    var subNetwork: SubnetworkEntity? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentSchedulesEntity) return false
        if (uid != other.uid) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (subTitle != other.subTitle) return false
        if (type != other.type) return false
        if (mode != other.mode) return false
        if (color != other.color) return false
        if (textColor != other.textColor) return false
        if (sName != other.sName) return false
        if (subNetwork != other.subNetwork) return false
        return true
    }

    override fun hashCode(): Int
    {
        // Int.hashCode() is the value itself, so uid = 2 starts the result at 2. Each later step
        // multiplies by 31 and adds the next field, wrapping silently on Int overflow.
        var result = uid.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (sName?.hashCode() ?: 0)
        result = 31 * result + (subNetwork?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "RecentSchedulesEntity(uid=$uid, id=$id, name=$name, subTitle=$subTitle, type=$type, mode=$mode, " +
            "color=$color, textColor=$textColor, sName=$sName, subNetwork=$subNetwork)"
}
