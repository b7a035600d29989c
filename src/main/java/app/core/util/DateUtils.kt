package app.core.util

import java.util.Calendar
import java.util.Date

fun Date.addDuration(nb: Long): Date {
    val cal = Calendar.getInstance()
    cal.time = this

    // toInt() keeps only the low 32 bits, so results outside the Int range wrap.
    cal.add(Calendar.MILLISECOND, hi1.b_2.J(nb).toInt())

    return cal.time
}
