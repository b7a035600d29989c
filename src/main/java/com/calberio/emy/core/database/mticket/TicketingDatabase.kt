/*
 * Declares an abstract RoomDatabase subclass whose only member is an empty companion object.
 */
package com.calberio.emy.core.database.mticket

import androidx.room.RoomDatabase

public abstract class TicketingDatabase : RoomDatabase() {
  public companion object Companion
}
