package dao

import com.`is`.android.logger.models.ISLoggerEvent

/**
 * The logger database's events (table "event"): stored as they are logged, read back by the
 * logger job and removed once the server has them.
 */
interface EventDao {

    /** Stores [event]; a stored event with the same timestamp is replaced. */
    fun addEvent(event: ISLoggerEvent)

    /** Every stored event, oldest first. */
    fun getAll(): List<ISLoggerEvent>

    /** The server has received [events]: their rows are removed. */
    fun markAsSent(events: List<ISLoggerEvent>)
}
