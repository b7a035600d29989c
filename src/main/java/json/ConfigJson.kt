package json

import app.transit3.Place
import com.google.gson.Gson

/** Reads and writes a favourite place's data column as JSON; null stays null. */
object ConfigJson {
    private val gson = Gson()

    fun toJsonString(value: Any?): String? = value?.let { gson.toJson(it) }

    fun parsePlace(json: String?): Place? = json?.let { gson.fromJson(it, Place::class.java) }
}
