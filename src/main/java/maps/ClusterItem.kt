/*
 * Adds no members of its own beyond those of MapElement.
 */
package maps

interface ClusterItem : MapElement
