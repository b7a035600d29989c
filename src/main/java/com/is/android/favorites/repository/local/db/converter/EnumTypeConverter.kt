/*
 * Room type converters that store enums as their constant names and read them back. Place and
 * favorite types must match a constant exactly. Icons fall back to STAR in both directions.
 */
package com.`is`.android.favorites.repository.local.db.converter

import androidx.room.TypeConverter
import com.`is`.android.favorites.domain.ISPlace.Type
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace.Icon
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType

object EnumTypeConverter {

    @TypeConverter
    @JvmStatic
    fun toISPlace(dbValue: String): Type {
        // Enum valueOf throws IllegalArgumentException when the stored string names no constant.
        return Type.valueOf(dbValue)
    }

    @TypeConverter
    @JvmStatic
    fun toString(type: Type): String {
        return type.name
    }

    @TypeConverter
    @JvmStatic
    fun toFavoriteType(dbValue: String): FavoriteType {
        return FavoriteType.valueOf(dbValue)
    }

    @TypeConverter
    @JvmStatic
    fun toString(type: FavoriteType): String {
        return type.name
    }

    @TypeConverter
    @JvmStatic
    fun toFavoriteIcon(dbValue: String?): Icon {
        // Only these three names are restored. Null or any other stored value reads back as STAR.
        return when (dbValue) {
            "HOME", "WORK", "POIJO" -> Icon.valueOf(dbValue)
            else -> Icon.STAR
        }
    }

    @TypeConverter
    @JvmStatic
    fun toString(icon: Icon?): String {
        // A null icon is written as "STAR", so it reads back as STAR rather than null.
        return icon?.name ?: Icon.STAR.name
    }
}
