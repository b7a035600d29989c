/*
 * Declares a member-less interface that StopDao implements, adding no queries.
 */
package app.journey.db

public interface StopQueries
