/*
 * Wraps a RoomDatabase passed to the constructor in a TypeConverterRegistry subclass and keeps it
 * in a private property. Its companion reports the required converter types as a list.
 */
package com.calberio.emy.core.database.mticket

import androidx.room.RoomDatabase
import ticketing.TypeConverterRegistry
import types.TypeName

public class TicketingDatabaseImpl(
  __db: RoomDatabase,
) : TypeConverterRegistry() {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  public companion object Companion {
    // No type converters are needed here
    public val requiredConverters: List<TypeName<*>>
      get() = emptyList()
  }
}
