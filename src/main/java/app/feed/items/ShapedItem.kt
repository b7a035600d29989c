/*
 * Nearby item type that carries a list of map shapes.
 */
package app.feed.items

abstract class ShapedItem : NearbyItem() {
    abstract val shapes: List<Shape>
}
