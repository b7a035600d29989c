/*
 * Declares an empty interface that has no members to implement.
 */
package app.journey.db

interface DaoMarker
