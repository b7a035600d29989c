/*
 * Converts dates between the API's dd-MM-yyyy text and the dd/MM/yyyy display form, both in the
 * French locale, so "05-03-1990" becomes "05/03/1990".
 */
package com.`is`.android.stif.authentication.common

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun String.dateFromApi(): Calendar {
    return try {
        val dateFormatter = SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE)
        dateFormatter.parse(this)
            .let {
                Calendar.getInstance().apply { time = it }
        }
    } catch (ex: Exception) {
        Calendar.getInstance()
    }
}

fun String.fromApiToLocal(): String {
    return this.dateFromApi().toLocalFormat()
}

fun Calendar.toLocalFormat() = this.time.toLocalFormat()

fun Date.toLocalFormat(): String = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(this)

fun Date.toApiFormat(): String = SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE).format(this)
