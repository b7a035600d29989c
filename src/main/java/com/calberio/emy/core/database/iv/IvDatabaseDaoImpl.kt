/*
 * Extends MigrationBase and holds the RoomDatabase passed to its constructor.
 */
package com.calberio.emy.core.database.iv

import androidx.room.RoomDatabase

import dao.MigrationBase

import kotlin.reflect.KClass

public class IvDatabaseDaoImpl(
    private val __db: RoomDatabase,
) : MigrationBase() {

    public companion object {

        /**
         * Returns an empty list of classes on every call.
         */
        public fun getEmptyList(): List<KClass<*>> = emptyList()
    }
}
