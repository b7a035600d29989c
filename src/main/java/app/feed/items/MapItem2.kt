/*
 * Base class for map items that can be diffed against other MapItem2 instances.
 */
package app.feed.items

import app.diff.DiffItem

abstract class MapItem2 : MapItem(), DiffItem<MapItem2>
