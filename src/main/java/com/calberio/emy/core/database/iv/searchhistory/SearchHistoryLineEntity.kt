/*
 * A mutable holder for nine line fields, whose equality, hashing and string form each use every
 * field. Six properties are lateinit, so equals, hashCode and toString throw until uid,
 * internalId, mode, color, textColor and shortName are all assigned. Every field is a var, so
 * changing one after the instance goes into a hash set or map key changes its hash.
 */
package com.calberio.emy.core.database.iv.searchhistory

import mode.Mode

class SearchHistoryLineEntity {

    lateinit var uid: String

    var name: String? = null

    var subTitle: String? = null

    var fullName: String? = null

    lateinit var internalId: String

    lateinit var mode: Mode

    lateinit var color: String

    lateinit var textColor: String

    lateinit var shortName: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchHistoryLineEntity) return false

        if (uid != other.uid) return false
        if (name != other.name) return false
        if (subTitle != other.subTitle) return false
        if (fullName != other.fullName) return false
        if (internalId != other.internalId) return false
        if (mode != other.mode) return false
        if (color != other.color) return false
        if (textColor != other.textColor) return false
        if (shortName != other.shortName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        // A null name adds 0. With name, subTitle and fullName all null, the result after those
        // three steps is uid.hashCode() times 29791 (31 cubed), modulo Int overflow.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (fullName?.hashCode() ?: 0)
        result = 31 * result + internalId.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + shortName.hashCode()
        return result
    }

    override fun toString(): String =
        "SearchHistoryLineEntity(uid=$uid, name=$name, subTitle=$subTitle, fullName=$fullName, " +
            "internalId=$internalId, mode=$mode, color=$color, textColor=$textColor, shortName=$shortName)"
}
