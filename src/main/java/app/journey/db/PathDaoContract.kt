/*
 * Declares an empty interface, with no members, that PathDao implements.
 */
package app.journey.db

interface PathDaoContract
