package json

import app.transit3.TransportLine
import com.google.gson.Gson

/** Reads and writes a favourite line's data column as JSON; null stays null. */
object ItemJson {
    private val gson = Gson()

    fun toJsonString(line: TransportLine?): String? = line?.let { gson.toJson(it) }

    fun parseItem(json: String?): TransportLine? = json?.let { gson.fromJson(it, TransportLine::class.java) }
}
