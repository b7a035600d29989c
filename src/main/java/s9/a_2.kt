package s9

import y9.b_2
import sqlite.c_2

interface a_2 {

    fun onPostMigrate(connection: b_2) {
        // Only ba.a_2 connections reach the c_2 overload; others are ignored.
        if (connection is ba.a_2) {
            onPostMigrate(connection.a())
        }
    }

    fun onPostMigrate(db: c_2) { }
}
