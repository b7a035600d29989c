/*
 * Declares an empty marker interface with no members to implement.
 */
package app.core.util

interface Marker2
