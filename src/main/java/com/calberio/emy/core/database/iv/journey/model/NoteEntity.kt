/*
 * Holds a note's text, linked to a path by pathUid.
 */
package com.calberio.emy.core.database.iv.journey.model

data class NoteEntity(
    val uid: Long,
    val pathUid: Long,
    val description: String
)
