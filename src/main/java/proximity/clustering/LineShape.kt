/*
 * Describes a drawn line as three strings: the line id, its shape and its colour; two instances
 * are equal only when all three strings match.
 */
package proximity.clustering

class LineShape(
    val lineId: String,
    val shape: String,
    val color: String,
) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is LineShape -> false
        lineId != other.lineId -> false
        shape != other.shape -> false
        color != other.color -> false
        else -> true
    }

    /**
     * None of the fields is nullable, so each hash is taken directly.
     */
    override fun hashCode(): Int {
        var result = lineId.hashCode()
        result = 31 * result + shape.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    override fun toString(): String {
        return "Shape(lineId=$lineId, shape=$shape, color=$color)"
    }
}
