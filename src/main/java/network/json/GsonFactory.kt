package network.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date

fun createGson(): Gson {
    // A separate Gson supplies the Date adapter; nullSafe() makes a JSON null read and write as a
    // null Date.
    val dateAdapter = GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ")
        .create().getAdapter(Date::class.java).nullSafe()
    return GsonBuilder()
        .d(Date::class.java, dateAdapter)
        .b()
        .j()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ")
        .k()
        .setVersion(1.0)
        .create()
}
