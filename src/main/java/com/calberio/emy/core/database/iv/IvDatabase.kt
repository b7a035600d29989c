/*
 * Declares an abstract Room database base class with an empty internal companion object.
 */
package com.calberio.emy.core.database.iv

import androidx.room.RoomDatabase

public abstract class IvDatabase : RoomDatabase() {

    internal companion object
}
