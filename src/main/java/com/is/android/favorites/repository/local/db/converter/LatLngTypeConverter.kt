/*
 * Room converter that stores a LatLng as a JSON string and parses it back, using one Gson from
 * GsonFactory.
 */
package com.`is`.android.favorites.repository.local.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.calberio.maps.model.LatLng
import network.json.GsonFactory

object LatLngTypeConverter {

    /**
     * Created on first use by either converter, then reused.
     */
    private val gson: Gson by lazy {
        GsonFactory.createGson()
    }

    @TypeConverter
    @JvmStatic
    fun toLatLnt(dbValue: String): LatLng {
        return gson.fromJson(dbValue, LatLng::class.java)
    }

    @TypeConverter
    @JvmStatic
    fun toString(latLng: LatLng): String {
        return gson.toJson(latLng)
    }
}
