package json

import com.google.gson.Gson
import model.ScheduleData

/** Reads and writes a favourite schedule's data column as JSON; null stays null. */
class RecordJson {
    private val gson = Gson()

    fun toJsonString(data: ScheduleData?): String? = data?.let { gson.toJson(it) }

    fun parseRecord(json: String?): ScheduleData? = json?.let { gson.fromJson(it, ScheduleData::class.java) }
}
