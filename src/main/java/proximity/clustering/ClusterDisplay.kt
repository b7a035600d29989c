package proximity.clustering

/**
 * Value type compared field by field. Equal instances always hash alike because equals and
 * hashCode read the same five fields.
 */
class ClusterDisplay(
    val min: Int,
    val max: Int,
    val renderType: RenderType,
    val innerColor: String?,
    val outerColor: String?,
) {

    /**
     * Where one display of a point is picked, the fullest rendering wins: RenderType lists the
     * renderings from the least drawn (REDUCE) to the fullest (FULL).
     */
    val priority: Int
        get() = renderType.ordinal

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ClusterDisplay -> false
        min != other.min -> false
        max != other.max -> false
        renderType != other.renderType -> false
        innerColor != other.innerColor -> false
        outerColor != other.outerColor -> false
        else -> true
    }

    /**
     * A null colour adds 0, so displays that differ only by which colour is null can still
     * collide.
     */
    override fun hashCode(): Int {
        var result = min.hashCode()
        result = 31 * result + max.hashCode()
        result = 31 * result + renderType.hashCode()
        result = 31 * result + (innerColor?.hashCode() ?: 0)
        result = 31 * result + (outerColor?.hashCode() ?: 0)
        return result
    }

    /**
     * The printed label is ClusterV4Display, not the class name.
     */
    override fun toString(): String {
        return "ClusterV4Display(min=$min, max=$max, renderType=$renderType, innerColor=$innerColor, outerColor=$outerColor)"
    }
}
