package countdown

import java.util.concurrent.TimeUnit

/** The time left until a moment, split into whole days, hours (0-23) and minutes (0-59); nothing left once it has passed. */
class CountDown private constructor(val days: Long, val hours: Long, val minutes: Long) {

    companion object {
        /** The time left from now until [timeMillis] (epoch milliseconds). */
        fun fromTime(timeMillis: Long): CountDown {
            val left = (timeMillis - System.currentTimeMillis()).coerceAtLeast(0L)
            return CountDown(
                TimeUnit.MILLISECONDS.toDays(left),
                TimeUnit.MILLISECONDS.toHours(left) % 24,
                TimeUnit.MILLISECONDS.toMinutes(left) % 60,
            )
        }
    }
}
