/*
 * Room converters between Date and its epoch-millisecond Long, so dates are stored as numbers;
 * null passes through as null either way.
 */
package com.`is`.android.stif.authentication.dal.local.converters

import androidx.room.TypeConverter
import java.util.Date

/*
    Converters for Room
 */
class DateConverter {

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let {
            Date(it)
        }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time?.toLong()
    }
}
