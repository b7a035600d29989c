/*
 * Builds the Gson for JSON, with one date pattern for reading and writing Date and version 1.0 for
 * @Since and @Until fields.
 */
package network.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date

object GsonFactory {

    /** One shared instance, for the Retrofit converters. */
    val gson: Gson by lazy { createGson() }

    fun createGson(): Gson {
        // A throwaway builder yields the date adapter, and nullSafe wraps it so null dates pass
        // through.
        val dateAdapter = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ")
            .create().getAdapter(Date::class.java).nullSafe()
        return GsonBuilder()
            .registerTypeAdapter(Date::class.java, dateAdapter)
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ")
            .setVersion(1.0)
            .create()
    }
}
