/*
 * Declares a member-less interface that ShapeDao implements, adding no queries.
 */
package app.journey.db

public interface ShapeQueries
