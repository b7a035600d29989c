/*
 * Abstract RoomDatabase subclass with an empty body and no DAO accessors.
 */
package com.calberio.emy.core.database

import androidx.room.RoomDatabase

abstract class TicketingDatabase : RoomDatabase()
