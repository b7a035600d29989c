package com.`is`.android.billetique.nfc.dal.loggers

import com.google.gson.Gson

/** Writes the ticketing payloads as JSON for the logs. */
object GsonHelper {
    private val gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)
}
