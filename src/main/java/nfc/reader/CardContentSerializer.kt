package nfc.reader

import com.google.gson.Gson

/** Writes card contents, dumps and operations as JSON, for the logged events and the after-sales files. */
object CardContentSerializer {
    private val gson = Gson()

    fun serialize(contentList: Any?): String = gson.toJson(contentList)

    /** Null for no content. */
    fun encode(content: Any?): String? = content?.let { gson.toJson(it) }
}
