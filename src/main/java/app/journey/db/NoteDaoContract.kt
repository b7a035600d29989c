/*
 * Declares an empty interface, with no members, that NoteDao implements.
 */
package app.journey.db

interface NoteDaoContract
