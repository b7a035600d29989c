/*
 * Copies lineId, shape and color from a Shape into a LineShape.
 */
package app.sdk.clustering

import proximity.clustering.LineShape

fun Shape.toShapeLineModel() =
    LineShape(
        lineId = this.lineId,
        shape = this.shape,
        color = this.color
    )
