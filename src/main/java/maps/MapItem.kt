/*
 * An empty interface with no members.
 */
package maps

interface MapItem
