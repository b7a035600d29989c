package com.`is`.android.logger.repositories

import com.`is`.android.logger.models.ISLoggerEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dao.EventDao

class ISLoggerRepository(private val dao: EventDao) {
  /**
   * Saves a [ISLoggerEvent] into the database, will update the [ISLoggerEvent.duration] to reflect
   * the time elapsed since [ISLoggerEvent.timestamp]
   */
  suspend fun save(event: ISLoggerEvent) {
    // Duration is measured before switching to the IO dispatcher, so time spent waiting for an IO
    // thread is not counted.
    event.duration = System.currentTimeMillis() - event.timestamp
    withContext(Dispatchers.IO) {
      dao.addEvent(event)
    }
  }
}
